/*
 * Gives integer codes for whether rounding-off of an amount happens automatically (1) or manually
 * (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：抹零设置
 */
class EraseSetting {

    companion object {

        /**
         * 自动抹零
         */
        const val AUTO = 1

        /**
         * 手动抹零
         */
        const val MANUAL_OPERATION = 2
    }
}
