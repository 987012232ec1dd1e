/*
 * Lets the user pick which serial numbers of a returned product to take back, from one string of
 * serial numbers joined by the "я" character and given to the constructor. initView splits that
 * string into unselected rows for the adapter. The confirm button joins the rows the adapter
 * reports as selected, using the same character. The joined string, with a value that div computes
 * from the selected count and the total count, goes to mOnSelectSerialListener, which the caller
 * must assign before confirming.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.SelectSerialNumberAdapter
import com.nordenia.pos.shop.phone.adapter.model.SerialNumberModel
import com.nordenia.pos.shop.phone.utils.div
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils

class SelectReturnProductSerialNumberDialog(val serialNumber: String = "") :
    BaseDialogFragment() {

    private lateinit var mSelectSerialNumberAdapter: SelectSerialNumberAdapter
    /**
     * It is public and lateinit so the caller can assign it after construction. The confirm
     * handler checks isInitialized instead of failing when it is unset.
     */
    lateinit var mOnSelectSerialListener: OnSelectSerialListener

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 320f), AutoSizeUtils.dp2px(context, 400f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initView()
    }

    private fun initView() {
        // For example, "AяBяC" gives three rows. An empty serialNumber still splits into one empty
        // string, so the list then shows a single blank row.
        var split = serialNumber.split("я")
        var list = ArrayList<SerialNumberModel>()
        split.forEach {
            // Every row starts unselected.
            list.add(SerialNumberModel(it, false))
        }
        mSelectSerialNumberAdapter = SelectSerialNumberAdapter(R.layout.layout_select_serial_number, list)
        var layoutManager = LinearLayoutManager(context!!)
        view!!.findViewById<RecyclerView>(R.id.rvSelectSerial).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rvSelectSerial).adapter = mSelectSerialNumberAdapter
        view!!.findViewById<RecyclerView>(R.id.rvSelectSerial).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(AutoSizeUtils.dp2px(context, 1f))
                .color(ContextCompat.getColor(context!!,R.color.bg_color_17))
                .build()
        )
        view!!.findViewById<TextView>(R.id.tvInputQtyCancel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Closes without calling the listener.
                dismiss()
            }

        })
        view!!.findViewById<TextView>(R.id.tvInputQtyConfirm).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var serialNumbers = mSelectSerialNumberAdapter.getSelectedSerialNumber()
                var result = ""
                // Puts the separator only between items, e.g. selecting A and C gives "AяC".
                // Selecting nothing gives an empty string.
                for (i in 0 until serialNumbers.count()){
                    result += if (i == serialNumbers.size - 1){
                        serialNumbers[i]
                    }else{
                        "${serialNumbers[i]}я"
                    }
                }
                // Without a listener the confirm tap neither reports the result nor closes the
                // dialog.
                if (::mOnSelectSerialListener.isInitialized){
                    // div gets the selected count, the total row count from split, and 3. For
                    // example, it gets 2.0 and 3.0 when two of three serials are selected.
                    mOnSelectSerialListener.getSerialNumber(result, div(serialNumbers.count().toDouble(), split.count().toDouble(), 3))
                    dismiss()
                }
            }

        })
    }

    interface OnSelectSerialListener {
        fun getSerialNumber(result: String, selectQty: Double)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_select_serial_dialog
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

}
