/*
 * Lists recent shifts from CheckOutDataSource and prints the receipt for the shift the user ticks.
 * initView sets up the list in initRlv and starts queryShiftData, while onStart shows a loading
 * spinner once that either callback of the query hides. Print first checks that a row is ticked
 * and, for blind-shift users, that the IsBlindPrint setting is 1. printSelectedShiftInfo then
 * fetches that shift's statistics, builds a Shift from the row and the reply, passes both to
 * PrintManager.printShift and closes.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ShiftRecordAdapter
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.Shift
import com.nordenia.pos.shop.phone.net.entity.ShiftDataDetail
import com.nordenia.pos.shop.phone.net.entity.ShiftList
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.member.dialog.BaseMemberDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.jessyan.autosize.utils.AutoSizeUtils

class ShiftRecordDialog : BaseMemberDialog() {
    override fun getLayoutResourceId(): Int = R.layout.layout_shift_record_dialog

    /**
     * Outside taps do not close the dialog. Only cancel or a finished print closes it.
     */
    override fun dismissByClickOutside(): Boolean = false

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(context, 400f)
    }

    /**
     * Created along with the dialog instance, before initView, so the list setup and the query
     * result both use this one adapter.
     */
    private val mShiftRecordAdapter = ShiftRecordAdapter(R.layout.item_shift_record, mutableListOf<ShiftList>())

    override fun initView() {
        initRlv()
        queryShiftData()
        requireView().findViewById<TextView>(R.id.btnShiftRecordCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnShiftRecordPrint).setOnClickListener {
            // Only the first ticked row gets printed, because printSelectedShiftInfo reads index
            // 0.
            val selectedShiftInfo = mShiftRecordAdapter.dataList.filter { it.isSelected }
            if (selectedShiftInfo.isNullOrEmpty()) {
                showShortToast(context, "暂未选择要打印的加班信息")
                return@setOnClickListener
            }
            // Blind-shift users may only print when the IsBlindPrint setting is enabled
            val loginUser = DataManager.loginUser
            if (loginUser?.isBlindShift == true) {
                val setting = DbHelper.getSettingByName("IsBlindPrint")
                // Printing is blocked unless the setting exists with a value of exactly 1. For
                // example, a value of 0 and a missing row both show the no-permission toast. Users
                // who are not blind-shift skip this check.
                if (setting == null || setting?.value != 1) {
                    showShortToast(context, "暂无打印交班小票权限")
                    return@setOnClickListener
                }
            }
            printSelectedShiftInfo(selectedShiftInfo)
        }
    }

    private fun printSelectedShiftInfo(selectedShiftInfo: List<ShiftList>) {
        showLoading()
        val map = ParamMap.create()
        // ShiftKey is the only parameter sent. The caller already checked that the selection is
        // non-empty, so index 0 exists.
        val shiftKey = selectedShiftInfo[0].shiftKey
        map.put("ShiftKey", shiftKey)

        CheckOutDataSource.getInstance().getShiftStatistic(lifecycleOwner,
                map, object : HttpObserver<ShiftDataDetail>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(context!!, message)
                sendCrashReport("ShiftRecordDialog printSelectedShiftInfo onError  errorCode: $errorCode   message: $message")
            }

            override fun onResult(result: ShiftDataDetail) {
                dismissLoading()
                // The key and the begin and end times come from the list row, and the petty cash
                // comes from the statistics reply. The reply itself is also passed to printShift
                // along with its user name.
                val shiftEntity = Shift().apply {
                    this.shiftKey = selectedShiftInfo[0].shiftKey;
                    this.pettyCash = result.pettyCash;
                    this.beginTime = selectedShiftInfo[0].beginTime;
                    this.endTime = selectedShiftInfo[0].endTime;
                }
                PrintManager.printShift(result.userName, shiftEntity, result)
                // The dialog closes only on a successful reply. On error it stays open, so
                // printing can be tried again.
                dismiss()
            }
        })
    }

    /**
     * Keeps later onStart calls, such as after a return from the background, from showing a
     * spinner when no query is running to hide it.
     */
    private var mInitialLoadingShown = false

    override fun onStart() {
        super.onStart()
        // The spinner shown on the first start is hidden by either callback of queryShiftData.
        if (!mInitialLoadingShown) {
            mInitialLoadingShown = true
            showLoading()
        }
    }

    private fun queryShiftData() {
        CheckOutDataSource.getInstance().getShiftList(lifecycleOwner, object : HttpObserver<List<ShiftList>>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(context!!, message)
                sendCrashReport("ShiftRecordDialog queryShiftData onError  errorCode: $errorCode   message: $message")
            }

            override fun onResult(result: List<ShiftList>) {
                dismissLoading()
                // Rows are appended with addAllData. An empty reply leaves the list as it was and
                // only shows a toast.
                if (result.isNotEmpty()) {
                    mShiftRecordAdapter.addAllData(result)
                } else {
                    showShortToast(context!!, "暂未获取到近期的交班数据")
                }
            }

        })
    }

    private fun initRlv() {
        requireView().findViewById<RecyclerView>(R.id.rlvShiftRecord)?.apply {
            layoutManager = LinearLayoutManager(this@ShiftRecordDialog.context!!)
        }
        requireView().findViewById<RecyclerView>(R.id.rlvShiftRecord)?.apply {
            adapter = mShiftRecordAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rlvShiftRecord)?.apply {
            // Adds a 1 dp divider in the bg_color_17 colour between rows. Each call to initRlv
            // adds another decoration to the same RecyclerView.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(this@ShiftRecordDialog.context)
                    .size(AutoSizeUtils.dp2px(this@ShiftRecordDialog.context, 1f))
                    .color(ContextCompat.getColor(this@ShiftRecordDialog.context!!, R.color.bg_color_17))
                    .build())
        }
    }
}
