/*
 * Shows a half-screen dialog that lists weighed products passed in as JSON, and reports the
 * product the user picks to a listener the caller supplies. The caller builds the arguments with
 * buildArgs, which turns the list into a string under the "productList" key. onCreate parses that
 * string back with Gson before the view exists, and onActivityCreated then hands the parsed list
 * to the adapter. Tapping a row only records the choice and the confirm button forwards it.
 * Neither button closes the dialog itself, so closing it is left to the listener.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.RecyclerViewClickListener
import com.nordenia.pos.shop.phone.adapter.SelectProductAddToScAdapter
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

class SelectProductAddToScDialog : BaseDialogFragment() {
    override fun getLayoutResourceId(): Int = R.layout.dialog_select_dbproduct_to_sc


    override fun dismissByClickOutside(): Boolean = false

    companion object {
        /**
         * Writes the list as JSON under the "productList" key, the same key onCreate reads, so the
         * two keys must be changed together.
         */
        fun buildArgs(productList: List<WeightTransmitProductModel>): Bundle {
            val bundle = Bundle()
            val gson = Gson()
            bundle.putString("productList", gson.toJson(productList))
            return bundle
        }
    }

    private var productList: MutableList<WeightTransmitProductModel> =
        ArrayList()
    private var actionButtonListener: ActionButtonListener? = null
    private lateinit var productListAdapter: SelectProductAddToScAdapter
    /**
     * Holds the last row tapped. It stays null until the user taps a row, which the confirm
     * handler checks before calling the listener.
     */
    private var selectedProductModel: WeightTransmitProductModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val gson = Gson()
            // The TypeToken keeps the element type at run time, so Gson builds
            // WeightTransmitProductModel objects rather than generic maps. Any parse exception is
            // reported and the dialog is dismissed.
            productList = gson.fromJson(
                arguments?.getString("productList"),
                object :
                    TypeToken<List<WeightTransmitProductModel>>() {}.type
            )
        } catch (e: Exception) {
            sendCrashReport(e)
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val displayMetrics = DisplayMetrics()
        dialog?.window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Uses the full screen width and half its height, e.g. a 1080 by 1920 pixel display gives
        // a 1080 by 960 window.
        dialog?.window?.setLayout(width, (height / 2))
        view!!.findViewById<RecyclerView>(R.id.rvSelectProduct).layoutManager =
            LinearLayoutManager(context)
        // The adapter gets the list parsed in onCreate, which the fragment lifecycle runs before
        // this method.
        productListAdapter = SelectProductAddToScAdapter(productList)
        view!!.findViewById<RecyclerView>(R.id.rvSelectProduct).adapter = productListAdapter
        productListAdapter.setClickListener(object :
            RecyclerViewClickListener<WeightTransmitProductModel> {
            override fun onClick(data: WeightTransmitProductModel) {
                // Only remembers the tap. Each new tap replaces the previous choice.
                selectedProductModel = data
            }
        })
        view!!.findViewById<TextView>(R.id.tvSelectProductDialogConfirm)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Without a listener the button does nothing. With one, an empty selection
                    // shows a short toast and returns instead of confirming.
                    if (actionButtonListener != null) {
                        if (selectedProductModel == null) {
                            showShortToast(PosApp.app, "请选择商品！")
                            return
                        }
                        actionButtonListener!!.onConfirm(selectedProductModel!!)
                    }
                }
            })
        view!!.findViewById<TextView>(R.id.tvSelectProductDialogCancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Cancel does not dismiss here, so the listener has to close the dialog.
                    if (actionButtonListener != null) {
                        actionButtonListener!!.onCancel()
                    }
                }
            })
    }

    /**
     * Must be set before the buttons are tapped, because both handlers do nothing while it is
     * null.
     */
    fun setActionButtonListener(actionButtonListener: ActionButtonListener) {
        this.actionButtonListener = actionButtonListener
    }

    interface ActionButtonListener {
        fun onConfirm(model: WeightTransmitProductModel)
        fun onCancel()
    }
}
