package com.nordenia.pos.shop.phone.message

import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail

/**
 * 选择赠品的数据发生变化，通知开单界面刷新内容
 * @param giftProdDetail 商品信息数据
 */
class BuyGiftProdChangeMessage(val giftProdDetail: GiftProdDetail)
