/*
 * Integer codes 1–4 for who a promotion project applies to: all consumers, non-members, a member
 * category, or a member level.
 */
package com.nordenia.pos.shop.phone.manager

/**
 *  描述：促销项目使用范围类型（全部消费者,会员,会员类别,会员等级）
 */
class ProjectUseRangeType {

    companion object {

        /**
         * 全部消费者
         */
        const val TYPE_ALL_CONSUMER = 1

        /**
         * 非会员
         */
        const val TYPE_NOT_IS_MEMBER = 2

        /**
         * 会员类别
         */
        const val TYPE_MEMBER_TYPE = 3

        /**
         * 会员等级
         */
        const val TYPE_MEMBER_LEVEL = 4
    }
}
