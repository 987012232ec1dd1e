/*
 * Acts as a Retrofit converter that builds a YzfHttpModel carrying RefundResponseData from a
 * refund response body. The body is URL-decoded as GBK, written to the Android log, and parsed
 * with dom4j. The envelope fields and the refund fields are each copied as trimmed text from
 * direct children of the root, with an empty string for any that are missing. Any exception leaves
 * the model with code -1 and a parse-error message wherever no value had been read yet.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.converter

import android.util.Log
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.YzfHttpModel
import okhttp3.ResponseBody
import org.dom4j.io.SAXReader
import org.xml.sax.InputSource
import retrofit2.Converter
import java.io.IOException
import java.io.StringReader
import java.net.URLDecoder

class RefundResponseBodyConverter : Converter<ResponseBody, YzfHttpModel<RefundResponseData>> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): YzfHttpModel<RefundResponseData> {
        val data = YzfHttpModel<RefundResponseData>()
        try {
            val result = URLDecoder.decode(value.string(), "GBK")
            // Unlike the pay and query converters, this one logs the decoded body through
            // android.util.Log at error level instead of BuglyLog.
            Log.e("RefundConverter", "convert: $result")
            val reader = SAXReader()
            // external entities are never resolved
            reader.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            val document = reader.read(InputSource(StringReader(result)))
            val root = document.rootElement
            // element() looks only at direct children of the root, so a field nested one level
            // deeper reads as an empty string rather than failing.
            data.resultCode = root.element("result_code")?.textTrim ?: ""
            data.resultMsg = root.element("result_msg")?.textTrim ?: ""
            data.insCd = root.element("ins_cd")?.textTrim ?: ""
            data.mchntCd = root.element("mchnt_cd")?.textTrim ?: ""
            data.termId = root.element("term_id")?.textTrim ?: ""
            data.randomStr = root.element("random_str")?.textTrim ?: ""
            data.sign = root.element("sign")?.textTrim ?: ""
            data.respData = RefundResponseData()
            data.respData?.apply {
                order_type = root.element("order_type")?.textTrim ?: ""
                mchnt_order_no = root.element("mchnt_order_no")?.textTrim ?: ""
                refund_order_no = root.element("refund_order_no")?.textTrim ?: ""
                transaction_id = root.element("transaction_id")?.textTrim ?: ""
                refund_id = root.element("refund_id")?.textTrim ?: ""
                reserved_fy_settle_dt = root.element("reserved_fy_settle_dt")?.textTrim ?: ""
                reserved_refund_amt = root.element("reserved_refund_amt")?.textTrim ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (data.resultCode.isEmpty()) data.resultCode = "-1"
            if (data.resultMsg.isEmpty()) data.resultMsg = "支付接口数据解析错误"
        } finally {
            value.close()
        }
        return data
    }

}
