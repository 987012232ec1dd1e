package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.calculate.calScBillPriceNoSave
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import java.util.UUID

// 选配特价组合
private fun dealSpecialPriceOptionalCombination(
    project: DbCombinationProject, targetProductList: ArrayList<DbScProduct>,
    newProductList: ArrayList<DbScProduct>, dbScBill: DbScBill
) {
    // No group can form when all target items together hold fewer than chooseNumber units, so
    // nothing is split off.
    if (targetProductList.sumOf { it.qty } < project.chooseNumber) return
    // 示例：全场“三选一”（3瓶）的规则，即全场随意选三件种商品，以指定的组合价销售。如：2瓶橙汁+1瓶可乐组合价格¥42
    // 先取最低价商品1件，其余数量从最高价商品起补足；组合原价高于组合价时组合生效，否则放弃该组合
    val notZeroPriceList = ArrayList<DbScProduct>() // 目标商品的副本
    // Selection works on clones, so consuming quantities here never touches targetProductList;
    // bill detail lines are reduced only after the loop.
    targetProductList.forEach {
        notZeroPriceList.add(it.clone())
    }
    val sortList = notZeroPriceList // 根据金额由低到高排序商品集合
    if (sortList.size > 1) {
        sortList.sortBy { it.finalPrice }
    }
    // while循环获取每一种组合商品个数
    while (true) {
        val myMap = HashMap<String, Double>()
        var chooseNum = project.chooseNumber // 二选一，二
        val currentPro = sortList.first()
        // Each group takes at most one unit of the cheapest item first. With chooseNumber 3, cola
        // at 10 and orange juice at 20 (qty 2), the group is 1 cola plus 2 juice, from 10+40 = 50.
        myMap[currentPro.productGuid] = minOf(1.00, currentPro.qty)
        currentPro.qty = sub(currentPro.qty, myMap[currentPro.productGuid] ?: 0.00)
        chooseNum = sub(chooseNum, myMap[currentPro.productGuid] ?: 0.00)

        // 当chooseNum小于等于0时，说明当前组合已满足要求，无需继续循环
        if (chooseNum > 0.00 && sortList.isNotEmpty()) {
            // 以商品价格由高到低补足组合数量
            for (i in sortList.size - 1 downTo 0) {
                // Filling runs from the highest price down and can reach index 0 again, which is
                // why an existing map entry is added to instead of replaced.
                val minNum = minOf(chooseNum, sortList[i].qty)
                if (myMap.containsKey(sortList[i].productGuid)) {
                    myMap[sortList[i].productGuid] = add(myMap[sortList[i].productGuid] ?: 0.00, minNum)
                } else {
                    myMap[sortList[i].productGuid] = minNum
                }
                sortList[i].qty = sub(sortList[i].qty, minNum)
                chooseNum = sub(chooseNum, minNum)

                if (chooseNum <= 0) break
            }
        }
        // 检查是否还需要继续循环获取组合
        if (chooseNum > 0) {
            break // 无法再继续获取满足组合数量的商品，跳出循环
        }
        // 获取当前组合的商品
        val tempProductList: ArrayList<DbScProduct> = ArrayList()
        for ((proGuid, qty) in myMap.entries) {
            val targetProduct = sortList.filter { proGuid == it.productGuid }
            if (targetProduct.isNotEmpty()) {
                val newProduct = targetProduct.first().clone()
                // The split line gets a new guid so it is distinct from its source line;
                // originalProductGuid is the link used later to reduce the source line.
                newProduct.productGuid = UUID.randomUUID().toString()
                newProduct.originalProductGuid = targetProduct.first().productGuid
                newProduct.qty = qty
                newProduct.preferType = 5008
                calScProductPriceNoSave(newProduct)
                tempProductList.add(newProduct)
            }
        }
        val finalTotal = tempProductList.sumOf { it.finalTotal }
        // The group applies only when its normal total exceeds the combination price. In the
        // example above, 50 > 42, so 42 is spread over the three lines.
        if (finalTotal > project.specialPriceOrDiscount) {
            shareProductMoney(tempProductList, project.specialPriceOrDiscount)
            newProductList.addAll(tempProductList)
        } else { // 不满足组合价的，丢弃该选择的商品组合
            // On rejection the taken quantities are returned and the cheapest item is dropped, so
            // the next round starts from a different item instead of rebuilding the same group.
            for ((proGuid, qty) in myMap.entries) {
                val targetProduct = sortList.filter { proGuid == it.productGuid }
                if (targetProduct.isNotEmpty()) targetProduct.first().qty = add(targetProduct.first().qty, qty)
            }
            sortList.removeAt(0)
        }
        // 移除数量已用完的商品
        val iterator = sortList.iterator()
        while (iterator.hasNext()) {
            val goods = iterator.next()
            if (goods.qty <= 0.00) iterator.remove()
        }
        // 检查是否循环获取下一个组合
        if (sortList.sumOf { it.qty } < project.chooseNumber) break; // 无法再继续获取满足组合数量的商品，跳出循环
        // Stops once the remaining items together cannot exceed the combination price.
        if (sortList.sumOf { it.finalTotal } <= project.specialPriceOrDiscount) break // 如果剩余商品总额不高于给定的组合价格，跳出循环
    }
    // 从单据原商品明细中扣减已组合的数量
    if (newProductList.isNotEmpty()) {
        for (newProduct in newProductList) {
            calScProductPriceNoSave(newProduct)
            // Only the first bill detail line with the matching productGuid is reduced.
            val targetList = dbScBill.clientBillOrderDetailList.filter { newProduct.originalProductGuid == it.productGuid }
            if (targetList.isNotEmpty()) {
                targetList.first().qty = sub(targetList.first().qty, newProduct.qty)
                // A detail line whose quantity is used up is removed; otherwise its price is
                // recalculated for the smaller quantity.
                if (targetList.first().qty <= 0) dbScBill.clientBillOrderDetailList.remove(targetList.first())
                else calScProductPriceNoSave(targetList.first())
            }
        }
    }
}

// 选配折扣组合
private fun dealDiscountOptionalCombination(
    project: DbCombinationProject, targetProductList: ArrayList<DbScProduct>,
    newProductList: ArrayList<DbScProduct>, dbScBill: DbScBill
) {
    if (targetProductList.sumOf { it.qty } < project.chooseNumber) return
    // 示例：全场“三选一”（3瓶）的9折，即全场随意选三件种商品，以9折的价格销售。如：2瓶橙汁+1瓶可乐,且三件商品均享受9折优惠
    // 先取最低价商品1件，其余数量从最高价商品起补足
    val notZeroPriceList = ArrayList<DbScProduct>() // 目标商品的副本
    targetProductList.forEach {
        notZeroPriceList.add(it.clone())
    }
    val sortList = notZeroPriceList // 根据金额由低到高排序商品集合
    if (sortList.size > 1) {
        sortList.sortBy { it.finalPrice }
    }
    // while循环获取每一种组合商品个数
    while (true) {
        val myMap = HashMap<String, Double>()
        var chooseNum = project.chooseNumber // 二选一，二
        val currentPro = sortList.first()
        myMap[currentPro.productGuid] = minOf(1.00, currentPro.qty)
        currentPro.qty = sub(currentPro.qty, myMap[currentPro.productGuid] ?: 0.00)
        chooseNum = sub(chooseNum, myMap[currentPro.productGuid] ?: 0.00)

        // 当chooseNum小于等于0时，说明当前组合已满足要求，无需继续循环
        if (chooseNum > 0.00 && sortList.isNotEmpty()) {
            // 以商品价格由高到低补足组合数量
            for (i in sortList.size - 1 downTo 0) {
                val minNum = minOf(chooseNum, sortList[i].qty)
                if (myMap.containsKey(sortList[i].productGuid)) {
                    myMap[sortList[i].productGuid] = add(myMap[sortList[i].productGuid] ?: 0.00, minNum)
                } else {
                    myMap[sortList[i].productGuid] = minNum
                }
                sortList[i].qty = sub(sortList[i].qty, minNum)
                chooseNum = sub(chooseNum, minNum)

                if (chooseNum <= 0) break
            }
        }
        // 检查是否还需要继续循环获取组合
        if (chooseNum > 0) {
            break // 无法再继续获取满足组合数量的商品，跳出循环
        }
        // 获取当前组合的商品
        val tempProductList: ArrayList<DbScProduct> = ArrayList()
        for ((proGuid, qty) in myMap.entries) {
            val targetProduct = sortList.filter { proGuid == it.productGuid }
            if (targetProduct.isNotEmpty()) {
                val newProduct = targetProduct.first().clone()
                newProduct.productGuid = UUID.randomUUID().toString()
                newProduct.originalProductGuid = targetProduct.first().productGuid
                newProduct.qty = qty
                newProduct.preferType = 5008
                calScProductPriceNoSave(newProduct)
                tempProductList.add(newProduct)
            }
        }

        // 计算实际折扣
        val actualDiscount = div(project.specialPriceOrDiscount, 100.0, 2)
        // 计算实际折扣后商品集合
        tempProductList.forEach {
            exeDiscountNoSave(it, actualDiscount)
        }
        // Unlike the special-price path, every complete group is applied with no price check, so
        // the loop ends only when too few units remain.
        newProductList.addAll(tempProductList)

        // 移除数量已用完的商品
        val iterator = sortList.iterator()
        while (iterator.hasNext()) {
            val goods = iterator.next()
            if (goods.qty <= 0.00) iterator.remove()
        }
        // 检查是否循环获取下一个组合
        if (sortList.sumOf { it.qty } < project.chooseNumber) break; // 无法再继续获取满足组合数量的商品，跳出循环
    }
    // 从单据原商品明细中扣减已组合的数量
    if (newProductList.isNotEmpty()) {
        for (newProduct in newProductList) {
            calScProductPriceNoSave(newProduct)
            val targetList = dbScBill.clientBillOrderDetailList.filter { newProduct.originalProductGuid == it.productGuid }
            if (targetList.isNotEmpty()) {
                targetList.first().qty = sub(targetList.first().qty, newProduct.qty)
                if (targetList.first().qty <= 0) dbScBill.clientBillOrderDetailList.remove(targetList.first())
                else calScProductPriceNoSave(targetList.first())
            }
        }
    }

}

/**
 * Steps run in a fixed order, and the bill is recalculated after each one so the next promotion
 * sees the prices the previous one produced.
 */
fun calBeforeSettlement(
    dbScBill: DbScBill, member: Member?
): BillPromotionPayDetails {
    val promotionPayDetails = BillPromotionPayDetails()
    //计算买免促销
    calBuyFreePromotion(dbScBill, member)
    //计算一次 价格设置确定、商品价格确定、赠送的以为最基准
    calScBillPriceNoSave(dbScBill)
    //计算商品生效多规格特价
    calMultipleSpecialPrice(dbScBill, member)
    calScBillPriceNoSave(dbScBill)
    //设置优惠促销-基础优惠促销
    promotionPayDetails.basePromotionPayDetails = buildProdBasePromotionPayDetail(dbScBill)
    //设置优惠促销-买满折、满减
    promotionPayDetails.buyFullPayDetails = buildBuyFullPromotion(dbScBill, member)
    //计算一次 价格设置确定、商品价格确定、赠送的以为最基准
    calScBillPriceNoSave(dbScBill)
    //设置优惠促销-选配组合优惠 产生的组合优惠抵扣明细
    promotionPayDetails.combinationPayDetails = buildCombinationPromotion(dbScBill, member)
    //计算一次 价格设置确定、商品价格确定、赠送的
    calScBillPriceNoSave(dbScBill)
    //买赠获取的赠品（商品明细列表详情 赠品列表数据）
    promotionPayDetails.buyGiftProdDetailList = buildBuyGiftDetail(dbScBill, member)
    return promotionPayDetails
}
