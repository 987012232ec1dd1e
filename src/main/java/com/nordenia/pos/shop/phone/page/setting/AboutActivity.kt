/*
 * Shows the about screen. The version name is read through PackageUtil from the application-level
 * PosApp.app, and a back icon closes the screen. Two text entries each open AgreeWebViewActivity
 * with a fixed page address passed under the "url" extra.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.login.AgreeWebViewActivity
import com.nordenia.pos.shop.phone.utils.PackageUtil

class AboutActivity : BaseActivity() {

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val tvVersionName = findViewById<TextView>(R.id.tvVersionName)
        // The displayed text is a fixed label prefix followed by the installed version name.
        tvVersionName.text = "当前版本 : " + PackageUtil.getVersionName(PosApp.app)

        val tvPrivacyPolicy = findViewById<TextView>(R.id.tvPrivacyPolicy)
        tvPrivacyPolicy.setOnClickListener {
            val intent = Intent(this@AboutActivity, AgreeWebViewActivity::class.java)
            // AgreeWebViewActivity reads the page to load from the "url" extra; this entry and the
            // user-agreement entry differ only in the page path.
            intent.putExtra("url", "http://www.shop-vendor.example/pages/privacyPolicy.html")
            startActivity(intent)
        }

        val tvUserAgreement = findViewById<TextView>(R.id.tvUserAgreement)
        tvUserAgreement.setOnClickListener {
            val intent = Intent(this@AboutActivity, AgreeWebViewActivity::class.java)
            intent.putExtra("url", "http://www.shop-vendor.example/pages/userAgreement.html")
            startActivity(intent)
        }


        val ivAboutBack = findViewById<ImageView>(R.id.ivAboutBack)
        ivAboutBack.setOnClickListener {
            finish()
        }
    }
}
