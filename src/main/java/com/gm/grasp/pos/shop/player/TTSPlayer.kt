/*
 * Speaks one piece of text through Android's TextToSpeech engine and, once the engine is ready,
 * also writes a fixed set of order-notification prompts into files in the app cache directory.
 * startTTSPlayer stores the text and creates an engine with this object as its init listener.
 * onInit then sets Chinese, pitch and rate, speaks the stored text and queues the file writes.
 * stopTTSPlayer stops and shuts down the latest engine.
 */
package com.gm.grasp.pos.shop.player

import android.content.Context
import android.speech.tts.TextToSpeech
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.utils.showShortToast
import java.io.File
import java.util.Locale

class TTSPlayer(val context: Context) : TextToSpeech.OnInitListener {

    private lateinit var mTextToSpeech: TextToSpeech

    private lateinit var mText: String

    fun startTTSPlayer(text: String) {
        mText = text
        // Each call builds a new engine and overwrites the reference, so only the latest one can
        // be stopped by stopTTSPlayer.
        mTextToSpeech = TextToSpeech(context, this)
    }

    fun stopTTSPlayer() {
        // Without this check, calling stop before any start would throw, because the lateinit
        // field would not yet be set.
        if (this::mTextToSpeech.isInitialized) {
            mTextToSpeech.stop()
            mTextToSpeech.shutdown()
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // 设置播放语言
            val language: Int = mTextToSpeech.setLanguage(Locale.CHINA);
            //判断是否支持该语言，没有语音包则语言值为TextToSpeech.LANG_MISSING_DATA
            if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                // This only warns; speaking and file synthesis still go ahead below.
                showShortToast(PosApp.app, "设备未安装中文语音引擎")
            }

            // 设置音调
            mTextToSpeech.setPitch(1.0f)
            // 设置语速
            mTextToSpeech.setSpeechRate(1.0f)
            // 播放语音
            mTextToSpeech.speak(mText, TextToSpeech.QUEUE_FLUSH, null, null);
            // 设置播放语音保存到本地

            mTextToSpeech.synthesizeToFile("      您有新的外卖订单，请及时处理", null, File(PosApp.app.cacheDir, "new_order.mp3"), null)
            mTextToSpeech.synthesizeToFile("      您的外卖订单已自动接单", null, File(PosApp.app.cacheDir, "auto_receive.mp3"), null)

            mTextToSpeech.synthesizeToFile("      预订单快到时间了，请尽快备货", null, File(PosApp.app.cacheDir, "reservation_order_remind.mp3"), null)
            mTextToSpeech.synthesizeToFile("      您的外卖订单已自动接单", null, File(PosApp.app.cacheDir, "auto_receive.mp3"), null)

            mTextToSpeech.synthesizeToFile("      有用户申请取消订单", null, File(PosApp.app.cacheDir, "request_cancel_order.mp3"), null)
            mTextToSpeech.synthesizeToFile("      有用户申请退单", null, File(PosApp.app.cacheDir, "request_refund_order.mp3"), null)

            mTextToSpeech.synthesizeToFile("      用户催单，请尽快处理", null, File(PosApp.app.cacheDir, "reminder.mp3"), null)
        }
    }
}
