/*
 * Provides barcode lookup and creation of base products through one shared BaseProductApi service.
 * Both methods build a Bearer header from DataManager's access token at the moment of the call.
 * Each passes the resulting call to NetManager.asyncCall along with the caller's lifecycle owner
 * and observer.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.BaseProductApi
import com.nordenia.pos.shop.phone.net.entity.CreateBaseProduct
import com.nordenia.pos.shop.phone.net.entity.ProductInfo
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.CreateBaseProductParam

class BaseProductDataSource {

    private var mRetrofitManager: NetManager = NetManager.netManagerInstance

    companion object {
        @Volatile
        private var instance: BaseProductDataSource? = null
        fun getInstance(): BaseProductDataSource {
            if(instance == null) {
                synchronized(BaseProductDataSource::class.java) {
                    // Rechecked under the lock so that concurrent first calls create only one
                    // instance.
                    if(instance == null)
                        instance =
                            BaseProductDataSource()
                }

            }
            return instance!!
        }
    }

    private val mBaseProductApi: BaseProductApi

    init {
        // Built once per process, because getInstance hands out the same object every time.
        mBaseProductApi = mRetrofitManager.createService(BaseProductApi::class.java)
    }

    /**
     * 查询基础商品
     */
    fun queryBaseProduct(lifecycleOwner: LifecycleOwner, barCode: String, observer: HttpObserver<ProductInfo>){
        // barCode goes to the API unchanged, and blank codes are not filtered here.
        mRetrofitManager.asyncCall(lifecycleOwner, mBaseProductApi.getProductInfo("Bearer ${DataManager.token?.accessToken}", barCode), observer)
    }

    /**
     * 新建基础商品
     */
    fun createBaseProduct(lifecycleOwner: LifecycleOwner, param: CreateBaseProductParam, observer: HttpObserver<CreateBaseProduct>){
        // Uses the same header construction as the query, so both requests carry whichever token
        // DataManager holds at call time.
        mRetrofitManager.asyncCall(lifecycleOwner, mBaseProductApi.createBaseProduct("Bearer ${DataManager.token?.accessToken}", param), observer)
    }

}
