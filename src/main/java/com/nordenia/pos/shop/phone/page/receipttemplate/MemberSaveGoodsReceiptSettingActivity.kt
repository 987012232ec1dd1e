/*
 * Lets the user edit how a deposit receipt is printed. It loads the stored ReceiptTemplateConfig,
 * or creates and saves a default one. Its depositReceiptConfig then fills both a preview pane and
 * the matching switches and text fields. Listeners keep the preview in step with the controls. The
 * config itself changes only when the save button copies every control back into
 * depositReceiptConfig and persists receiptTemplateConfigData, and only if the logged-in user has
 * the print template permission.
 */
package com.nordenia.pos.shop.phone.page.receipttemplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.print.config.DepositReceiptConfig
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_member_save_goods_receipt_setting.*

class MemberSaveGoodsReceiptSettingActivity : BaseActivity() {

    // Null only until initData runs, which either loads it or replaces it with a freshly saved
    // default.
    private var receiptTemplateConfigData: ReceiptTemplateConfig? = null
    // Set in initData from receiptTemplateConfigData. The save handler writes the control values
    // into this object before persisting the parent config.
    private lateinit var depositReceiptConfig: DepositReceiptConfig


    //是否在设置中
    private var isSetting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_save_goods_receipt_setting)
        // initData runs before initView, so no listeners are attached yet when switches and fields
        // get their values. For that reason initData sets the preview texts and visibilities
        // itself rather than relying on the listeners.
        initData()
        initView()
    }

    private fun initData() {
        showLoading()
        receiptTemplateConfigData = DataManager.getReceiptTemplateConfigData()
        // With nothing stored, a default config is saved at once, so the !! below cannot fail.
        if (receiptTemplateConfigData == null) {
            receiptTemplateConfigData = ReceiptTemplateConfig()
            DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
        }
        depositReceiptConfig = receiptTemplateConfigData!!.depositReceiptConfig

        tvDepositReceiptTitle.text = depositReceiptConfig.title

        // An empty top ad shows a fixed placeholder in the preview, while the edit field further
        // down stays empty.
        tvDepositReceiptTopAd.text = if (depositReceiptConfig.topAd.isEmpty()) "(头部广告)" else depositReceiptConfig.topAd

        tvDepositReceiptPosCode.visibility =
            if (depositReceiptConfig.printPosCode) View.VISIBLE else View.GONE

        tvDepositReceiptTime.visibility =
            if (depositReceiptConfig.printDepositTime) View.VISIBLE else View.GONE

        tvDepositReceiptCashier.visibility =
            if (depositReceiptConfig.printCashier) View.VISIBLE else View.GONE

        // One flag, printMemberInfo, drives both the member name row and the card number row.
        tvDepositReceiptMemberName.visibility =
            if (depositReceiptConfig.printMemberInfo) View.VISIBLE else View.GONE
        tvDepositReceiptCardNum.visibility =
            if (depositReceiptConfig.printMemberInfo) View.VISIBLE else View.GONE

        llDepositReceiptPrintTime.visibility =
            if (depositReceiptConfig.printTime) View.VISIBLE else View.GONE

        tvDepositReceiptBottomAd.text = if (depositReceiptConfig.bottomAd.isEmpty()) "(底部广告)" else depositReceiptConfig.bottomAd

        switchDepositReceiptEnable.isChecked = depositReceiptConfig.isEnable
        switchDepositReceiptPosCode.isChecked = depositReceiptConfig.printPosCode
        switchDepositReceiptTime.isChecked = depositReceiptConfig.printDepositTime
        switchDepositReceiptCashier.isChecked = depositReceiptConfig.printCashier
        switchDepositReceiptMemberInfo.isChecked = depositReceiptConfig.printMemberInfo
        switchDepositReceiptPrintTime.isChecked = depositReceiptConfig.printTime

        // Only non-empty values are put into the edit fields, so an empty value leaves the field's
        // own hint visible. setSelection puts the cursor after the last character.
        if (depositReceiptConfig.title.isNotEmpty()) {
            etDepositReceiptTitle.setText(depositReceiptConfig.title)
            etDepositReceiptTitle.setSelection(depositReceiptConfig.title.length)
        }
        if (depositReceiptConfig.topAd.isNotEmpty()) {
            etDepositReceiptTopAd.setText(depositReceiptConfig.topAd)
            etDepositReceiptTopAd.setSelection(depositReceiptConfig.topAd.length)
        }
        if (depositReceiptConfig.bottomAd.isNotEmpty()) {
            etDepositReceiptBottomAd.setText(depositReceiptConfig.bottomAd)
            etDepositReceiptBottomAd.setSelection(depositReceiptConfig.bottomAd.length)
        }
        dismissLoading()
    }

    private fun initView() {
        ivDepositReceiptBack.setOnClickListener {
            finish()
        }

        // Swaps which scroll view is shown. The label names the mode the next tap switches to, so
        // while the settings pane is visible it reads as the preview action. isSetting flips after
        // the views change.
        tvDepositReceiptSetting.setOnClickListener {
            if (isSetting) {
                svDepositReceipt.visibility = View.VISIBLE
                svDepositReceiptSetting.visibility = View.GONE
                tvDepositReceiptSetting.text = "设置"
            } else {
                svDepositReceipt.visibility = View.GONE
                svDepositReceiptSetting.visibility = View.VISIBLE
                tvDepositReceiptSetting.text = "预览"
            }
            isSetting = !isSetting
        }

        // Switch listeners change only what the preview shows. Nothing is stored until save is
        // pressed.
        switchDepositReceiptPosCode.setOnCheckedChangeListener { _, isChecked ->
            tvDepositReceiptPosCode.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        switchDepositReceiptTime.setOnCheckedChangeListener { buttonView, isChecked ->
            tvDepositReceiptTime.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        switchDepositReceiptCashier.setOnCheckedChangeListener { buttonView, isChecked ->
            tvDepositReceiptCashier.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        switchDepositReceiptMemberInfo.setOnCheckedChangeListener { buttonView, isChecked ->
            tvDepositReceiptCardNum.visibility =
                if (isChecked) View.VISIBLE else View.GONE
            tvDepositReceiptMemberName.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        switchDepositReceiptPrintTime.setOnCheckedChangeListener { buttonView, isChecked ->
            llDepositReceiptPrintTime.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }

        etDepositReceiptTitle.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Mirrors every keystroke into the preview title. Clearing the field leaves the
            // preview blank, with no placeholder.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                tvDepositReceiptTitle.text = sequence ?: ""
            }

            override fun afterTextChanged(sequence: Editable?) {

            }
        })



        etDepositReceiptTopAd.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Unlike initData, a cleared field shows an empty preview line rather than the
            // placeholder.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                tvDepositReceiptTopAd.text = sequence ?: ""
            }

            override fun afterTextChanged(sequence: Editable?) {

            }
        })

        etDepositReceiptBottomAd.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                tvDepositReceiptBottomAd.text = sequence ?: ""
            }

            override fun afterTextChanged(sequence: Editable?) {

            }
        })

        tvDepositReceiptSave.setOnClickListener {
            // The permission check fails when loginUser or its permission list is null, because
            // the chain then yields null and null == true is false. In that case nothing is saved
            // and the screen stays open.
            if (DataManager.loginUser?.permission?.contains("PosRight.More.PrintTemplate") == true) {// 有权限
                depositReceiptConfig.apply {
                    isEnable = switchDepositReceiptEnable.isChecked
                    printPosCode = switchDepositReceiptPosCode.isChecked
                    printDepositTime = switchDepositReceiptTime.isChecked
                    printCashier = switchDepositReceiptCashier.isChecked
                    printMemberInfo = switchDepositReceiptMemberInfo.isChecked
                    printTime = switchDepositReceiptPrintTime.isChecked

                    // The store name is used only when text itself is null. An emptied field gives
                    // a non-null "", so the saved title is "", not the store name.
                    title = etDepositReceiptTitle.text?.toString() ?: DataManager.bindData?.storeName?: ""
                    topAd = etDepositReceiptTopAd.text?.toString() ?: ""
                    bottomAd = etDepositReceiptBottomAd.text?.toString() ?: ""
                }
                // The whole template config is persisted, so the other parts of it are written
                // back as they were loaded.
                DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
                showShortToast(this, "保存成功")
                // The screen closes only after a successful save. The toast is shown through this
                // click handler's own call.
                finish()
            }else {
                showShortToast(this, "没有修改打印模板的权限")
            }
        }
    }

    override fun setStatusBarDarkFont(): Boolean = true
}
