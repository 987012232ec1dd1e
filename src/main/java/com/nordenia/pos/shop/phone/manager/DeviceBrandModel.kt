/*
 * Names POS terminal models as string constants, one per supported model plus a shorter value for
 * the whole SUNMI family.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：设备模号
 */
class DeviceBrandModel {

    /**
     * DEVICE_SUNMI is a prefix of all three longer SUNMI values, so a startsWith test against it
     * also matches those models, while an equality test matches only the bare string.
     */
    companion object {

        /**
         * 商米V2
         */
        const val DEVICE_SUNMI_V2 = "SUNMI-V2"

        /**
         * 商米V2 PRO
         */
        const val DEVICE_SUNMI_V2_PRO = "SUNMI-V2_PRO"

        /**
         * 商米L2
         */
        const val DEVICE_SUNMI_L2 = "SUNMI-L2"



        /**
         * 统一POS(Wiser6家族)
         */
        const val DEVICE_WANG_POS = "WPOS"

        /**
         * 统一POS(旺POS-CR1)
         */
        const val DEVICE_WANG_NET = "WISENET5"

        /**
         * 新大陆
         */
        const val DEVICE_NEW_LAND_N910 = "N910"


        /**
         * 优络I6310
         */
        const val DEVICE_UROVO_I6310 = "Android-i6310"

        /**
         * 商米所有设备
         */
        const val DEVICE_SUNMI = "SUNMI"
    }
}
