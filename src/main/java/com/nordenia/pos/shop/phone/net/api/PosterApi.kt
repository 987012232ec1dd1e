/*
 * Declares one Retrofit GET that sends the Authorization value and an integer Type, and returns a
 * list of strings wrapped in HttpModel inside an Observable.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.phone.net.entity.HttpModel

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PosterApi {
    /**
     * 获得基础海报列表
     * @param type 海报类型
     */
    @GET("/api/services/app/Poster/GetBasePosterList")
    fun getBasePosterList(@Header("Authorization") token: String, @Query("Type") type: Int):
            Observable<HttpModel<List<String>>>
}
