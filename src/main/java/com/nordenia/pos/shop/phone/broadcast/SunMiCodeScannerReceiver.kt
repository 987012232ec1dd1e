/*
 * Turns scanner broadcasts into EventBus messages by reading the "data" string extra and posting
 * any non-empty code on the default bus.
 */
package com.nordenia.pos.shop.phone.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.nordenia.pos.shop.phone.message.SunMiScanCodeMessage
import org.greenrobot.eventbus.EventBus

class SunMiCodeScannerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val code = intent?.getStringExtra("data")
        Log.d("SunMiCodeScanner", "code:    $code")
        // Null or empty codes are dropped, so subscribers never see a blank scan.
        if (code!=null && code.isNotEmpty()) {
            EventBus.getDefault().post(SunMiScanCodeMessage(code))
        }
    }

    companion object{
        /**
         * Action string published for registering this receiver.
         */
        const val SUNMI_CODE_SCANNER_ACTION = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"
    }
}
