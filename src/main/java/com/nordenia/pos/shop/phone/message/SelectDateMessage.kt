/*
 * Pairs a start time and an end time, both Long, as one immutable value.
 */
package com.nordenia.pos.shop.phone.message

data class SelectDateMessage(val startTime:Long,val endTime:Long)
