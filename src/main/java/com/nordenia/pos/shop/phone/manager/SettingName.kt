/*
 * Setting keys held as compile-time constants, so callers name each setting once instead of
 * repeating the literal. The string value, not the constant name, is the real key, and the two
 * differ in places. For example, IS_NOT_USE_MEMBER_PROMOTION holds IsUnderstorageForbidDiscount,
 * and HIDE_MEMBER_CARD_NO_BITS holds MemberCardHiddenNumber. The keys fall into groups for
 * printing, erasing, members, stock, barcodes and takeout.
 */
package com.nordenia.pos.shop.phone.manager

class SettingName {
    companion object{
        /**
         * 是否启用silent-print（盲打印）
         */
        const val IS_BLIND_PRINT = "IsBlindPrint"
        /** 默认打印份数  */
        const val NUMBER_OF_PRINT_RECEIPT = "NumberOfPrintReceipts"
        /**
         * 是否提醒标签是促销价格
         */
        const val IS_PRINT_JOIN_PROJECT = "IsPrintPromotionalLabel"
        /**
         * 是否提醒标签非促销价格
         */
        const val IS_PRINT_NOT_JOIN_PROJECT = "IsPrintNotPromotionalLabel"
        /**
         * These erase keys have no doc comment, and each string matches its constant name in camel
         * case.
         */
        const val ERASE_METHOD = "EraseMethod"
        const val MAX_ERASE = "MaxErase"
        const val ERASE_SETTING = "EraseSetting"
        /**
         * ZeroPriceProductNotSettlement
         * 零售价为0的商品是否过账
         */
        const val ZERO_PRICE_PRODUCT_NOT_SETTLEMENT = "ZeroPriceProductNotSettlement"
        /**
         * 扫码时长，0永久；如果=60表示扫码连续输入时间必须小于设置的时间，否则扫描的条码数据无效，要清掉
         */
        const val DATA_VALIDITY = "DataValidity"
        /**
         * Named in camel case, the same as its string, unlike the upper-case constants around it.
         */
        const val OnlyModifyOurMemberInformation = "OnlyModifyOurMemberInformation"
        /**
         * 是否隐藏会员卡号
         */
        const val HIDE_MEMBER_CARD_NUMBER = "HideMemberCardNumber"
        /**
         * 设置隐藏会员卡号位数
         */
        const val HIDE_MEMBER_CARD_NO_BITS = "MemberCardHiddenNumber"

        /**
         * 是否禁用会员折扣，true：禁用
         */
        const val IS_NOT_USE_MEMBER_PROMOTION = "IsUnderstorageForbidDiscount"
        /**
         * 是否允许创建商品
         */
        const val IS_ALLOW_CREATE_PRODUCT = "IsAllowCreateProduct"
        /**
         * 设置优惠券数据处理方式：0不处理、1过账期间内的所有售卖信息过账之后再核销、2已经上传的售卖信息过账之后再核销
         */
        const val COUPON_PAY_LOG_PROCESS_MODE = "CouponPayLogProcessMode"
        /**
         * 使用服务器海报
         */
        const val IS_USE_SERVER_POSTER = "IsManageStoreSubScreenPosters"

        /**
         * 库存为0时是否禁止销售
         */
        const val IS_STOCK_ZERO_NO_SALE = "IsStockZeroNoSale"

        /**
         * 是否允许手工录入折扣
         */
        const val IS_ALLOW_MANUAL_ENTER = "IsAllowManualEnter"

        /**
         * 是否允许手工录入保证金
         */
        const val IS_ALLOW_ANY_DEPOSIT = "IsAllowAnyDeposit"

        /**
         * 条码设置
         */
        const val BAR_CODE_SETTING = "BarCodeSetting"
        /**
         * These keys sit beside BAR_CODE_SETTING, and their strings follow the constant names word
         * for word.
         */
        const val BARCODE_FORMAT = "BarCodeFormat"
        const val USE_BARCODE_PRICE = "UseBarCodePrice"

        /**
         * A pair of keys whose strings differ only by the Num suffix, just as their constant names
         * do.
         */
        const val ELECTRONIC_CODE = "ElectronicCode"
        const val ELECTRONIC_CODE_NUM = "ElectronicCodeNum"

        /**
         * 收银时是否必须填写单据备注
         */
        const val FORCE_INPUT_BILL_REMARK = "CashierMustHasRemark"
        /**
         * Unlike FORCE_INPUT_BILL_REMARK above, these three strings repeat their constant names in
         * camel case.
         */
        const val FORCE_SET_RESERVEFUND = "ForceSetReserveFund"
        const val IS_USE_NFC_QUERY_MEMBER = "IsUseNFCQueryMember"
        const val MONEY_COUNT = "MoneyCount"

        /**
         * 外卖设置
         */
        const val AUTO_PRINT_TAKEOUT_RECEIPT = "IsAutoPoint"
        /**
         * In this string and in TAKEOUT_PRINT_COUNT, "print" is spelled Point, and changing that
         * spelling would change the key.
         */
        const val AUTO_RECEIVE_TAKEOUT_ORDER = "IsAutomaticOrder"
        const val TAKEOUT_PRINT_COUNT = "TakeOutPointCount"
        const val TAKEOUT_NEW_ORDER_REMIND = "NewOrderRemind"
        const val TAKEOUT_AUTO_RECEIVE_ORDER_REMIND = "AutomaticOrderRemind"
        const val TAKEOUT_CANCEL_ORDER_REMIND = "CancelOrderRemind"
        /**
         * The string is just Reminders, much shorter than the constant name.
         */
        const val TAKEOUT_REMINDER_REMIND = "Reminders"
        const val TAKEOUT_REQUEST_REFUND_ORDER_REMIND = "RequestRefundOrderRemind"
        const val TAKEOUT_RESERVATION_ORDER_REMIND = "ReservationOrderRemind"
    }
}
