/*
 * Shows a dialog where staff add a tip to a ZhongBao delivery request for one takeout order, then
 * send the request. The order arrives as JSON in the fragment arguments and is read back in
 * onCreate. On the first onStart the dialog asks the server for a fee quote and shows it. The
 * confirm button sends the quoted fee and the entered tip. If the server answers with a different
 * fee, the staff member can accept a new quote, which is fetched and sent again at once.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbCallResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbFeeResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 众包 加小费
 */
class ZhongBaoTipDialog : BaseDialogFragment() {

    /**
     * Set only in onCreate from the arguments; code that may run after a failed parse checks
     * isInitialized first.
     */
    private lateinit var takeOutOrder: DbTakeoutOrder
    /**
     * Fee from the latest quote. deliverZbCall sends it and compares it with the fee in the reply.
     */
    var mDeliverFee = 0.0
    /**
     * Makes the quote run on the first onStart only, not each time the dialog becomes visible
     * again.
     */
    private var isFirstInit = true


    companion object {
        /**
         * Pairs with onCreate: both use the key "dbTakeoutOrder", so changing one means changing
         * the other.
         */
        fun buildArgs(dbTakeoutOrder: DbTakeoutOrder): Bundle {
            val args = Bundle()
            val json = Gson().toJson(dbTakeoutOrder)
            args.putString("dbTakeoutOrder", json)
            return args
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            try {
                val json = arguments?.getString("dbTakeoutOrder")
                takeOutOrder = Gson().fromJson(json, DbTakeoutOrder::class.java)
            } catch (e: Exception) {
                e.sendCrashReport()
                showShortToast(msg = "获取参数出错，请重新进入弹窗")
                dismiss()
            }
        } finally {
            // Runs whether or not the parse threw, so a missing or unusable argument still closes
            // the dialog.
            if (!::takeOutOrder.isInitialized) {
                showShortToast(msg = "获取参数出错，请重新进入弹窗")
                "未获取到订单参数".sendCrashReport()
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.run {
            // Fixed 320 x 300 dp size, converted to pixels for the current screen.
            val width = AutoSizeUtils.dp2px(this@ZhongBaoTipDialog.context, 320f)
            val height = AutoSizeUtils.dp2px(this@ZhongBaoTipDialog.context, 300f)
            setLayout(width, height)
        }

        requireView().findViewById<TextView>(R.id.tvTakeoutOrderCode).text = takeOutOrder.orderID
        initButtonAction()
    }

    override fun onStart() {
        super.onStart()
        if (isFirstInit) {
            isFirstInit = false
            // Skips the quote when onCreate could not set the order, since the request needs its
            // ID and platform.
            if (::takeOutOrder.isInitialized) {
                getDeliverZbFee(false)
            }
        }
    }

    private fun initButtonAction() {
        requireView().findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnSure).setOnClickListener {
            deliverZbCall()
        }
    }


    /**
     * 众包询价
     */
    fun getDeliverZbFee(isFeeDifferent: Boolean) {

        showLoading()
        val idList = arrayListOf(takeOutOrder.orderID)
        // The quote sends the order ID inside a one-element list. The call below sends the bare
        // ID.
        val param = ParamMap.create().putParam("OrderIds", idList).putParam("Platform", takeOutOrder.platform)

        TakeOutDataSource.getInstance().deliverZbFee(lifecycleOwner, param, object : HttpObserver<TakeOutZbFeeResult>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                "众包 询价 deliverZbFee onError errorCode: $errorCode message: $message".sendCrashReport()
                showShortToast(PosApp.app, message)
            }

            override fun onResult(result: TakeOutZbFeeResult) {
                "众包 询价 deliverZbFee onResult".sendCrashReport()
                // True only on a re-quote after a fee mismatch. The new fee is stored and the call
                // is sent straight away, without refreshing the text on screen.
                if (isFeeDifferent) {
                    mDeliverFee = result.fee
                    deliverZbCall()
                } else {
                    dismissLoading()
                    mDeliverFee = result.fee
                    requireView().findViewById<TextView>(R.id.tvRemark).text = result.description
                    requireView().findViewById<TextView>(R.id.tvDeliveryFee).text = "${mDeliverFee.getSubNumber()}元"
                }
            }
        })
    }

    /**
     * 众包 呼叫
     */
    private fun deliverZbCall() {
        showLoading()
        val tipString = requireView().findViewById<EditText>(R.id.etTipMoney)
        // An empty field counts as a 0.0 tip. "5" gives 5.0, and "abc" gives null, which stops
        // here with a format message.
        val tip = if (tipString.text.toString().isEmpty()) 0.0 else requireView().findViewById<EditText>(R.id.etTipMoney).text.toString().toDoubleOrNull()
        if (tip == null) {
            dismissLoading()
            showShortToast(context, "小费金额格式不正确")
            return
        }

        val param = ParamMap.create()
                .putParam("OrderIds", takeOutOrder.orderID)
                .putParam("DeliverFee", mDeliverFee)
                .putParam("Tip", tip)
                .putParam("Platform", takeOutOrder.platform)
        TakeOutDataSource.getInstance().deliverZbCall(lifecycleOwner, param, object : HttpObserver<TakeOutZbCallResult>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                dismiss()
                "众包 呼叫 deliverZbCall onError errorCode: $errorCode  message: $message".sendCrashReport()
                showShortToast(PosApp.app, message)
            }

            override fun onResult(result: TakeOutZbCallResult) {
                // Exact Double comparison. For example, a quote of 6.0 with newFee 7.0 opens the
                // confirm dialog. Confirming quotes again, stores 7.0 and calls again with the
                // same tip field.
                if (result.newFee == mDeliverFee) {
                    dismissLoading()
                    dismiss()
                    showShortToast(context, "已发布配送信息")
                    BuglyLog.i("众包", "呼叫 deliverZbCall 配送费一致,发布配送信息")

                } else {
                    BuglyLog.i("众包", "呼叫 deliverZbCall 配送费不一致")
                    dismissLoading()
                    val confirmDialog = ConfirmDialog("时段配送费不一致，是否重新呼叫众包？", object : ConfirmDialog.ActionButtonListener {
                        override fun onCancel() {
                            dismiss()
                        }

                        override fun onConfirm() {
                            getDeliverZbFee(true)
                        }
                    })
                    // Uses childFragmentManager, so the confirm dialog is attached to this dialog.
                    confirmDialog.show(childFragmentManager, null)
                }
                "众包 呼叫 deliverZbCall onResult".sendCrashReport()
            }
        })
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_zhongbao_tip
    }

    /**
     * Tells the base class not to close this dialog when the user touches outside it.
     */
    override fun dismissByClickOutside(): Boolean {
        return false
    }

}
