/*
 * Lists the ERP functions in a RecyclerView and opens the one the user taps. The list is built
 * here with one entry, id 1001 for stock query. Taps on the registered child view are routed by
 * that id. The stock query opens only if the logged-in user holds its permission; otherwise a
 * toast is shown.
 */
package com.nordenia.pos.shop.phone.page.erp

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ErpTypeAdapter
import com.nordenia.pos.shop.phone.adapter.model.ErpTypeModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.showShortToast

import kotlinx.android.synthetic.main.activity_erp_function_choose.*

class ErpFunctionChooseActivity : BaseActivity() {

    lateinit var mErpTypeAdapter : ErpTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_erp_function_choose)
        initView()
    }

    private fun initView() {
        ivErpChooseBack.setOnClickListener {
            finish()
        }
        val typeList = arrayListOf<ErpTypeModel>()
        typeList.add(ErpTypeModel(1001, "库存查询", "用于查询商品的剩余库存"))
        rvErpTypeList.layoutManager = LinearLayoutManager(this)
        mErpTypeAdapter = ErpTypeAdapter(R.layout.item_erp_type, typeList)
        rvErpTypeList.adapter = mErpTypeAdapter
        // Child clicks only reach the listener below for view ids registered here.
        mErpTypeAdapter.addChildClickViewIds(R.id.erpItemView)
        mErpTypeAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(typeList[position].typeId) {
                1001 -> {
                    // If loginUser or its permission is null, the comparison with true is false,
                    // so the user gets the toast instead of the page.
                    if (DataManager.loginUser?.permission?.contains("PosRight.Erp.PosStockQuery") == true) {
                        startActivity(Intent(this, InventoryQueryActivity::class.java).apply {
                            // The query page opens without a transition animation, the same as the
                            // other page changes here.
                            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        })
                    } else {
                        showShortToast(this, "没有库存查询的权限")
                    }
                }
            }
        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
