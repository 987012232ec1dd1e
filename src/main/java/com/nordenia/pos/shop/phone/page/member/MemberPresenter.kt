/*
 * Drives the member page's server operations: each method hands its parameters to MemberDataSource
 * or CheckOutDataSource together with view.lifecycleOwner and an HttpObserver, then routes the
 * outcome back along one of two paths. Changes to a member's card, such as edits, recharges, point
 * or balance adjustments, enabling, disabling and returning, post a MemberFunctionResultMessage on
 * the default EventBus carrying either the updated Member or the server's error text, so any
 * registered subscriber can refresh. Queries and counter-card actions instead call a matching view
 * callback with a success flag and the data, or an empty or null value on failure. Most error
 * paths also send a crash report, and some show a toast. The presenter keeps no state beyond the
 * view, and queryMemberTypeLevel alone builds its own Rx chain, zipping two API calls and joining
 * their results.
 */
package com.nordenia.pos.shop.phone.page.member

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.adapter.model.CounterCardCategoryModel
import com.nordenia.pos.shop.phone.adapter.model.MemberTypeModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.MemberApi
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.CounterCardConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBundleRecharge
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.net.entity.MemberRepayRecord
import com.nordenia.pos.shop.phone.net.entity.MemberTakeGoodsEntity
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.net.observer.BaseObserver
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * view is a mutable property, and every callback reads it when the response arrives, not when the
 * request was made, so a replaced view receives the result.
 */
class MemberPresenter(override var view: MemberContract.View) : MemberContract.Presenter {

    /**
     * Success and failure both go only to EventBus and never to the view; subscribers tell them
     * apart by the first flag and read either newMember or failedMessage.
     */
    override fun memberModifyCardNum(paramMap: ParamMap) {
        MemberDataSource.getInstance().modifyCardNumber(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberModifyCardNum  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }

            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }
        })
    }

    /**
     * Unlike the other card edits, success posts ClearMemberMessage after a success toast instead
     * of broadcasting the returned Member; failure shows a retry toast and posts the failure
     * message with the server text.
     */
    override fun memberResetPassword(paramMap: ParamMap) {
        MemberDataSource.getInstance().resetCardPassword(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                PosApp.app.showShortToast("重置密码成功")
                EventBus.getDefault().post(ClearMemberMessage())
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberResetPassword  errorCode: $errorCode, message: $message")
                PosApp.app.showShortToast("重置密码失败，请重试")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    override fun memberModifyInfo(paramMap: ParamMap) {
        MemberDataSource.getInstance().modifyMemberInfo(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberModifyInfo  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    /**
     * On failure the view still receives a new empty list with false, so its callback always gets
     * a non-null list.
     */
    override fun getMemberDepositPackageList(memberUserId: Long) {
        MemberDataSource.getInstance().getMemberDepositPackageList(view.lifecycleOwner, memberUserId, object : HttpObserver<List<MemberBundleRecharge>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("getMemberDepositPackageList  errorCode: $errorCode, message: $message")
                PosApp.app.showShortToast(message)
                view.onGetMemberDepositPackage(false, arrayListOf())
            }

            override fun onResult(result: List<MemberBundleRecharge>) {
                view.onGetMemberDepositPackage(true, result)
            }
        })
    }

    /**
     * Failure only reports and toasts; setMemberLabelResult is called on success alone, always
     * with true and the updated Member.
     */
    override fun editMemberLabel(paramMap: ParamMap) {
        MemberDataSource.getInstance().editMemberLabel(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("MemberPresent editMemberLabel onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
            }

            override fun onResult(result: Member) {
                view.setMemberLabelResult(true, result)
            }
        })
    }

    /**
     * Same contract as the deposit-package query: false with an empty list on error, true with the
     * server list on success.
     */
    override fun getMemberPointChangeProduct(memberUserId: Long) {
        MemberDataSource.getInstance().getMemberConvertProductList(memberUserId, view.lifecycleOwner, object : HttpObserver<ArrayList<MemberPointChangeProduct>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("MemberPresenter getMemberPointChangeProduct onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.onGetMemberPointChangeResult(false, arrayListOf())
            }

            override fun onResult(result: ArrayList<MemberPointChangeProduct>) {
                view.onGetMemberPointChangeResult(true, result)
            }
        })
    }

    /**
     * A server error and an empty result both reach the view as false with an empty group list and
     * an empty map; only the toast differs. A non-empty list goes to parseCounterCardData, which
     * makes the success callback itself.
     */
    override fun getCounterCardList(memberUserId: Long, keyword: String) {
        MemberDataSource.getInstance().getCounterCardList(memberUserId, keyword, view.lifecycleOwner, object : HttpObserver<ArrayList<CounterCardEntity>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("MemberPresenter getCounterCardList onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                this@MemberPresenter.view.getCounterCardListSuccess(false, arrayListOf(), hashMapOf())
            }

            override fun onResult(result: ArrayList<CounterCardEntity>) {
                // parseCounterCardData calls first() on the list, so this emptiness check has to
                // run before it.
                if (result.isNotEmpty()) {
                    parseCounterCardData(result)
                } else {
                    PosApp.app.showShortToast("暂无计次卡")
                    this@MemberPresenter.view.getCounterCardListSuccess(false, arrayListOf(), hashMapOf())
                }
            }
        })
    }

    override fun memberBuyCounterCard(paramMap: ParamMap) {
        MemberDataSource.getInstance().memberBuyCounterCard(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("MemberPresenter memberBuyCounterCard onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                // A failed purchase reports no member and zero given times.
                view.buyCounterCardSuccess(false, null, 0.0)
            }

            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
                // GivenTime must be stored in paramMap as a Double; the as cast throws if the key
                // is missing or holds another type, such as an Int 3 instead of 3.0, and by then
                // the member message has already been posted.
                view.buyCounterCardSuccess(true, result, paramMap["GivenTime"] as Double)
            }
        })
    }

    /**
     * Here the view callback runs before the crash report and toast, the reverse of most other
     * error handlers.
     */
    override fun getMemberCounterCardList(memberUserId: Long, keyword: String) {
        MemberDataSource.getInstance().getMemberCounterCardList(memberUserId, keyword, view.lifecycleOwner, object : HttpObserver<ArrayList<MemberCounterCardEntity>>() {
            override fun onError(errorCode: Int, message: String) {
                view.getMemberCounterCardListSuccess(false, arrayListOf())
                sendCrashReport("MemberPresenter getMemberCounterCardList onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
            }

            override fun onResult(result: ArrayList<MemberCounterCardEntity>) {
                view.getMemberCounterCardListSuccess(true, result)
            }
        })
    }

    /**
     * Success both broadcasts the updated Member and gives the view a plain flag, so other
     * listeners can refresh member data while the page only learns the outcome.
     */
    override fun memberBackCounterCard(paramMap: ParamMap) {
        MemberDataSource.getInstance().memberBackCounterCard(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("MemberPresenter memberBackCounterCard onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.counterCardBackSuccess(false)
            }

            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
                view.counterCardBackSuccess(true)
            }
        })
    }

    /**
     * position is never sent to the server; it is carried through to both callbacks so the view
     * knows which list row the result belongs to.
     */
    override fun consumeMemberCounterCard(paramMap: ParamMap, position: Int) {
        MemberDataSource.getInstance().consumeMemberCounterCard(view.lifecycleOwner, paramMap, object : HttpObserver<CounterCardConsumeEntity>() {
            override fun onError(errorCode: Int, message: String) {
                view.consumeCounterCardSuccess(false, position, null, 0)
                sendCrashReport("MemberPresenter consumeMemberCounterCard onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
            }

            override fun onResult(result: CounterCardConsumeEntity) {
                // ConsumeTimes must be an Int in paramMap; the cast fails for a Long or Double
                // such as 2L or 2.0.
                view.consumeCounterCardSuccess(true, position, result, paramMap["ConsumeTimes"] as Int)
            }
        })
    }

    /**
     * Same flow as returning a counter card: broadcast the updated Member, then report a flag to
     * the view.
     */
    override fun memberCounterCardDelayTime(paramMap: ParamMap) {
        MemberDataSource.getInstance().memberCounterCardDelayTime(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("MemberPresenter memberCounterCardDelayTime onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.counterCardDelaySuccess(false)
            }

            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
                view.counterCardDelaySuccess(true)
            }
        })
    }

    /**
     * Builds the query here instead of taking a ParamMap: billNumber is sent as the search
     * Keyword, BillType is fixed at 1, and paging uses SkipCount and MaxResultCount, so skipCount
     * 40 with maxResult 20 requests rows 41 to 60.
     */
    override fun getBill(billNumber: String, memberUserId: Long, startTime: String, endTime: String, maxResult: Int, skipCount: Int) {
        val paramMap = ParamMap.create().apply {
            put("Keyword", billNumber)
            put("SkipCount", skipCount)
            put("MaxResultCount", maxResult)
            put("BeginDate", startTime)
            put("EndDate", endTime)
            put("BillType", 1)
            put("MemberUserId", memberUserId)

        }
        CheckOutDataSource.getInstance().queryMemberBillList(view.lifecycleOwner, paramMap, object : HttpObserver<ServerBillList>() {
            override fun onError(errorCode: Int, message: String) {
                PosApp.app.showShortToast(message)
                // Failure passes null, not an empty list, and sends no crash report.
                view.getBillList(null)
            }

            override fun onResult(result: ServerBillList) {
                view.getBillList(result)
            }
        })
    }

    /**
     * Errors produce no toast or crash report here; the view only receives null.
     */
    override fun getMemberClientDepositProductDetails(memberUserId: Long, keyWord: String, maxResult: Int, skipCount: Int) {
        MemberDataSource.getInstance().getMemberClientDepositProductDetails(view.lifecycleOwner, memberUserId, keyWord, maxResult, skipCount, object : HttpObserver<MemberTakeGoodsEntity>() {
            override fun onError(errorCode: Int, message: String) {
                view.getTakeGoodsList(null)
            }

            override fun onResult(result: MemberTakeGoodsEntity) {
                view.getTakeGoodsList(result)
            }
        })
    }

    override fun getMemberCreditPayPaged(memberUserId: Long, maxResult: Int, skipCount: Int) {
        // MemberDataSource takes skipCount before maxResult, the reverse of this method's own
        // parameter order; passing them in the signature's order would swap page size and offset.
        MemberDataSource.getInstance().getMemberCreditPayPaged(view.lifecycleOwner, memberUserId, skipCount, maxResult, object : HttpObserver<MemberRepayRecord>() {
            override fun onError(errorCode: Int, message: String) {
                view.getMemberRepayRecordList(null)
            }

            override fun onResult(result: MemberRepayRecord) {
                view.getMemberRepayRecordList(result)
            }
        })
    }

    /**
     * The third argument carries the server message on failure and an empty string on success;
     * this method shows no toast and sends no report, so any message display is up to the view.
     */
    override fun memberCreditRepay(paramMap: ParamMap) {
        MemberDataSource.getInstance().memberCreditRepay(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                view.memberCreditRepayResult(false, null, message)
            }

            override fun onResult(result: Member) {
                view.memberCreditRepayResult(true, result, "")
            }
        })
    }

    /**
     * Groups cards for a category tab view. Key -1L of counterCardMap holds the full list and
     * matches the all tab added below; every other key is a counterCardCategoryId mapped to its
     * cards in server order. Example: cards A (category 3), B (category 5) and C (category 3) give
     * {-1: [A, B, C], 3: [A, C], 5: [B]} and the tabs all, 3 and 5.
     */
    private fun parseCounterCardData(result: ArrayList<CounterCardEntity>) {
        val mixMap = hashMapOf<Long, String>()
        val counterCardMap = hashMapOf<Long, ArrayList<CounterCardEntity>>()
        val groupList = arrayListOf<CounterCardCategoryModel>()
        // The map holds the very list passed in, so the selection set on the next line is visible
        // through the -1 entry.
        counterCardMap[-1L] = result
        // Pre-selects the first card; the caller guarantees a non-empty list, and first() would
        // throw otherwise.
        result.first().isSelected = true
        result.forEach {
            // Only the first card seen in a category sets that tab's name, and a null name falls
            // back to a fixed placeholder label.
            if (mixMap[it.counterCardCategoryId] == null) {
                mixMap[it.counterCardCategoryId] = it.counterCardCategoryName
                        ?: "未命名分组"
            }
            // Creates each category's list on first sight; both branches append the card, so every
            // card is added once to its own category list.
            if (counterCardMap[it.counterCardCategoryId] == null) {
                counterCardMap[it.counterCardCategoryId] = arrayListOf()
                counterCardMap[it.counterCardCategoryId]!!.add(it)
            } else {
                counterCardMap[it.counterCardCategoryId]!!.add(it)
            }
        }
        // The all tab always comes first and is the only tab marked selected, which matches the
        // pre-selected first card of the full list.
        groupList.add(CounterCardCategoryModel("全部", -1L, true))
        // mixMap is a HashMap, so the order of the category tabs after the all tab follows
        // hashing, not the order in which the cards arrived.
        for (entrySet in mixMap.entries) {
            groupList.add(CounterCardCategoryModel(entrySet.value, entrySet.key, false))
        }
        view.getCounterCardListSuccess(true, groupList, counterCardMap)
    }

    /**
     * Same EventBus-only pattern as the card-number change.
     */
    override fun memberModifyPhone(paramMap: ParamMap) {
        MemberDataSource.getInstance().modifyPersonPhone(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberModifyPhone  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    override fun memberModifyPassword(paramMap: ParamMap) {
        MemberDataSource.getInstance().modifyCardPassword(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberModifyPassword  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    /**
     * The second flag of memberStartOrCloseResult is the enabled state the card is left in: true
     * after a successful start, false when starting fails. On both paths the view is called before
     * the EventBus post.
     */
    override fun memberCardStart(paramMap: ParamMap) {
        MemberDataSource.getInstance().enableMemberPerson(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                view.memberStartOrCloseResult(true, true)
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberCardStart  errorCode: $errorCode, message: $message")
                view.memberStartOrCloseResult(false, false)
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    /**
     * Mirrors memberCardStart: success leaves the card disabled (false), failure leaves it enabled
     * (true).
     */
    override fun memberCardClosed(paramMap: ParamMap) {
        MemberDataSource.getInstance().disableMemberPerson(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                view.memberStartOrCloseResult(true, false)
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberCardClosed  errorCode: $errorCode, message: $message")
                view.memberStartOrCloseResult(false, true)
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    /**
     * Returning a card broadcasts the Member the server sends back instead of clearing the current
     * member.
     */
    override fun memberReturnCard(paramMap: ParamMap) {
        MemberDataSource.getInstance().returnCard(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberReturnCard  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    override fun memberAdjustTypeLevel(paramMap: ParamMap) {
        MemberDataSource.getInstance().modifyCardTypeAndLevel(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberAdjustTypeLevel  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    override fun memberAdjustPoints(paramMap: ParamMap) {
        MemberDataSource.getInstance().modifyPoint(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberAdjustPoints  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    /**
     * Money and given money are adjusted in one request, and the result is reported only through
     * EventBus.
     */
    override fun memberAdjustMoney(paramMap: ParamMap) {
        MemberDataSource.getInstance().modifyMoneyAndGivenMoney(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberAdjustMoney  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    /**
     * A recharge reports the refreshed Member so subscribers can show the new balance.
     */
    override fun memberCardRecharge(paramMap: ParamMap) {
        MemberDataSource.getInstance().memberDeposit(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("memberCardRecharge  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }
        })
    }

    /**
     * Creating a card uses the same message as an edit; subscribers receive the newly created
     * Member as newMember.
     */
    override fun makeMemberCard(paramMap: ParamMap) {
        MemberDataSource.getInstance().createMemberInfo(view.lifecycleOwner, paramMap, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("makeMemberCard  errorCode: $errorCode, message: $message")
                EventBus.getDefault().post(MemberFunctionResultMessage(false, failedMessage = message))
            }

            override fun onResult(result: Member) {
                EventBus.getDefault().post(MemberFunctionResultMessage(true, newMember = result))
            }
        })
    }

    /**
     * Loads card types and their levels in one step. Observable.zip runs the combiner only once
     * both requests respond, and an error in either one goes to onFail instead. Both requests use
     * the token read from DataManager when the chain is built; work runs on the IO scheduler and
     * results arrive on the main thread, with no lifecycleOwner involved.
     */
    override fun queryMemberTypeLevel() {
        val memberApi = NetManager.netManagerInstance.createService(MemberApi::class.java)
        Observable.zip(
                memberApi.getMemberCardTypeList("Bearer ${DataManager.token?.accessToken}"),
                memberApi.getMemberCardTypeLevelList("Bearer ${DataManager.token?.accessToken}"),
                BiFunction<HttpModel<List<Member.MemberUserBean.MemberCardTypeBean>>, HttpModel<List<Member.MemberUserBean.MemberCardTypeLevelBean>>, List<MemberTypeModel>> { httpModel1, httpModel2 ->
                    val memberTypeModels = arrayListOf<MemberTypeModel>()
                    // A null or empty type list, or an empty level list, yields an empty model
                    // list, which is still reported as success.
                    val memberCardTypeList = httpModel1.result
                    if (!memberCardTypeList.isNullOrEmpty()) {
                        val memberCardLevelList = httpModel2.result
                        if (!memberCardLevelList.isNullOrEmpty()) {
// 先把 list 转 map 分类
                            val memberLevelIdMap = httpModel2.result.groupByTo(mutableMapOf()) {
                                it.memberCardTypeId
                            }
                            for (memberCardTypeBean in memberCardTypeList) {
                                val memberTypeModel = MemberTypeModel().apply {
                                    id = memberCardTypeBean.id
                                    name = memberCardTypeBean.name
                                    isAllowBlankPhoneNumber = memberCardTypeBean.isAllowBlankPhoneNumber
                                    memberCardLevels = arrayListOf()
                                }
                                // A type is added only when at least one level belongs to it.
                                // Example: types 1 and 2, with levels L1 and L2 both of type 1,
                                // produce a single model for type 1 with [L1, L2], and type 2 is
                                // omitted.
                                if (memberLevelIdMap.containsKey(memberCardTypeBean.id)
                                        && !memberLevelIdMap[memberCardTypeBean.id].isNullOrEmpty()) {
                                    for (memberCardLevelBean in memberLevelIdMap[memberCardTypeBean.id]!!) {
                                        val memberCardLevel = MemberTypeModel.MemberCardLevel().apply {
                                            id = memberCardLevelBean.id
                                            levelName = memberCardLevelBean.levelName
                                        }
                                        memberTypeModel.memberCardLevels.add(memberCardLevel)
                                    }
                                    memberTypeModels.add(memberTypeModel)
                                }
                            }
                        }
                    }
                    memberTypeModels
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<List<MemberTypeModel>>() {
                    override fun onSuccess(result: List<MemberTypeModel>) {
                        // toMutableList gives the view a new mutable list instead of the zipped
                        // result itself.
                        view.onGetMemberTypeLevelResult(true, result.toMutableList())
                    }

                    // Any throwable from either request or from the combiner ends here, and the
                    // view gets false with an empty list.
                    override fun onFail(throwable: Throwable) {
                        sendCrashReport(throwable)
                        view.onGetMemberTypeLevelResult(false, arrayListOf())
                    }
                })
    }

    /**
     * A failed lookup toasts the server message and passes false with a null member.
     */
    override fun queryMemberInfo(keyword: String) {
        MemberDataSource.getInstance().getMemberInfo(view.lifecycleOwner, keyword, object : HttpObserver<Member>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("queryMemberInfo  errorCode: $errorCode, message: $message")
                PosApp.app.showShortToast(message)
                view.queryMemberInfoResult(false, null)
            }

            override fun onResult(result: Member) {
                view.queryMemberInfoResult(true, result)
            }
        })
    }

    /**
     * Matches queryMemberInfo, but the view receives a MemberList, or null on failure.
     */
    override fun queryMemberList(keyword: String) {
        MemberDataSource.getInstance().getMemberList(view.lifecycleOwner, keyword, object : HttpObserver<MemberList>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("queryMemberInfo  errorCode: $errorCode, message: $message")
                PosApp.app.showShortToast(message)
                view.queryMemberListResult(false, null)
            }

            override fun onResult(result: MemberList) {
                view.queryMemberListResult(true, result)
            }
        })
    }
}
