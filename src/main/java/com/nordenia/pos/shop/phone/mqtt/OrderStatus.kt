/*
 * Defines integer status codes for orders, grouped by range: 19999 and 200xx for takeout, 300xx
 * for QCT, 400xx for ELMLS and 500xx for WEIXIN_MALL. getOrderStatusName turns each code into the
 * label shown for it. Codes are listed by channel rather than in numeric order; for example, 20009
 * sits after 20010 and 40014 before 40013. Several codes share one label, so a label cannot be
 * turned back into a code or a channel.
 */
package com.nordenia.pos.shop.phone.mqtt

class OrderStatus {

    companion object {
        //未平衡
        const val STATUS_UNBALANCE = 19999
        //已取消
        const val STATUS_TAKEOUT_CANCEL = 20001
        //已完成
        const val STATUS_TAKEOUT_COMPLETE = 20002
        //已验证
        const val STATUS_TAKEOUT_DELIVER = 20003
        //无效订单
        const val STATUS_TAKEOUT_INVALID = 20006
        //待确认-已被接单
        const val STATUS_TAKEOUT_NEW = 20007
        //客户端确认收款
        const val STATUS_TAKEOUT_CONFIRM = 20010
        //待退款
        const val STATUS_TAKEOUT_REFUND = 20009
        //- 待确认
        const val STATUS_QCT_NEW = 30000
        //- 待配送
        const val STATUS_QCT_PROCESSING = 30001
        //- 配送中
        const val STATUS_QCT_SHIPPING = 30002
        /**
         * The finished and cancelled QCT states; they carry no comment of their own, but
         * getOrderStatusName labels them 已完成 and 已取消.
         */
        const val STATUS_QCT_FINISHED = 30003
        const val STATUS_QCT_CANCEL = 30004
        //待发货
        const val STATUS_WEIXIN_MALL_NEW = 50000
        //待收货
        const val STATUS_WEIXIN_MALL_DELIVERY = 50001
        //已完成
        const val STATUS_WEIXIN_MALL_COMPLETED = 50002
        //已拒绝
        const val STATUS_WEIXIN_MALL_REFUSED = 50003
        //已退款
        const val STATUS_WEIXIN_MALL_REFUND = 50004
        //审核退款
        const val STATUS_WEIXIN_MALL_REVIEW_REFUND = 50005
        //已取消
        const val STATUS_WEIXIN_MALL_CANCEL = 50006
        //饿了吗零售POS   待确认
        const val STATUS_ElMLS_NEW = 40001
        //饿了吗零售POS   催单
        const val STATUS_ElMLS_REMIND = 40002
        //饿了吗零售POS   配送状态变更通知
        const val STATUS_ElMLS_DELIVERYSTATUS = 40003
        //饿了吗零售POS   订单部分退款
        const val STATUS_ElMLS_PART_REFUND = 40004
        //饿了吗零售POS   订单状态改变通知
        const val STATUS_ElMLS_STATUS = 40005
        //饿了吗零售POS   饿了吗要求取消订单
        const val STATUS_ElMLS_CANCEL = 40006
        //饿了吗零售POS   待确认(汇聚SaaS返回)
        const val STATUS_ElMLS_RETAILWAIT = 40011
        //饿了吗零售POS   已下单(饿了吗零售商城创建订单成功)
        const val STATUS_ELMLS_RETAILOK = 40012
        //饿了吗零售POS   待取货(商家点击收单，即付款成功)
        const val STATUS_ELMLS_RETAILGETTAKE = 40014
        //饿了吗零售POS   待取货(饿了吗零售状态变更为待取货)
        const val STATUS_ELMLS_RETAILTAKE = 40013
        //饿了吗零售POS   订单完成(饿了吗零售推送订单完成)
        const val STATUS_ELMLS_RETAILCOMPLETE = 40015
        //饿了吗零售POS   订单取消(饿了吗零售推送订单取消)
        const val STATUS_ELMLS_RETAILCANCEL = 40016
        //饿了吗零售POS   订单已退款(饿了吗零售推送订单退款)
        const val STATUS_ELMLS_RETAILREFUND = 40017
    }
}

/**
 * 订单状态名称 (the names of the OrderStatus codes); an unknown code gives "".
 */
fun getOrderStatusName(code: Int): String {
    // The first matching branch decides the label. Codes from different channels often meet in one
    // label: 20007, 30000, 40001 and 40011 all give 待确认, and 20001, 30004 and 50006 all give 已取消.
    return when (code) {
        OrderStatus.STATUS_UNBALANCE -> "未平衡"
        OrderStatus.STATUS_TAKEOUT_CANCEL -> "已取消"
        OrderStatus.STATUS_TAKEOUT_COMPLETE -> "已完成"
        OrderStatus.STATUS_TAKEOUT_DELIVER -> "已验证"
        OrderStatus.STATUS_TAKEOUT_INVALID -> "无效订单"
        OrderStatus.STATUS_TAKEOUT_NEW -> "待确认"
        OrderStatus.STATUS_TAKEOUT_CONFIRM -> "客户端确认收款"
        // 20009 is labelled 待退款, which differs from the 已退款 label used by 50004 and 40017.
        OrderStatus.STATUS_TAKEOUT_REFUND -> "待退款"
        OrderStatus.STATUS_QCT_NEW -> "待确认"
        OrderStatus.STATUS_QCT_PROCESSING -> "待配送"
        OrderStatus.STATUS_QCT_SHIPPING -> "配送中"
        OrderStatus.STATUS_QCT_FINISHED -> "已完成"
        OrderStatus.STATUS_QCT_CANCEL -> "已取消"
        OrderStatus.STATUS_WEIXIN_MALL_NEW -> "待发货"
        OrderStatus.STATUS_WEIXIN_MALL_DELIVERY -> "待收货"
        OrderStatus.STATUS_WEIXIN_MALL_COMPLETED -> "已完成"
        OrderStatus.STATUS_WEIXIN_MALL_REFUSED -> "已拒绝"
        OrderStatus.STATUS_WEIXIN_MALL_REFUND -> "已退款"
        OrderStatus.STATUS_WEIXIN_MALL_REVIEW_REFUND -> "审核退款"
        OrderStatus.STATUS_WEIXIN_MALL_CANCEL -> "已取消"
        OrderStatus.STATUS_ElMLS_NEW -> "待确认"
        OrderStatus.STATUS_ElMLS_REMIND -> "催单"
        // 40002 to 40006 are labelled as notifications (reminder, delivery change, partial refund,
        // status change, cancel request) rather than as order states.
        OrderStatus.STATUS_ElMLS_DELIVERYSTATUS -> "配送状态变更"
        OrderStatus.STATUS_ElMLS_PART_REFUND -> "部分退款"
        OrderStatus.STATUS_ElMLS_STATUS -> "订单状态改变"
        OrderStatus.STATUS_ElMLS_CANCEL -> "要求取消订单"
        OrderStatus.STATUS_ElMLS_RETAILWAIT -> "待确认"
        OrderStatus.STATUS_ELMLS_RETAILOK -> "已下单"
        // 40014 and 40013 both give 待取货, so only the numeric code tells these two states apart.
        OrderStatus.STATUS_ELMLS_RETAILGETTAKE -> "待取货"
        OrderStatus.STATUS_ELMLS_RETAILTAKE -> "待取货"
        OrderStatus.STATUS_ELMLS_RETAILCOMPLETE -> "订单完成"
        OrderStatus.STATUS_ELMLS_RETAILCANCEL -> "订单取消"
        OrderStatus.STATUS_ELMLS_RETAILREFUND -> "已退款"
        else -> ""
    }
}
