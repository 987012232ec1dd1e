/*
 * Shift state codes 8001 to 8003 for in use, finished and uploaded, as the constant docs state.
 */
package com.nordenia.pos.shop.phone.manager

class ShiftState {
    companion object {
        /**
         * 使用中
         */
        const val STATE_USING = 8001

        /**
         * 已结束
         */
        const val STATE_FINISHED = 8002

        /**
         * 已上传
         */
        const val STATE_UPLOADED = 8003
    }
}
