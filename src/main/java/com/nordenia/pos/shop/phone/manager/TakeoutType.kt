package com.nordenia.pos.shop.phone.manager

/**
 * 外卖类型
 */
class TakeoutType {
    companion object{
        /**
         * -1 covers every type; platform codes are not consecutive (5, 7 to 9, 12).
         */
        const val All = -1; //全部
        const val WXMALL = 5; //微信小商城
        const val ELEME = 7; //饿了么
        const val MEITUAN = 8; //美团
        const val ZHANGCAIMAO = 9;
        const val ELMLS = 12; //饿了么-零售版
    }
}
