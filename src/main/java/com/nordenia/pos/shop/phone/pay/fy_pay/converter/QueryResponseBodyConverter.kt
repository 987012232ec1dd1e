/*
 * Acts as a Retrofit converter that builds a YzfHttpModel carrying QueryResponseData from the body
 * of an order query. It follows the same steps as the pay converter: GBK URL-decoding, logging
 * through BuglyLog, and dom4j parsing. The root element's direct children are copied into the
 * envelope and the payload as trimmed strings, with an empty string for any that are missing. Any
 * exception is caught and leaves an error code and message on the model rather than propagating.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.converter

import com.nordenia.pos.shop.phone.pay.fy_pay.model.QueryResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.YzfHttpModel
import com.tencent.bugly.crashreport.BuglyLog
import okhttp3.ResponseBody
import org.dom4j.io.SAXReader
import org.xml.sax.InputSource
import retrofit2.Converter
import java.io.IOException
import java.io.StringReader
import java.net.URLDecoder

class QueryResponseBodyConverter : Converter<ResponseBody, YzfHttpModel<QueryResponseData>> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): YzfHttpModel<QueryResponseData> {
        val data = YzfHttpModel<QueryResponseData>()
        try {
            val result = URLDecoder.decode(value.string(), "GBK")
            BuglyLog.d("QueryConverter", "convert: $result")
            val reader = SAXReader()
            // external entities are never resolved
            reader.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            val document = reader.read(InputSource(StringReader(result)))
            val root = document.rootElement
            data.resultCode = root.element("result_code")?.textTrim ?: ""
            data.resultMsg = root.element("result_msg")?.textTrim ?: ""
            data.insCd = root.element("ins_cd")?.textTrim ?: ""
            data.mchntCd = root.element("mchnt_cd")?.textTrim ?: ""
            data.termId = root.element("term_id")?.textTrim ?: ""
            data.randomStr = root.element("random_str")?.textTrim ?: ""
            data.sign = root.element("sign")?.textTrim ?: ""
            // Unlike the pay payload, this payload does not copy result_code or result_msg, so
            // callers must read the outcome from the envelope fields set above.
            data.respData = QueryResponseData()
            data.respData?.apply {
                order_type = root.element("order_type")?.textTrim ?: ""
                trans_stat = root.element("trans_stat")?.textTrim ?: ""
                order_amt = root.element("order_amt")?.textTrim ?: ""
                transaction_id = root.element("transaction_id")?.textTrim ?: ""
                mchnt_order_no = root.element("mchnt_order_no")?.textTrim ?: ""
                reserved_txn_fin_ts = root.element("reserved_txn_fin_ts")?.textTrim ?: ""
                reserved_fy_settle_dt = root.element("reserved_fy_settle_dt")?.textTrim ?: ""
                reserved_fy_trace_no = root.element("reserved_fy_trace_no")?.textTrim ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A body that fails to decode or is not XML arrives here with resultCode still empty,
            // so it becomes -1. A resultCode read before the failure is left exactly as the server
            // sent it.
            if (data.resultCode.isEmpty()) data.resultCode = "-1"
            if (data.resultMsg.isEmpty()) data.resultMsg = "支付接口数据解析错误"
        } finally {
            // The body is consumed once by string() and released here on every path, whether
            // parsing succeeded or not.
            value.close()
        }
        return data
    }

}
