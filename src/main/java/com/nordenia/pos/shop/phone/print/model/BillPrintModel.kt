package com.nordenia.pos.shop.phone.print.model

/**
 * Mutable holder for one receipt's print data. Every field has a default, so an instance can be
 * filled in piece by piece.
 */
class BillPrintModel {

    var billType: Int = 1//单据类型
    var storeName: String = ""//店面名称
    var billNumber: String = ""//单据编号
    var posCode: String = ""//POS机代码
    var userName: String = ""//收银员名称
    var date: String = ""//开单时间
    var memberCardNum: String = ""//会员卡号
    var showMemberName: String = ""
    var showMemberCardNo: String = ""
    var printDate: String = ""//打印时间
    var openCashBox: Boolean = false//是否开钱柜
    var remark: String = ""//单据备注
    /**
     * These lists are fixed references that start empty, so fill them with add rather than
     * reassignment.
     */
    val products = arrayListOf<Product>()
    var zaoLing: Double = 0.0//找零
    var receivable: Double = 0.0//应收
    var realPay: Double = 0.0//实收
    val payDetails = arrayListOf<PayDetail>()
    /**
     * The -1.0 default, rather than 0.0, lets a real zero balance be told apart from one never
     * set.
     */
    var memberMoney: Double = -1.0//会员余额
    /**
     * Null, not a number, marks bill points that were never set.
     */
    var billPoint: Double? = null//单据积分
    var memberPoint: Double = -1.0//会员总积分
    val promotionDetails = arrayListOf<PromotionDetail>()


    class Product {
        var barCode: String = ""//商品条码
        var printPromotionTag: Boolean = false//是否打印促销标识
        var productName: String = ""//商品名称
        var standardName: String = ""//规格名称
        var price: String = ""//商品价格
        var qty: Double = 0.0//商品数量
        var total: String = ""//商品金额
        var remark: String = ""//商品备注
        val childProductDetails = arrayListOf<ChildProduct>()//加料信息
        var printNotJoinProject: Boolean = false//是否打印(非参加项目标识)
        var serialNumber: String = ""//串号
    }

    /**加料类*/
    class ChildProduct {
        var childProductName: String = ""//加料的名称
        var childProductStandardName: String = ""//加料的规格名称
        var childProductQty: String = ""//加料数量
    }

    class PayDetail {
        var name: String = ""//收款方式
        var amount: String = ""//收款
    }

    /**参与的促销方案*/
    class PromotionDetail {
        var name: String = ""//方案名称
        var amount: String = ""//优惠金额
    }

}
