/*
 * Lets the user pick a day on a DatePicker and returns it as a zero-padded year-month-day string
 * joined with hyphens. The caller passes an initial time in milliseconds through buildArgs.
 * onCreate reads it into startTime, and onActivityCreated sets the picker from it, using the
 * current date when it is 0. The result goes only to a callback set through setDateCallback; with
 * none set, confirm just dismisses.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import java.util.Calendar
import java.util.Date
import me.jessyan.autosize.utils.AutoSizeUtils

class DateSelectDialog : BaseDialogFragment() {

    companion object {
        fun buildArgs(startTime: Long): Bundle {
            return Bundle().apply {
                putLong("startTime", startTime)
            }
        }
    }

    private var startTime: Long = 0

    override fun dismissByClickOutside() = true

    override fun getLayoutResourceId() = R.layout.dialog_select_date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both leave startTime at 0, which later selects the
        // current date.
        startTime = arguments?.getLong("startTime", 0L) ?: 0L
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 280f), AutoSizeUtils.dp2px(context, 300f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        val calendar: Calendar =Calendar.getInstance()
        if (startTime == 0L){
            calendar.time = Date()
        }else{
            calendar.time = Date(startTime)
        }
        requireView().findViewById<DatePicker>(R.id.dpSelectDate)
            .init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),null)
        requireView().findViewById<TextView>(R.id.tvSelectDateDialogConfirm).setOnClickListener {
            dateCallback?.let {
                // The zero-based month gets one added and is padded when the index is below 9, and
                // the day is padded below 10. For example, month index 2 and day 5 give "03" and
                // "05", while month index 9 gives "10" with no padding.
                it.onSelected(
                    "${requireView().findViewById<DatePicker>(R.id.dpSelectDate).year}" + "-" +
                            (if (requireView().findViewById<DatePicker>(R.id.dpSelectDate).month < 9) "0" else "") +
                            (requireView().findViewById<DatePicker>(R.id.dpSelectDate).month + 1) + "-" +
                            (if (requireView().findViewById<DatePicker>(R.id.dpSelectDate).dayOfMonth < 10) "0" else "") +
                            requireView().findViewById<DatePicker>(R.id.dpSelectDate).dayOfMonth
                )
            }
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvSelectDateDialogCancel).setOnClickListener {
            dismiss()
        }
    }

    private var dateCallback: DateCallback? = null

    fun setDateCallback(dateCallback: DateCallback) {
        this.dateCallback = dateCallback
    }

    interface DateCallback {
        fun onSelected(dateString: String)
    }
}
