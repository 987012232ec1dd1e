package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.adapter.model.SearchProductModel

/**
 * 通知搜索结果更新的消息
 */
data class SearchResultMessage(val modelList: ArrayList<SearchProductModel>,val array: IntArray)
