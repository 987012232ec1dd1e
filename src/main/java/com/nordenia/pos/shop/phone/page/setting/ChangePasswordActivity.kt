/*
 * Lets the logged-in user change their password. doChangeRequest runs its checks in a fixed order:
 * permission, network, non-empty fields, matching entries, then length and composition. It stops
 * at the first failure with a toast, otherwise it sends the old and new passwords through
 * AuthDataSource. Success, a false result and an error all end in onChangeUserPasswordResult,
 * which closes the screen only on success. The clear icons each empty one field.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.datasource.AuthDataSource
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.showShortToast

class ChangePasswordActivity: BaseActivity() {

    override fun setStatusBarDarkFont()=true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        val ivChangePasswordBack = findViewById<ImageView>(R.id.ivChangePasswordBack)
        ivChangePasswordBack.setOnClickListener {
            finish()
        }

        val btnChangePasswordSave = findViewById<TextView>(R.id.btnChangePasswordSave)
        btnChangePasswordSave.setOnClickListener {
            doChangeRequest()
        }

        findViewById<ImageView>(R.id.ivChangePsdClearOriginal).setOnClickListener { findViewById<EditText>(R.id.etChangeOriginalPassword).setText("") }
        findViewById<ImageView>(R.id.ivChangePsdClearNew).setOnClickListener { findViewById<EditText>(R.id.etChangeNewPassword).setText("")  }
        findViewById<ImageView>(R.id.ivChangePsdClearNewConfirm).setOnClickListener { findViewById<EditText>(R.id.etChangeVerifyPassword).setText("") }
    }

    private fun doChangeRequest() {
        val loginUser = DataManager.loginUser

        // The != true test treats a missing user, a missing permission list and an absent entry
        // alike as no permission.
        if (loginUser?.permission?.contains("PosRight.More.ChangePassword") != true) {
            showShortToast(this, "没有修改用户密码权限")
            return
        }
        // Both the local and the general network flag must be true before any field is checked.
        if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
            showShortToast(this, "网络连接异常")
            return
        }
        val etChangeOriginalPassword = findViewById<EditText>(R.id.etChangeOriginalPassword)
        if (TextUtils.isEmpty(etChangeOriginalPassword.text)) {
            showShortToast(this, "请输入原密码")
            return
        }
        val etChangeNewPassword = findViewById<EditText>(R.id.etChangeNewPassword)
        if (TextUtils.isEmpty(etChangeNewPassword.text)) {
            showShortToast(this, "请输入密码")
            return
        }
        val etChangeVerifyPassword = findViewById<EditText>(R.id.etChangeVerifyPassword)
        if (TextUtils.isEmpty(etChangeVerifyPassword.text)) {
            showShortToast(this, "请再次输入密码")
            return
        }
        // Compares the new and confirmation entries; for example "abc123" against "abc124" is
        // rejected here, before the length rule is checked.
        if (!TextUtils.equals(findViewById<EditText>(R.id.etChangeNewPassword).text, findViewById<EditText>(R.id.etChangeVerifyPassword).text)) {
            showShortToast(this, "两次输入的密码不一致")
            return
        }
        // Length is allowed from 6 to 16 inclusive: "abc12" fails on length, "abcdefgh" fails for
        // lacking a digit, and "abc123" passes.
        if (etChangeNewPassword.text.length < 6 || etChangeNewPassword.text.length > 16 || !containsNumAndChar(etChangeNewPassword.text.toString())) {
            showShortToast(this, "请输入6-16位由数字和字母组合的密码！")
            return
        }
        // The fields are read again when the request is built; the old and new values go under the
        // keys OldPassword and Password, and lifecycleOwner ties the request to this screen.
        AuthDataSource.getInstance().changeUserPassword(lifecycleOwner, ParamMap.create().apply {
            put("OldPassword", findViewById<EditText>(R.id.etChangeOriginalPassword).text.toString())
            put("Password", findViewById<EditText>(R.id.etChangeNewPassword).text.toString())
        }, object : HttpObserver<Boolean>() {
            override fun onResult(result: Boolean) {
                // A false result becomes a fixed failure message, while onError passes the
                // server's message through unchanged.
                if(result){
                    onChangeUserPasswordResult(true, "")
                }else{
                    onChangeUserPasswordResult(false, "密码修改失败")
                }
            }
            override fun onError(errorCode: Int, message: String) {
                onChangeUserPasswordResult(false, message)
            }
        })

    }


    /**
     * On success the message is ignored, which is why the success path passes an empty string.
     */
    private fun onChangeUserPasswordResult(isSuccess: Boolean, errorMsg: String) {
        if (isSuccess) {
            showShortToast(this, "密码修改成功")
            finish()
        } else {
            showShortToast(this, errorMsg)
        }
    }

    /**
     * isDigit and isLetter are Unicode-aware, so non-ASCII digits and letters count too. Other
     * characters are ignored rather than rejected, so "ab_12" returns true.
     */
    private fun containsNumAndChar(string: String): Boolean {
        var hasDigit = false
        var hasLetter = false
        for(c in string){
            if (c.isDigit()) hasDigit = true else if (c.isLetter()) hasLetter = true
        }
        return hasDigit && hasLetter
    }

}
