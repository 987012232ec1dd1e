/*
 * Keeps one shared list of activities so they can all be finished at once. closeAll skips
 * activities that are already finishing, then empties the list.
 */
package com.nordenia.pos.shop.phone.utils

import android.app.Activity

/**
 * 管理一组页面，以便一次全部关闭
 */
class ActivityControl private constructor() {

    private val activityList = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activityList.add(activity)
    }

    /**
     * 关闭所有加入的页面，并清空列表
     */
    fun closeAll() {
        activityList.forEach {
            if (!it.isFinishing) it.finish()
        }
        activityList.clear()
    }

    companion object {
        private val activityControl = ActivityControl()

        fun getInstance(): ActivityControl {
            return activityControl
        }
    }
}
