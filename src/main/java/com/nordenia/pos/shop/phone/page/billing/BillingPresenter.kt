/*
 * Backs the phone POS billing screen: it reads categories and products from the local database,
 * builds cart rows (DbScProduct) for a bill (DbScBill), records payments, uploads the bill and
 * reports to BillingContract.View. A bill has to exist through createScBill first, because later
 * steps key on its id and billNumber. addProductToSc and addWeightTransmitProductToSc price a line
 * with getLowestPriceProject, insert or update it through DbHelper, re-read the bill by number,
 * run calScBillPrice and call view.refreshBillingSc. The pay methods write pay-detail rows, fix
 * totals, save and then post the bill, and each upload reply ends in one view.payFinished, either
 * directly or through getGiftCoupon.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.annotation.SuppressLint
import android.util.Log
import com.nordenia.pos.shop.net.entity.BuyFullGiftCouponDetail
import com.nordenia.pos.shop.net.entity.PublicSetting
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.adapter.model.BillPromotionPayDetails
import com.nordenia.pos.shop.phone.adapter.model.BillingProductCategoryModel
import com.nordenia.pos.shop.phone.adapter.model.BillingProductModel
import com.nordenia.pos.shop.phone.adapter.model.GiftProdDetail
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.calculate.getLowestPriceProject
import com.nordenia.pos.shop.phone.calculate.calScBillPrice
import com.nordenia.pos.shop.phone.calculate.calScBillPriceNoSave
import com.nordenia.pos.shop.phone.calculate.calScProductPrice
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.CouponDataSource
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.buildBuyFullGiftCouponList
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.dealGiftProduct
import com.nordenia.pos.shop.phone.utils.dealReturnBill
import com.nordenia.pos.shop.phone.utils.mergeSameScProduct
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Holds no state beyond the view and one constant. Every method reads shared singletons
 * (DataManager, SettingManager, DbHelper) and the bill passed in, and many of them change that
 * bill object in place.
 */
class BillingPresenter(override var view: BillingContract.View)
    : BillingContract.Presenter {

    /**
     * Sentinel id for the synthetic 全部商品 category. loadProductList drops its category condition
     * when it receives this value, so no real category may use it.
     */
    private val ALL_PRODUCT_CATEGORY_ID = -2L

    //加载 商品一级类目
    override fun loadProductCategoryList(): List<BillingProductCategoryModel> {
        //这里需要注意要 会有一级类目下没有商品的 是否要不显示
        val categoryList = arrayListOf<BillingProductCategoryModel>()
        // Prefers the category list cached in DataManager. The database is read only when that
        // cache is null or holds no data.
        val productCategory = DataManager.getProductCategory()
        // On the database path a category is kept only if DbHelper.getProductByCategoryId(id, 0,
        // 10) returns something, so categories without products are hidden. The cached path does
        // no such filtering and adds no all-products entry.
        if (productCategory?.data.isNullOrEmpty()) {//为空 从数据库拉取
            val productCategoryList = DbHelper.getProductCategoryList()
            if (!productCategoryList.isNullOrEmpty()) {
                // Runs one product lookup per category, so the cost grows with the number of
                // stored categories.
                productCategoryList.forEach {
                    //如果这个类别下没有产品，就不再显示这个分类
                    val productList = DbHelper.getProductByCategoryId(it.id, 0, 10)
                    if (!productList.isNullOrEmpty()) {
                        categoryList.add(BillingProductCategoryModel(it.id, it.name, false))
                    }
                }
            }
            // The all-products entry is prepended only when at least one real category survived,
            // so an empty database gives an empty list rather than a lone 全部商品 row.
            if (categoryList.isNotEmpty()) {
                categoryList.add(0, BillingProductCategoryModel(ALL_PRODUCT_CATEGORY_ID, "全部商品", false))
            }
        } else {//有数据 按数据排序
            // The null-or-empty test above guarantees data is present here, so the !! cannot fail.
            // Entries are ordered ascending by their sort field.
            categoryList.addAll(productCategory!!.data.sortedBy { it.sort })
        }
        return categoryList
    }

    /**
     * Queries one page of sellable standards on the IO scheduler and hands the result to the view
     * on the main thread. acheProductList is the accumulator: each page is appended to it, and the
     * whole list, not just the new page, goes to view.onLoadCategoryProduct. It therefore has to
     * be emptied before a different category is loaded, or the pages would mix.
     */
    @SuppressLint("CheckResult")
    //加载 出售商品 商品列表
    override fun loadProductList(categoryId: Long, page: Int, pageSize: Int, acheProductList: MutableList<BillingProductModel>) {
        var productCount = 0
        Observable.create<MutableList<BillingProductModel>> {
            val productList = mutableListOf<BillingProductModel>()

            // Business-scope rows act as an allow-list or a deny-list for standards, and only the
            // isActive flag of the first row decides which.
            val businessScope = DbHelper.getBusinessScope()

            val firstOrNull = businessScope.firstOrNull()

            // If the first row is active, only standards listed in the scope table are kept (IN).
            // If it is inactive, those standards are excluded (NOT IN).
            val inSQl = if (null != firstOrNull && firstOrNull.isActive) {
                "IN"
            } else {
                "NOT IN"
            }

            // With no scope rows the clause is empty and every standard passes.
            val scopeSql = if (null == firstOrNull) {
                ""
            } else {
                "and s._Id $inSQl (SELECT scope.Product_Standard_Id from Db_Business_Scope AS scope) "
            }

            // Joins product, standard and barcode rows and drops deleted, inactive or hidden
            // items. Grouping by standard id collapses a standard that has several barcodes into
            // one row. Paging uses an offset of page * pageSize: page 2 with pageSize 20 gives
            // LIMIT 40, 20, which is rows 41–60. ALL_PRODUCT_CATEGORY_ID leaves out the category
            // condition.
            val sql = "SELECT b.Bar_Code, p._Id as PRODUCT_ID, p.Code, p.Model, p.Name as PRODUCT_NAME, p.Pricing_Mode, p.Product_Category_Id, p.Img_Url, " +
                    "p.Spec, p.Is_Enable_Serial_Number, s._Id as STANDARD_ID, s.Standard_Name, s.Retail_Price " +
                    "FROM Db_Product as p JOIN Db_Product_Standard as s JOIN Db_Standard_Bar_Code as b " +
                    "WHERE p._Id = s.Product_Id and s._Id = b.Base_Product_Standard_Id " +
                    "and p.Is_Delete = 0 and p.Is_Active = 1 and p.Is_Hide = 0 and s.Is_Hide = 0 ${if (categoryId == ALL_PRODUCT_CATEGORY_ID) "" else "and p.Product_Category_Id = $categoryId "}$scopeSql" +
                    "group by s._Id,s.Product_Id order by p.sort LIMIT ${page * pageSize}, $pageSize"

            Log.e( "HR", sql)

            // The raw cursor bypasses the DAO mapping, so each column is read by the alias chosen
            // in the SELECT or by its table column name.
            val query = DbConnManager.instance.daoSession().database.rawQuery(sql, null)
            // Each cursor row becomes one BillingProductModel, and nullable text columns fall back
            // to empty strings.
            while (query.moveToNext()) {
                val productId = query.getLong(query.getColumnIndex("PRODUCT_ID"))
                val productName = query.getString(query.getColumnIndex("PRODUCT_NAME")) ?: ""
                val standardId = query.getLong(query.getColumnIndex("STANDARD_ID"))
                val standardName = query.getString(query.getColumnIndex("STANDARD_NAME")) ?: ""
                val productCategoryId = query.getLong(query.getColumnIndex("PRODUCT_CATEGORY_ID"))
                val retailPriceDouble = query.getDouble(query.getColumnIndex("RETAIL_PRICE"))
                val pricingMode = query.getInt(query.getColumnIndex("PRICING_MODE"))
                val imgUrl = query.getString(query.getColumnIndex("IMG_URL")) ?: ""
                val spec = query.getString(query.getColumnIndex("SPEC")) ?: ""
                val model = query.getString(query.getColumnIndex("MODEL")) ?: ""
                // The serial-number flag is stored as an integer, and only 1 counts as enabled.
                val enableSequenceNum = query.getInt(query.getColumnIndex("IS_ENABLE_SERIAL_NUMBER")) == 1

                val proModel = BillingProductModel(
                        productId,
                        productName,
                        standardId,
                        standardName,
                        productCategoryId,
                        retailPriceDouble,
                        pricingMode,
                        imgUrl,
                        spec,
                        model,
                        enableSequenceNum
                )
                productList.add(proModel)
            }
            // Emits the whole page as one list and completes. An empty page still emits an empty
            // list, so the view is called either way.
            it.onNext(productList)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<MutableList<BillingProductModel>> {
                    // Runs on the main thread because of observeOn above, so the shared list is
                    // changed on the same thread the view reads it from.
                    acheProductList.addAll(it)
                    view.onLoadCategoryProduct( categoryId, acheProductList, productCount)
                })
    }

    //加入条形码 商品到购物车
    override fun addWeightTransmitProductToSc(selectProductModel: WeightTransmitProductModel, dbScBill: DbScBill, member: Member?) {
        // Adds a WeightTransmitProductModel, the type searchProductByScanCode returns, to the bill
        // as a productType 2 row. If the product or standard row no longer exists, it returns
        // without refreshing the view.
        val dbProduct = DbHelper.getProductById(selectProductModel.productId) ?: return
        val dbProductStandard = DbHelper.getStandardById(selectProductModel.standardId) ?: return

        //计算商品价格 返回特价金额 特价类型 和 期限活动id
        val calProductPrice = if (selectProductModel.is18WeightProduct) {
            // When the barcode carried its own total (is18WeightProduct), the scanned unit price
            // is used as-is with preferType 0 and project 0, and every promotion lookup is
            // skipped.
            Triple(selectProductModel.price, 0, 0L)
        } else{
            val productCategoryId = dbProduct.productCategoryId
            val productId = dbProduct.id
            val productStandardId = dbProductStandard.id
            val retailPrice = dbProductStandard.retailPrice
            // The five member price tiers are passed in tier order beside the retail price. The
            // returned Triple holds the final unit price, preferType and project id, as
            // calBillWithCancelMember shows when it unpacks it.
            val memberPriceList = listOf(
                    dbProductStandard.memberPrice,
                    dbProductStandard.memberPrice2,
                    dbProductStandard.memberPrice3,
                    dbProductStandard.memberPrice4,
                    dbProductStandard.memberPrice5
            )
            // Both the base and member promotion switches are on for ordinary scale items.
            getLowestPriceProject(productCategoryId, productId, productStandardId, retailPrice, memberPriceList, member, isJoinBasePromotion = true, isJoinMemberPromotion = true, dbScBill = dbScBill)
        }
        // In the row below, the scanned unit price is the original price and the promotion result
        // is the final price. Example: qty 1.5 at price 17.0 gives an original total of 25.5, and
        // a promoted price of 15.0 gives a final total of 22.5 and a discount of 3.0. For
        // is18WeightProduct rows the member discount, promotion, discount and bargain flags are
        // forced false.
        val dbProductCategory = DbHelper.getProductCategory(dbProduct.productCategoryId)

        //表 : Db_SC_Product
        val dbScProduct = DbScProduct(
                null,
                dbScBill.id,
                UUID.randomUUID().toString(),
                "",
                selectProductModel.productId,
                selectProductModel.standardId,
                "",
                dbProduct.name,
                dbProduct.code,
                dbProductStandard.standardName,
                dbProduct.productCategoryId,
                dbProductCategory?.name ?: "",
                dbScBill.billNumber,
                DataManager.getProductBusinessMan()?.id,
                DataManager.getProductBusinessMan()?.name ?: "",
                selectProductModel.qty,
                0.0, //无折扣，没计算过
                9999.0,
                false,
                calProductPrice.second,

                dbProductStandard.memberPrice,
                dbProductStandard.memberPrice2,
                dbProductStandard.memberPrice3,
                dbProductStandard.memberPrice4,
                dbProductStandard.memberPrice5,

                dbProductStandard.retailPrice,
                selectProductModel.price,
                calProductPrice.first,
                mul(selectProductModel.qty, selectProductModel.price),
                sub(mul(selectProductModel.qty, selectProductModel.price), mul(calProductPrice.first, selectProductModel.qty, 2)),
                if (selectProductModel.is18WeightProduct) {
                    // Rows that carry their own total keep the barcode's totalMoney as their final
                    // total.
                    selectProductModel.totalMoney
                } else {
                    // Other scale rows take promoted unit price × qty as their final total.
                    mul(calProductPrice.first, selectProductModel.qty, 2)
                },
                0.0,

                calProductPrice.third,//促销活动 的 detialid
                false,
                2,//商品类型 :	1商品，2. 条码秤商品

                dbProduct.productAttribute,

                !selectProductModel.is18WeightProduct && dbProduct.isJoinMemberDiscount,//是否参与会员折扣
                !selectProductModel.is18WeightProduct && dbProduct.isJoinProject,//是否参与优惠
                !selectProductModel.is18WeightProduct && dbProduct.isAllowDiscount,//是否允许折扣
                dbProduct.isAllowGive,//是否允许赠送
                !selectProductModel.is18WeightProduct && dbProduct.isAllowBargain,//是否允许改价
                dbProduct.isAllowLabelPrint,
                dbProduct.brandId,
                dbProduct.isPoint,
                dbProduct.isDoublePoint,
                dbProduct.isAllowPointDeduction,
                selectProductModel.is18WeightProduct,
                dbProduct.spec ?: "",
                dbProduct.model ?: "",
                "",
                0.0,
                0.0
        )

        // Inserted straight away. Scale rows are never merged into existing lines, unlike rows
        // added through addProductToSc.
        DbHelper.insert(dbScProduct)

        //计算 保存 单
        val billNumber = dbScBill.billNumber
        // Re-reads the bill by its number so the totals are computed from stored rows. The passed
        // object is used only when the lookup returns null.
        val newScBill = DbHelper.getDbScBill(billNumber) ?: dbScBill
        // calScBillPrice recomputes the bill totals before the view is refreshed with the re-read
        // bill.
        calScBillPrice(newScBill)
        view.refreshBillingSc(newScBill)
    }

    //加入商品到购物车
    override fun addProductToSc(productId: Long, standardId: Long, qty: Double, dbScBill: DbScBill, member: Member?, serialNumber: String) {
        // Adds a normal catalogue item (productType 1). The row passes three stages in order: a
        // special-price quantity split, a merge into the last line, and a plain insert. The first
        // stage that applies ends the call.
        val dbProduct = DbHelper.getProductById(productId)
        val dbProductStandard = DbHelper.getStandardById(standardId)

        // Unknown product or standard ids end the call with no view refresh.
        if (null == dbProduct || null == dbProductStandard) {
            return
        }

        //计算商品价格 返回特价金额 特价类型 和 期限活动id
        val productCategoryId = dbProduct.productCategoryId
        val dbProductId = dbProduct.id
        val productStandardId = dbProductStandard.id
        val retailPrice = dbProductStandard.retailPrice
        val memberPriceList = listOf(
                dbProductStandard.memberPrice,
                dbProductStandard.memberPrice2,
                dbProductStandard.memberPrice3,
                dbProductStandard.memberPrice4,
                dbProductStandard.memberPrice5
        )
        // Unlike scale rows that carry their own total, these always go through the promotion
        // lookup.
        val calProductPrice = getLowestPriceProject(productCategoryId, dbProductId, productStandardId, retailPrice, memberPriceList, member, isJoinBasePromotion = true, isJoinMemberPromotion = true, dbScBill = dbScBill)

        // A missing category leaves the category name empty. In the row below, the totals start
        // from the standard's retail price: retail 10.0 × qty 3 gives 30.0, and a promoted price
        // of 8.0 gives a final total of 24.0 and a discount of 6.0. The serial number passed in is
        // stored on the row.
        val dbProductCategory = DbHelper.getProductCategory(dbProduct.productCategoryId)

        //表 : Db_SC_Product
        val dbScProduct = DbScProduct(
                null,
                dbScBill.id,
                UUID.randomUUID().toString(),
                "",
                productId,
                standardId,
                "",
                dbProduct.name,
                dbProduct.code,
                dbProductStandard.standardName,
                dbProduct.productCategoryId,
                dbProductCategory?.name ?: "",
                dbScBill.billNumber,
                DataManager.getProductBusinessMan()?.id,
                DataManager.getProductBusinessMan()?.name ?: "",
                qty,
                0.0, //无折扣，没计算过
                9999.0,
                false,

                calProductPrice.second,

                dbProductStandard.memberPrice,
                dbProductStandard.memberPrice2,
                dbProductStandard.memberPrice3,
                dbProductStandard.memberPrice4,
                dbProductStandard.memberPrice5,

                dbProductStandard.retailPrice,
                dbProductStandard.retailPrice,
                calProductPrice.first,
                mul(dbProductStandard.retailPrice, qty, 2),
                sub(mul(dbProductStandard.retailPrice, qty, 2), mul(calProductPrice.first, qty, 2)),
                mul(calProductPrice.first, qty, 2),
                0.0,

                calProductPrice.third,//促销活动 的 detialid
                false,
                1,//商品类型 :	1商品，2. 条码秤商品

                dbProduct.productAttribute,

                dbProduct.isJoinMemberDiscount,//是否参与会员折扣
                dbProduct.isJoinProject,//是否参与优惠
                dbProduct.isAllowDiscount,//是否允许折扣
                dbProduct.isAllowGive,//是否允许赠送
                dbProduct.isAllowBargain,//是否允许改价
                dbProduct.isAllowLabelPrint,
                dbProduct.brandId,
                dbProduct.isPoint,
                dbProduct.isDoublePoint,
                dbProduct.isAllowPointDeduction,
                false,
                dbProduct.spec ?: "",
                dbProduct.model ?: "",
                serialNumber,
                0.0,
                0.0
        )

        //判断控制只针对不是条码秤商品
        //若加入的商品 出现在商品特价表 (必须是特价,买赠,买满赠商品刚好要买某个数量后才能享受优惠) 且 购物车原本没有此商品 并且 购物车数量没达到最高限制 就另起一行添加
        DbHelper.getSpecialPriceProject(standardId).forEach { price ->
            var qtyCount = 0.0
            // For each special-price project of this standard, it sums the quantity already on the
            // bill in lines with preferType 5002 for the same product id. Projects whose
            // buyProductQty is 0 add nothing to the sum and so never trigger the split.
            dbScBill.clientBillOrderDetailList.forEach {
                if (it.preferType == 5002 && price.buyProductQty != 0.0
                        && it.productId != null && productId == it.productId) {
                    qtyCount = add(qtyCount, it.qty)
                }
            }
            Log.e("CashierPresenter", "qtyCount:$qtyCount   it.buyProductQty:${price.buyProductQty}")
            //最高购买限制必须大于要购买的数量
            if (qtyCount < price.buyProductQty && add(qtyCount, qty) > price.buyProductQty) {
                // Splits only when the bill is still under the limit and this addition crosses it.
                // Example: limit 3, 2 already on the bill, adding 4. Since 2 < 3 and 6 > 3, diff =
                // 3 units go to a new row at the original price, and this row keeps 4 − 3 = 1 unit
                // at the promoted price.
                val diffPriceQty = sub(add(qtyCount, qty), price.buyProductQty)
                // The clone loses its id, gets a fresh guid and drops its promotion (preferType 0,
                // projectId 0), so it becomes a separate row priced at the original price.
                val newScProduct = dbScProduct.clone().apply {
                    id = null
                    productGuid = UUID.randomUUID().toString()
                    preferType = 0
                    finalPrice = dbScProduct.originalPrice
                    this.qty = diffPriceQty
                    projectId = 0
                }
                // calScProductPrice derives the clone's totals from its new qty and finalPrice.
                calScProductPrice(newScProduct)
                //另起一行成功添加
                dbScProduct.qty = sub(qty, diffPriceQty)
                // The promoted row's totals are recomputed by hand from its reduced quantity
                // before it also goes through calScProductPrice.
                dbScProduct.originalTotal = mul(dbScProduct.qty, dbScProduct.originalPrice, 2)
                dbScProduct.finalTotal = mul(dbScProduct.qty, dbScProduct.finalPrice, 2)
                dbScProduct.discountTotal = sub(dbScProduct.originalTotal, dbScProduct.finalTotal)

                calScProductPrice(dbProduct = dbScProduct)

                //计算 保存 单
                val billNumber = dbScBill.billNumber
                val newScBill = DbHelper.getDbScBill(billNumber) ?: dbScBill
                calScBillPrice(newScBill)
                view.refreshBillingSc(newScBill)
                // Returns after the first project that splits, so the merge and the plain insert
                // below are skipped.
                return
            }
        }

        //在设置中 第一项可设置 是否合并同类产品
        val publicSetting: PublicSetting? = DataManager.getPublicSetting()
        // Merging is on by default, because a missing PublicSetting counts as enabled.
        if (null == publicSetting || publicSetting.enableMergeScProd) {
            val orderDetailList = dbScBill.clientBillOrderDetailList
            if (!orderDetailList.isNullOrEmpty()) {
                //若产品Id, 产品规格Id, 单价， 优惠， 优惠活动， 商品类型 都相同， 就合并数量
                val alreadyDetail = orderDetailList.last()
                if (alreadyDetail.productId != null && productId == alreadyDetail.productId
                        && alreadyDetail.standardId != null && standardId == alreadyDetail.standardId
                        && dbScProduct.finalPrice == alreadyDetail.finalPrice
                        && dbScProduct.preferType == alreadyDetail.preferType
                        && dbScProduct.projectId == alreadyDetail.projectId
                        && dbScProduct.productType == alreadyDetail.productType
                        && dbScProduct.serialNumber.isEmpty()) {

                    // The merged line takes the current business man and replaces whoever was
                    // recorded before.
                    alreadyDetail.qty = add(alreadyDetail.qty, dbScProduct.qty)
                    alreadyDetail.businessManId = DataManager.getProductBusinessMan()?.id
                    alreadyDetail.businessManName = DataManager.getProductBusinessMan()?.name ?: ""
                    calScProductPrice(dbProduct = alreadyDetail)
                    // The merged line is saved explicitly, and the new dbScProduct built above is
                    // dropped without being inserted.
                    DbHelper.saveDbScProduct(alreadyDetail)

                    //计算 保存 单
                    val billNumber = dbScBill.billNumber
                    val newScBill = DbHelper.getDbScBill(billNumber) ?: dbScBill
                    calScBillPrice(newScBill)
                    view.refreshBillingSc(newScBill)
                    return
                }
            }
        }
        // Reached when no split happened and no merge applied, or when merging is switched off.
        DbHelper.insert(dbScProduct)
        //计算 保存 单
        val billNumber = dbScBill.billNumber
        val newScBill = DbHelper.getDbScBill(billNumber) ?: dbScBill
        calScBillPrice(newScBill)
        view.refreshBillingSc(newScBill)
    }

    //添加选中的买赠商品到会话单
    override fun addBuyGiftProdToBill(dbScBill: DbScBill, giftProdDetail: GiftProdDetail) {
        // Builds a gift row for a chosen buy-gift item, with preferType 5007, the gift project id
        // and no business man. It is priced so that the whole gift quantity costs
        // giftProdDetail.priceMarkup.
        val dbProduct = DbHelper.getProductById(giftProdDetail.productId)
        val dbProductStandard = DbHelper.getStandardById(giftProdDetail.standardId)

        if (null == dbProduct || null == dbProductStandard) {
            return
        }

        // Example: retail 10.0, giftsNum 2 and priceMarkup 1.0 give a unit price of 0.5, an
        // original total of 20.0, a discount of 19.0 and a final total of 1.0.
        val dbProductCategory = DbHelper.getProductCategory(dbProduct.productCategoryId)

        //表 : Db_SC_Product
        val dbScProduct = DbScProduct(
                null,
                dbScBill.id,
                UUID.randomUUID().toString(),
                "",
                giftProdDetail.productId,
                giftProdDetail.standardId,
                "",
                dbProduct.name,
                dbProduct.code,
                dbProductStandard.standardName,
                dbProduct.productCategoryId,
                dbProductCategory?.name ?: "",
                dbScBill.billNumber,
                null,
                "",
                giftProdDetail.giftsNum,
                0.0, //无折扣，没计算过
                9999.0,
                false,

                5007,

                dbProductStandard.memberPrice,
                dbProductStandard.memberPrice2,
                dbProductStandard.memberPrice3,
                dbProductStandard.memberPrice4,
                dbProductStandard.memberPrice5,

                dbProductStandard.retailPrice,
                dbProductStandard.retailPrice,
                div(giftProdDetail.priceMarkup, giftProdDetail.giftsNum, 4),
                mul(dbProductStandard.retailPrice, giftProdDetail.giftsNum, 2),
                sub(mul(dbProductStandard.retailPrice, giftProdDetail.giftsNum, 2), giftProdDetail.priceMarkup),
                giftProdDetail.priceMarkup,
                0.0,

                giftProdDetail.projectId,
                false,
                1,//商品类型 :	1商品，2. 条码秤商品

                dbProduct.productAttribute,

                dbProduct.isJoinMemberDiscount,//是否参与会员折扣
                dbProduct.isJoinProject,//是否参与优惠
                dbProduct.isAllowDiscount,//是否允许折扣
                dbProduct.isAllowGive,//是否允许赠送
                dbProduct.isAllowBargain,//是否允许改价
                dbProduct.isAllowLabelPrint,
                dbProduct.brandId,
                dbProduct.isPoint,
                dbProduct.isDoublePoint,
                dbProduct.isAllowPointDeduction,
                false,
                dbProduct.spec ?: "",
                dbProduct.model ?: "",
                "",
                0.0,
                0.0
        )
        // The row is only appended to the in-memory detail list. No insert, price recalculation or
        // view refresh happens here.
        dbScBill.clientBillOrderDetailList.add(dbScProduct)
    }

    //创建 订单号 会话单
    override fun createScBill(member: Member?): DbScBill {
        // The creation time is stamped as local time in yyyy-MM-dd HH:mm:ss form.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTimeMillis = System.currentTimeMillis()
        val createTimeStr = format.format(Date(currentTimeMillis))
        // createBillNumber supplies the number that the other methods later use to re-read this
        // bill.
        val billNumber = createBillNumber()
        // The bill type is taken from the global return-mode switch at creation time: 2 when
        // SettingManager.isReturnMode is on, 1 otherwise. With no member, the name and card fields
        // become empty strings and the member id is null. Shift key and cashier name fall back to
        // empty strings when DataManager has no current shift or login user.
        val dbScBill = DbScBill(
                null,
                billNumber,
                if (SettingManager.isReturnMode) {//是否是退货单
                    2
                } else {
                    1
                },
                0,
                0,
                DataManager.bindData?.id,
                member?.memberUser?.id,
                DataManager.currentShift?.shiftKey ?: "",
                createTimeStr,
                DataManager.loginUser?.id,
                0.0,
                0.0,
                0.0,
                "",
                null,
                if (null == member) "" else member.personName,
                if (null == member) "" else member.memberUser.cardNumber,
                DataManager.loginUser?.name ?: "",
                null,
                false,
                false,
                false,
                null,
                null,
                0,
                6001,
                0.0,
                null
        )
        // Inserted immediately, so the bill is stored before any product row refers to its id.
        DbHelper.insert(dbScBill)
        return dbScBill
    }

    //现金支付
    override fun doCashPay(member: Member?, dbScBill: DbScBill, moLin: Double, promotionPayDetails: BillPromotionPayDetails?) {
        // Settles a bill in cash and uploads it. All local work happens first (pay rows, product
        // cleanup, promotion rows, totals, saved bill), and only then is the bill posted. If no
        // payment way with code "00001" exists, the cash failure toast is shown and the view is
        // told the payment failed, with nothing saved.
        val paymentWay = DbHelper.getPaymentWayByCode("00001")
        if (null == paymentWay) {
            showShortToast(PosApp.app, "没有获取到现金支付方式，支付失败")
            view.payFinished(false, false, memberLeftPoint = 0.0)
            return
        }
        //保存商品明细
        DbHelper.saveDbScBillDetail(dbScBill)

        //保存抹零支付
        if (moLin != 0.0) {
            // The rounding amount (moLin) is recorded as its own pay row only when the "YH001"
            // payment way exists. Without it, no rounding row is written and finalTotal is not
            // lowered here.
            val paymentWayML = DbHelper.getPaymentWayByCode("YH001")
            if (null != paymentWayML) {
                //保存 支付方式抹零
                val dbScBillPayDetailML = DbScBillPayDetail(
                        null,
                        dbScBill.id,
                        dbScBill.billNumber,
                        paymentWayML.id,
                        paymentWayML.name,
                        "YH001",
                        moLin,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "",
                        null,
                        "",
                        null,
                        "",
                        0,
                        0.0,
                        1
                )
                dbScBill.clientBillPayDetailList.add(dbScBillPayDetailML)
                DbHelper.insert(dbScBillPayDetailML)


                // Lowering finalTotal first makes the cash row below cover only the remainder.
                // Example: finalTotal 100.37 with moLin 0.37 gives a 0.37 rounding row and a
                // 100.00 cash row.
                dbScBill.finalTotal = sub(dbScBill.finalTotal, moLin)
            }
        }

        //保存 支付方式
        val dbScBillPayDetail = DbScBillPayDetail(
                null,
                dbScBill.id,
                dbScBill.billNumber,
                paymentWay.id,
                paymentWay.name,
                "00001",
                dbScBill.finalTotal,
                null,
                null,
                null,
                null,
                null,
                null,
                "",
                null,
                "",
                null,
                "",
                0,
                0.0,
                1
        )
        // Both pay rows are appended to the in-memory list and inserted.
        dbScBill.clientBillPayDetailList.add(dbScBillPayDetail)
        DbHelper.insert(dbScBillPayDetail)

        // mergeSameScProduct and then dealGiftProduct rework the product lines after the pay rows
        // exist and before the totals are recomputed.
        mergeSameScProduct(dbScBill)
        dealGiftProduct(dbScBill)

        // Each row in the five promotion groups gets this bill's id and number before it is saved,
        // which ties it to the bill.
        if (null != promotionPayDetails) {
            promotionPayDetails.basePromotionPayDetails.forEach {
                //保存 重新计算的 基础促销明细
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.buyFullPayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.combinationPayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.buyGiftPayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.fullReducePayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
        }

        //重新计算会员优惠
        calScBillPriceNoSave(dbScBill)
        //计算优惠总额 ：会员优惠总额+抹零
        dbScBill.discountTotal = add(dbScBill.discountTotal, moLin)//折扣总额
        //原价总额减去优惠总额,就是最终总额了
        dbScBill.finalTotal = sub(dbScBill.originalTotal, dbScBill.discountTotal)


        // The totals just above are set in this order: calScBillPriceNoSave runs, moLin is added
        // to whatever discountTotal it leaves, and finalTotal becomes originalTotal −
        // discountTotal. Example: original 120.00 and discount 19.63 with moLin 0.37 give a
        // discount of 20.00 and a final total of 100.00. This save stores those totals.
        DbHelper.saveDbScBill(dbScBill)

        // Return-mode bills get extra handling from dealReturnBill before the upload.
        if (SettingManager.isReturnMode) {
            dealReturnBill(dbScBill)
        }

        // The bill is re-read after saving so the uploaded copy reflects the stored rows. The
        // callbacks then update that re-read object.
        val newScBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
        // Each callback ends in exactly one view.payFinished, either directly or through
        // getGiftCoupon, which calls it from both of its own callbacks.
        CheckOutDataSource.getInstance().postBill(view.lifecycleOwner,
                buildServerBill(newScBill),
                object : HttpObserver<PostBillResult>() {
                    // A failed upload still leaves the bill paid locally. It is marked
                    // STATE_FINISHED instead of STATE_UPLOADED and saved, and a crash report
                    // records the error code and message.
                    override fun onError(errorCode: Int, message: String) {
                        newScBill.state = BillState.STATE_FINISHED
                        DbHelper.saveDbScBill(newScBill)

                        sendCrashReport("BillingPresenter postBill error, " +
                                "billNumber: ${newScBill.billNumber}  billState :  ${newScBill.state}" +
                                "  errorCode: $errorCode, message: $message")

                        //购物获赠优惠券
                        if (!SettingManager.isReturnMode) {
                            // Outside return mode, buy-full gift coupons are still requested for
                            // the bill. With no server reply available, 0 is passed as the
                            // member's remaining points.
                            val buyFullGiftCouponList = buildBuyFullGiftCouponList(newScBill, member)
                            if (buyFullGiftCouponList.isNotEmpty()) {
                                getGiftCoupon(buyFullGiftCouponList, false, true, .0)
                                return
                            }
                        }
                        // The second argument true tells the view the payment succeeded, even
                        // though the upload failed.
                        view.payFinished(false, true, arrayListOf(), .0)
                    }

                    // A reply with isOk marks the bill uploaded and stores the points it earned. A
                    // reply without isOk is only logged, and the bill's state stays as saved.
                    override fun onResult(result: PostBillResult) {
                        sendCrashReport("Dev 上传单据： ${newScBill.billNumber}")
                        if (result.isOk) {//上传成功
                            newScBill.state = BillState.STATE_UPLOADED
                            //记录获取的积分
                            newScBill.billPoint = result.point
                            DbHelper.saveDbScBill(newScBill)
                        } else {
                            BuglyLog.e("BillingPresenter", "postBill failed, billNumber: ${dbScBill.billNumber}")
                        }

                        //购物获赠优惠券
                        if (!SettingManager.isReturnMode) {
                            // The remaining member points from the reply travel with the coupon
                            // request and reach the view together with the coupons.
                            val buyFullGiftCouponList = buildBuyFullGiftCouponList(newScBill, member)
                            if (buyFullGiftCouponList.isNotEmpty()) {
                                getGiftCoupon(buyFullGiftCouponList, false, true, result.leftPoint)
                                return
                            }
                        }
                        view.payFinished(false, true, arrayListOf(), result.leftPoint)

                    }
                })

    }

    //支付通支付
    override fun doGraspPay(member: Member?, dbScBill: DbScBill, outTradeNo: String, tradeNo: String, payMode: String, moLin: Double, promotionPayDetails: BillPromotionPayDetails?) {

        //若没有获取到 支付方式 告诉页面
        val paymentWay = DbHelper.getPaymentWayByCode("00002")
        // Follows the same flow as doCashPay, but for the payment way with code "00002", and the
        // pay row also stores outTradeNo, tradeNo and payMode. If that way is missing, payFinished
        // gets true as its first argument. No dealReturnBill step runs in this method.
        if (null == paymentWay) {
            showShortToast(PosApp.app, "没有获取到支付通支付方式，支付失败")
            view.payFinished(true, false, memberLeftPoint = .0)
            return
        }

        //保存商品明细
        DbHelper.saveDbScBillDetail(dbScBill)

        //保存抹零支付
        if (moLin != .0) {
            // Rounding works as in doCashPay: a separate "YH001" row, with finalTotal lowered so
            // the main pay row covers only the remainder.
            val paymentWayML = DbHelper.getPaymentWayByCode("YH001")
            if (null != paymentWayML) {
                //保存 支付方式抹零
                val dbScBillPayDetailML = DbScBillPayDetail(
                        null,
                        dbScBill.id,
                        dbScBill.billNumber,
                        paymentWayML.id,
                        paymentWayML.name,
                        "YH001",
                        moLin,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "",
                        null,
                        "",
                        null,
                        "",
                        0,
                        0.0,
                        1
                )
                dbScBill.clientBillPayDetailList.add(dbScBillPayDetailML)
                DbHelper.insert(dbScBillPayDetailML)

                dbScBill.finalTotal = sub(dbScBill.finalTotal, moLin)
            }
        }

        //保存 支付方式
        val dbScBillPayDetail = DbScBillPayDetail(
                null,
                dbScBill.id,
                dbScBill.billNumber,
                paymentWay.id,
                paymentWay.name,
                "00002",
                dbScBill.finalTotal,
                null,
                null,
                null,
                outTradeNo,
                tradeNo,
                payMode,
                "",
                null,
                "",
                null,
                "",
                0,
                0.0,
                1
        )
        // The external trade numbers and the pay mode are kept on the pay row itself.
        dbScBill.clientBillPayDetailList.add(dbScBillPayDetail)
        DbHelper.insert(dbScBillPayDetail)

        // The product merge, gift handling and promotion-row binding run in the same order as in
        // doCashPay.
        mergeSameScProduct(dbScBill)
        dealGiftProduct(dbScBill)

        if (null != promotionPayDetails) {
            promotionPayDetails.basePromotionPayDetails.forEach {
                //保存 重新计算的 基础促销明细
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.buyFullPayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.combinationPayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.buyGiftPayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
            promotionPayDetails.fullReducePayDetails.forEach {
                it.scBillId = dbScBill.id
                it.billNumber = dbScBill.billNumber
                DbHelper.saveDbScBillPayDetail(it)
            }
        }

        //重新计算会员优惠
        calScBillPriceNoSave(dbScBill)
        //计算优惠总额 ：会员优惠总额+抹零
        dbScBill.discountTotal = add(dbScBill.discountTotal, moLin)//折扣总额
        //原价总额减去优惠总额,就是最终总额了
        dbScBill.finalTotal = sub(dbScBill.originalTotal, dbScBill.discountTotal)

        // The totals were recomputed just above as in doCashPay: discountTotal gains moLin after
        // calScBillPriceNoSave, and finalTotal becomes originalTotal − discountTotal.
        DbHelper.saveDbScBill(dbScBill)

        // Re-read before building the server bill. The callbacks below mirror the ones in
        // doCashPay.
        val newScBill = DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
        CheckOutDataSource.getInstance().postBill(view.lifecycleOwner,
                buildServerBill(newScBill),
                object : HttpObserver<PostBillResult>() {
                    // On upload failure the bill is kept as STATE_FINISHED and reported, and
                    // coupons are still fetched outside return mode.
                    override fun onError(errorCode: Int, message: String) {
                        newScBill.state = BillState.STATE_FINISHED
                        DbHelper.saveDbScBill(newScBill)

                        sendCrashReport("BillingPresenter postBill error, " +
                                "billNumber: ${newScBill.billNumber}  billState :  ${newScBill.state}" +
                                "  errorCode: $errorCode, message: $message")

                        //购物获赠优惠券
                        if (!SettingManager.isReturnMode) {
                            val buyFullGiftCouponList = buildBuyFullGiftCouponList(newScBill, member)
                            if (buyFullGiftCouponList.isNotEmpty()) {
                                getGiftCoupon(buyFullGiftCouponList, false, true, .0)
                                return
                            }
                        }
                        view.payFinished(false, true, arrayListOf(), .0)
                    }

                    // Points and remaining points are taken from the reply exactly as in
                    // doCashPay.
                    override fun onResult(result: PostBillResult) {
                        sendCrashReport("Dev 上传单据： ${newScBill.billNumber}")
                        if (result.isOk) {//上传成功
                            newScBill.state = BillState.STATE_UPLOADED
                            //记录获取的积分
                            newScBill.billPoint = result.point
                            DbHelper.saveDbScBill(newScBill)
                        } else {
                            BuglyLog.e("BillingPresenter", "postBill failed, billNumber: ${dbScBill.billNumber}")
                        }

                        //购物获赠优惠券
                        if (!SettingManager.isReturnMode) {
                            val buyFullGiftCouponList = buildBuyFullGiftCouponList(newScBill, member)
                            if (buyFullGiftCouponList.isNotEmpty()) {
                                getGiftCoupon(buyFullGiftCouponList, false, true, result.leftPoint)
                                return
                            }
                        }
                        view.payFinished(false, true, arrayListOf(), result.leftPoint)
                    }
                })

    }

    //退会员  清空 单集 并重新计算
    override fun calBillWithCancelMember(dbScBill: DbScBill): DbScBill {
        //清除会员的信息
        dbScBill.memberCardId = null
        // The member fields are cleared and saved first, so the bill is detached from the member
        // even when it has no lines.
        dbScBill.memberPersonName = ""
        dbScBill.memberUserCardNumber = ""
        DbHelper.saveDbScBill(dbScBill)

        //重置商品价格
        if (dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
            // A bill with no lines is returned as-is, without calScBillPrice.
            return dbScBill
        }
        // Each line is repriced with a null member.
        dbScBill.clientBillOrderDetailList.forEach {
            //重新计算时 跳过 抹零
            if (it.preferType == 5004) {
                return@forEach
            }
            //重新计算时 跳过已被修改过原价的商品 - 还原成原价
            if (it.isChangedOriginalPrice) {
                // A line whose original price was edited gets that edited price back as its final
                // price, with no promotion, and is not sent to getLowestPriceProject.
                it.finalPrice = it.originalPrice
                it.preferType = 0
                it.projectId = 0
                calScProductPrice(dbProduct = it)
                return@forEach
            }

            val productCategoryId = it.categoryId
            val productId = it.productId
            val productStandardId = it.standardId
            // The line's stored originalPrice is used as the retail price, so repricing starts
            // from the price on the line, not from the catalogue standard.
            val retailPrice = it.originalPrice
            val memberPriceList = listOf(
                    it.vipPrice,
                    it.vipPrice2,
                    it.vipPrice3,
                    it.vipPrice4,
                    it.vipPrice5

            )
            // Rows that carry their own total (is18WeightProduct) pass false for both promotion
            // switches, so they get no base or member promotion.
            val calProductPrice = getLowestPriceProject(
                    productCategoryId, productId, productStandardId, retailPrice, memberPriceList, null, !it.is18WeightProduct, !it.is18WeightProduct, dbScBill)

            it.finalPrice = calProductPrice.first //优惠价
            it.preferType = calProductPrice.second //调价类型
            it.projectId = calProductPrice.third //特价或者 优惠id
            // calScProductPrice rebuilds the line totals from the new final price and prefer type.
            calScProductPrice(dbProduct = it)
        }
        // After every line is repriced, the bill totals are recomputed and the stored bill is
        // returned, or the passed object when the lookup returns null.
        calScBillPrice(dbScBill)
        return DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill
    }

    //获取会员 经常采购
    override fun getMemberOftenPurchase(memberUserId: Long) {
        // Fetches the member's often-bought list. The view either shows those products or falls
        // back to the first category's products, never both.
        MemberDataSource.getInstance().getMemberOftenPurchase(view.lifecycleOwner, memberUserId, object : HttpObserver<List<Long>>() {
            override fun onError(errorCode: Int, message: String) {
                view.showFirstCategoryProduct()
            }

            // The reply is a list of standard ids. Each one is resolved to its standard and then
            // its product, and ids that are missing locally are dropped.
            override fun onResult(result: List<Long>) {
                if (result.isNotEmpty()) {
                    val productList = arrayListOf<BillingProductModel>()
                    result.forEach {
                        val productStandard = DbHelper.getStandardById(it)
                        if (null != productStandard) {
                            val product = DbHelper.getProductById(productStandard.productId)
                            if (null != product) {
                                // The models are built straight from the stored product and
                                // standard rows, with no hide or business-scope check at this
                                // point.
                                productList.add(BillingProductModel(
                                        product.id,
                                        product.name,
                                        productStandard.id,
                                        productStandard.standardName,
                                        product.productCategoryId,
                                        productStandard.retailPrice,
                                        product.pricingMode,
                                        product.imgUrl,
                                        product.spec ?: "",
                                        product.model ?: "",
                                        product.isEnableSerialNumber
                                ))
                            }
                        }
                    }
                    // If no id resolved locally, the first category is shown instead.
                    if (productList.isNotEmpty()) {
                        view.showMemberOftenPurchase(productList)
                    } else {
                        view.showFirstCategoryProduct()
                    }
                } else {
                    view.showFirstCategoryProduct()
                }
            }
        })
    }

    private fun postBill(dbScBill: DbScBill) {
        CheckOutDataSource.getInstance().postBill(view.lifecycleOwner,
                buildServerBill(DbHelper.getDbScBill(dbScBill.billNumber) ?: dbScBill),
                object : HttpObserver<PostBillResult>() {
                    override fun onError(errorCode: Int, message: String) {
                        dbScBill.state = BillState.STATE_FINISHED
                        DbHelper.saveDbScBill(dbScBill)
                    }

                    override fun onResult(result: PostBillResult) {
                        if (result.isOk) {
                            dbScBill.state = BillState.STATE_UPLOADED
                            dbScBill.billPoint = result.point
                            DbHelper.saveDbScBill(dbScBill)
                        }
                    }
                })
    }

    /**
     * Requests the coupons earned by the bill and always finishes with view.payFinished, passing
     * on the isGraspPay, isSuccess and leftMemberPoint it received.
     */
    private fun getGiftCoupon(buyFullGiftCouponList: List<BuyFullGiftCouponDetail>, isGraspPay: Boolean, isSuccess: Boolean, leftMemberPoint: Double) {
        //根据条件去收银端批量获取赠送的优惠券
        val paramsList = arrayListOf<ParamMap>()
        buyFullGiftCouponList.forEach {
            // Builds one parameter map per coupon detail, with ProjectId from projectId and
            // CouponId from detailId, and sends them all in one batch request.
            val params = ParamMap.create().apply {
                put("ProjectId", it.projectId)
                put("CouponId", it.detailId)
            }
            paramsList.add(params)
        }

        CouponDataSource.getInstance().getProjectGiftCoupons(view.lifecycleOwner,
                paramsList,
                object : HttpObserver<List<GiftCoupon>>() {

                    // A failed coupon fetch does not undo the payment; the view gets an empty
                    // coupon list.
                    override fun onError(errorCode: Int, message: String) {
                        BuglyLog.e("BillingPresenter", "getGiftCoupon onError " +
                                " errorCode: $errorCode, message: $message")
                        view.payFinished(isGraspPay, isSuccess, arrayListOf(), leftMemberPoint)
                    }

                    override fun onResult(result: List<GiftCoupon>) {
                        view.payFinished(isGraspPay, isSuccess, result, leftMemberPoint)
                    }
                })
    }

    //计算并保存 支付价格，不保存 单的总数，优惠总数， 实际大额
    private fun sharePromotion(dbScBill: DbScBill, shareTotal: Double) {
        var lastTotal = shareTotal

        //按比例分摊的优惠金额
        fun shareMoney(divide: Double): Double = mul(shareTotal, divide, 2)

        dbScBill.clientBillOrderDetailList.filter {
            it.finalTotal > 0
        }.forEachIndexed { index, billOrderDetail ->
            if (index == dbScBill.clientBillOrderDetailList.size - 1) {
                //最后一条 使用总数 - 上次结余
                billOrderDetail.finalTotal = sub(billOrderDetail.finalTotal, lastTotal)
                billOrderDetail.discountTotal = sub(billOrderDetail.originalTotal, billOrderDetail.finalTotal)
                billOrderDetail.finalPrice = div(billOrderDetail.finalTotal, billOrderDetail.qty, 4)
            } else {
                //(商品总金额/总金额)*总额  分担的优惠
                val divide = div(billOrderDetail.finalTotal, dbScBill.finalTotal, 8)
                billOrderDetail.finalTotal = sub(billOrderDetail.finalTotal, shareMoney(divide))
                billOrderDetail.discountTotal = sub(billOrderDetail.originalTotal, billOrderDetail.finalTotal)
                billOrderDetail.finalPrice = div(billOrderDetail.finalTotal, billOrderDetail.qty, 4)
                lastTotal = sub(lastTotal, shareMoney(divide))
            }

            DbHelper.saveDbScProduct(billOrderDetail)
        }
    }

    /**
     * Resolves a scanned code into candidate items in two passes. The first is an exact match
     * against stored standard barcodes. The second runs only when the code starts with the
     * configured scale prefix and parses the scale barcode layout. Results from both passes are
     * combined and de-duplicated by standard id.
     */
    override fun searchProductByScanCode(scanCode: String): List<WeightTransmitProductModel> {
        val resultList = arrayListOf<WeightTransmitProductModel>()

        val businessScope = DbHelper.getBusinessScope()
        // An empty scope list makes isActive true, but the emptiness test in the filter below
        // short-circuits first, so every standard passes.
        val isActive = when (businessScope.isNullOrEmpty()) {
            true -> true
            false -> {
                businessScope[0].isActive
            }
        }

        //先用商品的条形码看 普通商品 是否已存在 这个条形码，如果有，就根据类型 加到购物车里面
        val standardBarCode = DbHelper.getStandardBarCode(scanCode)

        // Each matching barcode row is mapped to its standard and product, and rows whose standard
        // or product is missing are skipped.
        if (!standardBarCode.isNullOrEmpty()) {//普通的商品及扩展条码

            standardBarCode.forEach {
                val productStandard = DbHelper.getStandardById(it.baseProductStandardId) ?: return@forEach

                //检查经营控制

                val scopeProduct = businessScope.firstOrNull {
                    it.productStandardId == productStandard.id
                }

                // Scope filter: when scope rows exist, an active first row keeps only listed
                // standards and an inactive one keeps only unlisted standards.
                if (businessScope.isNullOrEmpty() || if (isActive) {
                            null != scopeProduct
                        } else {
                            null == scopeProduct
                        }) {
                    val dbProduct = DbHelper.getProductById(productStandard.productId)

                    if (null != dbProduct) {
                        // A normal barcode hit becomes one unit at retail price with priceModel 1.
                        // Hidden items are still returned, with isHide set if either the product
                        // or the standard is hidden.
                        resultList.add(WeightTransmitProductModel(
                                dbProduct.id,
                                dbProduct.name,
                                productStandard.id,
                                productStandard.standardName,
                                dbProduct.productCategoryId,
                                productStandard.retailPrice,
                                1.0,
                                productStandard.retailPrice,
                                1,
                                false,
                                dbProduct.isHide || productStandard.isHide,
                                false
                        ))
                    }
                }
            }
        }


        // ElectronicCodeNum holds the scale prefix, and its value is compared as text with the
        // start of the code. For example, a value of 2 matches codes beginning with "2".
        val digit = DbHelper.getSettingByName("ElectronicCodeNum")

        //!=null:表示扫的条形码是电子秤条形码
        if (digit != null && scanCode.startsWith(digit.value.toString())) {

            val format = DbHelper.getSettingByName("BarCodeFormat")
            // Scale parsing runs only for lengths 13, 18 and 20, and each format below also needs
            // its own exact length, so a mismatch adds nothing.
            if (format != null && (scanCode.length == 13 || scanCode.length == 18 || scanCode.length == 20)) {
                // Any parse failure is caught and reported, and the scale pass stops. Examples are
                // a non-digit field, or a prefix length that pushes substring out of range.
                try {
                    //获取条形码的数字前缀的长度,用户自己设置，需要根据这个来截取
                    val settingByName = DbHelper.getSettingByName("ElectronicCode")
                    // The item code runs from this prefix length up to index 7. With no
                    // ElectronicCode setting the prefix length is 1.
                    val length = settingByName?.value ?: 1

                    //条形码格式
                    when (format.value) {
                        // Format 1, 18 digits: the item code, then 5 digits of weight in
                        // thousandths, then 5 digits of total in hundredths. With prefix length 1,
                        // code 212345601500025508 gives item code 123456, qty 1.5 and total 25.5.
                        // The total is used only when UseBarCodePrice is 1.
                        1 -> if (scanCode.length == 18) {//标准18位，qty total
                            val barCodePrice = DbHelper.getSettingByName("UseBarCodePrice")

                            val transmitProductCode = scanCode.substring(length, 7)
                            val qty = div(scanCode.substring(7, 12).toDouble(), 1000.0, 3)
                            val totalMoney = div(scanCode.substring(12, 17).toDouble(), 100.0, 2)
                            val model = if (null != barCodePrice) {
                                if (barCodePrice.value == 1) {
                                    totalMoney
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            // The last argument marks the row as carrying its own total only when
                            // UseBarCodePrice is 1. That later makes addWeightTransmitProductToSc
                            // skip promotions and keep the scanned total.
                            addScanCodeSelectProductModel(transmitProductCode, resultList, qty, model, null != barCodePrice && barCodePrice.value == 1)
                        }
                        // Format 2 swaps the fields: the total in hundredths at positions 7–11,
                        // then the weight in thousandths at 12–16. The total is again used only
                        // when UseBarCodePrice is 1.
                        2 -> if (scanCode.length == 18) {//自定义18位，total qty
                            val barCodePrice = DbHelper.getSettingByName("UseBarCodePrice")
                            val transmitProductCode = scanCode.substring(length, 7)

                            val model = div(scanCode.substring(7, 12).toDouble(), 100.0, 2)
                            val qty = div(scanCode.substring(12, 17).toDouble(), 1000.0, 3)

                            val totalMoney = if (null != barCodePrice) {
                                if (barCodePrice.value == 1) {
                                    model
                                } else {
                                    null
                                }
                            } else {
                                null
                            }

                            addScanCodeSelectProductModel(transmitProductCode, resultList, qty, totalMoney, null != barCodePrice && barCodePrice.value == 1)
                        }
                        // Format 3, 13 digits: only a weight in thousandths at positions 7–11, so
                        // 00750 gives 0.75. The price comes from the item.
                        3 -> if (scanCode.length == 13) {//标准13位，qty  只要重量
                            val transmitProductCode = scanCode.substring(length, 7)
                            val qty = div(scanCode.substring(7, 12).toDouble(), 1000.0, 3)
                            // Passes false, so these rows are priced and promoted normally when
                            // added to the bill.
                            addScanCodeSelectProductModel(transmitProductCode, resultList, qty, null, false)
                        }
                        // Format 4, 13 digits: only a total in hundredths at positions 7–11, so
                        // 01200 gives 12.0. The quantity is derived from the item's price.
                        4 -> if (scanCode.length == 13) {//标准13位，total  只要价格
                            val transmitProductCode = scanCode.substring(length, 7)
                            val total = div(scanCode.substring(7, 12).toDouble(), 100.0, 2)
                            addScanCodeSelectProductModel(transmitProductCode, resultList, null, total, false)
                        }
                        // Format 5, 20 digits: a 6-digit total in hundredths at positions 7–12 and
                        // a 6-digit weight in thousandths at 13–18.
                        5 -> if (scanCode.length == 20) {//标准20位，total qty
                            val transmitProductCode = scanCode.substring(length, 7)

                            val total = div(scanCode.substring(7, 13).toDouble(), 100.0, 2)
                            val qty = div(scanCode.substring(13, 19).toDouble(), 1000.0, 3)
                            // Passes true, so format 5 rows always keep the scanned total when
                            // added to the bill.
                            addScanCodeSelectProductModel(transmitProductCode, resultList, qty, total, true)
                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendCrashReport(e)
                }
            }
        }

        // hashSetOf.add returns false for a standard id already seen, so the first candidate for
        // each standard wins. Barcode matches therefore take precedence over scale matches.
        val set = hashSetOf<Long>()
        return (resultList.filter {
            set.add(it.standardId)
        }).toMutableList()

    }

    /**
     * Turns a parsed item code plus an optional weight and total into candidates. It looks them up
     * by product code or through the barcode table depending on BarCodeSetting, and applies the
     * same business-scope rule as the other lookups.
     */
    private fun addScanCodeSelectProductModel(transmitProductCode: String,
                                              resultList: ArrayList<WeightTransmitProductModel>,
                                              qty: Double?,
                                              totalMoney: Double?,
                                              is18WeightProduct: Boolean) {
        // A BarCodeSetting value of 2 selects the barcode-table lookup. A missing setting or any
        // other value uses the product code.
        val barCodeSetting = DbHelper.getSettingByName("BarCodeSetting")

        val businessScope = DbHelper.getBusinessScope()
        // hasScoped and isActive together reproduce the allow/deny rule, and having no scope rows
        // means no filtering.
        val hasScoped = when {
            businessScope.isEmpty() -> false
            else -> true
        }
        val isActive = when (businessScope.isNullOrEmpty()) {
            true -> true
            false -> {
                businessScope[0].isActive
            }
        }

        when {
            null == barCodeSetting || barCodeSetting.value != 2 -> {//采用sku
                // The code lookup yields one product. Only its standard with standardRelation
                // exactly 1.0 is used, and the product is dropped if it has no such standard.
                val sku = DbHelper.getProductByCode(transmitProductCode)

                if (sku != null) {
                    val productId = sku.id

                    val dbProductStandardList = DbHelper.getStandardByProductId(productId)
                    if (dbProductStandardList.isEmpty()) {
                        return
                    }
                    //找出主规格，with product_standard_relation = 1.0

                    val standardFirstOrNull = dbProductStandardList.filter {
                        it.standardRelation == 1.0
                    }

                    if (standardFirstOrNull.isEmpty()) {
                        return
                    }

                    // If several standards have relation 1.0, the first one returned is used.
                    val productStandard = standardFirstOrNull[0]

                    //检查经营控制

                    val scopeProduct = businessScope.firstOrNull {
                        it.productStandardId == productStandard.id
                    }

                    // An active scope rejects unlisted standards, and an inactive one rejects
                    // listed standards.
                    if (hasScoped) {
                        if (isActive && null == scopeProduct) {
                            return
                        }
                        if (!isActive && null != scopeProduct) {
                            return
                        }
                    }

                    //判断 传过来的是称量的 还是称重的
                    //1重量 ，2金额
                    //比如商品1，100元一斤，称出1斤半，传过来的：
                    //qty = 1.5 总金额 = 150

                    //返回1.键入数量，2.单价，3.实际销售数量
                    //称重： 3.> 1.
                    //    处理： ？？重量的金额 ？？

                    //称量： 2.=<  1.没有单价
                    //    处理： 按商品的价格
                    val newQty = if (sku.pricingMode == 3 && null != qty) {//按重量的 qty 传过来的单位为公斤 要 千克化
                        // Pricing mode 3 multiplies the weight by 1000, so 1.5 becomes 1500.0
                        // before the price division.
                        mul(qty, 1000.0, 3)
                    } else {
                        qty
                    }

                    // When both weight and total are known, unit price = total ÷ quantity, so a
                    // total of 25.5 over qty 1.5 gives 17.0. Otherwise the standard's retail price
                    // is used.
                    val price = if (null != totalMoney && null != newQty) {//用提交过来的 单价准备创建选择商品的 model
                        div(totalMoney, newQty, 2)
                    } else {//用商品自带单价准备创建选择商品的 model
                        // Missing values are filled in from the price. With only a total of 12.0
                        // at retail 8.0, qty = 12.0 ÷ 8.0 = 1.5. With only a weight of 0.75 at
                        // retail 10.0, the total is 7.5. With neither, both come out as 0.
                        productStandard.retailPrice
                    }

                    //创建选择条码秤商品
                    resultList.add(WeightTransmitProductModel(
                            productId = sku.id,
                            productName = sku.name,
                            standardId = productStandard.id,
                            standardName = productStandard.standardName,
                            categoryId = sku.productCategoryId,
                            price = price,
                            qty = newQty ?: div(totalMoney
                                    ?: 0.0, price, 3),
                            totalMoney = totalMoney
                                    ?: (mul(newQty ?: 0.0, price, 2)),
                            priceModel = 2,
                            isSelected = false,
                            isHide = sku.isHide || productStandard.isHide,
                            is18WeightProduct = is18WeightProduct
                    ))
                }
            }
            else -> {//采用条形码扩展库
                // The barcode-table lookup can yield several standards, and each one that passes
                // the checks becomes its own candidate.
                val dbProducts = DbHelper.getStandardBarCode(transmitProductCode)

                if (!dbProducts.isNullOrEmpty()) {
                    dbProducts.forEach {
                        val productStandard = DbHelper.getStandardById(it.baseProductStandardId) ?: return@forEach
                        val dbProduct = DbHelper.getProductById(productStandard.productId) ?: return@forEach

                        //检查经营控制

                        val scopeProduct = businessScope.firstOrNull {
                            it.productStandardId == productStandard.id
                        }

                        if (hasScoped) {
                            if (isActive && null == scopeProduct) {
                                return@forEach
                            }
                            if (!isActive && null != scopeProduct) {
                                return@forEach
                            }
                        }

                        if (dbProduct.pricingMode == 1) {
                            //计重的商品不会被条码秤商品替代,条码秤重传过来的qty代表重量！
                            return@forEach
                        }

                        // From here on, the weight scaling, price derivation and fill-in work the
                        // same as in the product-code branch above.
                        val newQty = if (dbProduct.pricingMode == 3 && null != qty) {//按重量的 qty 传过来的单位为公斤 要 千克化
                            mul(qty, 1000.0, 3)
                        } else {
                            qty
                        }

                        val price = if (null != totalMoney && null != newQty) {//用提交过来的 单价准备创建选择商品的 model
                            div(totalMoney, newQty, 2)
                        } else {//用商品自带单价准备创建选择商品的 model
                            productStandard.retailPrice
                        }

                        //创建选择条码秤商品
                        resultList.add(WeightTransmitProductModel(
                                productId = dbProduct.id,
                                productName = dbProduct.name,
                                standardId = productStandard.id,
                                standardName = productStandard.standardName,
                                categoryId = dbProduct.productCategoryId,
                                price = price,
                                qty = newQty ?: div(totalMoney
                                        ?: 0.0, price, 3),
                                totalMoney = totalMoney
                                        ?: (mul(newQty ?: 0.0, price, 2)),
                                priceModel = 2,//条码秤商品
                                isSelected = false,
                                isHide = dbProduct.isHide || productStandard.isHide,
                                is18WeightProduct = is18WeightProduct
                        ))
                    }
                }
            }
        }
    }

    private fun allIsDigit(text: String): Boolean {
        return text.all { it.isDigit() }
    }
}
