/*
 * Lets the user edit the broadcast action and data-key name used for infrared scanning, both kept
 * in the other-setting object from DataManager. On creation the screen loads both values into text
 * fields, and each clear icon empties its own field. Save requires both fields to be non-empty,
 * writes them back through DataManager, posts InitInfraredScanMessage on the default EventBus,
 * shows a toast and closes the screen.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.InitInfraredScanMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_infrared_scan_setting.*
import org.greenrobot.eventbus.EventBus

class InfraredScanSettingActivity : BaseActivity() {
    companion object {
        /**
         * Sets FLAG_ACTIVITY_NO_ANIMATION so the screen opens without a transition animation.
         */
        fun startPage(context: Context) {
            val intent = Intent(context, InfraredScanSettingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_infrared_scan_setting)

        initView()
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initView() {
        ivInfraredSettingBack.click {
            finish()
        }

        // The save handler changes and saves this same instance, so any of its fields not edited
        // here are written back as they were loaded.
        val otherSetting = DataManager.getOtherSetting()
        etScanBroadcastAction.setText(otherSetting.scanBroadcastAction)
        etBroadcastDataKey.setText(otherSetting.scanBroadcastDataKey)

        ivBroadcastActionClear.click {
            etScanBroadcastAction.setText("")
        }

        ivBroadcastDataKeyClear.click {
            etBroadcastDataKey.setText("")
        }

        btnInfraredScanSettingSave.click {
            // A null Editable becomes an empty string, so the emptiness checks below cover it too.
            val broadcastAction = etScanBroadcastAction.text?.toString() ?: ""
            val broadcastDataKey = etBroadcastDataKey.text?.toString() ?: ""
            // The action is checked first, so when both fields are empty only the action toast
            // shows and nothing is saved.
            if (broadcastAction.isEmpty()) {
                showShortToast(this@InfraredScanSettingActivity, "请输入扫码广播")
                return@click
            }
            if (broadcastDataKey.isEmpty()) {
                showShortToast(this@InfraredScanSettingActivity, "请输入广播数据键值名称")
                return@click
            }
            otherSetting.scanBroadcastAction = broadcastAction
            otherSetting.scanBroadcastDataKey = broadcastDataKey
            DataManager.saveOtherSetting(otherSetting)
            EventBus.getDefault().post(InitInfraredScanMessage())
            showShortToast(this@InfraredScanSettingActivity, "保存成功")
            finish()
        }
    }
}
