/*
 * Stores and reads single string and int values in private SharedPreferences files chosen by name
 * on each call; each call opens the file through the context kept by init.
 */
package com.nordenia.pos.shop.utils

import android.content.Context

/**
 * SharedPreferences by file name. init must run once (PosApp.onCreate) before any get or put.
 */
object SpUtil {

    private lateinit var context: Context

    fun init(context: Context) {
        // The application context is kept rather than the one passed in, so no activity is held
        // for the life of the process.
        this.context = context.applicationContext
    }

    fun putString(fileName: String, key: String, value: String) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getString(fileName: String, key: String): String? {
        // Returns null when the key has never been written.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null)
    }

    fun putInt(fileName: String, key: String, value: Int) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun getInt(fileName: String, key: String, defValue: Int): Int {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue)
    }
}
