/*
 * Lists discovered Bluetooth devices and keeps track of one selected row. Tapping a row saves its
 * position in selectPosition and redraws every row so the highlight moves. getSelectedDeviceModel
 * returns the device at that position, or null when the list is too short. The first row starts
 * out selected because selectPosition begins at 0.
 */
package com.nordenia.pos.shop.phone.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BluetoothDeviceModel

class SearchBluetoothDeviceAdapter(
        var dataList: MutableList<BluetoothDeviceModel>
) : RecyclerView.Adapter<SearchBluetoothDeviceAdapter.ViewHolder>() {

    /**
     * addData and refreshDataList leave this unchanged, so after new data arrives the selection
     * stays on the same index.
     */
    private var selectPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewLayout =
                LayoutInflater.from(parent.context).inflate(R.layout.recycler_search_bluetooth_device_item, parent, false)
        return ViewHolder(viewLayout)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        // Shows just the address when the name is null or empty; otherwise the label reads
        // "name(address)".
        holder.tvBluetoothDeviceName.text =
                if (model.name.isNullOrEmpty()) {
                    model.address
                } else {
                    "${model.name}(${model.address})"
                }

        // The selected row gets an orange background with white text. The other rows use grey text
        // on backgrounds that alternate between white and light blue.
        if (position == selectPosition) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fc8d3b"))
            holder.tvBluetoothDeviceName.setTextColor(Color.WHITE)
        } else {
            holder.tvBluetoothDeviceName.setTextColor(Color.parseColor("#666666"))
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE)
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FC"))
            }
        }
        holder.itemView.setOnClickListener {
            selectPosition = position
            // Every row is redrawn because the previously selected row must also lose its
            // highlight.
            notifyDataSetChanged()
        }
    }

    fun addData(bluetoothDeviceModel: BluetoothDeviceModel) {
        dataList.add(bluetoothDeviceModel)
        notifyDataSetChanged()
    }

    fun refreshDataList(list: List<BluetoothDeviceModel>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * With three devices and selectPosition 0, this returns the first device; with an empty list
     * it returns null.
     */
    fun getSelectedDeviceModel(): BluetoothDeviceModel? = if (dataList.size > selectPosition) dataList[selectPosition] else null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBluetoothDeviceName: TextView = itemView.findViewById(R.id.tvBluetoothDeviceName)
    }
}
