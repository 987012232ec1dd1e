/*
 * Shows a dialog with two date pickers for a start day and an end day, seeded from millisecond
 * timestamps in the arguments Bundle made by buildArgs. onCreate reads those arguments.
 * onActivityCreated then sizes the window, creates two change listeners that keep the start day no
 * later than the end day, and initialises both pickers with them. On confirm, the picked days are
 * formatted as yyyy-MM-dd strings, parsed back to timestamps by the shared sdf, checked against
 * the span limit and passed to dateCallback.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.util.Log
import android.widget.DatePicker
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.utils.showShortToast
import kotlinx.android.synthetic.main.dialog_interval_select_date.*
import me.jessyan.autosize.utils.AutoSizeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IntervalDateSelectDialog : BaseDialogFragment() {
    internal var dateCallback: DateCallback? = null
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Read only on confirm: when false, a span above the fixed limit is refused and the dialog
     * stays open.
     */
    private var isAllowExceedThirtyDay: Boolean = true //是否允许超过30天

    private val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_interval_select_date
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key yields 0, which the picker setup treats as today; a Bundle without the
        // flag key gives false, and only a null Bundle falls back to true.
        startTime = arguments?.getLong("startTime") ?: 0L
        endTime = arguments?.getLong("endTime") ?: 0L
        isAllowExceedThirtyDay = arguments?.getBoolean("isAllowExceedThirtyDay") ?: true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 330f) , AutoSizeUtils.dp2px(context, 420f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // The listeners must be assigned before the init calls below, since init hands them to the
        // pickers and reading an unset lateinit field would throw. This one drags the end picker
        // forward when the start passes it: with both in one month, the end on day 3 and the start
        // moved to day 5, the end is re-inited to day 5.
        startDateChangedListener = object : DatePicker.OnDateChangedListener {
            override fun onDateChanged(
                view: DatePicker?,
                newYear: Int,
                newMonth: Int,
                newDay: Int
            ) {

                Log.i("startDate", "startYear: " + newYear + "startMonth: " + newMonth + "startDay: " + newDay)

                val startYear: Int = dpEndDate.getYear()
                val startMonth = dpEndDate.getMonth()
                val startDay = dpEndDate.getDayOfMonth()
                if (startYear < newYear) {
                    dpEndDate.init(newYear, newMonth, newDay, endDateChangedListener)
                } else if (startYear == newYear) {
                    if (startMonth < newMonth) {
                        dpEndDate.init(newYear, newMonth, newDay, endDateChangedListener)
                    } else if (startMonth == newMonth) {
                        if (startDay < newDay) {
                            dpEndDate.init(newYear, newMonth, newDay, endDateChangedListener)
                        }
                    }
                }

            }
        }
        // Mirrors the start listener: moving the end before the start pulls the start picker back
        // to the new end day, and passing the other listener to init keeps both pickers wired
        // after the reset.
        endDateChangedListener = object : DatePicker.OnDateChangedListener {
            override fun onDateChanged(
                view: DatePicker?,
                newYear: Int,
                newMonth: Int,
                newDay: Int
            ) {
                val startYear = dpStartDate.getYear()
                val startMonth = dpStartDate.getMonth()
                val startDay = dpStartDate.getDayOfMonth()

                Log.i("endDate", "startYear: " + newYear + "startMonth: " + newMonth + "startDay: " + newDay)

                if (startYear > newYear) {
                    dpStartDate.init(newYear, newMonth, newDay, startDateChangedListener)
                } else if (startYear == newYear) {
                    if (startMonth > newMonth) {
                        dpStartDate.init(newYear, newMonth, newDay, startDateChangedListener)
                    } else if (startMonth == newMonth) {
                        if (startDay > newDay) {
                            dpStartDate.init(newYear, newMonth, newDay, startDateChangedListener)
                        }
                    }
                }
            }

        }
        val instance = Calendar.getInstance()
        // A value of 0 means no preset, so the picker opens on the current day.
        if (startTime == 0L)
            instance.time = Date()
        else
            instance.time = Date(startTime)
        dpStartDate.init(
            instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH),
            startDateChangedListener
        )


        // The same Calendar is reused, so its time is overwritten here after the start picker has
        // already read its fields.
        if (endTime == 0L)
            instance.time = Date()
        else
            instance.time = Date(endTime)

        dpEndDate.init(
            instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH),
            endDateChangedListener
        )
        instance.clear()

        tvSelectDateDialogConfirm.setOnClickListener {
            if (dateCallback != null) {

                // DatePicker months are zero-based, hence the +1, and single digits are
                // zero-padded, so month index 2 and day 7 give -03-07.
                val startTimeString =
                    "" + dpStartDate.year + "-" + (if (dpStartDate.month + 1 < 10) "0${dpStartDate.month + 1}" else (dpStartDate.month + 1).toString()) + "-" + (if (dpStartDate.dayOfMonth < 10) "0${dpStartDate.dayOfMonth}" else dpStartDate.dayOfMonth.toString())


                val endTimeString =
                    "" + dpEndDate.year + "-" + (if (dpEndDate.month + 1 < 10) "0${dpEndDate.month + 1}" else (dpEndDate.month + 1).toString()) + "-" + (if (dpEndDate.dayOfMonth < 10) "0${dpEndDate.dayOfMonth}" else dpEndDate.dayOfMonth.toString())


                try {
                    // Parsing with sdf yields the start of each day in the default time zone, so
                    // both values passed on are day boundaries.
                    val startDate = sdf.parse(startTimeString)
                    val endDate = sdf.parse(endTimeString)
                    // The comparison is strict and blocks only when exceeding is disallowed;
                    // returning here skips dismiss so the user can pick again.
                    if ((endDate.time - startDate.time) > 2592600000L) {//验证是否超过30天的毫秒差
                        if (!isAllowExceedThirtyDay) {
                            context.showShortToast("最多只能查询30天的数据")
                            return@setOnClickListener
                        }
                    }
                    dateCallback?.onSelected(startDate.time, endDate.time)

                } catch (e: ParseException) {
                    // A parse failure only shows a toast, and the dialog still dismisses below
                    // without calling back.
                    PosApp.app.showShortToast("解析时间出错")
                }


            }
            // Runs whether or not a callback is set, so without one confirm just closes the
            // dialog.
            dismiss()
        }

        tvSelectDateDialogCancel.setOnClickListener {
            dismiss()
        }

    }

    private lateinit var startDateChangedListener: DatePicker.OnDateChangedListener
    private lateinit var endDateChangedListener: DatePicker.OnDateChangedListener

    fun setDateCallback(dateCallback: DateCallback) {
        this.dateCallback = dateCallback
    }


    interface DateCallback {
        fun onSelected(start: Long, end: Long)
    }

    companion object {
        /**
         * The keys must match those read in onCreate; pass 0 for either time to open that picker
         * on today.
         */
        fun buildArgs(
            startTime: Long,
            endTime: Long,
            isAllowExceedThirtyDay: Boolean
        ) = Bundle().apply {
            putLong("startTime", startTime)
            putLong("endTime", endTime)
            putBoolean("isAllowExceedThirtyDay", isAllowExceedThirtyDay)
        }
    }


}
