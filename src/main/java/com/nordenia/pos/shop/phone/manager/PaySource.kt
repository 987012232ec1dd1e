/*
 * String tags naming the screen or dialog that a payment was started from.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：来源类型
 */
class PaySource {

   /**
    * Each value repeats its constant's name as a literal, so renaming the screen or dialog classes
    * leaves these tags unchanged.
    */
   companion object {

      const val PayActivity = "PayActivity"

      const val BillingActivity = "BillingActivity"

      const val FastCashierActivity = "FastCashierActivity"

      const val MemberRechargeDialog = "MemberRechargeDialog"

      const val MemberBuyCounterCardDialog = "MemberBuyCounterCardDialog"

      const val MemberAdjustMoneyDialog = "MemberAdjustMoneyDialog"
   }
}
