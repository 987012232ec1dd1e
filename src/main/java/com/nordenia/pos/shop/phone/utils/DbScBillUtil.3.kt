package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member
import java.util.ArrayList
import java.util.UUID
import kotlin.math.min

/**
 * 计算买满活动
 */
fun buildBuyFullPromotion(dbScBill: DbScBill, member: Member?): MutableList<DbScBillPayDetail> {
        // Payment lines always carry code YH002; id and name stay null when that way is not found.
        val dbPaymentWay = DbHelper.getPaymentWayByCode("YH002")
        val resultDetailsList = mutableListOf<DbScBillPayDetail>()
        //先取出商品
        val initDiscountList = dbScBill.clientBillOrderDetailList
            .filter { it.finalPrice == it.serverPrice }//未做特价和折扣的商品
            .filter { !it.isGift }//非赠品
            .filter { it.preferType == 0 }//非促销商品
            .filter { it.projectId == 0L }//非促销生成的商品
            .filter { it.isJoinProject }//参与促销的商品
            .toMutableList()
        // No eligible products means no project can apply, so projects are not loaded.
        if (initDiscountList.isEmpty()) {
            return resultDetailsList//商品为空，不需要计算
        }
        val allProjectList = DbHelper.getAllBuyFullProject()
        //过滤不适用的方案
        filterBuyFullProjectList(member, allProjectList)

        if (!allProjectList.isNullOrEmpty()) {
            // initDiscountList is filtered once, before the loop, so a product whose finalTotal an
            // earlier project already lowered still counts for later projects, with its lowered
            // total.
            allProjectList.forEach { project ->
                //先可促销数量，和可促销金额
                val canPromotionProdList = arrayListOf<DbScProduct>()
                if (project.isAllProduct) {
                    //全部商品
                    canPromotionProdList.addAll(initDiscountList)
                } else if (project.isSetBrand) {
                    //设置品牌
                    val getAssignBrandProdList = initDiscountList.groupBy { it.brandId }
                        .filter { project.productBrandIds.contains(it.key.toString()) }
                    if (getAssignBrandProdList.isNotEmpty()) {
                        getAssignBrandProdList.forEach { (key, prods) ->
                            canPromotionProdList.addAll(prods)
                        }
                    }
                } else if (project.isSetProductCategory) {
                    //设置分类
                    val getAssignCategoryProdList = initDiscountList.groupBy { it.categoryId }
                        .filter { project.productCategoryIds.contains(it.key.toString()) }
                    if (getAssignCategoryProdList.isNotEmpty()) {
                        getAssignCategoryProdList.forEach { (key, prods) ->
                            canPromotionProdList.addAll(prods)
                        }
                    }
                } else {
                    //设置具体商品
                    val getAppointPriceProd =
                        initDiscountList.filter { project.standardIds.contains(it.standardId.toString()) }
                    canPromotionProdList.addAll(getAppointPriceProd)
                }
                var thisCanPromotionSumQty = 0.0//总数量
                var thisCanPromotionSumMoney = 0.0//总金额(折扣，优惠分摊后的金额)
                canPromotionProdList.forEach {
                    thisCanPromotionSumQty = add(thisCanPromotionSumQty, it.qty)
                    thisCanPromotionSumMoney = add(thisCanPromotionSumMoney, it.finalTotal)
                }
                //可促销数满足
                //每个方案如有多个梯度方案，取梯度最高的优惠方案进行优惠折扣
                if (project.details.size > 1) {
                    // Tiers are sorted in place by buyNum, highest first, so the first tier the
                    // quantity reaches is the best one and the break below stops after it.
                    project.details.sortByDescending { detail -> detail.buyNum }
                }
                for (detail in project.details) {
                    // Tiers are met by total quantity, not money; a null buyNum throws here.
                    if (thisCanPromotionSumQty >= detail.buyNum!!) {
                        //该促销方案满足要求，进行商品价格调整
                        val payDetail = DbScBillPayDetail()
                        payDetail.billNumber = dbScBill.billNumber
                        payDetail.paymentWayId = dbPaymentWay?.id
                        payDetail.paymentWayName = dbPaymentWay?.name
                        payDetail.paymentWayCode = "YH002"
                        payDetail.projectMasterId = project.projectId
                        payDetail.projectMasterName = project.name

                        when (project.preferentialType) {
                            /** 优惠类型: 1 打折 */
                            1 -> {
                                // preferential is the percent still paid: 80 on an originalTotal
                                // of 50 gives (100-80)/100 = 0.20, so 10.00 comes off finalTotal.
                                canPromotionProdList.forEach { product ->
                                    //调整商品价格
                                    val discountMoney = mul(
                                        product.originalTotal,
                                        div(sub(100.0, detail.preferential!!), 100.0, 2),
                                        2
                                    )
                                    product.finalTotal = sub(product.finalTotal, discountMoney)
                                    product.finalPrice = div(product.finalTotal, product.qty, 4)
                                    product.discountTotal = sub(product.originalTotal, product.finalTotal)
                                    payDetail.amount = add(payDetail.amount, discountMoney)
                                }
                            }
                            /** 优惠类型: 2 减金额 */
                            2 -> {
                                // The reduction is capped at the eligible total, so products are
                                // never shared more than they cost: preferential 30 against a
                                // total of 20 shares 20.
                                val shareMoneyTotal =
                                    if (detail.preferential!! > thisCanPromotionSumMoney) {
                                        thisCanPromotionSumMoney
                                    } else {
                                        detail.preferential as Double
                                    }
                                //分摊到商品
                                sharePromotionMoney(canPromotionProdList.toMutableList(), shareMoneyTotal)
                                payDetail.amount = shareMoneyTotal
                            }
                            else -> {
                                //do nothing
                            }
                        }
                        resultDetailsList.add(payDetail)
                        //买满只触发最高的一个梯度
                        break
                    }
                }
            }
        }
        return resultDetailsList
    }

    /**
     * 计算组合搭配活动
     */
    fun buildCombinationPromotion(dbScBill: DbScBill, member: Member?): MutableList<DbScBillPayDetail> {
        val dbPaymentWay = DbHelper.getPaymentWayByCode("YH002")
        val resultDetailsList = mutableListOf<DbScBillPayDetail>()
        //先取出商品
        val initDiscountList = dbScBill.clientBillOrderDetailList
            .filter { it.isJoinProject }//参与促销的商品
            .filter { it.preferType == 0 }//非促销商品
            .filter { it.projectId == 0L }//非促销生成的商品
            .filter { it.finalPrice == it.serverPrice }//未做特价和折扣的商品
            .filter { !it.isGift }//非赠品
        val allProjectList = DbHelper.getAllCombinationProject()
        //过滤不适用的方案
        filterCombinationProjectList(member, allProjectList)
        if(allProjectList.isNullOrEmpty()){
            return resultDetailsList
        }
        for (project in allProjectList) {
            //没有设置品牌和分类，也没有设置详细商品信息
            if (!project.isAllProduct && !project.isSetBrand && !project.isSetProductCategory && project.details.isNullOrEmpty()) {
                continue
            }
            val targetProductList = arrayListOf<DbScProduct>()
            val flag = filterCombinationTargetProduct(project, initDiscountList, targetProductList)
            // true means the project's conditions are unmet; either way, no target products means
            // nothing to combine.
            if (flag || targetProductList.isEmpty()) {
                continue //至少一个主商品，否则跳过搭配
            }
            val newProductList = arrayListOf<DbScProduct>()
            if (project.promotionStyle == 1) {
                //固定搭配
                dealFixationCombinationProduct(project, targetProductList, newProductList, dbScBill)
            } else {
                //自选搭配
                when (project.type) {
                    //优惠方式：1 特价	2 折扣
                    1 -> dealSpecialPriceOptionalCombination(project, targetProductList, newProductList, dbScBill)
                    2 -> dealDiscountOptionalCombination(project, targetProductList, newProductList, dbScBill)
                    else -> {
                        //do nothing
                    }
                }
            }
            //计算收款方式
            var amount = 0.0
            // initDiscountList was built before the loop, so combination products appended here
            // are never matched by later projects, while originals whose qty was reduced still
            // are, with the reduced qty.
            newProductList.forEach {
                //方案完全优惠的金额
                amount = add(amount, it.discountTotal)
                //生成新商品
                dbScBill.clientBillOrderDetailList.add(it)
            }
            // Only a project that actually lowered some amount yields a payment line.
            if (amount > 0) {
                val payDetail = DbScBillPayDetail()
                payDetail.billNumber = dbScBill.billNumber
                payDetail.paymentWayId = dbPaymentWay?.id
                payDetail.paymentWayName = dbPaymentWay?.name
                payDetail.paymentWayCode = "YH002"
                payDetail.projectMasterId = project.projectId
                payDetail.projectMasterName = project.name
                payDetail.amount = amount
                resultDetailsList.add(payDetail)
            }
        }
        return resultDetailsList
    }

    /**
     * 筛选搭配方案的目标商品，返回 true 表示方案不满足条件
     */
    private fun filterCombinationTargetProduct(
        project: DbCombinationProject,
        noPromotionProdList: List<DbScProduct>,
        targetProductList: ArrayList<DbScProduct>
    ): Boolean {
        // Brand, category and all-product scopes are checked before promotionStyle, so a fixed
        // combination with any of them set takes those branches instead.
        if (project.isAllProduct) {
            //全部商品
            targetProductList.addAll(noPromotionProdList)
        } else if (project.isSetBrand) {
            //设置品牌
            targetProductList.addAll(noPromotionProdList.filter { project.productBrandIds.contains(it.brandId.toString()) })
        } else if (project.isSetProductCategory) {
            //设置分类
            targetProductList.addAll(noPromotionProdList.filter { project.productCategoryIds.contains(it.categoryId.toString()) })
        } else if (project.promotionStyle == 1) {
            //固定搭配：每个明细商品都必须存在且数量足够
            for (detail in project.details) {
                // Only the first bill line with this standardId is checked and used, so it alone
                // must hold one full set.
                val matchProdList = noPromotionProdList.filter { it.standardId == detail.productStandardId }
                if (matchProdList.isEmpty()) {
                    return true
                }
                if (matchProdList.first().qty < detail.qty) {
                    return true
                }
                targetProductList.add(matchProdList.first())
            }
        } else {
            //自选搭配
            if (project.chooseNumber <= 0) {
                return true
            }
            // A product is added once for each detail carrying its standardId.
            for (product in noPromotionProdList) {
                for (detail in project.details) {
                    if (product.standardId == detail.productStandardId) {
                        targetProductList.add(product)
                    }
                }
            }
        }
        return false
    }

    /**
     * 处理固定搭配
     */
    private fun dealFixationCombinationProduct(
        project: DbCombinationProject,
        targetProductList: ArrayList<DbScProduct>,
        newProductList: ArrayList<DbScProduct>,
        dbScBill: DbScBill
    ) {
        //计算可组成的套数（所有搭配商品中的最小倍数）
        var basicMultiple = 0//最小一倍
        for (busSetDetail in project.details) {
            //匹配搭配明细的商品
            val matchProdList = targetProductList.filter { it.standardId == busSetDetail.productStandardId }
            if (matchProdList.isEmpty()) {
                continue
            }
            //先不做空处理,如果有为0 的设置，此处报错，check 这个bug
            if (basicMultiple == 0) {
                // Fixed-style targets already hold at least one set each, so each ratio is at
                // least 1; 0 only marks that no ratio is taken yet. Example: A qty 5 per set 2
                // gives 2, B qty 3 per set 1 gives 3, so 2 sets.
                basicMultiple = div(matchProdList[0].qty, busSetDetail.qty, 2).toInt()
            } else {
                //取所有商品的最小值
                basicMultiple = min(div(matchProdList[0].qty, busSetDetail.qty, 2).toInt(), basicMultiple)
            }
        }
        //第一步： 根据设置搭配套数，取固定。修改  商品= 商品数量-设置套数所需的商品数量
        for (busSetDetail in project.details) {
            //匹配搭配明细的商品
            val matchProdList = targetProductList.filter { it.standardId == busSetDetail.productStandardId }
            if (matchProdList.isEmpty()) {
                continue
            }
            val matchProduct = matchProdList[0]
            //新商品数量=设置数量*套数
            val newProductQtySum = mul(busSetDetail.qty, basicMultiple.toDouble(), 3)
            //复制商品，单独生成一个搭配商品
            val newProduct = matchProduct.clone().apply {
                productGuid = UUID.randomUUID().toString()//新的商品guid
                originalProductGuid = matchProduct.productGuid//记录原商品guid
                qty = newProductQtySum
                preferType = 5008
            }

            //新匹配金额加入商品，重新计算金额
            calScProductPriceNoSave(newProduct)
            newProductList.add(newProduct)
            //未匹配完的商品
            matchProduct.qty = sub(matchProduct.qty, newProductQtySum)
            if (matchProduct.qty == 0.0) {
                //匹配的商品数量相等，移除商品
                dbScBill.clientBillOrderDetailList.remove(matchProduct)
            } else {
                //重新计算原商品价格
                calScProductPriceNoSave(matchProduct)
            }
        }
        when (project.type) {
            //优惠方式：1 特价	2 折扣
            //处理搭配总金额，重新调整每个匹配上的商品，为多个套餐算
            1 -> {
                // The special price is per set: 30 over 2 sets gives 60 to share across the new
                // lines.
                val shareMoney = mul(project.specialPriceOrDiscount, basicMultiple.toDouble(), 2)
                //分摊到商品
                shareProductMoney(newProductList, shareMoney)

            }
            2 -> {
                // The setting is a percent: 85 becomes 0.85.
                val discount = div(project.specialPriceOrDiscount, 100.0, 2)
                //重新调整到商品价格
                newProductList.forEach {
                    exeDiscountNoSave(it, discount)
                }
            }
            else -> {
                //do nothing
            }
        }
    }
