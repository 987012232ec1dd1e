/*
 * Shows groups of gifts that come with a purchase, preselects gifts by each group's GiveWay and
 * hands the chosen gifts to a listener. buildArgs turns the groups into JSON arguments, and
 * onCreate reads them back. onActivityCreated sizes the window, marks the preselected gifts, binds
 * the list adapter and wires the cancel and confirm buttons. Between onStart and onStop the dialog
 * is subscribed to EventBus, and receiveGiftProduct keeps giftProdMap in step with selection
 * changes. The buttons read the lateinit listener, so it must be assigned before the user taps
 * them.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.BuyGiftProductGroupAdapter
import com.nordenia.pos.shop.phone.adapter.model.BuyGiftDetailModel
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.message.BuyGiftProdChangeMessage
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyGiftSelectDialog : BaseDialogFragment() {

    companion object {
        /**
         * Serializes the list under the "dataList" key; onCreate reads it back with a TypeToken so
         * that the element type survives generic erasure.
         */
        fun buildArgs(dataList: MutableList<BuyGiftDetailModel>): Bundle =
            Bundle().apply {
                this.putString("dataList", Gson().toJson(dataList))
            }
    }

    interface GiftSelectedListener {

        fun onCancel()

        fun onResult(dataList: MutableList<GiftProdDetail>)
    }

    lateinit var listener: GiftSelectedListener

    override fun getLayoutResourceId(): Int = R.layout.dialog_buy_gift_product_select

    override fun dismissByClickOutside(): Boolean = false

    private var dataList = mutableListOf<BuyGiftDetailModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val gson = Gson()
            dataList = gson.fromJson(arguments?.getString("dataList"), object : TypeToken<MutableList<BuyGiftDetailModel>>() {}.type)
        }catch (exception: Exception){
            exception.sendCrashReport()
            // If parsing fails, the error is reported and the dialog closes, and dataList keeps
            // its initial empty list.
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 340f), AutoSizeUtils.dp2px(context, 500f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

         requireView().findViewById<RecyclerView>(R.id.rvBuyGiftProdGroup).run {
            layoutManager = LinearLayoutManager(requireContext())

            val adapter = BuyGiftProductGroupAdapter(dataList)

            this.adapter = adapter
        }

        requireView().findViewById<TextView>(R.id.tvSelectBuyGiftProdCancel).setOnClickListener {
            if (this::listener.isInitialized) {
                listener.onResult(mutableListOf())
                dismiss()
            }
        }

        // GiveWay 1 preselects every gift in a group, and GiveWay 2 preselects only the first. For
        // example, a GiveWay 2 group with three gifts gets only index 0 marked and put into
        // giftProdMap. Any other value leaves the group unselected.
        dataList.forEach { buyGiftDetailModel ->
            buyGiftDetailModel.prodDetailList.forEachIndexed { index, giftProdDetail ->
                when(buyGiftDetailModel.GiveWay) {
                    1 -> {
                        giftProdDetail.isSelected = true
                        // The key is productId, standardId and detailId joined by dashes, the same
                        // format receiveGiftProduct builds, so events update these same entries.
                        giftProdMap["${giftProdDetail.productId}-${giftProdDetail.standardId}-${giftProdDetail.detailId}"] = giftProdDetail
                    }
                    2 -> {
                        if (index == 0) {
                            giftProdDetail.isSelected = true
                            giftProdMap["${giftProdDetail.productId}-${giftProdDetail.standardId}-${giftProdDetail.detailId}"] = giftProdDetail
                        }
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rvBuyGiftProdGroup).run {
            layoutManager = LinearLayoutManager(requireContext())

            // Built after the preselection loop, so this adapter sees the isSelected flags set
            // above.
            val adapter = BuyGiftProductGroupAdapter(dataList)

            this.adapter = adapter

            requireView().findViewById<TextView>(R.id.tvSelectBuyGiftProdCancel)?.setOnClickListener {
                dismiss()
                listener?.onCancel()
            }
            requireView().findViewById<TextView>(R.id.tvSelectBuyGiftProdConfirm).setOnClickListener {
                dismiss()
                // The result comes from the adapter's own selection, not from giftProdMap.
                listener?.onResult(adapter.getSelectedGiftProd())
                dismiss()
            }
        }
    }

    /**
     * Selected gifts by composite key. As a property initializer it exists from construction, even
     * though it is declared after onActivityCreated, which writes to it.
     */
    private val giftProdMap = hashMapOf<String, GiftProdDetail>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveGiftProduct(message: BuyGiftProdChangeMessage) {
        BuglyLog.d("BuyGiftSelectDialog", "receiveGiftProduct:  ${message.giftProdDetail.productName}-${message.giftProdDetail.standardName}   isSelected: ${message.giftProdDetail.isSelected}")
        val key = "${message.giftProdDetail.productId}-${message.giftProdDetail.standardId}-${message.giftProdDetail.detailId}"
        // A selected gift adds or replaces its entry, and a deselected one removes it; removing an
        // absent key does nothing.
        if (message.giftProdDetail.isSelected) {
            giftProdMap[key] = message.giftProdDetail
        }else{
            giftProdMap.remove(key)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so selection events are only handled while the
        // dialog is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
