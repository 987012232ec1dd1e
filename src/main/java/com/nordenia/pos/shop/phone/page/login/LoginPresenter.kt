/*
 * Runs the login sequence against several remote data sources, with each step started from the
 * previous step's success callback. The order is: expiry check, then server clock check, then the
 * view's verifyPassword. Separately, authenticate gets a token, then the user's shift, then login
 * info, and only then opens the main page. Results pass between steps through DataManager, not
 * return values. On failure, a step either shows a toast and dismisses the loading indicator or,
 * for the expiry and clock checks, carries on to the next step.
 */
package com.nordenia.pos.shop.phone.page.login

import android.util.Log
import com.nordenia.pos.shop.net.param.AuthenticateParam
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.AuthDataSource
import com.nordenia.pos.shop.phone.net.datasource.BaseInfoDataSource
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.TokenAuthDataSource
import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.net.entity.ExpireDate
import com.nordenia.pos.shop.phone.net.entity.LoginInfo
import com.nordenia.pos.shop.phone.net.entity.ServerDateTime
import com.nordenia.pos.shop.phone.net.entity.Shift
import com.nordenia.pos.shop.phone.net.entity.Token
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showLongToast
import com.nordenia.pos.shop.phone.utils.showShortToast
import java.text.SimpleDateFormat

class LoginPresenter(override var view: LoginContract.View) : LoginContract.Presenter {

    /**
     * Fetches the server's shift for this user and POS binding. On success it stores the shift and
     * then calls getLoginInfo, so the shift is always set before the bind data is refreshed.
     */
    override fun getUserShift(userId: Long, clientBindId: Long) {
        val params = ParamMap.create().apply {
            put("UserId", userId)
            put("ClientPosBindId", clientBindId)
        }
        CheckOutDataSource.getInstance().getShift(view.lifecycleOwner, params, object : HttpObserver<Shift>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("LoginPresenter getUserShift onError errorCode: $errorCode, message: $message")
                showShortToast(PosApp.app, "获取班次号出错，请重试")
                view.dismissLoginLoading()
            }

            override fun onResult(result: Shift) {
                val localShift = DataManager.currentShift
                // When the server returns the shift key already held locally, the local petty cash
                // replaces the server value. For example, a local shift with key K and 200.0 keeps
                // 200.0, while a different key keeps whatever the server sent.
                if (localShift?.shiftKey == result.shiftKey){
                    // 保留原来的备用金数额
                    result.pettyCash = localShift?.pettyCash ?: 0.0
                }
                DataManager.setCurrentShift(result)
                getLoginInfo()
            }
        })
    }

    override fun getLoginInfo() {
        AuthDataSource.getInstance().getLoginInfo(view.lifecycleOwner, object : HttpObserver<LoginInfo>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(PosApp.app, message)
                view.dismissLoginLoading()
            }

            override fun onResult(result: LoginInfo) {
                // Reuses the stored bind object if there is one, so any field not copied below
                // keeps its earlier value. With nothing stored, a fresh BindData starts from its
                // defaults.
                val bindData = DataManager.bindData ?: BindData()
                bindData.apply {
                    val bindInfo = result.managePosBind
                    id = bindInfo.id
                    tenantId = bindInfo.tenantId
                    storeId = bindInfo.storeId
                    platform = bindInfo.platform
                    machineMac = bindInfo.machineMac
                    machineName = bindInfo.machineName
                    posCode = bindInfo.posCode
                    bindTime = bindInfo.bindTime
                    storeName = bindInfo.storeName
                    storeCode = bindInfo.storeCode
                    payAccount = bindInfo.payAccount
                    payType = bindInfo.payType
                    payTypeName = bindInfo.payTypeName
                    payExtConfigJson = bindInfo.payExtConfigJson
                    tenancyName = bindInfo.tenancyName
                    companyVersion = bindInfo.companyVersion
                    companyVersionName = bindInfo.companyVersionName
                }
                DataManager.saveBindData(bindData)
                // Navigation happens only after the bind data has been saved.
                view.skipToMainPage()
            }
        })
    }

    override fun authenticate(userName: String, password: String) {
        // Without saved bind data, the request is sent with tenant -1 and bind id 0.
        TokenAuthDataSource.getInstance().authenticate(view.lifecycleOwner, AuthenticateParam(
                DataManager.bindData?.tenantId ?: -1, DataManager.bindData?.id ?: 0, userName, password), object : HttpObserver<Token>() {
            override fun onError(errorCode: Int, message: String) {
                showShortToast(PosApp.app, message)
                view.dismissLoginLoading()
            }

            override fun onResult(result: Token) {
                // The token is stored before the shift request, which reads the login user and
                // bind id from DataManager. A missing user gives id -1.
                DataManager.token = result
                val userId = DataManager.loginUser?.id ?: -1L
                getUserShift(userId, DataManager.bindData?.id ?: 0)
            }
        })
    }

    override fun getExpire() {
        BaseInfoDataSource.getInstance().getExpire(view.lifecycleOwner, object : HttpObserver<ExpireDate>() {
            override fun onError(errorCode: Int, message: String) {
                // A failed expiry lookup does not block login; it moves straight on to the clock
                // check.
                judgeServerDateTime()
            }

            override fun onResult(result: ExpireDate) {
                // Negative days end the chain here. Values from 0 to 3 warn but continue: 2 shows
                // a warning and then checks the clock, while 10 continues silently.
                if (result.expireDays < 0) {
                    showLongToast(PosApp.app, "您的软件已到期，请联系您的代理商进行续费")
                    view.dismissLoginLoading()
                    return
                } else if(result.expireDays in 0..3) {
                    showLongToast(PosApp.app, "您的软件还有${result.expireDays}天到期，请联系您的代理商进行续费")
                }
                judgeServerDateTime()
            }
        })
    }

    override fun judgeServerDateTime() {
        AuthDataSource.getInstance().getServerDateTime(view.lifecycleOwner, object : HttpObserver<ServerDateTime>() {
            override fun onError(errorCode: Int, message: String) {
                view.verifyPassword()
            }

            override fun onResult(result: ServerDateTime) {
                try {
                    // The server text is parsed in the device's default time zone.
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val parseDate = format.parse(result.serverDateTime)
                    Log.d("Login", "ServerDateTime: ${parseDate.time}     localDateTime: ${System.currentTimeMillis()}")
                    // Both times are cut to whole seconds before subtracting, and the sign is then
                    // dropped. A server 40 s ahead or behind gives 40, which exceeds the 30 s
                    // limit; a gap of exactly 30 still passes.
                    var subMills = parseDate.time / 1000 - System.currentTimeMillis() / 1000
                    if (subMills < 0) {
                        subMills *= -1
                    }
                    Log.d("Login", "subMills: $subMills")
                    if (subMills > 30) {
                        view.dismissLoginLoading()
                        showShortToast(PosApp.app, "服务器时间和机器时间差距超过30秒，请调整机器时间后重新登录")
                    } else view.verifyPassword()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse failure, like a request error, goes on to password verification
                    // instead of blocking login.
                    view.verifyPassword()
                }
            }
        })
    }

}
