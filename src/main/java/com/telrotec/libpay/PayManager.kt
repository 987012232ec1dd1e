/*
 * Runs signed payment, refund and order-status calls against the gateway, each on an AsyncTask
 * background thread. Every call serializes its request model to JSON and posts it to the token
 * endpoint to obtain signdata. It then posts a sorted map of signdata plus the model's fields to
 * the operation endpoint, with the same timestamp and random headers on both requests.
 * checkResponse unwraps the ResultModel envelope for both steps and turns non-SUCCESS codes into
 * exceptions. A failure at any stage becomes a (false, message) Triple that onPostExecute sends to
 * the callback's onFail, while success passes the parsed fields to onSuccess.
 */
package com.telrotec.libpay

import android.os.AsyncTask
import android.util.Log
import com.telrotec.libpay.Constant.Companion.FORMAL_DOMAIN_1
import com.telrotec.libpay.Constant.Companion.FORMAL_DOMAIN_2
import com.telrotec.libpay.Constant.Companion.IS_TEST
import com.telrotec.libpay.Constant.Companion.STATE_CODE_FAIL
import com.telrotec.libpay.Constant.Companion.TEST_DOMAIN
import com.telrotec.libpay.Constant.Companion.URL_GET_ORDER_STATUS
import com.telrotec.libpay.Constant.Companion.URL_GET_TOKEN
import com.telrotec.libpay.Constant.Companion.URL_PAY
import com.telrotec.libpay.Constant.Companion.URL_REFUND_PAY
import com.telrotec.libpay.http.HttpManager
import com.telrotec.libpay.model.BillPayModel
import com.telrotec.libpay.model.BillRefundPayModel
import com.telrotec.libpay.model.ParamModel
import com.telrotec.libpay.model.ResultModel
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.util.TreeMap
import java.io.IOException
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.UUID

/**
 * The private constructor forces all access through the companion's instance property.
 */
class PayManager private constructor() {
    companion object {
        /**
         * These are values the gateway can report in trade_state; queryPayState passes tradeState
         * through unchanged, so callers compare it against these.
         */
        const val TRADE_STATE_SUCCESS = "SUCCESS"
        const val TRADE_STATE_REFUND = "REFUND"
        const val TRADE_STATE_NOTPAY = "NOTPAY"
        const val TRADE_STATE_CLOSED = "CLOSED"
        const val TRADE_STATE_PAYERROR = "PAYERROR"

        private var sInstance: PayManager? = null

        val instance: PayManager
            get() {
                // The outer check skips locking once the instance exists, and the inner check
                // stops two threads that both saw null from each creating an instance.
                if (sInstance == null) {
                    synchronized(PayManager::class.java) {
                        if (sInstance == null) {
                            sInstance = PayManager()
                        }
                    }
                }
                return sInstance!!
            }
    }

    /**
     * 支付
     */
    fun pay(billPayModel: BillPayModel, payCallback: PayCallback) {

        // Triple holds the success flag, the message (exception text or a fixed success text) and
        // the parsed result, which is null on failure.
        object : AsyncTask<Void, Void, Triple<Boolean, String, PayResult?>>() {
            override fun doInBackground(vararg params: Void): Triple<Boolean, String, PayResult?> {
                // Generated once and reused for the token request and the pay request, so both
                // carry the same timestamp, random and sign headers.
                val timestamp = getTimestamp()
                val random = getRandom()
                try {

                    val paramJson = JsonUtil.toJson(billPayModel)
                    Log.e("参数Json", paramJson)

                    // It is a var because the fallback below can switch it, and the switch carries
                    // over to the pay request so both calls go to the same host.
                    var useDomain = if (IS_TEST) TEST_DOMAIN else FORMAL_DOMAIN_1

                    val signdata = try {
                        getSignString(useDomain + URL_GET_TOKEN, timestamp, random, paramJson)
                    } catch (e: Exception) {
                        // Test mode has no backup host, so token errors propagate unchanged.
                        if (IS_TEST) {
                            throw e
                        }
                        // Only the connection failure that getSignString reports as
                        // STATE_CODE_FAIL causes one retry against FORMAL_DOMAIN_2. Gateway-level
                        // errors carry the server's msg and are rethrown, and a failure of the
                        // retry goes straight to the outer catch.
                        if (STATE_CODE_FAIL.equals(e.message)) {
                            useDomain = FORMAL_DOMAIN_2
                        } else {
                            e.printStackTrace()
                            throw e
                        }
                        getSignString(useDomain + URL_GET_TOKEN, timestamp, random, paramJson)
                    }

                    // TreeMap keeps keys sorted, so the body lists signdata among the model's
                    // fields in key order; putAll runs after, so a model field named signdata
                    // would replace it.
                    val paramJsonWithSign = TreeMap<String, Any>()
                    paramJsonWithSign["signdata"] = signdata

                    // Round-tripping through JSON makes the model's serialized field names, not
                    // its Kotlin property names, the map keys.
                    val inputParamsMap = JsonUtil.fromJson<TreeMap<String, Any>>(paramJson, TreeMap::class.java)
                    Log.e("dataMap", inputParamsMap.toString())

                    paramJsonWithSign.putAll(inputParamsMap)

                    val headerMap = getHeaderMap(timestamp, random)
                    // Exceptions from this request are not mapped to STATE_CODE_FAIL, so a failed
                    // pay request never switches hosts.
                    val responIs = HttpManager.instance.postStringBody(useDomain + URL_PAY, JsonUtil.toJson(paramJsonWithSign), headerMap)
                    val type = object : TypeToken<ResultModel<PayResult>>() {}.type
                    // checkResponse either returns non-null data or throws, so reaching the return
                    // below means result is set.
                    val result = checkResponse<PayResult>(responIs, type)

                    return Triple(true, "支付成功", result)

                } catch (e: Exception) {
                    e.printStackTrace()
                    // The exception message becomes the callback text, and a null message falls
                    // back to the generic failure text.
                    return Triple(false, e.message ?: "支付失败", null)
                }

            }

            /**
             * Runs on the main thread; third is non-null whenever first is true, because the
             * success Triple is only built from checkResponse's non-null result.
             */
            override fun onPostExecute(result: Triple<Boolean, String, PayResult?>) {
                if (result.first) {
                    payCallback.onSuccess(result.third!!.outTradeNo, result.third!!.tradeNo)
                } else {
                    // Every failure reports code -1, so callers can only tell failures apart by
                    // the message.
                    payCallback.onFail(-1, result.second)
                }
            }
        }.execute()
    }

    /**
     * 退款
     */
    fun refundPay(billRefundPayModel: BillRefundPayModel, payCallback: PayCallback) {
        // Same token-then-request flow as pay, with the refund model and the refund endpoint.
        object : AsyncTask<Void, Void, Triple<Boolean, String, PayResult?>>() {
            override fun doInBackground(vararg params: Void): Triple<Boolean, String, PayResult?> {
                val timestamp = getTimestamp()
                val random = getRandom()
                try {

                    val paramJson = JsonUtil.toJson(billRefundPayModel)
                    Log.e("参数Json", paramJson)

                    var useDomain = if (IS_TEST) TEST_DOMAIN else FORMAL_DOMAIN_1

                    val signdata = try {
                        getSignString(useDomain + URL_GET_TOKEN, timestamp, random, paramJson)
                    } catch (e: Exception) {
                        if (IS_TEST) {
                            throw e
                        }
                        if (STATE_CODE_FAIL.equals(e.message)) {
                            useDomain = FORMAL_DOMAIN_2
                        } else {
                            e.printStackTrace()
                            throw e
                        }
                        getSignString(useDomain + URL_GET_TOKEN, timestamp, random, paramJson)
                    }

                    val paramJsonWithSign = TreeMap<String, Any>()
                    paramJsonWithSign["signdata"] = signdata

                    val inputParamsMap = JsonUtil.fromJson<TreeMap<String, Any>>(paramJson, TreeMap::class.java)
                    Log.e("dataMap", inputParamsMap.toString())

                    paramJsonWithSign.putAll(inputParamsMap)

                    val headerMap = getHeaderMap(timestamp, random)
                    // The signed body goes to the refund path on whichever host the token step
                    // ended on.
                    val responIs = HttpManager.instance.postStringBody(useDomain + URL_REFUND_PAY, JsonUtil.toJson(paramJsonWithSign), headerMap)
                    val type = object : TypeToken<ResultModel<PayResult>>() {}.type
                    val result = checkResponse<PayResult>(responIs, type)

                    return Triple(true, "退款成功", result)

                } catch (e: Exception) {
                    e.printStackTrace()
                    return Triple(false, e.message ?: "退款失败", null)
                }

            }

            override fun onPostExecute(result: Triple<Boolean, String, PayResult?>) {
                if (result.first) {
                    payCallback.onSuccess(result.third!!.outTradeNo, result.third!!.tradeNo)
                } else {
                    payCallback.onFail(-1, result.second)
                }
            }
        }.execute()
    }

    /**
     * 查询订单状态
     */
    fun queryPayState(paramModel: ParamModel<String, String>, queryPayStateCallback: QueryPayStateCallback) {
        // Same flow again; the result type adds trade_state to the two order numbers.
        object : AsyncTask<Void, Void, Triple<Boolean, String, QueryPayStateResult?>>() {
            override fun doInBackground(vararg params: Void): Triple<Boolean, String, QueryPayStateResult?> {
                val timestamp = getTimestamp()
                val random = getRandom()
                try {

                    val paramJson = JsonUtil.toJson(paramModel)
                    Log.e("参数Json", paramJson)

                    var useDomain = if (IS_TEST) TEST_DOMAIN else FORMAL_DOMAIN_1

                    val signdata = try {
                        getSignString(useDomain + URL_GET_TOKEN, timestamp, random, paramJson)
                    } catch (e: Exception) {
                        if (IS_TEST) {
                            throw e
                        }
                        if (STATE_CODE_FAIL.equals(e.message)) {
                            useDomain = FORMAL_DOMAIN_2
                        } else {
                            e.printStackTrace()
                            throw e
                        }
                        getSignString(useDomain + URL_GET_TOKEN, timestamp, random, paramJson)
                    }

                    val paramJsonWithSign = TreeMap<String, Any>()
                    paramJsonWithSign["signdata"] = signdata

                    val inputParamsMap = JsonUtil.fromJson<TreeMap<String, Any>>(paramJson, TreeMap::class.java)
                    Log.e("dataMap", inputParamsMap.toString())

                    paramJsonWithSign.putAll(inputParamsMap)

                    val headerMap = getHeaderMap(timestamp, random)
                    // Posted to the order-status path on the host chosen during the token step.
                    val responIs = HttpManager.instance.postStringBody(useDomain + URL_GET_ORDER_STATUS, JsonUtil.toJson(paramJsonWithSign), headerMap)
                    val type = object : TypeToken<ResultModel<QueryPayStateResult>>() {}.type
                    val result = checkResponse<QueryPayStateResult>(responIs, type)

                    return Triple(true, "查询成功", result)

                } catch (e: Exception) {
                    e.printStackTrace()
                    return Triple(false, e.message ?: "查询失败", null)
                }

            }

            override fun onPostExecute(result: Triple<Boolean, String, QueryPayStateResult?>) {
                if (result.first) {
                    // tradeState is one of the strings the gateway reports, such as
                    // TRADE_STATE_SUCCESS or TRADE_STATE_NOTPAY.
                    queryPayStateCallback.onSuccess(result.third!!.outTradeNo, result.third!!.tradeNo, result.third!!.tradeState)
                } else {
                    queryPayStateCallback.onFail(-1, result.second)
                }
            }
        }.execute()
    }

    /**
     * SerializedName maps the gateway's snake_case keys; a key absent from the response leaves the
     * empty-string default.
     */
    class PayResult {
        @SerializedName(value = "out_trade_no")
        var outTradeNo = ""
        @SerializedName(value = "trade_no")
        var tradeNo = ""
    }

    /**
     * It matches PayResult plus trade_state, which is also empty when the response omits it.
     */
    class QueryPayStateResult {
        @SerializedName(value = "out_trade_no")
        var outTradeNo = ""
        @SerializedName(value = "trade_no")
        var tradeNo = ""
        @SerializedName(value = "trade_state")
        var tradeState = ""
    }

    /** 时间戳（秒） */
    private fun getTimestamp(): String {
        // Whole seconds since the epoch as a decimal string, e.g. 12345678 ms becomes "12345".
        return (System.currentTimeMillis() / 1000).toString()
    }

    /** 随机串 */
    private fun getRandom(): String {
        // A 36-character UUID minus its four hyphens gives 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * 向签名接口提交参数 JSON，取回 signdata。连不上或 HTTP 出错时抛出消息为 STATE_CODE_FAIL 的异常（调用方据此换备用域名）
     */
    private fun getSignString(url: String, timestamp: String, random: String, json: String): String {
        // Only IOException, a transport failure, becomes STATE_CODE_FAIL. A non-SUCCESS reply is
        // thrown by checkResponse with the server's msg, so it never triggers the host switch.
        val response = try {
            HttpManager.instance.postStringBody(url, json, getHeaderMap(timestamp, random))
        } catch (e: IOException) {
            e.printStackTrace()
            throw Exception(STATE_CODE_FAIL)
        }
        val type = object : TypeToken<ResultModel<String>>() {}.type
        return checkResponse<String>(response, type)
    }

    /**
     * 请求头：开发者 id、时间戳、随机串、SDK 版本，和 MD5(APP_ID + timestamp + random + APP_KEY) 的签名
     */
    private fun getHeaderMap(timestamp: String, random: String): Map<String, String> {
        // Built fresh per request from the given timestamp and random; the server can recompute
        // the sign only if it receives the same two values.
        val digest = MessageDigest.getInstance("MD5")
            .digest((Constant.APP_ID + timestamp + random + Constant.APP_KEY).toByteArray(Charsets.UTF_8))
        val headerMap = HashMap<String, String>()
        headerMap["appid"] = Constant.APP_ID
        headerMap["timestamp"] = timestamp
        headerMap["random"] = random
        headerMap["sdkversion"] = Constant.SDK_VERSION
        // Each of the 16 digest bytes becomes two lowercase hex digits, so a byte of -1 formats as
        // "ff" and the sign is 32 characters.
        headerMap["sign"] = digest.joinToString("") { "%02x".format(it) }
        return headerMap
    }

    /**
     * 解析应答 ResultModel<T>：code 为 "SUCCESS" 时返回 data，否则以 msg 抛出异常
     */
    private fun <T> checkResponse(response: String, type: Type): T {
        // A body that parses to null, such as an empty response, is reported as missing data
        // rather than as a gateway error.
        val result = JsonUtil.fromJson<ResultModel<T>?>(response, type) ?: throw Exception("接口无应答数据")
        if (result.code != "SUCCESS") {
            // A blank msg is replaced by a generic failure text so the callback never gets an
            // empty message.
            throw Exception(if (result.msg.isEmpty()) "请求失败" else result.msg)
        }
        // A SUCCESS reply without data still fails, so callers can rely on a non-null T.
        return result.data ?: throw Exception("接口无应答数据")
    }


}
