/*
 * Carries an Int show mode; as a plain class, not a data class, two instances compare by identity,
 * not by mode.
 */
package com.nordenia.pos.shop.phone.message

class ChangeProductShowModeMessage(val mode : Int)
