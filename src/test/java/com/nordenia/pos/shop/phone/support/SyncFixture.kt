package com.nordenia.pos.shop.phone.support

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager

/** Bills the app keeps locally until they are sent. */
object SyncFixture {
    /** Stores a paid, not yet sent bill (state 6003) of one can of cola, as the checkout leaves it offline. */
    fun storeFinishedBill(billNumber: String): DbScBill {
        val bill = DbScBill().apply {
            this.billNumber = billNumber; billType = 1; billTypeDetail = 1; state = 6003
            clientPosBindId = DataManager.bindData!!.id; clientShiftKey = DataManager.currentShift?.shiftKey
            createUserId = DataManager.loginUser?.id; creationTime = "2024-05-01 10:00:00"
            originalTotal = 3.0; finalTotal = 3.0; productTotalQty = 1.0
        }
        DbHelper.saveDbScBill(bill)
        DbHelper.saveDbScProduct(DbScProduct().apply {
            scBillId = bill.id; this.billNumber = billNumber; productGuid = "$billNumber-1"
            productId = 101; productCode = "P0001"; productName = "可口可乐 330ml"; categoryId = 1; categoryName = "饮料"
            standardId = 1001; standardName = "听"; qty = 1.0; serverPrice = 3.0; originalTotal = 3.0; finalTotal = 3.0
        })
        return bill
    }
}
