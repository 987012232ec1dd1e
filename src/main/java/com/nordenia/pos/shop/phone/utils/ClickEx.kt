/*
 * Click listener that runs the handler for the first click, then drops further clicks for
 * delayTime milliseconds (1000 by default) via RxJava throttleFirst.
 */
package com.nordenia.pos.shop.phone.utils

import android.annotation.SuppressLint
import android.view.View

import java.util.concurrent.TimeUnit

/**
 * 解决按钮重复处理
 */
@SuppressLint("CheckResult")
inline fun View.click(delayTime: Long = 1000, crossinline onClick: (View) -> Unit) {
    RxClick(this).throttleFirst(delayTime, TimeUnit.MILLISECONDS).subscribe {
        onClick(this)
    }
}
