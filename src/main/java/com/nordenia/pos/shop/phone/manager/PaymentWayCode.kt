/*
 * String codes for payment and discount methods; the six codes beginning with YH are the rounding,
 * promotion, gift, coupon, free-bill and points-to-cash entries, and the rest are payment methods.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：支付方式编码
 */
class PaymentWayCode {

    /**
     * The codes mix lengths and prefixes, such as the five-character 00001 and the seven-character
     * PS00005, and they are not listed in order (YH004 comes before YH003), so match them as whole
     * strings.
     */
    companion object {

        /**
         * 抹零
         */
        const val MO_LIN = "YH001"

        /**
         * 优惠券
         */
        const val COUPON = "YH004"

        /**
         * 零售赠送
         */
        const val GIFT = "YH003"

        /**
         * 零售优惠
         */
        const val PROMOTION = "YH002"

        /**
         * 零售免单
         */
        const val FREE = "YH005"

        /**
         * 现金
         */
        const val CASH = "00001"

        /**
         * Code 00002 falls between cash (00001) and member pay (00003).
         */
        const val GRASP_PAY = "00002"

        /**
         * 会员支付
         */
        const val MEMBER_PAY = "00003"

        /**
         * 会员赊账
         */
        const val MEMBER_CREDIT = "PS00005"

        /**
         * 会员抵扣
         */
        const val MEMBER_POINT = "00004"

        /**
         * 次卡
         */
        const val COUNTER_CARD = "YS005"

        /**
         * 积分抵现
         */
        const val MEMBER_POINT_CHANGE = "YH006"
    }
}
