package com.nordenia.pos.shop.phone.adapter

/**
 * Item tap callback of the list adapters: receives the model of the tapped row.
 */
interface RecyclerViewClickListener<T> {
    fun onClick(model: T)
}
