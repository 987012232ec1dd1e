/*
 * Integer codes for ERP versions, declared as plain val rather than const val, so they are not
 * compile-time constants.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：对接erp版本
 *
 */
class ErpVersionType {

    companion object {

        val ERP_TYPE_XIONG = 1

        val ERP_TYPE_GRASP_A = 21

        val ERP_TYPE_GRASP_B = 22

        val ERP_TYPE_GRASP_C = 23

        val ERP_TYPE_GRASP_FENXIAO = 24
    }
}
