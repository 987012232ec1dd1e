/*
 * Posts an AuthenticateParam body to the TokenAuth route and returns a wrapped Token; it is the
 * only method in these files without an Authorization header parameter.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.net.param.AuthenticateParam
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.Token

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface TokenAuthApi {
    @POST("api/TokenAuth/Authenticate")
    fun authenticate(
            @Body param: AuthenticateParam
    ): Observable<HttpModel<Token>>
}
