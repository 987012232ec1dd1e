/*
 * Lists the product categories from the local database, headed by a synthetic entry under
 * ALL_PRODUCT_CATEGORY_ID, as a two-column grid, and stores the user's picks through DataManager.
 * initData ticks the rows whose ids match the saved setting and seeds selectedProductCategoryList
 * with the saved entries; initRlv must run after it because the adapter wraps
 * allProductCategoryList. Each tap flips a row's flag and adds or removes it in
 * selectedProductCategoryList, and saving writes that list rather than re-reading the grid.
 */
package com.nordenia.pos.shop.phone.page.setting

import android.os.Bundle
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

class ProductCategorySettingActivity : BaseActivity() {
    private lateinit var mAllCategoryAdapter: AllProductCategoryAdapter
    private val allProductCategoryList: ArrayList<BillingProductCategoryModel> = arrayListOf()
    private val selectedProductCategoryList: ArrayList<BillingProductCategoryModel> = arrayListOf()
    /**
     * Id of the synthetic first row; it is matched against saved ids like any real category.
     */
    private val ALL_PRODUCT_CATEGORY_ID: Long = -2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_category_setting)
        initView()
        initData()
        initRlv()
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivCategorySettingBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvSaveCategory).setOnClickListener {
            // Flags are cleared before storing, so saved entries carry isSelected false; entries
            // added by a tap are the grid's own objects, so their rows are unticked too, just
            // before finish.
            selectedProductCategoryList.forEach {
                it.isSelected = false
            }
            DataManager.saveProductCategory(ProductCategorySetting().apply {
                data = selectedProductCategoryList
            })
            showShortToast("保存成功")
            finish()
        }
    }

    private fun initData() {
        // Every row starts unticked; the saved setting alone decides what is ticked.
        allProductCategoryList.add(BillingProductCategoryModel(ALL_PRODUCT_CATEGORY_ID, "全部商品", false))

        DbHelper.getProductCategoryList().forEach {
            allProductCategoryList.add(BillingProductCategoryModel(it.id, it.name, false))
        }

        val productCategory = DataManager.getProductCategory()
        if (productCategory != null) {
            // These are the stored objects, not the grid's, which is why removal below looks
            // entries up by categoryId instead of by identity. A saved id with no matching row
            // cannot be unticked and is written back on save.
            selectedProductCategoryList.addAll(productCategory.data)

            productCategory.data.forEach { selectedItem ->
                allProductCategoryList.forEach {
                    if (it.categoryId == selectedItem.categoryId) {
                        it.isSelected = true
                    }
                }
            }
        }
    }

    private fun initRlv() {
        findViewById<RecyclerView>(R.id.rvAllCategory).run {
            layoutManager = GridLayoutManager(this@ProductCategorySettingActivity, 2)
            mAllCategoryAdapter = AllProductCategoryAdapter(R.layout.item_category_operate, allProductCategoryList)
            mAllCategoryAdapter.addChildClickViewIds(R.id.ivCategoryState)
            mAllCategoryAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivCategoryState) {
                    val item = allProductCategoryList[position]
                    item.isSelected = !item.isSelected
                    mAllCategoryAdapter.notifyItemChanged(position)
                    if (!item.isSelected) {
                        selectedProductCategoryList.find {
                            it.categoryId == item.categoryId
                        }?.let {
                            selectedProductCategoryList.remove(it)
                        }
                    } else {
                        // New picks are appended, so an item unticked and ticked again moves to
                        // the end of the stored order.
                        selectedProductCategoryList.add(item)
                    }
                }
            }
            adapter = mAllCategoryAdapter
        }
    }
}
