/*
 * Defines integer codes for ways of working with an ERP system; inventory query is the only one
 * defined.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：对接erp的方式
 */
class ErpType {

    companion object {

        /**
         * 库存查询
         */
        const val Inventory = 1001
    }
}
