/*
 * Fetches three sales reports for a date range: product sales ranking, cashier statistics and
 * daily sales, each delivered as a list to an HttpObserver. Every method forwards startDate and
 * endDate unchanged to its ReportApi call, adds a Bearer header from DataManager's current token
 * and hands the call to NetManager.asyncCall with the lifecycle owner. The public names differ
 * from the ReportApi names: getProductSaleRanking calls getReport4SalesLeaderboard, and
 * getDailyReport calls getReport4SalesDaily.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.ReportApi
import com.nordenia.pos.shop.phone.net.entity.CashierStatistics
import com.nordenia.pos.shop.phone.net.entity.DailyReport
import com.nordenia.pos.shop.phone.net.entity.ProductSaleRanking
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

class ReportDataSource {

    private val mRetrofitManager: NetManager = NetManager.netManagerInstance
    private val mReportApi = mRetrofitManager.createService(ReportApi::class.java)

    /**
     * The dates are plain strings with no parsing or checking here, so their format must match
     * what the API expects.
     */
    fun getProductSaleRanking(
        lifecycleOwner: LifecycleOwner, startDate: String,
        endDate: String, observer: HttpObserver<List<ProductSaleRanking>>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mReportApi.getReport4SalesLeaderboard(
                "Bearer ${DataManager.token?.accessToken}",
                startDate,
                endDate
            ), observer
        )
    }

    fun getCashierStatistics(
        lifecycleOwner: LifecycleOwner, startDate: String,
        endDate: String, observer: HttpObserver<List<CashierStatistics>>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mReportApi.getReport4CashierStatistics(
                "Bearer ${DataManager.token?.accessToken}",
                startDate, endDate
            )
            , observer
        )
    }

    fun getDailyReport(
        lifecycleOwner: LifecycleOwner, startDate: String,
        endDate: String, observer: HttpObserver<List<DailyReport>>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mReportApi.getReport4SalesDaily(
                "Bearer ${DataManager.token?.accessToken}",
                startDate,
                endDate
            ), observer
        )
    }

    companion object {
        private var instance: ReportDataSource? = null

        /**
         * Lazily builds the one shared instance, checking again under the class lock before
         * constructing.
         */
        fun getInstance(): ReportDataSource {
            if (instance == null) {
                synchronized(ReportDataSource::class.java) {
                    if (instance == null) {
                        instance = ReportDataSource()
                    }
                }
            }
            return instance!!
        }
    }
}
