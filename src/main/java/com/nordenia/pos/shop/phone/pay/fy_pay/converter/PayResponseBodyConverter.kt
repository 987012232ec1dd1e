/*
 * Acts as a Retrofit converter that turns the raw body of a pay call into a YzfHttpModel carrying
 * PayResponseData. The body is URL-decoded as GBK, logged through BuglyLog, and parsed as XML with
 * dom4j. Each known child of the root element is then copied as trimmed text, with an empty string
 * for any element that is absent. Exceptions raised while reading or parsing are caught and become
 * an error code and message on the returned model, so callers always get an object back.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.converter

import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.YzfHttpModel
import com.tencent.bugly.crashreport.BuglyLog
import okhttp3.ResponseBody
import org.dom4j.io.SAXReader
import org.xml.sax.InputSource
import retrofit2.Converter
import java.io.IOException
import java.io.StringReader
import java.net.URLDecoder

class PayResponseBodyConverter : Converter<ResponseBody, YzfHttpModel<PayResponseData>> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): YzfHttpModel<PayResponseData> {
        val data = YzfHttpModel<PayResponseData>()
        try {
            // URLDecoder also turns every plus sign into a space, so a literal '+' in the body
            // survives only if the server sent it percent-encoded.
            val result = URLDecoder.decode(value.string(), "GBK")
            BuglyLog.d("PayConverter", "convert: $result")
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
            // The envelope and the payload are filled from the same root element, so result_code
            // and result_msg are read a second time here and both levels end up holding the same
            // values.
            data.respData = PayResponseData()
            data.respData?.apply {
                resultCode = root.element("result_code")?.textTrim ?: ""
                resultMsg = root.element("result_msg")?.textTrim ?: ""
                order_type = root.element("order_type")?.textTrim ?: ""
                total_amount = root.element("total_amount")?.textTrim ?: ""
                transaction_id = root.element("transaction_id")?.textTrim ?: ""
                reserved_fy_order_no = root.element("reserved_fy_order_no")?.textTrim ?: ""
                reserved_mchnt_order_no = root.element("reserved_mchnt_order_no")?.textTrim ?: ""
                reserved_fy_settle_dt = root.element("reserved_fy_settle_dt")?.textTrim ?: ""
                reserved_fy_trace_no = root.element("reserved_fy_trace_no")?.textTrim ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Fields read before the failure are kept, and -1 with the parse-error message is
            // filled in only where nothing was read. For example, a body that is not XML fails
            // inside read, so resultCode is still empty and becomes -1.
            if (data.resultCode.isEmpty()) data.resultCode = "-1"
            if (data.resultMsg.isEmpty()) data.resultMsg = "支付接口数据解析错误"
        } finally {
            value.close()
        }
        return data
    }

}
