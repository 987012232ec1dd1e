/*
 * Modes 1 to 5 set which of weight and money are sent for weighed products, and in what order;
 * 9999 sends neither.
 */
package com.nordenia.pos.shop.phone.manager

class WeightProductTransmitMode {
    companion object {

        const val MODE_WEIGHT_MONEY = 1//重量在前，金额在后
        const val MODE_MONEY_WEIGHT = 2//金额在前，重量在后
        const val MODE_WEIGHT = 3//只传重量，不传金额
        const val MODE_MONEY = 4//只传金额，不传重量
        const val MODE_MONEY_WEIGHT_20 = 5//金额在前，重量在后，重量2位
        const val MODE_NONE = 9999//重量或金额都不传
    }
}
