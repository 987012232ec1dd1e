/*
 * Carries one fragmentTag string as an immutable value compared by content.
 */
package com.nordenia.pos.shop.phone.message

data class SwitchMainFragmentMessage(val fragmentTag:String)
