/*
 * Holds the text for one product label and renders it as a printer command script for a 40 by 30
 * mm label with a 2 mm gap, then encodes that script to bytes for sending.
 */
package com.nordenia.pos.shop.phone.print.model

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * description ：标签打印实体（标签尺寸单位为毫米）
 */
class LabelPrintModel {
    var sort: String = "" //分类
    var storeName: String = "" //店铺名称
    var posCode: String = "" //POS机编码
    var userName: String = "" //用户名
    var time: String = "" //时间
    var productName: String = "" //商品名称
    var productRemark: String = "" //商品备注

    /**
     * Each TEXT line sits at x 0, with y stepping by 35 (10, 45 … 150, then 185 for the remark),
     * and the remark line appears only when productRemark is non-empty; both branches end with
     * PRINT 1.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.apply {
            append("SIZE ${LABEL_PRINT_WIDTH} mm,${LABEL_PRINT_HEIGHT} mm\n")
            append("GAP 2 mm\n")
            append("CLS\n")
            append("TEXT 0,10,\"TSS24.BF2\",0,1,1,\"${sort}\"\n")//分类
            append("TEXT 0,45,\"TSS24.BF2\",0,1,1,\"${productName}\"\n")//商品名称
            append("TEXT 0,80,\"TSS24.BF2\",0,1,1,\"店铺: ${storeName}\"\n")
            append("TEXT 0,115,\"TSS24.BF2\",0,1,1,\"POS编码: ${posCode}  ${userName}\"\n")
            append("TEXT 0,150,\"TSS24.BF2\",0,1,1,\"${time}\"\n")//时间，另起一行
            if (productRemark.isNotEmpty()) {
                append("TEXT 0,185,\"TSS24.BF2\",0,1,1,\"备注:${productRemark}\"\n")//备注
                append("PRINT 1\n")
            } else {
                append("PRINT 1\n")
            }

        }

        return sb.toString()
    }


    /**
     * Encodes toString() in GB2312; on UnsupportedEncodingException it prints the trace and
     * returns an empty array.
     */
    fun toByteArray(): ByteArray {
        val command = toString()
        return try {
            command.toByteArray(charset = Charset.forName("gb2312"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ByteArray(0)
        }
    }

    companion object {
        const val LABEL_PRINT_WIDTH = 40
        const val LABEL_PRINT_HEIGHT = 30
    }
}
