/*
 * Scans product barcodes or serial numbers from a ZXing camera preview, or takes them typed in,
 * and lets the user add the found product to the business bill named by the "billNumber" extra.
 * onResume builds a CameraManager and either opens the camera at once or waits for surfaceCreated.
 * initCamera creates the CaptureActivityHandler, whose results arrive in handleDecode. Decoded or
 * typed text goes to the presenter's queryProduct or queryProductBySN, depending on
 * isSerialNumber. The view callbacks fill the result panel and set mScanProduct, which the add
 * button and the volume-up key hand to addProductToSc or addWeightTransmitProductToSc. Each
 * finished or cancelled result calls restartPreviewAndDecode so scanning resumes.
 */
package com.nordenia.pos.shop.phone.page.scancode

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.message.AddNewProductMessage
import com.nordenia.pos.shop.phone.message.ScanProductRefreshMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.SelectProductAddToScDialog
import com.nordenia.pos.shop.phone.page.dialog.SelectSerialNumberDialog
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import java.io.IOException
import java.io.Serializable
import kotlinx.android.synthetic.main.capture.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zxing.android.BeepManager
import zxing.android.CaptureActivityHandler
import zxing.android.FinishListener
import zxing.android.InactivityTimer
import zxing.android.IntentSource
import zxing.camera.CameraManager
import zxing.view.ViewfinderView

/**
 * Implements SurfaceHolder.Callback because the camera can only be opened once the preview surface
 * exists.
 */
class ScanProductActivity : BaseActivity(), SurfaceHolder.Callback, ScanProductContract.View {

    /**
     * Read from the intent in onCreate, falling back to an empty string when absent, and used only
     * to load mDbScBill.
     */
    private var billNumber: String = ""

    //是否为输入序列号操作(由于复用扫一扫页面，需要区分)
    private var isSerialNumber: Boolean = false

    /**
     * CameraManager.openDriver()时，传入Activity的surfaceViewId得到SurfaceHolder
     */
    private var hasSurface: Boolean = false

    /**
     * InactivityTimer是计时器，若二维码长时间未操作就关闭此次扫描活动
     */
    private var inactivityTimer: InactivityTimer? = null

    /**
     * 播放声音管理器
     */
    private var beepManager: BeepManager? = null

    /**
     * Recreated on every onResume and closed in onPause; other classes may read it, but only this
     * activity assigns it.
     */
    var cameraManager: CameraManager? = null
        private set

    var viewfinderView: ViewfinderView? = null
        private set
    /**
     * Stays null until initCamera has opened the camera, and is reset in onResume and onPause, so
     * calls on it use ?. and do nothing while no camera is running.
     */
    private var handler: CaptureActivityHandler? = null
    /**
     * Reset to null in each onResume and passed unchanged to the CaptureActivityHandler
     * constructor.
     */
    private var decodeFormats: Collection<BarcodeFormat>? = null
    /**
     * Never assigned in this class, so the handler always receives null here.
     */
    private var decodeHints: Map<DecodeHintType, *>? = null
    private var characterSet: String? = null
    private var source: IntentSource? = null

    /**
     * 扫描结果
     */
    private var scanBarCode: String = ""

    /**
     * 购物车关联的会员拷贝
     */
    var mMember: Member? = null

    /**
     * 需要操作的经营单据
     */
    var mDbScBill: DbScBill? = null

    /**
     * 当前扫码到的商品
     */
    var mScanProduct: WeightTransmitProductModel? = null

    /**
     * Built with this activity as its view, so the presenter reports back through the
     * ScanProductContract.View overrides below.
     */
    override var presenter: ScanProductContract.Presenter = ScanProductPresenter(this)


    /**
     * Exposes the capture handler as a plain Handler; it returns null while the camera is closed.
     */
    fun getHandler(): Handler? {
        return handler
    }

    /**
     * Uses !!, so it may only be called after onResume has looked up viewfinderView.
     */
    fun drawViewfinder() {
        viewfinderView!!.drawViewfinder()
    }

    /**
     * Volume down is consumed and does nothing, while volume up works as a hardware add-to-cart
     * key for the product currently shown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                return true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                mScanProduct?.let {
                    if (mDbScBill != null) {
                        // A priceModel of 1 is the quantity path; any other value takes the
                        // weight-transmit path with the whole model. Unlike the add button, this
                        // path opens no serial-number dialog and passes the model's own
                        // serialNumber.
                        if (it.priceModel == 1) {
                            //数量模式，直接添加到购物车
                            presenter.addProductToSc(
                                it.productId,
                                it.standardId,
                                it.qty,
                                mDbScBill!!,
                                mMember,
                                it.serialNumber
                            )
                        } else {
                            presenter.addWeightTransmitProductToSc(it, mDbScBill!!, mMember)
                        }
                    }
                }
                // Returns true even when nothing was added, so volume up never reaches the default
                // handling.
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; the registration is what lets getAddNewProduct
        // receive messages.
        EventBus.getDefault().register(this)

        // Keeps the screen awake while the camera preview is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.capture)
        hasSurface = false

        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)

        // The extra can be null because startPage accepts a null member; when present it is cast
        // back to Member.
        val memberStr = intent.getSerializableExtra("member")
        if (memberStr != null) {
            mMember = memberStr as Member
        }

        billNumber = intent.getStringExtra("billNumber") ?: ""
        // Can stay null when no stored bill matches; both add paths then do nothing.
        mDbScBill = DbHelper.getDbScBill(billNumber)

        isSerialNumber = intent.getBooleanExtra("isSerialNumber", false)

        initView()
    }

    private fun initView() {
        // Serial mode reuses this screen: it changes the title, shows the serial label, hides the
        // quantity controls and switches the input field to plain text.
        if (isSerialNumber) {
            //序列号搜索模式
            tvScanProductTitle.text = "序列号搜索"
            tvProductSerialNumber.visibility = View.VISIBLE
            llCountControl.visibility = View.GONE
            etInputCode.inputType = InputType.TYPE_CLASS_TEXT
            etInputCode.hint = "请输入序列号"
        }

        // Hides the viewfinder and shows the manual input row; tvSwitchScan below reverses exactly
        // these three visibility changes.
        tvInputCode.setOnClickListener {
            viewfinder_view.visibility = View.GONE
            tvInputCode.visibility = View.GONE
            rlInput.visibility = View.VISIBLE
        }

        tvSwitchScan.setOnClickListener {
            viewfinder_view.visibility = View.VISIBLE
            tvInputCode.visibility = View.VISIBLE
            rlInput.visibility = View.GONE
        }

        // Adds one unit and redraws the quantity through getSubNumber.
        ivAdd.setOnClickListener {
            mScanProduct!!.let {
                it.qty += 1.0
                tvQty.text = getSubNumber(it.qty)
            }
        }

        ivReduce.setOnClickListener {
            mScanProduct!!.let {
                // Subtracts only while qty is above 1, so 3.0 goes to 2.0, then to 1.0, and then
                // stops, while 1.5 still drops to 0.5.
                if (it.qty > 1.0) {
                    it.qty -= 1.0
                    tvQty.text = getSubNumber(it.qty)
                }
            }
        }

        // Opens a dialog for typing an exact quantity, which can be fractional; the confirmed
        // value replaces qty on the current product.
        tvQty.setOnClickListener {
            val dialog = ModifyProductQtyDialog()
            dialog.arguments = ModifyProductQtyDialog.buildArgs(mScanProduct!!)
            dialog.inputValueResultListener = object : ModifyProductQtyDialog.InputValueResultListener {
                override fun onInputFinished(value: Double) {
                    mScanProduct!!.let {
                        it.qty = value
                        tvQty.text = getSubNumber(it.qty)
                    }
                }
            }
            dialog.show(supportFragmentManager, "")
        }


        ivBack.setOnClickListener {
            finish()
        }

        // Typed codes take the same route as decoded ones. scanBarCode is stored so that the "add
        // new product" prompt can pass it on. The loading indicator is shown only in serial mode,
        // because querySerialNumberProductSuccess is the callback that dismisses it.
        tvInputConfirm.setOnClickListener {
            val input: String = etInputCode.text.toString()
            if (input.isNotEmpty()) {
                hideKeyBoard()
                scanBarCode = input
                if (isSerialNumber) {
                    showLoading()
                    presenter.queryProductBySN(input)
                } else {
                    presenter.queryProduct(input)
                }
            } else {
                showShortToast(this, "请输入商品条码")
            }
        }

        // Discards the current result, hides its panel and lets the camera decode again.
        tvCancle.setOnClickListener {
            handler?.restartPreviewAndDecode()
            mScanProduct = null
            rlScanResult.visibility = View.GONE
        }

        // Does nothing unless both a product and a bill are loaded. For quantity-mode products
        // with serial numbers enabled, it first asks for a serial number and adds the product with
        // the chosen one. Otherwise it adds the product straight away.
        tvAddToCart.setOnClickListener {
            if (mScanProduct != null && mDbScBill != null) {
                if (mScanProduct!!.priceModel == 1) {
                    if (mScanProduct!!.isEnableSerialNumber) {
                        SelectSerialNumberDialog(
                            mScanProduct!!.productId,
                            mScanProduct!!.standardId,
                            true
                        ).apply {
                            mOnSelectSerialListener = object : SelectSerialNumberDialog.OnSelectSerialListener {
                                override fun getSerialNumber(result: String) {
                                    presenter.addProductToSc(
                                        mScanProduct!!.productId,
                                        mScanProduct!!.standardId,
                                        mScanProduct!!.qty,
                                        mDbScBill!!,
                                        mMember,
                                        result
                                    )
                                }
                            }
                        }.show(supportFragmentManager, "")
                    } else {
                        //数量模式，直接添加到购物车
                        presenter.addProductToSc(
                            mScanProduct!!.productId,
                            mScanProduct!!.standardId,
                            mScanProduct!!.qty,
                            mDbScBill!!,
                            mMember,
                            mScanProduct!!.serialNumber
                        )
                    }
                } else {
                    // Any priceModel other than 1 sends the whole model down the weight-transmit
                    // path.
                    presenter.addWeightTransmitProductToSc(mScanProduct!!, mDbScBill!!, mMember)
                }
            }
        }
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it closed; it is called right
     * after the user has typed into etInputCode.
     */
    private fun hideKeyBoard() {
        val inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive) {
            inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Reloads the bill from the database by its number so mDbScBill reflects what was just stored.
     * It then clears the current product, resumes scanning and posts ScanProductRefreshMessage for
     * other screens. The !! holds because both add paths run only when mDbScBill is non-null.
     */
    override fun addProductSuccess() {
        handler?.restartPreviewAndDecode()
        mScanProduct = null
        mDbScBill = DbHelper.getDbScBill(mDbScBill!!.billNumber)
        rlScanResult.visibility = View.GONE
        showShortToast(this, "添加成功")
        EventBus.getDefault().post(ScanProductRefreshMessage())
    }

    /**
     * Splits the matches by isHide and decides by the number of visible ones: zero, one, or
     * several.
     */
    override fun queryProductSuccess(productList: ArrayList<WeightTransmitProductModel>) {
        val visibleList = productList.filter { !it.isHide }
        val hideList = productList.filter { it.isHide }

        when (visibleList.size) {
            0 -> {
                // Every match is hidden from the front end, so nothing can be added and scanning
                // resumes.
                if (hideList.isNotEmpty()) {
                    handler?.restartPreviewAndDecode()
                    showShortToast(this, "商品已被设置为前台隐藏，无法添加")
                    BuglyLog.d(TAG, "queryProductSuccess  product is hide")
                } else {
                    BuglyLog.d(TAG, "queryProductSuccess  haven't product, add new")
                    //没搜索到则询问是否新增
                    val settingItem = DbHelper.getSettingByName("IsAllowCreateProduct")
                    if (settingItem != null && settingItem.value == 1) {
                        val dialog =
                            ConfirmDialog("没有搜索到相关商品，是否新增?", object : ConfirmDialog.ActionButtonListener {
                                override fun onConfirm() {
                                    val intent = Intent(this@ScanProductActivity, AddNewProductActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                    intent.putExtra("barCode", scanBarCode)
                                    intent.putExtra("source", TAG)
                                    this@ScanProductActivity.startActivity(intent)

                                    handler?.restartPreviewAndDecode()
                                }

                                override fun onCancel() {
                                    handler?.restartPreviewAndDecode()
                                }
                            })
                        dialog.show(supportFragmentManager, "")
                    } else {
                        showShortToast(this, "没有找到相关商品")
                    }

                }
            }
            // Exactly one visible match is shown directly. Quantity controls are hidden for
            // serial-numbered products, which are added through the serial-number dialog instead.
            1 -> {
                rlScanResult.visibility = View.VISIBLE
                val product = visibleList[0]
                tvProductName.text = product.productName
                tvProductPrice.text = getSubNumber(product.price)
                tvQty.text = getSubNumber(product.qty)
                mScanProduct = product
                if (mScanProduct!!.isEnableSerialNumber) {
                    llCountControl.visibility = View.GONE
                }
            }
            else -> {
                // With two or more matches the user picks one in a dialog. Picking fills the
                // result panel the same way as the single-match case; cancelling resumes scanning.
                val dialog = SelectProductAddToScDialog()
                dialog.arguments =
                    SelectProductAddToScDialog.buildArgs(visibleList as MutableList<WeightTransmitProductModel>)
                dialog.setActionButtonListener(object : SelectProductAddToScDialog.ActionButtonListener {
                    override fun onConfirm(model: WeightTransmitProductModel) {
                        dialog.dismiss()
                        rlScanResult.visibility = View.VISIBLE
                        tvProductName.text = model.productName
                        tvProductPrice.text = getSubNumber(model.price)
                        tvQty.text = getSubNumber(model.qty)
                        mScanProduct = model
                        if (mScanProduct!!.isEnableSerialNumber) {
                            llCountControl.visibility = View.GONE
                        }
                    }

                    override fun onCancel() {
                        dialog.dismiss()
                        handler?.restartPreviewAndDecode()
                    }

                })
                dialog.show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Ends the loading state started before queryProductBySN. A null product only shows a toast,
     * and the scanner is not restarted here.
     */
    override fun querySerialNumberProductSuccess(product: WeightTransmitProductModel?) {
        dismissLoading()
        if (product != null) {
            rlScanResult.visibility = View.VISIBLE
            tvProductName.text = product.productName
            tvProductPrice.text = getSubNumber(product.price)
            tvProductSerialNumber.text = "【${product.serialNumber}】"
            tvQty.text = getSubNumber(product.qty)
            mScanProduct = product
        } else {
            showShortToast(this, "暂未查询到商品")
        }
    }

    /**
     * Runs on the main thread and reacts only to messages whose source equals this activity's TAG.
     * It queries the new barcode again, so a product created from this screen is shown as if it
     * had just been scanned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddNewProduct(message: AddNewProductMessage) {
        if (message.source == TAG) {
            presenter.queryProduct(message.barCode)
        }
    }

    /**
     * The handler is cleared so initCamera builds a new one for the fresh CameraManager.
     */
    override fun onResume() {
        super.onResume()

        cameraManager = CameraManager(application, 150, 220)
        viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView!!.setCameraManager(cameraManager)
        handler = null

        val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
        val surfaceHolder = surfaceView.holder
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder)
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this)
        }

        beepManager!!.updatePrefs()
        inactivityTimer!!.onResume()

        // Resets the decode settings on every resume before the camera starts.
        source = IntentSource.NONE
        decodeFormats = null
        characterSet = null
    }

    /**
     * Stops the capture handler before closing the camera driver. If the surface was never
     * created, it removes the callback so surfaceCreated cannot open the camera while the activity
     * is paused.
     */
    override fun onPause() {
        if (handler != null) {
            handler!!.quitSynchronously()
            handler = null
        }
        inactivityTimer!!.onPause()
        beepManager!!.close()
        cameraManager!!.closeDriver()
        if (!hasSurface) {
            val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
            val surfaceHolder = surfaceView.holder
            surfaceHolder.removeCallback(this)
        }

        super.onPause()
    }

    /**
     * Cancels the camera manager's autofocus scheduling, shuts the inactivity timer down and
     * leaves the event bus.
     */
    override fun onDestroy() {
        cameraManager?.cancelAutoFocusHandler()
        inactivityTimer!!.shutdown()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The hasSurface guard makes initCamera run once per surface, even if this callback fires
     * while onResume has already opened the camera.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
     * camera on a dead surface.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    /**
     * Called with each decoded result. It acts only when a barcode bitmap is supplied: it beeps
     * and vibrates, stores the text, and queries by serial number or by barcode according to the
     * mode.
     */
    fun handleDecode(rawResult: Result, barcode: Bitmap?, scaleFactor: Float) {
        inactivityTimer!!.onActivity()
        if (barcode != null) {
            beepManager!!.playBeepSoundAndVibrate()
            //处理扫描结果
            scanBarCode = rawResult.text
            if (isSerialNumber) {
                showLoading()
                presenter.queryProductBySN(rawResult.text)
            } else {
                presenter.queryProduct(rawResult.text)
            }

        }
    }

    /**
     * A null holder is a programming error and throws. Opening an already open camera returns
     * early. The handler is created only once per resume, and any IO or runtime failure ends in
     * the error dialog.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        if (cameraManager!!.isOpen) {
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
            if (handler == null) {
                handler = CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager)
            }
        } catch (ioe: IOException) {
            Log.w(TAG, ioe)
            displayFrameworkBugMessageAndExit()
        } catch (e: RuntimeException) {
            Log.w(TAG, "Unexpected error initializing camera", e)
            displayFrameworkBugMessageAndExit()
        }

    }

    /**
     * Both the OK button and cancelling the dialog use a FinishListener for this activity.
     */
    private fun displayFrameworkBugMessageAndExit() {
        // camera error
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.button_ok, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        builder.show()
    }

    companion object {
        /**
         * Writes the same three extra keys that onCreate reads. A null member is allowed and
         * arrives as a missing extra.
         */
        fun startPage(
            context: Context,
            billNumber: String,
            member: Member?,
            isSerialNumber: Boolean = false
        ) {
            val intent = Intent(context, ScanProductActivity::class.java)
            intent.putExtra("isSerialNumber", isSerialNumber)
            intent.putExtra("billNumber", billNumber)
            intent.putExtra("member", member as Serializable?)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Returns false to request a light status-bar font for this screen.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return false
    }
}
