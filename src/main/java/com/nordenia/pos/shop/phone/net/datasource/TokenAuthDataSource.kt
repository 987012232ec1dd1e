/*
 * Requests an access token. authenticate passes the AuthenticateParam to TokenAuthApi through
 * NetManager.asyncCall, and the Token reaches the caller only through the observer. One shared
 * instance, obtained from getInstance, holds the service.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.param.AuthenticateParam
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.TokenAuthApi
import com.nordenia.pos.shop.phone.net.entity.Token
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

class TokenAuthDataSource {
    private var mRetrofitManager = NetManager.netManagerInstance
    private var mTokenAuthApi = mRetrofitManager.createService(TokenAuthApi::class.java)

    companion object {
        @Volatile
        private var instance: TokenAuthDataSource? = null

        // The same double-checked creation as in TakeOutDataSource, locking only while no instance
        // exists yet.
        fun getInstance(): TokenAuthDataSource {
            if (instance == null) {
                synchronized(TokenAuthDataSource::class.java) {
                    if (instance == null) {
                        instance = TokenAuthDataSource()
                    }
                }
            }
            return instance!!
        }
    }

    fun authenticate(
        lifecycleOwner: LifecycleOwner,
        param: AuthenticateParam,
        observer: HttpObserver<Token>
    ) {
        // No authorization header is attached here: the request carries only the
        // AuthenticateParam.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTokenAuthApi.authenticate(param),
            observer
        )
    }
}
