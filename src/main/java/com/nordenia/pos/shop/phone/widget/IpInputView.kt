package com.nordenia.pos.shop.phone.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/**
 * IP address and port of a network printer, typed into two fields.
 */
class IpInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val etIp = EditText(context)
    private val etPort = EditText(context)

    init {
        orientation = HORIZONTAL
        etIp.hint = "IP"
        etIp.inputType = InputType.TYPE_CLASS_TEXT
        etPort.hint = "端口"
        etPort.inputType = InputType.TYPE_CLASS_NUMBER
        addView(etIp, LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f))
        addView(etPort, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    // null when nothing is typed
    fun getIp(): String? {
        val ip = etIp.text.toString().trim()
        return if (ip.isEmpty()) null else ip
    }

    // -1 when nothing (or no number) is typed
    fun getPort(): Int {
        return etPort.text.toString().trim().toIntOrNull() ?: -1
    }

    fun setIp(ip: String?) {
        etIp.setText(ip)
    }

    fun setPort(port: Int) {
        etPort.setText(if (port == -1) "" else port.toString())
    }
}
