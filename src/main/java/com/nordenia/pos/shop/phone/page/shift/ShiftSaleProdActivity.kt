/*
 * Shows and prints the product sales of one shift. A caller starts the screen through openPage
 * with a shift key and a time label. onCreate reads those extras and binds the views, and the
 * first onStart fetches the sale items into the list adapter. The print button passes the
 * adapter's current list to PrintManager, so it prints only what has loaded so far, possibly
 * nothing.
 */
package com.nordenia.pos.shop.phone.page.shift

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ShiftProdSaleListAdapter
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.ShiftProductSaleResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.model.ShiftProdSalePrintModel
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.showShortToast

class ShiftSaleProdActivity : BaseActivity() {

    companion object {

        /**
         * The extra keys must match the ones read in onCreate. The time string is only shown as a
         * label and printed, never parsed.
         */
        fun openPage(context: Context, shiftKey: String, time: String) {
            Intent(context, ShiftSaleProdActivity::class.java).apply {
                putExtra("ShiftKey", shiftKey)
                putExtra("ShiftTime", time)
            }.run {
                context.startActivity(this)
            }
        }

    }

    private var mShiftKey = ""
    private var mTime = ""

    private var mAdapter = ShiftProdSaleListAdapter(arrayListOf())
    /**
     * Guards onStart so the list loads once per activity instance, not each time the screen
     * returns to the foreground.
     */
    private var mIsFirstInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift_sale_prod)
        // Missing extras become empty strings, and an empty key is still sent in the request.
        mShiftKey = intent.getStringExtra("ShiftKey") ?: ""
        mTime = intent.getStringExtra("ShiftTime") ?: ""

        findViewById<TextView>(R.id.tvShiftSaleProdTime).apply {
            text = "起止时间: $mTime"
        }
        findViewById<RecyclerView>(R.id.rvShiftSaleProd).apply {
            adapter = mAdapter
        }
        findViewById<ImageView>(R.id.ivShiftSaleProdBack).click {
            finish()
        }
        findViewById<TextView>(R.id.btnShiftSaleProdPrint).click {
            PrintManager.printShiftSaleProd(
                ShiftProdSalePrintModel.buildModel(
                    mTime,
                    mAdapter.dataList
                )
            )
        }

    }

    override fun onStart() {
        super.onStart()
        if (mIsFirstInit) {
            mIsFirstInit = false
            loadData()
        }
    }

    private fun loadData() {
        showLoading()
        // Asks for offset 0 with a size of 3000 in a single call, so any items past that count are
        // never fetched.
        CheckOutDataSource.getInstance().getShiftProdSaleList(lifecycleOwner, mShiftKey, 0, 3000, object : HttpObserver<ShiftProductSaleResult>() {
            override fun onResult(result: ShiftProductSaleResult) {
                mAdapter.refreshData(result.items)
                dismissLoading()
            }

            // On failure the list keeps its previous contents, which start out empty.
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(this@ShiftSaleProdActivity, message)
            }

        })
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
