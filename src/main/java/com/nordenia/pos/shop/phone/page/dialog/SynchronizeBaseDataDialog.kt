/*
 * Runs a full base-data sync for the POS behind a small dialog that ignores the back key.
 * onActivityCreated starts uploadFinishedBill, which posts locally finished bills one per request
 * and deletes each one the server confirms, repeating until none are left. It then calls
 * getErpSetting, whose failure only shows a toast, and then downloadBasicData, which runs 33
 * base-info requests in order and files each non-empty result list in dataMap under an integer key
 * chosen by the type of its first element. parseBaseData clears the base tables on an io thread,
 * writes every list through its save helper and saveBaseProject, and sends progress texts to the
 * main thread through updateProgressHandler. Every failure ends in synchronizeDataError and full
 * success ends in synchronizeDataSuccess; both show a toast and dismiss.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbBusinessScope
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeDetail
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullDetail
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponDetail
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftDetail
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject
import com.nordenia.pos.shop.phone.db.entity.DbChildProduct
import com.nordenia.pos.shop.phone.db.entity.DbCombinationDetail
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceDetail
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbMultipleSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.db.entity.DbProduct
import com.nordenia.pos.shop.phone.db.entity.DbProductBrand
import com.nordenia.pos.shop.phone.db.entity.DbProductCategory
import com.nordenia.pos.shop.phone.db.entity.DbProductStandard
import com.nordenia.pos.shop.phone.db.entity.DbPromotionDiscount
import com.nordenia.pos.shop.phone.db.entity.DbPromotionSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbQuickRemark
import com.nordenia.pos.shop.phone.db.entity.DbSetting
import com.nordenia.pos.shop.phone.db.entity.DbStandardBarCode
import com.nordenia.pos.shop.phone.db.entity.DbUser
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.UpdateProgressBarMessage
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.BaseInfoApi
import com.nordenia.pos.shop.phone.net.datasource.BaseInfoDataSource
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.BusinessScope
import com.nordenia.pos.shop.phone.net.entity.ChildProduct
import com.nordenia.pos.shop.phone.net.entity.ErpSetting
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.PaymentWay
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.entity.Product
import com.nordenia.pos.shop.phone.net.entity.ProductBrand
import com.nordenia.pos.shop.phone.net.entity.ProductCategory
import com.nordenia.pos.shop.phone.net.entity.ProductStandard
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyFree
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyFull
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyFullGiftCoupon
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4BuyGift
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4Combination
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4Discount
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4FullReduce
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4MultipleSpecialPrice
import com.nordenia.pos.shop.phone.net.entity.ProjectMaster4SpecialPrice
import com.nordenia.pos.shop.phone.net.entity.ProjectMemberCardType
import com.nordenia.pos.shop.phone.net.entity.ProjectProductBrand
import com.nordenia.pos.shop.phone.net.entity.ProjectProductCategory
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyFree
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyFull
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyFullGiftCoupon
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4BuyGift
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4Discount
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4FullReduce
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4MultipleSpecialPrice
import com.nordenia.pos.shop.phone.net.entity.ProjectStandard4SpecialPrice
import com.nordenia.pos.shop.phone.net.entity.QuickRemark
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.StandardBarCode
import com.nordenia.pos.shop.phone.net.entity.StoreSetting
import com.nordenia.pos.shop.phone.net.entity.TenantSetting
import com.nordenia.pos.shop.phone.net.entity.User
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * 对话框，告知用户正在同步基础数据
 */
class SynchronizeBaseDataDialog : BaseDialogFragment() {


    /**
     * Sets up the dialog and starts the sync chain. The view built from getLayoutResourceId
     * already exists at this point, which the requireView calls below depend on. Every later step
     * runs from a network or Rx callback, so this method returns long before the sync ends.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The size is given in dp and converted with AutoSizeUtils, so the dialog is 280 by 190 dp
        // whatever the screen density. The calls are null-safe, so a fragment without a dialog
        // skips them.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 280f), AutoSizeUtils.dp2px(context, 190f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // requireView throws IllegalStateException if there is no view, so this setup has to stay
        // in a lifecycle step that comes after the view has been created.
        val progressImg = requireView().findViewById<ImageView>(R.id.ivSynchronizeData)
        // The cast needs R.drawable.animation_loading to be an animation list. Any other drawable
        // type throws ClassCastException here, before the sync ever starts.
        val loadingAnim = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.animation_loading
        ) as AnimationDrawable
        // The drawable is attached to the ImageView before start is called, so the first frame
        // drawn is already part of the running animation.
        progressImg.setImageDrawable(loadingAnim)

        // 同步过程中屏蔽返回键
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        // The animation is never stopped in the code shown; it ends when the dialog is dismissed
        // and its views are torn down.
        loadingAnim.start()

        // This runs on the main thread, which updateProgressBar needs because it writes the
        // TextView directly.
        updateProgressBar(5, "正在上传结算完成的账单")
        // Starts the chain: bill upload, then ERP setting, then download, then local store. Each
        // step calls the next one from its own callback.
        uploadFinishedBill()
    }

    /**
     * The Rx chains in this class are bound through AutoDispose to ON_DESTROY, so they are
     * disposed at about the same point as the queue cleanup below.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops queued progress texts. Texts that io work posts later find no view in
        // handleMessage and are skipped.
        updateProgressHandler.removeMessages(1)
    }

    /**
     * Lives on the main looper, so sendUpdateProgressMsg can be called from the io thread used in
     * parseBaseData and the text is still set on the UI thread. Every message this class sends
     * uses what = 1, which is what onDestroy removes.
     */
    private val updateProgressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // view is null once the fragment's view has been destroyed. The early return drops a
            // late progress text instead of throwing.
            val tvSynchronizeData = view?.findViewById<TextView>(R.id.tvSynchronizeData) ?: return
            // obj holds the String passed to sendUpdateProgressMsg. toString gives it back
            // unchanged.
            tvSynchronizeData.text = msg.obj.toString()
        }
    }

    /**
     * Writes the message straight into the TextView, so it must be called on the main thread while
     * the view exists. All its callers here run on the main thread: onActivityCreated, the
     * main-thread observer in downloadBasicData, and parseBaseData before its io work begins.
     */
    private fun updateProgressBar(progress: Int, message: String) {
        requireView().findViewById<TextView>(R.id.tvSynchronizeData).text = message
    }

    /**
     * 判断是否还有未上传的结算账单，并且执行上传操作。没有未上传的结算账单时，调用下一步逻辑
     */
    private fun uploadFinishedBill() {
        // 6003：结算完成的账单状态
        val finishedBillList = DbHelper.getDbScBillByState(BillState.STATE_FINISHED)
        // The check uses the list read just above. If it is empty, the upload is skipped and the
        // chain goes straight to getErpSetting.
        if (finishedBillList.isNotEmpty()) {
            val serverBillList = mutableListOf<ServerBill>()
            // The list is non-empty here, so firstOrNull never returns null and each request
            // carries exactly one bill. For example, three finished bills lead to three posts in a
            // row, one for each pass of this method.
            val dbBill = finishedBillList.firstOrNull()
            if (dbBill != null) {
                serverBillList.add(dbBill.buildServerBill())
            }

            // The bill is turned into a ServerBill by buildServerBill and sent on its own. The
            // reply is a list of PostBillResult, and each entry is matched back to a local bill by
            // its billNumber.
            CheckOutDataSource.getInstance().posBillList(this, serverBillList, object :
                    HttpObserver<List<PostBillResult>>() {
                // A network or server error is reported with its code and message and ends the
                // whole sync. There is no retry, and the bill stays in the finished state for the
                // next sync.
                override fun onError(errorCode: Int, message: String) {
                    BuglyLog.e(TAG, "uploadFinishedBill  onError")
                    "uploadFinishedBill onError errorCode: $errorCode, message: $message".sendCrashReport()
                    synchronizeDataError()
                }

                // On success, every confirmed bill is deleted locally. The method then reads the
                // database again to decide whether to post another bill or move on to the ERP
                // setting.
                override fun onResult(result: List<PostBillResult>) {
                    // An empty response confirms nothing, so the sync ends as a failure instead of
                    // sending the same bill again.
                    if (result.isEmpty()) {
                        synchronizeDataError()
                        return
                    }
                    if (result.isNotEmpty()) {
                        for (billResult in result) {
                            // Only results marked isOk remove their bill. The first result that is
                            // not OK stops the loop, but bills already deleted in this loop stay
                            // deleted.
                            if (billResult.isOk) {
                                DbHelper.deleteDbScBill(billResult.billNumber)
                            } else {
                                "uploadFinishedBill  billNumber: ${billResult.billNumber}  upload failed".sendCrashReport()
                                // For example, with results [A ok, B failed], bill A is deleted, B
                                // stays in the finished state, a crash report names B, and the
                                // dialog closes with the failure toast.
                                synchronizeDataError()
                                return
                            }
                        }
                    }

                    // 查询是否为空，不为空继续上传
                    val newList = DbHelper.getDbScBillByState(BillState.STATE_FINISHED)
                    // The list is read again instead of reusing finishedBillList, so deletions
                    // done above are taken into account. isNullOrEmpty also treats a null result
                    // as done.
                    if (newList.isNullOrEmpty()) {
                        getErpSetting()
                    } else {
                        // Recursion through the network callback uploads the next first bill. The
                        // chain moves on only once the database query returns no finished bills.
                        uploadFinishedBill()
                    }
                }
            })
        } else {
            // With no finished bills at all, the upload step is skipped entirely.
            getErpSetting()
        }
    }

    /**
     * 数据同步错误。包括网络异常和本地处理逻辑异常。
     */
    private fun synchronizeDataError() {
        // The single failure exit used by the upload, download and store steps. It shows a toast
        // and dismisses, and dismissing ends the ON_DESTROY scope that AutoDispose uses for the Rx
        // chains.
        showShortToast(context, "同步数据失败")
        dismiss()
    }

    /**
     * 数据同步完成
     */
    private fun synchronizeDataSuccess() {
        // Reached only from the onComplete of parseBaseData on the main thread, after every table
        // has been written. initDealDbData runs before the toast and dismiss.
        initDealDbData()


        showShortToast(context, "同步数据成功")
        dismiss()
    }

    private fun initDealDbData() {

    }

    /**
     * 下载基础数据
     */
    private fun downloadBasicData() {
        // Becomes false at the first HttpModel that is not a success. After that, onNext ignores
        // later responses and onComplete skips parseBaseData, so partly downloaded data is never
        // stored.
        var isDownloadNormal = true

        // Maps an integer key to the result list of one element type. It is filled only in onNext
        // on the main thread and then handed whole to parseBaseData, so it is never written from
        // two threads at once.
        val dataMap = HashMap<Int, List<Any>>()

        // A new BaseInfoApi service is created on each call from the shared NetManager instance.
        val baseInfoApiService = NetManager.netManagerInstance.createService(
                BaseInfoApi::class.java
        )
        // concatArray subscribes to each source only after the one before it completes, so the
        // requests run one after another in this order. Any source that errors stops the ones
        // after it and goes to onError. The key a list is filed under depends on its element type,
        // not on its position here.
        Observable.concatArray(
                baseInfoApiService.productCategoryList,
                baseInfoApiService.productList,
                baseInfoApiService.productStandardList,
                baseInfoApiService.standardBarCodeList,
                baseInfoApiService.childProduct,
                baseInfoApiService.businessScope,
                baseInfoApiService.paymentWayList,
                baseInfoApiService.userPasswordList,
                baseInfoApiService.projectMasterList,
                baseInfoApiService.projectMaster4DiscountList,
                baseInfoApiService.projectMaster4SpecialPriceList,
                baseInfoApiService.projectMaster4MultipleSpecialPrice,
                baseInfoApiService.projectMaster4BuyFullList,
                baseInfoApiService.projectMaster4CombinationList,
                baseInfoApiService.projectMaster4BuyFullGiftsCouponList,
                baseInfoApiService.projectMaster4BuyFreeList,
                baseInfoApiService.projectMaster4BuyGiftsList,
                baseInfoApiService.projectMaster4FullReduceList,
                baseInfoApiService.projectMemberCardTypeLevelList,
                baseInfoApiService.projectProductCategoryList,
                baseInfoApiService.projectProductBrandList,
                baseInfoApiService.projectProductStandard4DiscountList,
                baseInfoApiService.projectProductStandard4SpecialPriceList,
                baseInfoApiService.projectProductStandard4N2SpecialPriceList,
                baseInfoApiService.projectProductStandard4BuyFullList,
                baseInfoApiService.projectProductStandard4BuyFullGiftsCouponList,
                baseInfoApiService.projectProductStandard4BuyFreeList,
                baseInfoApiService.projectProductStandard4BuyGiftsList,
                baseInfoApiService.projectProductStandard4FullReduceList,
                baseInfoApiService.tenantSetting,
                baseInfoApiService.storeSetting,
                baseInfoApiService.baseBrandList,
                baseInfoApiService.quickRemark
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Observer<HttpModel<out List<Any>>> {
                    // Left empty; disposal is handled by the AutoDispose binding above, which ends
                    // at ON_DESTROY.
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Dispatches each response into dataMap by the runtime type of its first
                    // element. Progress texts appear only for some types, and they follow the
                    // order of the sources.
                    override fun onNext(it: HttpModel<out List<Any>>) {
                        if (isDownloadNormal) {
                            if (it.isSuccess) {
                                // A null or empty result adds no key. parseBaseData and
                                // saveBaseProject then skip that type, because they check
                                // containsKey or null before reading.
                                if (!it.result.isNullOrEmpty()) {
                                    // Only element 0 is checked, and the whole list is stored
                                    // under the key for its type. For example, a product list
                                    // whose first element is a Product goes to 1002. If two
                                    // responses had the same element type, the later list would
                                    // replace the earlier one.
                                    when (it.result!![0]) {
                                        is TenantSetting -> {
                                            // Tenant settings are stored without a progress text.
                                            // parseBaseData reads them back from key 1028.
                                            dataMap[1028] = it.result!!
                                        }
                                        is StoreSetting -> {
                                            dataMap[1029] = it.result!!
                                            updateProgressBar(5, "店铺设置数据下载完成")
                                        }
                                        is QuickRemark -> {
                                            dataMap[1031] = it.result!!
                                            updateProgressBar(5, "快捷备注数据下载完成")
                                        }
                                        is ProductBrand -> dataMap[1030] = it.result!!
                                        is ProductCategory -> {
                                            dataMap[1001] = it.result!!
                                            updateProgressBar(5, "商品分类数据下载完成")
                                        }
                                        is Product -> {
                                            dataMap[1002] = it.result!!
                                            updateProgressBar(5, "商品数据下载完成")
                                        }
                                        is ProductStandard -> {
                                            dataMap[1003] = it.result!!
                                            updateProgressBar(5, "商品规格数据下载完成")
                                        }
                                        is StandardBarCode -> {
                                            dataMap[1004] = it.result!!
                                            updateProgressBar(5, "规格条码数据下载完成")
                                        }
                                        is PaymentWay -> {
                                            dataMap[1005] = it.result!!
                                            updateProgressBar(5, "支付方式数据下载完成")
                                        }
                                        is User -> {
                                            dataMap[1006] = it.result!!
                                            updateProgressBar(5, "用户信息数据下载完成")
                                        }
                                        is ProjectMaster -> dataMap[1007] = it.result!!
                                        is ProjectMaster4Discount -> dataMap[1008] = it.result!!
                                        is ProjectMaster4SpecialPrice -> dataMap[1009] = it.result!!
                                        is ProjectMaster4MultipleSpecialPrice -> {
                                            dataMap[1010] = it.result!!
                                        }
                                        is ProjectMaster4BuyFull -> dataMap[1011] = it.result!!
                                        is ProjectMaster4Combination -> dataMap[1012] = it.result!!
                                        is ProjectMaster4BuyFree -> dataMap[1027] = it.result!!
                                        is ProjectMaster4BuyGift -> dataMap[1014] = it.result!!
                                        is ProjectMaster4BuyFullGiftCoupon -> {
                                            dataMap[1013] = it.result!!
                                        }
                                        is ProjectMaster4FullReduce -> dataMap[1015] = it.result!!
                                        is ProjectMemberCardType -> dataMap[1016] = it.result!!
                                        is ProjectProductCategory -> dataMap[1018] = it.result!!
                                        is ProjectProductBrand -> dataMap[1017] = it.result!!
                                        is ProjectStandard4Discount -> dataMap[1019] = it.result!!
                                        is ProjectStandard4SpecialPrice -> dataMap[1020] = it.result!!
                                        is ProjectStandard4MultipleSpecialPrice -> {
                                            dataMap[1021] =
                                                    it.result!!
                                        }
                                        is ProjectStandard4BuyFull -> dataMap[1022] = it.result!!
                                        is ProjectStandard4BuyFullGiftCoupon -> {
                                            dataMap[1023] = it.result!!
                                        }
                                        is ProjectStandard4BuyFree -> dataMap[1026] = it.result!!
                                        is ProjectStandard4BuyGift -> dataMap[1024] = it.result!!
                                        is ProjectStandard4FullReduce -> {
                                            dataMap[1025] = it.result!!

                                            // This text is posted to EventBus instead of being
                                            // written into this dialog's TextView, so only
                                            // EventBus subscribers see it.
                                            EventBus.getDefault().post(
                                                    UpdateProgressBarMessage(
                                                            10,
                                                            "营销方案数据下载完成"
                                                    )
                                            )
                                        }
                                        is ChildProduct -> dataMap[1032] = it.result!!
                                        is BusinessScope -> dataMap[1033] = it.result!!
                                    }
                                }
                            } else {
                                // Calls this observer's own onError, which sends a crash report
                                // and dismisses. The order of these two lines does not matter,
                                // because onError does not read the flag; the flag then blocks the
                                // remaining responses and the parse.
                                onError(Throwable("基础数据下载失败"))
                                isDownloadNormal = false
                            }
                        }
                    }

                    // Reached on a network or conversion error in any source. dataMap is discarded
                    // and nothing is written locally.
                    override fun onError(e: Throwable) {
                        e.sendCrashReport()
                        synchronizeDataError()
                    }

                    // Runs after all sources have completed. Parsing happens only if no
                    // unsuccessful HttpModel was seen along the way.
                    override fun onComplete() {
                        BuglyLog.i("DownLoadBaseData", "基础数据下载完成")
                        if (isDownloadNormal) {
                            parseBaseData(dataMap)
                        }
                    }
                })
    }

    /**
     * Replaces the local base data with dataMap on an io thread and reports success or failure on
     * the main thread. The base tables are cleared before any insert, so a failure after that
     * point leaves them partly filled.
     */
    private fun parseBaseData(dataMap: HashMap<Int, List<Any>>) {
        // Still on the main thread here, because this method is called from an observer on the
        // main thread. The work inside create runs on io.
        updateProgressBar(0, "正在同步基础数据")
        // An exception thrown inside create, including one from clearBaseData outside the try,
        // reaches the observer's onError, as RxJava's create does with errors thrown in the
        // subscribe block.
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            DbHelper.clearBaseData()

            try {
                // HashMap iteration order is unspecified, so no case may depend on another key
                // having been saved first. That is why 1003 reads the barcode and scope lists
                // straight from dataMap instead of from the database.
                for (entry in dataMap.entries) {
                    val key = entry.key
                    val value = entry.value
                    when (key) {
                        1028 -> {
                            // The cast is unchecked because of type erasure. A wrong element type
                            // is not caught here but only when an element is used, and the
                            // exception then goes through the catch to onError.
                            saveTenantSetting(value as MutableList<TenantSetting>)
                            sendUpdateProgressMsg(5, "系统设置数据存储完成")
                        }
                        1029 -> {
                            saveStoreSetting(value as MutableList<StoreSetting>)
                            sendUpdateProgressMsg(5, "店铺设置数据存储完成")
                        }
                        // Brands are saved without a progress text.
                        1030 -> saveBaseProductBrand(value as MutableList<ProductBrand>)
                        1031 -> {
                            saveQuickRemark(value as MutableList<QuickRemark>)
                            sendUpdateProgressMsg(5, "快捷备注数据存储完成")
                        }
                        1001 -> {
                            saveProductCategory(value as MutableList<ProductCategory>)
                            sendUpdateProgressMsg(5, "商品分类数据存储完成")
                        }
                        1002 -> {
                            saveProduct(value as MutableList<Product>)
                            sendUpdateProgressMsg(5, "商品数据存储完成")
                        }
                        1032 -> {
                            saveChildProduct(value as MutableList<ChildProduct>)
                            // This message goes to EventBus from the io thread, not to
                            // updateProgressHandler, so the dialog's own text does not change for
                            // this step.
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "子商品存储完毕"))
                            BuglyLog.i("parseBaseData", "子商品存储完毕")
                        }
                        1033 -> {
                            saveBusinessScope(value as MutableList<BusinessScope>)
                            // 不用更新进度
                        }
                        1003 -> {
                            // Barcodes and business scopes are read from dataMap, not from saved
                            // tables, so this works whether 1004 or 1033 comes before or after in
                            // the iteration. A missing key becomes an empty list.
                            saveProductStandard(
                                value as MutableList<ProductStandard>,
                                if (dataMap[1004] == null) mutableListOf() else dataMap[1004] as MutableList<StandardBarCode>,
                                if (dataMap[1033] == null) mutableListOf() else dataMap[1033] as MutableList<BusinessScope>
                            )
                            sendUpdateProgressMsg(5, "商品规格数据存储完成")
                        }
                        1004 -> {
                            // Writes the downloaded barcodes. saveProductStandard adds a default
                            // barcode only for standards that have none in this list.
                            saveStandardBarCode(value as MutableList<StandardBarCode>)
                            sendUpdateProgressMsg(5, "规格条码数据存储完成")
                        }
                        1005 -> {
                            savePaymentWay(value as MutableList<PaymentWay>)
                            sendUpdateProgressMsg(5, "支付方式数据存储完成")
                        }
                        1006 -> {
                            saveUserPassword(value as MutableList<User>)
                            sendUpdateProgressMsg(5, "用户信息数据存储完成")
                        }
                    }
                }
                // Runs after the loop and reads only dataMap, so it does not depend on the order
                // in which the keyed lists were saved.
                saveBaseProject(dataMap)
                sendUpdateProgressMsg(5, "基础促销数据存储完成")

                // The promotion writes above mostly use insertNotClearDaoSession. The session is
                // cleared once here, after all writes have finished.
                DbConnManager.instance.clearDaoSession()
            } catch (e: Exception) {
                // Routes any store failure to the observer's onError, which sends a crash report
                // and shows the failure toast.
                emitter.onError(e)
            }

            // After onError above, the emitter is already terminated and these calls have no
            // effect. Otherwise onComplete leads the observer to synchronizeDataSuccess.
            emitter.onNext(true)
            emitter.onComplete()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Observer<Any> {
                    // Left empty; AutoDispose at ON_DESTROY handles disposal.
                    override fun onSubscribe(d: Disposable) {

                    }

                    // The emitted value is not used; only completion or error matters.
                    override fun onNext(o: Any) {

                    }

                    // A failure during clear or store ends in the failure toast and dismiss, and
                    // the tables stay as they were left.
                    override fun onError(e: Throwable) {
                        e.sendCrashReport()
                        synchronizeDataError()
                    }

                    // Runs on the main thread after every table has been written.
                    override fun onComplete() {
                        synchronizeDataSuccess()
                    }
                })
    }

    /**
     * Safe to call from the io thread, because the text is handed to the main-looper handler
     * instead of touching the view. Message.obtain takes a message from the shared pool. what = 1
     * is the code that onDestroy removes, and obj carries the text shown.
     */
    private fun sendUpdateProgressMsg(progress: Int, text: String) {
        val message = Message.obtain()
        message.what = 1
        message.arg1 = progress
        message.obj = text
        updateProgressHandler.sendMessage(message)
    }

    /**
     * 保存系统设置
     */
    private fun saveTenantSetting(tenantSettings: List<TenantSetting>) {
        // Each TenantSetting becomes a DbSetting row with a null id and its name, value and
        // description. Nothing is inserted when the list is empty.
        val settings = mutableListOf<DbSetting>()
        if (tenantSettings.isNotEmpty()) {
            for (tenant in tenantSettings) {
                settings.add(DbSetting(null, tenant.name, tenant.value, tenant.description))
            }
        }
        // Skips the insert entirely for an empty list, so insertDbSetting is never called with no
        // rows.
        if (settings.isNotEmpty()) {
            DbHelper.insertDbSetting(settings)
        }
    }

    /**
     * 保存店铺设置
     */
    private fun saveStoreSetting(storeSettings: List<StoreSetting>) {
        // Uses the same DbSetting table and the same mapping as saveTenantSetting, so tenant and
        // store settings end up side by side in one table.
        val settings = mutableListOf<DbSetting>()
        if (storeSettings.isNotEmpty()) {
            for (store in storeSettings) {
                settings.add(DbSetting(null, store.name, store.value, store.description))
            }
        }
        if (settings.isNotEmpty()) {
            DbHelper.insertDbSetting(settings)
        }
    }

    /**
     * 保存基础促销信息
     */
    private fun saveBaseProject(dataMap: HashMap<Int, List<Any>>) {
        // Without 1007 this method writes nothing, even when type-specific lists exist.
        if (dataMap.containsKey(1007)) {
            val baseProjectListObj = dataMap[1007]
            for (baseProject in baseProjectListObj as List<ProjectMaster>) {
                when (baseProject.projectType) {
                    // Writes one DbPromotionSpecialPrice for each row in 1020 that belongs to the
                    // master, not one per master. For example, master 12 with three such rows
                    // gives three rows, each with the same header fields and its own standard,
                    // price and buy quantity.
                    1 -> {
                        // 特价
                        if (dataMap.containsKey(1020)) {
                            val specialPriceListObj = dataMap[1020]
                            for (sp in specialPriceListObj as List<ProjectStandard4SpecialPrice>) {
                                // The link is sp.projectId, not sp.id.
                                if (baseProject.id == sp.projectId) {
                                    // The two empty strings are placeholders; the member-card id
                                    // strings are set on the object after it is built.
                                    val specialPrice = DbPromotionSpecialPrice(
                                            null,
                                            baseProject.id,
                                            baseProject.sort,
                                            baseProject.code,
                                            baseProject.name,
                                            baseProject.pyCode,
                                            baseProject.beginDate,
                                            baseProject.endDate,
                                            baseProject.beginTime,
                                            baseProject.endTime,
                                            baseProject.remark,
                                            baseProject.periodType,
                                            baseProject.periodDays,
                                            baseProject.exceptDays,
                                            baseProject.useRangeType,
                                            baseProject.isMemberDiscountUp,
                                            baseProject.isLimitMemberConsumeTimes,
                                            sp.productStandardId,
                                            sp.projectPrice,
                                            "",
                                            "",
                                            sp.buyProductQty
                                    )

                                    // 存储会员卡类型
                                    val memberCardTypeIdStr = StringBuilder("")
                                    val memberCardTypeLevelIdStr = StringBuilder("")
                                    // The member-card list is scanned again for each special-price
                                    // row, so every row of one master gets the same two strings.
                                    if (dataMap.containsKey(1016)) {
                                        val projectMemberCardTypeListObj = dataMap[1016]
                                        for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                            if (mtype.projectId == baseProject.id) {
                                                // Each id is followed by a comma, including the last
                                                // one. For example, type ids 3 then 5 give "3," and
                                                // then "3,5,".
                                                memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                            }
                                        }
                                    }
                                    specialPrice.memberCardTypeIds = memberCardTypeIdStr.toString()
                                    specialPrice.memberCardTypeLevelIds = memberCardTypeLevelIdStr.toString()

                                    // Each special-price row is inserted on its own as soon as it
                                    // is built.
                                    DbHelper.insertNotClearDaoSession(specialPrice)
                                }
                            }
                        }
                    }
                    // Writes one DbPromotionDiscount for each entry in 1008 whose own id equals
                    // the master id. Brand and category ids are gathered only when their flags are
                    // set, and standard ids from 1019 are always gathered.
                    2 -> {
                        // 整单折扣
                        if (dataMap.containsKey(1008)) {
                            val projectMaster4DiscountListObj = dataMap[1008]
                            for (projectMaster4Discount in projectMaster4DiscountListObj as List<ProjectMaster4Discount>) {
                                if (projectMaster4Discount.id == baseProject.id) {
                                    val discount = DbPromotionDiscount(
                                            null,
                                            baseProject.id,
                                            baseProject.sort,
                                            baseProject.code,
                                            baseProject.name,
                                            baseProject.pyCode,
                                            baseProject.beginDate,
                                            baseProject.endDate,
                                            baseProject.beginTime,
                                            baseProject.endTime,
                                            baseProject.remark,
                                            baseProject.periodType,
                                            baseProject.periodDays,
                                            baseProject.exceptDays,
                                            baseProject.useRangeType,
                                            baseProject.isMemberDiscountUp,
                                            baseProject.isLimitMemberConsumeTimes,
                                            projectMaster4Discount.discountPercent,
                                            projectMaster4Discount.discountConditionTotal,
                                            projectMaster4Discount.isAllProduct,
                                            projectMaster4Discount.isSetProductCategory,
                                            projectMaster4Discount.isSetBrand,
                                            "",
                                            "",
                                            "",
                                            "",
                                            ""
                                    )

                                    // 存储品牌
                                    val brandStrBuilder = StringBuilder("")
                                    // When isSetBrand is false, or key 1017 is missing,
                                    // productBrandIds stays "".
                                    if (projectMaster4Discount.isSetBrand && dataMap.containsKey(1017)) {
                                        val projectProductBrandListObj =
                                            dataMap[1017]
                                        for (projectProductBrand in projectProductBrandListObj as List<ProjectProductBrand>) {
                                            if (projectProductBrand.projectId == baseProject.id) {
                                                brandStrBuilder.append(projectProductBrand.projectBrandId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品分类
                                    val productCategoryStrBuilder = StringBuilder("")
                                    // Uses isSetProductCategory and key 1018 in the same way as
                                    // the brand check above.
                                    if (projectMaster4Discount.isSetProductCategory && dataMap.containsKey(1018)) {
                                        val projectProductCategoryListObj =
                                            dataMap[1018]
                                        for (projectProductCategory in projectProductCategoryListObj as List<ProjectProductCategory>) {
                                            if (projectProductCategory.projectId == baseProject.id) {
                                                productCategoryStrBuilder.append(projectProductCategory.projectProductCategoryId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品规格
                                    val standardStrBuilder = StringBuilder("")
                                    // Unlike brand and category, standard ids are gathered without
                                    // checking any flag.
                                    if (dataMap.containsKey(1019)) {
                                        val projectStandard4DiscountListObj =
                                            dataMap[1019]
                                        for (projectStandard4Discount in projectStandard4DiscountListObj as List<ProjectStandard4Discount>) {
                                            if (projectStandard4Discount.projectId == baseProject.id) {
                                                standardStrBuilder.append(projectStandard4Discount.productStandardId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储会员卡类型
                                    val memberCardTypeIdStr = StringBuilder("")
                                    val memberCardTypeLevelIdStr = StringBuilder("")
                                    if (dataMap.containsKey(1016)) {
                                        val projectMemberCardTypeListObj = dataMap[1016]
                                        for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                            if (mtype.projectId == baseProject.id) {
                                                memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                            }
                                        }
                                    }

                                    discount.productBrandIds = brandStrBuilder.toString()
                                    discount.standardIds = standardStrBuilder.toString()
                                    discount.productCategoryIds = productCategoryStrBuilder.toString()
                                    discount.memberCardTypeIds = memberCardTypeIdStr.toString()
                                    discount.memberCardTypeLevelIds = memberCardTypeLevelIdStr.toString()

                                    // The discount is inserted only after all five id strings have
                                    // been assigned.
                                    DbHelper.insertNotClearDaoSession(discount)
                                }
                            }
                        }
                    }
                    // Needs both 1010 and 1021. The same DbMultipleSpecialPrice object gets the
                    // header fields once and is then inserted once for each matching row in 1021.
                    6 -> {
                        // 多买特价
                        if (dataMap.containsKey(1010) && dataMap.containsKey(
                                        1021
                                )) {
                            val multipleSpecialPrice =
                                DbMultipleSpecialPrice()
                            multipleSpecialPrice.projectId = baseProject.id
                            multipleSpecialPrice.sort = baseProject.sort
                            multipleSpecialPrice.code = baseProject.code
                            multipleSpecialPrice.name = baseProject.name
                            multipleSpecialPrice.pyCode = baseProject.pyCode
                            multipleSpecialPrice.beginDate = baseProject.beginDate
                            multipleSpecialPrice.endDate = baseProject.endDate
                            multipleSpecialPrice.beginTime = baseProject.beginTime
                            multipleSpecialPrice.endTime = baseProject.endTime
                            multipleSpecialPrice.remark = baseProject.remark
                            multipleSpecialPrice.periodType = baseProject.periodType
                            multipleSpecialPrice.periodDays = baseProject.periodDays
                            multipleSpecialPrice.exceptDays = baseProject.exceptDays
                            multipleSpecialPrice.useRangeType = baseProject.useRangeType
                            multipleSpecialPrice.isLimitMemberConsumeTimes =
                                baseProject.isLimitMemberConsumeTimes

                            val projectMaster4MultipleSpecialPriceObj =
                                dataMap[1010]
                            // If several entries in 1010 match, the last one sets times. If none
                            // match, times keeps whatever value the new object started with.
                            for (projectMaster4MultipleSpecialPrice in projectMaster4MultipleSpecialPriceObj as List<ProjectMaster4MultipleSpecialPrice>) {
                                // 如果id不是null，并且跟促销id相同
                                if (projectMaster4MultipleSpecialPrice.id != null && projectMaster4MultipleSpecialPrice.id == baseProject.id) {
                                    multipleSpecialPrice.times = projectMaster4MultipleSpecialPrice.times
                                }
                            }

                            // 存储会员卡类型
                            val memberCardTypeIdStr = StringBuilder("")
                            val memberCardTypeLevelIdStr = StringBuilder("")
                            if (dataMap.containsKey(1016)) {
                                val projectMemberCardTypeListObj = dataMap[1016]
                                for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                    if (mtype.projectId == baseProject.id) {
                                        memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                        memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                    }
                                }
                            }
                            // The member-card strings are set once, before the loop, so every row
                            // inserted for this master shares them.
                            multipleSpecialPrice.memberCardTypeIds = memberCardTypeIdStr.toString()
                            multipleSpecialPrice.memberCardTypeLevelIds =
                                memberCardTypeLevelIdStr.toString()

                            val projectStandard4MultipleSpecialPriceObj =
                                dataMap[1021]
                            for (projectStandard4MultipleSpecialPrice in projectStandard4MultipleSpecialPriceObj as List<ProjectStandard4MultipleSpecialPrice>) {
                                if (projectStandard4MultipleSpecialPrice.projectId == baseProject.id) {
                                    // The object is reused for each insert, and id is reset each
                                    // time so no id from the preceding insert is carried into the
                                    // next row. productStandardId and projectPrice change with
                                    // each row.
                                    multipleSpecialPrice.id = null
                                    multipleSpecialPrice.productStandardId =
                                        projectStandard4MultipleSpecialPrice.productStandardId
                                    multipleSpecialPrice.projectPrice =
                                        projectStandard4MultipleSpecialPrice.projectPrice

                                    DbHelper.insertNotClearDaoSession(multipleSpecialPrice)
                                }
                            }
                        }
                    }
                    // Writes a DbBuyFullProject for each entry in 1011 whose id equals the master
                    // id. The project is inserted first, because the detail rows below use its id.
                    // The id strings are then filled in and the object is passed to
                    // saveBuyFullProject.
                    3 -> {
                        // 满额促销
                        if (dataMap.containsKey(1011)) {
                            val projectMaster4BuyFullListObj = dataMap[1011]
                            for (projectMaster4BuyFull in projectMaster4BuyFullListObj as List<ProjectMaster4BuyFull>) {
                                if (projectMaster4BuyFull.id == baseProject.id) {
                                    val dbBuyFullProject = DbBuyFullProject(
                                            null,
                                            baseProject.id,
                                            baseProject.sort,
                                            baseProject.code,
                                            baseProject.name,
                                            baseProject.pyCode,
                                            baseProject.projectType,
                                            baseProject.beginDate,
                                            baseProject.endDate,
                                            baseProject.beginTime,
                                            baseProject.endTime,
                                            baseProject.remark,
                                            baseProject.periodType,
                                            baseProject.periodDays,
                                            baseProject.exceptDays,
                                            baseProject.useRangeType,
                                            baseProject.isLimitMemberConsumeTimes,
                                            projectMaster4BuyFull.isAllProduct,
                                            projectMaster4BuyFull.isSetBrand,
                                            projectMaster4BuyFull.isSetProductCategory,
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            projectMaster4BuyFull.preferentialType
                                    )

                                    // This insert has to come before the detail loop, since each
                                    // DbBuyFullDetail reads dbBuyFullProject.id.
                                    DbHelper.insertNotClearDaoSession(dbBuyFullProject)

                                    // 插入满额明细
                                    if (projectMaster4BuyFull.projectMaster4BuyFullDetaillList != null && projectMaster4BuyFull.projectMaster4BuyFullDetaillList!!.isNotEmpty()) {
                                        for (bean in projectMaster4BuyFull.projectMaster4BuyFullDetaillList) {
                                            val dbBuyFullDetail = DbBuyFullDetail(
                                                    null,
                                                    bean.id,
                                                    bean.projectId,
                                                    bean.buyNum,
                                                    bean.preferential,
                                                    dbBuyFullProject.id
                                            )
                                            // Details go through DbHelper.insert, not
                                            // insertNotClearDaoSession.
                                            DbHelper.insert(dbBuyFullDetail)
                                        }
                                    }

                                    // 存储品牌
                                    val brandStrBuilder = StringBuilder("")
                                    if (projectMaster4BuyFull.isSetBrand && dataMap.containsKey(1017)) {
                                        val projectProductBrandListObj = dataMap[1017]
                                        for (projectProductBrand in projectProductBrandListObj as List<ProjectProductBrand>) {
                                            if (projectProductBrand.projectId == baseProject.id) {
                                                brandStrBuilder.append(projectProductBrand.projectBrandId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品分类
                                    val projectProductCategoryStrBuilder = StringBuilder("")
                                    if (projectMaster4BuyFull.isSetProductCategory && dataMap.containsKey(1018)) {
                                        val projectProductCategoryListObj =
                                            dataMap[1018]
                                        for (projectProductCategory in projectProductCategoryListObj as List<ProjectProductCategory>) {
                                            if (projectProductCategory.projectId == baseProject.id) {
                                                projectProductCategoryStrBuilder.append(projectProductCategory.projectProductCategoryId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品规格
                                    val standardStrBuilder = StringBuilder("")
                                    // Standard ids come from 1022 with no flag check, while brands
                                    // and categories above depend on their flags.
                                    if (dataMap.containsKey(1022)) {
                                        val projectStandard4BuyFullListObj =
                                            dataMap[1022]
                                        for (projectStandard4BuyFull in projectStandard4BuyFullListObj as List<ProjectStandard4BuyFull>) {
                                            if (projectStandard4BuyFull.projectId == baseProject.id) {
                                                standardStrBuilder.append(projectStandard4BuyFull.productStandardId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储会员卡类型
                                    val memberCardTypeIdStr = StringBuilder("")
                                    val memberCardTypeLevelIdStr = StringBuilder("")
                                    if (dataMap.containsKey(1016)) {
                                        val projectMemberCardTypeListObj = dataMap[1016]
                                        for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                            if (mtype.projectId == baseProject.id) {
                                                memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                            }
                                        }
                                    }

                                    dbBuyFullProject.productBrandIds = brandStrBuilder.toString()
                                    dbBuyFullProject.standardIds = standardStrBuilder.toString()
                                    dbBuyFullProject.productCategoryIds = projectProductCategoryStrBuilder.toString()
                                    dbBuyFullProject.memberCardTypeIds = memberCardTypeIdStr.toString()
                                    dbBuyFullProject.memberCardTypeLevelIds = memberCardTypeLevelIdStr.toString()

                                    // Called with the object that already has its id, after all
                                    // five id strings are set, so the stored project carries the
                                    // strings built above.
                                    DbHelper.saveBuyFullProject(dbBuyFullProject)
                                }
                            }
                        }
                    }
                    // Writes a DbCombinationProject and then one DbCombinationDetail for each
                    // detail entry. No standardIds string is built for this type; the standard is
                    // carried by each detail row instead.
                    7 -> {
                        // 组合优惠
                        if (dataMap.containsKey(1012)) {
                            val projectMaster4CombinationListObj = dataMap[1012]
                            for (pmc in projectMaster4CombinationListObj as List<ProjectMaster4Combination>) {
                                if (pmc.id == baseProject.id) {
                                    val combinationProject = DbCombinationProject()
                                    combinationProject.projectId = baseProject.id

                                    combinationProject.sort = baseProject.sort
                                    combinationProject.code = baseProject.code
                                    combinationProject.name = baseProject.name
                                    combinationProject.pyCode = baseProject.pyCode
                                    combinationProject.projectType = baseProject.projectType
                                    combinationProject.beginDate = baseProject.beginDate
                                    combinationProject.endDate = baseProject.endDate
                                    combinationProject.beginTime = baseProject.beginTime
                                    combinationProject.endTime = baseProject.endTime
                                    combinationProject.remark = baseProject.remark
                                    combinationProject.periodType = baseProject.periodType
                                    combinationProject.periodDays = baseProject.periodDays
                                    combinationProject.exceptDays = baseProject.exceptDays
                                    combinationProject.useRangeType = baseProject.useRangeType
                                    combinationProject.isLimitMemberConsumeTimes =
                                        baseProject.isLimitMemberConsumeTimes
                                    combinationProject.isAllProduct = pmc.isAllProduct
                                    combinationProject.isSetBrand = pmc.isSetBrand
                                    combinationProject.isSetProductCategory = pmc.isSetProductCategory
                                    combinationProject.type =
                                        pmc.type
                                    combinationProject.specialPriceOrDiscount =
                                        pmc.specialPriceOrDiscount
                                    combinationProject.promotionStyle = pmc.promotionStyle
                                    combinationProject.chooseNumber = pmc.chooseNumber
                                    // Every synced combination project is stored with
                                    // promotionTotal 0.0.
                                    combinationProject.promotionTotal = 0.0

                                    // 存储品牌
                                    val productBrandIdStr = StringBuilder("")
                                    if (pmc.isSetBrand && dataMap.containsKey(1017)) {
                                        val projectProductBrandListObj =
                                                dataMap[1017]
                                        for (projectProductBrand in projectProductBrandListObj as List<ProjectProductBrand>) {
                                            if (projectProductBrand.projectId == baseProject.id) {
                                                productBrandIdStr.append(projectProductBrand.projectBrandId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品分类
                                    val productCategoryIdStr = StringBuilder("")
                                    if (pmc.isSetProductCategory && dataMap.containsKey(1018)) {
                                        val projectProductCategoryListObj =
                                                dataMap[1018]
                                        for (projectProductCategory in projectProductCategoryListObj as List<ProjectProductCategory>) {
                                            if (projectProductCategory.projectId == baseProject.id) {
                                                productCategoryIdStr.append(projectProductCategory.projectProductCategoryId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储会员卡类型
                                    val memberCardTypeIdStr = StringBuilder("")
                                    val memberCardTypeLevelIdStr = StringBuilder("")
                                    if (dataMap.containsKey(1016)) {
                                        val projectMemberCardTypeListObj = dataMap[1016]
                                        for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                            if (mtype.projectId == baseProject.id) {
                                                memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                            }
                                        }
                                    }

                                    combinationProject.productBrandIds = productBrandIdStr.toString()
                                    combinationProject.productCategoryIds = productCategoryIdStr.toString()
                                    combinationProject.memberCardTypeIds = memberCardTypeIdStr.toString()
                                    combinationProject.memberCardTypeLevelIds =
                                        memberCardTypeLevelIdStr.toString()

                                    // Inserted before the details so that combinationProject.id is
                                    // available for them. All id strings were set before this
                                    // insert.
                                    DbHelper.insertNotClearDaoSession(combinationProject)

                                    // A null or empty detail list leaves the combination project
                                    // without detail rows.
                                    if (pmc.ProjectMaster4CombinationDetailList != null && pmc.ProjectMaster4CombinationDetailList!!.isNotEmpty()) {
                                        for (pmcd in pmc.ProjectMaster4CombinationDetailList) {
                                            val combinationDetail = DbCombinationDetail(
                                                    null,
                                                    combinationProject.id,
                                                    pmcd.id,
                                                    pmcd.projectId,
                                                    pmcd.productStandardId,
                                                    pmcd.qty,
                                                    pmcd.retailPrice
                                            )
                                            DbHelper.insertNotClearDaoSession(combinationDetail)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Same pattern as type 3 with DbBuyFullGiftCouponProject: insert first, add
                    // the coupon details using the new id, build the strings, then call
                    // saveBuyFullGiftCouponProject.
                    8 -> {
                        // 满额赠券
                        if (dataMap.containsKey(1013)) {
                            val projectMaster4BuyFullGiftCouponListObj = dataMap[1013]
                            for (projectMaster4BuyFullGiftCoupon in projectMaster4BuyFullGiftCouponListObj as List<ProjectMaster4BuyFullGiftCoupon>) {
                                if (projectMaster4BuyFullGiftCoupon.id == baseProject.id) {
                                    val dbBuyFullGiftCouponProject = DbBuyFullGiftCouponProject(
                                            null,
                                            baseProject.id,
                                            baseProject.sort,
                                            baseProject.code,
                                            baseProject.name,
                                            baseProject.pyCode,
                                            baseProject.projectType,
                                            baseProject.beginDate,
                                            baseProject.endDate,
                                            baseProject.beginTime,
                                            baseProject.endTime,
                                            baseProject.remark,
                                            baseProject.periodType,
                                            baseProject.periodDays,
                                            baseProject.exceptDays,
                                            baseProject.useRangeType,
                                            baseProject.isLimitMemberConsumeTimes,
                                            projectMaster4BuyFullGiftCoupon.isAllProduct,
                                            projectMaster4BuyFullGiftCoupon.isSetBrand,
                                            projectMaster4BuyFullGiftCoupon.isSetProductCategory,
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            projectMaster4BuyFullGiftCoupon.type,
                                            projectMaster4BuyFullGiftCoupon.qtyOrAmount,
                                            projectMaster4BuyFullGiftCoupon.giftsType
                                    )

                                    DbHelper.insertNotClearDaoSession(dbBuyFullGiftCouponProject)

                                    // 赠券明细
                                    if (projectMaster4BuyFullGiftCoupon.projectMaster4BuyFullGiftsCouponDetailList != null && projectMaster4BuyFullGiftCoupon.projectMaster4BuyFullGiftsCouponDetailList!!.isNotEmpty()) {
                                        for (bean in projectMaster4BuyFullGiftCoupon.projectMaster4BuyFullGiftsCouponDetailList) {
                                            val dbBuyFullGiftCouponDetail = DbBuyFullGiftCouponDetail(
                                                    null,
                                                    dbBuyFullGiftCouponProject.id!!,
                                                    bean.id,
                                                    bean.projectId,
                                                    bean.couponId,
                                                    bean.qty
                                            )
                                            // Coupon details also go through DbHelper.insert, not
                                            // insertNotClearDaoSession.
                                            DbHelper.insert(dbBuyFullGiftCouponDetail)
                                        }
                                    }

                                    // 存储品牌
                                    val brandStrBuilder = StringBuilder("")
                                    if (projectMaster4BuyFullGiftCoupon.isSetBrand && dataMap.containsKey(1017)) {
                                        val projectProductBrandListObj = dataMap[1017]
                                        for (projectProductBrand in projectProductBrandListObj as List<ProjectProductBrand>) {
                                            if (projectProductBrand.projectId == baseProject.id) {
                                                brandStrBuilder.append(projectProductBrand.projectBrandId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品分类
                                    val productCategoryStrBuilder = StringBuilder("")
                                    if (projectMaster4BuyFullGiftCoupon.isSetProductCategory && dataMap.containsKey(1018)) {
                                        val projectProductCategoryListObj =
                                            dataMap[1018]
                                        for (projectProductCategory in projectProductCategoryListObj as List<ProjectProductCategory>) {
                                            if (projectProductCategory.projectId == baseProject.id) {
                                                productCategoryStrBuilder.append(projectProductCategory.projectProductCategoryId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品规格
                                    val standardStrBuilder = StringBuilder("")
                                    // Standard ids come from 1023 with no flag check.
                                    if (dataMap.containsKey(1023)) {
                                        val projectStandard4BuyFullGiftCouponListObj =
                                            dataMap[1023]
                                        for (projectStandard4BuyFullGiftCoupon in projectStandard4BuyFullGiftCouponListObj as List<ProjectStandard4BuyFullGiftCoupon>) {
                                            if (projectStandard4BuyFullGiftCoupon.projectId == baseProject.id) {
                                                standardStrBuilder.append(projectStandard4BuyFullGiftCoupon.productStandardId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储会员卡类型
                                    val memberCardTypeIdStr = StringBuilder("")
                                    val memberCardTypeLevelIdStr = StringBuilder("")
                                    if (dataMap.containsKey(1016)) {
                                        val projectMemberCardTypeListObj = dataMap[1016]
                                        for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                            if (mtype.projectId == baseProject.id) {
                                                memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                            }
                                        }
                                    }

                                    dbBuyFullGiftCouponProject.productBrandIds = brandStrBuilder.toString()
                                    dbBuyFullGiftCouponProject.standardIds = standardStrBuilder.toString()
                                    dbBuyFullGiftCouponProject.productCategoryIds =
                                        productCategoryStrBuilder.toString()
                                    dbBuyFullGiftCouponProject.memberCardTypeIds = memberCardTypeIdStr.toString()
                                    dbBuyFullGiftCouponProject.memberCardTypeLevelIds =
                                        memberCardTypeLevelIdStr.toString()

                                    // Called after all strings are set, with the object that holds
                                    // the id from the insert above.
                                    DbHelper.saveBuyFullGiftCouponProject(dbBuyFullGiftCouponProject)
                                }
                            }
                        }
                    }
                    // Writes a DbBuyFreeProject and its details for each entry in 1027 with a
                    // non-null id equal to the master id. Unlike types 2, 3, 7, 8 and 4, brand and
                    // category ids are gathered here without checking isSetBrand or
                    // isSetProductCategory.
                    9 -> {
                        // 买免
                        if (dataMap.containsKey(1027)) {
                            val projectMaster4BuyFreeListObj = dataMap[1027]
                            for (projectMaster4BuyFree in projectMaster4BuyFreeListObj as List<ProjectMaster4BuyFree>) {
                                if (projectMaster4BuyFree.id != null && projectMaster4BuyFree.id == baseProject.id) {
                                    // 买免主表
                                    val dbBuyFreeProject = DbBuyFreeProject()
                                    dbBuyFreeProject.projectId = baseProject.id

                                    dbBuyFreeProject.sort = baseProject.sort
                                    dbBuyFreeProject.code = baseProject.code
                                    dbBuyFreeProject.name = baseProject.name
                                    dbBuyFreeProject.pyCode = baseProject.pyCode
                                    dbBuyFreeProject.beginDate = baseProject.beginDate
                                    dbBuyFreeProject.endDate = baseProject.endDate
                                    dbBuyFreeProject.beginTime = baseProject.beginTime
                                    dbBuyFreeProject.endTime = baseProject.endTime
                                    dbBuyFreeProject.remark = baseProject.remark
                                    dbBuyFreeProject.periodType = baseProject.periodType
                                    dbBuyFreeProject.periodDays = baseProject.periodDays
                                    dbBuyFreeProject.exceptDays = baseProject.exceptDays
                                    dbBuyFreeProject.useRangeType = baseProject.useRangeType
                                    dbBuyFreeProject.isLimitMemberConsumeTimes =
                                        baseProject.isLimitMemberConsumeTimes
                                    // The new object is inserted with a null id and gets its id
                                    // from the insert. The detail loop below reads that id.
                                    dbBuyFreeProject.id = null
                                    dbBuyFreeProject.promotionType = projectMaster4BuyFree.promotionType
                                    dbBuyFreeProject.reduceType = projectMaster4BuyFree.reduceType
                                    dbBuyFreeProject.isAllProduct = projectMaster4BuyFree.isAllProduct
                                    dbBuyFreeProject.isSetBrand = projectMaster4BuyFree.isSetBrand
                                    dbBuyFreeProject.isSetProductCategory = projectMaster4BuyFree.isSetProductCategory

                                    // 存储品牌
                                    val brandStrBuilder = StringBuilder("")
                                    // No isSetBrand check here, so every brand link with this
                                    // projectId is included whatever the flag says.
                                    if (dataMap.containsKey(1017)) {
                                        val projectProductBrandListObj =
                                            dataMap[1017]
                                        for (projectProductBrand in projectProductBrandListObj as List<ProjectProductBrand>) {
                                            if (projectProductBrand.projectId == baseProject.id) {
                                                brandStrBuilder.append(projectProductBrand.projectBrandId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品分类
                                    val projectProductCategoryStrBuilder = StringBuilder("")
                                    if (dataMap.containsKey(1018)) {
                                        val projectProductCategoryListObj =
                                            dataMap[1018]
                                        for (projectProductCategory in projectProductCategoryListObj as List<ProjectProductCategory>) {
                                            if (projectProductCategory.projectId == baseProject.id) {
                                                projectProductCategoryStrBuilder.append(projectProductCategory.projectProductCategoryId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品规格
                                    val standardStrBuilder = StringBuilder("")
                                    if (dataMap.containsKey(1026)) {
                                        val projectStandard4BuyFreeListObj =
                                            dataMap[1026]
                                        for (projectStandard4BuyFree in projectStandard4BuyFreeListObj as List<ProjectStandard4BuyFree>) {
                                            if (projectStandard4BuyFree.projectId == baseProject.id) {
                                                standardStrBuilder.append(projectStandard4BuyFree.productStandardId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储会员卡类型
                                    val memberCardTypeIdStr = StringBuilder("")
                                    val memberCardTypeLevelIdStr = StringBuilder("")
                                    if (dataMap.containsKey(1016)) {
                                        val projectMemberCardTypeListObj = dataMap[1016]
                                        for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                            if (mtype.projectId == baseProject.id) {
                                                memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                            }
                                        }
                                    }

                                    dbBuyFreeProject.productBrandIds = brandStrBuilder.toString()
                                    dbBuyFreeProject.standardIds = standardStrBuilder.toString()
                                    dbBuyFreeProject.productCategoryIds = projectProductCategoryStrBuilder.toString()
                                    dbBuyFreeProject.memberCardTypeIds = memberCardTypeIdStr.toString()
                                    dbBuyFreeProject.memberCardTypeLevelIds =
                                        memberCardTypeLevelIdStr.toString()

                                    // Inserted after the strings are set and before the details,
                                    // so dbBuyFreeProject.id is available for them.
                                    DbHelper.insertNotClearDaoSession(dbBuyFreeProject)

                                    // 买免详情
                                    for (bean in projectMaster4BuyFree.projectMaster4BuyFreeDetailList) {
                                        DbHelper.insertNotClearDaoSession(
                                                DbBuyFreeDetail(
                                                        null,
                                                        bean.id!!,
                                                        bean.projectId!!,
                                                        bean.buyTotal,
                                                        bean.freeTotal,
                                                        dbBuyFreeProject.id
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Same pattern as type 9 for DbBuyGiftProject: copy the header fields, build
                    // the id strings without flag checks, insert, and then insert one
                    // DbBuyGiftDetail per detail entry using the new project id.
                    5 -> {
                        // 买赠
                        if (dataMap.containsKey(1014)) {
                            val projectMaster4BuyGiftListObj = dataMap[1014]
                            for (projectMaster4BuyGift in projectMaster4BuyGiftListObj as List<ProjectMaster4BuyGift>) {
                                if (projectMaster4BuyGift.id == baseProject.id) {
                                    val dbBuyGiftProject = DbBuyGiftProject()
                                    dbBuyGiftProject.projectId = baseProject.id

                                    dbBuyGiftProject.sort = baseProject.sort
                                    dbBuyGiftProject.code = baseProject.code
                                    dbBuyGiftProject.name = baseProject.name
                                    dbBuyGiftProject.pyCode = baseProject.pyCode
                                    dbBuyGiftProject.beginDate = baseProject.beginDate
                                    dbBuyGiftProject.endDate = baseProject.endDate
                                    dbBuyGiftProject.beginTime = baseProject.beginTime
                                    dbBuyGiftProject.endTime = baseProject.endTime
                                    dbBuyGiftProject.remark = baseProject.remark
                                    dbBuyGiftProject.periodType = baseProject.periodType
                                    dbBuyGiftProject.periodDays = baseProject.periodDays
                                    dbBuyGiftProject.exceptDays = baseProject.exceptDays
                                    dbBuyGiftProject.useRangeType = baseProject.useRangeType
                                    dbBuyGiftProject.isLimitMemberConsumeTimes =
                                        baseProject.isLimitMemberConsumeTimes

                                    // Cleared before the insert, so the row gets its id from the
                                    // insert. Each DbBuyGiftDetail below then reads that id.
                                    dbBuyGiftProject.id = null
                                    dbBuyGiftProject.preferentialType = projectMaster4BuyGift.preferentialType
                                    dbBuyGiftProject.buyNum = projectMaster4BuyGift.buyNum
                                    dbBuyGiftProject.giveWay = projectMaster4BuyGift.giveWay
                                    dbBuyGiftProject.isMultiple = projectMaster4BuyGift.isMultiple
                                    dbBuyGiftProject.isAllProduct = projectMaster4BuyGift.isAllProduct
                                    dbBuyGiftProject.isSetBrand = projectMaster4BuyGift.isSetBrand
                                    dbBuyGiftProject.isSetProductCategory = projectMaster4BuyGift.isSetProductCategory
                                    dbBuyGiftProject.isSuperpositionPromotion =
                                        projectMaster4BuyGift.isSuperpositionPromotion

                                    // 存储品牌
                                    val brandStrBuilder = StringBuilder("")
                                    // As in type 9, brand links are gathered without checking
                                    // isSetBrand.
                                    if (dataMap.containsKey(1017)) {
                                        val projectProductBrandListObj =
                                                dataMap[1017]
                                        for (projectProductBrand in projectProductBrandListObj as List<ProjectProductBrand>) {
                                            if (projectProductBrand.projectId == baseProject.id) {
                                                brandStrBuilder.append(projectProductBrand.projectBrandId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品分类
                                    val projectProductCategoryStrBuilder = StringBuilder("")
                                    if (dataMap.containsKey(1018)) {
                                        val projectProductCategoryListObj =
                                                dataMap[1018]
                                        for (projectProductCategory in projectProductCategoryListObj as List<ProjectProductCategory>) {
                                            if (projectProductCategory.projectId == baseProject.id) {
                                                projectProductCategoryStrBuilder.append(projectProductCategory.projectProductCategoryId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储商品规格
                                    val standardStrBuilder = StringBuilder("")
                                    if (dataMap.containsKey(1024)) {
                                        val projectStandard4BuyGiftListObj =
                                                dataMap[1024]
                                        for (projectStandard4BuyGift in projectStandard4BuyGiftListObj as List<ProjectStandard4BuyGift>) {
                                            if (projectStandard4BuyGift.projectId == baseProject.id) {
                                                standardStrBuilder.append(projectStandard4BuyGift.productStandardId.toString() + ",")
                                            }
                                        }
                                    }

                                    // 存储会员卡类型
                                    val memberCardTypeIdStr = StringBuilder("")
                                    val memberCardTypeLevelIdStr = StringBuilder("")
                                    if (dataMap.containsKey(1016)) {
                                        val projectMemberCardTypeListObj = dataMap[1016]
                                        for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                            if (mtype.projectId == baseProject.id) {
                                                memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                            }
                                        }
                                    }

                                    dbBuyGiftProject.productBrandIds = brandStrBuilder.toString()
                                    dbBuyGiftProject.standardIds = standardStrBuilder.toString()
                                    dbBuyGiftProject.productCategoryIds =
                                        projectProductCategoryStrBuilder.toString()
                                    dbBuyGiftProject.memberCardTypeIds = memberCardTypeIdStr.toString()
                                    dbBuyGiftProject.memberCardTypeLevelIds =
                                        memberCardTypeLevelIdStr.toString()

                                    // Has to come before the detail loop, because each
                                    // DbBuyGiftDetail takes dbBuyGiftProject.id.
                                    DbHelper.insertNotClearDaoSession(dbBuyGiftProject)

                                    // 买赠详情
                                    for (bean in projectMaster4BuyGift.projectMaster4BuyGiftsDetaillList) {
                                        DbHelper.insertNotClearDaoSession(
                                                DbBuyGiftDetail(
                                                        null,
                                                        bean.id,
                                                        dbBuyGiftProject.id,
                                                        bean.projectId,
                                                        bean.productStandardId,
                                                        bean.priceMarkup,
                                                        bean.giftsNum
                                                )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Writes a DbFullReduceProject only when its detail list is non-null and
                    // non-empty. A full-reduce promotion with no detail rows is not stored at all.
                    4 -> {
                        // 整单减免
                        if (dataMap.containsKey(1015)) {
                            val projectMaster4FullReduceListObj =
                                    dataMap[1015]
                            // This cast on its own line smart-casts the variable, so the loop
                            // below can treat it as a List of ProjectMaster4FullReduce.
                            projectMaster4FullReduceListObj as List<ProjectMaster4FullReduce>
                            for (fullReduceListObj in projectMaster4FullReduceListObj) {
                                if (fullReduceListObj.id == baseProject.id) {
                                    val fullReductionDetailList = fullReduceListObj.projectMaster4FullReductionDetailList
                                    if (fullReductionDetailList != null && fullReductionDetailList.isNotEmpty()) {
                                        val dbFullReduceProject = DbFullReduceProject(
                                                null,
                                                baseProject.id,
                                                baseProject.sort,
                                                baseProject.code,
                                                baseProject.name,
                                                baseProject.pyCode,
                                                baseProject.projectType,
                                                baseProject.beginDate,
                                                baseProject.endDate,
                                                baseProject.beginTime,
                                                baseProject.endTime,
                                                baseProject.remark,
                                                baseProject.periodType,
                                                baseProject.periodDays,
                                                baseProject.exceptDays,
                                                baseProject.useRangeType,
                                                baseProject.isLimitMemberConsumeTimes,
                                                fullReduceListObj.isAllProduct,
                                                fullReduceListObj.isSetBrand,
                                                fullReduceListObj.isSetProductCategory,
                                                fullReduceListObj.type,
                                                fullReduceListObj.executionMode,
                                                "",
                                                "",
                                                "",
                                                "",
                                                ""
                                        )
                                        // Inserted first so that every DbFullReduceDetail gets
                                        // dbFullReduceProject.id as its last argument.
                                        DbHelper.insertNotClearDaoSession(dbFullReduceProject)

                                        // 满减明细
                                        for (fullReductionDetail in fullReduceListObj.projectMaster4FullReductionDetailList) {
                                            // Each detail stores its reduction condition and
                                            // amount, together with the server ids and the local
                                            // project id.
                                            DbHelper.insertNotClearDaoSession(
                                                    DbFullReduceDetail(
                                                            null,
                                                            fullReductionDetail.id,
                                                            fullReductionDetail.projectId,
                                                            fullReductionDetail.reductionCondition,
                                                            fullReductionDetail.reductionAmount,
                                                            dbFullReduceProject.id
                                                    )
                                            )
                                        }

                                        // 存储品牌
                                        val productBrandIdStr = StringBuilder("")
                                        if (fullReduceListObj.isSetBrand && dataMap.containsKey(1017)) {
                                            val projectProductBrandListObj =
                                                    dataMap[1017]
                                            for (projectProductBrand in projectProductBrandListObj as List<ProjectProductBrand>) {
                                                if (projectProductBrand.projectId == baseProject.id) {
                                                    productBrandIdStr.append(projectProductBrand.projectBrandId.toString() + ",")
                                                }
                                            }
                                        }

                                        // 存储商品分类
                                        val productCategoryIdStr = StringBuilder("")
                                        if (fullReduceListObj.isSetProductCategory && dataMap.containsKey(1018)) {
                                            val projectProductCategoryListObj =
                                                    dataMap[1018]
                                            for (projectProductCategory in projectProductCategoryListObj as List<ProjectProductCategory>) {
                                                if (projectProductCategory.projectId == baseProject.id) {
                                                    productCategoryIdStr.append(projectProductCategory.projectProductCategoryId.toString() + ",")
                                                }
                                            }
                                        }

                                        // 存储商品规格
                                        val standardIdsStr = StringBuilder("")
                                        // Standard ids come from 1025 with no flag check.
                                        if (dataMap.containsKey(1025)) {
                                            val projectStandard4FullReductionListObj =
                                                    dataMap[1025]
                                            for (projectStandard4FullReduction in projectStandard4FullReductionListObj as List<ProjectStandard4FullReduce>) {
                                                if (projectStandard4FullReduction.projectId == baseProject.id) {
                                                    standardIdsStr.append(projectStandard4FullReduction.productStandardId.toString() + ",")
                                                }
                                            }
                                        }

                                        // 存储会员卡类型
                                        val memberCardTypeIdStr = StringBuilder("")
                                        val memberCardTypeLevelIdStr = StringBuilder("")
                                        if (dataMap.containsKey(1016)) {
                                            val projectMemberCardTypeListObj = dataMap[1016]
                                            for (mtype in projectMemberCardTypeListObj as List<ProjectMemberCardType>) {
                                                if (mtype.projectId == baseProject.id) {
                                                    memberCardTypeIdStr.append(mtype.memberCardTypeId.toString() + ",")
                                                    memberCardTypeLevelIdStr.append(mtype.memberCardTypeLevelId.toString() + ",")
                                                }
                                            }
                                        }

                                        dbFullReduceProject.productBrandIds = productBrandIdStr.toString()
                                        dbFullReduceProject.standardIds = standardIdsStr.toString()
                                        dbFullReduceProject.productCategoryIds = productCategoryIdStr.toString()
                                        dbFullReduceProject.memberCardTypeIds = memberCardTypeIdStr.toString()
                                        dbFullReduceProject.memberCardTypeLevelIds =
                                            memberCardTypeLevelIdStr.toString()

                                        // Called last, after all five id strings are set on the
                                        // object that already has its id.
                                        DbHelper.saveFullReduceProject(dbFullReduceProject)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存快捷备注
     */
    private fun saveQuickRemark(quickRemarks: List<QuickRemark>) {
        // Maps each QuickRemark to a DbQuickRemark with a null local id, keeping its server id,
        // store, type, type name and content. Nothing is inserted when the list is empty.
        val dbQuickRemarks = mutableListOf<DbQuickRemark>()
        if (quickRemarks.isNotEmpty()) {
            for (remark in quickRemarks) {
                dbQuickRemarks.add(
                        DbQuickRemark(
                                null,
                                remark.id,
                                remark.storeId,
                                remark.remarkType,
                                remark.remarkTypeName,
                                remark.remarkContent
                        )
                )
            }
        }
        if (dbQuickRemarks.isNotEmpty()) {
            DbHelper.insertDbQuickRemark(dbQuickRemarks)
        }
    }

    /**
     * 保存商品分类
     */
    private fun saveProductCategory(prodCategories: List<ProductCategory>) {
        // The position counter becomes each category's second field, so categories keep the order
        // in which the server sent them. For example, the third category in the list gets position
        // 2.
        val prodCaList = mutableListOf<DbProductCategory>()
        var position: Long = 0
        for (pc in prodCategories) {
            prodCaList.add(
                    DbProductCategory(
                            pc.id.toLong(),
                            position,
                            pc.pId.toLong(),
                            pc.code,
                            pc.name,
                            pc.pyCode,
                            pc.isDeleted,
                            pc.isActive
                    )
            )
            position++
        }
        if (prodCaList.isNotEmpty()) {
            DbHelper.insertDbProductCategory(prodCaList)
        }
    }

    /**
     * 保存商品
     */
    private fun saveProduct(prods: List<Product>) {
        val prodList = mutableListOf<DbProduct>()
        for (prod in prods) {
            // 跳过已删除以及商品属性为 4 的商品
            if (!prod.isDeleted && prod.productAttribute != 4) {
                // A null image URL is stored as "".
                val imgUrl = prod.imgUrl ?: ""

                // The server id, sort and category id are converted to Long; all other fields are
                // copied as received.
                val product = DbProduct(
                        prod.id.toLong(),
                        prod.sort.toLong(),
                        prod.productCategoryId.toLong(),
                        prod.code,
                        prod.name,
                        prod.pyCode,
                        prod.spec,
                        imgUrl,
                        prod.pricingMode,
                        prod.productAttribute,
                        prod.isJoinMemberDiscount,
                        prod.isJoinProject,
                        prod.isAllowDiscount,
                        prod.isAllowGive,
                        prod.isAllowBargain,
                        prod.isAllowLabelPrint,
                        prod.isPoint,
                        prod.isDoublePoint,
                        prod.isAllowPointDeduction,
                        prod.brandId,
                        prod.isDeleted,
                        prod.isActive,
                        prod.isHide,
                        prod.isEnableSerialNumber,
                        prod.model
                )
                prodList.add(product)
            }
        }
        // If every product is skipped, or the list is empty, insertDbProduct is not called.
        if (prodList.isNotEmpty()) {
            DbHelper.insertDbProduct(prodList)
        }
    }

    /**
     * 保存支持销售的商品规格
     */
    private fun saveBusinessScope(businessScopes: List<BusinessScope>) {
        // Stores each scope's standard id and isActive with a null local id. The same scope list
        // also drives the final flag in saveProductStandard.
        val businessList = mutableListOf<DbBusinessScope>()

        for (scope in businessScopes) {
            businessList.add(DbBusinessScope(null, scope.productStandardId, scope.isActive))
        }

        if (businessList.isNotEmpty()) {
            DbHelper.insertDbBusinessScope(businessList)
        }
    }

    /**
     * 子商品（包含在商品内的商品）
     */
    private fun saveChildProduct(childProducts: List<ChildProduct>) {
        // Each child product keeps its component standard id, parent productId (as Long), standard
        // id and name. qty is passed through getSubNumber before it is stored.
        val dbChildProducts = mutableListOf<DbChildProduct>()
        for (child in childProducts) {
            dbChildProducts.add(
                    DbChildProduct(
                            null,
                            child.name,
                            child.code,
                            child.componentProductStandardId,
                            child.productId.toLong(),
                            child.productStandardId,
                            getSubNumber(child.qty),
                            child.productStandardName
                    )
            )
        }

        if (dbChildProducts.isNotEmpty()) {
            DbHelper.insertDbChildProduct(dbChildProducts)
        }
    }

    /**
     * 保存商品规格
     */
    private fun saveProductStandard(prodStandards: List<ProductStandard>, barCodeList: List<StandardBarCode>, scopeList: List<BusinessScope>) {
        // Writes the product standards and, for every standard with no barcode in barCodeList, a
        // default barcode row. Both lists are built in one pass and then inserted in two batches.
        val prodStandardList = mutableListOf<DbProductStandard>()
        val dbStandardBarCodeList = mutableListOf<DbStandardBarCode>()

        // 过滤方式取自经营范围列表第一条记录的 isActive
        val scopeFilterType = if (scopeList.isEmpty()) {
            // An empty scope list gives false, which with the check below makes every standard's
            // final constructor argument true.
            false
        } else {
            // Only the first scope's isActive is used; the isActive values of the other scopes
            // have no effect here.
            scopeList.first().isActive
        }

        // Stands in for any member price the server leaves null.
        val maxPrice = 10000000.0
        for (pStandard in prodStandards) {
            // 判断经营范围列表中是否包含该规格
            val scopeStandard = scopeList.firstOrNull { it.productStandardId == pStandard.id }

            val standard = DbProductStandard(
                    pStandard.id,
                    pStandard.productId,
                    pStandard.standardName,
                    pStandard.standardRelation,
                    pStandard.retailPrice,
                    pStandard.memberPrice ?: maxPrice,
                    pStandard.memberPrice2 ?: maxPrice,
                    pStandard.memberPrice3 ?: maxPrice,
                    pStandard.memberPrice4 ?: maxPrice,
                    pStandard.memberPrice5 ?: maxPrice,
                    pStandard.isHide,
                    if (scopeFilterType) {
                        // When the first scope is active, only the standards listed in the scopes
                        // get true. For example, with scopes [{standard 10, active}], standard 10
                        // gets true and standard 11 gets false.
                        scopeStandard != null
                    } else {
                        // When the first scope is inactive, the result is reversed: listed
                        // standards get false and unlisted ones get true. For example, with scopes
                        // [{standard 10, inactive}], standard 10 gets false and standard 11 gets
                        // true.
                        scopeStandard == null
                    }
            )
            prodStandardList.add(standard)

            // Only used to check whether barcodes exist. The barcodes themselves are saved
            // separately by saveStandardBarCode under key 1004.
            val barCodes = barCodeList.filter { it.baseProductStandardId == pStandard.id }
            // 创建默认条码
            if (barCodes.isEmpty()) {
                // Compared with saveStandardBarCode, this default row has a null id, the standard
                // id in both the product and the base-standard positions, and an empty barcode
                // string.
                dbStandardBarCodeList.add(DbStandardBarCode(null, pStandard.id.toLong(), pStandard.id.toLong(), ""))
            }
        }

        // The two inserts are skipped for empty lists. With an empty prodStandards list, neither
        // table is written.
        if (prodStandardList.isNotEmpty()) {
            DbHelper.insertDbProductStandard(prodStandardList)
        }

        if (dbStandardBarCodeList.isNotEmpty()) {
            DbHelper.insertDbStandardBarCode(dbStandardBarCodeList)
        }
    }

    /**
     * 保存规格条码
     */
    private fun saveStandardBarCode(standardBarCodes: List<StandardBarCode>) {
        // Copies each barcode with its server id as Long, its product id, its base standard id and
        // its barcode text.
        val barCodeList = mutableListOf<DbStandardBarCode>()
        for (sbc in standardBarCodes) {
            barCodeList.add(
                    DbStandardBarCode(
                            sbc.id.toLong(),
                            sbc.productId,
                            sbc.baseProductStandardId,
                            sbc.barCode
                    )
            )
        }

        if (barCodeList.isNotEmpty()) {
            DbHelper.insertDbStandardBarCode(barCodeList)
        }
    }

    /**
     * 保存支付方式
     */
    private fun savePaymentWay(paymentWays: List<PaymentWay>) {
        // Every payment way is copied field by field, with its server id as the local id.
        val dbPaymentWays = mutableListOf<DbPaymentWay>()
        for (way in paymentWays) {
            val dbPaymentWay = DbPaymentWay(
                    way.id,
                    way.sort,
                    way.code,
                    way.name,
                    way.pyCode,
                    way.remark,
                    way.isOpenMoneyBox,
                    way.paymentWayType,
                    way.isPreset,
                    way.shortcutKey
            )
            dbPaymentWays.add(dbPaymentWay)
        }

        // Unlike most save helpers here, this is called even when the list is empty.
        DbHelper.insertDbPaymentWay(dbPaymentWays)
    }

    /**
     * 保存用户记录
     */
    private fun saveUserPassword(userPasswords: List<User>) {
        // The salt and password fields are stored exactly as received.
        val dbUsers = mutableListOf<DbUser>()

        for (userPassword in userPasswords) {
            val user = DbUser(
                    userPassword.id,
                    userPassword.name,
                    userPassword.userName,
                    userPassword.posClientSalt,
                    userPassword.posClientPassword,
                    userPassword.productMinDiscountPercent,
                    userPassword.billMinDiscountPercent,
                    userPassword.billMaxDiscountTotal,
                    userPassword.permission,
                    userPassword.isAllPosRight,
                    userPassword.isBlindShift
            )
            dbUsers.add(user)
        }

        // Called even when the list is empty.
        DbHelper.insertDbUser(dbUsers)
    }

    /**
     * 保存商品品牌信息
     */
    private fun saveBaseProductBrand(baseProductBrands: List<ProductBrand>) {
        // Every brand is copied with its server id and its deleted and active flags.
        val dbProdBrands = mutableListOf<DbProductBrand>()
        for (brand in baseProductBrands) {
            val dbProductBrand = DbProductBrand(
                    brand.id,
                    brand.sort,
                    brand.isIsDeleted,
                    brand.isIsActive,
                    brand.brandCode,
                    brand.brandName,
                    brand.pyCode
            )
            dbProdBrands.add(dbProductBrand)
        }

        // Called even when the list is empty.
        DbHelper.insertDbProductBrand(dbProdBrands)
    }

    /**
     * This layout supplies the ImageView and TextView that onActivityCreated and the progress
     * methods look up.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_synchronize_basic_data
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    /**
     * Fetches the ERP setting, which sits between the bill upload and the base-data download. Both
     * the success and the error paths continue to downloadBasicData, so a failure here never stops
     * the sync.
     */
    private fun getErpSetting() {
        BaseInfoDataSource.getInstance().getErpSetting(lifecycleOwner, object : HttpObserver<ErpSetting>() {
            override fun onError(errorCode: Int, message: String) {
                "DownloadBasicDataPresenter getErpSetting onError errorCode: $errorCode, message: $message".sendCrashReport()

                // The toast is given a null context, unlike the other toasts in this class.
                showShortToast(null, "ERP设置获取失败")

                downloadBasicData()
            }

            override fun onResult(result: ErpSetting) {
                // Saved through DataManager before the download starts, so the setting is already
                // stored by the time parseBaseData runs.
                DataManager.saveErpSetting(result)

                downloadBasicData()
            }
        })
    }
}
