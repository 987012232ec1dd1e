/*
 * Takeout order status codes 1 to 6; All is -1, outside that range, so it never equals a real
 * status.
 */
package com.nordenia.pos.shop.phone.manager

class TakeOutStatus {
    companion object {
        const val All = -1
        const val New_Order = 1
        const val Accepted_Order = 2
        const val Delivery_Order = 3
        const val Completed_Order = 4
        const val Refunded_Order = 5
        const val Cancel_Order = 6
    }
}
