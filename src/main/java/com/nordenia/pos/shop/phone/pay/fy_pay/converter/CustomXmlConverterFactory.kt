/*
 * Lets Retrofit parse XML replies. It answers only for a YzfHttpModel<X> whose X is one of the
 * three reply classes, and returns null otherwise, which makes Retrofit try the next registered
 * factory.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.converter

import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.QueryResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.YzfHttpModel
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Picks the XML reply converter by the API's return type YzfHttpModel<X>. The requests are
 * form fields (String), which Retrofit converts itself.
 */
class CustomXmlConverterFactory : Converter.Factory() {

    companion object {
        /**
         * Same as calling the constructor; the factory holds no state.
         */
        fun create(): CustomXmlConverterFactory {
            return CustomXmlConverterFactory()
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A raw YzfHttpModel with no type argument is not a ParameterizedType, so it is declined
        // here too.
        if (type !is ParameterizedType || type.rawType != YzfHttpModel::class.java) {
            return null
        }
        // Only the first type argument is read, and each match gets a new converter on each
        // lookup.
        return when (type.actualTypeArguments[0]) {
            PayResponseData::class.java -> PayResponseBodyConverter()
            QueryResponseData::class.java -> QueryResponseBodyConverter()
            RefundResponseData::class.java -> RefundResponseBodyConverter()
            else -> null
        }
    }
}
