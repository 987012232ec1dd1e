package com.nordenia.pos.shop.phone.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled near its end. offset is the number of rows
 * already loaded.
 */
abstract class RecyclerViewLoadMoreListener(
        val layoutManager: LinearLayoutManager,
        val pageSize: Int
) : RecyclerView.OnScrollListener() {

    private var lastItemCount: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Loads when fewer than pageSize rows follow the last visible one, once per item count.
        if (layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() < pageSize && lastItemCount != layoutManager.itemCount) {
            lastItemCount = layoutManager.itemCount
            onLoadMore(layoutManager.itemCount)
        }
    }

    /**
     * Called when the list is reloaded from offset: the page that ends at offset may load again.
     */
    fun reset(offset: Int) {
        lastItemCount = if (offset > pageSize) {
            offset - (if (offset % pageSize == 0) pageSize else offset % pageSize)
        } else {
            0
        }
    }

    abstract fun onLoadMore(offset: Int)
}
