/*
 * Supplies the base poster list, a list of strings, from PosterApi through NetManager.asyncCall. A
 * Bearer header is read from DataManager's token on each call, and getInstance provides one shared
 * instance.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.PosterApi
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

class PosterDataSource {

    private val mRetrofitManager: NetManager = NetManager.netManagerInstance
    private val mPosterApi: PosterApi = mRetrofitManager.createService(PosterApi::class.java)

    /**
     * Unlike the other data sources, the lifecycle owner may be null here and is passed on as is;
     * the fixed argument 1 goes to the API unchanged.
     */
    fun getBasePosterList(
        lifecycleOwner: LifecycleOwner?,
        observer: HttpObserver<List<String>>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mPosterApi.getBasePosterList(
                "Bearer ${DataManager.token?.accessToken}",
                1
            ), observer
        )
    }

    companion object {
        private var instance: PosterDataSource? = null

        fun getInstance(): PosterDataSource {
            if (instance == null) {
                synchronized(PosterDataSource::class.java) {
                    if (instance == null) {
                        instance = PosterDataSource()
                    }
                }
            }
            return instance!!
        }
    }
}
