/*
 * Pairs the download page's view and presenter. The presenter holds the rebind check, the
 * connection attempt and the data download. The view is called back to switch panels, report
 * failures, go to login or binding, or close.
 */
package com.nordenia.pos.shop.phone.page.downloadbasicdata

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.page.base.BaseView

class DownloadBasicDataContract {
    interface View : BaseView<Presenter> {

        /**
         * In the activity, this wipes local data and opens the bind page.
         */
        fun doFinished()

        /**
         * 跳转至登录页
         */
        fun skipToLoginPage()

        /**
         * 切换页面显示
         */
        fun switchPageUi(pageType : DownloadBasicDataActivity.PageType)

        /**
         * 下载基础数据失败
         */
        fun onDownloadDataFailed(msg: String)

        /**
         * 退出当前页面
         */
        fun exitApp()
    }

    interface Presenter : BasePresenter<View> {

        fun isNeedReBind()

        /**
         * 尝试连接服务器
         */
        fun tryConnect()

        /**
         * 下载运行需要的基础数据
         */
        fun downloadData()

    }
}
