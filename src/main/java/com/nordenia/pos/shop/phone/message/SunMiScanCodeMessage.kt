/*
 * Wraps one scanned code string; as a plain class it compares by identity.
 */
package com.nordenia.pos.shop.phone.message

class SunMiScanCodeMessage(val code:String) {
}
