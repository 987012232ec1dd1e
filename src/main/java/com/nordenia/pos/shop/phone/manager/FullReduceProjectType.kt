/*
 * Integer codes that separate a one-time full-reduce promotion (1) from an every-full-reduce
 * promotion (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：满减项目类型
 */
class FullReduceProjectType {

    companion object {

        /**
         * 满减
         */
        const val TYPE_FULL_REDUCE = 1

        /**
         * 每满减
         */
        const val TYPE_EVERY_FULL_REDUCE = 2
    }
}
