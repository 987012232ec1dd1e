/*
 * Maps the Auth service endpoints to Retrofit methods that each return an RxJava Observable of the
 * server's HttpModel envelope. tryConnect, bindPos, checkVersion and getServerDateTime send no
 * Authorization header. getLoginInfo and changeUserPassword take the token on each call and place
 * it in that header.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.LoginInfo
import com.nordenia.pos.shop.phone.net.entity.ServerDateTime
import com.nordenia.pos.shop.phone.net.entity.UpdateData
import com.nordenia.pos.shop.phone.net.param.BindPosParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApi {
    @GET("api/services/app/Auth/TryConnect")
    fun tryConnect(): Observable<HttpModel<Any>>

    /**
     * The token string is sent verbatim, so any scheme prefix the server expects must already be
     * part of it.
     */
    @GET("api/services/app/Auth/GetLoginInfo")
    fun getLoginInfo(@Header("Authorization") token: String): Observable<HttpModel<LoginInfo>>

    @POST("api/services/app/Auth/ChangePassword4Me")
    fun changeUserPassword(
        @Header("Authorization") token: String,
        @Body posParam: ParamMap
    ): Observable<HttpModel<Boolean>>

    @POST("api/services/app/Auth/Bind")
    fun bindPos(@Body posParam: BindPosParam): Observable<HttpModel<BindData>>

    @POST("api/services/app/Auth/CheckVersion")
    fun checkVersion(@Body posParam: ParamMap): Observable<HttpModel<UpdateData>>

    @GET("api/services/app/Auth/GetServerDateTime")
    fun getServerDateTime(): Observable<HttpModel<ServerDateTime>>
}
