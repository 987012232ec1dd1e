/*
 * Integer ids for the entries on the More page, from print settings through label printing.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：更多页面Id
 */
class MorePageFuncId {

    /**
     * The ids run without gaps from 2001 to 2011, so the next free id is 2012, and none of them
     * shares a value with the 7001-range ids in MainPageFuncId.
     */
    companion object {

        /**
         * 打印设置
         */
        const val PRINT = 2001

        /**
         * 打开钱箱
         */
        const val CASH_BOX = 2002

        /**
         * 双屏显示
         */
        const val DOUBLE_SCREEN = 2003

        /**
         * 验证券
         */
        const val VERIFY_COUPON = 2004

        /**
         * 交接班
         */
        const val SHIFT = 2005

        /**
         * 修改密码
         */
        const val CHANGE_PASSWORD = 2006

        /**
         * 退出登录
         */
        const val LOGOUT = 2007


        /**
         * 解绑激活
         */
        const val UNBIND = 2008

        /**
         * 小票打印模板
         */
        const val RECEIPT_PRINT_TEMPLATE = 2009


        /**
         * 公共设置
         */
        const val PUBLIC_SETTING = 2010

        /**
         * 标签打印
         */
        const val LABEL_PRINT = 2011
    }
}
