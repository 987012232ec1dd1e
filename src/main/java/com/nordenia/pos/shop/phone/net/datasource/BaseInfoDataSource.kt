/*
 * Wraps the base-info endpoints behind a singleton that is created on first use. Each method hands
 * a BaseInfoApi call and the caller's observer to NetManager.asyncCall, tied to the given
 * lifecycle owner. None of these requests adds an authorization header. The API field is set once
 * in init from the NetManager captured when the object is built.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.BaseInfoApi
import com.nordenia.pos.shop.phone.net.entity.ChangeProductEntity
import com.nordenia.pos.shop.phone.net.entity.DockingPlatform
import com.nordenia.pos.shop.phone.net.entity.ErpSetting
import com.nordenia.pos.shop.phone.net.entity.ExpireDate
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

class BaseInfoDataSource {
    private var mRetrofitManager: NetManager = NetManager.netManagerInstance

    companion object {
        @Volatile
        private var instance: BaseInfoDataSource? = null
        fun getInstance(): BaseInfoDataSource {
            // The unlocked check lets every call after the first return the existing instance
            // without entering synchronized.
            if(instance == null) {
                synchronized(BaseInfoDataSource::class.java) {
                    if(instance == null)
                        // The repeated check under the lock keeps concurrent first calls from
                        // creating two instances.
                        instance =
                            BaseInfoDataSource()
                }

            }
            return instance!!
        }
    }

    /**
     * Assigned once in init and reused for every request made through this instance.
     */
    private val mBaseInfoDataSource: BaseInfoApi

    init {
        // Relies on mRetrofitManager already being set, which declaration order guarantees.
        mBaseInfoDataSource = mRetrofitManager.createService(BaseInfoApi::class.java)
    }

    /**
     * 基础对接平台
     */
    fun getDockingPlatform(lifecycleOwner: LifecycleOwner, observer: HttpObserver<DockingPlatform>){
        mRetrofitManager.asyncCall(lifecycleOwner, mBaseInfoDataSource.getDockingPlatform(), observer)
    }

    fun isNeedReBind(lifecycleOwner: LifecycleOwner, observer: HttpObserver<Boolean>){
        mRetrofitManager.asyncCall(lifecycleOwner, mBaseInfoDataSource.isNeedReBind(), observer)
    }

    fun getExpire(lifecycleOwner: LifecycleOwner, observer: HttpObserver<ExpireDate>){
        mRetrofitManager.asyncCall(lifecycleOwner, mBaseInfoDataSource.getExpire(), observer)
    }

    fun getChangeProduct(lifecycleOwner: LifecycleOwner, identificationIndex: Int, observer: HttpObserver<ChangeProductEntity>){
        // identificationIndex is forwarded unchanged to getChangeProductList, and nothing here
        // checks its range.
        mRetrofitManager.asyncCall(lifecycleOwner, mBaseInfoDataSource.getChangeProductList(identificationIndex), observer)
    }

    fun getErpSetting(lifecycleOwner: LifecycleOwner, observer: HttpObserver<ErpSetting>){
        mRetrofitManager.asyncCall(lifecycleOwner, mBaseInfoDataSource.getErpSetting(), observer)
    }

}
