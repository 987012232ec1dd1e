/*
 * Pairs the bind screen's success and failure callbacks with the presenter call that starts
 * binding from an enterprise code and a store code.
 */
package com.nordenia.pos.shop.phone.page.bind

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.page.base.BaseView

class BindContract {
    interface View : BaseView<Presenter> {
        fun onBindSuccess()
        fun onBindFailed(errorMsg: String)
    }

    interface Presenter : BasePresenter<View> {
        fun bindPos(enterpriseCode: String, storeCode: String)
    }
}
