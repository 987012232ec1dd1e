/*
 * Acts as a settings menu: each row's click handler opens another settings activity or a dialog,
 * and the activity keeps no state of its own. Most rows start their activity with
 * FLAG_ACTIVITY_NO_ANIMATION. The print-template, about, category and pay-way rows use default
 * transitions, and the infrared row goes through its page's own startPage helper. The exit row
 * asks for confirmation; on confirm it posts an ExitMessage on the default EventBus and then
 * finishes, leaving any wider shutdown to the subscribers of that message.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.content.Intent
import android.os.Bundle
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.SynchronizeBaseDataDialog
import com.nordenia.pos.shop.phone.message.ExitMessage
import com.nordenia.pos.shop.phone.utils.click
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus

/**
 * 系统设置
 */
class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting)

        initView()
    }

    private fun initView() {
        //返回
        ivSettingBack.click { finish() }

        tvSettingExit.click {
            //弹出提示框询问用户确定退出软件么
            val dialog = ConfirmDialog("确定退出软件？", object : ConfirmDialog.ActionButtonListener {
                override fun onConfirm() {
                    // The message is posted before finish; finish alone closes only this screen,
                    // so closing the rest of the app depends on what receives ExitMessage.
                    EventBus.getDefault().post(ExitMessage())
                    finish()
                }

                // Cancel takes no action here.
                override fun onCancel() { }
            })
            dialog.show(supportFragmentManager, "")
        }

        //打印设置
        llSettingPrinter.click {
            var intent = Intent(this, PrinterSettingActivity::class.java)
            // The flag suppresses the transition animation when the printer settings screen opens.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }

        //标签打印设置
        llSettingLabelPrinter.click {
            var intent = Intent(this, LabelPrinterActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }

        //打印模板设置
        llSettingPrinterModel.click {
            startActivity(Intent(this, PrintModelSettingActivity::class.java))
        }

        //修改密码
        llSettingChangePassword.click {
            var intent = Intent(this, ChangePasswordActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }

        //核销卡券
        llVerifyCoupon.click {
            var intent = Intent(this, VerifyCouponActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }

        //公共设置
        llPublicSetting.click {
            var intent = Intent(this, PublicSettingActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }

        //同步基础数据
        llSettingSyncBaseData.click {
            // The sync dialog is shown over this screen, and no result from it is handled here.
            val dialog = SynchronizeBaseDataDialog()
            dialog.show(supportFragmentManager, "")
        }

        //红外扫描设置
        llInfraredScan.click {
            // This page is started through its own startPage helper rather than an Intent built
            // here.
            InfraredScanSettingActivity.startPage(this)
        }

        //关于
        llSettingAboutGraspPos.click {
            startActivity(Intent(this, AboutActivity::class.java))
        }

        //品类设置
        llCategorySetting.click {
            startActivity(Intent(this, ProductCategorySettingActivity::class.java))
        }

        //支付方式设置
        llPayWaySetting.click {
            startActivity(Intent(this, PayWaySettingActivity::class.java))
        }
    }

    /**
     * Requests dark status-bar text, as the public settings screen also does.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
