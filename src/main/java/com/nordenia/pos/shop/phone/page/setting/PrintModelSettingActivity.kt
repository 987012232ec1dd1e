/*
 * Serves as a menu of receipt print templates: each of five rows opens its own template settings
 * screen, and the back icon closes this one. No data is read or stored here; every row only starts
 * an activity with an explicit Intent.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.receipttemplate.BillReceiptSettingActivity
import com.nordenia.pos.shop.phone.page.receipttemplate.MemberPayReceiptSettingActivity
import com.nordenia.pos.shop.phone.page.receipttemplate.MemberRechargeReceiptSettingActivity
import com.nordenia.pos.shop.phone.page.receipttemplate.MemberSaveGoodsReceiptSettingActivity
import com.nordenia.pos.shop.phone.page.receipttemplate.ShiftReceiptSettingActivity
import com.nordenia.pos.shop.phone.utils.click

class PrintModelSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_model_setting)
        // The back icon only finishes this activity; template screens opened below sit on top of
        // it in the back stack, so leaving one returns here.
        findViewById<ImageView>(R.id.ivPrintModelSettingBack).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.llPrintBillModel).setOnClickListener {
            //打印模板 - 小票
            startActivity(Intent(this, BillReceiptSettingActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.llPrintMemberRechargeModel).setOnClickListener {
            //打印模板 - 会员充值
            startActivity(Intent(this, MemberRechargeReceiptSettingActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.llPrintMemberPayModel).setOnClickListener {
            //打印模板 - 会员支付
            startActivity(Intent(this, MemberPayReceiptSettingActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.llPrintShiftModel).setOnClickListener {
            //打印模板 - 交接班
            startActivity(Intent(this, ShiftReceiptSettingActivity::class.java))
        }
        // Unlike the four rows above, this one registers its handler through the click helper
        // instead of setOnClickListener.
        findViewById<LinearLayout>(R.id.llPrintDepositModel).click {
            //打印模板 - 会员寄存
            startActivity(Intent(this, MemberSaveGoodsReceiptSettingActivity::class.java))
        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
