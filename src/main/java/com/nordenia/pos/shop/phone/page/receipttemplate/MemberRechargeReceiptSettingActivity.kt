/*
 * Lets a user preview and edit the member recharge receipt template. It loads the stored
 * ReceiptTemplateConfig from DataManager, takes its memberRechargeReceiptConfig, and copies each
 * flag and text onto a preview layout and onto the matching switches and edit fields. initData
 * must run before initView: it fills the controls before any listeners exist, so setting switch
 * states and field text there does not fire the preview listeners. After that, switch and text
 * changes update only the preview. Only the save button writes the control values back into the
 * config and persists the whole template, and only when the user has the print-template
 * permission.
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
import com.nordenia.pos.shop.phone.print.config.MemberReceiptConfig
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.utils.showShortToast

/**
 * 会员充值小票模板配置页面
 */
class MemberRechargeReceiptSettingActivity : BaseActivity() {


    /**
     * The save handler edits this object and then persists receiptTemplateConfigData, so changes
     * reach storage only while this is the object held by that container.
     */
    private lateinit var memberRechargeReceiptConfig: MemberReceiptConfig

    /**
     * False while the preview scroll view is shown and true while the settings scroll view is
     * shown; only the tvSettingModel click handler flips it.
     */
    private var isSetting = false

    /**
     * Holds the whole template config; initData leaves it non-null because a missing stored value
     * is replaced by a default.
     */
    private var receiptTemplateConfigData: ReceiptTemplateConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_recharge_receipt_setting)
        initData()
        initView()
    }

    /**
     * Loads the config, falling back to a default, then pushes every value into the preview and
     * the controls; it runs before any listener is attached in initView.
     */
    private fun initData() {
        showLoading()
        receiptTemplateConfigData = DataManager.getReceiptTemplateConfigData()
        // When nothing is stored, a default ReceiptTemplateConfig is created and saved at once, so
        // a default exists in storage even if the user leaves without saving.
        if (receiptTemplateConfigData == null) {
            receiptTemplateConfigData = ReceiptTemplateConfig()
            DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
        }
        memberRechargeReceiptConfig = receiptTemplateConfigData!!.memberRechargeReceiptConfig
        // The preview title shows the raw title even when it is empty, while the two ad lines
        // below get placeholder text instead.
        findViewById<TextView>(R.id.tvMemberRechargeReceiptTitle).text = memberRechargeReceiptConfig.title
        // An empty top ad shows a bracketed placeholder in the preview rather than a blank line;
        // the edit field itself stays empty.
        findViewById<TextView>(R.id.tvMemberRechargeReceiptTopAd).text =
            if (memberRechargeReceiptConfig.topAd.isEmpty()) "(头部广告)" else memberRechargeReceiptConfig.topAd
        // Visibility is set directly here because the switch listeners do not exist yet; each flag
        // maps true to VISIBLE and false to GONE.
        findViewById<TextView>(R.id.tvMemberRechargeReceiptName).visibility =
            if (memberRechargeReceiptConfig.printMemberName) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvMemberRechargeReceiptCardNum).visibility =
            if (memberRechargeReceiptConfig.printMemberCardNum) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvMemberRechargeReceiptType).visibility =
            if (memberRechargeReceiptConfig.printMemberType) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvMemberRechargeReceiptLevel).visibility =
            if (memberRechargeReceiptConfig.printMemberLevel) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvMemberRechargeReceiptStore).visibility =
            if (memberRechargeReceiptConfig.printStore) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llMemberRechargeReceiptBeforeDetail).visibility =
            if (memberRechargeReceiptConfig.printChangeBeforeDetail) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llMemberRechargeReceiptAfterDetail).visibility =
            if (memberRechargeReceiptConfig.printChangeAfterDetail) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llMemberRechargeReceiptPrintTime).visibility =
            if (memberRechargeReceiptConfig.printTime) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llMemberRechargeReceiptCoupon).visibility =
            if (memberRechargeReceiptConfig.printCoupon) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvMemberRechargeReceiptPayWay).visibility =
            if (memberRechargeReceiptConfig.printPayWay) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvMemberRechargeReceiptPoint).visibility =
            if (memberRechargeReceiptConfig.printRechargePoint) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvMemberRechargeReceiptBottomAd).text =
            if (memberRechargeReceiptConfig.bottomAd.isEmpty()) "(底部广告)" else memberRechargeReceiptConfig.bottomAd

        // These switch states are set before initView attaches listeners, so the assignments fire
        // no visibility updates; the preview was already brought in line above.
        findViewById<Switch>(R.id.switchMemberRechargeReceiptEnable).isChecked = memberRechargeReceiptConfig.isEnable
        findViewById<Switch>(R.id.switchMemberRechargeReceiptName).isChecked = memberRechargeReceiptConfig.printMemberName
        findViewById<Switch>(R.id.switchMemberRechargeReceiptCardNum).isChecked = memberRechargeReceiptConfig.printMemberCardNum
        findViewById<Switch>(R.id.switchMemberRechargeReceiptType).isChecked = memberRechargeReceiptConfig.printMemberType
        findViewById<Switch>(R.id.switchMemberRechargeReceiptLevel).isChecked = memberRechargeReceiptConfig.printMemberLevel
        findViewById<Switch>(R.id.switchMemberRechargeReceiptStore).isChecked = memberRechargeReceiptConfig.printStore
        findViewById<Switch>(R.id.switchMemberRechargeReceiptBeforeDetail).isChecked = memberRechargeReceiptConfig.printChangeBeforeDetail
        findViewById<Switch>(R.id.switchMemberRechargeReceiptAfterDetail).isChecked = memberRechargeReceiptConfig.printChangeAfterDetail
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintTime).isChecked = memberRechargeReceiptConfig.printTime
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintCoupon).isChecked = memberRechargeReceiptConfig.printCoupon
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintPayWay).isChecked = memberRechargeReceiptConfig.printPayWay
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPoint).isChecked = memberRechargeReceiptConfig.printRechargePoint

        // Only non-empty texts are copied into the edit fields; setSelection with the length puts
        // the cursor at the end, so a 6-character title leaves it at index 6.
        if (memberRechargeReceiptConfig.title.isNotEmpty()) {
            findViewById<EditText>(R.id.etMemberRechargeReceiptTitle).setText(memberRechargeReceiptConfig.title)
            findViewById<EditText>(R.id.etMemberRechargeReceiptTitle).setSelection(memberRechargeReceiptConfig.title.length)
        }
        if (memberRechargeReceiptConfig.topAd.isNotEmpty()) {
            findViewById<EditText>(R.id.etMemberRechargeReceiptTopAd).setText(memberRechargeReceiptConfig.topAd)
            findViewById<EditText>(R.id.etMemberRechargeReceiptTopAd).setSelection(memberRechargeReceiptConfig.topAd.length)
        }
        if (memberRechargeReceiptConfig.bottomAd.isNotEmpty()) {
            findViewById<EditText>(R.id.etMemberRechargeReceiptBottomAd).setText(memberRechargeReceiptConfig.bottomAd)
            findViewById<EditText>(R.id.etMemberRechargeReceiptBottomAd).setSelection(memberRechargeReceiptConfig.bottomAd.length)
        }
        // Closes the loading indicator opened at the start of this method.
        dismissLoading()
    }

    /**
     * Wires navigation, the pane toggle, live preview updates and the save button; none of the
     * listeners except save touch memberRechargeReceiptConfig.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.ivPrintMemberRechargeModelSettingBack).setOnClickListener {
            finish()
        }
        // Switches between the preview and settings panes; the label names the pane the next tap
        // will show, and isSetting is flipped last so the branch reads the old state.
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

        // Each switch mirrors its state onto one preview element; these handlers change only
        // views, so leaving without saving keeps the stored config as it was.
        findViewById<Switch>(R.id.switchMemberRechargeReceiptName).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvMemberRechargeReceiptName).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptCardNum).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvMemberRechargeReceiptCardNum).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptType).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvMemberRechargeReceiptType).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptLevel).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvMemberRechargeReceiptLevel).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptStore).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvMemberRechargeReceiptStore).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptBeforeDetail).setOnCheckedChangeListener { _, isChecked ->
            findViewById<LinearLayout>(R.id.llMemberRechargeReceiptBeforeDetail).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptAfterDetail).setOnCheckedChangeListener { _, isChecked ->
            findViewById<LinearLayout>(R.id.llMemberRechargeReceiptAfterDetail).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintTime).setOnCheckedChangeListener { _, isChecked ->
            findViewById<LinearLayout>(R.id.llMemberRechargeReceiptPrintTime).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintCoupon).setOnCheckedChangeListener { _, isChecked ->
            findViewById<LinearLayout>(R.id.llMemberRechargeReceiptCoupon).visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPoint).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvMemberRechargeReceiptPoint).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintPayWay).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.tvMemberRechargeReceiptPayWay).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // Each watcher copies the typed text into the matching preview line as it changes. An
        // emptied top or bottom ad field then leaves that preview line blank instead of restoring
        // the placeholder that initData shows.
        findViewById<EditText>(R.id.etMemberRechargeReceiptTitle).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence is shown as empty text.
                findViewById<TextView>(R.id.tvMemberRechargeReceiptTitle).text = s ?: ""
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<EditText>(R.id.etMemberRechargeReceiptTopAd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvMemberRechargeReceiptTopAd).text = s ?: ""
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<EditText>(R.id.etMemberRechargeReceiptBottomAd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvMemberRechargeReceiptBottomAd).text = s ?: ""
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Saving requires the logged-in user's permission to contain the print template right; a
        // null loginUser or permission makes the comparison false and leads to the refusal toast.
        findViewById<TextView>(R.id.tvSaveSettingConfig).setOnClickListener {
            if (DataManager.loginUser?.permission?.contains("PosRight.More.PrintTemplate") == true) {
                // Copies every switch and text field back into the config in one pass; this is the
                // only place where preview choices become stored values.
                memberRechargeReceiptConfig.also {
                    it.isEnable = findViewById<Switch>(R.id.switchMemberRechargeReceiptEnable).isChecked
                    it.printMemberName = findViewById<Switch>(R.id.switchMemberRechargeReceiptName).isChecked
                    it.printMemberCardNum = findViewById<Switch>(R.id.switchMemberRechargeReceiptCardNum).isChecked
                    it.printMemberType = findViewById<Switch>(R.id.switchMemberRechargeReceiptType).isChecked
                    it.printMemberLevel = findViewById<Switch>(R.id.switchMemberRechargeReceiptLevel).isChecked
                    it.printStore = findViewById<Switch>(R.id.switchMemberRechargeReceiptStore).isChecked
                    it.printChangeBeforeDetail = findViewById<Switch>(R.id.switchMemberRechargeReceiptBeforeDetail).isChecked
                    it.printChangeAfterDetail = findViewById<Switch>(R.id.switchMemberRechargeReceiptAfterDetail).isChecked
                    it.printTime = findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintTime).isChecked
                    it.printCoupon = findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintCoupon).isChecked
                    it.printPayWay = findViewById<Switch>(R.id.switchMemberRechargeReceiptPrintPayWay).isChecked
                    it.printRechargePoint = findViewById<Switch>(R.id.switchMemberRechargeReceiptPoint).isChecked
                    // If the field text is null, the title falls back to the bound store name and
                    // then to an empty string.
                    it.title = findViewById<EditText>(R.id.etMemberRechargeReceiptTitle).text?.toString() ?: DataManager.bindData?.storeName ?: ""
                    it.topAd = findViewById<EditText>(R.id.etMemberRechargeReceiptTopAd).text?.toString() ?: ""
                    it.bottomAd = findViewById<EditText>(R.id.etMemberRechargeReceiptBottomAd).text?.toString() ?: ""
                }
                // Persists the whole template object, not just this receipt section, then shows a
                // toast and closes the page.
                DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
                showShortToast(this, "保存成功")
                finish()
            } else {
                // Nothing is written and the page stays open, so the user's edits remain visible.
                showShortToast(this, "没有修改打印模板的权限")
            }
        }
    }

    /**
     * Answers the BaseActivity hook with true for this page.
     */
    override fun setStatusBarDarkFont(): Boolean = true
}
