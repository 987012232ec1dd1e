/*
 * Wraps the ErpApi endpoints so callers can fetch paged product stock, fetch paged friend shops
 * and check stock for a set of products without touching Retrofit. Each method builds a Bearer
 * header from DataManager's token at call time. It creates the request through a service made once
 * from NetManager and passes that request, the lifecycle owner and the observer to
 * NetManager.asyncCall. One shared instance comes from getInstance.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.ErpApi
import com.nordenia.pos.shop.phone.net.entity.ErpFriendShop
import com.nordenia.pos.shop.phone.net.entity.ErpInventory
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.VerifyScProdStockParam

class ErpDataSource {

    private val mRetrofitManager: NetManager = NetManager.netManagerInstance
    /**
     * Created once per ErpDataSource, and getInstance shares a single object, so every caller
     * reuses this service.
     */
    private val mErpApi: ErpApi = mRetrofitManager.createService(ErpApi::class.java)

    /**
     * skipCount and maxResultCount go to the API unchanged, so the caller owns the paging
     * arithmetic.
     */
    fun getProductStockPageList(
        lifecycleOwner: LifecycleOwner,
        keyword: String,
        storeId: String,
        isShowVirtualStock: Boolean,
        isShowOnlyHasStock: Boolean,
        skipCount: Int,
        maxResultCount: Int,
        observer: HttpObserver<ErpInventory>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getProductStockPageList(
                "Bearer ${DataManager.token?.accessToken}", keyword, storeId,
                isShowVirtualStock, isShowOnlyHasStock, skipCount, maxResultCount
            ), observer
        )
    }

    fun getFriendShop(
        lifecycleOwner: LifecycleOwner,
        keyword: String,
        skipCount: Int,
        maxResultCount: Int,
        observer: HttpObserver<ErpFriendShop?>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getFriendShop(
                "Bearer ${DataManager.token?.accessToken}",
                keyword,
                skipCount,
                maxResultCount
            ), observer
        )
    }

    fun checkScProductStock(
        lifecycleOwner: LifecycleOwner,
        param: VerifyScProdStockParam,
        observer: HttpObserver<List<Long>>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.checkScProductStock(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ), observer
        )
    }

    companion object {
        private var instance: ErpDataSource? = null

        /**
         * Builds the instance on first use. The second null check inside the lock stops a thread
         * that waited on the lock from constructing another one.
         */
        fun getInstance(): ErpDataSource {
            if (instance == null) {
                synchronized(ErpDataSource::class.java) {
                    if (instance == null) {
                        instance = ErpDataSource()
                    }
                }
            }
            return instance!!
        }
    }
}
