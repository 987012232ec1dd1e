/*
 * Looks up product serial numbers: one call lists a page of serial numbers for a product in the
 * bound store, and the other maps a serial number back to its product id. Both pass a Bearer
 * header from DataManager's current token and hand the request to NetManager.asyncCall. The list
 * call also reads the store id from DataManager.bindData, so binding must happen first.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.SerialApi
import com.nordenia.pos.shop.phone.net.entity.SerialNumberEntity
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

class SerialDataSource {

    private val mRetrofitManager: NetManager = NetManager.netManagerInstance
    private val mSerialApi = mRetrofitManager.createService(SerialApi::class.java)

    /**
     * keywords and offset pass straight through while the page size is fixed, so callers cannot
     * change the page size through this method.
     */
    fun getProductSequenceNumberList(
        lifecycleOwner: LifecycleOwner, productId: Long,
        keywords: String, offset: Int, observer: HttpObserver<SerialNumberEntity>
    ) {
        // DataManager.bindData must be non-null before this call, or !! throws NullPointerException
        // before any request is made.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mSerialApi.getProductSequenceNumberList(
                "Bearer ${DataManager.token?.accessToken}",
                DataManager.bindData!!.storeId,
                productId,
                keywords,
                offset,
                // page size
                20
            ), observer
        )
    }

    fun getProductIdBySequenceNumber(
        lifecycleOwner: LifecycleOwner, serialNumber: String,
        observer: HttpObserver<Long>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mSerialApi.getProductIdBySequenceNumber(
                "Bearer ${DataManager.token?.accessToken}",
                serialNumber
            ), observer
        )
    }

    companion object {
        private var instance: SerialDataSource? = null

        /**
         * Creates the shared instance on first use and checks again inside the lock before
         * constructing.
         */
        fun getInstance(): SerialDataSource {
            if (instance == null) {
                synchronized(SerialDataSource::class.java) {
                    if (instance == null) {
                        instance = SerialDataSource()
                    }
                }
            }
            return instance!!
        }
    }
}
