/*
 * Holds one member-function entry with a fixed id and name, plus an iconId and a nullable isEnable
 * flag. Both of those are var, so they can change on an existing instance. Because this is a data
 * class, equals and hashCode include them, so changing either also changes how the instance
 * compares. Code that reads isEnable has to handle null as well as true and false. The companion
 * object supplies the id values.
 */
package com.nordenia.pos.shop.phone.adapter.model

/**
 * 会员功能数据
 *
 */

data class MemberFunc(
    val id: Int,
    val name: String,
    var iconId: Int,
    var isEnable:Boolean?
) {

    /**
     * The nineteen ids run consecutively from 2001 to 2019, with no gaps or repeats, so each one
     * names a single member action. They never overlap the 1001 to 1009 range in MainFunc, so one
     * Int can tell the two kinds apart.
     */
    companion object {
        /**
         * 充值
         */
        const val ID_RECHARGE = 2001

        /**
         * 调整余额
         */
        const val ID_ADJUST_MONEY = 2002

        /**
         * 调整积分
         */
        const val ID_ADJUST_POINT = 2003

        /**
         * 调整等级
         */
        const val ID_ADJUST_LEVEL = 2004

        /**
         * 修改信息
         */
        const val ID_MODIFY_INFO = 2005

        /**
         * 修改手机号
         */
        const val ID_MODIFY_PHONE = 2006

        /**
         * 修改卡号
         */
        const val ID_MODIFY_CARD_NUM = 2007

        /**
         * 修改密码
         */
        const val ID_MODIFY_PASSWORD = 2008

        /**
         * 重置密码
         */
        const val ID_RESET_PASSWORD = 2009

        /**
         * 启用冻结
         */
        const val ID_ENABLE = 2010

        /**
         * 退卡
         */
        const val ID_RETURN_CARD = 2011

        /**
         * 修改标签
         */
        const val ID_MODIFY_LABEL = 2012

        /**
         * 积分兑换
         */
        const val ID_POINT_CHANGE = 2013

        /**
         * 售卖计次卡
         */
        const val ID_BUY_COUNTER_CARD = 2014

        /**
         * 使用计次卡
         */
        const val ID_USE_COUNTER_CARD = 2015

        /**
         * 储值消费
         */
        const val ID_MEMBER_CONSUME = 2016

        /**
         * 储值存款
         */
        const val ID_MEMBER_SAVE = 2017

        /**
         * 余额提现
         */
        const val ID_MEMBER_TAKE = 2018

        /**
         * 会员赊销还款
         */
        const val ID_MEMBER_REPAY_CREDIT = 2019
    }

}
