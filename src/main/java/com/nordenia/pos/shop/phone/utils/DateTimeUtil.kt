/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone, creating a
 * new formatter on every call so none is shared between threads. Compact numeric forms (yyyyMMdd,
 * HHmm) come back as Long for comparison. Where a call is wrapped in try, a failure is printed and
 * replaced by a fallback.
 */
package com.nordenia.pos.shop.phone.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 时间转换
 */
fun getDayDate(date: Date): Long {
    val sdf = SimpleDateFormat("yyyyMMdd")
    return try {
        sdf.format(date).toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

@JvmName("getDayDateExt")
fun Date.getDayDate(): Long = getDayDate(this)

fun getTime(date: Date): Long {
    // HHmm gives 14:05 as 1405; the leading zero is lost in the Long, so 09:30 becomes 930.
    val sdf = SimpleDateFormat("HHmm")
    return try {
        sdf.format(date).toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun getDateTime(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    return try {
        sdf.format(System.currentTimeMillis())
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getPrintDateTime(time: String): String {
    val inFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val outFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return try {
        // Input must match the T-separated pattern without fractional seconds; anything
        // unparseable gives an empty string.
        outFormat.format(inFormat.parse(time))
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

@JvmName("getPrintDateTimeExt")
fun String.getPrintDateTime(): String = getPrintDateTime(this)

fun getMemberCreditDateTime(time: String): String {
    val inFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    val outFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return try {
        outFormat.format(inFormat.parse(time))
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getNormalDateTime(millis: Long): String {
    val outFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return try {
        outFormat.format(millis)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getCurrentTime(): String {
    val outFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return outFormat.format(Date())
}

fun getDayDate(date: String): Long {
    return try {
        // Only dashes are removed, so the rest must be digits; any other character makes toLong
        // throw and 0 is returned.
        date.replace("-", "").toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

@JvmName("getDayDateExt")
fun String.getDayDate(): Long = getDayDate(this)

fun getTime(time: String): Long {
    return try {
        // "14:05" becomes 1405, matching getTime(Date); seconds stay in too, so "14:05:30" gives
        // 140530.
        time.replace(":", "").toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

@JvmName("getTimeExt")
fun String.getTime(): Long = getTime(this)

fun getTodayOfWeek(): Int {
    val c = Calendar.getInstance()
    val day = c.get(Calendar.DAY_OF_WEEK)
    // Calendar counts Sunday as 1, so Sunday maps to 7 and Monday (2) to 1, giving a Monday-first
    // 1..7 week.
    return if (day == 1) 7 else day - 1
}

fun getTodayOfMonth(): Int {
    val c = Calendar.getInstance()
    return c.get(Calendar.DAY_OF_MONTH)
}

fun getTimestamp(): String {
    // A single S prints milliseconds without padding, so the string ends in one to three
    // millisecond digits.
    val dateFormat = SimpleDateFormat("yyyyMMddHHmmssS")
    return dateFormat.format(Date())
}

fun getBillNumTimestamp(): String {
    val dateFormat = SimpleDateFormat("yyMMddHHmmssS")
    return dateFormat.format(Date())
}

fun getDateString(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    return dateFormat.format(Date())
}

fun getBillNumDateString(): String {
    val dateFormat = SimpleDateFormat("yy-MM-dd")
    return dateFormat.format(Date())
}

fun getDayStartTimestamp(date: Date): Long {
    val format = "yyyy-MM-dd"
    val sdf = SimpleDateFormat(format)
    return try {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, yielding local
        // midnight; on a parse failure the original instant is kept.
        val startDate = sdf.parse(sdf.format(date))
        startDate.time
    } catch (e: ParseException) {
        e.printStackTrace()
        date.time
    }
}

@JvmName("getDayStartTimestampExt")
fun Date.getDayStartTimestamp(): Long = getDayStartTimestamp(this)

fun getNormalDayDate(millis: Long): String {
    val outFormat = SimpleDateFormat("yyyy-MM-dd")
    return try {
        outFormat.format(millis)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

@JvmName("getNormalDayDateExt")
fun Long.getNormalDayDate(): String = getNormalDayDate(this)

fun getTimeMillis(time: String): Long {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    try {
        return dateFormat.parse(time).time
    } catch (e: Exception) {
        e.printStackTrace()
        // An unparseable string falls back to the current time, not 0 as the other numeric helpers
        // do.
        return Date().time
    }
}

@JvmName("getTimeMillisExt")
fun String.getTimeMillis(): Long = getTimeMillis(this)
