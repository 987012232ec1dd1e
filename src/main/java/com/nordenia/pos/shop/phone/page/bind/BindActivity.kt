/*
 * Lets the user bind this device by entering an enterprise code and a store code. The confirm
 * button checks both fields locally, shows a loading indicator and hands the codes to
 * BindPresenter. BindPresenter later calls back onBindSuccess or onBindFailed, and both callbacks
 * close the indicator. Success opens the basic-data download screen and finishes this one, while
 * failure only shows a toast so the user can retry. Text watchers toggle the clear buttons, and
 * three links open AgreeWebViewActivity with a page address in the "url" extra.
 */
package com.nordenia.pos.shop.phone.page.bind

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.downloadbasicdata.DownloadBasicDataActivity
import com.nordenia.pos.shop.phone.page.login.AgreeWebViewActivity
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_bind.*

class BindActivity : BaseActivity(), BindContract.View {
    // The presenter keeps this activity as its view and reports the bind result back through the
    // contract callbacks.
    override var presenter: BindContract.Presenter = BindPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind)
        initView()
    }

    // Cancelling closes the screen. Confirming requests camera and both location permissions, and
    // subscribe() with no consumer only starts the request without reading the outcome.
    private fun showRequestPermissionsDialog() {
        val confirmDialog = ConfirmDialog("本软件需要使用相机、蓝牙、本地存储等权限", object : ConfirmDialog.ActionButtonListener {
            override fun onCancel() {
                finish()
            }

            override fun onConfirm() {
                RxPermissions(this@BindActivity).request(
                        Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe()
            }
        }, "取消")
        confirmDialog.show(supportFragmentManager,"")
    }


    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initView() {
        clearEnterpriseCode.setOnClickListener {
            etBindEnterpriseCode.setText("")
        }

        clearStoreCode.setOnClickListener {
            etBindStoreCode.setText("")
        }

        btnRegisterConfirm.setOnClickListener {

            val intent = Intent(this@BindActivity, AgreeWebViewActivity::class.java)
            intent.putExtra("url", "http://register.shop.example")
            startActivity(intent)
        }

        btnBindConfirm.setOnClickListener {
            // getText() may yield null here, but TextUtils.isEmpty treats null and "" alike, so
            // the !! below is only reached with non-empty strings.
            val regName = etBindEnterpriseCode.getText()?.toString()
            val regPWD = etBindStoreCode.getText()?.toString()

            // Hides any error left from the previous attempt before validating again.
            showErrorMsg(false)

            if (TextUtils.isEmpty(regName)) {
                showErrorMsg(true, "请输入企业编码")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(regPWD)) {
                showErrorMsg(true, "请输入机构编号")
                return@setOnClickListener
            }

            // The indicator stays up until the presenter calls onBindSuccess or onBindFailed, each
            // of which dismisses it.
            showLoading()
            presenter.bindPos(regName!!, regPWD!!)
        }
        etBindEnterpriseCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while the field holds text, so it hides again once
                // the field is emptied.
                clearEnterpriseCode.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        etBindStoreCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearStoreCode.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        tvPrivacyPolicy.setOnClickListener {
            val intent = Intent(this@BindActivity, AgreeWebViewActivity::class.java)
            intent.putExtra("url", "http://www.shop.example/pages/privacyPolicy.html")
            startActivity(intent)
        }
        tvUserAgreement.setOnClickListener {
            val intent = Intent(this@BindActivity, AgreeWebViewActivity::class.java)
            intent.putExtra("url", "http://www.shop.example/pages/userAgreement.html")
            startActivity(intent)
        }

    }


    // Every message gets a leading "*"; when hiding, the default empty msg leaves just "*" in the
    // invisible view.
    private fun showErrorMsg(show: Boolean, msg: String = "") {
        tvBindError.visibility = if (show) View.VISIBLE else View.GONE
        tvBindError.text = "*".plus(msg)
    }

    override fun onBindSuccess() {
        dismissLoading()
        val intent = Intent(this, DownloadBasicDataActivity::class.java)
        // Suppresses the transition animation, and finish() then drops this screen so Back does
        // not return to it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        finish()
    }

    override fun onBindFailed(errorMsg: String) {
        dismissLoading()
        showShortToast(this, errorMsg)
    }

}
