/*
 * Exposes authentication server calls through one shared instance. Each method passes an AuthApi
 * call, the caller's lifecycle owner and its observer to NetManager.asyncCall, and results reach
 * the caller only through that HttpObserver. The AuthApi service is built once, at construction.
 * Password change and login info send a Bearer header built from DataManager's token when the call
 * is made; the other calls send no header.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.AuthApi
import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.net.entity.LoginInfo
import com.nordenia.pos.shop.phone.net.entity.ServerDateTime
import com.nordenia.pos.shop.phone.net.entity.UpdateData
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.BindPosParam

class AuthDataSource {

    private var mRetrofitManager: NetManager = NetManager.netManagerInstance

    companion object {
        /**
         * Volatile makes the assigned instance visible to threads that read it outside the lock.
         */
        @Volatile
        private var instance: AuthDataSource? = null
        fun getInstance(): AuthDataSource {
            if(instance == null) {
                synchronized(AuthDataSource::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building an instance.
                    if(instance == null)
                        instance =
                            AuthDataSource()
                }

            }
            // Non-null here because the branch above always leaves instance set.
            return instance!!
        }
    }

    private val mAuthDataApi: AuthApi

    /**
     * Runs after mRetrofitManager is assigned, because property initializers and init blocks run
     * in declaration order.
     */
    init {
        mAuthDataApi = mRetrofitManager.createService(AuthApi::class.java)
    }

    fun tryConnect(lifecycleOwner: LifecycleOwner, observer: HttpObserver<Any>){
        mRetrofitManager.asyncCall(lifecycleOwner, mAuthDataApi.tryConnect(), observer)
    }

    fun bindPos(lifecycleOwner: LifecycleOwner, param: BindPosParam, observer: HttpObserver<BindData>){
        mRetrofitManager.asyncCall(lifecycleOwner, mAuthDataApi.bindPos(param), observer)
    }

    fun checkVersion(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<UpdateData>){
        mRetrofitManager.asyncCall(lifecycleOwner, mAuthDataApi.checkVersion(param), observer)
    }

    fun changeUserPassword(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Boolean>){
        // The token is read on each call, so a replaced token is picked up. If DataManager.token
        // is null, the header text becomes "Bearer null".
        mRetrofitManager.asyncCall(lifecycleOwner, mAuthDataApi.changeUserPassword("Bearer ${DataManager.token?.accessToken}",param), observer)
    }

    fun getLoginInfo(lifecycleOwner: LifecycleOwner, observer: HttpObserver<LoginInfo>){
        mRetrofitManager.asyncCall(lifecycleOwner, mAuthDataApi.getLoginInfo("Bearer ${DataManager.token?.accessToken}"), observer)
    }

    fun getServerDateTime(lifecycleOwner: LifecycleOwner, observer: HttpObserver<ServerDateTime>){
        mRetrofitManager.asyncCall(lifecycleOwner, mAuthDataApi.getServerDateTime(), observer)
    }

}
