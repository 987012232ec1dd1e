/*
 * Orders billing product categories by categoryId using compareValues, so a sorted list runs from
 * the smallest id upward.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel
import kotlin.comparisons.compareValues

class BillingPresenterCategoryComparator : Comparator<BillingProductCategoryModel> {
    override fun compare(o1: BillingProductCategoryModel, o2: BillingProductCategoryModel)
            = compareValues(o1.categoryId, o2.categoryId)
}
