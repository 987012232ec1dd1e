/*
 * Defines the contract between the statement screen and its presenter. Each of the three report
 * requests takes a cloud flag plus start and end date strings. Each answers through the matching
 * view callback with a success flag, the row list and a nullable total.
 */
package com.nordenia.pos.shop.phone.page.statement

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsModel
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsTotal
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementModel
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementTotal
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingModel
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingTotal
import com.nordenia.pos.shop.phone.page.base.BaseView

class StatementContract {
    interface View : BaseView<Presenter>{
        /**
         * These callbacks have empty default bodies, so a view overrides only the reports it
         * shows.
         */
        fun onGetCashierStatistics(isSuccess: Boolean, modelList: List<CashierStatisticsModel>, total: CashierStatisticsTotal?) {}
        fun onGetDailyReport(isSuccess: Boolean, modelList: MutableList<DailyStatementModel>, total: DailyStatementTotal?) {}
        fun onGetProductSaleRanking(isSuccess: Boolean, modelList: MutableList<ProductSaleRankingModel>, total: ProductSaleRankingTotal?) {}
    }

    interface Presenter : BasePresenter<View>{
        fun getCashierStatistics(isCloud:Boolean, startDate:String, endDate:String)
        fun getDailyReport(isCloud:Boolean, startDate:String, endDate:String)
        fun getProductSaleRanking(isCloud:Boolean, startDate:String, endDate:String)
    }
}
