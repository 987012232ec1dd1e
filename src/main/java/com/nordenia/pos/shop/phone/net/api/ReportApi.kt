/*
 * Declares three report queries as a Retrofit interface. Each takes the Authorization value plus a
 * begin and an end date string, and returns an unpaged list of rows whose type depends on the
 * report.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.phone.net.entity.CashierStatistics
import com.nordenia.pos.shop.phone.net.entity.DailyReport
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.ProductSaleRanking

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ReportApi {

    /**
     * The dates go into the query as the strings given and are parsed by the server, so the caller
     * must use a format the server accepts.
     */
    @GET("api/services/app/Report/GetReport4SalesDaily")
    fun getReport4SalesDaily(@Header("Authorization") token: String,
                             @Query("BeginDate") beginDate: String, @Query("EndDate") endDate: String):
            Observable<HttpModel<List<DailyReport>>>

    /**
     * Uses the same date window as the daily report. Nothing here sorts the returned list, so its
     * order is the order the server sends.
     */
    @GET("api/services/app/Report/GetReport4SalesLeaderboard")
    fun getReport4SalesLeaderboard(@Header("Authorization") token: String,
                                   @Query("BeginDate") beginDate: String,
                                   @Query("EndDate") endDate: String):
            Observable<HttpModel<List<ProductSaleRanking>>>

    /**
     * One row type per cashier statistics entry, returned as a list without paging.
     */
    @GET("api/services/app/Report/GetReport4CashierStatistics")
    fun getReport4CashierStatistics(@Header("Authorization") token: String,
                                    @Query("BeginDate") beginDate: String,
                                    @Query("EndDate") endDate: String): Observable<HttpModel<List<CashierStatistics>>>
}
