/*
 * Tells a subclass to load the next page of a RecyclerView when the scroll state changes near the
 * end of the list, at most once per item count.
 */
package com.nordenia.pos.shop.phone.page.takeout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.bugly.crashreport.BuglyLog

abstract class TakeOutScrollListener(
        val layoutManager: LinearLayoutManager,
        val limit: Int
) : RecyclerView.OnScrollListener() {


    private var lastItemCount: Int = 0


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // For example, with limit 20, 40 items and the last visible position at 25: 40 - 25 = 15 <
        // 20 and 40 differs from the stored count, so onLoadMore(40) runs once.
        if (layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() < limit && lastItemCount != layoutManager.itemCount) {
            BuglyLog.e("RecyclerViewLoadMoreListener", "loadMore:   layoutManager.itemCount: ${layoutManager.itemCount}   lastItemCount: $lastItemCount")
            lastItemCount = layoutManager.itemCount
            onLoadMore(layoutManager.itemCount)
        }
    }

    /**
     * Rewinds the stored count to the start of the last page, so reaching the end can trigger a
     * load again. With limit 20, a count of 45 gives 40, 40 gives 20, and 15 gives 0.
     */
    fun reset(itemCount: Int) {
        lastItemCount = if (itemCount > limit) {
            itemCount - (if (itemCount % limit == 0) limit else itemCount % limit)
        } else {
            0
        }
    }

    abstract fun onLoadMore(offset: Int)
}
