/*
 * Shows the web page named by the "url" intent extra in a full-screen WebView. Before loading, it
 * turns on JavaScript, DOM storage, file access, zoom and overview-mode layout. The back image
 * only finishes the activity, and the page client hides BaseActivity's loading indicator when a
 * page finishes.
 */
package com.nordenia.pos.shop.phone.page.login

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.base.BaseActivity

class AgreeWebViewActivity : BaseActivity() {
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agree_web_view)
        // Finishing returns to whichever screen started this activity.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // Null when the starter passed no "url" extra; the load below then gets an empty string
        // instead of null.
        val url = intent.getStringExtra("url")
        findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled = true
        // Having a WebViewClient keeps followed links inside this WebView; the client set after
        // loadUrl below replaces this one.
        findViewById<WebView>(R.id.mWebView).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.mWebView).settings.domStorageEnabled = true // 开启 DOM storage API 功能
        findViewById<WebView>(R.id.mWebView).settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
        findViewById<WebView>(R.id.mWebView).settings.useWideViewPort = true // 将图片调整到适合webview的大小
        findViewById<WebView>(R.id.mWebView).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 适应内容大小
        findViewById<WebView>(R.id.mWebView).settings.displayZoomControls = false
        findViewById<WebView>(R.id.mWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.mWebView).settings.allowFileAccess = true // 允许访问文件数据
        findViewById<WebView>(R.id.mWebView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.mWebView).settings.setSupportZoom(true) // 支持缩放
        findViewById<WebView>(R.id.mWebView).settings.loadWithOverviewMode = true // 缩放至屏幕大小
        findViewById<WebView>(R.id.mWebView).loadUrl(url ?: "")
        findViewById<WebView>(R.id.mWebView).webViewClient = object : WebViewClient() {
            // Runs for each page that finishes loading, so every finished load hides the indicator
            // through dismissLoading.
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                dismissLoading()
            }

            // Only calls the default; nothing extra happens when a page starts.
            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
        }
    }
}
