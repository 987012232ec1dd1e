/*
 * Lets the user edit and save the member-pay receipt settings, with a live preview. initData loads
 * the ReceiptTemplateConfig from DataManager, first creating and saving a default one if none
 * exists. It then copies its member-pay section into both the preview views and the settings form.
 * initView wires the switches and text fields so every change shows at once in the preview. The
 * save button, if the user has permission, writes the form back into memberPayReceiptConfig and
 * saves receiptTemplateConfigData. initData must run before initView, so that filling the form
 * does not fire the preview listeners.
 */
package com.nordenia.pos.shop.phone.page.receipttemplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.print.config.MemberReceiptConfig
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_member_pay_receipt_setting.*

class MemberPayReceiptSettingActivity : BaseActivity() {

    // Assigned in initData from receiptTemplateConfigData, then read to fill the form and written
    // to by the save handler; it must not be read before initData runs.
    private lateinit var memberPayReceiptConfig: MemberReceiptConfig

    // Null only until initData runs; afterwards it is the object handed to
    // DataManager.saveReceiptTemplateConfigData on save.
    private var receiptTemplateConfigData: ReceiptTemplateConfig? = null

    // False while the preview is shown and true while the settings form is shown; only the
    // tvSettingModel click handler flips it.
    private var isSetting = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_pay_receipt_setting)

        initData()
        initView()
    }

    override fun setStatusBarDarkFont() = true


    // Runs synchronously on the main thread, so the loading indicator is shown and dismissed
    // within this one call.
    private fun initData() {
        showLoading()

        receiptTemplateConfigData = DataManager.getReceiptTemplateConfigData()
        // On first use no config is stored, so a default one is created and saved at once, and
        // later reads find it.
        if(receiptTemplateConfigData == null){
            receiptTemplateConfigData = ReceiptTemplateConfig()
            DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
        }
        // Non-null here because the branch above replaces a null value.
        memberPayReceiptConfig = receiptTemplateConfigData!!.memberPayReceiptConfig

        tvMemberPayReceiptTitle.text = memberPayReceiptConfig.title
        tvMemberPayReceiptTopAd.text = if(memberPayReceiptConfig.topAd.isEmpty()) "(头部广告)" else memberPayReceiptConfig.topAd
        tvMemberPayReceiptName.visibility = if(memberPayReceiptConfig.printMemberName) View.VISIBLE else View.GONE
        tvMemberPayReceiptCardNum.visibility = if(memberPayReceiptConfig.printMemberCardNum) View.VISIBLE else View.GONE
        tvMemberPayReceiptType.visibility = if(memberPayReceiptConfig.printMemberType) View.VISIBLE else View.GONE
        tvMemberPayReceiptLevel.visibility = if(memberPayReceiptConfig.printMemberLevel) View.VISIBLE else View.GONE
        tvMemberPayReceiptStore.visibility = if(memberPayReceiptConfig.printStore) View.VISIBLE else View.GONE
        llMemberPayReceiptBeforeDetail.visibility = if(memberPayReceiptConfig.printChangeBeforeDetail) View.VISIBLE else View.GONE
        llMemberPayReceiptAfterDetail.visibility = if(memberPayReceiptConfig.printChangeAfterDetail) View.VISIBLE else View.GONE
        llMemberPayReceiptPrintTime.visibility = if(memberPayReceiptConfig.printTime) View.VISIBLE else View.GONE
        tvMemberPayReceiptBottomAd.text = if(memberPayReceiptConfig.bottomAd.isEmpty()) "(底部广告)" else memberPayReceiptConfig.bottomAd

        // These calls run before initView adds any listeners, so they do not change the preview;
        // the preview visibility is set directly above instead.
        switchMemberPayReceiptEnable.setChecked(memberPayReceiptConfig.isEnable)
        switchMemberPayReceiptName.setChecked(memberPayReceiptConfig.printMemberName)
        switchMemberPayReceiptCardNum.setChecked(memberPayReceiptConfig.printMemberCardNum)
        switchMemberPayReceiptType.setChecked(memberPayReceiptConfig.printMemberType)
        switchMemberPayReceiptLevel.setChecked(memberPayReceiptConfig.printMemberLevel)
        switchMemberPayReceiptStore.setChecked(memberPayReceiptConfig.printStore)
        switchMemberPayReceiptBeforeDetail.setChecked(memberPayReceiptConfig.printChangeBeforeDetail)
        switchMemberPayReceiptAfterDetail.setChecked(memberPayReceiptConfig.printChangeAfterDetail)
        switchMemberPayReceiptPrintTime.setChecked(memberPayReceiptConfig.printTime)

        // Empty values leave the field as the layout defines it; otherwise the text is set and the
        // cursor placed at its end, for example at position 5 for a five-character title.
        if(memberPayReceiptConfig.title.isNotEmpty()){
            etMemberPayReceiptTitle.setText(memberPayReceiptConfig.title)
            etMemberPayReceiptTitle.setSelection(memberPayReceiptConfig.title.length)
        }
        if(memberPayReceiptConfig.topAd.isNotEmpty()) {
            etMemberPayReceiptTopAd.setText(memberPayReceiptConfig.topAd)
            etMemberPayReceiptTopAd.setSelection(memberPayReceiptConfig.topAd.length)
        }
        if(memberPayReceiptConfig.bottomAd.isNotEmpty()) {
            etMemberPayReceiptBottomAd.setText(memberPayReceiptConfig.bottomAd)
            etMemberPayReceiptBottomAd.setSelection(memberPayReceiptConfig.bottomAd.length)
        }

        dismissLoading()
    }

    private fun initView() {

        ivPrintMemberPayModelSettingBack.setOnClickListener { finish() }

        // Switches between the preview and the settings form and relabels this button to name the
        // other view.
        tvSettingModel.setOnClickListener {

            if(isSetting){
                svPrintModel.visibility = View.VISIBLE
                svPrintModelSetting.visibility = View.GONE
                tvSettingModel.text = "设置"
            }else{
                svPrintModel.visibility = View.GONE
                svPrintModelSetting.visibility = View.VISIBLE
                tvSettingModel.text = "预览"
            }

            // The flip comes after the branch, so the branch acts on the old state: the first tap
            // sees false, shows the settings form, then sets true.
            isSetting = !isSetting

        }

        // Each switch only changes the matching preview row; the config itself is updated only
        // when the user saves.
        switchMemberPayReceiptName.setOnCheckedChangeListener { _, isChecked ->
            tvMemberPayReceiptName.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        switchMemberPayReceiptCardNum.setOnCheckedChangeListener { _, isChecked ->
            tvMemberPayReceiptCardNum.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        switchMemberPayReceiptType.setOnCheckedChangeListener { _, isChecked ->
            tvMemberPayReceiptType.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        switchMemberPayReceiptLevel.setOnCheckedChangeListener { _, isChecked ->
            tvMemberPayReceiptLevel.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        switchMemberPayReceiptStore.setOnCheckedChangeListener { _, isChecked ->
            tvMemberPayReceiptStore.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        switchMemberPayReceiptBeforeDetail.setOnCheckedChangeListener { _, isChecked ->
            llMemberPayReceiptBeforeDetail.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        switchMemberPayReceiptAfterDetail.setOnCheckedChangeListener { _, isChecked ->
            llMemberPayReceiptAfterDetail.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        switchMemberPayReceiptPrintTime.setOnCheckedChangeListener { _, isChecked ->
            llMemberPayReceiptPrintTime.visibility = if(isChecked) View.VISIBLE else View.GONE
        }
        etMemberPayReceiptTitle.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Updates the preview on every keystroke. Unlike initData, an emptied field leaves the
            // preview blank and does not bring back a placeholder.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvMemberPayReceiptTitle.text = s ?: ""
            }

        })
        etMemberPayReceiptTopAd.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvMemberPayReceiptTopAd.text = s ?: ""
            }

        })
        etMemberPayReceiptBottomAd.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvMemberPayReceiptBottomAd.text = s ?: ""
            }

        })


        // Saves only after the permission check passes; if the check fails, nothing is written and
        // the screen stays open.
        tvSaveSettingConfig.setOnClickListener {
            // only users with the print template permission may save
            val loginUser = DataManager.loginUser
            // A missing user or a null permission value blocks the save, as does a permission
            // value that does not contain the print-template entry.
            if(loginUser?.permission == null || loginUser.permission?.contains("PosRight.More.PrintTemplate") == false){
                showShortToast("没有修改打印模板的权限")
                return@setOnClickListener
            }

            // Copies every switch state back into the config, including the enable switch, which
            // has no preview row.
            memberPayReceiptConfig.isEnable = switchMemberPayReceiptEnable.isChecked
            memberPayReceiptConfig.printMemberName = switchMemberPayReceiptName.isChecked
            memberPayReceiptConfig.printMemberCardNum = switchMemberPayReceiptCardNum.isChecked
            memberPayReceiptConfig.printMemberType = switchMemberPayReceiptType.isChecked
            memberPayReceiptConfig.printMemberLevel = switchMemberPayReceiptLevel.isChecked
            memberPayReceiptConfig.printStore = switchMemberPayReceiptStore.isChecked
            memberPayReceiptConfig.printChangeBeforeDetail = switchMemberPayReceiptBeforeDetail.isChecked
            memberPayReceiptConfig.printChangeAfterDetail = switchMemberPayReceiptAfterDetail.isChecked
            memberPayReceiptConfig.printTime = switchMemberPayReceiptPrintTime.isChecked

            // The store name from DataManager.bindData is used only when the field's text is null,
            // and an empty string when that is also missing; a non-null empty text is saved as an
            // empty title.
            memberPayReceiptConfig.title = etMemberPayReceiptTitle.text?.toString() ?: run{
                DataManager.bindData?.storeName
            } ?: ""
            memberPayReceiptConfig.topAd = etMemberPayReceiptTopAd.text?.toString() ?: ""
            memberPayReceiptConfig.bottomAd = etMemberPayReceiptBottomAd.text?.toString() ?: ""

            // The whole template config is saved, not just the member-pay section; the screen then
            // closes, and its preview state is not kept.
            DataManager.saveReceiptTemplateConfigData(receiptTemplateConfigData)
            showShortToast("保存成功")
            finish()
        }

    }
}
