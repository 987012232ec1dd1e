/*
 * Runs the shop client's startup sync: it checks that the server is reachable and that the device
 * needs no rebinding, fetches docking and ERP settings, downloads 31 lists of base data, rewrites
 * them into the local database, and then pulls changed products before sending the user to the
 * login page. Control passes through a chain of callbacks, tryConnect, isNeedReBind,
 * getDockingPlatform, getErpSetting, downloadData, parseBaseData, getChangeProduct and
 * saveChangeProduct, and each step starts the next from its result or error handler. The
 * downloaded lists are gathered in one map keyed by the TYPE_ constants and handed whole to
 * parseBaseData. That method, with saveBaseProject, turns them into database rows on the io
 * scheduler. The three Rx chains here are tied to the view's lifecycle and are disposed at
 * ON_STOP.
 */
package com.nordenia.pos.shop.phone.page.downloadbasicdata

import android.util.Log

import androidx.lifecycle.Lifecycle

import com.nordenia.pos.shop.phone.PosApp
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
import com.nordenia.pos.shop.phone.db.entity.DbDeliverMan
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
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.UpdateProgressBarMessage
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.BaseInfoApi
import com.nordenia.pos.shop.phone.net.datasource.AuthDataSource
import com.nordenia.pos.shop.phone.net.datasource.BaseInfoDataSource
import com.nordenia.pos.shop.phone.net.entity.BusinessScope
import com.nordenia.pos.shop.phone.net.entity.ChangeProductEntity
import com.nordenia.pos.shop.phone.net.entity.ChildProduct
import com.nordenia.pos.shop.phone.net.entity.DeliverManEntity
import com.nordenia.pos.shop.phone.net.entity.DockingPlatform
import com.nordenia.pos.shop.phone.net.entity.ErpSetting
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.PaymentWay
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
import com.nordenia.pos.shop.phone.net.entity.StandardBarCode
import com.nordenia.pos.shop.phone.net.entity.StoreSetting
import com.nordenia.pos.shop.phone.net.entity.TenantSetting
import com.nordenia.pos.shop.phone.net.entity.User
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showLongToast
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Presenter behind the base-data download page. It holds no data between steps except the
 * isDownloadNormal flag and the view. Each step's map or entity is passed on as an argument, so a
 * step can only run after the one that produces its input.
 */
class DownloadBasicDataPresenter(view: DownloadBasicDataContract.View) : DownloadBasicDataContract.Presenter {

    //基础数据是否下载正常
    private var isDownloadNormal = true
    /**
     * Keys for the dataMap that downloadData fills and parseBaseData and saveBaseProject read.
     * Only equality between keys matters, so a new kind of list needs a fresh value here, a branch
     * in onNext that stores under it, and a reader that looks it up.
     */
    companion object {
        const val TYPE_PRODUCT_CATEGORY = 1001
        const val TYPE_PRODUCT = 1002
        const val TYPE_PRODUCT_STANDARD = 1003
        const val TYPE_STANDARD_BAR_CODE = 1004
        const val TYPE_PAYMENT_WAY = 1005
        const val TYPE_USER = 1006
        const val TYPE_PROJECT_MASTER = 1007
        const val TYPE_PROJECT_MASTER_DISCOUNT = 1008
        const val TYPE_PROJECT_MASTER_SPECIAL_PRICE = 1009
        const val TYPE_PROJECT_MASTER_MULTIPLE_SPECIAL_PRICE = 1010
        const val TYPE_PROJECT_MASTER_BUY_FULL = 1011
        const val TYPE_PROJECT_MASTER_COMBINATION = 1012
        const val TYPE_PROJECT_MASTER_BUY_FULL_GIFT_COUPON = 1013
        const val TYPE_PROJECT_MASTER_BUY_GIFT = 1014
        const val TYPE_PROJECT_MASTER_FULL_REDUCE = 1015
        const val TYPE_PROJECT_VIP_TYPE_LEVEL = 1016
        const val TYPE_PROJECT_PRODUCT_BRAND = 1017
        const val TYPE_PROJECT_PRODUCT_CATEGORY = 1018
        const val TYPE_PROJECT_DISCOUNT_STANDARD = 1019
        const val TYPE_PROJECT_SPECIAL_PRICE_STANDARD = 1020
        const val TYPE_PROJECT_MULTIPLE_SPECIAL_PRICE_STANDARD = 1021
        const val TYPE_PROJECT_BUY_FULL_STANDARD = 1022
        const val TYPE_PROJECT_BUY_FULL_GIFT_COUPON_STANDARD = 1023
        const val TYPE_PROJECT_BUY_GIFT_STANDARD = 1024
        const val TYPE_PROJECT_FULL_REDUCE_STANDARD = 1025
        const val TYPE_PROJECT_BUY_FREE_STANDARD = 1026
        const val TYPE_PROJECT_MASTER_BUY_FREE = 1027
        const val TYPE_TENANT_SETTING = 1028
        const val TYPE_STORE_SETTING = 1029
        const val TYPE_BASE_PRODUCT_BRAND = 1030
        const val TYPE_QUICK_REMARK = 1031
        const val TYPE_CHILD_PRODUCT = 1032 //子商品信息
        const val TYPE_BUSINESS_SCOPE = 1033 //经营范围
        const val TYPE_DELIVER_MAN = 1034 //配送员
    }

    /**
     * The contract view supplies the lifecycleOwner for every request and subscription, and it
     * receives every page switch, toast-free failure message and navigation call made by this
     * presenter.
     */
    override var view: DownloadBasicDataContract.View = view

    /**
     * Entry point of the sync chain. A successful round trip marks the network as available and
     * moves on to the rebind check. Any error marks it unavailable and shows the error page, and
     * nothing further is requested.
     */
    override fun tryConnect(){
        AuthDataSource.getInstance().tryConnect(view.lifecycleOwner, object: HttpObserver<Any>(){
            override fun onResult(result: Any) {
                BuglyLog.d("tryConnect", "onResult")
                // The flag is set before isNeedReBind is started, so code reached through later
                // steps already sees the network as available.
                SettingManager.netWorkAvailable = true
                isNeedReBind()
            }

            // The error code and message go to the crash report as text. The chain stops here, so
            // the download only restarts if tryConnect is called again.
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DownloadBasicDataPresenter tryConnect onError errorCode: $errorCode, message: $message")
                SettingManager.netWorkAvailable = false
                view.switchPageUi(DownloadBasicDataActivity.PageType.ERROR)
            }
        })
    }

    /**
     * Asks the server whether the device must be bound again. A true result ends the flow with
     * view.doFinished and nothing is downloaded. False continues with getDockingPlatform.
     */
    override fun isNeedReBind(){
        BaseInfoDataSource.getInstance().isNeedReBind(view.lifecycleOwner, object: HttpObserver<Boolean>(){
            override fun onResult(result: Boolean) {
                BuglyLog.i("isNeedReBind", "isNeedReBind: $result")
                if(result){
                    //需要重新绑定
                    view.doFinished()
                }else{
                    //不需要重新绑定
                    getDockingPlatform()
                }
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DownloadBasicDataPresenter isNeedReBind onError errorCode: $errorCode, message: $message")
                // A disabled-store error is handled apart from other failures: the server's
                // message is shown as a long toast and the app exits, so the error page is never
                // shown for that case.
                if(errorCode == HttpObserver.CODE_STORE_DISABLE){
                    //门店停用
                    showLongToast(PosApp.app, message)
                    view.exitApp()
                    return
                }

                // Every other failure, including network errors, leaves the user on the error page
                // and ends the chain.
                view.switchPageUi(DownloadBasicDataActivity.PageType.ERROR)
            }

        })
    }


    /**
     * Fetches the take-out docking configuration and stores it through DataManager. The result is
     * optional: both the success and error handlers go on to getErpSetting, so a failure here only
     * loses the docking data.
     */
    private fun getDockingPlatform(){
        BaseInfoDataSource.getInstance().getDockingPlatform(view.lifecycleOwner, object: HttpObserver<DockingPlatform>(){
            override fun onResult(result: DockingPlatform) {
                DataManager.saveTakeOutDocking(result)
                getErpSetting()
            }

            // The docking data is treated as optional, so the chain continues exactly as on
            // success, only without saving anything.
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DownloadBasicDataPresenter getDockingPlatform onError errorCode: $errorCode, message: $message")
                getErpSetting()
            }
        })
    }


    /**
     * Downloads all base-data lists in one sequential Rx chain and collects them in a local map
     * keyed by data type. When the stream completes with every response successful, the map goes
     * to parseBaseData. If the stream errors, the method goes straight to getChangeProduct, and
     * the local database is left as it was.
     */
    override fun downloadData(){
        // The map is created per call and is only reachable from this call's observer and the
        // parseBaseData call it makes. A type whose response was empty never gets a key, and the
        // readers' containsKey checks skip that type.
        val dataMap: HashMap<Int, List<*>> = HashMap()
        val baseInfoApi: BaseInfoApi = NetManager.netManagerInstance.createService(BaseInfoApi::class.java)
        // concatArray subscribes to each request only after the previous one has completed, so the
        // requests run one after another in this order, and one failing request ends the whole
        // stream. The subscribeOn call places the subscription on the io scheduler, and observeOn
        // delivers every callback, with its writes to dataMap, on the main thread.
        val observable = Observable.concatArray<HttpModel<out List<*>>>(
            baseInfoApi.getProductCategoryList(),
            baseInfoApi.childProduct,//子商品信息
            baseInfoApi.businessScope,//经营范围
            baseInfoApi.paymentWayList,
            baseInfoApi.userPasswordList,
            baseInfoApi.projectMasterList,
            baseInfoApi.projectMaster4DiscountList,
            baseInfoApi.projectMaster4SpecialPriceList,
            baseInfoApi.projectMaster4MultipleSpecialPrice,
            baseInfoApi.projectMaster4BuyFullList,
            baseInfoApi.projectMaster4CombinationList,
            baseInfoApi.projectMaster4BuyFullGiftsCouponList,
            baseInfoApi.projectMaster4BuyFreeList,
            baseInfoApi.projectMaster4BuyGiftsList,
            baseInfoApi.projectMaster4FullReduceList,
            baseInfoApi.projectMemberCardTypeLevelList,
            baseInfoApi.projectProductCategoryList,
            baseInfoApi.projectProductBrandList,
            baseInfoApi.projectProductStandard4DiscountList,
            baseInfoApi.projectProductStandard4SpecialPriceList,
            baseInfoApi.projectProductStandard4N2SpecialPriceList,
            baseInfoApi.projectProductStandard4BuyFullList,
            baseInfoApi.projectProductStandard4BuyFullGiftsCouponList,
            baseInfoApi.projectProductStandard4BuyFreeList,
            baseInfoApi.projectProductStandard4BuyGiftsList,
            baseInfoApi.projectProductStandard4FullReduceList,
            baseInfoApi.tenantSetting,
            baseInfoApi.storeSetting,
            baseInfoApi.baseBrandList,
            baseInfoApi.quickRemark,
            baseInfoApi.storeDeliverManList
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        // The subscription is disposed when the view's lifecycle reaches ON_STOP. After that no
        // further requests run and neither parseBaseData nor getChangeProduct is started.
        observable.`as`(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(view.lifecycleOwner, Lifecycle.Event.ON_STOP)))
            .subscribe(object : Observer<HttpModel<out List<*>>> {
            override fun onSubscribe(disposable: Disposable) {}

            // Sorts each response into dataMap by the runtime type of its first element instead of
            // by its position in the concat. For example, a list whose first item is a PaymentWay
            // is stored under TYPE_PAYMENT_WAY. Two responses with the same element type would
            // overwrite each other, and a type with no branch below is dropped silently.
            override fun onNext(httpModel: HttpModel<out List<*>>) {
                //判断是否下载正常
                if(!isDownloadNormal) return
                // A response that arrives but is flagged unsuccessful goes to the else branch
                // below. It is not treated like a transport error, which would reach onError
                // through the stream.
                if(httpModel.isSuccess){
                    val dataList: List<*>? = httpModel.result
                    // An empty or null result is skipped without error, and its key stays absent
                    // from dataMap. Later steps then write nothing for that type after
                    // clearBaseData has emptied the tables.
                    if(dataList == null || dataList.isNullOrEmpty()) return
                    val baseData = dataList[0]
                    // Only the element type decides the branch, so each branch must name a
                    // distinct class. Progress events are posted only for some types, and types
                    // such as ProjectMaster update nothing on screen.
                    when (baseData) {
                        is QuickRemark -> {
                            dataMap[TYPE_QUICK_REMARK] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "快捷备注数据下载完成"))
                        }
                        is ProductBrand -> {
                            dataMap[TYPE_BASE_PRODUCT_BRAND] = dataList
                        }
                        is TenantSetting -> {
                            dataMap[TYPE_TENANT_SETTING] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "系统配置数据下载完成"))
                        }
                        is StoreSetting -> {
                            dataMap[TYPE_STORE_SETTING] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "店铺配置数据下载完成"))
                        }
                        is ProductCategory -> {
                            dataMap[TYPE_PRODUCT_CATEGORY] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "商品分类数据下载完成"))
                        }
                        is Product -> {
                            dataMap[TYPE_PRODUCT] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "商品数据下载完成"))
                        }
                        is ProductStandard -> {
                            dataMap[TYPE_PRODUCT_STANDARD] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "商品规格数据下载完成"))
                        }
                        is StandardBarCode -> {
                            Log.e("sdfsfd", "条码数据下载完成")
                            dataMap[TYPE_STANDARD_BAR_CODE] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "规格条码数据下载完成"))
                        }
                        is PaymentWay -> {
                            dataMap[TYPE_PAYMENT_WAY] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "支付方式数据下载完成"))
                        }
                        is User -> {
                            dataMap[TYPE_USER] = dataList
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "用户信息数据下载完成"))
                        }
                        is ProjectMaster -> {
                            // The project master list drives saveBaseProject. Every other project
                            // and standard list is only looked at for masters whose projectType
                            // selects it there.
                            dataMap[TYPE_PROJECT_MASTER] = dataList
                        }
                        is ProjectMaster4Discount -> {
                            dataMap[TYPE_PROJECT_MASTER_DISCOUNT] = dataList
                        }
                        is ProjectMaster4SpecialPrice -> {
                            dataMap[TYPE_PROJECT_MASTER_SPECIAL_PRICE] = dataList
                        }
                        is ProjectMaster4MultipleSpecialPrice -> {
                            dataMap[TYPE_PROJECT_MASTER_MULTIPLE_SPECIAL_PRICE] = dataList
                        }
                        is ProjectMaster4BuyFull -> {
                            dataMap[TYPE_PROJECT_MASTER_BUY_FULL] = dataList
                        }
                        is ProjectMaster4Combination -> {
                            dataMap[TYPE_PROJECT_MASTER_COMBINATION] = dataList
                        }
                        is ProjectMaster4BuyFullGiftCoupon -> {
                            dataMap[TYPE_PROJECT_MASTER_BUY_FULL_GIFT_COUPON] = dataList
                        }
                        is ProjectMaster4BuyFree -> {
                            dataMap[TYPE_PROJECT_MASTER_BUY_FREE] = dataList
                        }
                        is ProjectMaster4BuyGift -> {
                            dataMap[TYPE_PROJECT_MASTER_BUY_GIFT] = dataList
                        }
                        is ProjectMaster4FullReduce -> {
                            dataMap[TYPE_PROJECT_MASTER_FULL_REDUCE] = dataList
                        }
                        is ProjectMemberCardType -> {
                            dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] = dataList
                        }
                        is ProjectProductCategory -> {
                            dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] = dataList
                        }
                        is ProjectProductBrand -> {
                            dataMap[TYPE_PROJECT_PRODUCT_BRAND] = dataList
                        }
                        is ProjectStandard4Discount -> {
                            dataMap[TYPE_PROJECT_DISCOUNT_STANDARD] = dataList
                        }
                        is ProjectStandard4SpecialPrice -> {
                            dataMap[TYPE_PROJECT_SPECIAL_PRICE_STANDARD] = dataList
                        }
                        is ProjectStandard4MultipleSpecialPrice -> {
                            dataMap[TYPE_PROJECT_MULTIPLE_SPECIAL_PRICE_STANDARD] = dataList
                        }
                        is ProjectStandard4BuyFull -> {
                            dataMap[TYPE_PROJECT_BUY_FULL_STANDARD] = dataList
                        }
                        is ProjectStandard4BuyFullGiftCoupon -> {
                            dataMap[TYPE_PROJECT_BUY_FULL_GIFT_COUPON_STANDARD] = dataList
                        }
                        is ProjectStandard4BuyFree -> {
                            dataMap[TYPE_PROJECT_BUY_FREE_STANDARD] = dataList
                        }
                        is ProjectStandard4BuyGift -> {
                            dataMap[TYPE_PROJECT_BUY_GIFT_STANDARD] = dataList
                        }
                        //子商品信息
                        is ChildProduct -> {
                            dataMap[TYPE_CHILD_PRODUCT] = dataList
                        }
                        is ProjectStandard4FullReduce -> {
                            dataMap[TYPE_PROJECT_FULL_REDUCE_STANDARD] = dataList
                            // Arrival of the full-reduce standard list is the only point that
                            // reports progress for the whole promotion group, and it uses a larger
                            // step of 10 where the other types use 5.
                            EventBus.getDefault().post(UpdateProgressBarMessage(10, "营销方案数据下载完成"))
                        }
                        //经营范围
                        is BusinessScope -> {
                            dataMap[TYPE_BUSINESS_SCOPE] = dataList
                        }
                        //配送员
                        is DeliverManEntity -> {
                            dataMap[TYPE_DELIVER_MAN] = dataList
                        }
                    }
                } else {
                    //获取数据失败
                    onError(Throwable("基础数据下载失败"))
                    // onError runs before the flag changes. It reports the error and starts
                    // getChangeProduct at once. The flag then makes every later onNext return
                    // early and makes onComplete skip parseBaseData, so a failed response does not
                    // lead to a partial rewrite of base data.
                    isDownloadNormal = false
                }
            }

            // Called by the stream for transport or parsing failures, or directly from onNext for
            // an unsuccessful response. Either way base data is not rewritten, and the flow goes
            // on to the changed-product download with whatever the database already holds.
            override fun onError(e: Throwable) {
                sendCrashReport(e)
                getChangeProduct()
            }

            // onComplete arrives only after every request in the concat has finished. Parsing is
            // skipped when an unsuccessful response cleared isDownloadNormal, because
            // getChangeProduct was already started from onError in that case.
            override fun onComplete() {
                BuglyLog.i("DownLoadBaseData", "基础数据下载完成")
                if(isDownloadNormal){
                    parseBaseData(dataMap)
                }
            }
        })
    }

    /**
     * 解析基础数据并保存到数据库
     */
    private fun parseBaseData(dataMap:HashMap<Int, List<*>>){
        // Replaces the local base data with the downloaded lists on the io scheduler.
        // clearBaseData runs before the try, but Observable.create still routes an exception
        // thrown there to the observer's onError.
        val observable = Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            //清空基础数据
            DbHelper.clearBaseData(false)
            // Any exception in the saves or in saveBaseProject is caught and sent to onError. Once
            // onError is emitted the emitter is disposed, so the onNext and onComplete calls after
            // the catch are dropped and getChangeProduct is not started.
            try{
                // HashMap iteration order is not defined, so these saves must not depend on one
                // another. Project data is written after the loop in saveBaseProject for that
                // reason. Keys for products, standards, bar codes and project lists have no branch
                // here and pass through untouched.
                for ((key, dataList) in dataMap) {
                    when (key) {
                        // The unchecked casts rely on onNext having stored each list under the key
                        // matching its element type. A list stored under the wrong key would fail
                        // in the save method and end the whole parse through onError.
                        TYPE_QUICK_REMARK -> {
                            saveQuickRemark(dataList as List<QuickRemark>)
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "快捷备注数据存储完成"))
                            BuglyLog.i("parseBaseData", "快捷备注数据存储完成")
                        }
                        TYPE_BASE_PRODUCT_BRAND -> {
                            saveBaseProductBrand(dataList as List<ProductBrand>)
                        }
                        // Tenant and store settings both become DbSetting rows in the same table,
                        // so the two lists are appended to each other and not kept apart.
                        TYPE_TENANT_SETTING -> {
                            saveTenantSetting(dataList as List<TenantSetting>)
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "系统设置数据存储完成"))
                            BuglyLog.i("parseBaseData", "系统设置数据存储完成")
                        }
                        TYPE_STORE_SETTING -> {
                            saveStoreSetting(dataList as List<StoreSetting>)
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "店铺设置数据存储完成"))
                            BuglyLog.i("parseBaseData", "店铺设置数据存储完成")
                        }
                        // Category rows take their sort value from their position in the
                        // downloaded list, so the server's order is what the client keeps.
                        TYPE_PRODUCT_CATEGORY -> {
                            saveProductCategory(dataList as List<ProductCategory>)
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "商品分类数据存储完成"))
                            BuglyLog.i("parseBaseData", "商品分类数据存储完成")
                        }
                        TYPE_PAYMENT_WAY -> {
                            savePaymentWay(dataList as List<PaymentWay>)
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "支付方式数据存储完成"))
                            BuglyLog.i("parseBaseData", "支付方式数据存储完成")
                        }
                        TYPE_USER -> {
                            saveUserPassword(dataList as List<User>)
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "用户信息数据存储完成"))
                            BuglyLog.i("parseBaseData", "用户信息数据存储完成")
                        }
                        TYPE_CHILD_PRODUCT -> {
                            saveChildProduct(dataList as List<ChildProduct>)
                            EventBus.getDefault().post(UpdateProgressBarMessage(5, "子商品存储完毕"))
                            BuglyLog.i("parseBaseData", "子商品存储完毕")
                        }
                        // Business scope and deliver-man lists are saved without a progress event,
                        // so the progress display does not advance for them.
                        TYPE_BUSINESS_SCOPE -> {
                            saveBusinessScope(dataList as List<BusinessScope>)
                        }
                        TYPE_DELIVER_MAN -> {
                            saveDeliverMan(dataList as List<DeliverManEntity>)
                        }
                    }
                }

                //营销方案处理
                saveBaseProject(dataMap)
                // This event is posted only after every type in the loop and all promotion
                // projects have been written. An exception before this point skips it.
                EventBus.getDefault().post(UpdateProgressBarMessage(5, "基础数据加载完成"))
                BuglyLog.e("parseBaseData", "存储数据完成")

                // Runs last, after saveBaseProject, which writes its promotion rows through
                // insertNotClearDaoSession. It is skipped when an exception ends the try block
                // early.
                DbConnManager.instance.clearDaoSession()
            }catch (e: Exception){
                // The exception goes to the observer, which reports it and switches to the error
                // page.
                emitter.onError(e)
            }

            // onNext's value is ignored by the observer. Completion is what starts the next step.
            emitter.onNext(true)
            emitter.onComplete()

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // Reacts only to the end of the stream. Completion moves on to the changed-product
        // download, while an error shows the error page and ends the flow, so products are not
        // fetched after a failed parse.
        val observer = object: Observer<Boolean>{
            override fun onSubscribe(disposable: Disposable) {
            }

            override fun onNext(isSuccess: Boolean) {
            }

            // The failure is both printed and sent as a crash report before the page switches, so
            // the cause is kept even though the user only sees the generic error page.
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                sendCrashReport(throwable)
                view.switchPageUi(DownloadBasicDataActivity.PageType.ERROR)
            }

            // getChangeProduct runs only after base data has been saved, so product rows are
            // written into tables that the parse has already rebuilt.
            override fun onComplete() {
                getChangeProduct()
            }
        }
        // As in downloadData, leaving the page disposes this subscription. If the page stops
        // mid-write the work may not finish, and no callback reaches the view.
        observable.`as`(AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(view.lifecycleOwner, Lifecycle.Event.ON_STOP)))
            .subscribe(observer)
    }

    /**
     * Requests the products changed since the stored identification index. Success passes the
     * whole entity to saveChangeProduct. On failure the user is sent to login if a local database
     * file exists, otherwise they are only shown a message to restart the app.
     */
    private fun getChangeProduct(){
        // The stored index tells the server where the last product sync ended. saveChangeProduct
        // treats -1 as the first sync and replaces the product tables completely.
        BaseInfoDataSource.getInstance().getChangeProduct(view.lifecycleOwner, DataManager.getIdentificationIndex(), object: HttpObserver<ChangeProductEntity>(){
            override fun onResult(result: ChangeProductEntity) {
                saveChangeProduct(result)
            }

            // The database file check decides whether the app can still work offline. If it can,
            // the failure message is shown and login follows at once. If it cannot, the user stays
            // on this page.
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DownloadBasicDataPresenter getChangeProduct onError errorCode: $errorCode, message: $message")
                //判断应用的数据库是否存在
                if(DbConnManager.checkDatabaseFileExists(PosApp.app)){
                    //数据库存在
                    view.onDownloadDataFailed("基础数据下载失败，使用本地数据加载")
                    view.skipToLoginPage()
                }else{
                    //数据库不存在
                    view.onDownloadDataFailed("基础数据下载失败,请尝试重启软件")
                }
            }

        })
    }

    /**
     * Writes changed products, standards and bar codes to the database, then advances the stored
     * identification index and sends the user to login. The work runs in onNext of a one-item
     * stream, so the single emitted value only triggers it and is never used.
     */
    private fun saveChangeProduct(changeProductEntity: ChangeProductEntity){
        // observeOn(io) keeps onNext, and all database work in it, on the io thread. The view
        // calls in onError and onComplete are posted to the main thread.
        val subscribe= Observable.just(1).observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
        // The lifecycle binding works as in the other chains. Here disposal at ON_STOP can also
        // stop the database writes, and then the login call in onComplete is skipped.
        val subscribeProxy = subscribe.`as`(
            AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(
                    view.lifecycleOwner,
                    Lifecycle.Event.ON_STOP
                )
            )
        )

        // onNext does the whole write. onError and onComplete post their view calls to the main
        // thread, because they run on the io thread.
        val observer: Observer<Int> = object :
            Observer<Int> {
            override fun onSubscribe(d: Disposable) {

            }

            // The steps run in a set order. Old rows for the listed products are deleted first,
            // new rows are saved next, and the stored index is advanced last. Because the index is
            // saved last, every save method still reads the old value, which on a first sync is
            // -1.
            override fun onNext(integer: Int) {
                val deleteList: MutableList<Long> = ArrayList()
                // Tracks the largest identificationIndex among the returned products, starting
                // from the stored one. With a stored 40 and products carrying 42 and 45, it ends
                // at 45. A list holding only older values leaves it at 40.
                var maxAccountIndex = DataManager.getIdentificationIndex()
                var productIds = ""
                // Builds a comma-separated id list with no trailing comma for the SQL deletes
                // below. For ids 11, 12 and 13 the string becomes 11,12,13. Ids of products
                // flagged deleted are also kept in deleteList.
                for ((i, product) in changeProductEntity.productList.withIndex()) {
                    if (product.identificationIndex > maxAccountIndex) {
                        maxAccountIndex = product.identificationIndex
                    }
                    productIds += product.id
                    if (i < changeProductEntity.productList.size - 1) {
                        productIds += ","
                    }
                    if (product.isDeleted) {
                        deleteList.add(product.id)
                    }
                }
                // An empty product list gives an empty id string, and then nothing is deleted,
                // saved or advanced. The stored index stays as it was and onComplete still goes to
                // login.
                if (productIds.isNotEmpty()) {
                    //首次下载基础数据直接清空商品相关数据
                    if (DataManager.getIdentificationIndex() == -1) {
                        // On the first sync, indicated by a stored index of -1, all product,
                        // standard and bar code rows are removed, not only the listed ids. The
                        // saves below then rebuild the three tables from this response alone.
                        DbConnManager.instance.daoSession().dbProductDao.deleteAll()
                        DbConnManager.instance.daoSession().dbProductStandardDao
                            .deleteAll()
                        DbConnManager.instance.daoSession().dbStandardBarCodeDao.deleteAll()
                    } else {
                        // On later syncs only rows tied to the returned product ids are deleted
                        // from the three tables, using the comma list built above. Products that
                        // did not change keep their rows.
                        DbConnManager.instance.daoSession().database.execSQL(
                            "delete from Db_Product where _Id in (" + productIds + ")"
                        )
                        DbConnManager.instance.daoSession().database.execSQL(
                            "delete from Db_Product_Standard where Product_Id in (" + productIds + ")"
                        )
                        DbConnManager.instance.daoSession().database.execSQL(
                            "delete from Db_Standard_Bar_Code where BAR_CODE_ID in (" + productIds + ")"
                        )
                    }
                    // saveProduct skips products flagged deleted, so a deleted product ends up
                    // with no row: its old row was just removed and nothing new is inserted.
                    saveProduct(changeProductEntity.productList)
                    //需要排除当前删除商品的id
                    val standardList =
                        changeProductEntity.standardList.filterNot { deleteList.contains(it.productId) }
                    // Standards of deleted products are left out so no standard row points at a
                    // removed product. The unfiltered bar code list is passed only to decide
                    // whether a standard needs a default bar code row.
                    saveProductStandard(standardList, changeProductEntity.barCodeList)
                    val barCodeList =
                        changeProductEntity.barCodeList.filterNot { deleteList.contains(it.productId) }
                    // Bar codes of deleted products are left out for the same reason as their
                    // standards.
                    saveStandardBarCode(barCodeList)
                    // The new index is stored only after all three saves have returned, so a
                    // failure in any save leaves the old index and the next sync asks for the same
                    // changes again.
                    DataManager.saveIdentificationIndex(maxAccountIndex)
                }
            }

            // A failure during the write leaves the stored index unchanged. The user is told to
            // restart and is not sent to login.
            override fun onError(throwable: Throwable) {
                throwable.printStackTrace()
                sendCrashReport(throwable)
                AndroidSchedulers.mainThread().scheduleDirect {
                    view.onDownloadDataFailed("基础数据保存失败, 请重启软件")
                }
            }

            // The page only moves to login after the write has finished, including the empty-list
            // case where nothing was written.
            override fun onComplete() {
                AndroidSchedulers.mainThread().scheduleDirect { view.skipToLoginPage() }
            }
        }

        (subscribeProxy as ObservableSubscribeProxy<Int>).subscribe(
            observer
        )
    }

    /**
     * Wraps deleteErrorBill so that more startup database clean-up can be grouped in one call.
     */
    private fun initDealDbData(){
        //清除异常单据
        deleteErrorBill()
    }

    /**
     * Deletes each bill whose state is BillState.STATE_IN_PROCESS, one at a time. A null or empty
     * result from the lookup does nothing.
     */
    private fun deleteErrorBill(){
        var errorBill = DbHelper.getDbScBillByState(BillState.STATE_IN_PROCESS)
        if(errorBill != null && errorBill.isNotEmpty()){
            for(i in 0 until errorBill.size){
                DbHelper.deleteDbScBill(errorBill[i])
            }
        }
    }

    /**
     * Maps each business scope item to a row with a null key, keeping only its standard id and
     * active flag, then inserts them all in one call.
     */
    private fun saveBusinessScope(dataList: List<BusinessScope>){
        val businessScopeList: MutableList<DbBusinessScope> = arrayListOf()
        for(businessScope in dataList){
            //保存数据
            businessScopeList.add(DbBusinessScope(
                null,
                businessScope.productStandardId,
                businessScope.isActive
            ))
        }
        // An empty list skips the insert call completely.
        if(businessScopeList.isNotEmpty()){
            DbHelper.insertDbBusinessScope(businessScopeList)
        }
    }

    /**
     * Copies name, value and description of each tenant setting into a DbSetting row with a null
     * key. A null or empty list writes nothing.
     */
    private fun saveTenantSetting(dataList: List<TenantSetting>?){
        val settingList: MutableList<DbSetting> = arrayListOf()
        if(dataList != null && dataList.isNotEmpty()){
            for(tenantSetting in dataList){
                //保存数据
                settingList.add(DbSetting(
                    null,
                    tenantSetting.name,
                    tenantSetting.value,
                    tenantSetting.description
                ))
            }
        }
        if(settingList.isNotEmpty()){
            DbHelper.insertDbSetting(settingList)
        }
    }

    /**
     * Writes store settings into the same DbSetting table as tenant settings. Rows from both
     * sources sit side by side, and this method does not merge entries that share a name.
     */
    private fun saveStoreSetting(dataList: List<StoreSetting>?){
        val settingList: MutableList<DbSetting> = arrayListOf()
        if(dataList != null && dataList.isNotEmpty()){
            for(storeSetting in dataList){
                //保存数据
                settingList.add(
                    DbSetting(
                    null,
                    storeSetting.name,
                    storeSetting.value,
                    storeSetting.description
                ))
            }
        }
        if(settingList.isNotEmpty()){
            DbHelper.insertDbSetting(settingList)
        }
    }

    /**
     * Copies each quick remark with its server id, store, type and content into a local row with a
     * null key. It inserts them in one batch and skips the call for an empty list.
     */
    private fun saveQuickRemark(dataList: List<QuickRemark>){
        val remarkList: MutableList<DbQuickRemark> = arrayListOf()
        if(dataList != null && dataList.isNotEmpty()){
            for(quickRemark in dataList){
                //保存数据
                remarkList.add(
                    DbQuickRemark(
                    null,
                    quickRemark.id,
                    quickRemark.storeId,
                    quickRemark.remarkType,
                    quickRemark.remarkTypeName,
                    quickRemark.remarkContent
                ))
            }
        }
        if(remarkList.isNotEmpty()){
            DbHelper.insertDbQuickRemark(remarkList)
        }
    }

    /**
     * Writes promotion projects. For each project master it picks the type-specific list by
     * projectType, finds the entries for that master's id, and saves a header row. Related brand,
     * category, standard and member card ids are folded into comma-terminated strings on that row,
     * and detail rows are stored separately. Without a TYPE_PROJECT_MASTER entry nothing is
     * written, however many other project lists were downloaded.
     */
    private fun saveBaseProject(dataMap: HashMap<Int, List<*>>){
        // Every lookup below is a linear scan of a link list per master, so the cost grows with
        // the number of masters times the size of each list.
        if(dataMap.containsKey(TYPE_PROJECT_MASTER)){
            val projectMasterList: List<ProjectMaster> = dataMap[TYPE_PROJECT_MASTER] as List<ProjectMaster>
            //根据营销方案类型存储营销方案信息
            for(projectMaster in projectMasterList){
                // projectType values 1 to 9 each select one promotion kind, shown by the comments
                // on each branch. Any other value hits the else branch and the master is skipped
                // without a row.
                when(projectMaster.projectType){
                    //特价
                    1 -> {
                        //营销方案        规格关系映射
                        if(dataMap.containsKey(TYPE_PROJECT_SPECIAL_PRICE_STANDARD)){
                            // Special price masters use their standard links as the driving list.
                            // One DbPromotionSpecialPrice row is written for each standard linked
                            // to the master, so a master with three standards gives three rows
                            // sharing the master fields.
                            val promotionSpecialPriceList: List<ProjectStandard4SpecialPrice> = dataMap[TYPE_PROJECT_SPECIAL_PRICE_STANDARD] as List<ProjectStandard4SpecialPrice>
                            for(promotionSpecialPrice in promotionSpecialPriceList){
                                // A master with no matching standard link writes no row at all,
                                // even though the master itself was downloaded.
                                if(projectMaster.id == promotionSpecialPrice.projectId){
                                    //处理特价方案
                                    val specialPriceData = DbPromotionSpecialPrice(
                                        null,
                                        projectMaster.id,
                                        projectMaster.sort,
                                        projectMaster.code,
                                        projectMaster.name,
                                        projectMaster.pyCode,
                                        projectMaster.beginDate,
                                        projectMaster.endDate,
                                        projectMaster.beginTime,
                                        projectMaster.endTime,
                                        projectMaster.remark,
                                        projectMaster.periodType,
                                        projectMaster.periodDays,
                                        projectMaster.exceptDays,
                                        projectMaster.useRangeType,
                                        projectMaster.isMemberDiscountUp,
                                        projectMaster.isLimitMemberConsumeTimes,
                                        promotionSpecialPrice.productStandardId,
                                        promotionSpecialPrice.projectPrice,
                                        "",
                                        "",
                                        promotionSpecialPrice.buyProductQty
                                    )
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    // Member card type and level ids are appended pairwise with a
                                    // trailing comma. Links (type 3, level 7) and (type 5, level
                                    // 9) give 3,5, and 7,9, and a master with no links gets empty
                                    // strings.
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    // The member card list is scanned again for every standard row
                                    // of the same master, so each row gets the same two strings.
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    // The two empty string arguments in the constructor are
                                    // placeholders that these setters overwrite before the insert.
                                    specialPriceData.memberCardTypeIds = memberCardTypeIds.toString()
                                    specialPriceData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    // The insert uses the variant that keeps the DAO session open.
                                    // Many rows are written in this loop, and the session is
                                    // cleared once in parseBaseData after all of them.
                                    DbHelper.insertNotClearDaoSession(specialPriceData)
                                }
                            }
                        }
                    }
                    //折扣
                    2 -> {
                        //营销方案        规格关系映射
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_DISCOUNT)){
                            // Discount masters are matched against the discount list by id. Each
                            // match produces exactly one DbPromotionDiscount row, and the
                            // standards are folded into a string instead of giving one row each.
                            val promotionDiscountList: List<ProjectMaster4Discount> = dataMap[TYPE_PROJECT_MASTER_DISCOUNT] as List<ProjectMaster4Discount>
                            for(promotionDiscount in promotionDiscountList){
                                // A discount entry is matched by its own id. The link lists below
                                // are matched by projectId instead.
                                if(promotionDiscount.id == projectMaster.id){
                                    //处理折扣方案
                                    val discountData = DbPromotionDiscount(
                                        null,
                                        projectMaster.id,
                                        projectMaster.sort,
                                        projectMaster.code,
                                        projectMaster.name,
                                        projectMaster.pyCode,
                                        projectMaster.beginDate,
                                        projectMaster.endDate,
                                        projectMaster.beginTime,
                                        projectMaster.endTime,
                                        projectMaster.remark,
                                        projectMaster.periodType,
                                        projectMaster.periodDays,
                                        projectMaster.exceptDays,
                                        projectMaster.useRangeType,
                                        projectMaster.isMemberDiscountUp,
                                        projectMaster.isLimitMemberConsumeTimes,
                                        promotionDiscount.discountPercent,
                                        promotionDiscount.discountConditionTotal,
                                        promotionDiscount.isAllProduct,
                                        promotionDiscount.isSetProductCategory,
                                        promotionDiscount.isSetBrand,
                                        "",
                                        "",
                                        "",
                                        "",
                                        ""
                                    )
                                    //处理参与品牌
                                    var productBrandIds = StringBuilder("")
                                    // Brand ids are collected only when the discount entry has
                                    // isSetBrand set. Otherwise the brand string stays empty even
                                    // if brand links exist for this master.
                                    if(promotionDiscount.isSetBrand && dataMap.containsKey(TYPE_PROJECT_PRODUCT_BRAND)){
                                        val promotionProductBrandList: List<ProjectProductBrand> = dataMap[TYPE_PROJECT_PRODUCT_BRAND] as List<ProjectProductBrand>
                                        for(promotionProductBrand in promotionProductBrandList){
                                            if(promotionProductBrand.projectId == projectMaster.id){
                                                productBrandIds.append("${promotionProductBrand.projectBrandId},")
                                            }
                                        }
                                    }
                                    //处理参与商品分类
                                    var productCategoryIds = StringBuilder("")
                                    if(promotionDiscount.isSetProductCategory && dataMap.containsKey(TYPE_PROJECT_PRODUCT_CATEGORY)){
                                        val promotionProductCategoryList: List<ProjectProductCategory> = dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] as List<ProjectProductCategory>
                                        for(promotionProductCategory in promotionProductCategoryList){
                                            if(promotionProductCategory.projectId == projectMaster.id){
                                                productCategoryIds.append("${promotionProductCategory.projectProductCategoryId},")
                                            }
                                        }
                                    }
                                    //处理参与规格
                                    var standardIds = StringBuilder("")
                                    // Standard ids are collected whatever the isAllProduct,
                                    // isSetBrand and isSetProductCategory flags say, so a discount
                                    // can carry both a standard string and the flags.
                                    if(dataMap.containsKey(TYPE_PROJECT_DISCOUNT_STANDARD)){
                                        val discountStandardList: List<ProjectStandard4Discount> = dataMap[TYPE_PROJECT_DISCOUNT_STANDARD] as List<ProjectStandard4Discount>
                                        for(discountStandard in discountStandardList){
                                            if(discountStandard.projectId == projectMaster.id){
                                                standardIds.append("${discountStandard.productStandardId},")
                                            }
                                        }
                                    }
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    // These setters replace the five empty strings passed to the
                                    // constructor. All five are set before the single insert, so
                                    // the stored row has no empty placeholder left unless a list
                                    // had no matches.
                                    discountData.productBrandIds = productBrandIds.toString()
                                    discountData.standardIds = standardIds.toString()
                                    discountData.productCategoryIds = productCategoryIds.toString()
                                    discountData.memberCardTypeIds = memberCardTypeIds.toString()
                                    discountData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    DbHelper.insertNotClearDaoSession(discountData)

                                }
                            }
                        }
                    }
                    //购满
                    3 -> {
                        //营销方案
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_BUY_FULL)){
                            // Buy-full masters differ from discount in having detail rows. The
                            // header is inserted first so that each detail can store the header's
                            // local id, then the header is saved a second time once the id strings
                            // are known.
                            val promotionBuyFullList: List<ProjectMaster4BuyFull> = dataMap[TYPE_PROJECT_MASTER_BUY_FULL] as List<ProjectMaster4BuyFull>
                            for(promotionBuyFull in promotionBuyFullList){
                                if(promotionBuyFull.id == projectMaster.id){
                                    //处理购满方案
                                    val buyFullData = DbBuyFullProject(
                                        null,
                                        projectMaster.id,
                                        projectMaster.sort,
                                        projectMaster.code,
                                        projectMaster.name,
                                        projectMaster.pyCode,
                                        projectMaster.projectType,
                                        projectMaster.beginDate,
                                        projectMaster.endDate,
                                        projectMaster.beginTime,
                                        projectMaster.endTime,
                                        projectMaster.remark,
                                        projectMaster.periodType,
                                        projectMaster.periodDays,
                                        projectMaster.exceptDays,
                                        projectMaster.useRangeType,
                                        projectMaster.isLimitMemberConsumeTimes,
                                        promotionBuyFull.isAllProduct,
                                        promotionBuyFull.isSetBrand,
                                        promotionBuyFull.isSetProductCategory,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        promotionBuyFull.preferentialType
                                    )
                                    // The header is inserted before its id strings are built,
                                    // because the detail rows below read buyFullData.id after this
                                    // insert.
                                    DbHelper.insertNotClearDaoSession(buyFullData)
                                    //处理方案详情
                                    if(promotionBuyFull.projectMaster4BuyFullDetaillList != null && promotionBuyFull.projectMaster4BuyFullDetaillList.isNotEmpty()){
                                        for(buyFullDetail in promotionBuyFull.projectMaster4BuyFullDetaillList){
                                            // Each detail row keeps the server detail id and
                                            // project id, plus the local header id as its last
                                            // field, which ties it to this header row.
                                            DbHelper.insert(DbBuyFullDetail(
                                                null,
                                                buyFullDetail.id,
                                                buyFullDetail.projectId,
                                                buyFullDetail.buyNum,
                                                buyFullDetail.preferential,
                                                buyFullData.id
                                            ))
                                        }
                                    }
                                    //处理参与品牌
                                    var productBrandIds = StringBuilder("")
                                    // As with discount, brand ids depend on isSetBrand and
                                    // category ids on isSetProductCategory.
                                    if(promotionBuyFull.isSetBrand && dataMap.containsKey(TYPE_PROJECT_PRODUCT_BRAND)){
                                        val promotionProductBrandList: List<ProjectProductBrand> = dataMap[TYPE_PROJECT_PRODUCT_BRAND] as List<ProjectProductBrand>
                                        for(promotionProductBrand in promotionProductBrandList){
                                            if(promotionProductBrand.projectId == projectMaster.id){
                                                productBrandIds.append("${promotionProductBrand.projectBrandId},")
                                            }
                                        }
                                    }
                                    //处理参与商品分类
                                    var productCategoryIds = StringBuilder("")
                                    if(promotionBuyFull.isSetProductCategory && dataMap.containsKey(TYPE_PROJECT_PRODUCT_CATEGORY)){
                                        val promotionProductCategoryList: List<ProjectProductCategory> = dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] as List<ProjectProductCategory>
                                        for(promotionProductCategory in promotionProductCategoryList){
                                            if(promotionProductCategory.projectId == projectMaster.id){
                                                productCategoryIds.append("${promotionProductCategory.projectProductCategoryId},")
                                            }
                                        }
                                    }
                                    //处理参与规格
                                    var standardIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_BUY_FULL_STANDARD)){
                                        val buyFullStandardList: List<ProjectStandard4BuyFull> = dataMap[TYPE_PROJECT_BUY_FULL_STANDARD] as List<ProjectStandard4BuyFull>
                                        for(buyFullStandard in buyFullStandardList){
                                            if(buyFullStandard.projectId == projectMaster.id){
                                                standardIds.append("${buyFullStandard.productStandardId},")
                                            }
                                        }
                                    }
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    buyFullData.productBrandIds = productBrandIds.toString()
                                    buyFullData.standardIds = standardIds.toString()
                                    buyFullData.productCategoryIds = productCategoryIds.toString()
                                    buyFullData.memberCardTypeIds = memberCardTypeIds.toString()
                                    buyFullData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    // A second write of the same header object, now carrying the
                                    // brand, standard, category and member card strings. It goes
                                    // through a separate DbHelper method, and what that method
                                    // does is up to DbHelper.
                                    DbHelper.saveBuyFullProject(buyFullData)
                                }
                            }
                        }
                    }
                    //满减
                    4 -> {
                        // Full-reduce masters follow the buy-full pattern. An entry without
                        // reduction details is skipped entirely, and the continue moves on to the
                        // next full-reduce entry, so no header is written for it.
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_FULL_REDUCE)){
                            val promotionFullReduceList: List<ProjectMaster4FullReduce> = dataMap[TYPE_PROJECT_MASTER_FULL_REDUCE] as List<ProjectMaster4FullReduce>
                            for(promotionFullReduce in promotionFullReduceList){
                                if(promotionFullReduce.id == projectMaster.id){
                                    //处理满减方案
                                    if(promotionFullReduce.projectMaster4FullReductionDetailList == null || promotionFullReduce.projectMaster4FullReductionDetailList.isEmpty()) continue
                                    // The type and executionMode fields come from the full-reduce
                                    // entry. Everything before them in the constructor is copied
                                    // from the master, as in the other promotion kinds.
                                    val fullReduceData = DbFullReduceProject(
                                        null,
                                        projectMaster.id,
                                        projectMaster.sort,
                                        projectMaster.code,
                                        projectMaster.name,
                                        projectMaster.pyCode,
                                        projectMaster.projectType,
                                        projectMaster.beginDate,
                                        projectMaster.endDate,
                                        projectMaster.beginTime,
                                        projectMaster.endTime,
                                        projectMaster.remark,
                                        projectMaster.periodType,
                                        projectMaster.periodDays,
                                        projectMaster.exceptDays,
                                        projectMaster.useRangeType,
                                        projectMaster.isLimitMemberConsumeTimes,
                                        promotionFullReduce.isAllProduct,
                                        promotionFullReduce.isSetBrand,
                                        promotionFullReduce.isSetProductCategory,
                                        promotionFullReduce.type,
                                        promotionFullReduce.executionMode,
                                        "",
                                        "",
                                        "",
                                        "",
                                        ""
                                    )
                                    // Inserted before the details so that fullReduceData.id can be
                                    // stored in each detail row below.
                                    DbHelper.insertNotClearDaoSession(fullReduceData)
                                    //处理方案详情
                                    for(fullReduceDetail in promotionFullReduce.projectMaster4FullReductionDetailList){
                                        // Each detail keeps its reduction condition and amount
                                        // together with the local header id as its last field.
                                        DbHelper.insertNotClearDaoSession(DbFullReduceDetail(
                                            null,
                                            fullReduceDetail.id,
                                            fullReduceDetail.projectId,
                                            fullReduceDetail.reductionCondition,
                                            fullReduceDetail.reductionAmount,
                                            fullReduceData.id
                                        ))
                                    }

                                    //处理参与品牌
                                    var productBrandIds = StringBuilder("")
                                    // Brand and category ids again depend on the entry's
                                    // isSetBrand and isSetProductCategory flags.
                                    if(promotionFullReduce.isSetBrand && dataMap.containsKey(TYPE_PROJECT_PRODUCT_BRAND)){
                                        val promotionProductBrandList: List<ProjectProductBrand> = dataMap[TYPE_PROJECT_PRODUCT_BRAND] as List<ProjectProductBrand>
                                        for(promotionProductBrand in promotionProductBrandList){
                                            if(promotionProductBrand.projectId == projectMaster.id){
                                                productBrandIds.append("${promotionProductBrand.projectBrandId},")
                                            }
                                        }
                                    }
                                    //处理参与商品分类
                                    var productCategoryIds = StringBuilder("")
                                    if(promotionFullReduce.isSetProductCategory && dataMap.containsKey(TYPE_PROJECT_PRODUCT_CATEGORY)){
                                        val promotionProductCategoryList: List<ProjectProductCategory> = dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] as List<ProjectProductCategory>
                                        for(promotionProductCategory in promotionProductCategoryList){
                                            if(promotionProductCategory.projectId == projectMaster.id){
                                                productCategoryIds.append("${promotionProductCategory.projectProductCategoryId},")
                                            }
                                        }
                                    }
                                    //处理参与规格
                                    var standardIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_FULL_REDUCE_STANDARD)){
                                        val fullReduceStandardList: List<ProjectStandard4FullReduce> = dataMap[TYPE_PROJECT_FULL_REDUCE_STANDARD] as List<ProjectStandard4FullReduce>
                                        for(fullReduceStandard in fullReduceStandardList){
                                            if(fullReduceStandard.projectId == projectMaster.id){
                                                standardIds.append("${fullReduceStandard.productStandardId},")
                                            }
                                        }
                                    }
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    fullReduceData.productBrandIds = productBrandIds.toString()
                                    fullReduceData.standardIds = standardIds.toString()
                                    fullReduceData.productCategoryIds = productCategoryIds.toString()
                                    fullReduceData.memberCardTypeIds = memberCardTypeIds.toString()
                                    fullReduceData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    // Writes the header again with its id strings, in the same
                                    // order used for buy-full.
                                    DbHelper.saveFullReduceProject(fullReduceData)
                                }
                            }
                        }
                    }
                    //买赠
                    5 -> {
                        //营销方案
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_BUY_GIFT)){
                            // Buy-gift masters build the header with two apply blocks, the first
                            // copying master fields and the second copying gift fields. Id strings
                            // are filled before the single insert, and detail rows follow.
                            val promotionBuyGiftList: List<ProjectMaster4BuyGift> = dataMap[TYPE_PROJECT_MASTER_BUY_GIFT] as List<ProjectMaster4BuyGift>
                            for(promotionBuyGift in promotionBuyGiftList){
                                if(promotionBuyGift.id == projectMaster.id){
                                    //处理买赠方案
                                    val buyGiftData = DbBuyGiftProject().apply {
                                        // The first block copies the master's shared fields.
                                        // Setters with an Is prefix are used for boolean fields
                                        // whose property names begin with is.
                                        projectId = projectMaster.id
                                        sort = projectMaster.sort
                                        code = projectMaster.code
                                        name = projectMaster.name
                                        pyCode = projectMaster.pyCode
                                        beginDate = projectMaster.beginDate
                                        endDate = projectMaster.endDate
                                        beginTime = projectMaster.beginTime
                                        endTime = projectMaster.endTime
                                        remark = projectMaster.remark
                                        periodType = projectMaster.periodType
                                        periodDays = projectMaster.periodDays
                                        exceptDays = projectMaster.exceptDays
                                        useRangeType = projectMaster.useRangeType
                                        setIsLimitMemberConsumeTimes(projectMaster.isLimitMemberConsumeTimes)
                                    }.apply {
                                        // The header id starts as null so the insert assigns a new
                                        // local key, which the detail rows below read.
                                        id = null
                                        preferentialType = promotionBuyGift.preferentialType
                                        buyNum = promotionBuyGift.buyNum
                                        giveWay = promotionBuyGift.giveWay
                                        setIsMultiple(promotionBuyGift.isMultiple)
                                        setIsAllProduct(promotionBuyGift.isAllProduct)
                                        setIsSetBrand(promotionBuyGift.isSetBrand)
                                        setIsSetProductCategory(promotionBuyGift.isSetProductCategory)
                                        setIsSuperpositionPromotion(promotionBuyGift.isSuperpositionPromotion)
                                    }
                                    //营销方案商品类别
                                    //处理参与品牌
                                    var productBrandIds = StringBuilder("")
                                    // Unlike discount, buy-full and full-reduce, brand and
                                    // category ids are collected here whatever isSetBrand and
                                    // isSetProductCategory say. Any link for this master is stored
                                    // even if the flag is off.
                                    if(dataMap.containsKey(TYPE_PROJECT_PRODUCT_BRAND)){
                                        val promotionProductBrandList: List<ProjectProductBrand> = dataMap[TYPE_PROJECT_PRODUCT_BRAND] as List<ProjectProductBrand>
                                        for(promotionProductBrand in promotionProductBrandList){
                                            if(promotionProductBrand.projectId == projectMaster.id){
                                                productBrandIds.append("${promotionProductBrand.projectBrandId},")
                                            }
                                        }
                                    }
                                    //处理参与商品分类
                                    var productCategoryIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_PRODUCT_CATEGORY)){
                                        val promotionProductCategoryList: List<ProjectProductCategory> = dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] as List<ProjectProductCategory>
                                        for(promotionProductCategory in promotionProductCategoryList){
                                            if(promotionProductCategory.projectId == projectMaster.id){
                                                productCategoryIds.append("${promotionProductCategory.projectProductCategoryId},")
                                            }
                                        }
                                    }
                                    //处理参与规格
                                    var standardIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_BUY_GIFT_STANDARD)){
                                        val buyGiftStandardList: List<ProjectStandard4BuyGift> = dataMap[TYPE_PROJECT_BUY_GIFT_STANDARD] as List<ProjectStandard4BuyGift>
                                        for(buyGiftStandard in buyGiftStandardList){
                                            if(buyGiftStandard.projectId == projectMaster.id){
                                                standardIds.append("${buyGiftStandard.productStandardId},")
                                            }
                                        }
                                    }
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    buyGiftData.productBrandIds = productBrandIds.toString()
                                    buyGiftData.standardIds = standardIds.toString()
                                    buyGiftData.productCategoryIds = productCategoryIds.toString()
                                    buyGiftData.memberCardTypeIds = memberCardTypeIds.toString()
                                    buyGiftData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    // The header is inserted once, after its id strings are
                                    // complete. Each detail row then stores buyGiftData.id as its
                                    // second field, which is read after this insert.
                                    DbHelper.insertNotClearDaoSession(buyGiftData)
                                    //处理买赠方案详情
                                    for(buyGiftDetail in promotionBuyGift.projectMaster4BuyGiftsDetaillList){
                                        // Each gift detail keeps the gift standard, price markup
                                        // and gift count, linked to both the server project id and
                                        // the local header id.
                                        DbHelper.insertNotClearDaoSession(DbBuyGiftDetail(
                                            null,
                                            buyGiftDetail.id,
                                            buyGiftData.id,
                                            buyGiftDetail.projectId,
                                            buyGiftDetail.productStandardId,
                                            buyGiftDetail.priceMarkup,
                                            buyGiftDetail.giftsNum
                                        ))
                                    }
                                }
                            }
                        }
                    }
                    //N件N折
                    6 -> {
                        //营销方案        规格关系映射
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_MULTIPLE_SPECIAL_PRICE) && dataMap.containsKey(TYPE_PROJECT_MULTIPLE_SPECIAL_PRICE_STANDARD)){
                            // For N件N折, one header object is shared by the whole master. Both the
                            // master list and the standard list must be present, otherwise the
                            // branch writes nothing for this master.
                            val mspDetail = DbMultipleSpecialPrice().apply {
                                projectId = projectMaster.id
                                sort = projectMaster.sort
                                code = projectMaster.code
                                name = projectMaster.name
                                pyCode = projectMaster.pyCode
                                beginDate = projectMaster.beginDate
                                endDate = projectMaster.endDate
                                beginTime = projectMaster.beginTime
                                endTime = projectMaster.endTime
                                remark = projectMaster.remark
                                periodType = projectMaster.periodType
                                periodDays = projectMaster.periodDays
                                exceptDays = projectMaster.exceptDays
                                useRangeType = projectMaster.useRangeType
                                setIsLimitMemberConsumeTimes(projectMaster.isLimitMemberConsumeTimes)
                            }
                            val promotionMultipleSpecialPriceList: List<ProjectMaster4MultipleSpecialPrice> = dataMap[TYPE_PROJECT_MASTER_MULTIPLE_SPECIAL_PRICE] as List<ProjectMaster4MultipleSpecialPrice>
                            for(multipleSpecialPrice in promotionMultipleSpecialPriceList){
                                // times is taken from the multiple special price entry whose id
                                // matches the master. If several match, the last one wins, and if
                                // none match times keeps the object's default.
                                if(multipleSpecialPrice.id == projectMaster.id) mspDetail.times = multipleSpecialPrice.times
                            }

                            //处理会员卡种类与卡等级
                            var memberCardTypeIds = StringBuilder("")
                            var memberCardTypeLevelIds = StringBuilder("")
                            if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                    if(promotionVipTypeLevel.projectId == projectMaster.id){
                                        memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                        memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                    }
                                }
                            }
                            // The member card strings are set once on the shared object before the
                            // standard loop, so every row inserted below carries the same values.
                            mspDetail.memberCardTypeIds = memberCardTypeIds.toString()
                            mspDetail.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                            //处理参与规格
                            val promotionMultipleSpecialPriceStandardList: List<ProjectStandard4MultipleSpecialPrice> = dataMap[TYPE_PROJECT_MULTIPLE_SPECIAL_PRICE_STANDARD] as List<ProjectStandard4MultipleSpecialPrice>
                            for(multipleSpecialPriceStandard in promotionMultipleSpecialPriceStandardList){
                                // One row is inserted per linked standard by resetting the shared
                                // object's id to null, then overwriting productStandardId and
                                // projectPrice before each insert. A master linked to standards A
                                // and B gives two rows that differ only in those two fields and
                                // their new keys.
                                if(multipleSpecialPriceStandard.projectId == projectMaster.id){
                                    //插入N件N折主体
                                    mspDetail.id = null
                                    mspDetail.productStandardId = multipleSpecialPriceStandard.productStandardId
                                    mspDetail.projectPrice = multipleSpecialPriceStandard.projectPrice
                                    // Because the same object is reused, its id after this insert
                                    // is overwritten by the null assignment on the next pass.
                                    DbHelper.insertNotClearDaoSession(mspDetail)

                                }
                            }

                        }

                    }
                    //组合
                    7 -> {
                        // Combination masters copy master and combination fields in one apply
                        // block, store brand, category and member card strings but no standard
                        // string, then insert detail rows holding the combined standards and
                        // quantities.
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_COMBINATION)){
                            val promotionCombinationList: List<ProjectMaster4Combination> = dataMap[TYPE_PROJECT_MASTER_COMBINATION] as List<ProjectMaster4Combination>
                            for(promotionCombination in promotionCombinationList){
                                if(promotionCombination.id == projectMaster.id){
                                    //处理组合方案
                                    val combinationData = DbCombinationProject().apply {
                                        // projectType is copied here, while buy-gift and buy-free
                                        // do not copy it onto their headers.
                                        projectId = projectMaster.id
                                        sort = projectMaster.sort
                                        code = projectMaster.code
                                        name = projectMaster.name
                                        pyCode = projectMaster.pyCode
                                        projectType = projectMaster.projectType
                                        beginDate = projectMaster.beginDate
                                        endDate = projectMaster.endDate
                                        beginTime = projectMaster.beginTime
                                        endTime = projectMaster.endTime
                                        remark = projectMaster.remark
                                        periodType = projectMaster.periodType
                                        periodDays = projectMaster.periodDays
                                        exceptDays = projectMaster.exceptDays
                                        useRangeType = projectMaster.useRangeType
                                        setIsLimitMemberConsumeTimes(projectMaster.isLimitMemberConsumeTimes)
                                        setIsAllProduct(promotionCombination.isAllProduct)
                                        setIsSetBrand(promotionCombination.isSetBrand)
                                        setIsSetProductCategory(promotionCombination.isSetProductCategory)

                                        type = promotionCombination.type
                                        specialPriceOrDiscount = promotionCombination.specialPriceOrDiscount
                                        promotionStyle = promotionCombination.promotionStyle
                                        chooseNumber = promotionCombination.chooseNumber
                                        // promotionTotal starts at 0.0 on every stored combination
                                        // header, whatever the downloaded entry holds.
                                        promotionTotal = 0.0
                                    }

                                    //营销方案商品类别
                                    //处理参与品牌
                                    var productBrandIds = StringBuilder("")
                                    // Brand and category ids depend on isSetBrand and
                                    // isSetProductCategory, as in discount.
                                    if(promotionCombination.isSetBrand && dataMap.containsKey(TYPE_PROJECT_PRODUCT_BRAND)){
                                        val promotionProductBrandList: List<ProjectProductBrand> = dataMap[TYPE_PROJECT_PRODUCT_BRAND] as List<ProjectProductBrand>
                                        for(promotionProductBrand in promotionProductBrandList){
                                            if(promotionProductBrand.projectId == projectMaster.id){
                                                productBrandIds.append("${promotionProductBrand.projectBrandId},")
                                            }
                                        }
                                    }
                                    //处理参与商品分类
                                    var productCategoryIds = StringBuilder("")
                                    if(promotionCombination.isSetProductCategory && dataMap.containsKey(TYPE_PROJECT_PRODUCT_CATEGORY)){
                                        val promotionProductCategoryList: List<ProjectProductCategory> = dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] as List<ProjectProductCategory>
                                        for(promotionProductCategory in promotionProductCategoryList){
                                            if(promotionProductCategory.projectId == projectMaster.id){
                                                productCategoryIds.append("${promotionProductCategory.projectProductCategoryId},")
                                            }
                                        }
                                    }
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    combinationData.productBrandIds = productBrandIds.toString()
                                    combinationData.productCategoryIds = productCategoryIds.toString()
                                    combinationData.memberCardTypeIds = memberCardTypeIds.toString()
                                    combinationData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    // The header is inserted before the detail check, so a
                                    // combination without details still gets a header row. In that
                                    // case the continue skips only its details and moves on to the
                                    // next combination entry.
                                    DbHelper.insertNotClearDaoSession(combinationData)

                                    //处理组合方案详情
                                    if(promotionCombination.ProjectMaster4CombinationDetailList == null || promotionCombination.ProjectMaster4CombinationDetailList.isEmpty()) continue
                                    // Each detail row stores the local header id first, then the
                                    // server detail id, the project id, the standard, the quantity
                                    // and the retail price.
                                    for(combinationDetail in promotionCombination.ProjectMaster4CombinationDetailList){
                                        DbHelper.insertNotClearDaoSession(DbCombinationDetail(
                                            null,
                                            combinationData.id,
                                            combinationDetail.id,
                                            combinationDetail.projectId,
                                            combinationDetail.productStandardId,
                                            combinationDetail.qty,
                                            combinationDetail.retailPrice
                                        ))
                                    }
                                }
                            }
                        }
                    }
                    //购满送券
                    8 -> {
                        //营销方案
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_BUY_FULL_GIFT_COUPON)){
                            // Buy-full gift coupon masters follow the buy-full order: insert the
                            // header, insert coupon detail rows that store its local id, collect
                            // the id strings, then write the header again through
                            // saveBuyFullGiftCouponProject.
                            val promotionBuyFullGiftCouponList: List<ProjectMaster4BuyFullGiftCoupon> = dataMap[TYPE_PROJECT_MASTER_BUY_FULL_GIFT_COUPON] as List<ProjectMaster4BuyFullGiftCoupon>
                            for(promotionBuyFullGiftCoupon in promotionBuyFullGiftCouponList){
                                if(promotionBuyFullGiftCoupon.id == projectMaster.id){
                                    //处理购满送券方案
                                    val buyFullGiftCouponData = DbBuyFullGiftCouponProject(
                                        null,
                                        projectMaster.id,
                                        projectMaster.sort,
                                        projectMaster.code,
                                        projectMaster.name,
                                        projectMaster.pyCode,
                                        projectMaster.projectType,
                                        projectMaster.beginDate,
                                        projectMaster.endDate,
                                        projectMaster.beginTime,
                                        projectMaster.endTime,
                                        projectMaster.remark,
                                        projectMaster.periodType,
                                        projectMaster.periodDays,
                                        projectMaster.exceptDays,
                                        projectMaster.useRangeType,
                                        projectMaster.isLimitMemberConsumeTimes,
                                        promotionBuyFullGiftCoupon.isAllProduct,
                                        promotionBuyFullGiftCoupon.isSetBrand,
                                        promotionBuyFullGiftCoupon.isSetProductCategory,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",

                                        promotionBuyFullGiftCoupon.type,
                                        promotionBuyFullGiftCoupon.qtyOrAmount,
                                        promotionBuyFullGiftCoupon.giftsType
                                    )
                                    // Inserted before its id strings are built so that
                                    // buyFullGiftCouponData.id is available to the coupon detail
                                    // rows.
                                    DbHelper.insertNotClearDaoSession(buyFullGiftCouponData)
                                    //处理方案详情
                                    if(promotionBuyFullGiftCoupon.projectMaster4BuyFullGiftsCouponDetailList != null && promotionBuyFullGiftCoupon.projectMaster4BuyFullGiftsCouponDetailList.isNotEmpty()){
                                        for(buyFullGiftCouponDetail in promotionBuyFullGiftCoupon.projectMaster4BuyFullGiftsCouponDetailList){
                                            // Each coupon detail stores the local header id, the
                                            // server ids, the coupon id and its quantity.
                                            DbHelper.insert(DbBuyFullGiftCouponDetail(
                                                null,
                                                buyFullGiftCouponData.id,
                                                buyFullGiftCouponDetail.id,
                                                buyFullGiftCouponDetail.projectId,
                                                buyFullGiftCouponDetail.couponId,
                                                buyFullGiftCouponDetail.qty
                                            ))
                                        }
                                    }
                                    //处理参与品牌
                                    var productBrandIds = StringBuilder("")
                                    // Brand and category collection depends on the entry's flags,
                                    // as in buy-full.
                                    if(promotionBuyFullGiftCoupon.isSetBrand && dataMap.containsKey(TYPE_PROJECT_PRODUCT_BRAND)){
                                        val promotionProductBrandList: List<ProjectProductBrand> = dataMap[TYPE_PROJECT_PRODUCT_BRAND] as List<ProjectProductBrand>
                                        for(promotionProductBrand in promotionProductBrandList){
                                            if(promotionProductBrand.projectId == projectMaster.id){
                                                productBrandIds.append("${promotionProductBrand.projectBrandId},")
                                            }
                                        }
                                    }
                                    //处理参与商品分类
                                    var productCategoryIds = StringBuilder("")
                                    if(promotionBuyFullGiftCoupon.isSetProductCategory && dataMap.containsKey(TYPE_PROJECT_PRODUCT_CATEGORY)){
                                        val promotionProductCategoryList: List<ProjectProductCategory> = dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] as List<ProjectProductCategory>
                                        for(promotionProductCategory in promotionProductCategoryList){
                                            if(promotionProductCategory.projectId == projectMaster.id){
                                                productCategoryIds.append("${promotionProductCategory.projectProductCategoryId},")
                                            }
                                        }
                                    }
                                    //处理参与规格
                                    var standardIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_BUY_FULL_GIFT_COUPON_STANDARD)){
                                        val buyFullGiftCouponStandardList: List<ProjectStandard4BuyFullGiftCoupon> = dataMap[TYPE_PROJECT_BUY_FULL_GIFT_COUPON_STANDARD] as List<ProjectStandard4BuyFullGiftCoupon>
                                        for(buyFullGiftCouponStandard in buyFullGiftCouponStandardList){
                                            if(buyFullGiftCouponStandard.projectId == projectMaster.id){
                                                standardIds.append("${buyFullGiftCouponStandard.productStandardId},")
                                            }
                                        }
                                    }
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    buyFullGiftCouponData.productBrandIds = productBrandIds.toString()
                                    buyFullGiftCouponData.standardIds = standardIds.toString()
                                    buyFullGiftCouponData.productCategoryIds = productCategoryIds.toString()
                                    buyFullGiftCouponData.memberCardTypeIds = memberCardTypeIds.toString()
                                    buyFullGiftCouponData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    // The second write adds the five id strings collected after
                                    // the first insert.
                                    DbHelper.saveBuyFullGiftCouponProject(buyFullGiftCouponData)
                                }
                            }
                        }
                    }
                    //买免
                    9 -> {
                        //营销方案  方案详情
                        if(dataMap.containsKey(TYPE_PROJECT_MASTER_BUY_FREE)){
                            // Buy-free masters are handled like buy-gift: the header is built with
                            // two apply blocks, every id string is set before a single insert, and
                            // detail rows then store the local header id.
                            val promotionBuyFreeList: List<ProjectMaster4BuyFree> = dataMap[TYPE_PROJECT_MASTER_BUY_FREE] as List<ProjectMaster4BuyFree>
                            for(promotionBuyFree in promotionBuyFreeList){
                                if(promotionBuyFree.id == projectMaster.id){
                                    //处理买免方案
                                    val buyFreeData = DbBuyFreeProject().apply {
                                        projectId = projectMaster.id
                                        sort = projectMaster.sort
                                        code = projectMaster.code
                                        name = projectMaster.name
                                        pyCode = projectMaster.pyCode
                                        beginDate = projectMaster.beginDate
                                        endDate = projectMaster.endDate
                                        beginTime = projectMaster.beginTime
                                        endTime = projectMaster.endTime
                                        remark = projectMaster.remark
                                        periodType = projectMaster.periodType
                                        periodDays = projectMaster.periodDays
                                        exceptDays = projectMaster.exceptDays
                                        useRangeType = projectMaster.useRangeType
                                        setIsLimitMemberConsumeTimes(projectMaster.isLimitMemberConsumeTimes)
                                    }.apply {
                                        // A null id lets the insert assign a fresh key, which the
                                        // detail rows read as buyFreeData.id.
                                        id = null
                                        promotionType = promotionBuyFree.promotionType
                                        reduceType = promotionBuyFree.reduceType
                                        setIsAllProduct(promotionBuyFree.isAllProduct)
                                        setIsSetBrand(promotionBuyFree.isSetBrand)
                                        setIsSetProductCategory(promotionBuyFree.isSetProductCategory)
                                    }

                                    //处理参与品牌
                                    var productBrandIds = StringBuilder("")
                                    // Brand and category links are collected here whatever
                                    // isSetBrand and isSetProductCategory say, as in buy-gift.
                                    if(dataMap.containsKey(TYPE_PROJECT_PRODUCT_BRAND)){
                                        val promotionProductBrandList: List<ProjectProductBrand> = dataMap[TYPE_PROJECT_PRODUCT_BRAND] as List<ProjectProductBrand>
                                        for(promotionProductBrand in promotionProductBrandList){
                                            if(promotionProductBrand.projectId == projectMaster.id){
                                                productBrandIds.append("${promotionProductBrand.projectBrandId},")
                                            }
                                        }
                                    }
                                    //处理参与商品分类
                                    var productCategoryIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_PRODUCT_CATEGORY)){
                                        val promotionProductCategoryList: List<ProjectProductCategory> = dataMap[TYPE_PROJECT_PRODUCT_CATEGORY] as List<ProjectProductCategory>
                                        for(promotionProductCategory in promotionProductCategoryList){
                                            if(promotionProductCategory.projectId == projectMaster.id){
                                                productCategoryIds.append("${promotionProductCategory.projectProductCategoryId},")
                                            }
                                        }
                                    }
                                    //处理参与规格
                                    var standardIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_BUY_FREE_STANDARD)){
                                        val buyFreeStandardList: List<ProjectStandard4BuyFree> = dataMap[TYPE_PROJECT_BUY_FREE_STANDARD] as List<ProjectStandard4BuyFree>
                                        for(buyFreeStandard in buyFreeStandardList){
                                            if(buyFreeStandard.projectId == projectMaster.id){
                                                standardIds.append("${buyFreeStandard.productStandardId},")
                                            }
                                        }
                                    }
                                    //处理会员卡种类与卡等级
                                    var memberCardTypeIds = StringBuilder("")
                                    var memberCardTypeLevelIds = StringBuilder("")
                                    if(dataMap.containsKey(TYPE_PROJECT_VIP_TYPE_LEVEL)){
                                        val promotionVipTypeLevelList: List<ProjectMemberCardType> = dataMap[TYPE_PROJECT_VIP_TYPE_LEVEL] as List<ProjectMemberCardType>
                                        for(promotionVipTypeLevel in promotionVipTypeLevelList){
                                            if(promotionVipTypeLevel.projectId == projectMaster.id){
                                                memberCardTypeIds.append("${promotionVipTypeLevel.memberCardTypeId},")
                                                memberCardTypeLevelIds.append("${promotionVipTypeLevel.memberCardTypeLevelId},")
                                            }
                                        }
                                    }
                                    buyFreeData.productBrandIds = productBrandIds.toString()
                                    buyFreeData.standardIds = standardIds.toString()
                                    buyFreeData.productCategoryIds = productCategoryIds.toString()
                                    buyFreeData.memberCardTypeIds = memberCardTypeIds.toString()
                                    buyFreeData.memberCardTypeLevelIds = memberCardTypeLevelIds.toString()
                                    // Inserted once, after all id strings are complete. The detail
                                    // loop below reads buyFreeData.id from this insert.
                                    DbHelper.insertNotClearDaoSession(buyFreeData)
                                    //处理买免方案详情
                                    for(buyFreeDetail in promotionBuyFree.projectMaster4BuyFreeDetailList){
                                        // Each buy-free detail stores its buy and free totals,
                                        // with the local header id as the last field.
                                        DbHelper.insertNotClearDaoSession(DbBuyFreeDetail(
                                            null,
                                            buyFreeDetail.id,
                                            buyFreeDetail.projectId,
                                            buyFreeDetail.buyTotal,
                                            buyFreeDetail.freeTotal,
                                            buyFreeData.id
                                        ))
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        //无效营销
                        continue
                    }
                }
            }

        }
    }


    /**
     * 整合存储商品分类信息到数据库
     * @param dataList
     */
    private fun saveProductCategory(dataList: List<ProductCategory>) {
        // Builds one DbProductCategory per downloaded category and inserts them in one batch.
        val categoryList: MutableList<DbProductCategory> = arrayListOf()
        // The list index becomes the stored sort value, so the third category in the response gets
        // sort 2, whatever ordering fields the server sent.
        for((sort, productCategory) in dataList.withIndex()){
            //保存商品分类
            categoryList.add(DbProductCategory(
                productCategory.id,
                sort.toLong(),
                productCategory.pId,
                productCategory.code,
                productCategory.name,
                productCategory.pyCode,
                productCategory.isDeleted,
                productCategory.isActive
            ))
        }

        //数据库插入数据
        if(categoryList.isNotEmpty()){
            // The insert is skipped for an empty list. Categories were already cleared by
            // clearBaseData, so an empty response leaves the table empty.
            DbHelper.insertDbProductCategory(categoryList)
        }
    }

    /**
     * 保存子商品
     */
    private fun saveChildProduct(dataList: List<ChildProduct>){
        // Maps each child product to a row with a null key. The product id is widened with toLong,
        // and the quantity is passed through getSubNumber before being stored.
        val localChildProductList: MutableList<DbChildProduct> = arrayListOf()
        for(childProduct: ChildProduct in dataList){
            localChildProductList.add(
                DbChildProduct(
                    null,
                    childProduct.name,
                    childProduct.code,
                    childProduct.componentProductStandardId,
                    childProduct.productId.toLong(),
                    childProduct.productStandardId,
                    getSubNumber(childProduct.qty),
                    childProduct.productStandardName
                ))
        }
        // Child rows are inserted in one batch, and an empty list skips the call.
        if(localChildProductList.isNotEmpty()){
            DbHelper.insertDbChildProduct(localChildProductList)
        }
    }

    /**
     * 保存商品
     * @param dataList
     */
    private fun saveProduct(dataList: List<Product>) {
        // Chooses insert or update for each product row depending on the stored identification
        // index. Rows are gathered into two lists and written with one insert call and one update
        // call.
        val accountIndex = DataManager.getIdentificationIndex()
        val productList: MutableList<DbProduct> = arrayListOf()
        val modifyList: MutableList<DbProduct> = arrayListOf()
        for (product in dataList) {
            // Products flagged deleted, and products with productAttribute 4, are left out of both
            // lists. In saveChangeProduct their old rows were already removed, so they end up
            // absent from the table.
            if(product.isDeleted || product.productAttribute == 4){
                //已删除或商品形态为4的商品不进行插入
                continue
            }
            // A missing image URL is stored as an empty string, so the column is never set to null
            // from here.
            val productImg: String = product.imgUrl?:""
            val dbProduct = DbProduct(
                product.id,
                product.sort,
                product.productCategoryId,
                product.code,
                product.name,
                product.pyCode,
                product.spec,
                productImg,
                product.pricingMode,
                product.productAttribute,
                product.isJoinMemberDiscount,
                product.isJoinProject,
                product.isAllowDiscount,
                product.isAllowGive,
                product.isAllowBargain,
                product.isAllowLabelPrint,
                product.isPoint,
                product.isDoublePoint,
                product.isAllowPointDeduction,
                product.brandId,
                product.isDeleted,
                product.isActive,
                product.isHide,
                product.isEnableSerialNumber,
                product.model
            )
            //如果不是第一次下载基础数据就需要进入负账模式，否则直接添加
            if(accountIndex > -1){
                //需要判断是否需要进行修改
                val oldProduct = DbHelper.getDbProduct(product.id)
                // With a stored index above -1, each product is looked up by id and updated if a
                // row exists, otherwise inserted. When called from saveChangeProduct, rows for
                // these ids were deleted just before, so the lookup usually finds none and the
                // product is inserted.
                if(oldProduct == null){
                    //没有商品,插入
                    productList.add(dbProduct)
                }else{
                    //有该商品，需要修改
                    modifyList.add(dbProduct)
                }

            }else{
                productList.add(dbProduct)
            }
        }
        // Inserts and updates each run only if their list is non-empty, so a response containing
        // only deleted products writes nothing.
        if(productList.isNotEmpty()){
            DbHelper.insertDbProduct(productList)
        }
        if(modifyList.isNotEmpty()){
            DbHelper.updateDbProduct(modifyList)
        }
    }

    /**
     * 存储商品规格信息
     * @param: dataList
     */
    private fun saveProductStandard(dataList: List<ProductStandard>, barCodeList: List<StandardBarCode>){
        // Saves product standards the same way as products, choosing insert or update by the
        // stored index. It also creates a placeholder bar code row for any standard that has
        // neither a downloaded nor a stored bar code.
        val accountIndex = DataManager.getIdentificationIndex()
        val productStandardList: MutableList<DbProductStandard> = arrayListOf()
        val modifyProductStandardList: MutableList<DbProductStandard> = arrayListOf()

        val dbStandardBarCodeList: MutableList<DbStandardBarCode> = arrayListOf()
        for (productStandard in dataList) {
            // A null member price on any of the five levels is stored as 10000000.0 and not as
            // null. Code reading these columns gets that value for a standard without a member
            // price. The last argument is always true for rows written here.
            var dbProductStandard = DbProductStandard(
                productStandard.id,
                productStandard.productId,
                productStandard.standardName,
                productStandard.standardRelation,
                productStandard.retailPrice,
                productStandard.memberPrice?: 10000000.0,
                productStandard.memberPrice2?: 10000000.0,
                productStandard.memberPrice3?: 10000000.0,
                productStandard.memberPrice4?: 10000000.0,
                productStandard.memberPrice5?: 10000000.0,
                productStandard.isHide,
                true
            )

            //如果不是第一次下载基础数据就需要进入负账模式，否则直接添加
            if(accountIndex > -1){
                //需要判断是否需要进行修改
                val oldProductStandard = DbHelper.getStandardById(productStandard.id)
                // With a stored index above -1, an existing standard row is updated and a missing
                // one inserted. On the first sync, when the index is -1, every standard goes to
                // the insert list.
                if(oldProductStandard == null){
                    //没有商品规格,插入
                    productStandardList.add(dbProductStandard)
                }else{
                    //有该规格，需要修改
                    modifyProductStandardList.add(dbProductStandard)
                }
            }else{
                productStandardList.add(dbProductStandard)
            }

            //添加默认的基础条码
            val standardBarCodeList = barCodeList.filter { it.baseProductStandardId == productStandard.id }
            // A standard gets a placeholder bar code only when no downloaded bar code has it as
            // baseProductStandardId and no local bar code row uses its id. The placeholder reuses
            // the standard id as both its own id and its standard id, with an empty bar code
            // string.
            if(standardBarCodeList.isEmpty() && DbHelper.getBarCodeById(productStandard.id) == null){
                dbStandardBarCodeList.add(
                    DbStandardBarCode(
                        productStandard.id,
                        productStandard.productId,
                        productStandard.id,
                        ""
                    )
                )
            }
        }

        // Standards are written before the placeholder bar codes, and all three writes are skipped
        // when their lists are empty.
        if(productStandardList.isNotEmpty()){
            DbHelper.insertDbProductStandard(productStandardList)
        }

        if(modifyProductStandardList.isNotEmpty()){
            DbHelper.updateDbProductStandard(modifyProductStandardList)
        }

        if(dbStandardBarCodeList.isNotEmpty()){
            DbHelper.insertDbStandardBarCode(dbStandardBarCodeList)
        }
    }

    /**
     * 存储商品规格条码
     * @param: dataList
     */
    private fun saveStandardBarCode(dataList: List<StandardBarCode>){
        // Saves downloaded bar codes, inserting new ids and updating existing ones when the stored
        // index is above -1. On the first sync every bar code is inserted.
        var accountIndex = DataManager.getIdentificationIndex()
        val barCodeList: MutableList<DbStandardBarCode> = arrayListOf()
        val modifyBarCode: MutableList<DbStandardBarCode> = arrayListOf()
        for(barCode in dataList){
            var dbStandardBarCode = DbStandardBarCode(
                barCode.id,
                barCode.productId,
                barCode.baseProductStandardId,
                barCode.barCode
            )
            //如果不是第一次下载基础数据就需要进入负账模式，否则直接添加
            if(accountIndex > -1){
                //需要判断是否需要进行修改
                val oldBarCode = DbHelper.getBarCodeById(barCode.id)
                // The lookup is by bar code id. A placeholder created in saveProductStandard
                // shares its id with its standard, so it only clashes with a downloaded bar code
                // whose id is the same.
                if(oldBarCode == null){
                    //没有商品规格条码,插入
                    barCodeList.add(dbStandardBarCode)
                }else{
                    //有该条码，需要修改
                    modifyBarCode.add(dbStandardBarCode)
                }
            }else{
                barCodeList.add(dbStandardBarCode)
            }
        }

        // Inserts and updates are batched separately and skipped when empty.
        if(barCodeList.isNotEmpty()){
            DbHelper.insertDbStandardBarCode(barCodeList)
        }

        if(modifyBarCode.isNotEmpty()){
            DbHelper.updateDbStandardBarCode(modifyBarCode)
        }
    }

    /**
     * 存储支付方式
     * @param: dataList
     */
    private fun savePaymentWay(dataList: List<PaymentWay>){
        // Maps every payment way one to one into local rows, keeping server ids and shortcut keys.
        val paymentWayList: MutableList<DbPaymentWay> = arrayListOf()
        for(paymentWay in dataList){
            var dbPaymentWay = DbPaymentWay(
                paymentWay.id,
                paymentWay.sort,
                paymentWay.code,
                paymentWay.name,
                paymentWay.pyCode,
                paymentWay.remark,
                paymentWay.isOpenMoneyBox,
                paymentWay.paymentWayType,
                paymentWay.isPreset,
                paymentWay.shortcutKey
            )
            paymentWayList.add(dbPaymentWay)
        }
        // Unlike the setting and remark savers, the insert is called even when the list is empty.
        DbHelper.insertDbPaymentWay(paymentWayList)
    }

    /**
     * 存储用户信息
     * @param dataList
     */
    private fun saveUserPassword(dataList: List<User>) {
        // Stores each user with the client salt and password fields exactly as downloaded,
        // together with their discount limits, permission and shift flags.
        val userList: MutableList<DbUser> = arrayListOf()

        dataList.forEach {
            userList.add(DbUser(
                it.id,
                it.name,
                it.userName,
                it.posClientSalt,
                it.posClientPassword,
                it.productMinDiscountPercent,
                it.billMinDiscountPercent,
                it.billMaxDiscountTotal,
                it.permission,
                it.isAllPosRight,
                it.isBlindShift
            ))
        }
        // All users are inserted in one call, and an empty list still reaches the insert.
        DbHelper.insertDbUser(userList)
    }

    /**
     * 存储基础品牌
     * @param dataList
     */
    private fun saveBaseProductBrand(dataList: List<ProductBrand>) {
        // Maps each base brand into a local row, keeping server id, sort, flags, code, name and
        // pinyin code, then inserts the whole list in one call without an empty check.
        val productBrandList: MutableList<DbProductBrand> = arrayListOf()
        dataList.forEach{ brand ->
            //保存品牌
            productBrandList.add(DbProductBrand(
                brand.id,
                brand.sort,
                brand.isIsDeleted,
                brand.isIsActive,
                brand.brandCode,
                brand.brandName,
                brand.pyCode
            ))
        }

        //数据库插入数据
        DbHelper.insertDbProductBrand(productBrandList)
    }

    /**
     *获取erp设置
     */
    private fun getErpSetting(){
        // Fetches ERP settings and stores them through DataManager. Both handlers continue to
        // downloadData, so missing ERP settings never stop the base-data download.
        BaseInfoDataSource.getInstance().getErpSetting(view.lifecycleOwner, object : HttpObserver<ErpSetting>() {
            override fun onResult(result: ErpSetting) {
                DataManager.saveErpSetting(result)
                downloadData()
            }

            // The failure is reported and shown as a short toast, then the download starts anyway,
            // without fresh ERP settings being saved.
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("DownloadBasicDataPresenter getErpSetting onError errorCode: $errorCode, message: $message")
                showShortToast(null, "ERP设置获取失败")
                downloadData()
            }

        })
    }

    /**
     * 保存配送员
     * @param dataList
     */
    private fun saveDeliverMan(dataList: List<DeliverManEntity>){
        // Maps each deliver man into a local row, keeping server id, code, name and phone number,
        // and inserts all of them in one call.
        val dbDeliverManList: MutableList<DbDeliverMan> = arrayListOf()
        dataList.forEach{ dataBean ->
            //保存配送员
            dbDeliverManList.add(DbDeliverMan(
                dataBean.id,
                dataBean.code,
                dataBean.name,
                dataBean.phoneNumber
            ))
        }

        // The insert runs even for an empty list, matching the payment, user and brand savers.
        DbHelper.insertDbDeliverMan(dbDeliverManList)
    }

}
