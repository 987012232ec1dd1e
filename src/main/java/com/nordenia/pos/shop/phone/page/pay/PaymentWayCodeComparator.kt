/*
 * Sorts DbPaymentWay by code. A null object or null code sorts before any non-null code.
 */
package com.nordenia.pos.shop.phone.page.pay

import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay

class PaymentWayCodeComparator : java.util.Comparator<DbPaymentWay> {

    override fun compare(o1: DbPaymentWay?, o2: DbPaymentWay?)  = compareValues(o1?.code, o2?.code)
}
