/*
 * Lists the permission keys for the POS as dotted strings of the form PosRight.<area>.<action>.
 * The areas are Member, CheckOut, Report, More and Erp, grouped in that order between start and
 * end markers. Each key is a compile-time string constant, so it can appear in when branches and
 * annotation arguments. The Kotlin names often differ from the last segment of the key, so a
 * search or comparison must use the string value, not the constant name.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：权限常量
 */
class Permission {

    /**
     * For example, DELETE_PRODUCT's value splits into PosRight, CheckOut and DeleteProduct, but
     * MEMBER_RECHARGE ends in Deposit and MEMBER_SAVE_GOODS ends in MemberDepositStore, so
     * searching by name will miss these keys. Every value here is distinct, and a new key must not
     * reuse an existing string, or the two constants could not be told apart. CASH_BOX
     * (CheckOut.MoneyBox) and CASH_BOX_SETTING (More.CashBoxSetup) are separate keys, and
     * MorePageFuncId.RECEIPT_PRINT_TEMPLATE is an integer page id, not a permission like
     * MODIFY_PRINT_RECEIPT.
     */
    companion object {

        /* 会员权限 start */

        /**
         * 会员信息查询
         */
        const val SEARCH_MEMBER = "PosRight.Member.Search"

        /**
         * 办理会员卡
         */
        const val MAKE_MEMBER_CARD = "PosRight.Member.CreateCard"

        /**
         * 会员启用禁用
         */
        const val MEMBER_ENABLE = "PosRight.Member.ChangeIsActive"

        /**
         * 充值
         */
        const val MEMBER_RECHARGE = "PosRight.Member.Deposit"


        /**
         * 退卡
         */
        const val MEMBER_RETURN_CARD = "PosRight.Member.ReturnCard"

        /**
         * 条码打印
         */
        const val MEMBER_LABEL = "PosRight.Member.MemberLabel"

        /**
         * 积分兑换
         */
        const val INTEGRAL_CONVERT = "PosRight.Member.IntegralConvert"

        /**
         * 会员修改卡号
         */
        const val MEMBER_MODIFY_CARD_NUM = "PosRight.Member.ModifyCardNumber"

        /**
         * 手机号修改
         */
        const val MEMBER_MODIFY_PHONE = "PosRight.Member.ModifyPersonPhone"

        /**
         * 密码重置
         */
        const val MEMBER_RESET_PASSWORD = "PosRight.Member.ResetCardPassword"

        /**
         * 调整卡种卡级
         */
        const val MEMBER_MODIFY_LEVEL = "PosRight.Member.ModifyCardTypeAndLevel"

        /**
         * 调整余额赠送额
         */
        const val MEMBER_MODIFY_MONEY = "PosRight.Member.ModifyMoneyAndGivenMoney"

        /**
         * 调整积分
         */
        const val MEMBER_MODIFY_POINTS = "PosRight.Member.ModifyPoint"

        /**
         * 修改卡密码
         */
        const val MEMBER_MODIFY_PASSWORD = "PosRight.Member.ModifyCardPassword"

        /**
         * 修改会员信息
         */
        const val MEMBER_MODIFY_INFO = "PosRight.Member.ModifyMemberInfo"

        /**
         * 会员交易详情
         */
        const val MEMBER_TRANSACTION_DETAIL = "PosRight.Member.TransactionDetail"

        /**
         * 次卡营销
         */
        const val COUNTER_CARD_MANAGE = "PosRight.Member.CounterCardManage"

        /**
         * 购买次卡
         */
        const val BUY_COUNTER_CARD = "PosRight.Member.BuyCounterCard"

        /**
         * 会员赊账还款
         */
        const val MEMBER_CREDIT_REPAY = "PosRight.Member.MemberCreditRepay"

        /**
         * 寄存
         */
        const val MEMBER_SAVE_GOODS = "PosRight.Member.MemberDepositStore"

        /**
         * 取货
         */
        const val MEMBER_TAKE_GOODS = "PosRight.Member.MemberDepositOutStore"

        /* 会员权限 end */

        /* 收银权限 start */

        /**
         * 删除商品
         */
        const val DELETE_PRODUCT = "PosRight.CheckOut.DeleteProduct"

        /**
         * 修改数量
         */
        const val MODIFY_PRODUCT_QTY = "PosRight.CheckOut.ModifiedQuantity"

        /**
         * 补打上一单
         */
        const val PRINT_LAST_BILL = "PosRight.CheckOut.SupplementaryOrder"

        /**
         * 赠送商品
         */
        const val GIFT_PRODUCT = "PosRight.CheckOut.Present"

        /**
         * 修改业务员
         */
        const val MODIFY_BUSINESS_MAN = "PosRight.CheckOut.ModifyBusinessMan"

        /**
         * 账单优惠
         */
        const val BILL_DISCOUNT = "PosRight.CheckOut.BillDiscount"

        /**
         * 修改商品价格
         */
        const val MODIFY_PROD_PRICE = "PosRight.CheckOut.PriceRevision"

        /**
         * 账单免单
         */
        const val FREE_BILL = "PosRight.CheckOut.BillFree"

        /**
         * 商品打折
         */
        const val MODIFY_PROD_DISCOUNT = "PosRight.CheckOut.Discount"

        /**
         * 快速收银
         */
        const val FAST_CASHIER = "PosRight.CheckOut.QuickCashier"

        /**
         * 账单满减
         */
        const val BILL_REDUCE = "PosRight.CheckOut.BillReduction"

        /**
         * 打印开关
         */
        const val ENABLE_PRINT = "PosRight.CheckOut.PrintSwitch"

        /**
         * 账单挂单
         */
        const val PENDING_BILL = "PosRight.CheckOut.RestingOrder"

        /**
         * 退货
         */
        const val SALES_RETURN = "PosRight.CheckOut.MerchandiseReturn"


        /**
         * 钱箱
         */
        const val CASH_BOX = "PosRight.CheckOut.MoneyBox"

        /**
         * 账单查询
         */
        const val QUERY_BILL = "PosRight.CheckOut.BillInquiry"


        /* 收银权限 end */



        /* 报表权限 start */

        /**
         * 销售日报
         */
        const val SALE_DAILY_REPORT = "PosRight.Report.SalesDaily"

        /**
         * 商品销售排行
         */
        const val PRODUCT_SALES_RANKING = "PosRight.Report.ProductSalesRanking"

        /**
         * 收银员统计
         */
        const val CASHIER_STATISTICS = "PosRight.Report.CashierStatistics"

        /* 报表权限 end */

        /* 更多权限 start */

        /**
         * 打印设置
         */
        const val PRINTER_SETTING = "PosRight.More.PrinterSettings"

        /**
         * 双屏设置
         */
        const val DOUBLE_SCREEN_SETTING = "PosRight.More.DoubleScreenSettings"

        /**
         * 钱箱设置
         */
        const val CASH_BOX_SETTING = "PosRight.More.CashBoxSetup"

        /**
         * 更多 - 修改用户密码
         */
        const val CHANGE_USER_PASSWORD = "PosRight.More.ChangePassword"

        /**
         * 更多 - 小票模板打印
         */
        const val MODIFY_PRINT_RECEIPT = "PosRight.More.PrintTemplate"

        /**
         * 称重设置
         */
        const val WEIGHING_SETTING = "PosRight.More.WeighingSetup"

        /* 更多权限 end */



        /* ERP交互 start */

        /**
         * 门店库存查询
         */
        const val ERP_QUERY_INVENTORY = "PosRight.Erp.PosStockQuery"

        /* ERP交互 end */
    }
}
