/*
 * Shows toasts by posting the Toast call through PosApp.app.postToMainLooper with zero delay, and
 * uses the application context when the given context is null.
 */
package com.nordenia.pos.shop.phone.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.nordenia.pos.shop.phone.PosApp

/**
 * 短时间显示Toast
 */
fun showShortToast( context: Context?, content: String) {
    PosApp.app.postToMainLooper({
        Toast.makeText(
            context ?: PosApp.app,
            content,
            Toast.LENGTH_SHORT
        ).show()
    }, 0)
}

@JvmName("showShortToastExt")
fun Context?.showShortToast(obj: String): Unit = showShortToast(this, obj)

/**
 * A fragment that is not attached has a null context, so the toast then uses PosApp.app.
 */
fun Fragment.showShortToast(msg: String): Unit = showShortToast(context, msg)

/**
 * 长时间显示Toast
 */
fun showLongToast(context:Context?, content: String) {
    PosApp.app.postToMainLooper({
        Toast.makeText(
            context ?: PosApp.app,
            content,
            Toast.LENGTH_LONG
        ).show()
    }, 0)
}
