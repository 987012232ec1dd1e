/*
 * Collects the cashier's counted cash for a blind shift handover, posts the closed shift and
 * prints a shift report when statistics are available. When the dialog opens it fills header
 * fields from DataManager and limits the amount field to two decimals. If the IsBlindPrint setting
 * equals 1, onStart fetches shift statistics into shiftDataDetail. Confirming writes end time,
 * amount and the blind flag onto DataManager.currentShift and posts it. On success it broadcasts
 * ExitMessage and prints, but only if the statistics request had already returned.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.ExitMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.PostShiftKeyResult
import com.nordenia.pos.shop.phone.net.entity.ShiftDataDetail
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getCurrentTime
import com.nordenia.pos.shop.phone.utils.getDateTime
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

import org.greenrobot.eventbus.EventBus

import me.jessyan.autosize.utils.AutoSizeUtils

class BlindShiftDialog : BaseDialogFragment() {

    /**
     * Set only by a successful getShiftStatistic call, so it stays uninitialized when IsBlindPrint
     * is off or the request fails; printShiftData checks this before use.
     */
    private lateinit var shiftDataDetail: ShiftDataDetail

    /**
     * The window and the inflated view exist by this point, which setLayout and initView's
     * requireView calls both need.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // Fixed size of 300 by 360 dp, converted to pixels by AutoSizeUtils for the current screen
        // density.
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 360F)
        )
        initView()
    }

    override fun onStart() {
        super.onStart()
        // A missing setting gives null, which never equals 1, so no statistics are fetched and
        // nothing is printed later.
        val isBlindShiftSetting = DbHelper.getSettingByName("IsBlindPrint")
        if (isBlindShiftSetting?.value == 1) {
            getShiftData()
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvStoreName)?.run {
            text = DataManager.bindData?.storeName ?: ""
        }
        requireView().findViewById<TextView>(R.id.tvShifterName)?.run {
            text = DataManager.loginUser?.userName ?: ""
        }
        requireView().findViewById<TextView>(R.id.tvPosCode)?.run {
            text = DataManager.bindData?.posCode ?: ""
        }
        requireView().findViewById<TextView>(R.id.tvShiftTime)?.run {
            // Shows the shift begin time and the current time on a second line; an empty begin
            // time is used when no shift is loaded.
            text = "${DataManager.currentShift?.beginTime ?: ""}  ~ \n${getCurrentTime()}"
        }
        requireView().findViewById<EditText>(R.id.etShiftMoney)?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    try {
                        // Drop the last typed character when more than two decimals are entered
                        if (s.toString().substringAfter('.', "").length > 2) {
                            val length = requireView().findViewById<EditText>(R.id.etShiftMoney)?.text?.length ?: 0
                            val str = requireView().findViewById<EditText>(R.id.etShiftMoney)?.text?.delete(Math.max(length - 1, 0), length)
                            // Calling setText here fires onTextChanged again, but the new text has
                            // at most two decimals, so it does not repeat.
                            requireView().findViewById<EditText>(R.id.etShiftMoney)?.setText(str)
                            // Moves the cursor to the end of the shortened text.
                            requireView().findViewById<EditText>(R.id.etShiftMoney)?.setSelection(str?.length ?: 0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        requireView().findViewById<TextView>(R.id.btnBlindShiftCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnBlindShiftConfirm).setOnClickListener {
            val shiftAmount = requireView().findViewById<EditText>(R.id.etShiftMoney).text.toString()
            // An empty field or a value that cannot be parsed, like ".", is rejected here.
            if (shiftAmount.toDoubleOrNull() == null) {
                showShortToast(context, "请输入交班总金额")
                return@setOnClickListener
            }
            // With no current shift the block is skipped, so the click has no visible effect and
            // no request is sent.
            DataManager.currentShift?.apply {
                endTime = getDateTime()
                actuallyAmount = shiftAmount.toDoubleOrNull() ?: 0.0
                blindShift = true
                // The loading indicator is cleared in both onError and onResult.
                showLoading()
                CheckOutDataSource.getInstance().postShift(
                    lifecycleOwner,
                    this,
                    object : HttpObserver<PostShiftKeyResult>() {
                        override fun onError(errorCode: Int, message: String) {
                            sendCrashReport("BlindShiftDialog errorCode: $errorCode, message: $message")
                            showShortToast(context, message)
                            dismissLoading()
                        }

                        // printShiftData reads the same currentShift object that was just updated
                        // with the end time and amount.
                        override fun onResult(result: PostShiftKeyResult) {
                            showShortToast(context, "交班成功")
                            EventBus.getDefault().post(ExitMessage())
                            printShiftData()
                            dismissLoading()
                        }
                    })
            }
        }
        requireView().findViewById<TextView>(R.id.tvShiftRecord).setOnClickListener {
            val shiftRecordDialog = ShiftRecordDialog()
            shiftRecordDialog.show(childFragmentManager, "")
        }
    }

    private fun getShiftData() {
        showLoading()
        val params = ParamMap.create()
        // An empty ShiftKey is sent when no current shift exists.
        params["ShiftKey"] = DataManager.currentShift?.shiftKey ?: ""
        CheckOutDataSource.getInstance().getShiftStatistic(
            lifecycleOwner,
            params,
            object : HttpObserver<ShiftDataDetail>() {
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("getShiftData errorCode: $errorCode, message: $message")
                    showShortToast(context, message)
                }

                override fun onResult(result: ShiftDataDetail) {
                    dismissLoading()
                    shiftDataDetail = result
                }
            })
    }

    fun printShiftData() {
        // Printing needs both the statistics from getShiftData and a current shift; if either is
        // missing, the call does nothing.
        if (this::shiftDataDetail.isInitialized && DataManager.currentShift != null) {
            val user = DataManager.loginUser?.userName ?: ""
            PrintManager.printShift(user, DataManager.currentShift!!, shiftDataDetail)
        }
    }

    /**
     * Returns false to the base dialog's outside-click check, so the dialog closes only through
     * its own buttons.
     */
    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun getLayoutResourceId() = R.layout.layout_blind_shift_dialog
}
