/*
 * Runs card-less payments, full refunds and status queries against a remote payment gateway, with
 * Bugly logging and crash reports. Each request is a param object that is filled with the
 * institution, merchant and terminal codes, signed over its sign string, turned into XML, GBK
 * URL-encoded and sent through YzfPayDataSource to whichever base URL testBaseUrl last chose. pay
 * and refundPay first probe the two base URLs on a new thread. When pay fails with error code
 * 030010, a 60-second timer polls queryPayState every two seconds through queryUserPay until the
 * order settles. isQueryUserPay and countDownTimer are shared by pay, queryUserPay and the timer
 * callbacks.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay

import android.os.CountDownTimer

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayReqParam
import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.QueryReqParam
import com.nordenia.pos.shop.phone.pay.fy_pay.model.QueryResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundReqParam
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.observer.PayResultObserver
import com.nordenia.pos.shop.phone.pay.fy_pay.sign.SignUtils
import com.nordenia.pos.shop.phone.pay.fy_pay.sign.payParamToXml
import com.nordenia.pos.shop.phone.pay.fy_pay.sign.queryParamToXml
import com.nordenia.pos.shop.phone.pay.fy_pay.sign.refundParamToXml
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.random.Random

import okhttp3.OkHttpClient
import okhttp3.Request

object YzfPayManager {
    /**
     * The institution, merchant and terminal codes are copied into every request; canUse checks
     * that none of them is empty.
     */
    private var ins_cd = "YOUR_INS_CD"
    private var mchnt_cd = ""
    private var term_id = "88888888"
    /**
     * Starts at BASE_URL_A and is reassigned by each testBaseUrl call, so queryPayState reuses the
     * host picked by the last pay or refund.
     */
    private var baseUrl = BASE_URL_A
    /**
     * True while a status query is in flight; timer ticks skip while it is set, and late query
     * callbacks are ignored once it has been cleared.
     */
    private var isQueryUserPay = false
    /**
     * Assigned only in pay's 030010 error branch, and queryUserPay cancels it, so queryUserPay
     * must not run before that assignment.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * Each request reports through exactly one of these two callbacks.
     */
    interface PayResultListener<T> {
        fun onSuccess(response: T)
        fun onFailed(errorMessage: String)
    }

    /**
     * 初始化
     */
    fun init(mchnt_cd: String) {
        // Until this runs, mchnt_cd stays empty and canUse returns false.
        this.mchnt_cd = mchnt_cd
    }

    /**
     * 测试服务器连接
     */
    private fun testBaseUrl(): Boolean {
        // Probes BASE_URL_A, then BASE_URL_B, with blocking GET calls and keeps the first one that
        // answers HTTP 200. An exception on A falls through to B. If neither answers 200, baseUrl
        // is left as it was and false is returned. Because execute() blocks, only call this off
        // the main thread.
        BuglyLog.d("PayManager", "testBaseUrl start addressA : $BASE_URL_A")
        val client = OkHttpClient()
        try {
            val request = Request.Builder()
                .url(BASE_URL_A)
                .build()
            val response = client.newCall(request).execute()
            BuglyLog.d("PayManager", "testBaseUrl resultA : ${response.code()}")
            response.close()
            if (response.code() == 200) {
                baseUrl = BASE_URL_A
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            BuglyLog.d("PayManager", "testBaseUrl start addressB : $BASE_URL_B")
            val request = Request.Builder()
                .url(BASE_URL_B)
                .build()
            val response = client.newCall(request).execute()
            BuglyLog.d("PayManager", "testBaseUrl resultB : ${response.code()}")
            response.close()
            if (response.code() == 200) {
                baseUrl = BASE_URL_B
                return true
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            BuglyLog.d("PayManager", "testBaseUrl end")
            return false
        }
    }

    /**
     * 聚合支付
     * @param lifecycleOwner LifecycleOwner
     * @param billNumber 商户订单号
     * @param authCode 授权码
     * @param amount 支付金额(单位：元)
     * @param hbFqNum 花呗分期数
     * @param resultListener 支付结果监听
     */
    fun pay(
        lifecycleOwner: LifecycleOwner, billNumber: String, authCode: String,
        amount: Double, hbFqNum: String = "", resultListener: PayResultListener<PayResponseData>
    ) {
        // The URL probe blocks, so the whole request is built on a new thread, and a probe failure
        // is posted to the main looper.
        Thread {
            if (!testBaseUrl()) {
                PosApp.app.postToMainLooper(Runnable {
                    resultListener.onFailed("支付接口服务器异常")
                }, 0)
                return@Thread
            }
            // Gives the 14-digit year-to-second transaction start stamp, taken from the device
            // clock.
            val df = SimpleDateFormat("yyyyMMddHHmmss")
            val payReqParam = PayReqParam()
            payReqParam.setIns_cd(ins_cd)
            payReqParam.setMchnt_cd(mchnt_cd)
            payReqParam.setTerm_id(term_id)
            // A fresh random string goes into each request, so two requests for the same order
            // never carry the same signed content.
            payReqParam.setRandom_str(Random.nextLong().toString())
            // The pay type is taken from the auth code's prefix. An unknown prefix sends an empty
            // order type.
            payReqParam.setOrder_type(getPayMode(authCode))
            // Store fields fall back to empty strings when DataManager.bindData is null.
            payReqParam.setGoods_des(DataManager.bindData?.getStoreName() ?: "")
            payReqParam.setMchnt_order_no(billNumber)
            // The yuan amount is scaled by 100 through mul and truncated by toLong. With an exact
            // product, 12.34 becomes "1234".
            payReqParam.setOrder_amt((mul(amount, 100.0)).toLong().toString())
            payReqParam.setTerm_ip("127.0.0.1")
            payReqParam.setTxn_begin_ts(df.format(Date()))
            payReqParam.setAuth_code(authCode)
            payReqParam.setAddn_inf(DataManager.bindData?.getStoreName() ?: "")
            payReqParam.setReserved_fy_term_id(DataManager.bindData?.getStoreCode() ?: "")
            payReqParam.setReserved_terminal_info(
                DataManager.bindData?.getPayExtConfigJson() ?: ""
            )
            payReqParam.getReserved_ali_extend_params().setHbFqNum(hbFqNum)
            // Every field must be set before this point, because the signature covers only what
            // getSignString returns at this moment.
            val sign = SignUtils.sign(
                payReqParam.getSignString(),
                "YOUR_INS_PRIVATE_KEY"
            )
            payReqParam.setSign(sign)
            val payParamXml = payParamToXml(payReqParam)

            // The XML is percent-encoded in GBK before it is handed to the data source.
            val urlEncoderXmlParam = URLEncoder.encode(payParamXml, "GBK")  // 对字符串进行URL编码
            YzfPayDataSource.instance
                .pay(lifecycleOwner, baseUrl, urlEncoderXmlParam, object :
                    PayResultObserver<PayResponseData>() {
                    override fun onError(errorCode: String, message: String) {
                        sendCrashReport("PayManager pay   errorCode： $errorCode   errorMessage: $message")
                        // Only this error code starts polling. Any other error goes straight to
                        // onFailed with the server message.
                        if (errorCode == "030010") {
                            // Ticks every 2000 ms for 60000 ms, which gives up to about 30 polls.
                            // A tick is skipped while the previous query is still in flight.
                            countDownTimer = object : CountDownTimer(60000, 2000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    if (isQueryUserPay) return
                                    queryUserPay(lifecycleOwner, payReqParam, resultListener)
                                }

                                // Reached only if no query result cancelled the timer within 60
                                // seconds. The flag is cleared so a late query result is ignored.
                                override fun onFinish() {
                                    isQueryUserPay = false
                                    resultListener.onFailed(
                                        "用户未支付，请重新扫码支付"
                                    )
                                }
                            }
                            countDownTimer.start()
                            // Polls at once instead of waiting for the timer's next tick.
                            queryUserPay(lifecycleOwner, payReqParam, resultListener)
                        } else {
                            resultListener.onFailed(message)
                        }
                    }

                    override fun onResult(result: PayResponseData) {
                        resultListener.onSuccess(result)
                    }
                })
        }.start()
    }

    /**
     * 查询用户支付状态
     * @param lifecycleOwner LifecycleOwner
     * @param payReqParam 支付请求参数
     * @param resultListener 支付结果监听
     */
    private fun queryUserPay(
        lifecycleOwner: LifecycleOwner,
        payReqParam: PayReqParam,
        resultListener: PayResultListener<PayResponseData>
    ) {
        // Marks a query as in flight. Both callbacks return early if the flag was cleared
        // meanwhile, for example by onFinish.
        isQueryUserPay = true
        queryPayState(
            lifecycleOwner,
            payReqParam.getMchnt_order_no(),
            payReqParam.getOrder_type(),
            object : PayResultListener<QueryResponseData> {
                override fun onSuccess(response: QueryResponseData) {
                    if (!isQueryUserPay) return
                    // SUCCESS and any unlisted state end polling by cancelling the timer.
                    // USERPAYING leaves it running so the next tick queries again.
                    when (response.getTrans_stat()) {
                        "SUCCESS" -> {
                            // Builds a pay response from the query fields, so callers get the same
                            // result type as a direct successful pay.
                            val result = PayResponseData()
                            result.setOrder_type(response.getOrder_type())
                            result.setTotal_amount(response.getOrder_amt())
                            result.setTransaction_id(response.getTransaction_id())
                            result.setReserved_mchnt_order_no(response.getMchnt_order_no())
                            result.setReserved_fy_settle_dt(response.getReserved_fy_settle_dt())
                            result.setReserved_fy_trace_no(response.getReserved_fy_trace_no())
                            countDownTimer.cancel()
                            resultListener.onSuccess(result)
                        }
                        "USERPAYING" -> {
                            // 用户仍在支付中，等待下次轮询
                        }
                        else -> {
                            countDownTimer.cancel()
                            resultListener.onFailed(
                                YzfTradeState.getStateName(response.getTrans_stat())
                            )
                        }
                    }
                    // Cleared after every answer, including USERPAYING, so the next tick may send
                    // a new query.
                    isQueryUserPay = false
                }

                // A failed query ends polling at once instead of retrying on the next tick.
                override fun onFailed(errorMessage: String) {
                    if (!isQueryUserPay) return
                    countDownTimer.cancel()
                    isQueryUserPay = false
                    resultListener.onFailed("未支付成功，请重新扫码支付")
                }
            })
    }

    /**
     * 退款
     * @param refundBillNumber 退款订单号
     * @param billNumber 商户订单号
     * @param payModel 支付方式
     * @param amount 退款金额(单位：元)
     * @param resultListener 退款结果监听
     */
    fun refundPay(
        lifecycleOwner: LifecycleOwner,
        refundBillNumber: String,
        billNumber: String,
        payModel: String,
        amount: Double,
        resultListener: PayResultListener<RefundResponseData>
    ) {
        // Follows the same probe-then-sign flow as pay, but without the polling fallback.
        Thread {
            if (!testBaseUrl()) {
                PosApp.app.postToMainLooper(Runnable {
                    resultListener.onFailed("退款接口服务器异常")
                }, 0)
                return@Thread
            }

            val refundReqParam = RefundReqParam()
            refundReqParam.setIns_cd(ins_cd)
            refundReqParam.setMchnt_cd(mchnt_cd)
            refundReqParam.setTerm_id(term_id)
            refundReqParam.setMchnt_order_no(billNumber)
            refundReqParam.setRandom_str(Random.nextLong().toString())
            refundReqParam.setOrder_type(payModel)
            refundReqParam.setRefund_order_no(refundBillNumber)
            // For example, 8.5 yuan becomes 850.
            refundReqParam.setTotal_amt((mul(amount, 100.0)).toLong())
            // The refund amount is always set to the total amount, so each call refunds the whole
            // order.
            refundReqParam.setRefund_amt(refundReqParam.getTotal_amt())
            val sign = SignUtils.sign(
                refundReqParam.getSignString(),
                "YOUR_INS_PRIVATE_KEY"
            )

            refundReqParam.setSign(sign)
            val refundParamXml = refundParamToXml(refundReqParam)
            val urlEncoderXmlParam = URLEncoder.encode(refundParamXml, "GBK")  // 对字符串进行URL编码

            YzfPayDataSource.instance
                .refundPay(lifecycleOwner, baseUrl, urlEncoderXmlParam, object :
                    PayResultObserver<RefundResponseData>() {
                    override fun onError(errorCode: String, message: String) {
                        // Refund errors are logged with BuglyLog rather than sent as crash
                        // reports.
                        BuglyLog.e("PayManager", "refundPay   errorMessage: $message")
                        resultListener.onFailed(message)
                    }

                    override fun onResult(result: RefundResponseData) {
                        resultListener.onSuccess(result)
                    }
                })
        }.start()
    }

    /**
     * 查询支付状态
     * @param billNumber 商户订单号
     * @param payModel 支付方式
     * @param resultListener 查询结果监听
     */
    fun queryPayState(
        lifecycleOwner: LifecycleOwner,
        billNumber: String,
        payModel: String,
        resultListener: PayResultListener<QueryResponseData>
    ) {
        // Runs on the caller's thread without probing the base URLs, so it sends to whichever
        // baseUrl is currently set.
        val queryReqParam = QueryReqParam()
        queryReqParam.setIns_cd(ins_cd)
        queryReqParam.setMchnt_cd(mchnt_cd)
        queryReqParam.setTerm_id(term_id)
        queryReqParam.setMchnt_order_no(billNumber)
        queryReqParam.setRandom_str(Random.nextLong().toString())
        queryReqParam.setOrder_type(payModel)
        val sign = SignUtils.sign(
            queryReqParam.getSignString(),
            "YOUR_INS_PRIVATE_KEY"
        )
        queryReqParam.setSign(sign)
        val queryParamXml = queryParamToXml(queryReqParam)
        val urlEncoderXmlParam = URLEncoder.encode(queryParamXml, "GBK")  // 对字符串进行URL编码

        YzfPayDataSource.instance
            .queryState(lifecycleOwner, baseUrl, urlEncoderXmlParam, object :
                PayResultObserver<QueryResponseData>() {
                // The error code is dropped, and only the message reaches the listener.
                override fun onError(errorCode: String, message: String) {
                    resultListener.onFailed(message)
                }

                override fun onResult(result: QueryResponseData) {
                    resultListener.onSuccess(result)
                }
            })
    }

    fun canUse(): Boolean {
        // The codes are only checked for being non-empty. The gateway is never contacted here.
        return ins_cd.isNotEmpty() && mchnt_cd.isNotEmpty() && term_id.isNotEmpty()
    }

    /**
     * 获取支付方式
     */
    private fun getPayMode(authCode: String): String {
        // Needs more than two characters. For example, "134567…" gives WECHAT, "28…" gives ALIPAY
        // and "62…" gives UNIONPAY, while a two-character code such as "13" falls through to the
        // empty result.
        if (authCode.length > 2) {
            when (authCode.substring(0, 2)) {
                "10", "11", "12", "13", "14", "15" -> return "WECHAT"
                "25", "26", "27", "28", "29", "30" -> return "ALIPAY"
                "62" -> return "UNIONPAY"
                else -> return ""
            }
        }
        return ""
    }

}
