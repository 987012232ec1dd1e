/*
 * Flags clicks within 1–999 ms of the last accepted click; fast clicks leave the shared timestamp
 * unchanged.
 */
package com.nordenia.pos.shop.phone.utils

/**
 * 标记上次点击的时间
 */
private var lastClickTime:Long = 0

/**
 * 判断本次点击时间和上次点击时间的间隔是否在1~999ms之内
 */
fun isFastClick():Boolean{
    val time = System.currentTimeMillis()
    val timeD = time - lastClickTime
    if (1<=timeD && 999>=timeD){
        return true
    }
    lastClickTime = time
    return false
}
