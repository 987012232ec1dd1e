/*
 * Shows member function entries, each with a name and an icon, and passes a tap on an entry to an
 * optional click listener. Entries with id 2010 also show a badge for enabled or disabled.
 * changeMemberState sets that state on the shared MemberFunc objects and redraws the list. Taps
 * made before a listener is set do nothing.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.MemberFunc

class MemberFuncAdapter(private val dataList: List<MemberFunc>):RecyclerView.Adapter<MemberFuncAdapter.MainFuncViewHolder>(){
    private var mHolder: MainFuncViewHolder? = null
    /**
     * This is lateinit, but the click handler checks isInitialized first, so a listener that is
     * never set causes no exception.
     */
    private lateinit var itemClickListener: RecyclerViewClickListener<MemberFunc>

    fun setItemClickListener(listener: RecyclerViewClickListener<MemberFunc>) {
        itemClickListener = listener
    }
    inner class MainFuncViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMemberFuncName: TextView = itemView.findViewById(R.id.tvMemberFuncName)
        val ivMemberFunc: ImageView = itemView.findViewById(R.id.ivMemberFunc)
        val ivMemberStartOrStop: ImageView = itemView.findViewById(R.id.ivMemberStartOrStop)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainFuncViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_member_func, parent, false)

        return MainFuncViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
    /**
     * Writes isEnable into every entry whose id is 2010, changing the model objects in the
     * caller's list, then rebinds all rows so the badge updates.
     */
    fun changeMemberState(isEnable:Boolean){
        for (func in dataList) {
            // function 2010 carries the enabled/disabled badge
            if(func.id==2010){
                func.isEnable=isEnable
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MainFuncViewHolder, position: Int) {
        // The badge needs both the id match and a non-null isEnable, so a null state keeps it
        // hidden rather than picking an image.
        if(dataList[position].id==2010&&dataList[position].isEnable!=null){
            val enable = dataList[position].isEnable!!
            if(enable){
                holder.ivMemberStartOrStop.setImageResource(R.mipmap.tips_member_startusing)
            }else{
                holder.ivMemberStartOrStop.setImageResource(R.mipmap.tips_member_disable)
            }
            holder.ivMemberStartOrStop.visibility=View.VISIBLE
        }else{
            // Rows are recycled, so hiding the badge here stops a row reused from entry 2010 from
            // keeping its badge.
            holder.ivMemberStartOrStop.visibility=View.GONE
        }
        holder.tvMemberFuncName.text = dataList[position].name
        holder.ivMemberFunc.setImageResource(dataList[position].iconId)
        // A new listener is set on each bind, and it passes the entry at the position this row was
        // bound to.
        holder.itemView.setOnClickListener {
            if(::itemClickListener.isInitialized){
                itemClickListener.onClick(dataList[position])

            }
        }
    }
}
