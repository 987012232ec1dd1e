/*
 * Gives the point-of-sale app one shared gateway to its local database, reached through
 * DbConnManager.instance.daoSession(). It covers base data (products, standards, bar codes,
 * categories, users, payment ways, brands, remarks and promotion projects), sale bills with their
 * product and payment rows, daily report tables, and takeout orders. Writes go through the session
 * and are mostly followed by DbConnManager.instance.clearDaoSession(), while many bill, report and
 * takeout readers clear the session before or after querying. Single-row lookups call
 * uniqueOrThrow inside try/catch, so both "no row" and "more than one row" come back as null. List
 * writes use the DAO InTx variants, so each list is written in one transaction.
 */
package com.nordenia.pos.shop.phone.db

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.db.entity.DbBusinessScope
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullProject
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject
import com.nordenia.pos.shop.phone.db.entity.DbChildProduct
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject
import com.nordenia.pos.shop.phone.db.entity.DbDailyCashierStatistics
import com.nordenia.pos.shop.phone.db.entity.DbDailyProductSalesRanking
import com.nordenia.pos.shop.phone.db.entity.DbDailyReport
import com.nordenia.pos.shop.phone.db.entity.DbDeliverMan
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject
import com.nordenia.pos.shop.phone.db.entity.DbMultipleSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.db.entity.DbProduct
import com.nordenia.pos.shop.phone.db.entity.DbProductBrand
import com.nordenia.pos.shop.phone.db.entity.DbProductCategory
import com.nordenia.pos.shop.phone.db.entity.DbProductStandard
import com.nordenia.pos.shop.phone.db.entity.DbPromotionDiscount
import com.nordenia.pos.shop.phone.db.entity.DbPromotionSpecialPrice
import com.nordenia.pos.shop.phone.db.entity.DbQuickRemark
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.db.entity.DbSetting
import com.nordenia.pos.shop.phone.db.entity.DbStandardBarCode
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.db.entity.DbUser
import com.nordenia.pos.shop.phone.db.gen.DbBuyFreeProjectDao
import com.nordenia.pos.shop.phone.db.gen.DbBuyGiftProjectDao
import com.nordenia.pos.shop.phone.db.gen.DbChildProductDao
import com.nordenia.pos.shop.phone.db.gen.DbDailyCashierStatisticsDao
import com.nordenia.pos.shop.phone.db.gen.DbDailyProductSalesRankingDao
import com.nordenia.pos.shop.phone.db.gen.DbDailyReportDao
import com.nordenia.pos.shop.phone.db.gen.DbMultipleSpecialPriceDao
import com.nordenia.pos.shop.phone.db.gen.DbPaymentWayDao
import com.nordenia.pos.shop.phone.db.gen.DbProductCategoryDao
import com.nordenia.pos.shop.phone.db.gen.DbProductDao
import com.nordenia.pos.shop.phone.db.gen.DbProductStandardDao
import com.nordenia.pos.shop.phone.db.gen.DbPromotionDiscountDao
import com.nordenia.pos.shop.phone.db.gen.DbPromotionSpecialPriceDao
import com.nordenia.pos.shop.phone.db.gen.DbQuickRemarkDao
import com.nordenia.pos.shop.phone.db.gen.DbScBillDao
import com.nordenia.pos.shop.phone.db.gen.DbScProductDao
import com.nordenia.pos.shop.phone.db.gen.DbSettingDao
import com.nordenia.pos.shop.phone.db.gen.DbStandardBarCodeDao
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutOrderDao
import com.nordenia.pos.shop.phone.db.gen.DbUserDao
import com.tencent.bugly.crashreport.BuglyLog

/**
 * A Kotlin object, so there is one shared instance; it keeps no fields of its own, and its two
 * properties are computed getters, so all state lives in the session owned by DbConnManager.
 */
object DbHelper {


    /**
     * Works like insert below but does not clear the session afterwards, leaving that to a later
     * call such as insert, delete or clearDaoSession.
     */
    fun <T> insertNotClearDaoSession(obj: T) {
        DbConnManager.instance.daoSession().insert(obj)
    }


    /**
     * 插入
     */
    fun <T> insert(obj: T) {
        // The session chooses the DAO from the runtime class of obj, so obj must be one of the
        // generated entity types; a type with no DAO makes the call throw.
        DbConnManager.instance.daoSession().insert(obj)
        // Clearing right after the write means the next call here starts on a cleared session;
        // most writers in this object follow the same write-then-clear order.
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * 删除
     */
    fun <T> delete(obj: T) {
        // The DAO deletes by primary key, so obj must already carry the id of a stored row; the
        // session is cleared afterwards, as in insert.
        DbConnManager.instance.daoSession().delete(obj)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * 清除基础资料数据表
     */
    fun clearBaseData(clearProductData: Boolean = true) {

        // PosApp.app!! throws if the application object has not been set, and nothing at all is
        // deleted when the database file is missing.
        if (DbConnManager.checkDatabaseFileExists(PosApp.app!!)) {
            // With clearBaseData(false) the product, product standard and standard bar code tables
            // keep their rows and only the tables below are emptied; the default true empties
            // those three as well.
            if (clearProductData) {
                DbConnManager.instance.daoSession().dbProductDao.deleteAll()
                DbConnManager.instance.daoSession().dbProductStandardDao.deleteAll()
                DbConnManager.instance.daoSession().dbStandardBarCodeDao.deleteAll()
            }
            // Each deleteAll runs on its own with no shared transaction, so an exception partway
            // leaves the earlier tables already empty and the later ones untouched; detail tables
            // are listed just before their project tables.
            DbConnManager.instance.daoSession().dbChildProductDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyFreeDetailDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyFreeProjectDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyFullDetailDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyFullGiftCouponDetailDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyFullGiftCouponProjectDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyFullProjectDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyGiftDetailDao.deleteAll()
            DbConnManager.instance.daoSession().dbBuyGiftProjectDao.deleteAll()
            DbConnManager.instance.daoSession().dbCombinationDetailDao.deleteAll()
            DbConnManager.instance.daoSession().dbCombinationProjectDao.deleteAll()
            DbConnManager.instance.daoSession().dbFullReduceDetailDao.deleteAll()
            DbConnManager.instance.daoSession().dbFullReduceProjectDao.deleteAll()
            DbConnManager.instance.daoSession().dbMultipleSpecialPriceDao.deleteAll()
            DbConnManager.instance.daoSession().dbPaymentWayDao.deleteAll()
            DbConnManager.instance.daoSession().dbBusinessScopeDao.deleteAll()
            DbConnManager.instance.daoSession().dbProductBrandDao.deleteAll()
            DbConnManager.instance.daoSession().dbProductCategoryDao.deleteAll()
            DbConnManager.instance.daoSession().dbPromotionDiscountDao.deleteAll()
            DbConnManager.instance.daoSession().dbPromotionSpecialPriceDao.deleteAll()
            DbConnManager.instance.daoSession().dbQuickRemarkDao.deleteAll()
            DbConnManager.instance.daoSession().dbSettingDao.deleteAll()
            DbConnManager.instance.daoSession().dbUserDao.deleteAll()
            DbConnManager.instance.daoSession().dbDeliverManDao.deleteAll()
            // A single clear after all the deletes, rather than one per table.
            DbConnManager.instance.clearDaoSession()
        }
    }

    /**
     * Exact match on the Name column; if no row or more than one row matches, uniqueOrThrow throws
     * and the catch logs a line through BuglyLog and returns null.
     */
    fun getSettingByName(name: String): DbSetting? {
        return try {
            DbConnManager.instance.daoSession().dbSettingDao.queryBuilder()
                .where(DbSettingDao.Properties.Name.eq(name)).uniqueOrThrow()
        } catch (e: Exception) {
            BuglyLog.i("DbHelper", "getSettingByName is empty")
            null
        }
    }

    /**
     * insertInTx writes the whole list in one transaction, so if any row fails, for example
     * because its key already exists, none of the list is kept; an empty list writes nothing.
     */
    fun insertDbSetting(dbSettingList: List<DbSetting>) {
        DbConnManager.instance.daoSession().dbSettingDao.insertInTx(dbSettingList)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Plain insert, not insert-or-update, so products already stored under the same key make the
     * transaction fail; clearBaseData empties this table first when it is called with true.
     */
    fun insertDbProduct(dbProducts: List<DbProduct>) {
        DbConnManager.instance.daoSession().dbProductDao.insertInTx(dbProducts)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * updateInTx matches rows by key inside one transaction; entities whose key is not stored
     * change no row and are not added.
     */
    fun updateDbProduct(dbProducts: List<DbProduct>) {
        DbConnManager.instance.daoSession().dbProductDao.updateInTx(dbProducts)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Child products are not covered by the clearProductData flag in clearBaseData, so they are
     * emptied on every clearBaseData call, even when products are kept.
     */
    fun insertDbChildProduct(dbProducts: List<DbChildProduct>) {
        DbConnManager.instance.daoSession().dbChildProductDao.insertInTx(dbProducts)
        DbConnManager.instance.clearDaoSession()
    }

    fun insertDbProductCategory(productCategoryList: List<DbProductCategory>) {
        DbConnManager.instance.daoSession().dbProductCategoryDao.insertInTx(productCategoryList)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Same insert-in-one-transaction rule as insertDbProduct, for product standards.
     */
    fun insertDbProductStandard(dbProductStandardLIst: List<DbProductStandard>) {
        DbConnManager.instance.daoSession().dbProductStandardDao.insertInTx(dbProductStandardLIst)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Updates by key in one transaction; standards whose id is not stored are not added.
     */
    fun updateDbProductStandard(dbProductStandardLIst: List<DbProductStandard>) {
        DbConnManager.instance.daoSession().dbProductStandardDao.updateInTx(dbProductStandardLIst)
        DbConnManager.instance.clearDaoSession()
    }

    fun insertDbBusinessScope(dbBusinessScopeList: List<DbBusinessScope>) {
        DbConnManager.instance.daoSession().dbBusinessScopeDao.insertInTx(dbBusinessScopeList)
        DbConnManager.instance.clearDaoSession()
    }

    fun insertDbQuickRemark(dbQuickRemarkList: List<DbQuickRemark>) {
        DbConnManager.instance.daoSession().dbQuickRemarkDao.insertInTx(dbQuickRemarkList)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Same insert-in-one-transaction rule, for bar-code rows.
     */
    fun insertDbStandardBarCode(dbStandardBarCodes: List<DbStandardBarCode>) {
        DbConnManager.instance.daoSession().dbStandardBarCodeDao.insertInTx(dbStandardBarCodes)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Updates bar-code rows by key; unknown keys add nothing.
     */
    fun updateDbStandardBarCode(dbStandardBarCodes: List<DbStandardBarCode>) {
        DbConnManager.instance.daoSession().dbStandardBarCodeDao.updateInTx(dbStandardBarCodes)
        DbConnManager.instance.clearDaoSession()
    }

    fun insertDbUser(dbUsers: List<DbUser>) {
        DbConnManager.instance.daoSession().dbUserDao.insertInTx(dbUsers)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Stored payment ways come back through getPaymentWayList, which sorts them and moves one code
     * to the end.
     */
    fun insertDbPaymentWay(dbPaymentWays: List<DbPaymentWay>) {
        DbConnManager.instance.daoSession().dbPaymentWayDao.insertInTx(dbPaymentWays)
        DbConnManager.instance.clearDaoSession()
    }

    fun insertDbProductBrand(dbProductBrands: List<DbProductBrand>) {
        DbConnManager.instance.daoSession().dbProductBrandDao.insertInTx(dbProductBrands)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Inserts delivery staff rows in one transaction; getDeliverMan reads them back.
     */
    fun insertDbDeliverMan(dbDeliverMan: List<DbDeliverMan>) {
        DbConnManager.instance.daoSession().dbDeliverManDao.insertInTx(dbDeliverMan)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Exact match on UserName; returns null when the name is absent or stored on more than one
     * row.
     */
    fun getDbUserByName(userName: String): DbUser? {
        return try {
            DbConnManager.instance.daoSession().dbUserDao.queryBuilder()
                .where(DbUserDao.Properties.UserName.eq(userName)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Every stored user, with no filter and in the order loadAll gives.
     */
    fun getAllDbUser(): List<DbUser> {
        return DbConnManager.instance.daoSession().dbUserDao.loadAll()
    }

    /**
     * Only categories with IsDeleted false and IsActive true, in ascending Sort order; an empty
     * table gives an empty list.
     */
    fun getProductCategoryList(): List<DbProductCategory> {
        return DbConnManager.instance.daoSession().dbProductCategoryDao.queryBuilder()
            .where(
                DbProductCategoryDao.Properties.IsDeleted.eq(false),
                DbProductCategoryDao.Properties.IsActive.eq(true)
            ).orderAsc(DbProductCategoryDao.Properties.Sort).list()
    }

    /**
     * All brands, unfiltered.
     */
    fun getAllProductBrand(): List<DbProductBrand> {
        return DbConnManager.instance.daoSession().dbProductBrandDao.loadAll()
    }

    /**
     * Returns the category only if it is also active and not deleted; an inactive or deleted id
     * gives null just like an unknown one.
     */
    fun getProductCategory(categoryId: Long): DbProductCategory? {
        return try {
            DbConnManager.instance.daoSession().dbProductCategoryDao.queryBuilder()
                .where(
                    DbProductCategoryDao.Properties.Id.eq(categoryId),
                    DbProductCategoryDao.Properties.IsDeleted.eq(false),
                    DbProductCategoryDao.Properties.IsActive.eq(true)
                ).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matches on id alone, so inactive products are returned too, unlike getProductById.
     */
    fun getAllStateProductById(productId: Long): DbProduct? {

        return try {
            DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
                .where(DbProductDao.Properties.Id.eq(productId)).uniqueOrThrow()
        } catch (e: Exception) {
            null

        }
    }

    /**
     * Adds IsActive true to the id match, so an inactive product gives null.
     */
    fun getProductById(productId: Long): DbProduct? {
        return try {
            DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
                .where(DbProductDao.Properties.Id.eq(productId), DbProductDao.Properties.IsActive.eq(true))
                .uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same query as getAllStateProductById: id only, no active filter.
     */
    fun getDbProduct(productId: Long): DbProduct? {
        return try {
            DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
                .where(DbProductDao.Properties.Id.eq(productId)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Active product by exact code; two active products sharing a code make uniqueOrThrow throw,
     * which returns null.
     */
    fun getProductByCode(productCode: String): DbProduct? {
        return try {
            DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
                .where(DbProductDao.Properties.Code.eq(productCode), DbProductDao.Properties.IsActive.eq(true))
                .uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Child rows whose ComponentProductStandardId equals standardId; unlike most list readers
     * here, an exception gives null rather than an empty list.
     */
    fun getChildProductByStandardId(standardId: Long): List<DbChildProduct>? {
        return try {
            DbConnManager.instance.daoSession().dbChildProductDao.queryBuilder()
                .where(DbChildProductDao.Properties.ComponentProductStandardId.eq(standardId))
                .list()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Falls back to an empty ArrayList on any exception instead of passing the error on.
     */
    fun getBusinessScope(): List<DbBusinessScope> {
        return try {
            DbConnManager.instance.daoSession().dbBusinessScopeDao.loadAll()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Active products of one category, hidden ones included, with no ordering or paging; compare
     * the paged overload below.
     */
    fun getProductByCategoryId(categoryId: Long): List<DbProduct> {
        val list = DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
            .where(DbProductDao.Properties.ProductCategoryId.eq(categoryId),DbProductDao.Properties.IsActive.eq(true)).list()
        return list
    }

    /**
     * Active, not hidden, ordered by Sort; offset rows are skipped and at most limit rows come
     * back, e.g. offset 20 and limit 20 gives rows 21 to 40 of that sorted set.
     */
    fun getProductByCategoryId(categoryId: Long, offset: Int, limit: Int): List<DbProduct> {
        val list = DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
            .where(DbProductDao.Properties.ProductCategoryId.eq(categoryId),DbProductDao.Properties.IsActive.eq(true),DbProductDao.Properties.IsHide.eq(false)).orderAsc(
                DbProductDao.Properties.Sort).offset(offset).limit(limit).list()
        return list
    }

    /**
     * Same paging and filters as the category overload, over all categories.
     */
    fun getAllProduct(offset: Int, limit: Int): List<DbProduct> {
        val list = DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
            .where(DbProductDao.Properties.IsActive.eq(true),DbProductDao.Properties.IsHide.eq(false)).orderAsc(
                DbProductDao.Properties.Sort).offset(offset).limit(limit).list()
        return list
    }

    /**
     * Every standard of the product, with no active filter or ordering.
     */
    fun getStandardByProductId(productId: Long): List<DbProductStandard> {
        val list = DbConnManager.instance.daoSession().dbProductStandardDao.queryBuilder()
            .where(DbProductStandardDao.Properties.ProductId.eq(productId)).list()
        return list
    }

    /**
     * Null when the id is unknown or, by uniqueOrThrow, matched more than once.
     */
    fun getStandardById(standardId: Long): DbProductStandard? {
        return try {
            DbConnManager.instance.daoSession().dbProductStandardDao.queryBuilder()
                .where(DbProductStandardDao.Properties.Id.eq(standardId)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Exact bar-code match returning every row that has it, so a code stored for several standards
     * gives several rows.
     */
    fun getStandardBarCode(barCode: String): List<DbStandardBarCode> {
        val list = DbConnManager.instance.daoSession().dbStandardBarCodeDao.queryBuilder()
            .where(DbStandardBarCodeDao.Properties.BarCode.eq(barCode)).list()
        return list
    }

    /**
     * Substring match through LIKE '%code%', e.g. "123" also matches "0012345"; % and _ typed in
     * barCode act as wildcards.
     */
    fun getStandardBarCodeWithLike(barCode: String): List<DbStandardBarCode> {
        val list = DbConnManager.instance.daoSession().dbStandardBarCodeDao.queryBuilder()
            .where(DbStandardBarCodeDao.Properties.BarCode.like("%$barCode%")).list()
        return list
    }

    /**
     * Every bar code attached to one base product standard.
     */
    fun getBarCodeByStandardId(standardId: Long): List<DbStandardBarCode> {
        val list = DbConnManager.instance.daoSession().dbStandardBarCodeDao.queryBuilder()
            .where(DbStandardBarCodeDao.Properties.BaseProductStandardId.eq(standardId)).list()
        return list
    }

    /**
     * Null when the id is unknown.
     */
    fun getBarCodeById(id: Long): DbStandardBarCode? {
        return try {
            DbConnManager.instance.daoSession().dbStandardBarCodeDao.queryBuilder()
                .where(DbStandardBarCodeDao.Properties.Id.eq(id)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * whereOr joins the three LIKE conditions with OR, so a project is returned when any one of
     * its brand, category or standard id text columns contains the given number as text.
     */
    fun getDiscountProject(brandId: Long?, categoryId: Long, standardId: Long): List<DbPromotionDiscount> {
        val list = DbConnManager.instance.daoSession().dbPromotionDiscountDao.queryBuilder()
            .whereOr(
                DbPromotionDiscountDao.Properties.ProductBrandIds.like("%$brandId%"),
                DbPromotionDiscountDao.Properties.ProductCategoryIds.like("%$categoryId%"),
                DbPromotionDiscountDao.Properties.StandardIds.like("%$standardId%")
            ).list()
        return list
    }

    /**
     * Projects flagged IsAllProduct, i.e. those not tied to a brand, category or standard list.
     */
    fun getAllProductDiscountProject(): MutableList<DbPromotionDiscount> {
        val list = DbConnManager.instance.daoSession().dbPromotionDiscountDao.queryBuilder()
            .where(
                DbPromotionDiscountDao.Properties.IsAllProduct.eq(true)
            ).list()
        return list
    }

    /**
     * Single discount project by ProjectId; null when absent or stored more than once.
     */
    fun getDiscountProjectById(projectId: Long): DbPromotionDiscount? {
        return try {
            DbConnManager.instance.daoSession().dbPromotionDiscountDao.queryBuilder()
                .where(DbPromotionDiscountDao.Properties.ProjectId.eq(projectId)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Remarks whose RemarkType equals type; no ordering is applied.
     */
    fun getQuickRemarks(type: Int): List<DbQuickRemark> {
        return DbConnManager.instance.daoSession().dbQuickRemarkDao.queryBuilder()
            .where(DbQuickRemarkDao.Properties.RemarkType.eq(type)).list()
    }

    /**
     * All rows of one multiple-special-price project; the same project id can span many rows.
     */
    fun getMultipleSpecialPriceProjectById(projectId: Long): List<DbMultipleSpecialPrice> {
        val list = DbConnManager.instance.daoSession().dbMultipleSpecialPriceDao.queryBuilder()
            .where(
                DbMultipleSpecialPriceDao.Properties.ProjectId.eq(projectId)
            ).list()
        return list
    }

    /**
     * All rows sharing a buy-free project id.
     */
    fun getBuyFreeProjectById(projectId: Long): List<DbBuyFreeProject> {
        val list = DbConnManager.instance.daoSession().dbBuyFreeProjectDao.queryBuilder()
            .where(
                DbBuyFreeProjectDao.Properties.ProjectId.eq(projectId)
            ).list()
        return list
    }

    /**
     * All rows sharing a buy-gift project id.
     */
    fun getBuyGiftProjectById(projectId: Long): List<DbBuyGiftProject> {
        val list = DbConnManager.instance.daoSession().dbBuyGiftProjectDao.queryBuilder()
            .where(
                DbBuyGiftProjectDao.Properties.ProjectId.eq(projectId)
            ).list()
        return list
    }

    /**
     * Special-price rows for one product standard, possibly from several projects.
     */
    fun getSpecialPriceProject(standardId: Long): MutableList<DbPromotionSpecialPrice> {
        val list = DbConnManager.instance.daoSession().dbPromotionSpecialPriceDao.queryBuilder()
            .where(
                DbPromotionSpecialPriceDao.Properties.ProductStandardId.eq(standardId)
            ).list()
        return list
    }

    /**
     * Expects at most one multiple-special-price row per standard; two or more give null.
     */
    fun getMultipleSpecialPriceProject(standardId: Long): DbMultipleSpecialPrice? {
        return try {
            DbConnManager.instance.daoSession().dbMultipleSpecialPriceDao.queryBuilder()
                .where(DbMultipleSpecialPriceDao.Properties.ProductStandardId.eq(standardId))
                .uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * All special-price rows of one project.
     */
    fun getSpecialPriceProjectById(projectId: Long): List<DbPromotionSpecialPrice> {
        val list = DbConnManager.instance.daoSession().dbPromotionSpecialPriceDao.queryBuilder()
            .where(
                DbPromotionSpecialPriceDao.Properties.ProjectId.eq(projectId)
            ).list()
        return list
    }

    /**
     * Loads the whole table; no active or time filter is applied here.
     */
    fun getAllBuyFullGiftCouponProject(): MutableList<DbBuyFullGiftCouponProject> {
        return DbConnManager.instance.daoSession().dbBuyFullGiftCouponProjectDao.loadAll()
    }

    fun getAllBuyFullProject(): MutableList<DbBuyFullProject> {
        return DbConnManager.instance.daoSession().dbBuyFullProjectDao.loadAll()
    }

    fun getAllCombinationProject(): MutableList<DbCombinationProject> {
        return DbConnManager.instance.daoSession().dbCombinationProjectDao.loadAll()
    }

    /**
     * save inserts when the entity has no key and updates the stored row when it has one; the
     * session is cleared afterwards.
     */
    fun saveCombinationProject(dbCombinationProject: DbCombinationProject) {
        DbConnManager.instance.daoSession().dbCombinationProjectDao.save(dbCombinationProject)
        DbConnManager.instance.clearDaoSession()
    }

    fun getAllBuyFreeProject(): MutableList<DbBuyFreeProject> {
        return DbConnManager.instance.daoSession().dbBuyFreeProjectDao.loadAll()
    }

    fun getAllBuyGiftProject(): MutableList<DbBuyGiftProject> {
        return DbConnManager.instance.daoSession().dbBuyGiftProjectDao.loadAll()
    }

    /**
     * Insert or update by key, then clear, as in saveCombinationProject.
     */
    fun saveBuyFullProject(dbBuyFullProject: DbBuyFullProject) {
        DbConnManager.instance.daoSession().dbBuyFullProjectDao.save(dbBuyFullProject)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Insert or update by key, then clear.
     */
    fun saveBuyFullGiftCouponProject(dbBuyFullGiftCouponProject: DbBuyFullGiftCouponProject) {
        DbConnManager.instance.daoSession().dbBuyFullGiftCouponProjectDao.save(dbBuyFullGiftCouponProject)
        DbConnManager.instance.clearDaoSession()
    }

    fun getAllFullReduceProject(): MutableList<DbFullReduceProject> {
        return DbConnManager.instance.daoSession().dbFullReduceProjectDao.loadAll()
    }

    /**
     * Insert or update by key, then clear.
     */
    fun saveFullReduceProject(dbFullReduceProject: DbFullReduceProject) {
        DbConnManager.instance.daoSession().dbFullReduceProjectDao.save(dbFullReduceProject)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * where and whereOr are combined with AND, so the result is active products whose Code, Name
     * or PyCode contains keyword; an empty keyword builds '%%' and returns every active product
     * with at least one of those columns not null.
     */
    fun findProductByKeyword(keyword: String): List<DbProduct> {
        return DbConnManager.instance.daoSession().dbProductDao.queryBuilder()
            .where(DbProductDao.Properties.IsActive.eq(true)).whereOr(
                DbProductDao.Properties.Code.like("%$keyword%"),
                DbProductDao.Properties.Name.like("%$keyword%"),
                DbProductDao.Properties.PyCode.like("%$keyword%")
            ).list()
    }

    /**
     * Builds its order in two steps; e.g. rows A (sort 2), YH004 (sort 1) and B (sort 3) become
     * YH004, A, B after sortBy and A, B, YH004 after the move.
     */
    fun getPaymentWayList(): List<DbPaymentWay> {
        val list = DbConnManager.instance.daoSession().dbPaymentWayDao.loadAll()
        // Sorting is skipped for zero or one row, where it would change nothing; sortBy is stable,
        // so equal sort values keep their load order.
        if (list != null && list.size > 1) {
            list.sortBy { it.sort }
        }
        // 将 YH004 支付方式移到列表末尾
        var moveChit = list.find { it.code == "YH004" }
        if (moveChit != null) {
            // Only the first YH004 row found is moved; removing and appending it leaves the other
            // rows in sorted order.
            list.remove(moveChit!!)
            list.add(moveChit)
        }
        return list
    }

    val paymentWayList: List<DbPaymentWay>
        @JvmName("paymentWayList") get() = getPaymentWayList()

    /**
     * Exact code match; null when absent or duplicated.
     */
    fun getPaymentWayByCode(code: String): DbPaymentWay? {
        return try {
            DbConnManager.instance.daoSession().dbPaymentWayDao.queryBuilder()
                .where(DbPaymentWayDao.Properties.Code.eq(code)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Payment way by primary id; null when absent.
     */
    fun getPayWayById(payWayId: Long): DbPaymentWay? {
        return try {
            DbConnManager.instance.daoSession().dbPaymentWayDao.queryBuilder()
                .where(DbPaymentWayDao.Properties.Id.eq(payWayId)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Loads every bill into memory and filters in Kotlin rather than in the query, so the cost
     * grows with the table size.
     */
    fun deleteTimeoutDbScBill(limitDate: String) {
        val list = DbConnManager.instance.daoSession().dbScBillDao.loadAll()
        if (!list.isNullOrEmpty()) {
            for (bill in list) {
                val creationTime = bill.creationTime
                // creationTime is split on single spaces; only values with exactly two parts (date
                // part and time part) are checked, and others are never deleted here.
                val list2 = creationTime.split(" ")
                if (list2.size == 2) {
                    // String comparison, so the date part and limitDate must share the same
                    // zero-padded layout for lexical order to match time order; a bill whose date
                    // equals limitDate is kept.
                    if (list2[0].compareTo(limitDate) < 0) {
                        // Removes the bill together with its product and payment rows, each
                        // through its own delete call.
                        deleteDbScBill(bill)
                    }
                }
            }
        }
    }

    /**
     * State 6003 and CreationTime at or before limitDateTime, compared as text in SQL, so both
     * sides need the same layout; nothing is deleted here.
     */
    fun getTimeoutDbScBill(limitDateTime: String): List<DbScBill> {
        return DbConnManager.instance.daoSession().dbScBillDao.queryBuilder()
            .where(DbScBillDao.Properties.State.eq(6003), DbScBillDao.Properties.CreationTime.le(limitDateTime))
            .list()
    }

    /**
     * Child rows are deleted before the bill; each delete clears the session, and an empty or null
     * child list is skipped.
     */
    fun deleteDbScBill(dbScBill: DbScBill) {
        if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
            for (product in dbScBill.clientBillOrderDetailList) {
                delete(product)
            }
        }
        if (!dbScBill.clientBillPayDetailList.isNullOrEmpty()) {
            for (detail in dbScBill.clientBillPayDetailList) {
                delete(detail)
            }
        }
        delete(dbScBill)
    }

    /**
     * Looks the bill up by number first and does nothing when it is not found; otherwise the same
     * order as the entity overload: product rows, pay rows, then the bill.
     */
    fun deleteDbScBill(billNumber: String) {
        val dbScBill = getDbScBill(billNumber)
        if (dbScBill != null) {
            if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
                for (product in dbScBill.clientBillOrderDetailList) {
                    delete(product)
                }
            }
            if (!dbScBill.clientBillPayDetailList.isNullOrEmpty()) {
                for (detail in dbScBill.clientBillPayDetailList) {
                    delete(detail)
                }
            }
            delete(dbScBill)
        }
    }

    /**
     * Bills in state 6002, newest PendingBillSort first; the session is cleared before the query.
     */
    fun getPendingBill(): List<DbScBill> {

        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbScBillDao.queryBuilder()
            .where(DbScBillDao.Properties.State.eq(6002))
            .orderDesc(DbScBillDao.Properties.PendingBillSort).list()
    }

    /**
     * Bills in state 6001 or 6002, ordered by PendingBillSort descending.
     */
    fun getNotFinishedBill(): List<DbScBill> {

        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbScBillDao.queryBuilder()
            .whereOr(DbScBillDao.Properties.State.eq(6002), DbScBillDao.Properties.State.eq(6001))
            .orderDesc(DbScBillDao.Properties.PendingBillSort).list()
    }

    /**
     * Clears the session, then matches BillNumber exactly; two bills with the same number give
     * null.
     */
    fun getDbScBill(billNumber: String): DbScBill? {

        DbConnManager.instance.clearDaoSession()

        return try {
            DbConnManager.instance.daoSession().dbScBillDao.queryBuilder()
                .where(DbScBillDao.Properties.BillNumber.eq(billNumber)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Product row by primary id after clearing the session; null when absent.
     */
    fun getDbScProduct(id: Long): DbScProduct? {

        DbConnManager.instance.clearDaoSession()

        return try {
            DbConnManager.instance.daoSession().dbScProductDao.queryBuilder()
                .where(DbScProductDao.Properties.Id.eq(id)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Product row by ProductGuid; duplicates or no match give null.
     */
    fun getDbScProductByGuid(productGuid: String): DbScProduct? {

        DbConnManager.instance.clearDaoSession()

        return try {
            DbConnManager.instance.daoSession().dbScProductDao.queryBuilder()
                .where(DbScProductDao.Properties.ProductGuid.eq(productGuid)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Insert or update by key, then clear.
     */
    fun saveDbScProduct(dbScProduct: DbScProduct) {
        DbConnManager.instance.daoSession().dbScProductDao.save(dbScProduct)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Replaces a bill's product rows: the stored rows for the same bill number are deleted, the
     * bill is saved, and every product row in dbScBill is inserted anew.
     */
    fun saveDbScBillDetail(dbScBill: DbScBill) {
        val billNumber = dbScBill.billNumber
        // The stored copy is read fresh by number (getDbScBill clears the session first), so its
        // detail list reflects what is stored, not what the caller holds.
        val storedBill = getDbScBill(billNumber)
        if (storedBill != null) {
            if (!storedBill.clientBillOrderDetailList.isNullOrEmpty()) {
                for (product in storedBill.clientBillOrderDetailList) {
                    delete(product)
                }
            }
        }

        // The bill row is written before its detail rows are inserted, and nothing wraps these
        // steps in one transaction.
        saveDbScBill(dbScBill)

        if (!dbScBill.clientBillOrderDetailList.isNullOrEmpty()) {
            for (product in dbScBill.clientBillOrderDetailList) {
                //插入时先置空id，作为新记录插入
                product.id = null
                // Goes through the generic insert, which clears the session after each row.
                insert(product)
            }
        }

        // Pay details are not deleted first; each is saved, so one with a key updates its stored
        // row and one without a key is inserted.
        if (!dbScBill.clientBillPayDetailList.isNullOrEmpty()) {
            for (detail in dbScBill.clientBillPayDetailList) {
                saveDbScBillPayDetail(detail)
            }
        }



    }

    /**
     * Insert or update by key, then clear.
     */
    fun saveDbScBillPayDetail(dbScBillPayDetail: DbScBillPayDetail) {
        DbConnManager.instance.daoSession().dbScBillPayDetailDao.save(dbScBillPayDetail)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Insert or update by key for the bill row only; detail rows are handled by
     * saveDbScBillDetail.
     */
    fun saveDbScBill(dbScBill: DbScBill) {
        DbConnManager.instance.daoSession().dbScBillDao.save(dbScBill)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Bills in any given state, unordered, after clearing the session.
     */
    fun getDbScBillByState(state: Int): List<DbScBill> {

        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbScBillDao.queryBuilder()
            .where(DbScBillDao.Properties.State.eq(state)).list()
    }

    /**
     * Bills in state 6003 or 6004 whose BillType is 1.
     */
    fun getSalePayFinishedBill(): List<DbScBill> {

        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbScBillDao.queryBuilder()
            .where(
                DbScBillDao.Properties.State.`in`(6003, 6004),
                DbScBillDao.Properties.BillType.eq(1))
            .list()
    }

    /**
     * Same states as getSalePayFinishedBill with no BillType filter.
     */
    fun getAllPayFinishedBill(): List<DbScBill> {

        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbScBillDao.queryBuilder()
            .where(
                DbScBillDao.Properties.State.`in`(6003, 6004))
            .list()
    }

    /**
     * One report per bind id and exact date text; null when absent or duplicated.
     */
    fun getDailyReport(clientPosBindId: Long, date: String): DbDailyReport? {
        DbConnManager.instance.clearDaoSession()
        return try {
            DbConnManager.instance.daoSession().dbDailyReportDao.queryBuilder()
                .where(
                    DbDailyReportDao.Properties.ClientPosBindId.eq(clientPosBindId),
                    DbDailyReportDao.Properties.Date.eq(date))
                .uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * SQL BETWEEN includes both ends, compared as text, so startDate and endDate need the stored
     * date layout.
     */
    fun getDailyReport(clientPosBindId: Long, startDate: String, endDate: String): List<DbDailyReport> {
        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbDailyReportDao.queryBuilder()
            .where(
                DbDailyReportDao.Properties.ClientPosBindId.eq(clientPosBindId),
                DbDailyReportDao.Properties.Date.between(startDate, endDate))
            .list()
    }

    /**
     * Cashier statistics rows for one bind id with Date between startDate and endDate inclusive.
     */
    fun getCashierStatistics(clientPosBindId: Long, startDate: String, endDate: String): List<DbDailyCashierStatistics> {
        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbDailyCashierStatisticsDao.queryBuilder()
            .where(
                DbDailyCashierStatisticsDao.Properties.ClientPosBindId.eq(clientPosBindId),
                DbDailyCashierStatisticsDao.Properties.Date.between(startDate, endDate))
            .list()
    }

    /**
     * One row per bind id, date, payment way code and payment way id; any other count gives null.
     */
    fun getCashierStatistics(clientPosBindId: Long, date: String, paymentWayCode: String, paymentWayId: Long): DbDailyCashierStatistics? {
        DbConnManager.instance.clearDaoSession()

        return try {
            DbConnManager.instance.daoSession().dbDailyCashierStatisticsDao.queryBuilder()
                .where(
                    DbDailyCashierStatisticsDao.Properties.ClientPosBindId.eq(clientPosBindId),
                    DbDailyCashierStatisticsDao.Properties.Date.eq(date),
                    DbDailyCashierStatisticsDao.Properties.PaymentWayCode.eq(paymentWayCode),
                    DbDailyCashierStatisticsDao.Properties.PaymentWayId.eq(paymentWayId))
                .uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Ranking rows in the inclusive date range for one bind id, unordered.
     */
    fun getProductSalesRanking(clientPosBindId: Long, startDate: String, endDate: String): List<DbDailyProductSalesRanking> {

        DbConnManager.instance.clearDaoSession()

        return DbConnManager.instance.daoSession().dbDailyProductSalesRankingDao.queryBuilder()
            .where(
                DbDailyProductSalesRankingDao.Properties.ClientPosBindId.eq(clientPosBindId),
                DbDailyProductSalesRankingDao.Properties.Date.between(startDate, endDate))
            .list()
    }

    /**
     * One ranking row per bind id, date, product and standard; null when absent or duplicated.
     */
    fun getProductSalesRanking(clientPosBindId: Long, date: String, productId: Long, standardId: Long): DbDailyProductSalesRanking? {

        DbConnManager.instance.clearDaoSession()

        return try {
            DbConnManager.instance.daoSession().dbDailyProductSalesRankingDao.queryBuilder()
                .where(
                    DbDailyProductSalesRankingDao.Properties.ClientPosBindId.eq(clientPosBindId),
                    DbDailyProductSalesRankingDao.Properties.Date.eq(date),
                    DbDailyProductSalesRankingDao.Properties.ProductId.eq(productId),
                    DbDailyProductSalesRankingDao.Properties.StandardId.eq(standardId))
                .uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Insert or update by key, then clear.
     */
    fun saveDailyReport(dailyReport: DbDailyReport) {
        DbConnManager.instance.daoSession().dbDailyReportDao.save(dailyReport)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Insert or update by key, then clear.
     */
    fun saveCashierStatistics(dbDailyCashierStatistics: DbDailyCashierStatistics) {
        DbConnManager.instance.daoSession().dbDailyCashierStatisticsDao.save(dbDailyCashierStatistics)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Insert or update by key, then clear.
     */
    fun saveProductSalesRanking(dbDailyProductSalesRanking: DbDailyProductSalesRanking) {
        DbConnManager.instance.daoSession().dbDailyProductSalesRankingDao.save(dbDailyProductSalesRanking)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Strict less-than on the date text, so rows dated exactly limitDate are kept; each row is
     * deleted through its own delete call.
     */
    fun deleteTimeoutProductSalesRanking(limitDate: String) {
        val list = DbConnManager.instance.daoSession().dbDailyProductSalesRankingDao.queryBuilder()
            .where(DbDailyProductSalesRankingDao.Properties.Date.lt(limitDate)).list()
        if (!list.isNullOrEmpty()) {
            for (ranking in list) {
                delete(ranking)
            }
        }
    }

    /**
     * Same strict less-than rule as deleteTimeoutProductSalesRanking.
     */
    fun deleteTimeoutCashierStatistics(limitDate: String) {
        val list = DbConnManager.instance.daoSession().dbDailyCashierStatisticsDao.queryBuilder()
            .where(DbDailyCashierStatisticsDao.Properties.Date.lt(limitDate)).list()
        if (!list.isNullOrEmpty()) {
            for (statistics in list) {
                delete(statistics)
            }
        }
    }

    /**
     * Same strict less-than rule, for daily reports.
     */
    fun deleteTimeoutDailyReport(limitDate: String) {
        val list = DbConnManager.instance.daoSession().dbDailyReportDao.queryBuilder()
            .where(DbDailyReportDao.Properties.Date.lt(limitDate)).list()
        if (!list.isNullOrEmpty()) {
            for (report in list) {
                delete(report)
            }
        }
    }

    /**
     * Insert or update by key, then clear.
     */
    fun saveDbTakeoutOrder(dbTakeoutOrder: DbTakeoutOrder) {
        DbConnManager.instance.daoSession().dbTakeoutOrderDao.save(dbTakeoutOrder)
        DbConnManager.instance.clearDaoSession()
    }

    /**
     * Exact OrderID match; null when absent or duplicated.
     */
    fun getDbTakeoutOrder(orderId: String): DbTakeoutOrder? {
        return try {
            DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                .where(DbTakeoutOrderDao.Properties.OrderID.eq(orderId)).uniqueOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Substring match on OrderID; an exception gives null instead of an empty list.
     */
    fun searchDbTakeoutOrder(keyWord: String): List<DbTakeoutOrder>? {
        return try {
            DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                .where(DbTakeoutOrderDao.Properties.OrderID.like("%$keyWord%")).list()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns one page of at most 10 takeout orders, newest id first, starting at offset; -1 in
     * takeOutType or takeOutStatus means that filter is not applied, which picks one of four
     * branches.
     */
    fun getTakeOutOrderByCode(takeOutType: Int, takeOutStatus: Int, offset: Int):  ArrayList<DbTakeoutOrder> {
        val list = ArrayList<DbTakeoutOrder>()
        // platform, firstCode and secondCode stay -1 unless the last branch maps them, so -1 also
        // fills any unmapped slot of the IN list there.
        var platform = -1
        var firstCode = -1
        var secondCode = -1
        // No filter at all: the offset page of every order.
        if (takeOutType == -1 && takeOutStatus == -1) {
            list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                .orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
        } else if (takeOutType == -1 && takeOutStatus != -1) {
            // Status only: each status number matches an OR of trade status codes from several
            // platforms; a status other than 1 to 6 adds nothing, so the list comes back empty.
            when (takeOutStatus) {
                1 -> {
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .whereOr(
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(20007),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(30000),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40001)
                        ).orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())

                }
                2 -> {
                    list.addAll( DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .whereOr(
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(20010),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(30001),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40012),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(50000)
                        ).orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                3 -> {
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .whereOr(
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(20003),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(30002),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40003),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(50001)
                        ).orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                4 ->{
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .whereOr(
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(20002),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(30003),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40015),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(50002)
                        ).orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                5 ->{
                    list.addAll( DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .whereOr(
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(20001),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40004),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40006),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(50004)
                        ).orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                6 ->{
                    list.addAll( DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .whereOr(
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(20006),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(30004),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40016),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(40017),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(50003),
                            DbTakeoutOrderDao.Properties.TradStatusCode.eq(50006)
                        ).orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
            }
        } else if (takeOutType != -1 && takeOutStatus == -1) {
            // Platform only: the Platform column must equal takeOutType; only 5, 12, 7, 8 and 9
            // have a case, so any other value returns an empty list.
            when (takeOutType) {
                5 -> {
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .where(DbTakeoutOrderDao.Properties.Platform.eq(5))
                        .orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                12 -> {
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .where(DbTakeoutOrderDao.Properties.Platform.eq(12))
                        .orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                7 -> {
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .where(DbTakeoutOrderDao.Properties.Platform.eq(7))
                        .orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                8 -> {
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .where(DbTakeoutOrderDao.Properties.Platform.eq(8))
                        .orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
                9 -> {
                    list.addAll(DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                        .where(DbTakeoutOrderDao.Properties.Platform.eq(9))
                        .orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
                }
            }
        } else {
            // 按平台和状态映射到对应的状态码
            when (takeOutType) {
                // Both filters: the pair is turned into a platform plus up to two trade status
                // codes, used by the single query after this block.
                5 -> {
                    platform = 5
                    // Platform 5 has no case for status 1, so that pair keeps firstCode -1.
                    when (takeOutStatus) {
                        2 -> {
                            firstCode = 50000
                        }
                        3 -> {
                            firstCode = 50001
                        }
                        4 -> {
                            firstCode = 50002
                        }
                        5 -> {
                            firstCode = 50004
                        }
                        6 -> {
                            // Status 6 on this platform matches two codes, so secondCode is set as
                            // well.
                            firstCode = 50003
                            secondCode = 50006
                        }
                    }
                }
                12 -> {
                    platform = 12
                    when (takeOutStatus) {
                        // Status 1 on platform 12 matches two codes, 40001 and 40011.
                        1->{
                            firstCode = 40001
                            secondCode = 40011
                        }
                        2 -> {
                            firstCode = 40012
                        }
                        3 -> {
                            firstCode = 40003
                        }
                        4 -> {
                            firstCode = 40015
                        }
                        5 -> {
                            firstCode = 40006
                        }
                        6->{
                            firstCode = 40016
                            secondCode = 40017
                        }
                    }
                }
                // Platforms 7 and 8 use the same code for each status; the Platform condition in
                // the final query keeps them apart.
                7 -> {
                    platform = 7
                    when (takeOutStatus) {
                        1 -> {
                            firstCode = 20007
                        }
                        2 -> {
                            firstCode = 20010
                        }
                        3 -> {
                            firstCode = 20003
                        }
                        4 -> {
                            firstCode = 20002
                        }
                        5 -> {
                            firstCode = 20001
                        }
                        6 -> {
                            firstCode = 20006
                        }
                    }
                }
                8 -> {
                    platform = 8
                    when (takeOutStatus) {
                        1 -> {
                            firstCode = 20007
                        }
                        2 -> {
                            firstCode = 20010
                        }
                        3 -> {
                            firstCode = 20003
                        }
                        4 -> {
                            firstCode = 20002
                        }
                        5 -> {
                            firstCode = 20001
                        }
                        6 -> {
                            firstCode = 20006
                        }
                    }
                }
                // Platform 9 has no case for status 5, so that pair keeps firstCode -1.
                9 -> {
                    platform = 9
                    when (takeOutStatus) {
                        1 -> {
                            firstCode = 30000
                        }
                        2 -> {
                            firstCode = 30001
                        }
                        3 -> {
                            firstCode = 30002
                        }
                        4 -> {
                            firstCode = 30003
                        }
                        6 -> {
                            firstCode = 30004
                        }
                    }
                }
            }
            // Trade status IN (firstCode, secondCode) AND Platform equal; e.g. type 12 with status
            // 1 queries IN (40001, 40011) on platform 12, and type 7 with status 2 queries IN
            // (20010, -1) on platform 7.
            list.addAll( DbConnManager.instance.daoSession().dbTakeoutOrderDao.queryBuilder()
                .where(
                    DbTakeoutOrderDao.Properties.TradStatusCode.`in`(firstCode, secondCode),
                    DbTakeoutOrderDao.Properties.Platform.eq(platform)
                ).orderDesc(DbTakeoutOrderDao.Properties.Id).offset(offset).limit(10).list())
        }
        // Cleared after the read, whichever branch ran.
        DbConnManager.instance.clearDaoSession()
        return list
    }

    /**
     * Sets both tradStatusCode and originTradStatusCode to the same value on the caller's object
     * before updating; update matches by key, so the order must already be stored.
     */
    fun updateTakeOutOrderStatus(statusCode: Int ,takeOutOrder:DbTakeoutOrder) {
        takeOutOrder.tradStatusCode = statusCode
        takeOutOrder.originTradStatusCode = statusCode
        DbConnManager.instance.daoSession().dbTakeoutOrderDao.update(takeOutOrder )
        DbConnManager.instance.clearDaoSession()
    }

    fun getDeliverMan(): List<DbDeliverMan> {
        // Clears the session before reading every delivery staff row.
        DbConnManager.instance.clearDaoSession()
        return DbConnManager.instance.daoSession().dbDeliverManDao.queryBuilder().list()
    }

    val deliverMan: List<DbDeliverMan>
        @JvmName("deliverMan") get() = getDeliverMan()

}
