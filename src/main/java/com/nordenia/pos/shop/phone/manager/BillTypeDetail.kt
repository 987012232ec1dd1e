package com.nordenia.pos.shop.phone.manager

/**
 * @description  单据详细分类
 **/
class BillTypeDetail {

    /**
     * 0 is an ordinary bill, and campus card bills use detail category 1.
     */
    companion object {

        /*普通单据*/
        const val TYPE_DEFAULT = 0

        /*校园卡 = 业务详细分类 1*/
        const val TYPE_CAMPUS_CARD = 1
    }
}
