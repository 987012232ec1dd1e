package com.nordenia.pos.shop.phone.print.model

/**
 * 次卡充值小票
 */
class CounterCardPrintModel {
    var billNumber: String = ""//票号
    var posCode: String = ""//POS机代码
    var createTime: String = ""//开单时间
    var cashierName: String = ""//收银员名称
    var memberCardNo: String = ""//会员卡号
    var memberName: String = ""//会员名称
    var counterCardName: String = ""//次卡方案名称
    /**
     * Counts and money here are held as text, while product qty stays a Double.
     */
    var counterCardCount: String = ""//次卡购买次数
    var buyMoney: String = ""//购买金额
    var validPeriod: String = ""//有效期
    /**
     * Both lists start empty and cannot be replaced, so fill them with add.
     */
    val productList = arrayListOf<Product>()
    var printTime: String = ""//打印时间
    var consumeCount: String = ""//耗费次数
    var remainingCount: String = ""//剩余次数
    val payDetails = arrayListOf<PayDetail>()

    class PayDetail {
        var name: String = ""//收款方式
        var amount: String = ""//收款
    }

    class Product {
        var productName: String = ""//商品名称
        var standardName: String = ""//规格名称
        var qty: Double = 0.0//商品数量
    }
}
