package com.nordenia.pos.shop.phone.pay.fy_pay.sign

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec

/**
 * 富友报文签名：用机构私钥（Base64 的 PKCS#8 RSA 私钥）对待签名串的 GBK 字节做 MD5withRSA 签名，结果 Base64
 */
object SignUtils {

    private const val ALGORITHM = "RSA"
    private const val SIGN_ALGORITHM = "MD5withRSA"
    private const val CHARSET = "GBK"

    /**
     * @param content 待签名串（getSignString()）
     * @param privateKey Base64 编码的 PKCS#8 私钥
     * @return Base64 签名；私钥无效时返回空串
     */
    fun sign(content: String, privateKey: String): String {
        return try {
            val keySpec = PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))
            val key = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec)
            val signature = Signature.getInstance(SIGN_ALGORITHM)
            signature.initSign(key)
            signature.update(content.toByteArray(charset(CHARSET)))
            Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
