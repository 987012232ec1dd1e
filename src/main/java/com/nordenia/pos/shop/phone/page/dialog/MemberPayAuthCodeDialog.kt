/*
 * Collects a verification code for a member payment and checks it locally. Tapping the get-code
 * button requests a code from CheckOutDataSource using the member id and phone, stores the
 * returned string in mAuthCode and starts a 120-tick countdown that disables the button. Tapping
 * confirm compares the typed text with that stored code and calls the listener on a match. When
 * the countdown completes, the stored code is cleared, so confirm fails until a new code is
 * fetched. Arguments come from buildArgs and are read in onCreate, before the view is wired in
 * onActivityCreated.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 会员支付验证码弹窗
 */
class MemberPayAuthCodeDialog : BaseDialogFragment() {
    /**
     * Set by the caller; confirm checks isInitialized first, so if it is left unset a matching
     * code does nothing instead of throwing.
     */
    lateinit var authCodeListener : AuthCodeListener

    /**
     * Held so that onDestroy can stop the ticks, which would otherwise keep writing to the
     * button's text.
     */
    private var countDownDisposable: Disposable? = null
    //获取验证码接口需要MemberUserId
    private var memberUserId: Long = 0L
    //验证码
    private var mAuthCode = ""
    //会员卡号
    private var memberCardNo = ""
    //会员手机号
    private var memberPhone = ""

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_pay_auth_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0 and empty strings; the keys must match those written by
        // buildArgs.
        memberUserId = arguments?.getLong("memberUserId") ?: 0L
        memberCardNo = arguments?.getString("memberCardNo") ?: ""
        memberPhone = arguments?.getString("memberPhone") ?: ""
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //设置窗体大小
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 320f), AutoSizeUtils.dp2px(context, 290f))
        //设置背景颜色
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        requireView().findViewById<TextView>(R.id.tvMemberAuthCodeCardNo).text = memberCardNo
        initButtonAction()
    }
    private fun initButtonAction() {

        requireView().findViewById<TextView>(R.id.btnMemberAuthCodeCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnMemberAuthCodeConfirm).setOnClickListener {
            //先清空错误提示
            requireView().findViewById<TextView>(R.id.tvMemberPayAuthCodeError).text = ""

            if(requireView().findViewById<EditText>(R.id.etMemberPayAuthCode).text.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvMemberPayAuthCodeError).text = "请输入验证码"
                return@setOnClickListener
            }

            // mAuthCode is empty before any code is fetched and after a countdown ends, so any
            // non-empty entry fails this check at those times.
            if(mAuthCode != requireView().findViewById<EditText>(R.id.etMemberPayAuthCode).text.toString()){
                requireView().findViewById<TextView>(R.id.tvMemberPayAuthCodeError).text = "验证码错误，请重新输入"
                return@setOnClickListener
            }

            if (::authCodeListener.isInitialized) {
                authCodeListener.onSuccess()
            }
        }

        requireView().findViewById<Button>(R.id.btnMemberPayGetAuthCode).setOnClickListener {
            //先清空错误提示
            requireView().findViewById<TextView>(R.id.tvMemberPayAuthCodeError).text = ""

            showLoading()
            CheckOutDataSource.getInstance()
                .getCaptcha(lifecycleOwner, memberUserId, memberPhone, object : HttpObserver<String>(){
                    override fun onError(errorCode: Int, message: String) {
                        requireView().findViewById<TextView>(R.id.tvMemberPayAuthCodeError).text = message
                        dismissLoading()
                    }

                    override fun onResult(result: String) {
                        dismissLoading()
                        // The server result is kept as the expected code for the confirm check.
                        mAuthCode = result

                        startCountDown()
                    }
                })


        }
    }
    fun startCountDown() {
        var time = 120
        // Disabling the button blocks a second request and a second countdown while this one runs.
        requireView().findViewById<Button>(R.id.btnMemberPayGetAuthCode).isEnabled = false
        // Emits 120 ticks, the first at once and then one per second. Because time drops before it
        // is shown, the button counts from (119s) down to (0s), and the stream completes about 119
        // seconds after the start.
        countDownDisposable = Observable.intervalRange(0, 120, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                time--
                requireView().findViewById<Button>(R.id.btnMemberPayGetAuthCode).text = "(" + time + "s)"
            }.doOnComplete {
                mAuthCode = ""
                requireView().findViewById<Button>(R.id.btnMemberPayGetAuthCode).text = "获取验证码"
                requireView().findViewById<Button>(R.id.btnMemberPayGetAuthCode).isEnabled = true
            }.subscribe()

    }


    override fun onDestroy() {
        super.onDestroy()
        countDownDisposable?.dispose()
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    interface AuthCodeListener {
        fun onSuccess()
    }

    companion object {
        fun buildArgs(memberUserId: Long, memberCardNo:String, memberPhone: String): Bundle {
            return Bundle().apply {
                putLong("memberUserId", memberUserId)
                putString("memberCardNo", memberCardNo)
                putString("memberPhone", memberPhone)
            }
        }
    }


}
