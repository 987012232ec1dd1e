/*
 * Takes a payment code from the camera scanner or typed entry and charges the amount passed in the
 * launch intent through one of three gateways. The gateway is picked from the bound account data.
 * start() packs the extras and onCreate reads them. onResume builds the camera and opens it right
 * away or once the preview surface exists, and initCamera then creates the decode handler. A
 * scanned code arrives at handleDecode and a typed one at the confirm button; both set isPaying
 * and call dispatchPay, which routes to doGraspPay, doFuYouPay or doChuangShiPay. On success a
 * GraspPaySuccessMessage is posted on EventBus and the activity finishes; on failure isPaying is
 * cleared, decoding restarts and the error line is shown.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.telrotec.libpay.PayCallback
import com.telrotec.libpay.PayManager
import com.telrotec.libpay.model.BillPayModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.paymentway.scanconfig.GraspCaptureActivityHandler
import com.nordenia.pos.shop.phone.pay.cs_pay.CsPayManager
import com.nordenia.pos.shop.phone.pay.cs_pay.model.PayResponseResult
import com.nordenia.pos.shop.phone.pay.fy_pay.YzfPayManager
import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayResponseData
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog

import java.io.IOException

import org.greenrobot.eventbus.EventBus

import zxing.android.BeepManager
import zxing.android.FinishListener
import zxing.android.IntentSource
import zxing.camera.CameraManager
import zxing.view.ViewfinderView

/**
 * 管家婆熊掌柜设备扫码支付专用页面
 * */
class GraspPayActivity : BaseActivity(), SurfaceHolder.Callback {

    companion object {

        //支付状态
        const val PAY_STATE_DOING = 1001
        const val PAY_STATE_FAILED = 1002
        const val PAY_STATE_SUCCESS = 1003
        const val PAY_STATE_SCAN_CODE = 1004

        //花呗分期的期数
        const val THREE_INSTALLMENTS = 3
        const val SIX_INSTALLMENTS = 6
        const val TWELVE_INSTALMENTS = 12

        //支付类型
        const val TYPE_NORMAL = 2001
        /**
         * Any payType other than TYPE_NORMAL makes the Grasp and FuYou gateways receive
         * selectedInstallment as the installment period; TYPE_HUA_BEI also shows the installment
         * picker.
         */
        const val TYPE_HUA_BEI = 2002
        /**
         * The extra keys "payType", "payAmount" and "paySource" must match the reads in onCreate,
         * or the defaults (TYPE_NORMAL, 0.0, "") are used silently.
         */
        fun start(
            context: Context,
            payType: Int,
            payAmount: Double,
            paySource: String
        ) {
            val intent = Intent(context, GraspPayActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("payType", payType)
            intent.putExtra("payAmount", payAmount)
            intent.putExtra("paySource", paySource)
            context.startActivity(intent)
        }
    }

    //scan
    private var cameraManager: CameraManager? = null
    /**
     * Looked up again in each onResume and bound to that resume's CameraManager; readable from
     * outside but only set here.
     */
    var viewfinderView: ViewfinderView? = null
        private set
    /**
     * Non-null only while the camera is running: initCamera creates it, and onResume and onPause
     * clear it. The failure paths call it with ?., so a failure arriving while paused does not
     * restart decoding.
     */
    private var handler: GraspCaptureActivityHandler? = null
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private var hasSurface: Boolean = false
    /**
     * Reset on every resume; decodeFormats and characterSet are passed as null to the decode
     * handler created in initCamera.
     */
    private var source: IntentSource? = null
    private var decodeFormats: Collection<BarcodeFormat>? = null
    private var characterSet: String? = null
    private var beepManager: BeepManager? = null
    /**
     * Guards against overlapping payments; handleDecode and the confirm button both check it
     * before dispatching.
     */
    private var isPaying: Boolean = false
    private var payAmount: Double = 0.0
    private var payType: Int = TYPE_NORMAL
    private var selectedInstallment = THREE_INSTALLMENTS // 花呗分期
    /**
     * Regenerated by createBillNumber on every attempt, so a retry after a failure gets a new
     * number; success messages always carry this unprefixed value, even when a gateway was sent a
     * prefixed bill number.
     */
    private var outTradeNo: String = ""
    private var paySource: String = ""
    /**
     * Passed to the decode handler in initCamera together with decodeFormats and characterSet.
     */
    private var decodeHints: Map<DecodeHintType, Any>? = null

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //保持屏幕唤醒
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_grasp_pay)

        hasSurface = false
        // Created once per activity instance; onPause closes it and onResume refreshes its
        // preferences.
        beepManager = BeepManager(this)

        payType = intent.getIntExtra("payType", TYPE_NORMAL)
        payAmount = intent.getDoubleExtra("payAmount", 0.0)
        paySource = intent.getStringExtra("paySource") ?: ""

        // outTradeNo is still empty at this point because it is only generated when a payment
        // starts.
        BuglyLog.i(TAG, "payType: $payType   payAmount: $payAmount    outTradeNo: $outTradeNo   paySource: $paySource")

        initView()
    }

    /**
     * Every listener looks up its views by id each time it runs, so no view references are cached
     * between clicks.
     */
    private fun initView() {
        val tvPendingMoney = findViewById<TextView>(R.id.tvGraspPayPendingMoney)
        tvPendingMoney.text = getSubNumber(payAmount)

        //如果是花呗支付 需要展示花呗相关的布局
        if (payType == TYPE_HUA_BEI) {
            //需要展示花呗相关的布局
            val rlHuaBei = findViewById<LinearLayout>(R.id.rlHuaBei)
            rlHuaBei.visibility = View.VISIBLE


        } else {
            val rlHuaBei = findViewById<LinearLayout>(R.id.rlHuaBei)
            rlHuaBei.visibility = View.GONE
        }

        // Leaving this way posts no payment message, even if a request is still pending.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        //手动输入码
        findViewById<LinearLayout>(R.id.tvInputCode).setOnClickListener {
            //隐藏扫描框
            findViewById<ViewfinderView>(R.id.viewfinder_view).visibility = View.GONE
            findViewById<LinearLayout>(R.id.tvInputCode).visibility = View.GONE
            val rlInput = findViewById<RelativeLayout>(R.id.rlInput)
            rlInput.visibility = View.VISIBLE
            //清除输入框的内容
            findViewById<EditText>(R.id.etInputCode).setText("")
            //清除错误信息提示
            showErrorInfo(false, "")
        }

        //手动切换至扫描
        findViewById<LinearLayout>(R.id.tvSwitchScan).setOnClickListener {
            //显示扫描框
            findViewById<ViewfinderView>(R.id.viewfinder_view).visibility = View.VISIBLE
            val tvInputCode = findViewById<LinearLayout>(R.id.tvInputCode)
            tvInputCode.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlInput).visibility = View.GONE
            //清除错误信息提示
            showErrorInfo(false, "")
        }

        findViewById<LinearLayout>(R.id.tvInputConfirm).setOnClickListener {
            val etInputCode = findViewById<EditText>(R.id.etInputCode)
            val payCode = etInputCode.text.toString()
            // Only an empty string is rejected; a code made of spaces is sent to the gateway as
            // typed.
            if (payCode.isEmpty()) {
                showShortToast(this,("请输入支付码"))
                return@setOnClickListener
            }
            if (isPaying) {
                //正在支付中 则不处理
                showShortToast(this,("正在支付中, 请稍后"))
                return@setOnClickListener
            }
            // isPaying is set before dispatching. It is cleared in the failure callbacks and when no gateway matches, and
            // success finishes the activity. So a second tap or scan cannot start a parallel
            // payment while one is in flight.
            isPaying = true
            dispatchPay(payCode)
        }

        // Each of the three period buttons stores its count and gives itself main_color_1 while
        // the other two get text_color_2; the choice is read only when a payment starts.
        findViewById<TextView>(R.id.tvThree).setOnClickListener {
            selectedInstallment = THREE_INSTALLMENTS
            findViewById<TextView>(R.id.tvThree).setTextColor(ContextCompat.getColor(this, R.color.main_color_1))
            findViewById<TextView>(R.id.tvSix).setTextColor(ContextCompat.getColor(this, R.color.text_color_2))
            findViewById<TextView>(R.id.tvTwelve).setTextColor(ContextCompat.getColor(this, R.color.text_color_2))
        }
        findViewById<TextView>(R.id.tvSix).setOnClickListener {
            selectedInstallment = SIX_INSTALLMENTS
            findViewById<TextView>(R.id.tvSix).setTextColor(ContextCompat.getColor(this, R.color.main_color_1))
            findViewById<TextView>(R.id.tvThree).setTextColor(ContextCompat.getColor(this, R.color.text_color_2))
            findViewById<TextView>(R.id.tvTwelve).setTextColor(ContextCompat.getColor(this, R.color.text_color_2))
        }
        findViewById<TextView>(R.id.tvTwelve).setOnClickListener {
            selectedInstallment = TWELVE_INSTALMENTS
            findViewById<TextView>(R.id.tvThree).setTextColor(ContextCompat.getColor(this, R.color.text_color_2))
            findViewById<TextView>(R.id.tvTwelve).setTextColor(ContextCompat.getColor(this, R.color.main_color_1))
            findViewById<TextView>(R.id.tvSix).setTextColor(ContextCompat.getColor(this, R.color.text_color_2))
        }
    }

    /**
     * toggleSoftInput flips the keyboard's current state instead of forcing it closed.
     */
    private fun hideKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh CameraManager is built on every resume because onPause closes the previous one's
        // driver.
        cameraManager = CameraManager(application, 250, 220)
        viewfinderView = findViewById<View>(R.id.viewfinder_view) as ViewfinderView
        viewfinderView!!.setCameraManager(cameraManager!!)
        // Cleared so that initCamera creates a new decode handler for this resume.
        handler = null

        //SurfaceView初始化
        val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
        val surfaceHolder = surfaceView.holder
        if (hasSurface) {
            // SurfaceHolder.Callback::surfaceCreated(SurfaceHolder) was not called.
            // The activity is resumed, so the SurfaceHolder passed in surfaceCreated(SurfaceHolder)
            // is valid for drawing.
            // We should call the initCamera(SurfaceHolder) here.
            initCamera(surfaceHolder)
        } else {
            // We should not initialize the camera right after adding the Surface.
            // Otherwise it will create a camera client to Media Server, which consumes
            // CPU and memory resources, then SurfaceHolder.surfaceChanged(int, int, int)
            // would not be called. Therefore, we should add the Surface callback to the
            // SurfaceHolder, and initialize the camera in surfaceCreated(SurfaceHolder) call.
            // Install the callback and wait for surfaceCreated to initialize the camera.
            surfaceHolder.addCallback(this)
        }
        beepManager!!.updatePrefs()
        source = IntentSource.NONE
        decodeFormats = null
        characterSet = null
    }

    /**
     * The decode handler is quit before the camera driver is closed, and it is set to null so
     * later payment callbacks skip restartPreviewAndDecode.
     */
    override fun onPause() {
        if (handler != null) {
            handler?.quitSynchronously()
            handler = null
        }
        beepManager!!.close()
        cameraManager!!.closeDriver()
        // The callback is removed only while waiting for a surface; if a surface exists the
        // callback stays so that surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
            surfaceView.holder.removeCallback(this)
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Safe-call because cameraManager is null if the activity never reached onResume.
        cameraManager?.cancelAutoFocusHandler()
        super.onDestroy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The guard stops the camera being opened twice when onResume has already called
        // initCamera for an existing surface.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    /**
     * Nothing to do: the camera is opened only from surfaceCreated or onResume.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * Null until the first onResume.
     */
    fun getCameraManager(): CameraManager? {
        return cameraManager
    }

    /**
     * Results without a barcode bitmap are ignored, and so is any scan made while isPaying is
     * true; those scans get no beep and no payment. The beep plays only when a payment is actually
     * dispatched.
     */
    fun handleDecode(rawResult: Result, barcode: Bitmap?, scaleFactor: Float) {
        if (barcode != null) {
            if (!isPaying) {
                //非正在支付中的状态, 扫描后开始支付流程
                isPaying = true
                beepManager!!.playBeepSoundAndVibrate()
                val code = rawResult.text
                dispatchPay(code)
            }
        }
    }

    /**
     * 管家婆熊掌柜支付
     * */
    private fun doGraspPay(payCode: String) {
        //首先根据本地时间生成订单编号
        outTradeNo = createBillNumber()
        // A missing bind record gives an empty account and store id, and a null store name; the
        // request is still sent.
        val payAccount = DataManager.bindData?.payAccount ?: ""
        val totalAmount = payAmount
        val billNumber = "XZG$outTradeNo"
        val payCompanyName = DataManager.bindData?.storeName
        val payCompanyNo = DataManager.bindData?.storeId?.toString() ?: ""
        // "" for a normal payment, otherwise the chosen count as text; for example, TYPE_HUA_BEI
        // with the six-period button tapped gives "6".
        val hbfq_period = if (payType == TYPE_NORMAL) "" else selectedInstallment.toString()
        val params = BillPayModel(
            body = "管家婆熊掌柜消费", // 账单标题 取管家婆APP的消费项目name
            title = "管家婆熊掌柜消费", // 账单描述 取管家婆APP的消费项目name
            businessId = payAccount, // 手机设备备注
            authCode = payCode, // 微信及支付宝的动态条码
            totalFee = totalAmount, // 订单总金额
            outTradeNo = billNumber,
            storeName = payCompanyName,
            storeId = payCompanyNo,
            operatorId = "",
            operatorName = "",
            huaBeiInstallments=hbfq_period
        )
        BuglyLog.i(TAG, "支付通开始支付 doGraspPay billNumber: $billNumber params $params")
        PayManager.instance.pay(params, object : PayCallback {
            override fun onSuccess(outTradeNo: String, transactionNo: String) {
                BuglyLog.i(TAG, "doGraspPay onSuccess  outTradeNo: $outTradeNo  tradeNo: $transactionNo")
                sendCrashReport("${TAG} 支付通支付成功 doGraspPay onSuccess")
                dismissLoading()
                //发送支付成功通知
                EventBus.getDefault()
                    .post(
                        GraspPaySuccessMessage(
                            outTradeNo = this@GraspPayActivity.outTradeNo,
                            tradeNo = transactionNo,
                            amount = payAmount,
                            paySource = paySource,
                            payModel = ""
                        )
                    )
                finish()
            }

            // Clears isPaying, restarts decoding and shows the gateway message inline. Only this
            // gateway's failure also shows a toast.
            override fun onFail(code: Int, message: String) {
                sendCrashReport("${TAG} 支付通支付失败 doGraspPay onFailed  message: ${message} \noutTradeNo: $outTradeNo")
                isPaying = false
                dismissLoading()
                handler?.restartPreviewAndDecode()
                showErrorInfo(true, message)
                showShortToast(this@GraspPayActivity, "支付失败")
            }
        })
    }


    /**
     * 富友支付
     * */
    private fun doFuYouPay(payCode: String) {
        //首先根据本地时间生成订单编号
        outTradeNo = createBillNumber()
        mPayCode = payCode
        BuglyLog.i(TAG, "富友支付开始支付 doChuangShiPay billNumber: 1714XZG-$outTradeNo")
        // The bill number is "1714XZG-" followed by outTradeNo; for example, outTradeNo N is sent
        // as "1714XZG-N".
        YzfPayManager.pay(
            lifecycleOwner = lifecycleOwner,
            billNumber = "1714XZG-$outTradeNo",
            authCode = payCode,
            amount = payAmount,
            hbFqNum = if (payType == TYPE_NORMAL) "" else selectedInstallment.toString(),
            resultListener = object : YzfPayManager.PayResultListener<PayResponseData> {
                // The trade number comes from reserved_fy_trace_no and the pay model from
                // order_type.
                override fun onSuccess(response: PayResponseData) {
                    BuglyLog.i(TAG, "doFuYouPay success outTradeNo = $outTradeNo  tradeNo = ${response.reserved_fy_trace_no}")
                    sendCrashReport("${TAG} 富友支付成功 doFuYouPay onSuccess")
                    dismissLoading()
                    //发送支付成功通知
                    EventBus.getDefault()
                        .post(
                            GraspPaySuccessMessage(
                                outTradeNo = this@GraspPayActivity.outTradeNo,
                                tradeNo = response.reserved_fy_trace_no,
                                amount = payAmount,
                                paySource = paySource,
                                payModel = response.order_type
                            )
                        )
                    finish()
                }

                // Unlike the Grasp gateway, a failure here shows only the inline error line, with
                // no toast.
                override fun onFailed(errorMessage: String) {
                    sendCrashReport("${TAG} 富友支付失败 doFuYouPay onFailed message: $errorMessage \noutTradeNo: $outTradeNo")
                    isPaying = false
                    dismissLoading()
                    handler?.restartPreviewAndDecode()
                    showErrorInfo(true, errorMessage)
                }

            }
        )
    }

    /**
     * Holds the last code sent through the FuYou or ChuangShi path.
     */
    private var mPayCode = ""

    /**
     * 创识支付
     */
    private fun doChuangShiPay(payCode: String) {
        /**
         * 首先根据本地时间生成订单编号
         * */
        outTradeNo = createBillNumber()
        mPayCode = payCode
        BuglyLog.i(TAG, "创识支付开始支付 doChuangShiPay billNumber: $outTradeNo")
        // The raw outTradeNo is sent with no prefix and no installment argument, so a Hua Bei
        // period is not passed on through this gateway.
        CsPayManager.pay(
            lifecycleOwner = lifecycleOwner,
            billNumber = outTradeNo,
            authCode = payCode,
            amount = payAmount,
            resultListener = object : CsPayManager.PayResultListener<PayResponseResult> {
                // A null trade_no or trade_type becomes "" in the success message.
                override fun onSuccess(response: PayResponseResult) {
                    BuglyLog.d(TAG, "doChuangShiPay onSuccess    outTradeNo:  $outTradeNo    trade_no: ${response.trade_no}")
                    sendCrashReport("${TAG} 创识支付成功 doChuangShiPay onSuccess")
                    dismissLoading()
                    val message = GraspPaySuccessMessage(
                        outTradeNo = outTradeNo,
                        tradeNo = response.trade_no ?: "",
                        amount = payAmount,
                        paySource = paySource,
                        payModel = response.trade_type ?: ""
                    )
                    //发送支付成功通知
                    EventBus.getDefault().post(message)
                    finish()
                }

                override fun onFailed(errorMessage: String) {
                    sendCrashReport("${TAG} 创识支付失败 doChuangShiPay onFailed  message: ${errorMessage} outTradeNo: $outTradeNo")
                    isPaying = false
                    dismissLoading()
                    handler?.restartPreviewAndDecode()
                    showErrorInfo(true, errorMessage)
                }
            })
    }


    // 错误提示的UI控制
    private fun showErrorInfo(isShow: Boolean, info: String) {
        // The text is set even when hiding, so a call with isShow false and "" leaves "*" in a
        // view that is GONE.
        val tvErrorMsg = findViewById<TextView>(R.id.tvErrorMsg)
        tvErrorMsg.text = "*${info}"
        findViewById<TextView>(R.id.tvErrorMsg).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Null whenever the camera is not running; see the handler field.
     */
    fun getHandler(): Handler? {
        return handler
    }

    /**
     * A null holder throws immediately; an already open camera returns without creating a second
     * handler.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        if (cameraManager!!.isOpen) {
            // The camera is already opened. This may indicate a race condition in
            // the
            // launching of the app. We have handled this by rejecting the start
            // intent if
            // the capture Activity is not the top.
            return
        }
        // Both an IOException from openDriver and a RuntimeException from opening the camera or
        // creating the handler end in the same dialog, and no handler is kept.
        try {
            cameraManager!!.openDriver(surfaceHolder)
            // Creating the Handler starts the preview, which can also throw a RuntimeException.
            if (handler == null) {
                handler = GraspCaptureActivityHandler(
                    this,
                    decodeFormats,
                    decodeHints,
                    characterSet,
                    cameraManager
                )
            }
        } catch (ioe: IOException) {
            displayFrameworkBugMessageAndExit()
        } catch (e: RuntimeException) {
            // Barcode Scanner has seen crashes in the wild of this variety:
            // java.?lang.?RuntimeException: Fail to connect to camera service
            displayFrameworkBugMessageAndExit()
        }

    }

    /**
     * FinishListener is attached to both the OK button and dialog cancel, so either way of closing
     * the dialog goes through it.
     */
    private fun displayFrameworkBugMessageAndExit() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.button_ok, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        builder.show()
    }

    /**
     * Throws if called before the first onResume, because viewfinderView is assigned there.
     */
    fun drawViewfinder() {
        viewfinderView!!.drawViewfinder()
    }

    /**
     * The gateway is chosen by the bound account's payType (0, 1 or 2), not by the payType field
     * read from the intent. That field only affects the Hua Bei layout and the installment period.
     * Any other value, including missing bind data, sends no payment request: the loading ends
     * and the scanner is ready for the next code.
     */
    private fun dispatchPay(payCode: String) {
        // The loading view is shown before a gateway is chosen, and every exit calls
        // dismissLoading: each success and failure callback, and the fallback branch.
        showLoading()
        showErrorInfo(false, "")
        val payType = DataManager.bindData?.payType
        when (payType) {
            0 -> {
                //支付通支付 - 管家婆熊掌柜
                doGraspPay(payCode)
            }
            2 -> {
                //创识支付
                doChuangShiPay(payCode)
            }
            1 -> {
                //富友支付
                doFuYouPay(payCode)
            }
            else -> {
                isPaying = false
                dismissLoading()
                handler?.restartPreviewAndDecode()
            }
        }
    }
}
