/*
 * Predicate object returning a product's isGift flag, usable directly as a filter function.
 */
package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.db.entity.DbScProduct

/**
 * 过滤赠送商品
 */
object IsGiftProduct : (DbScProduct) -> Boolean {
    override fun invoke(product: DbScProduct): Boolean {
        return product.isGift
    }
}
