package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.adapter.model.BuyGiftDetailModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import java.util.ArrayList
import java.util.UUID

/**
 * 计算买免促销
 */
fun calBuyFreePromotion(dbScBill: DbScBill, member: Member?) {
    val skuList = dbScBill.clientBillOrderDetailList.filter { it.isJoinProject }
    val allProject = DbHelper.getAllBuyFreeProject()
    // 会员专享过滤
    filterBuyFreeProjectList(member, allProject)
    //赠品明细
    val giftProductList = arrayListOf<DbScProduct>()

    if (skuList.isNotEmpty() && !allProject.isNullOrEmpty()) {
        //循环检查每个活动
        allProject.forEach { project ->
            val handleSkuList = arrayListOf<DbScProduct>()

            when {
                //全场
                project.isAllProduct -> {
                    handleSkuList.addAll(skuList)
                }
                //品牌
                project.isSetBrand -> {
                    //按品牌归类
                    val brandGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    skuList.forEach { sku ->
                        val brandProducts = brandGroups.getOrPut(sku.brandId) { arrayListOf() }
                        brandProducts.add(sku)
                    }
                    val validBrandList = brandGroups.filter { entry ->
                        project.productBrandIds.contains(entry.key.toString())
                    }
                    if (validBrandList.isNotEmpty()) {
                        validBrandList.forEach { entry ->
                            handleSkuList.addAll(entry.value)
                        }
                    }
                }
                project.isSetProductCategory -> {
                    //按分类归类
                    val categoryGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    skuList.forEach { sku ->
                        val categoryProducts = categoryGroups.getOrPut(sku.categoryId) { arrayListOf() }
                        categoryProducts.add(sku)
                    }
                    val validCategoryList = categoryGroups.filter { entry ->
                        project.productCategoryIds.contains(entry.key.toString())
                    }
                    if (validCategoryList.isNotEmpty()) {
                        validCategoryList.forEach { entry ->
                            handleSkuList.addAll(entry.value)
                        }
                    }
                }
                else -> {
                    val validSkuList = skuList.filter { sku ->
                        project.standardIds.contains(sku.standardId.toString())
                    }
                    handleSkuList.addAll(validSkuList)
                }
            }

            //减少过程中总量，因为要在循环里判断，所以定为var属性
            var reduceTotalQty: Double = 0.0
            // The sum includes lines already marked isGift, so they help reach a tier even though
            // the loop below never converts them.
            handleSkuList.forEach { sku ->
                reduceTotalQty = add(reduceTotalQty, sku.qty)
            }
            //倒序排列梯度，让大数量的梯度排前边，查询数据时顺序查找
            val detailList = project.details
            if (detailList.size > 1) {
                // Sorts project.details in place, largest buyTotal first, so the first tier
                // reached in the loops below is the highest one that qualifies.
                detailList.sortWith(compareByDescending { it.buyTotal })
            }
            //快捷获取最终赠品总数
            var finalFreeTotal: Double = 0.0
            /**
             * 1=梯度,2=循环
             * */
            when (project.promotionType) {
                //梯度
                1 -> {
                    for (buyFreeDetail in detailList) {
                        if (reduceTotalQty >= buyFreeDetail.buyTotal) {
                            finalFreeTotal = buyFreeDetail.freeTotal.toDouble()
                            break
                        }
                    }
                }
                //循环
                2 -> {
                    for (buyFreeDetail in detailList) {
                        if (reduceTotalQty >= buyFreeDetail.buyTotal) {
                            // Cycle mode floors both the bought quantity and the tier to Int
                            // before dividing. For example, 7.5 bought with buyTotal 3 and
                            // freeTotal 1 gives 7 / 3 = 2, times 1, so 2 free.
                            finalFreeTotal = (reduceTotalQty.toInt() / buyFreeDetail.buyTotal.toInt() * buyFreeDetail.freeTotal).toDouble()
                            break
                        }
                    }
                }
            }
            // No tier was reached, or promotionType is neither 1 nor 2, so this project gives
            // nothing.
            if (finalFreeTotal == 0.0) {
                return@forEach
            }
            //排序商品列表
            /**
             * 赠品排序策略：
             * 1:最高价商品,2:最低价商品
             * */
            when (project.reduceType) {
                // Highest price first means the most expensive items are made free. Type 2 frees
                // the cheapest, and any other type keeps the bill order.
                1 -> {
                    //倒序排列排前边，查询数据时顺序查找，查完--
                    if (handleSkuList.size > 1) {
                        handleSkuList.sortWith(compareByDescending { it.finalPrice })
                    }
                }
                2 -> {
                    if (handleSkuList.size > 1) {
                        handleSkuList.sortWith(compareBy({ it.finalPrice }))
                    }
                }
                else -> {}
            }
            //循环过程中，判断赠品是否有值
            val iterator = handleSkuList.iterator()
            while (iterator.hasNext()) {
                val sku = iterator.next()
                // Gift lines count toward the threshold but are never turned into free lines.
                if (sku.isGift) {
                    continue
                }
                //比较最终总量
                if (finalFreeTotal >= sku.qty) {
                    //赠品数量充足，商品变成一个赠品
                    //减去赠品数量
                    finalFreeTotal = sub(finalFreeTotal, sku.qty)
                    sku.discountTotal = sku.originalTotal
                    sku.finalTotal = 0.0
                    sku.finalPrice = 0.0
                    sku.preferType = 5009
                    sku.projectId = project.projectId
                } else {
                    //剩余赠品数量不足，拆分成赠品和原库存
                    //原库存数量
                    sku.qty = sub(sku.qty, finalFreeTotal)
                    calScProductPriceNoSave(sku)
                    //拆分赠品
                    val mixGiftSku = sku.clone()
                    // The clone must not carry the source line's id. A fresh productGuid keeps the
                    // two halves apart.
                    mixGiftSku.id = null
                    mixGiftSku.qty = finalFreeTotal
                    mixGiftSku.preferType = 5009
                    mixGiftSku.productGuid = UUID.randomUUID().toString()
                    mixGiftSku.projectId = project.projectId
                    calScProductPriceNoSave(mixGiftSku)
                    // Repricing first fills originalTotal for the free quantity, so discountTotal
                    // equals the full value given away.
                    mixGiftSku.discountTotal = mixGiftSku.originalTotal
                    mixGiftSku.finalPrice = 0.0
                    mixGiftSku.finalTotal = 0.0
                    giftProductList.add(mixGiftSku)
                    //标记赠品完毕
                    finalFreeTotal = 0.0

                }
                //全部赠品完毕，跳出循环
                if (finalFreeTotal == 0.0) {
                    break
                }
            }
        }
    }
    // Split-off gift lines are appended only after every project has run. The project loops work
    // from skuList, which was filtered once at the start, so they never see these new lines.
    dbScBill.clientBillOrderDetailList.addAll(giftProductList)
}


/**
 * 构建购买赠送的赠品明细列表
 */
fun buildBuyGiftDetail(dbScBill: DbScBill, member: Member?): List<BuyGiftDetailModel> {
    val resultList = arrayListOf<BuyGiftDetailModel>()
    val skuList = dbScBill.clientBillOrderDetailList.filter { it.isJoinProject }
    //普通商品未赠送
    val generalList =
        dbScBill.clientBillOrderDetailList.filter { it.preferType == 0 && it.projectId == 0L && it.finalPrice == it.originalPrice && it.isGift == false }
    val allProject = DbHelper.getAllBuyGiftProject()
    // 会员专享过滤
    filterBuyGiftProjectList(member, allProject)

    if (skuList.isNotEmpty() && !allProject.isNullOrEmpty()) {
        allProject.forEach { project ->
            var handleSkuList: List<DbScProduct> = skuList
            //叠加非特价
            if (project.isSuperpositionPromotion) {
                handleSkuList = generalList
            }
            val multipleSkuList = arrayListOf<DbScProduct>()
            when {
                //全场
                project.isAllProduct -> {
                    multipleSkuList.addAll(handleSkuList)
                }
                //品牌
                project.isSetBrand -> {
                    //按品牌归类
                    val brandGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    handleSkuList.forEach { sku ->
                        val brandProducts = brandGroups.getOrPut(sku.brandId) { arrayListOf() }
                        brandProducts.add(sku)
                    }
                    val validBrandList = brandGroups.filter { entry ->
                        project.productBrandIds.contains(entry.key.toString())
                    }
                    if (validBrandList.isNotEmpty()) {
                        validBrandList.forEach { entry ->
                            multipleSkuList.addAll(entry.value)
                        }
                    }
                }
                //分类
                project.isSetProductCategory -> {
                    //按分类归类
                    val categoryGroups = mutableMapOf<Long?, ArrayList<DbScProduct>>()
                    handleSkuList.forEach { sku ->
                        val categoryProducts = categoryGroups.getOrPut(sku.categoryId) { arrayListOf() }
                        categoryProducts.add(sku)
                    }
                    val validCategoryList = categoryGroups.filter { entry ->
                        project.productCategoryIds.contains(entry.key.toString())
                    }
                    if (validCategoryList.isNotEmpty()) {
                        validCategoryList.forEach { entry ->
                            multipleSkuList.addAll(entry.value)
                        }
                    }
                }
                else -> {
                    //指定商品
                    val setProductSkuList = handleSkuList.filter { sku ->
                        project.standardIds.contains(sku.standardId.toString())
                    }
                    multipleSkuList.addAll(setProductSkuList)
                }
            }
            var reduceTotalQty: Double = 0.0
            var reduceTotalMoney: Double = 0.0
            multipleSkuList.forEach { sku ->
                //减少总量
                reduceTotalQty = add(reduceTotalQty, sku.qty)
                //赠品前的实际总价
                reduceTotalMoney = add(reduceTotalMoney, if (sku.isGift) 0.0 else sku.finalTotal)
            }
            //1:最低数量,2:最低金额
            when (project.preferentialType) {
                2 -> {
                    //金额
                    if (reduceTotalMoney >= project.buyNum) {
                        val conditionTime =
                            if (project.isMultiple) (reduceTotalMoney / project.buyNum).toInt() else 1
                        addGiftProductDetail(project = project, resultList = resultList, multiple = conditionTime)
                    }
                }
                1 -> {
                    //数量
                    if (reduceTotalQty >= project.buyNum) {
                        val conditionTime = if (project.isMultiple) (reduceTotalQty / project.buyNum).toInt() else 1
                        addGiftProductDetail(project = project, resultList = resultList, multiple = conditionTime)
                    }
                }
                else -> {}
            }
        }
    }
    return resultList
}
