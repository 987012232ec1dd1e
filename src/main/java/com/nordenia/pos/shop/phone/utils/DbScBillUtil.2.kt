package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.net.entity.BuyFullGiftCouponDetail
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.entity.CounterCardConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

fun buildCounterCardConsumeDbScBill(
	counterCardInfo: MemberCounterCardEntity,
	member: Member,
	result: CounterCardConsumeEntity,
	times: Int
): DbScBill {
	val currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		.format(Date(System.currentTimeMillis()))
	val billNumber = createBillNumber()
	// Return mode gives bill type 2; otherwise the bill is type 1.
	val billType = if (SettingManager.isReturnMode()) 2 else 1
	val billOrder = DbScBill(
		null,
		billNumber,
		billType,
		0,
		0,
		DataManager.getBindData()?.id,
		member.memberUser?.id,
		DataManager.getCurrentShift()?.shiftKey ?: "",
		currentTime,
		DataManager.getLoginUser()?.id ?: -1L,
		0.0,
		0.0,
		0.0,
		"【${member.personName}】计次卡消费【${counterCardInfo.name}】商品出库",
		null,
		member.personName,
		member.memberUser!!.cardNumber,
		DataManager.getLoginUser()?.name ?: "",
		member.counterCardRecordId,
		false,
		false,
		true,
		result.counterCardConsumeRecordId,
		null,
		0,
		6001,
		0.0,
		null
	)
	// The products below read billOrder.id, so the bill, built with a null id, must be inserted
	// before them.
	DbHelper.insert(billOrder)

	counterCardInfo.singleCounterCardProductStandardList.forEach { item ->
		val product = DbScProduct(
			null,
			billOrder.id,
			UUID.randomUUID().toString(),
			"",
			item.productId,
			item.productStandardId,
			"",
			item.productName,
			item.productCode,
			item.productStandardName,
			item.productCategoryId,
			item.productCategoryName,
			billOrder.billNumber,
			DataManager.getProductBusinessMan()?.id,
			DataManager.getProductBusinessMan()?.name ?: "",
			item.times.mul(times),
			0.0,
			9999.0,
			false,
			0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0.0,
			0L,
			false,
			1,
			item.productAttribute,
			item.isIsJoinMemberDiscount,
			item.isIsJoinProject,
			item.isIsAllowDiscount,
			item.isIsAllowGive,
			item.isIsAllowBargain,
			item.isIsAllowLabelPrint,
			item.brandId,
			item.isIsPoint,
			item.isIsDoublePoint,
			true,
			false,
			item.spec ?: "",
			"",
			"",
			0.0,
			0.0
		)
		DbHelper.insert(product)
	}
	return billOrder
}

/**
 * Each project is checked on its own, so one bill can earn coupons from several projects. Returns
 * an empty list when no line joins a project or no project remains.
 */
fun buildBuyFullGiftCouponList(
	dbScBill: DbScBill,
	member: Member?
): List<BuyFullGiftCouponDetail> {
	val result = mutableListOf<BuyFullGiftCouponDetail>()
	val joinProjectProductList = dbScBill.getClientBillOrderDetailList()
		.filter { it.isJoinProject }
		.toMutableList()
	if (joinProjectProductList.isEmpty()) {
		return result
	}
	val projectList = DbHelper.getAllBuyFullGiftCouponProject()
	filterBuyFullGiftCouponProjectList(
		member = member,
		projectList = projectList
	)
	// This check runs after filtering, so projects removed for this member count as none.
	if (projectList.isNullOrEmpty()) {
		return result
	}
	projectList.forEach { project ->
		// 筛选出符合条件的产品
		var matchedProducts = mutableListOf<DbScProduct>()
		// Branch order decides the scope: all-products wins over brand, brand over category, and
		// anything else is matched by standard id. Ids are compared as strings against the
		// project's id lists.
		when {
			// 适用范围：全部商品
			project!!.isAllProduct -> matchedProducts.addAll(joinProjectProductList)
			// 按品牌设置
			project.isSetBrand -> {
				val brandGroups = joinProjectProductList.groupBy { it.brandId }
				val matchedBrandIds = brandGroups.filterKeys { brandId ->
					project.productBrandIds.contains(brandId.toString())
				}
				if (matchedBrandIds.isNotEmpty()) {
					matchedBrandIds.values.forEach { sublist ->
						matchedProducts.addAll(sublist)
					}
				}
			}
			// 按分类设置
			project.isSetProductCategory -> {
				val categoryGroups = joinProjectProductList.groupBy { it.categoryId }
				categoryGroups.let { map ->
					val matchEntries = map.filterKeys { categoryId ->
						project.productCategoryIds.contains(categoryId.toString())
					}
					if (matchEntries.isNotEmpty()) {
						matchEntries.values.forEach { sublist ->
							matchedProducts.addAll(sublist)
						}
					}
				}
			}
			// 按规格设置
			else -> {
				matchedProducts.addAll(
					joinProjectProductList.filter { product ->
						project.standardIds.contains(product.standardId.toString())
					}
				)
			}
		}
		// 没有找到符合条件的商品
		if (matchedProducts.isEmpty()) {
			return@forEach
		}
		// 计算匹配商品的总数量和总金额
		var totalQty = 0.0
		var totalAmount = 0.0
		matchedProducts.forEach {
			totalQty = totalQty.add(it.qty)
			totalAmount = totalAmount.add(it.finalTotal)
		}
		// 检查满足条件
		val isSatisfied = when (project.promotionType) {
			1 -> totalQty >= project.qtyOrAmount
			2 -> totalAmount >= project.qtyOrAmount
			else -> false
		}
		if (!isSatisfied) {
			return@forEach
		}

		// 赠送券类型：0-全部赠送；1-随机赠送；
		when (project.giftsType) {
			// Random gifting adds exactly one detail per qualifying project. Null or empty details
			// add nothing.
			1 -> {
				if (!project.details.isNullOrEmpty()) {
					val detailIndex = project.details.indices.random()
					val selectedDetail = project.details[detailIndex]
					result.add(
						BuyFullGiftCouponDetail(
							selectedDetail.detailId,
							selectedDetail.projectId,
							selectedDetail.couponId,
							selectedDetail.qty
						)
					)
				}
			}

			0 -> {
				project.details?.forEach { detail ->
					result.add(
						BuyFullGiftCouponDetail(
							detail.detailId,
							detail.projectId,
							detail.couponId,
							detail.qty
						)
					)
				}
			}
		}
	}
	return result
}
