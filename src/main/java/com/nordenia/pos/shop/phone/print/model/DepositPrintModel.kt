package com.nordenia.pos.shop.phone.print.model

class DepositPrintModel {

    /**
     * This defaults to true, so a model left unset is treated as a deposit, not a pickup.
     */
    var isDeposit: Boolean = true//是，寄存  否，取货
    var posCode: String = ""//POS机代码
    var depositTime: String = ""//寄存时间
    var cashier: String = ""//收银员
    var showMemberCardNo: String = ""//会员卡号
    var showMemberName: String = ""//会员姓名
    var printTime: String = ""//打印时间
    /**
     * This starts empty, so fill it with add.
     */
    val products = arrayListOf<Product>()

    class Product {
        var productName: String = ""//商品名称
        var standardName: String = ""//规格名称
        var depositQty: String = ""//寄存数量
        var pickUpQty: String = ""//取货数量
        var leftDepositQty: String = ""//剩余寄存数量
    }
}
