/*
 * Receives scanner broadcasts and posts each non-empty barcode string to the default EventBus as a
 * SunMiScanCodeMessage. The action and the extra key are read from the saved other-settings, and
 * only an empty setting falls back to a choice by device model. onReceive never checks the
 * intent's action, so the receiver must be registered only for the action from getBroadcastAction.
 */
package com.nordenia.pos.shop.phone.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import com.nordenia.pos.shop.phone.utils.DevicesUtil

import org.greenrobot.eventbus.EventBus

class CodeScannerBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val SUNMI_CODE_SCANNER_ACTION = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"
        const val SUNMI_DATA_KEY = "data"
        const val UROVO_CODE_SCANNER_ACTION = "android.intent.ACTION_DECODE_DATA"
        const val UROVO_DATA_KEY = "barcode_string"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The key is looked up again on every broadcast. A null intent or a missing extra gives a
        // null code.
        val code = intent?.getStringExtra(getBroadcastDataKey())
        Log.d("SunMiCodeScanner", "code:    $code")
        // Null and empty codes are dropped, so subscribers never get a blank scan.
        if (!code.isNullOrEmpty()) {
            EventBus.getDefault().post(SunMiScanCodeMessage(code))
        }
    }

    /**
     * 获取Action
     */
    fun getBroadcastAction(): String {
        var action = DataManager.getOtherSetting().scanBroadcastAction
        // An empty setting means automatic selection. A model containing "SUNMI" gets the SUNMI
        // action, a model containing "Android-i6310" gets the UROVO action, and any other model
        // also falls back to the SUNMI action.
        if (action.isEmpty()) {
            val deviceMode = DevicesUtil.getDeviceModel()
            action = if (deviceMode.contains("SUNMI")) {
                SUNMI_CODE_SCANNER_ACTION
            } else if (deviceMode.contains("Android-i6310")) {
                UROVO_CODE_SCANNER_ACTION
            } else {
                SUNMI_CODE_SCANNER_ACTION
            }
        }
        return action
    }

    /**
     * 获取Key
     */
    private fun getBroadcastDataKey(): String {
        var key = DataManager.getOtherSetting().scanBroadcastDataKey
        // Uses the same model test as getBroadcastAction; keep the two in step so that the key
        // matches the action registered for.
        if (key.isEmpty()) {
            val deviceMode = DevicesUtil.getDeviceModel()
           key =  if (deviceMode.contains("SUNMI")) {
                SUNMI_DATA_KEY
            } else if (deviceMode.contains("Android-i6310")) {
                UROVO_DATA_KEY
            } else {
                SUNMI_DATA_KEY
            }
        }
        return key
    }


}
