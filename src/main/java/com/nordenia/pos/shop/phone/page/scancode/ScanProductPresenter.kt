/*
 * Turns a scanned code or a serial number into selectable product models for the view, and writes
 * a chosen product into the shopping-cart bill. queryProduct reads the local database by standard
 * barcode and, if the code matches the configured scale-barcode prefix and length, also parses it
 * as a scale barcode through addScanCodeSelectProductModel. queryProductBySN asks the server for a
 * product id and then builds the model from the local database. addProductToSc and
 * addWeightTransmitProductToSc build a DbScProduct and insert it, or merge it into the last line.
 * Each then recalculates the bill from its stored copy and notifies the view.
 */
package com.nordenia.pos.shop.phone.page.scancode

import com.nordenia.pos.shop.net.entity.PublicSetting
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.calculate.getLowestPriceProject
import com.nordenia.pos.shop.phone.calculate.calScBillPrice
import com.nordenia.pos.shop.phone.calculate.calScProductPrice
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.SerialDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import java.util.UUID

/**
 * Keeps no state of its own; every query reads settings and business scope fresh from DbHelper,
 * and every result is pushed back through view.
 */
class ScanProductPresenter(override var view: ScanProductContract.View) :
        ScanProductContract.Presenter {

    /**
     * Collects every match for one scan into a single list and reports it once at the end, so a
     * code that is both a standard barcode and a valid scale barcode yields entries from both
     * paths.
     */
    override fun queryProduct(scanCode: String) {
        val resultList = ArrayList<WeightTransmitProductModel>()
        // 是否启用营销中心
        val businessScopeList = DbHelper.getBusinessScope()
        // An empty business-scope list means no filtering. Otherwise only the first entry's
        // isActive decides whether the list works as an allow-list (true) or a deny-list (false).
        val isEnableBusinessScope = if (businessScopeList.isEmpty()) {
            true
        } else {
            businessScopeList[0].isActive
        }
        // 根据条码查询标准条码
        val standardBarCodeList = DbHelper.getStandardBarCode(scanCode)
        // One barcode can map to several standards, so each one is checked on its own; a standard
        // id with no stored standard is skipped.
        if (standardBarCodeList.isNotEmpty()) {
            for (standardBarCode in standardBarCodeList) {
                val productStandard =
                        DbHelper.getStandardById(standardBarCode.baseProductStandardId) ?: continue
                val businessScope = businessScopeList.firstOrNull {
                    it.productStandardId == productStandard.id
                }
                // With an active scope, a standard without a scope entry is dropped; with an
                // inactive scope, a standard that has an entry is dropped. For example, if entries
                // exist only for standards 5 and 6 and the first entry is active, a scan hitting
                // standard 7 is filtered out.
                if (businessScopeList.isNotEmpty()) {
                    if (isEnableBusinessScope) {
                        if (businessScope == null) continue
                    } else {
                        if (businessScope != null) continue
                    }
                }
                // A standard whose product row is missing adds nothing. A plain barcode match is
                // always quantity 1 at the standard's retail price, with priceModel 1.
                val product = DbHelper.getProductById(productStandard.productId)
                if (product != null) {
                    val selectProductModel = WeightTransmitProductModel(
                            productId = product.id,
                            productName = product.name,
                            standardId = productStandard.id,
                            standardName = productStandard.standardName,
                            categoryId = product.productCategoryId,
                            price = productStandard.retailPrice,
                            qty = 1.0,
                            totalMoney = productStandard.retailPrice,
                            priceModel = 1,
                            isHide = product.isHide || productStandard.isHide,
                            isSelected = false,
                            is18WeightProduct = false,
                            isEnableSerialNumber = product.isEnableSerialNumber
                    )
                    // Plain barcode matches never set is18WeightProduct, so they go through the
                    // normal price project in the add methods.
                    resultList.add(selectProductModel)
                }
            }
        }
        // 判断传过来的二维码是否符合电子秤二维码规则
        val contains =
                DbHelper.getSettingByName("ElectronicCodeNum")
        // The prefix check uses the setting value as text, so the whole setting value must match
        // the start of the code, digit for digit.
        if (contains != null &&
                scanCode.startsWith(contains.value.toString())) {
            val barCodeFormat = DbHelper.getSettingByName("BarCodeFormat")
            // Only lengths 13, 18 and 20 are parsed; each format below also requires its own
            // length, so a format and length that do not agree add nothing and raise no error.
            if (barCodeFormat != null && (scanCode.length == 13 ||
                            scanCode.length == 18 || scanCode.length == 20)) {
                try {
                    val electronicCode =
                            DbHelper.getSettingByName("ElectronicCode")
                    // This value is the start index of the product code, so the product code is
                    // the characters from that index up to index 7. With the default of 1, the
                    // product code is characters 1 to 6. A value above 7 throws and is caught
                    // below.
                    val electronicCodeValue = electronicCode?.value ?: 1
                    // Formats 1 and 2 share the 18-character layout and differ only in whether
                    // weight or money comes first. Format 3 carries only weight, format 4 only
                    // money, and format 5 uses six-digit money and weight fields in a 20-character
                    // code.
                    when (barCodeFormat.value) {
                        // 格式一：[前缀][商品码][条码重量][条码金额][校验码]
                        1 -> {
                            // 前缀+商品码共7位-条码重量5位-条码金额5位-校验码1位
                            if (scanCode.length == 18) {
                                // UseBarCodePrice equal to 1 decides two things together: whether
                                // the barcode amount is kept, and whether the line is flagged to
                                // bypass price projects later.
                                val barCodePrice =
                                        DbHelper.getSettingByName("UseBarCodePrice")
                                // 商品码
                                val productCode =
                                        scanCode.substring(electronicCodeValue, 7)
                                // 条码重量
                                val weight =
                                        scanCode.substring(7, 12)
                                // 条码金额
                                val price =
                                        scanCode.substring(12, 17)
                                // Weight digits are read as thousandths and money digits as
                                // hundredths. For example, weight digits 01250 become 1.25 and
                                // money digits 00375 become 3.75; with the amount kept and the
                                // product not in pricing mode 3, the unit price becomes 3.75 /
                                // 1.25 = 3.00.
                                addScanCodeSelectProductModel(
                                        productCode, resultList,
                                        // 条码重量
                                        div(weight.toDouble(), 1000.0, 3),
                                        // 是否支持金额
                                        div(price.toDouble(), 100.0, 2).takeIf {
                                            // When UseBarCodePrice is not 1, null is passed for
                                            // the amount, so the unit price falls back to the
                                            // standard's retail price and the total is weight
                                            // times price.
                                            barCodePrice != null && barCodePrice.value == 1
                                        },
                                        barCodePrice != null && barCodePrice.value == 1
                                )
                            }
                        }
                        // 格式二：[前缀][商品码][条码金额][条码重量][校验码]
                        2 -> {
                            // 前缀+商品码共7位-条码金额5位-条码重量5位-校验码1位
                            if (scanCode.length == 18) {
                                val barCodePrice =
                                        DbHelper.getSettingByName("UseBarCodePrice")
                                // 商品码
                                val productCode =
                                        scanCode.substring(electronicCodeValue, 7)
                                // 条码金额
                                val price =
                                        scanCode.substring(7, 12)
                                // 条码重量
                                val weight =
                                        scanCode.substring(12, 17)
                                // Same rules as format 1, only with the money field at 7..11 and
                                // the weight field at 12..16.
                                addScanCodeSelectProductModel(
                                        productCode, resultList,
                                        div(weight.toDouble(), 1000.0, 3),
                                        // 是否支持金额
                                        div(price.toDouble(), 100.0, 2).takeIf {
                                            barCodePrice != null && barCodePrice.value == 1
                                        },
                                        barCodePrice != null && barCodePrice.value == 1
                                )
                            }
                        }
                        // 格式三：[前缀][商品码][条码重量][校验码]
                        3 -> {
                            // 前缀+商品码共7位-条码重量5位-校验码1位
                            if (scanCode.length == 13) {
                                // 商品码
                                val productCode =
                                        scanCode.substring(electronicCodeValue, 7)
                                // 条码重量
                                val weight =
                                        scanCode.substring(7, 12)
                                // No amount is passed here, so the total is derived as weight
                                // times retail price, and the line is never flagged to skip price
                                // projects.
                                addScanCodeSelectProductModel(
                                        productCode, resultList,
                                        // 条码重量
                                        div(weight.toDouble(), 1000.0, 3),
                                        null, false
                                )
                            }
                        }
                        // 格式四：[前缀][商品码][条码金额][校验码]
                        4 -> {
                            // 前缀+商品码共7位-条码金额5位-校验码1位
                            if (scanCode.length == 13) {
                                // 商品码
                                val productCode =
                                        scanCode.substring(electronicCodeValue, 7)
                                // 条码金额
                                val price =
                                        scanCode.substring(7, 12)
                                // With only money, quantity is derived as amount divided by retail
                                // price. For example, digits 01500 give 15.00, and a retail price
                                // of 5.00 gives a quantity of 3.000.
                                addScanCodeSelectProductModel(
                                        productCode, resultList,
                                        null,
                                        // 条码金额
                                        div(price.toDouble(), 100.0, 2),
                                        false
                                )
                            }
                        }
                        // 格式五：[前缀][商品码][条码金额][条码重量][校验码]
                        5 -> {
                            // 前缀+商品码共7位-条码金额6位-条码重量6位-校验码1位
                            if (scanCode.length == 20) {
                                // 商品码
                                val productCode =
                                        scanCode.substring(electronicCodeValue, 7)
                                // 条码金额
                                val price =
                                        scanCode.substring(7, 13)
                                // 条码重量
                                val weight =
                                        scanCode.substring(13, 19)
                                // Format 5 always keeps the barcode amount and always flags the
                                // line to skip price projects, regardless of UseBarCodePrice.
                                addScanCodeSelectProductModel(
                                        productCode, resultList,
                                        // 条码重量
                                        div(weight.toDouble(), 1000.0, 3),
                                        // 条码金额
                                        div(price.toDouble(), 100.0, 2),
                                        true
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any parse or lookup failure, such as non-digit characters in a numeric field
                    // or a bad start index, is logged and reported. The models already collected
                    // from the standard-barcode path are still delivered below.
                    e.printStackTrace()
                    e.sendCrashReport()
                }
            }
        }
        // Called even when the list is empty, so the view always gets exactly one answer per scan.
        view.queryProductSuccess(resultList)
    }

    /**
     * This call is asynchronous and tied to the view's lifecycle owner, so the result arrives
     * later through querySerialNumberProductSuccess rather than as a return value.
     */
    override fun queryProductBySN(serialNumber: String) {
        SerialDataSource.getInstance()
                .getProductIdBySequenceNumber(view.lifecycleOwner, serialNumber,
                        object : HttpObserver<Long>() {
                            // Every branch below ends in exactly one
                            // querySerialNumberProductSuccess call, passing null for an unknown
                            // product, a missing base standard or a scope rejection, so the view
                            // can always leave its waiting state.
                            override fun onResult(result: Long) {
                                val product = DbHelper.getProductById(result)
                                if (product != null) {
                                    // 基本单位规格
                                    val standard = product.standards.firstOrNull { it.standardRelation == 1.0 }
                                    if (standard == null) {
                                        view.querySerialNumberProductSuccess(null)
                                        return
                                    }
                                    // 是否启用营销中心
                                    val businessScopeList = DbHelper.getBusinessScope()
                                    // The scope is read again inside the callback, so it reflects
                                    // the database at the time the response arrives. The
                                    // allow/deny rule is the same as in queryProduct.
                                    val isEnableBusinessScope = if (businessScopeList.isEmpty()) {
                                        true
                                    } else {
                                        businessScopeList[0].isActive
                                    }
                                    val businessScope = businessScopeList.firstOrNull {
                                        it.productStandardId == standard.id
                                    }
                                    if (businessScopeList.isNotEmpty()) {
                                        if (isEnableBusinessScope) {
                                            if (businessScope == null) {
                                                view.querySerialNumberProductSuccess(null)
                                                return
                                            }
                                        } else {
                                            if (businessScope != null) {
                                                view.querySerialNumberProductSuccess(null)
                                                return
                                            }
                                        }
                                    }
                                    // The model carries the scanned serial number, which later
                                    // keeps addProductToSc from merging this line into an earlier
                                    // one.
                                    view.querySerialNumberProductSuccess(WeightTransmitProductModel(
                                            productId = product.id,
                                            productName = product.name,
                                            standardId = standard.id,
                                            standardName = standard.standardName,
                                            categoryId = product.productCategoryId,
                                            price = standard.retailPrice,
                                            qty = 1.0,
                                            totalMoney = standard.retailPrice,
                                            priceModel = 1,
                                            isHide = product.isHide || standard.isHide,
                                            isSelected = false,
                                            serialNumber = serialNumber,
                                            is18WeightProduct = false
                                    ))
                                } else {
                                    view.querySerialNumberProductSuccess(null)
                                }
                            }

                            // Network or server errors are reported as text and turned into a null
                            // result, so the view treats them like "product not found".
                            override fun onError(errorCode: Int, message: String) {
                                "ScanProductPresenter queryProductBySN errorMessage : $message".sendCrashReport()
                                view.querySerialNumberProductSuccess(null)
                            }

                        })
    }

    /**
     * 电子称等扫码的商品，处理成扫码选择的商品，如果该商品在营销中心中不存在则不显示
     */
    @Throws(IllegalAccessException::class)
    private fun addScanCodeSelectProductModel(
            transmitProductCode: String,
            resultList: ArrayList<WeightTransmitProductModel>,
            qty: Double?,
            totalMoney: Double?,
            is18WeightProduct: Boolean) {
        // 是否启用标准码或者基础码，而不是通过商品码来转发到pos扫码页面
        val barCodeSettingEnable =
                DbHelper.getSettingByName("BarCodeSetting")
        // 是否启用营销中心
        val businessScopeList = DbHelper.getBusinessScope()
        // Scope and barcode settings are re-read for every call, so each parsed scale code is
        // checked against the current configuration.
        val isEnableBusinessScope = if (businessScopeList.isEmpty()) {
            true
        } else {
            businessScopeList[0].isActive
        }
        // BarCodeSetting equal to 2 makes the product code found in the scale barcode be looked up
        // as a standard barcode, which can match several standards. Any other value, or no
        // setting, looks it up as a product code and uses only that product's base standard.
        if (barCodeSettingEnable != null && barCodeSettingEnable.value == 2) {
            // 扫码的是标准码或者基础码，一条码可以对应多个标准规格
            val standardBarCodeList = DbHelper.getStandardBarCode(transmitProductCode)
            // An empty lookup simply adds nothing, and the caller still reports whatever else it
            // collected.
            if (standardBarCodeList.isNotEmpty()) {
                for (standardBarCode in standardBarCodeList) {
                    val productStandard =
                            DbHelper.getStandardById(standardBarCode.baseProductStandardId)
                                    ?: continue
                    // Standards whose product row is missing are skipped, just like standards that
                    // are missing themselves.
                    val product = DbHelper.getProductById(productStandard.productId) ?: continue
                    val businessScope = businessScopeList.firstOrNull {
                        it.productStandardId == productStandard.id
                    }
                    if (businessScopeList.isNotEmpty()) {
                        if (isEnableBusinessScope) {
                            if (businessScope == null) continue
                        } else {
                            if (businessScope != null) continue
                        }
                    }
                    // In this branch, products with pricingMode 1 are never added from a scale
                    // barcode. The product-code branch below has no such check.
                    if (product.pricingMode != 1) {
                        // For pricingMode 3 the weight is scaled by 1000 before use. For example,
                        // 1.25 becomes 1250.0, and that scaled figure is what any unit price is
                        // divided by.
                        val itemNum = if (product.pricingMode == 3
                                && qty != null) {
                            // 称重的条码传过来是千克数，处理成克数
                            mul(qty, 1000.0, 3)
                        } else {
                            qty
                        }
                        // 如果条码带有金额 单价就等于 金额/重量
                        val itemUnitPrice = if (totalMoney != null && itemNum != null) {
                            // When the code carries both weight and money, the unit price comes
                            // from the barcode and not from the stored retail price, so price
                            // changes in the database do not affect such a line.
                            div(totalMoney, itemNum, 2)
                        } else {
                            productStandard.retailPrice
                        }
                        // Exactly one of qty and totalMoney is derived when the other is missing.
                        // Weight only gives total = weight × unit price; money only gives qty =
                        // money / unit price. priceModel 2 marks the line as coming from a scale
                        // code.
                        val selectProductModel = WeightTransmitProductModel(
                                productId = product.id,
                                productName = product.name,
                                standardId = productStandard.id,
                                standardName = productStandard.standardName,
                                categoryId = product.productCategoryId,
                                price = itemUnitPrice,
                                qty = itemNum ?: div(totalMoney
                                        ?: 0.0, itemUnitPrice, 3),
                                totalMoney = totalMoney ?: mul((itemNum
                                        ?: 0.0), itemUnitPrice, 2),
                                priceModel = 2,
                                isHide = product.isHide || productStandard.isHide,
                                is18WeightProduct = is18WeightProduct,
                                isSelected = false
                        )
                        // Several standards for one code each add their own model, so the view may
                        // need to let the cashier pick one.
                        resultList.add(selectProductModel)
                    }
                }
            }
        } else {
            // 扫码的是商品码
            val product = DbHelper.getProductByCode(transmitProductCode)
            // An unknown product code adds nothing. Unlike the branch above, there is no
            // pricingMode 1 exclusion here.
            if (product != null) {
                val standard = DbHelper.getStandardByProductId(product.id)
                if (standard.isEmpty()) return
                // Only the first standard with standardRelation 1.0 is used. A product with no
                // standards, or with no base standard, returns without adding anything.
                val baseStandard = standard.filter { it.standardRelation == 1.0 }
                if (baseStandard.isEmpty()) return
                val productStandard = baseStandard[0]
                val businessScope = businessScopeList.firstOrNull {
                    it.productStandardId == productStandard.id
                }
                // Here a scope rejection returns at once, because this branch produces at most one
                // model.
                if (businessScopeList.isNotEmpty()) {
                    if (isEnableBusinessScope) {
                        if (businessScope == null) return
                    } else {
                        if (businessScope != null) return
                    }
                }
                // This is the same weight scaling rule as in the standard-barcode branch, applied
                // to the single base standard.
                val itemNum = if (product.pricingMode == 3
                        && qty != null) {
                    // 称重的条码传过来是千克数，处理成克数
                    mul(qty, 1000.0, 3)
                } else {
                    qty
                }
                // 如果条码带有金额 单价就等于 金额/重量
                val itemUnitPrice = if (totalMoney != null && itemNum != null) {
                    // As above, a barcode amount overrides the retail price by dividing it by the
                    // possibly scaled quantity.
                    div(totalMoney, itemNum, 2)
                } else {
                    productStandard.retailPrice
                }
                // The fields are built exactly as in the other branch, so both lookup modes give
                // models that addWeightTransmitProductToSc handles the same way.
                val selectProductModel = WeightTransmitProductModel(
                        productId = product.id,
                        productName = product.name,
                        standardId = productStandard.id,
                        standardName = productStandard.standardName,
                        categoryId = product.productCategoryId,
                        price = itemUnitPrice,
                        qty = itemNum ?: div(totalMoney
                                ?: 0.0, itemUnitPrice, 3),
                        totalMoney = totalMoney ?: mul((itemNum
                                ?: 0.0), itemUnitPrice, 2),
                        priceModel = 2,
                        isHide = product.isHide || productStandard.isHide,
                        is18WeightProduct = is18WeightProduct,
                        isSelected = false
                )
                resultList.add(selectProductModel)
            }
        }
    }

    /**
     * Adds a product picked by ids; a missing product or standard returns silently, without
     * calling the view.
     */
    override fun addProductToSc(productId: Long, standardId: Long,
                                qty: Double, dbScBill: DbScBill,
                                member: Member?, serialNumber: String) {
        // Both lookups must succeed before anything is written, so a failed lookup leaves the bill
        // untouched.
        val product = DbHelper.getProductById(productId) ?: return
        val productStandard = DbHelper.getStandardById(standardId) ?: return
        // The price project is chosen from the retail price and the five member prices, given the
        // member and the current bill. The first Triple element is the unit price used for line
        // totals; the second and third are stored on the line as they are.
        val projectResult = getLowestPriceProject(
                product.productCategoryId, product.id,
                productStandard.id, productStandard.retailPrice,
                listOf(
                        productStandard.memberPrice,
                        productStandard.memberPrice2,
                        productStandard.memberPrice3,
                        productStandard.memberPrice4,
                        productStandard.memberPrice5
                ),
                member, true,
                true,
                dbScBill
        )
        // A missing category only leaves the category name empty; it does not stop the add.
        val category = DbHelper.getProductCategory(product.productCategoryId)
        // 生成购物车信息
        val dbScProduct = DbScProduct(
                null,
                dbScBill.id,
                UUID.randomUUID().toString(),
                "",
                productId,
                standardId,
                "",
                product.name,
                product.code,
                productStandard.standardName,
                product.productCategoryId,
                category?.name ?: "",
                dbScBill.billNumber,
                DataManager.getProductBusinessMan()?.id,
                DataManager.getProductBusinessMan()?.name
                        ?: "",
                qty,
                0.0,
                9999.0,
                false,
                projectResult.second,
                productStandard.memberPrice,
                productStandard.memberPrice2,
                productStandard.memberPrice3,
                productStandard.memberPrice4,
                productStandard.memberPrice5,
                productStandard.retailPrice,
                productStandard.retailPrice,
                projectResult.first,
                mul(productStandard.retailPrice, qty, 2),
                sub(mul(productStandard.retailPrice, qty, 2),
                        mul(projectResult.first, qty, 2)),
                mul(projectResult.first, qty, 2),
                0.0,
                projectResult.third,
                false,
                1,
                product.productAttribute,
                product.isJoinMemberDiscount,
                product.isJoinProject,
                product.isAllowDiscount,
                product.isAllowGive,
                product.isAllowBargain,
                product.isAllowLabelPrint,
                product.brandId,
                product.isPoint,
                product.isDoublePoint,
                product.isAllowPointDeduction,
                false,
                product.spec ?: "",
                product.model ?: "",
                serialNumber,
                0.0,
                0.0
        )
        // 校验是否需要合并，如果需要合并商品数量等于旧商品数量加上新商品数量
        val configSetting:PublicSetting? = DataManager.getPublicSetting()
        // 全局配置是否允许商品合并
        val fgpEnableMergeScProd = configSetting?.enableMergeScProd ?: true
        // With no public setting, merging defaults to on.
        if (fgpEnableMergeScProd) {
            // Only the most recent line is a merge candidate, so the same product scanned again
            // after another product creates a new line.
            val scProductList = dbScBill.clientBillOrderDetailList
            if (!scProductList.isNullOrEmpty()) {
                // 最新一条记录
                val lastScProduct = scProductList.last()
                // A merge needs the same product, standard, final price, prefer type, project and
                // product type, and the new line must have no serial number. Serial-tracked items
                // therefore always get their own line.
                if (productId == lastScProduct.productId &&
                        standardId == lastScProduct.standardId &&
                        dbScProduct.finalPrice == lastScProduct.finalPrice &&
                        dbScProduct.preferType == lastScProduct.preferType &&
                        dbScProduct.projectId == lastScProduct.projectId &&
                        dbScProduct.productType == lastScProduct.productType &&
                        dbScProduct.serialNumber.isEmpty()) {
                    // The existing line keeps its id and is updated in place, and its salesperson
                    // is replaced with the current one.
                    lastScProduct.qty = add(lastScProduct.qty, qty)
                    lastScProduct.businessManId =
                            DataManager.getProductBusinessMan()?.id
                    lastScProduct.businessManName = DataManager.getProductBusinessMan()?.name
                            ?: ""
                    // The line totals are recalculated from the new quantity before saving, so the
                    // stored amounts match the merged quantity.
                    calScProductPrice(lastScProduct)
                    DbHelper.saveDbScProduct(lastScProduct)
                    // The bill is re-read by bill number so its totals include the saved line. If
                    // the lookup fails, the passed-in bill is recalculated instead.
                    val productBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
                    calScBillPrice(productBill)
                    view.addProductSuccess()
                    return
                }
            }
        }
        // When no merge happens, the freshly built line is inserted with a new random id.
        DbHelper.insert(dbScProduct)
        // This recalculation happens after the insert for the same reason as in the merge path:
        // the totals must include the new line.
        val productBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
        calScBillPrice(productBill)
        view.addProductSuccess()
    }

    /**
     * Adds a model from a scale barcode or a serial scan. Unlike addProductToSc, it never merges
     * and always inserts a new line.
     */
    override fun addWeightTransmitProductToSc(selectProductModel: WeightTransmitProductModel, dbScBill: DbScBill, member: Member?) {
        val product = DbHelper.getProductById(selectProductModel.productId) ?: return
        val productStandard = DbHelper.getStandardById(selectProductModel.standardId) ?: return
        // Lines flagged to bypass price projects keep the barcode unit price with a zero prefer
        // type and a zero project id. All other lines still go through the lowest-price lookup.
        val projectResult =
                if (selectProductModel.is18WeightProduct) {
                    // 直接使用条码计算出的单价，不参与价格方案
                    Triple(selectProductModel.price, 0, 0L)
                } else {
                    // 获取该商品最低价格和所参与的价格类型
                    getLowestPriceProject(
                            product.productCategoryId, product.id,
                            productStandard.id, productStandard.retailPrice,
                            listOf(
                                    productStandard.memberPrice,
                                    productStandard.memberPrice2,
                                    productStandard.memberPrice3,
                                    productStandard.memberPrice4,
                                    productStandard.memberPrice5
                            ),
                            member, true,
                            true,
                            dbScBill
                    )
                }
        // The amount fields differ from addProductToSc. The line total is the model's totalMoney,
        // for example 3.75 from a barcode, while the final amount is the project price times qty.
        // The discount is the difference between the two.
        val category = DbHelper.getProductCategory(product.productCategoryId)
        // 生成购物车信息
        val dbScProduct = DbScProduct(
                null,
                dbScBill.id,
                UUID.randomUUID().toString(),
                "",
                selectProductModel.productId,
                selectProductModel.standardId,
                "",
                product.name,
                product.code,
                productStandard.standardName,
                product.productCategoryId,
                category?.name ?: "",
                dbScBill.billNumber,
                DataManager.getProductBusinessMan()?.id,
                DataManager.getProductBusinessMan()?.name
                        ?: "",
                selectProductModel.qty,
                0.0,
                9999.0,
                false,
                projectResult.second,
                productStandard.memberPrice,
                productStandard.memberPrice2,
                productStandard.memberPrice3,
                productStandard.memberPrice4,
                productStandard.memberPrice5,
                productStandard.retailPrice,
                selectProductModel.price,
                projectResult.first,
                selectProductModel.totalMoney,
                sub(selectProductModel.totalMoney, mul(projectResult.first, selectProductModel.qty, 2)),
                mul(projectResult.first, selectProductModel.qty, 2),
                0.0,
                projectResult.third,
                false,
                2,
                product.productAttribute,
                if (selectProductModel.is18WeightProduct) false else product.isJoinMemberDiscount,
                if (selectProductModel.is18WeightProduct) false else product.isJoinProject,
                if (selectProductModel.is18WeightProduct) false else product.isAllowDiscount,
                product.isAllowGive,
                if (selectProductModel.is18WeightProduct) false else product.isAllowBargain,
                product.isAllowLabelPrint,
                product.brandId,
                product.isPoint,
                product.isDoublePoint,
                product.isAllowPointDeduction,
                selectProductModel.is18WeightProduct,
                product.spec ?: "",
                product.model ?: "",
                "",
                0.0,
                0.0
        )
        // An inserted line keeps the flags passed in. For flagged lines, member discount, project,
        // discount and bargain are forced off, so later bill calculations should not reprice them.
        DbHelper.insert(dbScProduct)
        // The bill is re-read after the insert so its totals include this line, falling back to
        // the passed-in bill when it is not found.
        val productBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
        calScBillPrice(productBill)
        view.addProductSuccess()
    }
}
