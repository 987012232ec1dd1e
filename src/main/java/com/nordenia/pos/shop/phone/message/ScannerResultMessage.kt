/*
 * Wraps one scanned code string as an immutable value compared by content.
 */
package com.nordenia.pos.shop.phone.message

data class ScannerResultMessage(val scanCode:String)
