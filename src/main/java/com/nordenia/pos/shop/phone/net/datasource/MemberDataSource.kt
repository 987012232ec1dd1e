package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.entity.PayRefundParam
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.MemberApi
import com.nordenia.pos.shop.phone.net.entity.BatchMemberPointEntity
import com.nordenia.pos.shop.phone.net.entity.CounterCardConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBundleRecharge
import com.nordenia.pos.shop.phone.net.entity.MemberConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.MemberCreditPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberLabel
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.entity.MemberPayCheckResult
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.net.entity.MemberRechargeHistoryResult
import com.nordenia.pos.shop.phone.net.entity.MemberRepayRecord
import com.nordenia.pos.shop.phone.net.entity.MemberSaveGoodsEntity
import com.nordenia.pos.shop.phone.net.entity.MemberTakeGoodsEntity
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

/**
 * 会员数据源
 */
class MemberDataSource {


    /**
     * Every method returns Unit and hands its request, the caller's lifecycle owner and the
     * observer to this manager. Results reach the caller only through the observer, never as a
     * return value.
     */
    private val mRetrofitManager = NetManager.netManagerInstance
    /**
     * The service is created once per instance. Because instances come from getInstance, callers
     * of the singleton share this one MemberApi proxy.
     */
    private val mMemberApi = mRetrofitManager.createService(MemberApi::class.java)

    /**
     * 查询会员流水明细
     *
     * @param memberUserId
     * @param beginData
     * @param endData
     * @param skipCount
     * @param maxCount
     * @param lifecycleOwner
     * @param observer
     */
    fun getMemberTransactionDetail(
        memberUserId: Long,
        beginData: String,
        endData: String,
        skipCount: Int,
        maxCount: Int,
        lifecycleOwner: LifecycleOwner,
        observer: HttpObserver<MemberConsumeEntity>
    ) {
        // Every method builds its Authorization value from the token held in DataManager when the
        // call is made. A token replaced later is therefore used by the next call without
        // recreating this object. If no token is held, the safe call gives null and string
        // templating writes the text "Bearer null". The request is still built and handed on.
        // Arguments are passed by position, so their order here must match the MemberApi
        // declaration.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberTransactionDetail(
                "Bearer ${DataManager.token?.accessToken}",
                memberUserId,
                beginData,
                endData,
                skipCount,
                maxCount
            ),
            observer
        )
    }

    /**
     * 计次卡延期
     *
     * @param lifecycleOwner
     * @param paramMap
     * @param observer
     */
    fun memberCounterCardDelayTime(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<Member>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberCounterCardDelayTime("Bearer ${DataManager.token?.accessToken}", paramMap),
            observer
        )
    }

    /**
     * 计次卡消费
     *
     * @param lifecycleOwner 当前 Activity
     * @param paramMap 请求参数
     * @param observer 接口观察者
     */
    fun consumeMemberCounterCard(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<CounterCardConsumeEntity>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.consumeMemberCounterCard("Bearer ${DataManager.token?.accessToken}", paramMap),
            observer
        )
    }

    /**
     * 计次卡退货
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberBackCounterCard(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberBackCounterCard("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )
    }

    /**
     * 获取会员计次卡列表，只包含计次卡信息
     *
     * @param memberUserId
     * @param keyword
     * @param lifecycleOwner 当前 Activity
     * @param observer 接口观察者
     */
    fun getMemberCounterCardList(memberUserId: Long, keyword: String, lifecycleOwner: LifecycleOwner, observer: HttpObserver<ArrayList<MemberCounterCardEntity>>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberCounterCardList("Bearer ${DataManager.token?.accessToken}", memberUserId,keyword),
            observer
        )
    }

    /**
     * 会员购卡
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberBuyCounterCard(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberBuyCounterCard("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )
    }

    /**
     * 获取计次卡列表
     *
     * @param memberUserId
     * @param keyword
     * @param lifecycleOwner 当前 Activity
     * @param observer 接口观察者
     */
    fun getCounterCardList(memberUserId: Long, keyword: String, lifecycleOwner: LifecycleOwner, observer: HttpObserver<ArrayList<CounterCardEntity>>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getCounterCardList("Bearer ${DataManager.token?.accessToken}", memberUserId,keyword),
            observer
        )
    }

    /**
     * 批量会员积分支付
     *
     * @param lifecycleOwner
     * @param paramList
     * @param observer
     */
    fun batchMemberPointPay(lifecycleOwner: LifecycleOwner, paramList: ArrayList<BatchMemberPointEntity>, observer: HttpObserver<ArrayList<MemberPayResult>>) {
        // The list is sent as given. No check for empty or duplicate entries is made here, and the
        // observer receives one MemberPayResult list for the whole batch.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.batchMemberPointPay("Bearer ${DataManager.token?.accessToken}", paramList),
            observer
        )
    }

    /**
     * 获取积分换物列表
     *
     * @param memberUserId
     * @param lifecycleOwner
     * @param observer
     */
    fun getMemberConvertProductList(memberUserId: Long, lifecycleOwner: LifecycleOwner, observer: HttpObserver<ArrayList<MemberPointChangeProduct>>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberConvertProductList("Bearer ${DataManager.token?.accessToken}", memberUserId),
            observer
        )
    }

    /**
     * 修改会员标签
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun editMemberLabel(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.editMemberLabel("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )
    }

    /**
     * 获取所有会员标签
     *
     * @param lifecycleOwner 当前 Activity
     * @param observer 接口观察者
     */
    fun getMemberLabelPaged(lifecycleOwner: LifecycleOwner, observer: HttpObserver<List<MemberLabel>>) {
        // No paging values are passed. The request carries only the Authorization value.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberLabelPaged("Bearer ${DataManager.token?.accessToken}"),
            observer
        )
    }

    /**
     * 获取会员信息
     *
     * @param lifecycleOwner 当前 Activity
     * @param keyword 关键字
     * @param observer 接口观察者
     */
    fun getMemberInfo(lifecycleOwner: LifecycleOwner?, keyword: String, observer: HttpObserver<Member>) {

        // This method and getMemberList are the only ones here that accept a null lifecycle owner.
        // The owner is passed to asyncCall unchanged.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberInfo("Bearer ${DataManager.token?.accessToken}", keyword),
            observer
        )

    }

    /**
     * 查询会员
     *
     * @param lifecycleOwner 当前 Activity
     * @param keyword 关键字
     * @param observer 接口观察者
     */
    fun getMemberList(lifecycleOwner: LifecycleOwner?, keyword: String, observer: HttpObserver<MemberList>) {

        // Only the first page is requested: skip 0 and at most 100 results. Callers cannot change
        // either value, so a keyword matching more than 100 members asks for no more than those
        // 100 through this method.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberList4Tc("Bearer ${DataManager.token?.accessToken}", keyword, 0, 100),
            observer
        )

    }

    /**
     * 会员付款
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberPay(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<MemberPayResult>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberPay("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员余额和卡付
     *
     * @param lifecycleOwner 当前 Activity
     * @param paramMap 参数
     * @param observer 接口回调
     */
    fun memberCreditAndCardPay(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<MemberCreditPayResult>) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberCreditAndCardPay("Bearer ${DataManager.token?.accessToken}", paramMap),
            observer
        )

    }

    /**
     * 会员退货
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberPayRefund(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Any>) {

        // The observer is typed Any, so no response body shape is assumed here.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberPayRefund("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员余额和卡付退货
     *
     * @param lifecycleOwner 当前 Activity
     * @param paramMap 请求参数
     * @param observer 接口观察者
     */
    fun memberCreditPayRefund(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<Boolean>) {
        // Unlike memberPayRefund, the result is read as a Boolean.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberCreditPayRefund("Bearer ${DataManager.token?.accessToken}", paramMap),
            observer
        )
    }

    /**
     * 会员批量退货
     *
     * @param lifecycleOwner 当前 Activity
     * @param memberPayIds 请求参数
     * @param observer 接口观察者
     */
    fun memberPayRefundBatch(lifecycleOwner: LifecycleOwner, memberPayIds: List<HashMap<String, Long>>, observer: HttpObserver<Any>) {

        // Each map in the list is sent unchanged as one entry of the batch. Keys and values are
        // not checked here.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberPayRefundBatch("Bearer ${DataManager.token?.accessToken}", memberPayIds),
            observer
        )

    }

    /**
     * 会员积分付款
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberPointPay(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<MemberPayResult>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberPointPay("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员积分退货
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberPointPayRefund(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Any>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberPointPayRefund("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员积分批量退货
     *
     * @param lifecycleOwner 当前 Activity
     * @param memberPayIds 请求参数
     * @param observer 接口观察者
     */
    fun memberPointPayRefundBatch(lifecycleOwner: LifecycleOwner, memberPayIds: List<HashMap<String, Long>>, observer: HttpObserver<Any>) {

        // Takes the same list shape as memberPayRefundBatch but goes to the points refund
        // endpoint.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberPointPayRefundBatch("Bearer ${DataManager.token?.accessToken}", memberPayIds),
            observer
        )

    }

    /**
     * 销售单，快消品退货模式退货
     *
     * @param lifecycleOwner
     * @param paramList
     * @param observer
     */
    fun allPayRefundBatch(lifecycleOwner: LifecycleOwner, paramList: List<PayRefundParam>, observer: HttpObserver<Any>) {
        // Takes typed PayRefundParam entries rather than maps of ids. The list is forwarded
        // without checks.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.allPayRefundBatch("Bearer ${DataManager.token?.accessToken}", paramList),
            observer
        )
    }

    /**
     * 修改会员基础信息
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun modifyMemberInfo(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.modifyMemberInfo("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 修改手机号码
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun modifyPersonPhone(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.modifyPersonPhone("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 启用会员信息
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun enableMemberPerson(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.enableMemberPerson("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员信息禁用
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun disableMemberPerson(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.disableMemberPerson("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员退卡
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun returnCard(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.returnCard("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 修改密码
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun modifyCardPassword(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.modifyCardPassword("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 修改会员类型
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun modifyCardTypeAndLevel(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.modifyCardTypeAndLevel("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 修改实收/赠送余额
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun modifyMoneyAndGivenMoney(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.modifyMoneyAndGivenMoney("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员余额充值
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberDeposit(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberDeposit("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 修改积分
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun modifyPoint(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.modifyPoint("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 验证密码是否正确
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun validCardPassword(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Boolean>) {

        // The answer arrives as a Boolean in the observer. This method itself returns nothing to
        // test.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.validCardPassword("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 修改卡号
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun modifyCardNumber(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.modifyCardNumber("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 重置密码
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun resetCardPassword(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.resetCardPassword("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 开户
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun createMemberInfo(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.createMemberInfo("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 会员余额还款
     *
     * @param lifecycleOwner 当前 Activity
     * @param param 请求参数
     * @param observer 接口观察者
     */
    fun memberCreditRepay(lifecycleOwner: LifecycleOwner, param: ParamMap, observer: HttpObserver<Member>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberCreditRepay("Bearer ${DataManager.token?.accessToken}", param),
            observer
        )

    }

    /**
     * 获取卡类型列表
     *
     * @param lifecycleOwner 当前 Activity
     * @param observer 接口观察者
     */
    fun getMemberCardTypeList(lifecycleOwner: LifecycleOwner, observer: HttpObserver<List<Member.MemberUserBean.MemberCardTypeBean>>) {

        // Only the Authorization value is sent. The list is not filtered by member here.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberCardTypeList("Bearer ${DataManager.token?.accessToken}"),
            observer
        )

    }

    /**
     * 获取等级列表
     *
     * @param lifecycleOwner 当前 Activity
     * @param observer 接口观察者
     */
    fun getMemberCardTypeLevelList(lifecycleOwner: LifecycleOwner, observer: HttpObserver<List<Member.MemberUserBean.MemberCardTypeLevelBean>>) {

        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberCardTypeLevelList("Bearer ${DataManager.token?.accessToken}"),
            observer
        )

    }

    /**
     * 充值套餐列表
     *
     * @param lifecycleOwner 当前 Activity
     * @param observer 接口观察者
     */
    fun getMemberDepositPackageList(lifecycleOwner: LifecycleOwner, memberUserId: Long, observer: HttpObserver<List<MemberBundleRecharge>>) {

        // memberUserId is sent with the request, so the package list is fetched per member rather
        // than once for all.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberDepositPackageList("Bearer ${DataManager.token?.accessToken}", memberUserId),
            observer
        )

    }

    /**
     * 获取会员常买商品
     * @param memberUserId 会员用户ID
     */
    fun getMemberOftenPurchase(lifecycleOwner: LifecycleOwner, memberUserId: Long, observer: HttpObserver<List<Long>>) {
        // Calls getOftenPurchase on MemberApi, and the result is read as a list of Long values.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getOftenPurchase("Bearer ${DataManager.token?.accessToken}", memberUserId),
            observer
        )
    }

    /**
     * 会员寄存
     *
     * @param lifecycleOwner 当前 Activity
     * @param entity 请求参数
     * @param observer 接口观察者
     */
    fun memberClientDeposit(lifecycleOwner: LifecycleOwner, entity: MemberSaveGoodsEntity, observer: HttpObserver<Any>) {

        // Sends the typed MemberSaveGoodsEntity as the body instead of a ParamMap.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.memberClientDeposit("Bearer ${DataManager.token?.accessToken}", entity),
            observer
        )

    }

    /**
     * 获取会员寄存商品购买记录
     *
     * @param lifecycleOwner 当前 Activity
     * @param memberUserId 会员用户ID
     * @param keyword 关键字
     * @param observer 接口观察者
     */
    fun getMemberClientDepositProductDetails(lifecycleOwner: LifecycleOwner, memberUserId: Long, keyword: String, skipCount: Int, maxResult: Int, observer: HttpObserver<MemberTakeGoodsEntity>) {

        // keyword, skipCount and maxResult follow memberUserId positionally and must keep that
        // order.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberClientDepositProductDetails("Bearer ${DataManager.token?.accessToken}", memberUserId, keyword, skipCount, maxResult),
            observer
        )

    }

    /**
     * 会员信用卡还款流水分页列表
     *
     * @param lifecycleOwner
     * @param memberUserId
     * @param skipCount
     * @param maxResult
     * @param observer
     */
    fun getMemberCreditPayPaged(lifecycleOwner: LifecycleOwner, memberUserId: Long, skipCount: Int, maxResult: Int, observer: HttpObserver<MemberRepayRecord>) {
        // The store id is not a parameter here. It is read from DataManager.bindData at the moment
        // of the call, and the !! throws NullPointerException before any request is built if no
        // bound data is held. Binding must be complete before this is called.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberCreditPayPaged("Bearer ${DataManager.token?.accessToken}", memberUserId, DataManager.bindData!!.storeId, skipCount, maxResult),
            observer
        )
    }

    /**
     * 检查会员充值结果
     *
     * @param lifecycleOwner
     * @param paramMap 会员充值返回前端的参数
     * @param observer
     */
    fun checkMemberPayResult(lifecycleOwner: LifecycleOwner, paramMap: ParamMap, observer: HttpObserver<MemberPayCheckResult>) {
        // The map is forwarded unchanged. This method adds only the Authorization value.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.checkMemberPayResult("Bearer ${DataManager.token?.accessToken}", paramMap),
            observer
        )
    }

    /**
     * 查询会员充值列表
     *
     * @param memberUserId
     * @param storeId
     * @param startTime
     * @param endTime
     * @param skipCount
     * @param maxCount
     * @param lifecycleOwner
     * @param observer
     */
    fun getMemberDepositHistory(
        lifecycleOwner: LifecycleOwner,
        memberUserId: Long,
        storeId: Long,
        startTime: String,
        endTime: String,
        skipCount: Int,
        maxCount: Int,
        observer: HttpObserver<MemberRechargeHistoryResult>
    ) {
        // Unlike getMemberCreditPayPaged, the store id comes from the caller, so this query is not
        // tied to the bound store. The owner comes first here, while getMemberTransactionDetail
        // takes it last before the observer.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mMemberApi.getMemberDepositHistory(
                "Bearer ${DataManager.token?.accessToken}",
                memberUserId,
                storeId,
                startTime,
                endTime,
                skipCount,
                maxCount
            ),
            observer
        )
    }

    /**
     * getInstance hands out one shared instance. The constructor itself is public, so constructing
     * directly builds a separate service.
     */
    companion object {

        /**
         * Created on the first call to getInstance and kept from then on. Nothing here resets it.
         */
        private var instance: MemberDataSource? = null

        fun getInstance(): MemberDataSource {

            // Double-checked creation. The outer check skips the lock once an instance exists. The
            // inner check inside synchronized stops a thread that waited on the lock from building
            // a second instance.
            instance ?: synchronized(MemberDataSource::class.java) {

                instance ?: MemberDataSource().also { instance = it }

            }

            // The value of the elvis expression above is discarded, so the field is read again
            // here. It has been assigned by this point, and nothing in this class sets it back to
            // null.
            return instance!!

        }

    }

}
