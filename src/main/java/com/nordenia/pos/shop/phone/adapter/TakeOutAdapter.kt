/*
 * Binds one takeout order row in a BaseQuickAdapter list. The order's platform code and trade
 * status code are turned into logos, a status label and a set of action buttons. The constructor
 * hands the ArrayList straight to the base adapter as its data. convert works in a fixed order:
 * group-purchase badge, then platform logo and fulfilment icon, then status buttons and label,
 * then platform-specific text, then fields shared by all orders. Every listed status branch sets
 * the visibility of all six action buttons and the status label.
 */
package com.nordenia.pos.shop.phone.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder

import java.util.ArrayList

class TakeOutAdapter(viewLayout: Int, data: ArrayList<DbTakeoutOrder>) :
    BaseQuickAdapter<DbTakeoutOrder, BaseViewHolder>(
        viewLayout,
        data
    ) {

    /**
     * Called once for each bound row with the holder to fill. It reads only the order passed in
     * and keeps no state between calls.
     */
    override fun convert(helper: BaseViewHolder, item: DbTakeoutOrder) {
        //处理是否显示团购的标志
        if (item.wxMallOrderExtend?.isGroupPurchaseOrder == true) {
            // When wxMallOrderExtend is absent the safe call yields null, and null == true is
            // false, so such orders take the GONE branch.
            helper.getView<ImageView>(R.id.ivGroupPurchaseOrder).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.ivGroupPurchaseOrder).visibility = View.GONE
        }
        //处理平台
        when (item.platform) {
            // Each branch sets the platform logo. 12, 7 and 8 clear the fulfilment icon, while 9
            // and 5 choose self-pickup or delivery from their own extension. Any other platform
            // leaves both icons as they were.
            9 -> {
                helper.getView<ImageView>(R.id.imgTakeOutType)
                    .setBackgroundResource(R.mipmap.takeout_zcm)
                // The value is compared as a string. Only "2" gives the self-pickup icon; null or
                // any other value gives delivery.
                if (item.qctOrderExtend.distributionTypeID == "2") { //自取
                    helper.getView<ImageView>(R.id.ivTransformType)
                        .setBackgroundResource(R.mipmap.transform_self)
                } else {
                    helper.getView<ImageView>(R.id.ivTransformType)
                        .setBackgroundResource(R.mipmap.transform_deliver)
                }
            }
            // 12 and 7 share one logo here, although the text section below groups 7 with 8
            // instead.
            12, 7 -> {
                helper.getView<ImageView>(R.id.imgTakeOutType)
                    .setBackgroundResource(R.mipmap.takeout_elm)
                // Setting the background to null removes a fulfilment icon left on a recycled row
                // by a platform 9 or 5 order.
                helper.getView<ImageView>(R.id.ivTransformType).background = null
            }
            8 -> {
                helper.getView<ImageView>(R.id.imgTakeOutType)
                    .setBackgroundResource(R.mipmap.takeout_mt)
                helper.getView<ImageView>(R.id.ivTransformType).background = null
            }
            5 -> {
                helper.getView<ImageView>(R.id.imgTakeOutType)
                    .setBackgroundResource(R.drawable.takeout_wxmall)
                // deliveryMode 2 gives the self-pickup icon; null, 1 or any other value gives the
                // delivery icon.
                if (item.wxMallOrderExtend.deliveryMode != null && item.wxMallOrderExtend.deliveryMode == 2) {
                    helper.getView<ImageView>(R.id.ivTransformType)
                        .setBackgroundResource(R.mipmap.transform_self)
                } else {
                    helper.getView<ImageView>(R.id.ivTransformType)
                        .setBackgroundResource(R.mipmap.transform_deliver)
                }
            }
        }
        //处理订单状态
        when (item.tradStatusCode) {
            // Several numbering ranges share one display state in each branch. Here only accept
            // and refuse are shown, with label 待接单 and button text 接单. A status code not listed
            // anywhere changes none of the six buttons or the label.
            20007, 30000, 40001, 40011 -> {
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.GONE
                helper.getView<TextView>(R.id.tvOrderStatus).text = "待接单"
                helper.getView<TextView>(R.id.tvAcceptOrder).text = "接单"
            }
            // Worked case: a platform 5 order with wmDeliveryTypeCode "1" and status 30001 shows
            // no button at all, only the 处理中 label.
            20010,
            30001,
            40012 -> {
                // The pick-and-deliver button is shown only for delivery type code "2" or "3", or
                // for platform 9. Otherwise it is hidden.
                if (item.wmDeliveryTypeCode == "2"
                    || item.platform == 9
                    || item.wmDeliveryTypeCode == "3"
                ) {
                    helper.getView<TextView>(R.id.tvDeliver).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.tvDeliver).visibility = View.GONE
                }
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.GONE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).text = "拣货并配送"
                helper.getView<TextView>(R.id.tvOrderStatus).text = "处理中"
            }
            // The delivery-completed button is the only one left visible, under label 配送中.
            20003,
            30002,
            40003 -> {
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).visibility = View.GONE
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvOrderStatus).text = "配送中"
            }
            // All six buttons are hidden, and the label 已退单 is the only state written.
            20006,
            20009,
            30004,
            40016,
            40017,
            50003,
            50006 -> {
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已退单"
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.GONE
            }
            // Same all-hidden layout as the branch above; only the label differs.
            20002,
            30003,
            40015,
            50002 -> {
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已完成"
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.GONE
            }
            // Only the agree and disagree refund pair is shown.
            20001, 40004, 40006, 50004 -> {
                helper.getView<TextView>(R.id.tvOrderStatus).text = "待退单"
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.GONE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).visibility = View.GONE
            }
            // This is the only status whose tvDeliver text depends on deliveryMode: 1 gives 拣货并配送,
            // anything else gives 备货. Refuse and deliver are shown, and accept stays hidden.
            50000 -> {
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.GONE
                helper.getView<TextView>(R.id.tvOrderStatus).text = "新订单"
                //处理发货类型
                if (item.wxMallOrderExtend.deliveryMode == 1) {
                    helper.getView<TextView>(R.id.tvDeliver).text = "拣货并配送"
                } else {
                    helper.getView<TextView>(R.id.tvDeliver).text = "备货"
                }
            }
            // deliveryMode 1 labels the row 待收货 and any other value 待取货. Delivery-completed is the
            // only visible button.
            50001 -> {
                helper.getView<TextView>(R.id.tvAcceptOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvRefuseOrder).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliver).visibility = View.GONE
                helper.getView<TextView>(R.id.tvAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDisAgreeRefund).visibility = View.GONE
                helper.getView<TextView>(R.id.tvDeliverCompleted).visibility = View.VISIBLE
                if (item.wxMallOrderExtend.deliveryMode == 1) {
                    helper.getView<TextView>(R.id.tvOrderStatus).text = "待收货"
                } else {
                    helper.getView<TextView>(R.id.tvOrderStatus).text = "待取货"
                }
            }
        }
        // A leading # is added, so a platformCode of 17 displays as #17.
        helper.getView<TextView>(R.id.tvPlatformCode).text = "#${item.platformCode}"
        // This second platform switch fills the text fields and groups 7 with 8. Platforms other
        // than 5, 7, 8, 9 and 12 leave these fields as they were.
        when (item.platform) {
            // Name and card number come from wxMallOrderExtend, the phone field is cleared, and
            // the delivery time is the fixed text 立即送达.
            5 -> {//微信
                helper.getView<TextView>(R.id.tvDeliverType).text = "立即送达"
                helper.getView<TextView>(R.id.tvPhoneNumber).text = ""
                helper.getView<TextView>(R.id.tvName).text =
                    "会员名称: ${item.wxMallOrderExtend.memberUserName}"
                helper.getView<TextView>(R.id.tvDeliverMemberCardNo).text =
                    "会员卡号: ${item.wxMallOrderExtend.cardNumber}"
                helper.getView<TextView>(R.id.tvOrderId).text = item.wxMallOrderExtend.billNumber
                // isNullOrEmpty treats "" like null. For example, refundReason "" with buyerMemo
                // null gives an empty remark, and refundReason "damaged" gives "damaged".
                helper.getView<TextView>(R.id.tvDeliverRemark).text =
                    //优先使用退款理由
                    if (item.refundReason.isNullOrEmpty()) {
                        item.buyerMemo ?: ""
                    } else {
                        item.refundReason
                    }
            }
            7, 8 -> {
                // 7 and 8 read the time from waiMaiOrderExtend, while 9 and 12 read
                // expectedDeliveryTime from the order itself.
                helper.getView<TextView>(R.id.tvDeliverType).text = item.waiMaiOrderExtend.deliverTime
                helper.getView<TextView>(R.id.tvName).text = item.addName
                helper.getView<TextView>(R.id.tvPhoneNumber).text = item.addMobile
                helper.getView<TextView>(R.id.tvOrderId).text = item.orderID
                helper.getView<TextView>(R.id.tvDeliverRemark).text = item.buyerMemo
            }
            9 -> {
                helper.getView<TextView>(R.id.tvDeliverType).text = item.expectedDeliveryTime
                helper.getView<TextView>(R.id.tvName).text = item.addName
                helper.getView<TextView>(R.id.tvPhoneNumber).text = item.addMobile
                helper.getView<TextView>(R.id.tvOrderId).text = item.orderID
                helper.getView<TextView>(R.id.tvDeliverRemark).text = item.buyerMemo
            }
            12 -> { //饿了么
                // Only platform 12 substitutes 立即送达 when expectedDeliveryTime is null; platform 9
                // shows the raw value.
                helper.getView<TextView>(R.id.tvDeliverType).text = item.expectedDeliveryTime ?: "立即送达"
                helper.getView<TextView>(R.id.tvName).text = item.addName
                helper.getView<TextView>(R.id.tvPhoneNumber).text = item.addMobile
                helper.getView<TextView>(R.id.tvOrderId).text = item.orderID
                helper.getView<TextView>(R.id.tvDeliverRemark).text = item.buyerMemo
            }
        }
        // Each null part becomes empty before joining. For example, a null province, city "A",
        // null district and addr "B" give "地址: AB".
        helper.getView<TextView>(R.id.tvDeliverAddress).text = "地址: ${item.addProvince ?: ""}${item.addCity ?: ""}${item.addDistrict ?: ""}${item.addAddr ?: ""}"
        helper.getView<TextView>(R.id.tvCreateTime).text = item.createTime
        // The fee is turned into text with a string template and no further formatting.
        helper.getView<TextView>(R.id.tvFinalFee).text = "${item.finalFee}"
        //处理会员ID
        helper.getView<TextView>(R.id.tvDeliverMemberCardNo).visibility =
            if (item.platform == 5) {
                // The card-number row is shown only for platform 5, the only branch above that
                // writes its text.
                View.VISIBLE
            } else {
                View.GONE
            }
    }//end convert
}
