/*
 * Shows a member the lines of a bill that can be deposited, and sends the chosen quantities to the
 * server as one deposit bill. initView wires the cancel and confirm buttons, then calls initRLv,
 * which filters the bill lines and creates the adapter that confirm later reads. On confirm, rows
 * with a positive saveCount go through buildSaveGoodsEntity to MemberDataSource. A successful
 * response prints the deposit slip, calls mOnSaveResultListener and closes the dialog, so the
 * caller must assign that listener before showing the dialog.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberSaveGoodsAdapter
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.MemberSaveGoodsBillType
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.MemberSaveGoodsEntity
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.member.dialog.BaseMemberDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.buildDepositPrintModel
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The default bill has an empty detail list, so initRLv then shows no rows. The member id, name
 * and card number are copied unchanged into every deposit bill built here.
 */
class SelectSaveGoodsDialog(private val mServerBill: ServerBill = ServerBill().apply { clientBillOrderDetailList = arrayListOf() }, val mMemberUserId: Long = 0, val mMemberName: String = "", val mMemberCardNo: String = "") : BaseMemberDialog() {

    // Read only in the success callback, but reading it there throws
    // UninitializedPropertyAccessException if the caller never assigned it.
    lateinit var mOnSaveResultListener: OnSaveResultListener
    interface OnSaveResultListener {
        fun onSuccess()
    }

    // Assigned in initRLv at the end of initView, and read only when confirm is clicked, so it is
    // set by the time it is used.
    private lateinit var mMemberSaveGoodsAdapter: MemberSaveGoodsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun initView() {
        view!!.findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Rows whose saveCount is null or zero are dropped; for saveCounts 2, 0 and null, only
            // the first row is sent.
            var dataList = mMemberSaveGoodsAdapter.data.filter { it.saveCount != null && it.saveCount!! > 0 }

            if (dataList.isEmpty()) {
                showShortToast(context, "请选择商品寄存")
                return@setOnClickListener
            }
            showLoading()
            val entity = buildSaveGoodsEntity(dataList)
            // On error the dialog stays open with its selections, so the user can press confirm
            // again.
            MemberDataSource.getInstance().memberClientDeposit(lifecycleOwner, entity, object : HttpObserver<Any>() {
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(context, "寄存失败,请重试")
                }

                override fun onResult(result: Any) {
                    // The entity passed to the print model is the same one that was sent, so the
                    // slip shows the bill number and quantities the server received.
                    val depositData = buildDepositPrintModel(entity)
                    PrintManager.printDeposit(depositData)
                    dismissLoading()
                    showShortToast(context, "寄存成功")
                    mOnSaveResultListener.onSuccess()
                    dismiss()
                }
            })
        }

        initRLv()
    }

    // Builds one deposit bill in which every detail shares the parent's bill number, creator and
    // creation time, while each detail gets a fresh random UUID as its id.
    fun buildSaveGoodsEntity(dataList: List<ServerBill.ClientBillOrderDetailListBean>): MemberSaveGoodsEntity {
        // Uses the device's default locale and has second precision, so bills made in the same
        // second get the same creationTime.
        val curTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        val entity = MemberSaveGoodsEntity()
        entity.billNumber = createBillNumber()
        entity.clientDepositBillType = MemberSaveGoodsBillType.SAVE
        entity.clientPosBindId = DataManager.bindData?.id
        entity.memberUserId = mMemberUserId
        entity.memberUserName = mMemberName
        entity.memberCardNo = mMemberCardNo
        entity.clientShiftKey = DataManager.currentShift?.shiftKey ?: ""
        entity.creationTime = curTime
        entity.creatorUserId = DataManager.loginUser?.id
        entity.userName = DataManager.loginUser?.name ?: ""
        entity.remark = ""
        entity.clientDepositBillDetailList = ArrayList()
        dataList.forEach { serverBillDetail ->
            val clientDepositBillDetail = MemberSaveGoodsEntity.ClientDepositBillDetailListBean()
            clientDepositBillDetail.billNumber = entity.billNumber // 父单据号
            clientDepositBillDetail.orderDetailId = UUID.randomUUID().toString() // 明细id
            clientDepositBillDetail.serverCreationTime = entity.creationTime //父单创建时间
            clientDepositBillDetail.productStandardId = serverBillDetail.productStandardId
            clientDepositBillDetail.productId = serverBillDetail.productId
            clientDepositBillDetail.creatorUserId = entity.creatorUserId
            clientDepositBillDetail.creationTime = entity.creationTime
            clientDepositBillDetail.businessManId = DataManager.getProductBusinessMan()?.id
            // DataManager.bindData must be set whenever dataList has rows, or this throws a
            // NullPointerException.
            clientDepositBillDetail.storeId = DataManager.bindData!!.storeId
            // The deposited quantity is the amount the user chose in the list, not the line's
            // original qty.
            clientDepositBillDetail.qty = serverBillDetail.saveCount
            clientDepositBillDetail.remark = ""
            clientDepositBillDetail.productName = serverBillDetail.productName
            clientDepositBillDetail.standardName = serverBillDetail.standardName
            entity.clientDepositBillDetailList.add(clientDepositBillDetail)
        }

        return entity
    }

    private fun initRLv() {
        // 过滤掉启用序列号的商品
        val dataList = ArrayList<ServerBill.ClientBillOrderDetailListBean>()
        // A line is kept only if its product is found in the local database, has serial numbers
        // disabled and has productAttribute 0; lines whose product is missing are dropped.
        mServerBill.clientBillOrderDetailList.forEach {
            val dbProduct = DbHelper.getProductById(it.productId)
            if (dbProduct != null && !dbProduct.isEnableSerialNumber && dbProduct.productAttribute == 0) {
                dataList.add(it)
            }
        }

        if (dataList.isNotEmpty()) {
            // The first row is preset to its full quantity so that confirm works at once; a first
            // line with qty 3 starts with saveCount 3. The other rows keep whatever saveCount they
            // already held.
            dataList.first().saveCount = dataList.first().qty
        }

        mMemberSaveGoodsAdapter = MemberSaveGoodsAdapter(R.layout.layout_save_goods_item, dataList)
        view!!.findViewById<RecyclerView>(R.id.rvSaveGoods).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rvSaveGoods).adapter = mMemberSaveGoodsAdapter
        // Draws a 1dp divider between rows, sized through AutoSize so it scales the same way as
        // the layout.
        view!!.findViewById<RecyclerView>(R.id.rvSaveGoods).addItemDecoration(HorizontalDividerItemDecoration
            .Builder(context)
            .size(AutoSizeUtils.dp2px(context, 1F))
            .color(ContextCompat.getColor(context!!, R.color.bg_color_17))
            .build())
    }

    override fun getDialogHeight(): Int {
        // A fixed 500dp height, converted to pixels by AutoSize, whatever the number of rows.
        return AutoSizeUtils.dp2px(context, 500F)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_save_goods
    }
}
