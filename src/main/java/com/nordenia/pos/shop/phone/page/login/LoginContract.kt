/*
 * Pairs the login screen's callbacks with the presenter's requests: the view checks credentials
 * and leaves the screen, and the presenter fetches expiry, shift, login info, server time and
 * authentication.
 */
package com.nordenia.pos.shop.phone.page.login

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.page.base.BaseView

class LoginContract {
    interface View : BaseView<Presenter> {
        fun verifyPassword()
        fun dismissLoginLoading()
        fun skipToMainPage()
    }

    interface Presenter : BasePresenter<View> {
        fun getExpire()
        fun getUserShift(userId: Long, clientPosBindId: Long)
        fun getLoginInfo()
        fun judgeServerDateTime()
        fun authenticate(userName: String, password: String)
    }
}
