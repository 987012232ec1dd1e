/*
 * Carries a single Int type, whose meaning is left to the code that reads it.
 */
package com.nordenia.pos.shop.phone.message

class StatementPrintMessage(val type:Int)
