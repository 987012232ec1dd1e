package com.nordenia.pos.shop.phone.page.member

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.adapter.model.CounterCardCategoryModel
import com.nordenia.pos.shop.phone.adapter.model.MemberTypeModel
import com.nordenia.pos.shop.phone.net.entity.CounterCardConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBundleRecharge
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.net.entity.MemberRepayRecord
import com.nordenia.pos.shop.phone.net.entity.MemberTakeGoodsEntity
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.page.base.BaseView

import java.util.ArrayList
import java.util.HashMap

/**
 * This class holds no state and only groups the Presenter and View interfaces that are typed
 * against each other.
 */
class MemberContract {
    /**
     * Every method returns Unit, so results come back only through the matching View callbacks. In
     * the paged queries, skipCount counts records to skip, not pages. For example, page 3 at 20
     * per page is maxResult 20, skipCount 40.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * 查询会员类型和会员等级
         */
        fun queryMemberTypeLevel()

        /**
         * @param keyword -- 关键字查询
         * 查询会员
         */
        fun queryMemberList(keyword: String)

        /**
         * @param keyword -- 关键字
         * 根据关键字查询会员详细信息
         */
        fun queryMemberInfo(keyword: String)

        /**
         * 会员充值、续费
         */
        fun memberCardRecharge(paramMap: ParamMap)


        /**
         * 会员余额调整
         */
        fun memberAdjustMoney(paramMap: ParamMap)

        /**
         * 开启会员卡
         */
        fun memberCardStart(paramMap: ParamMap)

        /**
         * 关闭会员卡
         */
        fun memberCardClosed(paramMap: ParamMap)

        /**
         * 会员调整会员类型等级
         */
        fun memberAdjustTypeLevel(paramMap: ParamMap)


        /**
         * 获取会员寄存商品明细
         * @param memberUserId 会员UserID
         * @param keyWord      关键字
         * @param maxResult    查询最大条数
         * @param skipCount    跳过的记录条数
         */
        fun getMemberClientDepositProductDetails(memberUserId: Long, keyWord: String, maxResult: Int, skipCount: Int)

        /**
         * 会员调整积分
         */
        fun memberAdjustPoints(paramMap: ParamMap)

        /**
         * @param billNumber      查询条件-单据号
         * @param memberUserId    查询条件-会员
         * @param startTime       查询条件-开始时间
         * @param endTime         查询条件-结束时间
         * @param maxResult       查询最大条数
         * @param skipCount       跳过的记录条数
         * 会员账单查询
         */
        fun getBill(billNumber: String, memberUserId: Long, startTime: String, endTime: String, maxResult: Int, skipCount: Int)

        /**
         * @param memberUserId 会员UserID
         * 获取会员充值套餐信息
         */
        fun getMemberDepositPackageList(memberUserId: Long)

        /**
         * 购买计次卡
         */
        fun memberBuyCounterCard(paramMap: ParamMap)

        /**
         * 会员计次卡延时
         */
        fun memberCounterCardDelayTime(paramMap: ParamMap)

        /**
         * 会员退次
         */
        fun memberBackCounterCard(paramMap: ParamMap)

        /**
         * 会员计次卡消费
         */
        fun consumeMemberCounterCard(paramMap: ParamMap, position: Int)

        /**
         * 计次卡列表
         */
        fun getCounterCardList(memberUserId: Long, keyword: String)

        /**
         * 获取会员兑换商品信息
         * @param memberUserId 会员UserID
         */
        fun getMemberPointChangeProduct(memberUserId: Long)

        /**
         * 编辑会员标签
         * @param paramMap 参数
         */
        fun editMemberLabel(paramMap: ParamMap)

        /**
         * 获取会员信用账单详细
         * @param maxResult 查询最大条数
         * @param skipCount 跳过的记录条数
         */
        fun getMemberCreditPayPaged(memberUserId: Long, maxResult: Int, skipCount: Int)

        /**
         * 会员账单还款
         */
        fun memberCreditRepay(paramMap: ParamMap)

        /**
         * 会员计次卡列表
         * keyword -- 关键字
         */
        fun getMemberCounterCardList(memberUserId: Long, keyword: String)

        /**
         * 开卡
         */
        fun makeMemberCard(paramMap: ParamMap)

        /**
         * 会员资料修改
         */
        fun memberModifyInfo(paramMap: ParamMap)

        /**
         * 修改会员密码
         */
        fun memberModifyPassword(paramMap: ParamMap)

        /**
         * 重置会员密码
         */
        fun memberResetPassword(paramMap: ParamMap)

        /**
         * 修改会员手机号码
         */
        fun memberModifyPhone(paramMap: ParamMap)

        /**
         * 修改会员卡号
         */
        fun memberModifyCardNum(paramMap: ParamMap)

        /**
         * 会员退卡操作
         */
        fun memberReturnCard(paramMap: ParamMap)


    }

    /**
     * Every callback has an empty default body, so a view overrides only the results it cares
     * about. A result whose callback is not overridden is dropped without any error. List and map
     * parameters are non-null even when isSuccess is false, so failure paths must pass empty
     * collections rather than null.
     */
    interface View : BaseView<Presenter> {
        /**
         * 获取账单数据
         * @param billList  账单数据
         */
        fun getBillList(billList: ServerBillList?) {}

        /**
         * 获取会员计次卡列表
         * @param
         */
        fun getMemberCounterCardListSuccess(isSuccess: Boolean, dataList: ArrayList<MemberCounterCardEntity>) {}

        /**
         * 获取会员套餐数据
         * @param isSuccess 是否成功
         */
        fun onGetMemberDepositPackage(isSuccess: Boolean, depositPackages: List<MemberBundleRecharge>) {}

        /**
         * 获取会员类型以及等级
         */
        fun onGetMemberTypeLevelResult(isSuccess: Boolean, memTypeModels: MutableList<MemberTypeModel>) {}

        /**
         * 查找会员
         * @param isSuccess
         * @param dataList 会员列表
         */
        fun queryMemberListResult(isSuccess: Boolean, dataList: MemberList?) {}

        /**
         * 会员详细信息返回
         * @param member  会员信息
         */
        fun queryMemberInfoResult(isSuccess: Boolean, member: Member?) {}

        /**
         * 购买计次卡返回
         * @param isSuccess
         */
        fun buyCounterCardSuccess(isSuccess: Boolean, member: Member?, givenTimes: Double) {}

        /**
         * Only a success flag is reported and no updated member comes back, so any refreshed card
         * data needs a separate query.
         */
        fun counterCardDelaySuccess(isSuccess: Boolean) {}

        /**
         * Only a success flag is reported here, with no updated member or card data.
         */
        fun counterCardBackSuccess(isSuccess: Boolean) {}

        /**
         * The position parameter matches the one taken by consumeMemberCounterCard, so the view
         * can tie a consume result to the row that started it. The result is nullable and may be
         * absent when isSuccess is false.
         */
        fun consumeCounterCardSuccess(isSuccess: Boolean, position: Int, result: CounterCardConsumeEntity?, times: Int) {}

        /**
         * This is the result of getCounterCardList. It carries a category list plus a map from
         * Long keys to card lists. The collections are non-null, so an empty result uses empty
         * ones.
         */
        fun getCounterCardListSuccess(isSuccess: Boolean, categoryList: ArrayList<CounterCardCategoryModel>, dataMap: HashMap<Long, ArrayList<CounterCardEntity>>) {}

        /**
         * 获取会员积分兑换商品结果
         * @param isSuccess 是否成功
         * @param data -- 兑换商品列表
         */
        fun onGetMemberPointChangeResult(isSuccess: Boolean, data: ArrayList<MemberPointChangeProduct>) {}

        /**
         * 设置会员标签后的回调
         * @param isSuccess 是否成功
         * @param member -- 会员信息
         */
        fun setMemberLabelResult(isSuccess: Boolean, member: Member?) {}

        /**
         * 会员还款记录
         * @param entity 还款记录
         */
        fun getMemberRepayRecordList(entity: MemberRepayRecord?) {}

        /**
         * 获取提货信息成功
         * @param entity 商品信息
         */
        fun getTakeGoodsList(entity: MemberTakeGoodsEntity?) {}

        /**
         * 会员开启,关闭结果
         * @param isSuccess 是否成功
         * @param isStart 是开启还是关闭
         */
        fun memberStartOrCloseResult(isSuccess: Boolean, isStart: Boolean) {}

        /**
         * errorMessage is non-null, so callers without a message must still pass a string, even on
         * success. newMember is nullable.
         */
        fun memberCreditRepayResult(isSuccess: Boolean, newMember: Member?, errorMessage: String) {}

    }
}
