/*
 * Plays queued raw sound resources one after another on a single MediaPlayer, and speaks payment
 * amounts through a separate TTSPlayer. addSource appends to sourceList and calls playNext only
 * when no player is active. Each player's completion listener releases it, clears mediaPlayer and
 * starts the next, so a non-null mediaPlayer marks playback in progress. release empties the queue
 * and stops both players.
 */
package com.nordenia.pos.shop.phone.player

import android.media.MediaPlayer
import com.gm.grasp.pos.shop.player.TTSPlayer
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.utils.getSubNumber
import java.util.LinkedList

/**
 * 提示音播放管理
 *
 * addSource 加入的 raw 资源按顺序逐个播放，一个播完再播下一个；
 * playGraspPay 用语音播报支付通到账金额。
 */
object PlayerManager {

    private val sourceList = LinkedList<Int>()

    private var mediaPlayer: MediaPlayer? = null

    private var ttsPlayer: TTSPlayer? = null

    /**
     * 加入待播放的 raw 资源，当前没有在播放时立即开始播放
     */
    fun addSource(list: LinkedList<Int>) {
        sourceList.addAll(list)
        if (mediaPlayer == null) {
            playNext()
        }
    }

    private fun playNext() {
        // An empty queue ends the chain and leaves mediaPlayer null, so the next addSource
        // restarts playback.
        val resId = sourceList.pollFirst() ?: return
        val player = MediaPlayer.create(PosApp.app, resId)
        // 资源无法播放时跳过，继续下一个
        if (player == null) {
            playNext()
            return
        }
        mediaPlayer = player
        player.setOnCompletionListener {
            it.release()
            mediaPlayer = null
            playNext()
        }
        player.start()
    }

    /**
     * 支付通支付成功播报
     */
    fun playGraspPay(amount: Double) {
        ttsPlayer?.stopTTSPlayer()
        ttsPlayer = TTSPlayer(PosApp.app).apply {
            startTTSPlayer("支付通到账${amount.getSubNumber()}元")
        }
    }

    /**
     * 停止播放并释放
     */
    fun release() {
        sourceList.clear()
        mediaPlayer?.release()
        mediaPlayer = null
        ttsPlayer?.stopTTSPlayer()
        ttsPlayer = null
    }
}
