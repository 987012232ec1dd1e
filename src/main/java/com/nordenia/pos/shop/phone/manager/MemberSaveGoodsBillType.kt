/*
 * Codes for member deposit bills (1) and pick-up bills (2), declared as plain val rather than
 * const val.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：会员寄存单
 */
class MemberSaveGoodsBillType {

    companion object {

        /**
         * 寄存单
         */
        val SAVE = 1

        /**
         * 取货单
         */
        val TAKE = 2
    }
}
