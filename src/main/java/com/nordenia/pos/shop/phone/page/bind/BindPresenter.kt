/*
 * Builds a bind request from the two codes plus device build identifiers, sends it through
 * AuthDataSource with the view's lifecycle owner, and reports the outcome back to the view.
 */
package com.nordenia.pos.shop.phone.page.bind

import android.os.Build
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.AuthDataSource
import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.BindPosParam

class BindPresenter(override var view:BindContract.View):BindContract.Presenter {
    override fun bindPos(enterpriseCode: String, storeCode: String) {
        //绑定
        val param= BindPosParam(enterpriseCode, storeCode,Build.FINGERPRINT,Build.DEVICE,6)

        AuthDataSource.getInstance().bindPos(view.lifecycleOwner,param,object : HttpObserver<BindData>(){
            override fun onError(errorCode: Int, message: String) {
                view.onBindFailed(message)
            }

            override fun onResult(result: BindData) {
                // The bind data is stored before the view is told, since onBindSuccess leaves this
                // screen.
                DataManager.saveBindData(result)
                view.onBindSuccess()
            }

        })
    }

}
