/*
 * Runs the login screen. It shows the bound store and POS code and prefills the last user from
 * DataManager. On confirm it checks both network flags, shows a loading indicator and asks the
 * presenter for getExpire. verifyPassword, a contract callback, matches the typed credentials
 * against the local user table, saves the user and passes them to presenter.authenticate.
 * skipToMainPage and dismissLoginLoading are the callbacks that end the flow, and each failure
 * path in verifyPassword hides the indicator and fills the error line.
 */
package com.nordenia.pos.shop.phone.page.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.entity.User
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.utils.shaEncode
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginContract.View {
    // Built with this activity as its View, so presenter callbacks land on the overrides below.
    override var presenter: LoginContract.Presenter = LoginPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initView()
    }

    private fun initView() {
        // With no binding data, both labels show only their prefix.
        tvLoginStoreName.text = "店铺名称: ${DataManager.bindData?.storeName ?: ""}"
        tvLoginPosCode.text = "POS编号: ${DataManager.bindData?.posCode ?: ""}"

        // Nothing is prefilled when there is no last user; a null saved password becomes an empty
        // field.
        DataManager.getLastLoginUser()?.let {
            etLoginUserName.setText(it.userName)
            etLoginUserName.setSelection(it.userName.length)
            etLoginPassword.setText(it.passWord ?: "")
            etLoginPassword.setSelection(etLoginPassword.length())
            cbRecordPassword.isChecked = it.isRecordPassword
        }

        btnLoginConfirm.setOnClickListener {
            showErrorMsg(false)
            // Both the device connection and the server flag must be true; if either is false, no
            // request is made.
            val isNetConnect = SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable
            if (isNetConnect.not()) {
                showErrorMsg(true, "手机或服务器网络异常，请检查网络")
            } else {
                // An inactive warehouse only raises a toast and does not stop the login; a null
                // setting skips the check.
                DataManager.getErpSetting()?.let {
                    if (it.isActive.not()) {
                        showShortToast(this, "机构配置中关联的仓库已禁用，请重新关联")
                    }
                }
                // The indicator shown here stays up until verifyPassword fails, or until
                // dismissLoginLoading or skipToMainPage runs.
                this.showLoading()
                presenter.getExpire()
            }
        }

        clearLoginUserPassword.setOnClickListener {
            etLoginPassword.setText("")
        }

        clearLoginUserName.setOnClickListener {
            etLoginUserName.setText("")
        }
        etLoginUserName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while the field has text.
                clearLoginUserName.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        etLoginPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                clearLoginUserPassword.visibility = if (s == null || s.isEmpty()) View.GONE else View.VISIBLE
            }
        })
        changePasswordVisible.setOnClickListener {
            // Only the exact text-plus-password type counts as hidden; any other input type goes
            // to the else branch and becomes hidden.
            if (etLoginPassword.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                etLoginPassword.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                etLoginPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Moves the cursor back to the end after the input type changes.
            etLoginPassword.setSelection(etLoginPassword.length())
        }
    }

    // Empty fields are rejected before any database lookup, each with its own message and with the
    // loading indicator dismissed.
    override fun verifyPassword() {
        val acct = etLoginUserName.text?.toString()
        val pwd = etLoginPassword.text?.toString()
        if (acct.isNullOrEmpty()) {
            showErrorMsg(true, "请输入用户名")
            dismissLoading()
            return
        }
        if (pwd.isNullOrEmpty()) {
            showErrorMsg(true, "请输入密码")
            dismissLoading()
            return
        }
        // A match needs shaEncode of the stored salt followed by the typed password to equal the
        // stored posClientPassword; salt "ab" and password "12" hash "ab12".
        DbHelper.getDbUserByName(acct)?.let { dbUser ->
            if (TextUtils.equals(dbUser.posClientPassword, shaEncode(dbUser.posClientSalt + pwd))) {
                Log.d("Login", "登录成功")
                val user = User().apply {
                    id = dbUser.id
                    name = dbUser.name
                    userName = dbUser.userName
                    posClientSalt = dbUser.posClientSalt
                    // Here the field holds the typed password, not the stored hash.
                    posClientPassword = pwd
                    productMinDiscountPercent = dbUser.productMinDiscountPercent
                    billMinDiscountPercent = dbUser.billMinDiscountPercent
                    billMaxDiscountTotal = dbUser.billMaxDiscountTotal
                    permission = dbUser.permission
                    isAllPosRight = dbUser.isAllPosRight
                    isBlindShift = dbUser.isBlindShift
                    isRecordPassword = cbRecordPassword.isChecked
                    // Stored only when the box is ticked; otherwise "" is saved and the next
                    // prefill leaves the password empty.
                    passWord = if (cbRecordPassword.isChecked) etLoginPassword.text.toString() else ""
                }

                // The user is saved as both current and last user before authenticate is called,
                // so this happens even if that request later fails.
                DataManager.saveLoginUser(user)
                DataManager.saveLastLoginUser(user)
                presenter.authenticate(acct, pwd)
            } else {
                dismissLoading()
                showErrorMsg(true, "密码错误请重新输入")
            }
        } ?: let {
            dismissLoading()
            showErrorMsg(true, "用户名不存在，请重新输入")
        }
    }

    override fun dismissLoginLoading() {
        dismissLoading()
    }

    // The text always gets the "*" prefix, even when it is hidden and msg is empty.
    private fun showErrorMsg(show: Boolean, msg: String = "") {
        tvLoginError.visibility = if (show) View.VISIBLE else View.GONE
        tvLoginError.text = "*$msg"
    }

    // The main page opens without a transition, and finishing removes login from the back stack.
    override fun skipToMainPage() {
        Intent(this, MainActivity::class.java).run {
            this.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(this)
        }
        dismissLoading()
        finish()
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
