package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.adapter.model.BuyGiftDetailModel
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.net.entity.Member

/**
 * Builds one automatic full-reduce pay detail for each project whose threshold is met by its
 * matching lines.
 */
fun buildAutoFullReducePromotion(dbScBill: DbScBill, member: Member?): List<DbScBillPayDetail> {
    val payWay = DbHelper.getPaymentWayByCode("YH002")
    val payDetailList: MutableList<DbScBillPayDetail> = mutableListOf()

    // Gift lines and lines not joining projects never count toward a threshold or receive a share.
    val filterSaleProductList = dbScBill.clientBillOrderDetailList.filter {
        !it.isGift && it.isJoinProject
    }

    // When no line qualifies, the project list is never read and the result is empty.
    if (filterSaleProductList.isEmpty()) {
        return payDetailList
    }

    val fullReduceProjectList = DbHelper.getAllFullReduceProject()
    filterFullReduceProjectList(member, fullReduceProjectList, true)

    if (!fullReduceProjectList.isNullOrEmpty()) {
        for (fullReduceProject in fullReduceProjectList) {
            // Matching scope is chosen in priority order: all products, then brand, then category,
            // then specific standards. The first flag that is set wins.
            val reduceProductList = mutableListOf<DbScProduct>()
            if (fullReduceProject.isAllProduct) {
                reduceProductList.addAll(filterSaleProductList)
            } else if (fullReduceProject.isSetBrand) {
                val groupProductList = filterSaleProductList.groupBy { it.brandId }
                val filterProductList = groupProductList.filterKeys {
                    fullReduceProject.productBrandIds.contains("$it")
                }

                if (filterProductList.isNotEmpty()) {
                    filterProductList.values.forEach {
                        reduceProductList.addAll(it)
                    }
                }
            } else if (fullReduceProject.isSetProductCategory) {
                val groupProductList = filterSaleProductList.groupBy { it.categoryId }
                val filterProductList = groupProductList.filterKeys {
                    fullReduceProject.productCategoryIds.contains("$it")
                }

                if (filterProductList.isNotEmpty()) {
                    filterProductList.values.forEach {
                        reduceProductList.addAll(it)
                    }
                }
            } else {
                reduceProductList.addAll(filterSaleProductList.filter {
                    fullReduceProject.standardIds.contains("${it.standardId}")
                })
            }

            var totalFinalTotal = 0.0
            reduceProductList.forEach {
                totalFinalTotal = add(totalFinalTotal, it.finalTotal)
            }
            // highest threshold first, so the first match is the best tier
            if (fullReduceProject.details.size > 1) {
                fullReduceProject.details.sortByDescending { it.reductionCondition }
            }

            // Only the first tier that the total reaches applies. This relies on the descending
            // sort above, so each project yields at most one pay detail.
            parse@ for (bulkReduceDetail in fullReduceProject.details) {
                if (totalFinalTotal >= bulkReduceDetail.reductionCondition) {
                    val autoDiscountDetail = DbScBillPayDetail()
                    autoDiscountDetail.billNumber = dbScBill.billNumber
                    // If no YH002 payment way exists, the id and name stay null, but the code is
                    // still set.
                    autoDiscountDetail.paymentWayId = payWay?.id
                    autoDiscountDetail.paymentWayName = payWay?.name
                    autoDiscountDetail.paymentWayCode = "YH002"
                    autoDiscountDetail.projectMasterId = fullReduceProject.projectId
                    autoDiscountDetail.projectMasterName = fullReduceProject.name

                    if (fullReduceProject.fullReduceType == 1) {
                        autoDiscountDetail.amount = bulkReduceDetail.reductionAmount
                    } else {
                        // Any type other than 1 repeats the reduction for each whole multiple of
                        // the threshold. For example, a total of 250 with condition 100 and amount
                        // 20 gives 2 × 20 = 40, rounded to 2 decimals.
                        autoDiscountDetail.amount = mul(
                            (totalFinalTotal / bulkReduceDetail.reductionCondition).toInt(),
                            bulkReduceDetail.reductionAmount,
                            2
                        )
                    }

                    payDetailList.add(autoDiscountDetail)

                    // The discount is shared only over the lines that counted toward this
                    // project's threshold. Projects are evaluated independently, so a line matched
                    // by several projects can receive several shares.
                    sharePromotionMoney(reduceProductList, autoDiscountDetail.amount)
                    break@parse
                }
            }
        }
    }

    return payDetailList
}

private fun addGiftProductDetail(
    giftProject: DbBuyGiftProject,
    resultList: ArrayList<BuyGiftDetailModel>,
    multiple: Int
) {
    val previewGiftProjectModel = BuyGiftDetailModel(
        id = giftProject.projectId,
        name = giftProject.name,
        giveWay = giftProject.giveWay
    )
    // A project with no details adds nothing. Details whose standard or product cannot be found
    // are skipped, but the model is still added.
    if (!giftProject.details.isNullOrEmpty()) {
        for (giftDetail in giftProject.details) {
            val productStandard =
                DbHelper.getStandardById(standardId = giftDetail.productStandardId)
            if (productStandard != null) {
                val product =
                    DbHelper.getProductById(productStandard.productId)
                if (product != null) {
                    previewGiftProjectModel.prodDetailList.add(
                        GiftProdDetail(
                            projectId = giftDetail.projectId,
                            detailId = giftDetail.detailId,
                            prodCode = product.code,
                            prodId = product.id,
                            prodName = product.name,
                            standardId = productStandard.id,
                            standardName = productStandard.standardName,
                            retailPrice = productStandard.retailPrice,
                            priceMarkup = mul(
                                giftDetail.priceMarkup,
                                multiple.toDouble(),
                                2
                            ),
                            giftsNum = mul(
                                giftDetail.giftsNum,
                                multiple.toDouble(),
                                4
                            ),
                            select = false
                        )
                    )
                }
            }
        }
        resultList.add(previewGiftProjectModel)
    }
}

/**
 * Adds up each line's discountTotal into one pay detail per projectId. A projectId of 0 marks a
 * line without a promotion. Gift lines are left out here and valued separately below.
 */
fun buildProdBasePromotionPayDetail(dbScBill: DbScBill): List<DbScBillPayDetail> {
    // 商品的活动优惠支付方式
    val productPromotionPayDetail: HashMap<Long, DbScBillPayDetail> = HashMap()
    for (p in dbScBill.clientBillOrderDetailList) {
        if (p.projectId != 0L && !p.isGift) {
            if (productPromotionPayDetail.containsKey(p.projectId)) {
                productPromotionPayDetail[p.projectId]?.let {
                    it.amount = add(
                        productPromotionPayDetail[p.projectId]!!.amount,
                        p.discountTotal
                    )
                }
            } else {
                val payWay = DbHelper.getPaymentWayByCode("YH002")
                val auto = DbScBillPayDetail()
                auto.billNumber = dbScBill.billNumber
                auto.paymentWayId = payWay?.id
                auto.amount = p.discountTotal
                auto.paymentWayName = "优惠"
                auto.paymentWayCode = "YH002"
                auto.projectMasterId = p.projectId
                // Ids 1001 to 1003 get fixed names. Other ids are named from the project table
                // chosen by preferType. A preferType not listed leaves the name at its default,
                // and a missing project gives an empty name.
                when (p.projectId) {
                    1001L -> auto.projectMasterName = "手动折扣"
                    1002L -> auto.projectMasterName = "会员折扣"
                    1003L -> auto.projectMasterName = "会员特价"
                    else -> {
                        when (p.preferType) {
                            5001 -> auto.projectMasterName =
                                DbHelper.getMultipleSpecialPriceProjectById(p.projectId)
                                    .let {
                                        if (!it.isNullOrEmpty()) {
                                            it.first().name
                                        } else {
                                            ""
                                        }
                                    }

                            5002 -> auto.projectMasterName =
                                DbHelper.getSpecialPriceProjectById(p.projectId).let {
                                    if (!it.isNullOrEmpty()) {
                                        it.first().name
                                    } else {
                                        ""
                                    }
                                }

                            5003 -> auto.projectMasterName =
                                DbHelper.getDiscountProjectById(p.projectId).let { it?.name ?: "" }

                            5009 -> auto.projectMasterName =
                                DbHelper.getBuyFreeProjectById(p.projectId).let {
                                    if (!it.isNullOrEmpty()) {
                                        it.first().name
                                    } else {
                                        ""
                                    }
                                }

                            5007 -> auto.projectMasterName =
                                DbHelper.getBuyGiftProjectById(p.projectId).let {
                                    if (!it.isNullOrEmpty()) {
                                        it.first().name
                                    } else {
                                        ""
                                    }
                                }
                        }
                    }
                }

                productPromotionPayDetail[p.projectId] = auto
            }
        }
    }

    val promotionPayList: MutableList<DbScBillPayDetail> = mutableListOf()

    // Gifts are valued at their original total, since that full amount is given away.
    val giftTotal = dbScBill.clientBillOrderDetailList
        .asSequence()
        .filter { it.isGift }
        .sumByDouble { it.originalTotal }
    if (giftTotal > 0) {
        val payWay = DbHelper.getPaymentWayByCode("YH003")
        // Without a YH003 payment way, the gift value produces no pay detail at all.
        if (payWay != null) {
            val giftPayDetail = DbScBillPayDetail()
            giftPayDetail.billNumber = dbScBill.billNumber
            giftPayDetail.paymentWayId = payWay.id
            giftPayDetail.paymentWayName = payWay.name
            giftPayDetail.paymentWayCode = "YH003"
            giftPayDetail.amount = giftTotal
            promotionPayList.add(giftPayDetail)
        }
    }

    // The gift entry, if present, comes first. The order of project entries after it follows
    // HashMap iteration and is unspecified.
    if (productPromotionPayDetail.isNotEmpty()) {
        productPromotionPayDetail.forEach {
            promotionPayList.add(it.value)
        }
    }

    return promotionPayList
}
