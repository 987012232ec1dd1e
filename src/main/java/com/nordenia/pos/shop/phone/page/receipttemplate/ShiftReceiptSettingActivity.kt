/*
 * Lets a user shape the shift-handover receipt, with a live preview of the receipt beside a
 * settings panel of switches and text fields, and a header button that swaps which of the two
 * scroll views is shown. onCreate runs initData, which loads the stored ReceiptTemplateConfig
 * through DataManager and fills both the preview and the controls from its shiftReceiptConfig.
 * Only then does initView attach the listeners that copy every switch and text field into the
 * preview. Edits stay in the views until save, which needs the print-template permission; it
 * copies each control back into shiftReceiptConfig, stores the whole template config and closes
 * the page.
 */
package com.nordenia.pos.shop.phone.page.receipttemplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.print.config.ShiftReceiptConfig
import com.nordenia.pos.shop.phone.utils.showShortToast

/**
 * 交班小票设置页面
 */
class ShiftReceiptSettingActivity : BaseActivity() {
    /**
     * The whole receipt template read from DataManager. It is null only until initData runs, and
     * it is the object written back by the save button.
     */
    private var receiptTemplateConfigData : ReceiptTemplateConfig? = null
    /**
     * The shift-receipt section of the template. It is assigned in initData from
     * receiptTemplateConfigData and read again by the save handler, which writes every setting
     * into it.
     */
    private lateinit var shiftReceiptConfig: ShiftReceiptConfig
    /**
     * Records which panel the last tap showed: true after a tap that revealed svPrintModelSetting,
     * false after one that revealed svPrintModel. It starts false, so the first tap shows the
     * settings panel.
     */
    private var isSetting: Boolean = false     // 是否在设置

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift_receipt_setting)
        // initData runs before initView, so the switches are checked and the fields filled before
        // any listener exists. For that reason initData sets the preview directly instead of
        // relying on the listeners.
        initData()
        initView()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The loading indicator covers only the synchronous work below and is dismissed at the end
        // of this method.
        showLoading()
        // This returns null when no template has been stored yet; that case is handled just below.
        receiptTemplateConfigData = DataManager.getReceiptTemplateConfigData()
        //如果本地没有模板配置数据则new一个默认的
        if(receiptTemplateConfigData == null){
            // With nothing stored, a default template is created and saved at once, so the rest of
            // the page and the later save always work on a non-null config.
            receiptTemplateConfigData = ReceiptTemplateConfig()
            DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
        }
        // The !! cannot fail here, because the branch above replaces any null.
        shiftReceiptConfig = receiptTemplateConfigData!!.shiftReceiptConfig
        findViewById<TextView>(R.id.tvShiftReceiptTitle).text = shiftReceiptConfig.title
        // An empty top or bottom advert shows a bracketed placeholder in the preview so the slot
        // stays visible. The title has no placeholder, so an empty title leaves its preview line
        // blank.
        findViewById<TextView>(R.id.tvShiftReceiptTopAd).text = if(shiftReceiptConfig.topAd.isEmpty()) "(头部广告)" else shiftReceiptConfig.topAd
        findViewById<TextView>(R.id.tvShiftReceiptBottomAd).text = if(shiftReceiptConfig.bottomAd.isEmpty()) "(底部广告)" else shiftReceiptConfig.bottomAd
        // Each preview row is shown or gone by its own print flag. The switch listeners in
        // initView later drive these same rows, so the row and the switch for a flag must stay
        // paired in both places.
        findViewById<TextView>(R.id.tvShiftReceiptStoreName).visibility = if(shiftReceiptConfig.printStoreName) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptPosCode).visibility = if(shiftReceiptConfig.printPosCode) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptBeginTime).visibility = if(shiftReceiptConfig.printBeginTime) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptEndTime).visibility = if(shiftReceiptConfig.printEndTime) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptUserName).visibility = if(shiftReceiptConfig.printShiftUser) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptPettyCash).visibility = if(shiftReceiptConfig.printPettyCash) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptReceiveTotal).visibility = if(shiftReceiptConfig.printReceiveTotal) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptOriginalTotal).visibility = if(shiftReceiptConfig.printOriginalTotal) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptFinalTotal).visibility = if(shiftReceiptConfig.printFinalTotal) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptDiscountTotal).visibility = if(shiftReceiptConfig.printDiscountTotal) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptReturnTotal).visibility = if(shiftReceiptConfig.printReturnTotal) View.VISIBLE else View.GONE
        // The pairing goes by flag, not by matching ids. printFastCashier drives
        // tvShiftReceiptFastCashierTotal, and the member-pay-count and counter-card rows below use
        // ids that differ from their switches in the same way.
        findViewById<TextView>(R.id.tvShiftReceiptFastCashierTotal).visibility = if(shiftReceiptConfig.printFastCashier) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptNewMember).visibility = if(shiftReceiptConfig.printNewMember) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptRechargeTotal).visibility = if(shiftReceiptConfig.printRechargeTotal) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptRechargeGift).visibility = if(shiftReceiptConfig.printRechargeGift) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptVipPayCount).visibility = if(shiftReceiptConfig.printMemberPayCount) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptBuyCountCard).visibility = if(shiftReceiptConfig.printBuyCounterCard) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptRepayment).visibility = if(shiftReceiptConfig.printRepayment) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShiftReceiptRepaymentDiscount).visibility = if(shiftReceiptConfig.printRepaymentDiscount) View.VISIBLE else View.GONE
        // The last four flags show or hide whole LinearLayout blocks rather than single text rows.
        findViewById<LinearLayout>(R.id.llShiftReceiptPayDetail).visibility = if(shiftReceiptConfig.printPayDetail) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llShiftReceiptDiscountDetail).visibility = if(shiftReceiptConfig.printDiscountDetail) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llShiftReceiptRechargeDetail).visibility = if(shiftReceiptConfig.printMemberRechargeDetail) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llShiftReceiptPrintTime).visibility = if(shiftReceiptConfig.printTime) View.VISIBLE else View.GONE
        
        // The switch states copy the same flags. Setting isChecked here fires no listener, because
        // initView has not attached any yet.
        findViewById<Switch>(R.id.switchShiftReceiptStore).isChecked = shiftReceiptConfig.printStoreName
        findViewById<Switch>(R.id.switchShiftReceiptPosCode).isChecked = shiftReceiptConfig.printPosCode
        findViewById<Switch>(R.id.switchShiftReceiptBeginTime).isChecked = shiftReceiptConfig.printBeginTime
        findViewById<Switch>(R.id.switchShiftReceiptEndTime).isChecked = shiftReceiptConfig.printEndTime
        findViewById<Switch>(R.id.switchShiftReceiptUser).isChecked = shiftReceiptConfig.printShiftUser
        findViewById<Switch>(R.id.switchShiftReceiptPettyCash).isChecked = shiftReceiptConfig.printPettyCash
        findViewById<Switch>(R.id.switchShiftReceiptReceiveTotal).isChecked = shiftReceiptConfig.printReceiveTotal
        findViewById<Switch>(R.id.switchShiftReceiptOriginalTotal).isChecked = shiftReceiptConfig.printOriginalTotal
        findViewById<Switch>(R.id.switchShiftReceiptFinalTotal).isChecked = shiftReceiptConfig.printFinalTotal
        findViewById<Switch>(R.id.switchShiftReceiptDiscountTotal).isChecked = shiftReceiptConfig.printDiscountTotal
        findViewById<Switch>(R.id.switchShiftReceiptReturnTotal).isChecked = shiftReceiptConfig.printReturnTotal
        findViewById<Switch>(R.id.switchShiftReceiptFastCashier).isChecked = shiftReceiptConfig.printFastCashier
        findViewById<Switch>(R.id.switchShiftReceiptNewMember).isChecked = shiftReceiptConfig.printNewMember
        findViewById<Switch>(R.id.switchShiftReceiptRechargeTotal).isChecked = shiftReceiptConfig.printRechargeTotal
        findViewById<Switch>(R.id.switchShiftReceiptRechargeGift).isChecked = shiftReceiptConfig.printRechargeGift
        findViewById<Switch>(R.id.switchShiftReceiptMemberPayCount).isChecked = shiftReceiptConfig.printMemberPayCount
        findViewById<Switch>(R.id.switchShiftReceiptBuyCounterCard).isChecked = shiftReceiptConfig.printBuyCounterCard
        findViewById<Switch>(R.id.switchShiftReceiptRepayment).isChecked = shiftReceiptConfig.printRepayment
        findViewById<Switch>(R.id.switchShiftReceiptRepaymentDiscount).isChecked = shiftReceiptConfig.printRepaymentDiscount
        findViewById<Switch>(R.id.switchShiftReceiptPayDetail).isChecked = shiftReceiptConfig.printPayDetail
        findViewById<Switch>(R.id.switchShiftReceiptDiscountDetail).isChecked = shiftReceiptConfig.printDiscountDetail
        findViewById<Switch>(R.id.switchShiftReceiptRechargeDetail).isChecked = shiftReceiptConfig.printMemberRechargeDetail
        findViewById<Switch>(R.id.switchShiftReceiptPrintTime).isChecked = shiftReceiptConfig.printTime

        // A field is filled only when its stored value is non-empty, so an empty value leaves the
        // EditText as the layout defines it. The cursor goes to the end of the loaded text, and
        // because the TextWatchers are attached later, this does not rewrite the preview.
        if(shiftReceiptConfig.title.length > 0){
            findViewById<EditText>(R.id.etShiftReceiptTitle).setText(shiftReceiptConfig.title)
            findViewById<EditText>(R.id.etShiftReceiptTitle).setSelection(shiftReceiptConfig.title.length)
        }
        if(shiftReceiptConfig.topAd.length > 0){
            findViewById<EditText>(R.id.etShiftReceiptTopAd).setText(shiftReceiptConfig.topAd)
            findViewById<EditText>(R.id.etShiftReceiptTopAd).setSelection(shiftReceiptConfig.topAd.length)
        }
        if(shiftReceiptConfig.bottomAd.length > 0){
            findViewById<EditText>(R.id.etShiftReceiptBottomAd).setText(shiftReceiptConfig.bottomAd)
            findViewById<EditText>(R.id.etShiftReceiptBottomAd).setSelection(shiftReceiptConfig.bottomAd.length)
        }
        dismissLoading()
    }

    /**
     * Answers true to the BaseActivity hook of this name; what that does is decided in the base
     * class.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        //返回键
        findViewById<ImageView>(R.id.ivPrintShiftModelSettingBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Leaving by the back icon discards every unsaved switch and text change, since
                // nothing is written until the save button is pressed.
                finish()
            }
        })
        //设置/预览切换
        findViewById<TextView>(R.id.tvSettingModel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The label names the panel a tap would switch to. It reads 预览 (preview) while the
                // settings show, and 设置 (settings) after returning to the preview.
                if(isSetting){
                    findViewById<ScrollView>(R.id.svPrintModel).visibility = View.VISIBLE
                    findViewById<ScrollView>(R.id.svPrintModelSetting).visibility = View.GONE
                    findViewById<TextView>(R.id.tvSettingModel).text = "设置"
                }else{
                    findViewById<ScrollView>(R.id.svPrintModel).visibility = View.GONE
                    findViewById<ScrollView>(R.id.svPrintModelSetting).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSettingModel).text = "预览"
                }
                // The flag is flipped after the branch, so the test above always reads the state
                // from before this tap.
                isSetting = !isSetting
            }
        })
        //打印小票排版信息设置开关
        findViewById<Switch>(R.id.switchShiftReceiptStore).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            // Each switch listener only changes the visibility of its preview row. The config
            // object is not touched until save, so toggling back and forth stores nothing.
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptStoreName).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptPosCode).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptPosCode).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptBeginTime).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptBeginTime).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptEndTime).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptEndTime).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptUser).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptUserName).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptPettyCash).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptPettyCash).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptReceiveTotal).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptReceiveTotal).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptOriginalTotal).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptOriginalTotal).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptFinalTotal).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptFinalTotal).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptDiscountTotal).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptDiscountTotal).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptReturnTotal).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptReturnTotal).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        // This switch drives tvShiftReceiptFastCashierTotal, the row initData ties to
        // printFastCashier. The member-pay-count and counter-card listeners below pair their
        // uneven names the same way.
        findViewById<Switch>(R.id.switchShiftReceiptFastCashier).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptFastCashierTotal).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptNewMember).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptNewMember).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptRechargeTotal).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptRechargeTotal).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptRechargeGift).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptRechargeGift).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptMemberPayCount).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptVipPayCount).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptBuyCounterCard).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptBuyCountCard).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptRepayment).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptRepayment).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptRepaymentDiscount).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<TextView>(R.id.tvShiftReceiptRepaymentDiscount).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        // From here on the targets are LinearLayout blocks, matching the types initData uses for
        // these four flags. Looking them up as TextView would fail the cast at runtime.
        findViewById<Switch>(R.id.switchShiftReceiptPayDetail).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<LinearLayout>(R.id.llShiftReceiptPayDetail).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptDiscountDetail).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<LinearLayout>(R.id.llShiftReceiptDiscountDetail).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptRechargeDetail).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<LinearLayout>(R.id.llShiftReceiptRechargeDetail).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        findViewById<Switch>(R.id.switchShiftReceiptPrintTime).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                findViewById<LinearLayout>(R.id.llShiftReceiptPrintTime).visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        })
        //输入框文本监听
        findViewById<EditText>(R.id.etShiftReceiptTitle).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The preview title follows every keystroke, and a null sequence becomes an empty
                // string. Clearing the field leaves the preview title blank.
                findViewById<TextView>(R.id.tvShiftReceiptTitle).text = s?:""
            }
        })
        findViewById<EditText>(R.id.etShiftReceiptTopAd).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Unlike initData, clearing an advert field here shows an empty preview line, not
                // the bracketed placeholder, until the page is opened again.
                findViewById<TextView>(R.id.tvShiftReceiptTopAd).text = s?:""
            }
        })
        findViewById<EditText>(R.id.etShiftReceiptBottomAd).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvShiftReceiptBottomAd).text = s?:""
            }
        })
        //保存
        findViewById<TextView>(R.id.tvSaveSettingConfig).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Saving needs the logged-in user's permissions to contain the print-template
                // right. A missing user or missing permission list makes the comparison false,
                // which leads to the refusal branch.
                if(DataManager.loginUser?.permission?.contains("PosRight.More.PrintTemplate") == true) {
                    //自定义打印设置
                    val printModelSetting = shiftReceiptConfig
                    // Each flag is written into shiftReceiptConfig, the object initData took from
                    // receiptTemplateConfigData. The value is read from the switch that initData
                    // set from the same flag, so flags the user did not touch save unchanged.
                    printModelSetting.printStoreName = findViewById<Switch>(R.id.switchShiftReceiptStore).isChecked
                    printModelSetting.printPosCode = findViewById<Switch>(R.id.switchShiftReceiptPosCode).isChecked
                    printModelSetting.printBeginTime = findViewById<Switch>(R.id.switchShiftReceiptBeginTime).isChecked
                    printModelSetting.printEndTime = findViewById<Switch>(R.id.switchShiftReceiptEndTime).isChecked
                    printModelSetting.printShiftUser = findViewById<Switch>(R.id.switchShiftReceiptUser).isChecked
                    printModelSetting.printPettyCash = findViewById<Switch>(R.id.switchShiftReceiptPettyCash).isChecked
                    printModelSetting.printReceiveTotal = findViewById<Switch>(R.id.switchShiftReceiptReceiveTotal).isChecked
                    printModelSetting.printOriginalTotal = findViewById<Switch>(R.id.switchShiftReceiptOriginalTotal).isChecked
                    printModelSetting.printFinalTotal = findViewById<Switch>(R.id.switchShiftReceiptFinalTotal).isChecked
                    printModelSetting.printDiscountTotal = findViewById<Switch>(R.id.switchShiftReceiptDiscountTotal).isChecked
                    printModelSetting.printReturnTotal = findViewById<Switch>(R.id.switchShiftReceiptReturnTotal).isChecked
                    printModelSetting.printFastCashier = findViewById<Switch>(R.id.switchShiftReceiptFastCashier).isChecked
                    printModelSetting.printNewMember = findViewById<Switch>(R.id.switchShiftReceiptNewMember).isChecked
                    printModelSetting.printRechargeTotal = findViewById<Switch>(R.id.switchShiftReceiptRechargeTotal).isChecked
                    printModelSetting.printRechargeGift = findViewById<Switch>(R.id.switchShiftReceiptRechargeGift).isChecked
                    printModelSetting.printMemberPayCount = findViewById<Switch>(R.id.switchShiftReceiptMemberPayCount).isChecked
                    printModelSetting.printBuyCounterCard = findViewById<Switch>(R.id.switchShiftReceiptBuyCounterCard).isChecked
                    printModelSetting.printRepayment = findViewById<Switch>(R.id.switchShiftReceiptRepayment).isChecked
                    printModelSetting.printRepaymentDiscount = findViewById<Switch>(R.id.switchShiftReceiptRepaymentDiscount).isChecked
                    printModelSetting.printPayDetail = findViewById<Switch>(R.id.switchShiftReceiptPayDetail).isChecked
                    printModelSetting.printDiscountDetail = findViewById<Switch>(R.id.switchShiftReceiptDiscountDetail).isChecked
                    printModelSetting.printMemberRechargeDetail = findViewById<Switch>(R.id.switchShiftReceiptRechargeDetail).isChecked
                    printModelSetting.printTime = findViewById<Switch>(R.id.switchShiftReceiptPrintTime).isChecked
                    // A null text falls back to the bound store name, and then to an empty string.
                    // A non-null but empty field saves an empty title, which initData later leaves
                    // blank in the preview and the field.
                    printModelSetting.title = if(findViewById<EditText>(R.id.etShiftReceiptTitle).text != null) findViewById<EditText>(R.id.etShiftReceiptTitle).text.toString() else DataManager.bindData?.storeName?:""
                    // The adverts fall back to an empty string, which initData shows as the
                    // bracketed placeholder the next time the page opens.
                    printModelSetting.topAd = if(findViewById<EditText>(R.id.etShiftReceiptTopAd).text != null) findViewById<EditText>(R.id.etShiftReceiptTopAd).text.toString() else ""
                    printModelSetting.bottomAd = if(findViewById<EditText>(R.id.etShiftReceiptBottomAd).text != null) findViewById<EditText>(R.id.etShiftReceiptBottomAd).text.toString() else ""
                    // The whole template object is stored, not only the shift section, so any
                    // other sections it holds are written back as they were loaded in initData.
                    DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
                    showShortToast(this@ShiftReceiptSettingActivity,"保存成功")
                    // The page closes only after the permission check passes, and the success
                    // toast is shown first with this activity as its context.
                    finish()
                }else{
                    // Without the permission nothing is written and the page stays open with the
                    // edited controls, so the user can still leave by the back icon and discard
                    // them.
                    showShortToast(this@ShiftReceiptSettingActivity,"没有修改打印模板的权限")
                }
            }
        })
    }
}
