/*
 * Takes card-present payments, refunds and status queries for a payment channel and signs each
 * request before handing it to CsPayDataSource. pay and refundPay build a request object on a new
 * thread, turn it into JSON with Gson, flatten that through getSign into a map, sign the map with
 * private_key through SignInvoke and store the result in sign before sending. When a payment comes
 * back as PROCESSING, pay starts a one-minute CountDownTimer that polls through queryUserPay and
 * queryPayState. The timer and the query callbacks share countDownTimer and isQueryUserPay, so
 * only one status query is in flight at a time. init should run before any request so the project
 * number and key are in place.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay

import android.os.CountDownTimer
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.pay.cs_pay.model.PayReqParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.PayResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.model.QueryRepParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.QueryResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.model.RefundReqParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.RefundResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.observer.PayResultObserver
import com.nordenia.pos.shop.phone.pay.cs_pay.sign.SignInvoke
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog
import kotlin.random.Random
import org.json.JSONException
import org.json.JSONObject

object CsPayManager {

    /**
     * Copied into every request. init never changes mch_id or channel_no; it sets only the last
     * three fields.
     */
    private var mch_id = "YOUR_MCH_ID"
    private var channel_no = "BMP"
    private var mch_project_no = "YOUR_MCH_PROJECT_NO"
    private var private_key = ""
    private var allowEmptyMchEmpId = true

    /**
     * Created only in the PROCESSING branch of pay and cancelled by queryUserPay once a final
     * outcome arrives.
     */
    private lateinit var countDownTimer: CountDownTimer

    /**
     * True while a status query is outstanding. Ticks skip polling while it is set, and clearing
     * it both allows the next query and makes late callbacks return early.
     */
    private var isQueryUserPay = false


    /**
     * Overwrites the project number, signing key and employee-id rule used by every later pay,
     * refundPay and queryPayState call.
     */
    fun init(mch_project_no: String, private_key: String, allowEmptyMchEmpId: Boolean) {
        this.mch_project_no = mch_project_no
        this.private_key = private_key
        this.allowEmptyMchEmpId = allowEmptyMchEmpId
    }

    /**
     * 支付
     * @param lifecycleOwner 上下文信息
     * @param billNumber 单号
     * @param authCode 支付码
     * @param amount 支付总额
     */
    fun pay(
        lifecycleOwner: LifecycleOwner,
        billNumber: String,
        authCode: String,
        amount: Double,
        resultListener: PayResultListener<PayResponseResult>
    ) {
        // Building and signing the request run on a new thread, and the data source call is also
        // issued from that thread.
        Thread {
            val payParam = PayReqParams()

            payParam.mch_id = mch_id
            payParam.channel_no = channel_no
            payParam.mch_project_no = mch_project_no
            payParam.out_trade_no = billNumber
            // The amount is sent in the smallest currency unit as a whole number. For example,
            // 12.34 becomes 1234.0 after mul with 100.0, and toLong then gives "1234"; any
            // fraction left after the multiply is dropped, not rounded.
            payParam.total_fee = mul(amount, 100.0).toLong().toString()
            payParam.trans_id = "收款扫码"
            payParam.auth_code = authCode
            payParam.good_name = "示例商户消费"
            // Gives each request a random nonce, so two payments for the same bill still differ.
            payParam.nonce_str = Random.nextLong().toString()
            payParam.operator = DataManager.loginUser?.name ?: ""
            payParam.attach = DataManager.bindData?.storeName ?: ""
            // mch_emp_id is left unset unless init turned empty employee ids off, in which case
            // the store code is sent.
            if (!allowEmptyMchEmpId) {
                payParam.mch_emp_id = DataManager.bindData?.storeCode ?: ""
            }

            // Signing order matters: the fields are serialized, flattened into a map and signed,
            // and only then is sign assigned, so the signature covers the fields set above.
            val payParamStr = Gson().toJson(payParam)
            val paramMap = getSign(payParamStr)
            val s = SignInvoke.createSign(paramMap, private_key)
            payParam.sign = s

            CsPayDataSource.getInstance().pay(lifecycleOwner, payParam,
                object : PayResultObserver<PayResponseResult>() {
                    override fun onError(errorCode: String, message: String) {
                        sendCrashReport("CsPayManager pay errorCode： $errorCode   errorMessage: $message")
                        resultListener.onFailed(message)
                    }

                    override fun onResult(result: PayResponseResult) {
                        // code reports whether the call itself worked, and trade_state reports
                        // what happened to the payment; both must be SUCCESS for onSuccess.
                        if (result.code == "SUCCESS") {
                            when (result.trade_state) {
                                "SUCCESS" -> {
                                    resultListener.onSuccess(result)
                                }
                                "PROCESSING" -> {
                                    // Polls for up to 60000 ms at 2000 ms intervals, which is
                                    // about 30 ticks, for a customer who has not yet confirmed the
                                    // payment.
                                    countDownTimer =
                                        object : CountDownTimer((1000 * 60).toLong(), 2000) {
                                            override fun onTick(millisUntilFinished: Long) {
                                                if (isQueryUserPay) return
                                                queryUserPay(
                                                    lifecycleOwner,
                                                    payParam,
                                                    resultListener
                                                )
                                            }

                                            // Reached only if no query cancelled the timer,
                                            // meaning no final state was seen within the minute.
                                            override fun onFinish() {
                                                isQueryUserPay = false
                                                resultListener.onFailed("用户未支付，请重新扫码支付")
                                                sendCrashReport("创始支付用户未支付 单号:$billNumber")
                                            }

                                        }
                                    countDownTimer.start()
                                    // Queries once straight away rather than waiting for the first
                                    // interval. Because this sets isQueryUserPay, a tick that
                                    // fires while this query is still out is skipped.
                                    queryUserPay(lifecycleOwner, payParam, resultListener)
                                }
                                "FAIL" -> {
                                    resultListener.onFailed(result.message)
                                }
                                "NOPAY" -> {
                                    resultListener.onFailed(result.message)
                                }
                                else -> {
                                    resultListener.onFailed(result.message)
                                }

                            }

                        } else {
                            resultListener.onFailed(result.message)
                        }
                    }
                })
        }.start()

    }

    /**
     * 退单
     *
     * @param lifecycleOwner 上下文信息
     * @param refundBillNumber 退单号
     * @param billNumber 单号
     * @param amount 支付总额
     */
    fun refundPay(
        lifecycleOwner: LifecycleOwner,
        refundBillNumber: String,
        billNumber: String,
        amount: Double,
        resultListener: PayResultListener<RefundResponseResult>
    ) {
        // Follows the same build, sign and send sequence as pay, but with a separate refund number
        // and no polling.
        Thread {
            val params = RefundReqParams()
            params.mch_id = mch_id
            params.channel_no = channel_no
            params.out_refund_no = refundBillNumber
            params.out_trade_no = billNumber
            // Converted to the smallest unit the same way as total_fee in pay.
            params.refund_fee = mul(amount, 100.0).toLong().toString()
            params.nonce_str = Random.nextLong().toString()
            params.attach = DataManager.bindData?.storeName ?: ""
            if (!allowEmptyMchEmpId) {
                params.mch_emp_id = DataManager.bindData?.storeCode ?: ""
            }

            val payParamStr = Gson().toJson(params)
            val paramMap = getSign(payParamStr)
            val s = SignInvoke.createSign(paramMap, private_key)
            params.sign = s

            CsPayDataSource.getInstance().refundPay(lifecycleOwner, params,
                object : PayResultObserver<RefundResponseResult>() {
                    override fun onError(errorCode: String, message: String) {
                        BuglyLog.e("CsPayManager","refundPay   errorMessage: $message")
                        resultListener.onFailed(message)
                    }

                    override fun onResult(result: RefundResponseResult) {
                        if (result.code == "SUCCESS") {
                            resultListener.onSuccess(result)
                        } else {
                            resultListener.onFailed(result.message)
                        }
                    }
                })
        }.start()
    }

    /**
     * 查询支付状态
     * @param lifecycleOwner 上下文信息
     * @param billNumber 订单号
     */
    fun queryPayState(
        lifecycleOwner: LifecycleOwner,
        billNumber: String,
        resultListener: PayResultListener<QueryResponseResult>
    ) {
        // Unlike pay and refundPay, this runs on the caller's thread and sends no nonce or attach.
        val params = QueryRepParams()
        params.mch_id = mch_id
        params.channel_no = channel_no
        params.out_trade_no = billNumber
        if (!allowEmptyMchEmpId) {
            params.mch_emp_id = DataManager.bindData?.storeCode ?: ""
        }

        val payParamStr = Gson().toJson(params)
        val paramMap = getSign(payParamStr)
        val s = SignInvoke.createSign(paramMap, private_key)
        params.sign = s

        CsPayDataSource.getInstance().queryState(lifecycleOwner, params,
            object : PayResultObserver<QueryResponseResult>() {
                override fun onError(errorCode: String, message: String) {
                    resultListener.onFailed(message)
                }

                override fun onResult(result: QueryResponseResult) {
                    // Every response is passed on as success whatever its code, so callers must
                    // read trade_state themselves.
                    resultListener.onSuccess(result)
                }
            })
    }

    /**
     * 查询用户支付状态，一分钟内未支付则回调失败。
     * @param lifecycleOwner 上下文信息
     * @param payReqParam 支付请求参数
     */

    fun queryUserPay(
        lifecycleOwner: LifecycleOwner,
        payReqParam: PayReqParams,
        resultListener: PayResultListener<PayResponseResult>
    ) {
        // Set before the request so that timer ticks skip polling until this query resolves.
        isQueryUserPay = true
        queryPayState(lifecycleOwner, payReqParam.out_trade_no, object : PayResultListener<QueryResponseResult> {
            override fun onSuccess(response: QueryResponseResult) {
                // Ignores answers that arrive after the timer finished or after another path
                // already ended polling.
                if (!isQueryUserPay) return
                when (response.trade_state) {
                    "PROCESSING" -> {  //支付中 继续查询
                        // Clearing the flag is all that is needed to continue; the next timer tick
                        // sends a new query.
                        isQueryUserPay = false
                    }
                    "SUCCESS" -> {
                        // Repackages the query result as a PayResponseResult, so the pay listener
                        // receives the same type as a direct success.
                        val result = PayResponseResult()
                        result.trade_state = response.trade_state
                        result.mch_id = response.mch_id
                        result.total_fee = response.total_fee
                        result.pay_fee = response.pay_fee
                        result.time_end = response.time_end
                        result.out_trade_no = response.out_trade_no
                        result.transaction_id = response.transaction_id
                        result.user_id = response.user_id
                        result.rrn = response.rrn
                        result.out_transaction_id = response.out_transaction_id
                        result.settlement_total_fee = response.settlement_total_fee
                        result.coupon_fee = response.coupon_fee
                        result.promotion_detail = response.promotion_detail
                        result.trade_type = response.trade_type
                        result.sub_openid = response.sub_openid
                        // Cancelling before the callback stops onFinish from reporting a second,
                        // failing outcome.
                        countDownTimer.cancel()
                        resultListener.onSuccess(result)
                        isQueryUserPay = false
                    }
                    else -> {
                        // Any other state ends polling. The message comes from CsTradeState when
                        // trade_state is present, and the fixed text is used when trade_state is
                        // null or no name is returned.
                        countDownTimer.cancel()
                        resultListener.onFailed(
                            response.trade_state?.let { CsTradeState.getStateName(it) }
                                ?: "未支付成功，请重新扫码支付"
                        )
                        isQueryUserPay = false
                    }
                }

            }

            // A query that errors ends polling at once rather than retrying on the next tick.
            override fun onFailed(errorMessage: String) {
                if (!isQueryUserPay) return
                countDownTimer.cancel()
                isQueryUserPay = false
                resultListener.onFailed("未支付成功，请重新扫码支付")
            }
        })

    }


    /**
     * 将请求参数转为签名用的 Map
     * @param jsonString jsonString
     * @return paramMap
     */
    fun getSign(jsonString: String): Map<String, Any>? {
        // Copies each top-level JSON key and value into a HashMap for signing. Nested objects stay
        // as JSONObject values, and fields Gson left out (null fields, by Gson's default) are
        // absent. Malformed JSON is logged and yields null.
        try {
            val jsonObject = JSONObject(jsonString)
            val iterator: Iterator<String> = jsonObject.keys()
            var key: String?
            var value: Any
            var map: MutableMap<String, Any>? = HashMap()
            while (iterator.hasNext()) {
                key = iterator.next()
                value = jsonObject[key]
                map!![key] = value
            }
            return map
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Receives exactly one of the two callbacks per completed request: the parsed response, or a
     * message to show.
     */
    interface PayResultListener<T> {

        fun onSuccess(response: T)
        fun onFailed(errorMessage: String)
    }
}
