/*
 * Turns a pay-page checkout into a stored and uploaded bill, and reverses member, credit, point
 * and coupon payments through network data sources. settleAccounts or doFreeBill first rewrites
 * the bill's lines and payment details in the local database. If the bill earns purchase gift
 * coupons, getGiftCoupon fetches them before posting; otherwise the bill goes straight to
 * postBill. Every postBill outcome then runs onPayFinished, doSettlementPrint and doPrintBill in
 * that order, ending with a PayFinishedMessage on the EventBus. The refund methods report their
 * results back through the view or a callback, and the view is the only state held between calls.
 */
package com.nordenia.pos.shop.phone.page.pay

import com.nordenia.pos.shop.net.entity.BuyFullGiftCouponDetail
import com.nordenia.pos.shop.net.entity.PayRefundParam
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.calculate.calScBillPriceNoSave
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.CouponDataSource
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.config.PrintConfigManager
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.buildBuyFullGiftCouponList
import com.nordenia.pos.shop.phone.utils.buildPrintBillModel
import com.nordenia.pos.shop.phone.utils.buildProductLabelModel
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.dealGiftProduct
import com.nordenia.pos.shop.phone.utils.dealNegativePriceProducts
import com.nordenia.pos.shop.phone.utils.dealReturnBill
import com.nordenia.pos.shop.phone.utils.mergeSameScProduct
import com.tencent.bugly.crashreport.BuglyLog

import org.greenrobot.eventbus.EventBus

/**
 * All network calls are bound to view.lifecycleOwner, and results reach the UI only through view
 * callbacks or the refund callback.
 */
class PayPresenter(override var view: PayContract.View) : PayContract.Presenter {

  override fun settleAccounts(
    member: Member?,
    dbScBill: DbScBill,
    payDetailList: MutableList<DbScBillPayDetail>,
    couponAvailableProductMap: HashMap<String, ArrayList<DbScProduct>>,
    billRemark: String
  ) {

    // The setting is read once and steers two branches: when it is missing or 1, coupon amounts
    // are spread onto products here; when it is 2, YH004 payment amounts are added to
    // cashFreeTotal below instead.
    val setCouponPayLog = DbHelper.getSettingByName("CouponPayLogProcessMode")
    if (setCouponPayLog == null || setCouponPayLog.value == 1) {
      //分摊优惠券
      for ((_, value) in couponAvailableProductMap) {
        if (value.isNotEmpty()) {
          value.forEach {
            val findScProductList =
              dbScBill.clientBillOrderDetailList.filter { b ->
                b.id == it.id && b.productGuid == it.productGuid
              }
            if (findScProductList.isNotEmpty()) {
              // Example: finalTotal 50, couponPromotionTotal 5, originalTotal 60 and qty 2 give
              // finalTotal 45, discountTotal 15 and finalPrice 22.5.
              val findScProduct = findScProductList[0]
              //分摊到优惠券分类商品上
              findScProduct.finalTotal = sub(findScProduct.finalTotal, it.couponPromotionTotal)
              findScProduct.discountTotal = sub(
                findScProduct.originalTotal,
                findScProduct.finalTotal
              )
              findScProduct.finalPrice =
                div(findScProduct.finalTotal, findScProduct.qty, 4)
            }
          }
        }
      }
    }

    // These run after the coupon split, so that split matches lines as they were passed in.
    dealGiftProduct(dbScBill)
    //把重复的商品合并
    mergeSameScProduct(dbScBill)

    // Sums amounts that count as bill discount rather than tender: code YH001, projectMasterId
    // 1005 or 1004, and YH004 when the setting is 2. The sum is added to the bill's discountTotal
    // after recalculation.
    var cashFreeTotal = 0.0
    // Keyed by paymentWayCode, so repeated ordinary tenders fold into the first detail seen. For
    // example, two details with the same code and amounts 20 and 30 become one detail of 50.
    val newPayList = HashMap<String, DbScBillPayDetail>()
    payDetailList.forEach {
      if (it.paymentWayCode == "YH001") {
        cashFreeTotal = add(cashFreeTotal, it.amount)
      } else if (it.projectMasterId != null && it.projectMasterId == 1005L) {
        cashFreeTotal = add(cashFreeTotal, it.amount)
      } else if (it.projectMasterId != null && it.projectMasterId == 1004L) {
        cashFreeTotal = add(cashFreeTotal, it.amount)
      }
      if (it.paymentWayCode == "YH004") {
        if (setCouponPayLog != null && setCouponPayLog.value == 2) {
          //处理优惠券日志让分摊的情况
          cashFreeTotal = add(cashFreeTotal, it.amount)
        }
      }
      //优惠券，会员价格。不合并
      if (it.paymentWayCode.startsWith("YH") ||
        it.paymentWayCode == "00002" || it.paymentWayCode == "00003"
        || it.paymentWayCode == "00004" || it.paymentWayCode == "PS00005"
      ) {
        it.scBillId = dbScBill.id
        it.billNumber = dbScBill.billNumber
        it.processMode =
          setCouponPayLog?.value ?: 1

        DbHelper.saveDbScBillPayDetail(it)
      } else {
        if (newPayList.containsKey(it.paymentWayCode)) {
          // The non-null assertion holds because the key was just checked and every stored value
          // is a non-null detail.
          newPayList[it.paymentWayCode]?.amount = add(newPayList[it.paymentWayCode]?.amount!!, it.amount)
        } else {
          newPayList[it.paymentWayCode] = it
        }
      }
    }
    // The caller's list is emptied and refilled with only the merged ordinary tenders, so
    // afterwards it no longer holds the individually saved details.
    payDetailList.clear()

    newPayList.forEach { (_, value) ->
      payDetailList.add(value)
      value.scBillId = dbScBill.id
      value.billNumber = dbScBill.billNumber
      DbHelper.saveDbScBillPayDetail(value)
    }

    // The bill is saved and then reloaded by billNumber, so the later steps work on the stored
    // copy. The in-memory bill is used only when the lookup returns null.
    dbScBill.remark = billRemark
    DbHelper.saveDbScBillDetail(dbScBill)
    var newBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
    // Totals are recalculated without saving, and then the discount-like payments are layered on.
    // Example: originalTotal 100, recalculated discountTotal 10 and cashFreeTotal 5 give
    // discountTotal 15 and finalTotal 85.
    dealNegativePriceProducts(newBill)
    calScBillPriceNoSave(newBill)
    newBill.discountTotal = add(newBill.discountTotal, cashFreeTotal)
    newBill.finalTotal = sub(newBill.originalTotal, newBill.discountTotal)

    // In return mode the bill is adjusted as a return and the gift coupon lookup is skipped.
    if (SettingManager.isReturnMode) {
      dealReturnBill(newBill)
    }

    if (!SettingManager.isReturnMode) {//退货就不领新的券
      // When gift coupons apply, getGiftCoupon posts the bill itself in both of its outcomes, so
      // the return keeps the bill from being posted twice.
      val buyFullGiftCouponList = buildBuyFullGiftCouponList(newBill, member)
      if (buyFullGiftCouponList.isNotEmpty()) {
        getGiftCoupon(newBill, buyFullGiftCouponList)
        return
      }
    }

    postBill(newBill)
  }

  /**
   * Spreads initialShareTotal over the products in proportion to their finalTotal, and the last
   * product takes whatever remains so the shares add up exactly. Example: share 10 over totals 30
   * and 70 gives portion 0.3 and a new total of 27, leaving 7 for the last product, which drops to
   * 63. An empty list changes nothing.
   */
  private fun sharePromotion(filterProductList: List<DbScProduct>, initialShareTotal: Double) {
    var totalFinalAmount = 0.0
    filterProductList.forEach {
      totalFinalAmount = add(totalFinalAmount, it.finalTotal)
    }
    var remainShareTotal = initialShareTotal
    filterProductList.forEachIndexed { index, it ->
      if (index == filterProductList.size - 1) {//最后一个商品，舍入的差由最后一个商品分摊
        it.finalTotal = sub(it.finalTotal, remainShareTotal)
        it.discountTotal = sub(it.originalTotal, it.finalTotal)
        it.finalPrice = div(it.finalTotal, it.qty, 4)
      } else {
        // The portion is kept to 10 decimals, and any rounding gap ends up in remainShareTotal for
        // the last product.
        val portion = div(it.finalTotal, totalFinalAmount, 10)
        it.finalTotal = sub(it.finalTotal, mul(initialShareTotal, portion))
        it.discountTotal = sub(it.originalTotal, it.finalTotal)
        it.finalPrice = div(it.finalTotal, it.qty, 4)
        remainShareTotal = sub(remainShareTotal, mul(initialShareTotal, portion))
      }
      // Each product is saved right after its own adjustment.
      DbHelper.saveDbScProduct(it)
    }
  }

  /**
   * Closes the bill as fully free. It requires the YH005 payment way; without it a toast is shown
   * and nothing is changed or posted.
   */
  override fun doFreeBill(
    dbScBill: DbScBill,
    member: Member?,
    billRemark: String
  ) {
    val paymentWay = DbHelper.getPaymentWayByCode("YH005")

    if (paymentWay == null) {
      PosApp.app.showShortToast("后台未配置免单的支付方式")
      return
    }

    // The whole original amount becomes discount and the bill is marked finished before its old
    // payments are removed.
    dbScBill.finalTotal = 0.0
    dbScBill.discountTotal = dbScBill.originalTotal
    dbScBill.state = BillState.STATE_FINISHED
    dbScBill.remark = billRemark
    DbHelper.saveDbScBillDetail(dbScBill)

    // Every stored payment detail of the bill is deleted, so the single free-bill payment inserted
    // below is the only new one.
    if (!dbScBill.clientBillPayDetailList.isNullOrEmpty()) {//删除已有支付方式
      for (clientBillPayDetail in dbScBill.clientBillPayDetailList) {
        DbHelper.delete(clientBillPayDetail)
      }
    }
    // Each line goes back to its original price and total with no discount, gift flag, preferType
    // or projectId, and is saved.
    if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {//恢复商品原价
      for (dbScProduct in dbScBill.clientBillOrderDetailList) {
        dbScProduct.isGift = false
        dbScProduct.preferType = 0
        dbScProduct.finalPrice = dbScProduct.originalPrice
        dbScProduct.finalTotal = dbScProduct.originalTotal
        dbScProduct.discountTotal = 0.0
        dbScProduct.projectId = 0L

        DbHelper.saveDbScProduct(dbScProduct)
      }
    }
    // Records one YH005 payment for the full originalTotal, using that payment way's id, name and
    // code. The remaining fields are null, empty or zero.
    DbHelper.insert(
      DbScBillPayDetail(
        null,
        dbScBill.id,
        dbScBill.billNumber,
        paymentWay.id,
        paymentWay.name,
        paymentWay.code,
        dbScBill.originalTotal,
        null, null, null, null, null, null,
        "", null, "", null, "",
        0, 0.0, 1
      )
    )
    // From here the flow is the same as the tail of settleAccounts: return handling, the optional
    // gift coupon fetch, then posting.
    var newBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill

    if (SettingManager.isReturnMode) {
      dealReturnBill(newBill)
    }

    if (!SettingManager.isReturnMode) {
      val buyFullGiftCouponList = buildBuyFullGiftCouponList(newBill, member)
      if (buyFullGiftCouponList.isNotEmpty()) {
        getGiftCoupon(newBill, buyFullGiftCouponList)
        return
      }
    }
    postBill(newBill)

  }

  /**
   * Sends one ProjectId/CouponId pair per gift coupon detail. A fetch error still posts the bill,
   * only without coupons, so a coupon failure never blocks checkout.
   */
  private fun getGiftCoupon(
    dbScBill: DbScBill,
    buyFullGiftCouponList: List<BuyFullGiftCouponDetail>
  ) {

    val paramList = ArrayList<ParamMap>()
    buyFullGiftCouponList.forEach {
      val paramMap = ParamMap.create()
      paramMap["ProjectId"] = it.projectId
      paramMap["CouponId"] = it.detailId
      paramList.add(paramMap)
    }

    BuglyLog.i(TAG, "getGiftCoupon paramMapList: ${paramList.toString()}")

    CouponDataSource.getInstance()
      .getProjectGiftCoupons(view.lifecycleOwner, paramList, object :
        HttpObserver<List<GiftCoupon>>() {
        override fun onError(errorCode: Int, message: String) {
          BuglyLog.e(
            TAG,
            "getGiftCoupon error, billNumber: ${dbScBill.billNumber}  errorCode: $errorCode, message: $message"
          )
          postBill(dbScBill)
        }

        override fun onResult(result: List<GiftCoupon>) {
          BuglyLog.i(TAG, "getGiftCoupon success size: ${result.size}")
          postBill(dbScBill, result)
        }
      })
  }

  /**
   * The coupon list defaults to empty for bills with no gift coupons. Both outcomes reach
   * onPayFinished, so printing and the finished message happen even when the upload fails.
   */
  private fun postBill(dbScBill: DbScBill, giftCouponList: List<GiftCoupon> = ArrayList()) {
    CheckOutDataSource.getInstance()
      .postBill(view.lifecycleOwner, buildServerBill(dbScBill), object :
        HttpObserver<PostBillResult>() {
        override fun onError(errorCode: Int, message: String) {
          // On failure the bill stays STATE_FINISHED in the database, and the member's left points
          // are passed on as 0.0.
          dbScBill.state = BillState.STATE_FINISHED
          DbHelper.saveDbScBill(dbScBill)
          sendCrashReport(
            TAG + " postBill error billNumber  " + dbScBill.billNumber + " billState:" + dbScBill.state +
                "  errorCode: $errorCode, message: $message\""
          )
          onPayFinished(dbScBill, giftCouponList, 0.0)
        }

        override fun onResult(result: PostBillResult) {
          sendCrashReport("Alex 上传单据： ${dbScBill.billNumber}")
          // Only a result with isOk set marks the bill STATE_UPLOADED and stores the awarded
          // points. Otherwise the state is left as it was, but finishing still proceeds with
          // result.leftPoint.
          if (result.isOk) {
            BuglyLog.i(TAG, "postBill success billNumber: " + dbScBill.billNumber)
            dbScBill.state = BillState.STATE_UPLOADED
            dbScBill.billPoint = result.point
            DbHelper.saveDbScBill(dbScBill)
          }
          onPayFinished(dbScBill, giftCouponList, result.leftPoint)
        }
      })
  }

  /**
   * Clears the product business man and reloads the bill by billNumber so the receipt reflects
   * what was saved, falling back to the passed bill.
   */
  private fun onPayFinished(dbScBill: DbScBill, giftCouponList: List<GiftCoupon>, memberLeftPoint: Double) {
    BuglyLog.i(TAG, "onPayFinished billNumber: " + dbScBill.billNumber)
    //释放业务员
    DataManager.setProductBusinessMan(null)
    val newDbScBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill

    doSettlementPrint(newDbScBill, giftCouponList, memberLeftPoint)
  }

  private fun doSettlementPrint(
    newDbScBill: DbScBill,
    giftCouponList: List<GiftCoupon>,
    memberLeftPoint: Double
  ) {
    // Product labels are printed before the receipt.
    PrintManager.printProductLabel(
      buildProductLabelModel(newDbScBill)
    )
    // zaoLin is the pending total with its sign flipped, except that 0.0 is kept as is rather than
    // negated to -0.0. Example: finalTotal 85 and a pending total of -15 print a paid amount of
    // 100 and a zaoLin of 15.
    val pendingPaymentTotal = view.getCurrentPendingPayTotal()
    val zaoLin =
      if (pendingPaymentTotal == 0.0) pendingPaymentTotal else -pendingPaymentTotal

    // Both branches print and post PayFinishedMessage. The member branch first overwrites the
    // view's member leftPoint with the server value, which is 0.0 after a failed upload.
    if (!newDbScBill.memberUserCardNumber.isNullOrEmpty()) {
      val member = view.getMember()
      member?.memberUser?.leftPoint = memberLeftPoint

      doPrintBill(newDbScBill, pendingPaymentTotal, zaoLin, giftCouponList, member)

      EventBus.getDefault().post(PayFinishedMessage())
    } else {
      doPrintBill(newDbScBill, pendingPaymentTotal, zaoLin, giftCouponList, view.getMember())

      EventBus.getDefault().post(PayFinishedMessage())
    }
  }

  private fun doPrintBill(
    newDbScBill: DbScBill,
    pendingPaymentTotal: Double,
    zaoLin: Double,
    giftCouponList: List<GiftCoupon>,
    member: Member?
  ) {
    // When the loaded print config has bill print type 2 and the bill has an 00003 payment, the
    // receipt is queued on the main looper with a 3000 ms delay. Otherwise it prints at once.
    val printConfig = PrintConfigManager.loadPrintConfig()
    if (printConfig != null
      && printConfig.billPrintConfig?.type == 2
      && newDbScBill.clientBillPayDetailList.any { it.paymentWayCode == "00003" }
    ) {
      BuglyLog.d("doPrintBill", "蓝牙连续打印会员支付小票和结账小票")

      PosApp.app.postToMainLooper(
        {
          PrintManager.printBill(
            buildPrintBillModel(
              newDbScBill,
              newDbScBill.finalTotal,
              newDbScBill.finalTotal - pendingPaymentTotal,
              zaoLin,
              member
            ), giftCouponList
          )
        }, 3000
      )
    } else {
      BuglyLog.d("doPrintBill", "打印结账小票")
      PrintManager.printBill(
        buildPrintBillModel(
          newDbScBill,
          newDbScBill.finalTotal,
          newDbScBill.finalTotal - pendingPaymentTotal,
          zaoLin,
          member
        ), giftCouponList
      )
    }
  }

  /**
   * Revokes a coupon by CouponNo. An error and a false result both report false to the view and
   * send a crash report.
   */
  override fun refundCoupon(couponPayDetail: DbScBillPayDetail) {
    val createParamMap = ParamMap.create()
    createParamMap["CouponNo"] = couponPayDetail.couponNo

    CouponDataSource.getInstance()
      .revokeCoupon(view.lifecycleOwner, createParamMap, object : HttpObserver<Boolean>() {
        override fun onError(errorCode: Int, message: String) {
          sendCrashReport(
            TAG + " refundCoupon onError CouponNo: ${couponPayDetail.couponNo} " +
                " errorCode: $errorCode  message: $message"
          )

          view.couponRefundResult(false, couponPayDetail)
        }

        override fun onResult(result: Boolean) {
          BuglyLog.i(TAG, "refundCoupon onResult  result: $result")
          if (result) {
            view.couponRefundResult(true, couponPayDetail)
          } else {
            sendCrashReport(TAG + " refundCoupon result is false")
            view.couponRefundResult(false, couponPayDetail)
          }
        }
      })
  }

  /**
   * Builds one batch refund from the details: codes 00003, 00004 and PS00005 use memberPayId with
   * types 0, 1 and 3, and YH004 uses couponNo with type 2. Other codes and null codes are skipped.
   * With no refundable detail, the callback gets true without any network call.
   */
  override fun refundAllPay(
    payDetailList: MutableList<DbScBillPayDetail>,
    callBack: PayActivity.RefundAllPayCallBack
  ) {
    if (payDetailList.isNotEmpty()) {
      val list = ArrayList<PayRefundParam>()
      payDetailList.forEach {

        when (it.paymentWayCode ?: return@forEach) {
          "00003" -> {
            list.add(PayRefundParam(it.memberPayId.toString(), 0))
          }
          "00004" -> {
            list.add(PayRefundParam(it.memberPayId.toString(), 1))
          }
          "YH004" -> {
            list.add(PayRefundParam(it.couponNo, 2))
          }
          "PS00005" -> {
            list.add(PayRefundParam(it.memberPayId.toString(), 3))
          }

        }
      }
      if (list.isNotEmpty()) {
        MemberDataSource.getInstance()
          .allPayRefundBatch(view.lifecycleOwner, list, object : HttpObserver<Any>() {
            override fun onError(errorCode: Int, message: String) {
              sendCrashReport(
                TAG + " refundAllPay onError" +
                    " errorCode: $errorCode  message: $message"
              )

              callBack.onRefundPayFinished(false)
            }

            override fun onResult(result: Any) {
              BuglyLog.i(TAG, "memberPayRefund  success")
              callBack.onRefundPayFinished(true)
            }
          })
      } else {
        callBack.onRefundPayFinished(true)
      }
    } else {
      callBack.onRefundPayFinished(true)
    }
  }

  /**
   * The server's boolean is passed straight to the view, and an error reports false.
   */
  override fun memberCreditPayRefund(memberPayDetail: DbScBillPayDetail) {
    val createParamMap = ParamMap.create()
    createParamMap["MemberPayId"] = memberPayDetail.memberPayId

    MemberDataSource.getInstance().memberCreditPayRefund(
      view.lifecycleOwner,
      createParamMap,
      object : HttpObserver<Boolean>() {
        override fun onError(errorCode: Int, message: String) {
          sendCrashReport(
            TAG + " memberCreditPayRefund onError MemberPayId: ${memberPayDetail.memberPayId} " +
                " errorCode: $errorCode  message: $message"
          )

          view.memberCreditPayRefundResult(false, memberPayDetail)
        }

        override fun onResult(result: Boolean) {
          BuglyLog.i(TAG, "memberCreditPayRefund  result: $result  MemberPayId: ${memberPayDetail.memberPayId}")
          view.memberCreditPayRefundResult(result, memberPayDetail)
        }
      })
  }

  /**
   * Any non-error response counts as success, whatever the result holds.
   */
  override fun memberPayRefund(memberPayDetail: DbScBillPayDetail) {
    val createParamMap = ParamMap.create()
    createParamMap["MemberPayId"] = memberPayDetail.memberPayId

    MemberDataSource.getInstance()
      .memberPayRefund(view.lifecycleOwner, createParamMap, object : HttpObserver<Any>() {
        override fun onError(errorCode: Int, message: String) {
          sendCrashReport(
            TAG + " memberPayRefund onError MemberPayId: ${memberPayDetail.memberPayId} " +
                " errorCode: $errorCode  message: $message"
          )

          view.memberPayRefundResult(false, memberPayDetail)
        }

        override fun onResult(result: Any) {
          BuglyLog.i(TAG, "memberPayRefund  success  MemberPayId: ${memberPayDetail.memberPayId}")
          view.memberPayRefundResult(true, memberPayDetail)
        }
      })
  }

  /**
   * Point refunds report through memberPayRefundResult, the same view callback that
   * memberPayRefund uses.
   */
  override fun memberPointPayRefund(memberPayDetail: DbScBillPayDetail) {
    val createParamMap = ParamMap.create()
    createParamMap["MemberPayId"] = memberPayDetail.memberPayId

    MemberDataSource.getInstance().memberPointPayRefund(
      view.lifecycleOwner,
      createParamMap,
      object : HttpObserver<Any>() {
        override fun onError(errorCode: Int, message: String) {
          sendCrashReport(
            TAG + " memberPointPayRefund onError MemberPayId: ${memberPayDetail.memberPayId} " +
                " errorCode: $errorCode  message: $message"
          )

          view.memberPayRefundResult(false, memberPayDetail)
        }

        override fun onResult(result: Any) {
          BuglyLog.i(TAG, "memberPointPayRefund  success  MemberPayId: ${memberPayDetail.memberPayId}")
          view.memberPayRefundResult(true, memberPayDetail)
        }
      })
  }

  companion object {
    /**
     * Used as the log tag and as the prefix of crash report messages.
     */
    private const val TAG = "PayPresenter"
  }
}
