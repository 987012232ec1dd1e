/*
 * Shows the current shift's handover summary and lets the cashier print it, view past shift
 * records, open per-product sales, or confirm the handover. onCreate builds the header and buttons
 * from DataManager, then getShiftData fetches statistics for the current shift key. Its success
 * callback stores the result in shiftDataDetail and fills the totals and three detail lists.
 * Printing, product sales and confirming each check first that shiftDataDetail has been set.
 * Confirming posts the shift with an end time, then posts ExitMessage, prints and closes the page.
 */
package com.nordenia.pos.shop.phone.page.shift

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.adapter.ShiftPayDetailAdapter
import com.nordenia.pos.shop.phone.adapter.model.PublicPayDetailModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.PostShiftKeyResult
import com.nordenia.pos.shop.phone.net.entity.ShiftDataDetail
import com.nordenia.pos.shop.phone.message.ExitMessage
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.ShiftRecordDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.getCurrentTime
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast

import org.greenrobot.eventbus.EventBus

class ShiftActivity : BaseActivity() {

    // 后台拉取的交班数据
    private lateinit var shiftDataDetail: ShiftDataDetail


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift)
        // initView must run after setContentView because every step looks views up by id, and the
        // fetch starts only after the buttons are wired.
        initView()
        getShiftData()
    }

    fun initView() {
        // 打印
        findViewById<TextView>(R.id.btnShiftPrint).click {
            printShiftData()
        }

        // 交班记录
        findViewById<TextView>(R.id.btnShiftRecord).click {
            val dialog = ShiftRecordDialog()
            dialog.show(supportFragmentManager, "")
        }

        // 返回
        findViewById<ImageView>(R.id.ivShiftBack).click {
            finish()
        }

        // 确认交班
        findViewById<TextView>(R.id.btnShiftConfirm).click {
            // The statistics arrive asynchronously, and reading the lateinit field before onResult
            // assigns it would throw. This check blocks handover while loading or after a failed
            // fetch.
            if (!::shiftDataDetail.isInitialized) {
                showShortToast(this@ShiftActivity, "未查询到交班数据，无法交班")
                return@click
            }
            val currentShift = DataManager.currentShift
            if (currentShift == null) {
                showShortToast(this@ShiftActivity, "未查询到班次信息，无法交班")
                return@click
            }

            val dialog = ConfirmDialog("确定交班并退出?", object : ConfirmDialog.ActionButtonListener {
                override fun onConfirm() {
                    showLoading()
                    // The end time is set on currentShift before posting and is not cleared if the
                    // request fails. Confirming again sets a fresh time.
                    currentShift.endTime = getCurrentTime()
                    CheckOutDataSource.getInstance().postShift(lifecycleOwner, currentShift, object : HttpObserver<PostShiftKeyResult>(){
                        override fun onResult(result: PostShiftKeyResult) {
                            showShortToast(this@ShiftActivity, "交班成功")
                            // On success, ExitMessage goes out on EventBus to its subscribers. The
                            // summary is then printed, and printShiftData reads
                            // DataManager.currentShift again. Only after that is the loading
                            // indicator cleared and the page closed.
                            EventBus.getDefault().post(ExitMessage())
                            printShiftData()
                            dismissLoading()
                            finish()
                        }

                        override fun onError(errorCode: Int, message: String) {
                            sendCrashReport("getShiftData errorCode: $errorCode, message: $message")
                            showShortToast(this@ShiftActivity, message)
                            // On failure the page stays open with the dialog gone, so the user can
                            // confirm again.
                            dismissLoading()
                        }

                    })
                }

                // Cancelling changes nothing; the shift keeps no end time from this dialog.
                override fun onCancel() {
                }
            })
            dialog.show(supportFragmentManager, "")
        }

        // 商品销售
        findViewById<TextView>(R.id.btnShiftProdSale).click {
            if (!::shiftDataDetail.isInitialized) {
                showShortToast(this@ShiftActivity, "未查询到交班数据")
                return@click
            }
            // The key comes from the fetched statistics, not from DataManager, so the product page
            // queries the shift the server answered for.
            val shiftKey = shiftDataDetail.shiftKey
            // 设置时间
            var beginDate: String = DataManager.currentShift?.beginTime ?: ""
            var endDate: String = getCurrentTime()
            ShiftSaleProdActivity.openPage(this@ShiftActivity, shiftKey, "$beginDate ~ $endDate")
        }

        // 顶部信息栏
        findViewById<TextView>(R.id.tvShiftUserName).text = DataManager.loginUser?.name ?: ""
        findViewById<TextView>(R.id.tvShiftStoreName).text = "门店: ${DataManager.bindData?.storeName ?: ""}"
        findViewById<TextView>(R.id.tvShiftPosCode).text = "POS机号: ${DataManager.bindData?.posCode ?: ""}"
        findViewById<TextView>(R.id.tvShiftStartTime).text = DataManager.currentShift?.beginTime ?: ""
        // The end time shows when the page was built and is not refreshed. The time actually
        // posted is read again at the moment of confirming.
        findViewById<TextView>(R.id.tvShiftEndTime).text = getCurrentTime()

        // 零钱
        findViewById<TextView>(R.id.tvPettyCash).text = getSubNumber(DataManager.currentShift?.pettyCash ?: 0.0)
        // 版本 1001 不显示次卡合计
        if (DataManager.bindData!!.companyVersion == 1001) {
            findViewById<TextView>(R.id.tvMemberCounterCardTotal).visibility = View.GONE
            findViewById<TextView>(R.id.tvCounterCardFlag).visibility = View.GONE
        }
    }

    private fun printShiftData() {
        // Both the fetched statistics and a current shift are needed. If either is missing, only a
        // toast is shown. The header shows loginUser's name, but printing passes its userName.
        if (!::shiftDataDetail.isInitialized || DataManager.currentShift == null) {
            showShortToast(this, "未查询到交班数据，无法打印")
            return
        }
        PrintManager.printShift(DataManager.loginUser?.userName ?: "", DataManager.currentShift!!, shiftDataDetail)
    }

    // 获取交班数据
    private fun getShiftData() {
        showLoading()
        val map = ParamMap.create()
        // With no current shift an empty key is still sent, and the request is made anyway.
        val shiftKey = DataManager.currentShift?.shiftKey ?: ""
        map.put("ShiftKey", shiftKey)
        CheckOutDataSource.getInstance().getShiftStatistic(lifecycleOwner, map, object : HttpObserver<ShiftDataDetail>(){

            override fun onResult(result: ShiftDataDetail) {
                // The indicator started at the top of getShiftData is cleared before any view is
                // filled.
                dismissLoading()
                // This assignment is what unlocks print, product sales and confirm. It happens
                // before any view is touched.
                shiftDataDetail = result
                //交班数据
                findViewById<TextView>(R.id.tvShiftBillQty).text = result.clientBillNum.toString()
                // 原价
                findViewById<TextView>(R.id.tvShiftOriginalTotal).text = getSubNumber(result.originalTotal)
                // 折扣款项
                findViewById<TextView>(R.id.tvShiftDiscountTotal).text = getSubNumber(result.discountTotal)
                // 实收
                findViewById<TextView>(R.id.tvShiftFinalTotal).text = getSubNumber(result.finalTotal)
                // 退货款项
                findViewById<TextView>(R.id.tvShiftReturnTotal).text = getSubNumber(result.refundTotal)
                // 新增会员
                findViewById<TextView>(R.id.tvShiftMemberNew).text = result.makeCardCount.toString()
                // 会员充值
                findViewById<TextView>(R.id.tvShiftMemberRechargeTotal).text = getSubNumber(result.vipRechargeTotal)
                // 会员赠送
                findViewById<TextView>(R.id.tvShiftMemberGiftTotal).text = getSubNumber(result.vipGivenTotal)
                // 充值笔数
                findViewById<TextView>(R.id.tvShiftMemberRechargeQty).text = result.vipRechargeCount.toString()
                // 会员次卡
                findViewById<TextView>(R.id.tvMemberCounterCardTotal).text = getSubNumber(result.memberCounterCardTotal)
                // 快速收银
                findViewById<TextView>(R.id.tvShiftFastCashierTotal).text = getSubNumber(result.quickCashTotal)
                // 收银款项
                findViewById<TextView>(R.id.tvCashierTotal).text = getSubNumber(result.cashReceiptsTotal)
                // 还款
                if (DataManager.bindData!!.companyVersion == 1002
                    || DataManager.bindData!!.companyVersion == 2002
                    || DataManager.bindData!!.companyVersion == 2003
                    || DataManager.bindData!!.companyVersion == 1004)
                {
                    // The credit repayment rows are made visible only for companyVersion 1002,
                    // 2002, 2003 or 1004. For other versions they keep the visibility the layout
                    // declares, and their amounts are not written.
                    findViewById<LinearLayout>(R.id.llMemberCreditFlag).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llMemberCredit).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tvMemberCreditRepayTotal).text = getSubNumber(result.memberCreditRepayTotal)
                    findViewById<TextView>(R.id.tvMemberCreditRepayDiscountTotal).text = getSubNumber(result.memberCreditRepayDiscountTotal)
                }
                // 收款明细
                val payDetailList = mutableListOf<PublicPayDetailModel>()
                // 折扣明细
                val discountDetailList = mutableListOf<PublicPayDetailModel>()
                // 会员充值明细
                val memberRechargeDetailList = mutableListOf<PublicPayDetailModel>()
                // All three lists are built the same way. A null or empty server list leaves an
                // empty model list, so its adapter is still set and shows no rows. Null names
                // become empty strings.
                if (!result.payDetailList.isNullOrEmpty()) {
                    for (bean in result.payDetailList!!) {
                        payDetailList.add(PublicPayDetailModel(bean.payWayName ?: "", bean.amount, bean.count))
                    }
                }

                if (!result.discountDetailList.isNullOrEmpty()) {
                    for (bean in result.discountDetailList!!) {
                        discountDetailList.add(PublicPayDetailModel(bean.discountName ?: "", bean.amount, bean.count))
                    }
                }

                if (!result.rechargeDetailList.isNullOrEmpty()) {
                    for (bean in result.rechargeDetailList!!) {
                        // Recharge rows use payWayName as their label, the same as payment rows.
                        memberRechargeDetailList.add(PublicPayDetailModel(bean.payWayName ?: "", bean.amount, bean.count))
                    }
                }

                // Each successful fetch gives all three RecyclerViews a new ShiftPayDetailAdapter,
                // replacing any earlier one.
                findViewById<RecyclerView>(R.id.rvShiftPayDetail).adapter = ShiftPayDetailAdapter(payDetailList)
                findViewById<RecyclerView>(R.id.rvShiftDiscountDetail).adapter = ShiftPayDetailAdapter(discountDetailList)
                findViewById<RecyclerView>(R.id.rvShiftMemberRechargeDetail).adapter = ShiftPayDetailAdapter(memberRechargeDetailList)

            }

            // On failure shiftDataDetail stays unset, so print, product sales and confirm keep
            // showing their no-data toasts. There is no retry short of reopening the page.
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("getShiftData errorCode: $errorCode, message: $message")
                showShortToast(this@ShiftActivity, message)
            }

        })


    }

    /**
     * Returns false so the status bar font is not set dark for this page.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return false
    }
}
