/*
 * Shows the payment ways from the local database as a two-column grid of tickable items and stores
 * the ticked ones through DataManager. initData filters the payment ways and fills
 * allProductCategoryList, and initRlv then binds that same list to the adapter. Tapping an item's
 * state icon flips its isSelected flag in place, and the save button reads those flags back to
 * build the stored setting before closing the screen.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.AllProductCategoryAdapter
import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.ProductCategorySetting
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.showShortToast

class PayWaySettingActivity : BaseActivity() {
    private lateinit var mAllCategoryAdapter: AllProductCategoryAdapter
    private val allProductCategoryList: ArrayList<BillingProductCategoryModel> = arrayListOf()
    private val selectedProductCategoryList: ArrayList<BillingProductCategoryModel> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_way_setting)
        initView()
        initData()
        // initRlv must follow initData, because the adapter is handed allProductCategoryList and
        // only sees items already added to it.
        initRlv()
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivPayWaySettingBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvSavePayWay).setOnClickListener {
            // The saved list keeps the grid's order, not the order in which items were ticked.
            val selectedList = allProductCategoryList.filter {
                it.isSelected
            }
            DataManager.savePayWaySetting(ProductCategorySetting().apply {
                data = selectedList
            })
            showShortToast("保存成功")
            finish()
        }
    }

    private fun initData() {
        // Drops every code that starts with either prefix, except the single code exempted here.
        var list = DbHelper.getPaymentWayList().filterNot {
            ((it.code.startsWith("YH") || it.code.startsWith("YS")) && it.code != "YH004")
        }

        list = list.filter {
            it.code != "PS00005"
        }

        val bid = DataManager.bindData
        //没有收款账户时不显示00002支付方式
        if (TextUtils.isEmpty(bid?.payAccount)) {
            list = list.filter {
                it.code != "00002"
            }
        }

        val payWaySetting = DataManager.getPayWaySetting()
        list.forEach {
            allProductCategoryList.add(
                BillingProductCategoryModel(it.id, it.name, payWaySetting == null)
            )
        }


        if (payWaySetting != null) {
            selectedProductCategoryList.addAll(payWaySetting.data)
            payWaySetting.data.forEach { selectedItem ->
                allProductCategoryList.forEach {
                    // Matching is by categoryId, which holds the payment way's id; saved ids
                    // missing from the filtered list are skipped.
                    if (it.categoryId == selectedItem.categoryId) {
                        it.isSelected = true
                    }
                }
            }
        }
    }

    private fun initRlv() {
        findViewById<RecyclerView>(R.id.rvAllPayWay).run {
            layoutManager = GridLayoutManager(this@PayWaySettingActivity, 2)
            mAllCategoryAdapter =
                AllProductCategoryAdapter(R.layout.item_category_operate, allProductCategoryList)
            mAllCategoryAdapter.addChildClickViewIds(R.id.ivCategoryState)
            mAllCategoryAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivCategoryState) {
                    val item = allProductCategoryList[position]
                    item.isSelected = !item.isSelected
                    mAllCategoryAdapter.notifyItemChanged(position)
                }
            }
            adapter = mAllCategoryAdapter
        }
    }
}
