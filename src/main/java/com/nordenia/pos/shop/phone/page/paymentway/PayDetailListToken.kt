/*
 * Gives Gson the full generic type needed to deserialize a list of DbScBillPayDetail.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import com.google.gson.reflect.TypeToken
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail

class PayDetailListToken : TypeToken<List<DbScBillPayDetail>>()
