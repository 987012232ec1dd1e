/*
 * Loads the bill-receipt part of the stored receipt template, shows it twice (as a preview receipt
 * and as a form of switches and text fields), and saves the form back on request. initData reads
 * the config from DataManager and fills both views; if nothing is stored, it first saves a
 * default. initClick then attaches listeners, so later edits change only the preview views and
 * leave billReceiptConfig untouched. The save button copies every switch and field into
 * billReceiptConfig and persists the whole ReceiptTemplateConfig, but only when the logged-in user
 * holds the print-template permission. The back arrow finishes without writing anything.
 */
package com.nordenia.pos.shop.phone.page.receipttemplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.print.config.BillReceiptConfig
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.utils.showShortToast

class BillReceiptSettingActivity : BaseActivity() {

    /**
     * Holds the whole template, not just the bill section, so that saving writes every section
     * back together; it is non-null after initData.
     */
    private var receiptTemplateConfigData: ReceiptTemplateConfig? = null
    /**
     * Taken from receiptTemplateConfigData in initData; the save handler writes the form values
     * into this object and then persists receiptTemplateConfigData.
     */
    private lateinit var billReceiptConfig: BillReceiptConfig
    /**
     * False while the preview scroll view is shown and true while the settings form is shown; each
     * tap on tvSettingModel flips it after swapping the views.
     */
    private var isSetting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_receipt_setting)
        // initData must run before initClick: setting isChecked and setText there fires no
        // listener yet, which is why initData sets the preview visibility and texts itself.
        initData()
        initClick()
    }

    private fun initData() {
        showLoading()
        receiptTemplateConfigData = DataManager.getReceiptTemplateConfigData()
        // With no stored template, a default one is created and saved at once, so the screen and
        // later reads work from the same stored data.
        if (receiptTemplateConfigData == null) {
            receiptTemplateConfigData = ReceiptTemplateConfig()
            DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
        }
        // Never null here, because the branch above replaces null with a default.
        billReceiptConfig = receiptTemplateConfigData!!.billReceiptConfig
        val config = billReceiptConfig
        // The title preview shows config.title as is, even when empty, whereas the two ad previews
        // fall back to placeholder text.
        findViewById<TextView>(R.id.tvBillReceiptTitle).text = config.title
        // An empty top ad shows placeholder text only in the preview; the edit field stays empty
        // (see the check further down), so saving keeps it empty.
        findViewById<TextView>(R.id.tvBillReceiptTopAd).text =
            if (config.topAd.isEmpty()) "(头部广告)" else config.topAd
        findViewById<TextView>(R.id.tvBillReceiptBillNum).visibility =
            if (config.printBillNum) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptPosCode).visibility =
            if (config.printPosCode) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptBillMakeTime).visibility =
            if (config.printBillCreateTime) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptBillPoint).visibility =
            if (config.printBillPoint) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptCashier).visibility =
            if (config.printCashier) View.VISIBLE else View.GONE
        // A single flag, printMemberInfo, drives all four member rows: card number, name, money
        // and points.
        findViewById<TextView>(R.id.tvBillReceiptMemberCardNum).visibility =
            if (config.printMemberInfo) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptMemberName).visibility =
            if (config.printMemberInfo) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptMemberMoney).visibility =
            if (config.printMemberInfo) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptMemberPoint).visibility =
            if (config.printMemberInfo) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llBillReceiptPayDetail).visibility =
            if (config.printPayDetail) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llBillReceiptPrintTime).visibility =
            if (config.printTime) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llBillReceiptCoupon).visibility =
            if (config.printCoupon) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvBillReceiptBottomAd).text =
            if (config.bottomAd.isEmpty()) "(底部广告)" else config.bottomAd
        // isEnable has a switch but no preview element, so toggling it changes nothing visible
        // until it is saved.
        findViewById<Switch>(R.id.switchBillReceiptEnable).isChecked = config.isEnable
        findViewById<Switch>(R.id.switchBillReceiptBillNum).isChecked = config.printBillNum
        findViewById<Switch>(R.id.switchBillReceiptPosCode).isChecked = config.printPosCode
        findViewById<Switch>(R.id.switchBillReceiptCreateTime).isChecked = config.printBillCreateTime
        findViewById<Switch>(R.id.switchBillReceiptBillPoint).isChecked = config.printBillPoint
        findViewById<Switch>(R.id.switchBillReceiptCashier).isChecked = config.printCashier
        findViewById<Switch>(R.id.switchBillReceiptMemberInfo).isChecked = config.printMemberInfo
        findViewById<Switch>(R.id.switchBillReceiptPayDetail).isChecked = config.printPayDetail
        findViewById<Switch>(R.id.switchBillReceiptPrintTime).isChecked = config.printTime
        findViewById<Switch>(R.id.switchBillReceiptPrintCoupon).isChecked = config.printCoupon
        // Each field is filled only when its stored text is non-empty, and setSelection moves the
        // cursor to the end of that text, for example to position 5 for a five-character title.
        if (config.title.isNotEmpty()) {
            findViewById<EditText>(R.id.etBillReceiptTitle).setText(config.title)
            findViewById<EditText>(R.id.etBillReceiptTitle).setSelection(config.title.length)
        }
        if (config.topAd.isNotEmpty()) {
            findViewById<EditText>(R.id.etBillReceiptTopAd).setText(config.topAd)
            findViewById<EditText>(R.id.etBillReceiptTopAd).setSelection(config.topAd.length)
        }
        if (config.bottomAd.isNotEmpty()) {
            findViewById<EditText>(R.id.etBillReceiptBottomAd).setText(config.bottomAd)
            findViewById<EditText>(R.id.etBillReceiptBottomAd).setSelection(config.bottomAd.length)
        }
        dismissLoading()
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.ivPrintBillModelSettingBack).setOnClickListener {
            finish()
        }
        // The same button switches between the two scroll views, and its label names the view the
        // next tap will show.
        findViewById<TextView>(R.id.tvSettingModel).setOnClickListener {
            if (isSetting) {
                findViewById<ScrollView>(R.id.svPrintModel).visibility = View.VISIBLE
                findViewById<ScrollView>(R.id.svPrintModelSetting).visibility = View.GONE
                findViewById<TextView>(R.id.tvSettingModel).text = "设置"
            } else {
                findViewById<ScrollView>(R.id.svPrintModel).visibility = View.GONE
                findViewById<ScrollView>(R.id.svPrintModelSetting).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSettingModel).text = "预览"
            }
            isSetting = !isSetting
        }
        // Each switch listener only shows or hides its preview row; the config is read from the
        // switches only when saving.
        findViewById<Switch>(R.id.switchBillReceiptBillNum)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<TextView>(R.id.tvBillReceiptBillNum).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        findViewById<Switch>(R.id.switchBillReceiptPosCode)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<TextView>(R.id.tvBillReceiptPosCode).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        findViewById<Switch>(R.id.switchBillReceiptCreateTime)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<TextView>(R.id.tvBillReceiptBillMakeTime).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        findViewById<Switch>(R.id.switchBillReceiptBillPoint)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<TextView>(R.id.tvBillReceiptBillPoint).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        findViewById<Switch>(R.id.switchBillReceiptCashier)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<TextView>(R.id.tvBillReceiptCashier).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        // Mirrors the single member-info flag above by toggling all four member rows together.
        findViewById<Switch>(R.id.switchBillReceiptMemberInfo)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<TextView>(R.id.tvBillReceiptMemberCardNum).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvBillReceiptMemberName).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvBillReceiptMemberMoney).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvBillReceiptMemberPoint).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        findViewById<Switch>(R.id.switchBillReceiptPayDetail)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<LinearLayout>(R.id.llBillReceiptPayDetail).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        findViewById<Switch>(R.id.switchBillReceiptPrintTime)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<LinearLayout>(R.id.llBillReceiptPrintTime).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        findViewById<Switch>(R.id.switchBillReceiptPrintCoupon)
            .setOnCheckedChangeListener { _, isChecked ->
                findViewById<LinearLayout>(R.id.llBillReceiptCoupon).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
            }
        // Each keystroke copies the whole field into the preview title; a null sequence becomes an
        // empty string.
        findViewById<EditText>(R.id.etBillReceiptTitle).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvBillReceiptTitle).text = s ?: ""
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<EditText>(R.id.etBillReceiptTopAd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Once the field is cleared by hand, the preview shows empty text, not the
                // placeholder set at load.
                findViewById<TextView>(R.id.tvBillReceiptTopAd).text = s ?: ""
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findViewById<EditText>(R.id.etBillReceiptBottomAd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvBillReceiptBottomAd).text = s ?: ""
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // The permission string must appear in loginUser.permission; a null user or a null
        // permission list counts as no permission.
        findViewById<TextView>(R.id.tvSaveSettingConfig).setOnClickListener {
            // Saving requires the print-template permission of the logged-in user
            if (DataManager.loginUser?.permission?.contains("PosRight.More.PrintTemplate") == true) {
                // Every switch and field is copied here, including ones the user never touched, so
                // the saved config equals the form exactly.
                val config = billReceiptConfig
                config.isEnable = findViewById<Switch>(R.id.switchBillReceiptEnable).isChecked
                config.printBillNum = findViewById<Switch>(R.id.switchBillReceiptBillNum).isChecked
                config.printPosCode = findViewById<Switch>(R.id.switchBillReceiptPosCode).isChecked
                config.printBillCreateTime = findViewById<Switch>(R.id.switchBillReceiptCreateTime).isChecked
                config.printCashier = findViewById<Switch>(R.id.switchBillReceiptCashier).isChecked
                config.printBillPoint = findViewById<Switch>(R.id.switchBillReceiptBillPoint).isChecked
                config.printMemberInfo = findViewById<Switch>(R.id.switchBillReceiptMemberInfo).isChecked
                config.printPayDetail = findViewById<Switch>(R.id.switchBillReceiptPayDetail).isChecked
                config.printTime = findViewById<Switch>(R.id.switchBillReceiptPrintTime).isChecked
                config.printCoupon = findViewById<Switch>(R.id.switchBillReceiptPrintCoupon).isChecked
                // An empty field gives an empty string, not the store name; the storeName fallback
                // applies only when text is null, and it ends in "" when bindData or storeName is
                // null too.
                config.title = findViewById<EditText>(R.id.etBillReceiptTitle).text?.toString()
                    ?: DataManager.bindData?.storeName ?: ""
                config.topAd =
                    findViewById<EditText>(R.id.etBillReceiptTopAd).text?.toString().orEmpty()
                config.bottomAd =
                    findViewById<EditText>(R.id.etBillReceiptBottomAd).text?.toString().orEmpty()
                // The whole template is saved, so any other sections held in
                // receiptTemplateConfigData are written back unchanged alongside the edited bill
                // section.
                DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
                showShortToast("保存成功")
                // Closing right after saving means the next opening reloads from DataManager and
                // shows the saved values.
                finish()
            } else {
                // Without the permission nothing is written and the screen stays open, so the form
                // keeps the user's unsaved edits.
                showShortToast("没有修改打印模板的权限")
            }
        }
    }

    override fun setStatusBarDarkFont(): Boolean = true
}
