package com.nordenia.pos.shop.phone.pay.cs_pay

class PayMode {

    /**
     * These are channel codes. Keep the string values unchanged; only the constant names are
     * local.
     */
    companion object {
        const val BANK = "bank"  //网银支付
        const val WEI_XIN = "wx" //微信扫码
        const val ZHI_FU_BAO = "ali" //支付宝扫码
        const val SZHB_DZZF = "dcep"//数字货币电子支付
        const val CDBC = "cdbc"//建行专属接口
        const val NONG_ZY = "mb_bdb"//农行专属接口
        const val YSF = "mb_bdt"//银联线下
        const val QQ = "qq"//APP应用和H5
        const val YL_YSF = "union"//银联云闪付
    }

}
