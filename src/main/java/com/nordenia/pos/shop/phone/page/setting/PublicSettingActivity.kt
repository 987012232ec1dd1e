/*
 * Shows and edits the shared public settings. It loads the stored PublicSetting from DataManager,
 * or a fresh default when none exists, and mirrors its flags onto a sort spinner and a set of
 * switches. The spinner writes into the object as soon as a choice is made. Switch states are
 * copied in only when save is pressed; then the object is passed to savePublicSetting, a toast is
 * shown and the screen closes. Leaving through the back icon never calls savePublicSetting. Two
 * rows open the fast-cashier pay-way dialogs.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.gm.grasp.pos.shop.adapter.SpinnerScSortAdapter
import com.nordenia.pos.shop.net.entity.PublicSetting
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.FastCashierDefaultPayWayDialog
import com.nordenia.pos.shop.phone.page.dialog.FastCashierPayWayDialog
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.activity_public_setting.*

/**
 * 用途：公共设置界面
 */
class PublicSettingActivity : BaseActivity() {

    // The setting being edited. initView assigns it before any listener is attached, which is what
    // the later !! accesses rely on.
    private var mPublicSetting: PublicSetting? = null
    private lateinit var scSortAdapter: SpinnerScSortAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_public_setting)
        initView()
    }

    private fun initView() {
        mPublicSetting = DataManager.getPublicSetting()
        if (mPublicSetting == null)
            mPublicSetting = PublicSetting()
        // Position 0 is the first label and position 1 the second; a true shoppingCartProductSort
        // maps to position 0.
        scSortAdapter = SpinnerScSortAdapter(arrayListOf("倒序", "正序"))
        spinnerScProdSortType.adapter = scSortAdapter
        // This uses the same mapping as the listener's position == 0 test, so a selection that is
        // reported back writes the same value it was read from.
        if (mPublicSetting!!.shoppingCartProductSort)
            spinnerScProdSortType.setSelection(0, true)
        else
            spinnerScProdSortType.setSelection(1, true)
        spinnerScProdSortType!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            // This changes only the in-memory object; the choice is stored only if save is pressed
            // afterwards.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                //0 倒序 1 正序
                mPublicSetting!!.shoppingCartProductSort = position == 0
            }
        }

        //公共属性
        switchEnableGraspPayTTS.isChecked = mPublicSetting!!.enableGraspPatTTS
        // The switches are only seeded here; their states are read back in the save listener.
        switchEnableMergeScProd.isChecked = mPublicSetting!!.enableMergeScProd
        switchEnableShowStandard.isChecked = mPublicSetting!!.enableShowStandard
        switchEnableShowModel.isChecked = mPublicSetting!!.enableShowModel
        switchEnableShowChildProduct.isChecked = mPublicSetting!!.showChildProduct
        switchAccurateQueryMember.isChecked = mPublicSetting!!.memberPayOnlyAccurateQuery
        ivPublicSettingBack.setOnClickListener { finish() }

        btnPublicSettingSave.setOnClickListener {
            if (mPublicSetting == null) {
                DataManager.savePublicSetting(PublicSetting())
            }
            else {
                // Each switch state is copied at save time, so toggles made before leaving without
                // saving are not written.
                mPublicSetting!!.apply {
                    enableGraspPatTTS = switchEnableGraspPayTTS.isChecked
                    enableMergeScProd = switchEnableMergeScProd.isChecked
                    enableShowStandard = switchEnableShowStandard.isChecked
                    enableShowModel = switchEnableShowModel.isChecked
                    showChildProduct = switchEnableShowChildProduct.isChecked
                    memberPayOnlyAccurateQuery = switchAccurateQueryMember.isChecked
                }
                DataManager.savePublicSetting(mPublicSetting!!)
            }

            // This runs after either branch, so the toast and the close happen on every save.
            showShortToast(this, "保存成功")
            //销毁当前页面
            finish()
        }

        // Nothing in this screen reads a result from these dialogs, and nothing waits for them
        // before saving.
        llFastCashierDefaultPayWay.setOnClickListener {
            //显示快捷收银默认支付方式弹窗
            val dialog = FastCashierDefaultPayWayDialog()
            dialog.show(supportFragmentManager, "")
        }

        llFastCashierPayWay.setOnClickListener {
            //显示快捷收银支付方式弹窗
            val dialog = FastCashierPayWayDialog()
            dialog.show(supportFragmentManager, "")
        }
    }

    // Asks BaseActivity for dark status-bar text on this screen.
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
