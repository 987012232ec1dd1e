/*
 * Builds one session over a single Database that owns forty entity DAOs, each with its own copy of
 * a DaoConfig and its own identity scope. The constructor works in three ordered passes. First it
 * clones each config from the supplied map and gives it a scope of the requested type. Then it
 * builds each DAO from that config with this session as owner. Last it registers each DAO under
 * its entity class. The getters then hand out those same DAO instances, and AbstractDaoSession's
 * generic operations reach them through the class registry. clear() empties every DAO's cache in
 * one call.
 */
package com.nordenia.pos.shop.phone.db.gen;

import com.nordenia.pos.shop.phone.db.entity.DbBusinessScope;
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeDetail;
import com.nordenia.pos.shop.phone.db.entity.DbBuyFreeProject;
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullDetail;
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponDetail;
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullGiftCouponProject;
import com.nordenia.pos.shop.phone.db.entity.DbBuyFullProject;
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftDetail;
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject;
import com.nordenia.pos.shop.phone.db.entity.DbChildProduct;
import com.nordenia.pos.shop.phone.db.entity.DbCombinationDetail;
import com.nordenia.pos.shop.phone.db.entity.DbCombinationProject;
import com.nordenia.pos.shop.phone.db.entity.DbDailyCashierStatistics;
import com.nordenia.pos.shop.phone.db.entity.DbDailyProductSalesRanking;
import com.nordenia.pos.shop.phone.db.entity.DbDailyReport;
import com.nordenia.pos.shop.phone.db.entity.DbDeliverMan;
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceDetail;
import com.nordenia.pos.shop.phone.db.entity.DbFullReduceProject;
import com.nordenia.pos.shop.phone.db.entity.DbMallOrderExtend;
import com.nordenia.pos.shop.phone.db.entity.DbMultipleSpecialPrice;
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay;
import com.nordenia.pos.shop.phone.db.entity.DbProduct;
import com.nordenia.pos.shop.phone.db.entity.DbProductBrand;
import com.nordenia.pos.shop.phone.db.entity.DbProductCategory;
import com.nordenia.pos.shop.phone.db.entity.DbProductStandard;
import com.nordenia.pos.shop.phone.db.entity.DbPromotionDiscount;
import com.nordenia.pos.shop.phone.db.entity.DbPromotionSpecialPrice;
import com.nordenia.pos.shop.phone.db.entity.DbQctOrderExtend;
import com.nordenia.pos.shop.phone.db.entity.DbQuickRemark;
import com.nordenia.pos.shop.phone.db.entity.DbScBill;
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail;
import com.nordenia.pos.shop.phone.db.entity.DbScProduct;
import com.nordenia.pos.shop.phone.db.entity.DbSetting;
import com.nordenia.pos.shop.phone.db.entity.DbStandardBarCode;
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutDiscountDetail;
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder;
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutPayDetail;
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutProduct;
import com.nordenia.pos.shop.phone.db.entity.DbUser;
import com.nordenia.pos.shop.phone.db.entity.DbWaiMaiOrderExtend;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session DaoConfig copies, one for each of the forty DAOs. Each carries the table
     * description and the identity scope its DAO works with. They are kept as fields, and not just
     * passed into the DAO constructors, so that clear() can still reach every scope after
     * construction.
     */
    private final DaoConfig dbTakeoutProductDaoConfig;
    private final DaoConfig dbProductDaoConfig;
    private final DaoConfig dbPromotionSpecialPriceDaoConfig;
    private final DaoConfig dbBuyFullProjectDaoConfig;
    private final DaoConfig dbChildProductDaoConfig;
    private final DaoConfig dbDailyProductSalesRankingDaoConfig;
    private final DaoConfig dbDailyCashierStatisticsDaoConfig;
    private final DaoConfig dbCombinationProjectDaoConfig;
    private final DaoConfig dbQctOrderExtendDaoConfig;
    private final DaoConfig dbProductBrandDaoConfig;
    private final DaoConfig dbProductCategoryDaoConfig;
    private final DaoConfig dbUserDaoConfig;
    private final DaoConfig dbScBillPayDetailDaoConfig;
    private final DaoConfig dbQuickRemarkDaoConfig;
    private final DaoConfig dbProductStandardDaoConfig;
    private final DaoConfig dbPaymentWayDaoConfig;
    private final DaoConfig dbTakeoutDiscountDetailDaoConfig;
    private final DaoConfig dbTakeoutPayDetailDaoConfig;
    private final DaoConfig dbScProductDaoConfig;
    private final DaoConfig dbBuyFreeDetailDaoConfig;
    private final DaoConfig dbBuyGiftDetailDaoConfig;
    private final DaoConfig dbPromotionDiscountDaoConfig;
    private final DaoConfig dbTakeoutOrderDaoConfig;
    private final DaoConfig dbFullReduceDetailDaoConfig;
    private final DaoConfig dbScBillDaoConfig;
    private final DaoConfig dbBuyFreeProjectDaoConfig;
    private final DaoConfig dbCombinationDetailDaoConfig;
    private final DaoConfig dbFullReduceProjectDaoConfig;
    private final DaoConfig dbBusinessScopeDaoConfig;
    private final DaoConfig dbMallOrderExtendDaoConfig;
    private final DaoConfig dbBuyFullGiftCouponDetailDaoConfig;
    private final DaoConfig dbDailyReportDaoConfig;
    private final DaoConfig dbStandardBarCodeDaoConfig;
    private final DaoConfig dbBuyFullGiftCouponProjectDaoConfig;
    private final DaoConfig dbSettingDaoConfig;
    private final DaoConfig dbBuyGiftProjectDaoConfig;
    private final DaoConfig dbDeliverManDaoConfig;
    private final DaoConfig dbBuyFullDetailDaoConfig;
    private final DaoConfig dbWaiMaiOrderExtendDaoConfig;
    private final DaoConfig dbMultipleSpecialPriceDaoConfig;

    /**
     * DAO objects built once in the constructor and never reassigned. Every getter caller, and
     * every generic session call routed by entity class, reaches the same instance and the same
     * cache for the whole life of the session.
     */
    private final DbTakeoutProductDao dbTakeoutProductDao;
    private final DbProductDao dbProductDao;
    private final DbPromotionSpecialPriceDao dbPromotionSpecialPriceDao;
    private final DbBuyFullProjectDao dbBuyFullProjectDao;
    private final DbChildProductDao dbChildProductDao;
    private final DbDailyProductSalesRankingDao dbDailyProductSalesRankingDao;
    private final DbDailyCashierStatisticsDao dbDailyCashierStatisticsDao;
    private final DbCombinationProjectDao dbCombinationProjectDao;
    private final DbQctOrderExtendDao dbQctOrderExtendDao;
    private final DbProductBrandDao dbProductBrandDao;
    private final DbProductCategoryDao dbProductCategoryDao;
    private final DbUserDao dbUserDao;
    private final DbScBillPayDetailDao dbScBillPayDetailDao;
    private final DbQuickRemarkDao dbQuickRemarkDao;
    private final DbProductStandardDao dbProductStandardDao;
    private final DbPaymentWayDao dbPaymentWayDao;
    private final DbTakeoutDiscountDetailDao dbTakeoutDiscountDetailDao;
    private final DbTakeoutPayDetailDao dbTakeoutPayDetailDao;
    private final DbScProductDao dbScProductDao;
    private final DbBuyFreeDetailDao dbBuyFreeDetailDao;
    private final DbBuyGiftDetailDao dbBuyGiftDetailDao;
    private final DbPromotionDiscountDao dbPromotionDiscountDao;
    private final DbTakeoutOrderDao dbTakeoutOrderDao;
    private final DbFullReduceDetailDao dbFullReduceDetailDao;
    private final DbScBillDao dbScBillDao;
    private final DbBuyFreeProjectDao dbBuyFreeProjectDao;
    private final DbCombinationDetailDao dbCombinationDetailDao;
    private final DbFullReduceProjectDao dbFullReduceProjectDao;
    private final DbBusinessScopeDao dbBusinessScopeDao;
    private final DbMallOrderExtendDao dbMallOrderExtendDao;
    private final DbBuyFullGiftCouponDetailDao dbBuyFullGiftCouponDetailDao;
    private final DbDailyReportDao dbDailyReportDao;
    private final DbStandardBarCodeDao dbStandardBarCodeDao;
    private final DbBuyFullGiftCouponProjectDao dbBuyFullGiftCouponProjectDao;
    private final DbSettingDao dbSettingDao;
    private final DbBuyGiftProjectDao dbBuyGiftProjectDao;
    private final DbDeliverManDao dbDeliverManDao;
    private final DbBuyFullDetailDao dbBuyFullDetailDao;
    private final DbWaiMaiOrderExtendDao dbWaiMaiOrderExtendDao;
    private final DbMultipleSpecialPriceDao dbMultipleSpecialPriceDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the forty DAO classes used below.
     * For a missing class, get returns null and the clone that follows throws
     * NullPointerException, so the session is never built. The map is only read here. type applies
     * alike to every DAO's scope in this session, so caching cannot differ from one table to
     * another.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, whose generic operations and transaction
        // helpers run against it.
        super(db);

        // Cloning gives this session a private DaoConfig, so the scope created on the next line
        // belongs to this session alone. Two sessions built from the same map therefore cache
        // entities separately, and the template in the map gets no scope from this session.
        dbTakeoutProductDaoConfig = daoConfigMap.get(DbTakeoutProductDao.class).clone();
        // This must run before the DAO is constructed in the second pass, because the DAO is built
        // from this config and takes its identity scope from it. With a session scope, loading the
        // same key twice yields one shared object until clear() is called.
        dbTakeoutProductDaoConfig.initIdentityScope(type);

        // Each following pair repeats the clone-then-scope step for one DAO class. A pair touches
        // only its own map entry and its own field, so the pairs may run in any order among
        // themselves. What matters is that all of them finish before any DAO is built.
        dbProductDaoConfig = daoConfigMap.get(DbProductDao.class).clone();
        dbProductDaoConfig.initIdentityScope(type);

        dbPromotionSpecialPriceDaoConfig = daoConfigMap.get(DbPromotionSpecialPriceDao.class).clone();
        dbPromotionSpecialPriceDaoConfig.initIdentityScope(type);

        dbBuyFullProjectDaoConfig = daoConfigMap.get(DbBuyFullProjectDao.class).clone();
        dbBuyFullProjectDaoConfig.initIdentityScope(type);

        dbChildProductDaoConfig = daoConfigMap.get(DbChildProductDao.class).clone();
        dbChildProductDaoConfig.initIdentityScope(type);

        dbDailyProductSalesRankingDaoConfig = daoConfigMap.get(DbDailyProductSalesRankingDao.class).clone();
        dbDailyProductSalesRankingDaoConfig.initIdentityScope(type);

        dbDailyCashierStatisticsDaoConfig = daoConfigMap.get(DbDailyCashierStatisticsDao.class).clone();
        dbDailyCashierStatisticsDaoConfig.initIdentityScope(type);

        dbCombinationProjectDaoConfig = daoConfigMap.get(DbCombinationProjectDao.class).clone();
        dbCombinationProjectDaoConfig.initIdentityScope(type);

        dbQctOrderExtendDaoConfig = daoConfigMap.get(DbQctOrderExtendDao.class).clone();
        dbQctOrderExtendDaoConfig.initIdentityScope(type);

        dbProductBrandDaoConfig = daoConfigMap.get(DbProductBrandDao.class).clone();
        dbProductBrandDaoConfig.initIdentityScope(type);

        dbProductCategoryDaoConfig = daoConfigMap.get(DbProductCategoryDao.class).clone();
        dbProductCategoryDaoConfig.initIdentityScope(type);

        // The clone matters for every entry. If the scope were initialized on the map's template
        // instead, a second session built from the same map would share this session's cached
        // DbUser objects, and clearing one session would also clear the other.
        dbUserDaoConfig = daoConfigMap.get(DbUserDao.class).clone();
        dbUserDaoConfig.initIdentityScope(type);

        dbScBillPayDetailDaoConfig = daoConfigMap.get(DbScBillPayDetailDao.class).clone();
        dbScBillPayDetailDaoConfig.initIdentityScope(type);

        dbQuickRemarkDaoConfig = daoConfigMap.get(DbQuickRemarkDao.class).clone();
        dbQuickRemarkDaoConfig.initIdentityScope(type);

        dbProductStandardDaoConfig = daoConfigMap.get(DbProductStandardDao.class).clone();
        dbProductStandardDaoConfig.initIdentityScope(type);

        dbPaymentWayDaoConfig = daoConfigMap.get(DbPaymentWayDao.class).clone();
        dbPaymentWayDaoConfig.initIdentityScope(type);

        dbTakeoutDiscountDetailDaoConfig = daoConfigMap.get(DbTakeoutDiscountDetailDao.class).clone();
        dbTakeoutDiscountDetailDaoConfig.initIdentityScope(type);

        dbTakeoutPayDetailDaoConfig = daoConfigMap.get(DbTakeoutPayDetailDao.class).clone();
        dbTakeoutPayDetailDaoConfig.initIdentityScope(type);

        dbScProductDaoConfig = daoConfigMap.get(DbScProductDao.class).clone();
        dbScProductDaoConfig.initIdentityScope(type);

        dbBuyFreeDetailDaoConfig = daoConfigMap.get(DbBuyFreeDetailDao.class).clone();
        dbBuyFreeDetailDaoConfig.initIdentityScope(type);

        dbBuyGiftDetailDaoConfig = daoConfigMap.get(DbBuyGiftDetailDao.class).clone();
        dbBuyGiftDetailDaoConfig.initIdentityScope(type);

        dbPromotionDiscountDaoConfig = daoConfigMap.get(DbPromotionDiscountDao.class).clone();
        dbPromotionDiscountDaoConfig.initIdentityScope(type);

        dbTakeoutOrderDaoConfig = daoConfigMap.get(DbTakeoutOrderDao.class).clone();
        dbTakeoutOrderDaoConfig.initIdentityScope(type);

        dbFullReduceDetailDaoConfig = daoConfigMap.get(DbFullReduceDetailDao.class).clone();
        dbFullReduceDetailDaoConfig.initIdentityScope(type);

        // Like the others, this config is not reused after it is cloned. Changing the template in
        // daoConfigMap later has no effect on a session that is already built.
        dbScBillDaoConfig = daoConfigMap.get(DbScBillDao.class).clone();
        dbScBillDaoConfig.initIdentityScope(type);

        dbBuyFreeProjectDaoConfig = daoConfigMap.get(DbBuyFreeProjectDao.class).clone();
        dbBuyFreeProjectDaoConfig.initIdentityScope(type);

        dbCombinationDetailDaoConfig = daoConfigMap.get(DbCombinationDetailDao.class).clone();
        dbCombinationDetailDaoConfig.initIdentityScope(type);

        dbFullReduceProjectDaoConfig = daoConfigMap.get(DbFullReduceProjectDao.class).clone();
        dbFullReduceProjectDaoConfig.initIdentityScope(type);

        dbBusinessScopeDaoConfig = daoConfigMap.get(DbBusinessScopeDao.class).clone();
        dbBusinessScopeDaoConfig.initIdentityScope(type);

        dbMallOrderExtendDaoConfig = daoConfigMap.get(DbMallOrderExtendDao.class).clone();
        dbMallOrderExtendDaoConfig.initIdentityScope(type);

        dbBuyFullGiftCouponDetailDaoConfig = daoConfigMap.get(DbBuyFullGiftCouponDetailDao.class).clone();
        dbBuyFullGiftCouponDetailDaoConfig.initIdentityScope(type);

        dbDailyReportDaoConfig = daoConfigMap.get(DbDailyReportDao.class).clone();
        dbDailyReportDaoConfig.initIdentityScope(type);

        dbStandardBarCodeDaoConfig = daoConfigMap.get(DbStandardBarCodeDao.class).clone();
        dbStandardBarCodeDaoConfig.initIdentityScope(type);

        dbBuyFullGiftCouponProjectDaoConfig = daoConfigMap.get(DbBuyFullGiftCouponProjectDao.class).clone();
        dbBuyFullGiftCouponProjectDaoConfig.initIdentityScope(type);

        dbSettingDaoConfig = daoConfigMap.get(DbSettingDao.class).clone();
        dbSettingDaoConfig.initIdentityScope(type);

        dbBuyGiftProjectDaoConfig = daoConfigMap.get(DbBuyGiftProjectDao.class).clone();
        dbBuyGiftProjectDaoConfig.initIdentityScope(type);

        dbDeliverManDaoConfig = daoConfigMap.get(DbDeliverManDao.class).clone();
        dbDeliverManDaoConfig.initIdentityScope(type);

        dbBuyFullDetailDaoConfig = daoConfigMap.get(DbBuyFullDetailDao.class).clone();
        dbBuyFullDetailDaoConfig.initIdentityScope(type);

        dbWaiMaiOrderExtendDaoConfig = daoConfigMap.get(DbWaiMaiOrderExtendDao.class).clone();
        dbWaiMaiOrderExtendDaoConfig.initIdentityScope(type);

        // Last clone-then-scope pair. A DAO class added to this session needs a field, a pair
        // here, a constructor call, a registration and a clear() line, since nothing ties these
        // lists together. Leaving out the clear() line would, for example, keep that DAO's cache
        // alive across clear().
        dbMultipleSpecialPriceDaoConfig = daoConfigMap.get(DbMultipleSpecialPriceDao.class).clone();
        dbMultipleSpecialPriceDaoConfig.initIdentityScope(type);

        // Second pass: each DAO receives its fully scoped config and this session as its owner. It
        // runs only after every config above is ready, so no DAO is built from a config that still
        // lacks its scope.
        dbTakeoutProductDao = new DbTakeoutProductDao(dbTakeoutProductDaoConfig, this);
        dbProductDao = new DbProductDao(dbProductDaoConfig, this);
        dbPromotionSpecialPriceDao = new DbPromotionSpecialPriceDao(dbPromotionSpecialPriceDaoConfig, this);
        dbBuyFullProjectDao = new DbBuyFullProjectDao(dbBuyFullProjectDaoConfig, this);
        dbChildProductDao = new DbChildProductDao(dbChildProductDaoConfig, this);
        // As with the rest of this pass, each constructor call uses only its own config field.
        // Reordering calls within the pass changes nothing, but moving one above its
        // clone-then-scope pair would break the earlier rule.
        dbDailyProductSalesRankingDao = new DbDailyProductSalesRankingDao(dbDailyProductSalesRankingDaoConfig, this);
        dbDailyCashierStatisticsDao = new DbDailyCashierStatisticsDao(dbDailyCashierStatisticsDaoConfig, this);
        dbCombinationProjectDao = new DbCombinationProjectDao(dbCombinationProjectDaoConfig, this);
        dbQctOrderExtendDao = new DbQctOrderExtendDao(dbQctOrderExtendDaoConfig, this);
        dbProductBrandDao = new DbProductBrandDao(dbProductBrandDaoConfig, this);
        dbProductCategoryDao = new DbProductCategoryDao(dbProductCategoryDaoConfig, this);
        dbUserDao = new DbUserDao(dbUserDaoConfig, this);
        dbScBillPayDetailDao = new DbScBillPayDetailDao(dbScBillPayDetailDaoConfig, this);
        dbQuickRemarkDao = new DbQuickRemarkDao(dbQuickRemarkDaoConfig, this);
        dbProductStandardDao = new DbProductStandardDao(dbProductStandardDaoConfig, this);
        dbPaymentWayDao = new DbPaymentWayDao(dbPaymentWayDaoConfig, this);
        dbTakeoutDiscountDetailDao = new DbTakeoutDiscountDetailDao(dbTakeoutDiscountDetailDaoConfig, this);
        dbTakeoutPayDetailDao = new DbTakeoutPayDetailDao(dbTakeoutPayDetailDaoConfig, this);
        dbScProductDao = new DbScProductDao(dbScProductDaoConfig, this);
        dbBuyFreeDetailDao = new DbBuyFreeDetailDao(dbBuyFreeDetailDaoConfig, this);
        dbBuyGiftDetailDao = new DbBuyGiftDetailDao(dbBuyGiftDetailDaoConfig, this);
        dbPromotionDiscountDao = new DbPromotionDiscountDao(dbPromotionDiscountDaoConfig, this);
        dbTakeoutOrderDao = new DbTakeoutOrderDao(dbTakeoutOrderDaoConfig, this);
        dbFullReduceDetailDao = new DbFullReduceDetailDao(dbFullReduceDetailDaoConfig, this);
        dbScBillDao = new DbScBillDao(dbScBillDaoConfig, this);
        dbBuyFreeProjectDao = new DbBuyFreeProjectDao(dbBuyFreeProjectDaoConfig, this);
        dbCombinationDetailDao = new DbCombinationDetailDao(dbCombinationDetailDaoConfig, this);
        dbFullReduceProjectDao = new DbFullReduceProjectDao(dbFullReduceProjectDaoConfig, this);
        dbBusinessScopeDao = new DbBusinessScopeDao(dbBusinessScopeDaoConfig, this);
        dbMallOrderExtendDao = new DbMallOrderExtendDao(dbMallOrderExtendDaoConfig, this);
        dbBuyFullGiftCouponDetailDao = new DbBuyFullGiftCouponDetailDao(dbBuyFullGiftCouponDetailDaoConfig, this);
        dbDailyReportDao = new DbDailyReportDao(dbDailyReportDaoConfig, this);
        dbStandardBarCodeDao = new DbStandardBarCodeDao(dbStandardBarCodeDaoConfig, this);
        dbBuyFullGiftCouponProjectDao = new DbBuyFullGiftCouponProjectDao(dbBuyFullGiftCouponProjectDaoConfig, this);
        dbSettingDao = new DbSettingDao(dbSettingDaoConfig, this);
        dbBuyGiftProjectDao = new DbBuyGiftProjectDao(dbBuyGiftProjectDaoConfig, this);
        dbDeliverManDao = new DbDeliverManDao(dbDeliverManDaoConfig, this);
        dbBuyFullDetailDao = new DbBuyFullDetailDao(dbBuyFullDetailDaoConfig, this);
        dbWaiMaiOrderExtendDao = new DbWaiMaiOrderExtendDao(dbWaiMaiOrderExtendDaoConfig, this);
        // Last DAO built. Registration starts only after this line, so the third pass never stores
        // a field that has not yet been assigned.
        dbMultipleSpecialPriceDao = new DbMultipleSpecialPriceDao(dbMultipleSpecialPriceDaoConfig, this);

        // Third pass: registerDao maps each entity class to its DAO in AbstractDaoSession's
        // registry. The session's generic insert, update, delete, load and query methods use that
        // registry to find a DAO from an entity's class. An entity class left out here could still
        // be used through its getter, but the generic methods would find no DAO for it.
        registerDao(DbTakeoutProduct.class, dbTakeoutProductDao);
        registerDao(DbProduct.class, dbProductDao);
        registerDao(DbPromotionSpecialPrice.class, dbPromotionSpecialPriceDao);
        registerDao(DbBuyFullProject.class, dbBuyFullProjectDao);
        registerDao(DbChildProduct.class, dbChildProductDao);
        registerDao(DbDailyProductSalesRanking.class, dbDailyProductSalesRankingDao);
        registerDao(DbDailyCashierStatistics.class, dbDailyCashierStatisticsDao);
        registerDao(DbCombinationProject.class, dbCombinationProjectDao);
        registerDao(DbQctOrderExtend.class, dbQctOrderExtendDao);
        registerDao(DbProductBrand.class, dbProductBrandDao);
        registerDao(DbProductCategory.class, dbProductCategoryDao);
        registerDao(DbUser.class, dbUserDao);
        registerDao(DbScBillPayDetail.class, dbScBillPayDetailDao);
        registerDao(DbQuickRemark.class, dbQuickRemarkDao);
        registerDao(DbProductStandard.class, dbProductStandardDao);
        registerDao(DbPaymentWay.class, dbPaymentWayDao);
        registerDao(DbTakeoutDiscountDetail.class, dbTakeoutDiscountDetailDao);
        registerDao(DbTakeoutPayDetail.class, dbTakeoutPayDetailDao);
        registerDao(DbScProduct.class, dbScProductDao);
        registerDao(DbBuyFreeDetail.class, dbBuyFreeDetailDao);
        registerDao(DbBuyGiftDetail.class, dbBuyGiftDetailDao);
        registerDao(DbPromotionDiscount.class, dbPromotionDiscountDao);
        registerDao(DbTakeoutOrder.class, dbTakeoutOrderDao);
        registerDao(DbFullReduceDetail.class, dbFullReduceDetailDao);
        registerDao(DbScBill.class, dbScBillDao);
        registerDao(DbBuyFreeProject.class, dbBuyFreeProjectDao);
        registerDao(DbCombinationDetail.class, dbCombinationDetailDao);
        registerDao(DbFullReduceProject.class, dbFullReduceProjectDao);
        registerDao(DbBusinessScope.class, dbBusinessScopeDao);
        registerDao(DbMallOrderExtend.class, dbMallOrderExtendDao);
        registerDao(DbBuyFullGiftCouponDetail.class, dbBuyFullGiftCouponDetailDao);
        registerDao(DbDailyReport.class, dbDailyReportDao);
        registerDao(DbStandardBarCode.class, dbStandardBarCodeDao);
        registerDao(DbBuyFullGiftCouponProject.class, dbBuyFullGiftCouponProjectDao);
        registerDao(DbSetting.class, dbSettingDao);
        registerDao(DbBuyGiftProject.class, dbBuyGiftProjectDao);
        registerDao(DbDeliverMan.class, dbDeliverManDao);
        registerDao(DbBuyFullDetail.class, dbBuyFullDetailDao);
        registerDao(DbWaiMaiOrderExtend.class, dbWaiMaiOrderExtendDao);
        // Final registration. All forty entity classes now map to the same DAO instances the
        // getters return, so both routes share one cache per table.
        registerDao(DbMultipleSpecialPrice.class, dbMultipleSpecialPriceDao);
    }
    
    /**
     * Empties the identity scope of every DAO in this session. Later loads then build fresh
     * objects from the database instead of returning cached ones. No rows are deleted. Entity
     * objects callers already hold stay usable, but after this they are no longer the instances
     * the session hands out for their keys.
     */
    public void clear() {
        // Covers the same forty configs as the constructor. Every scope is cleared, even those of
        // DAOs that have not been used since the session was created.
        dbTakeoutProductDaoConfig.clearIdentityScope();
        dbProductDaoConfig.clearIdentityScope();
        dbPromotionSpecialPriceDaoConfig.clearIdentityScope();
        dbBuyFullProjectDaoConfig.clearIdentityScope();
        dbChildProductDaoConfig.clearIdentityScope();
        dbDailyProductSalesRankingDaoConfig.clearIdentityScope();
        dbDailyCashierStatisticsDaoConfig.clearIdentityScope();
        dbCombinationProjectDaoConfig.clearIdentityScope();
        dbQctOrderExtendDaoConfig.clearIdentityScope();
        dbProductBrandDaoConfig.clearIdentityScope();
        dbProductCategoryDaoConfig.clearIdentityScope();
        dbUserDaoConfig.clearIdentityScope();
        dbScBillPayDetailDaoConfig.clearIdentityScope();
        dbQuickRemarkDaoConfig.clearIdentityScope();
        dbProductStandardDaoConfig.clearIdentityScope();
        dbPaymentWayDaoConfig.clearIdentityScope();
        dbTakeoutDiscountDetailDaoConfig.clearIdentityScope();
        dbTakeoutPayDetailDaoConfig.clearIdentityScope();
        dbScProductDaoConfig.clearIdentityScope();
        dbBuyFreeDetailDaoConfig.clearIdentityScope();
        dbBuyGiftDetailDaoConfig.clearIdentityScope();
        dbPromotionDiscountDaoConfig.clearIdentityScope();
        dbTakeoutOrderDaoConfig.clearIdentityScope();
        dbFullReduceDetailDaoConfig.clearIdentityScope();
        dbScBillDaoConfig.clearIdentityScope();
        dbBuyFreeProjectDaoConfig.clearIdentityScope();
        dbCombinationDetailDaoConfig.clearIdentityScope();
        dbFullReduceProjectDaoConfig.clearIdentityScope();
        dbBusinessScopeDaoConfig.clearIdentityScope();
        dbMallOrderExtendDaoConfig.clearIdentityScope();
        dbBuyFullGiftCouponDetailDaoConfig.clearIdentityScope();
        dbDailyReportDaoConfig.clearIdentityScope();
        dbStandardBarCodeDaoConfig.clearIdentityScope();
        dbBuyFullGiftCouponProjectDaoConfig.clearIdentityScope();
        dbSettingDaoConfig.clearIdentityScope();
        dbBuyGiftProjectDaoConfig.clearIdentityScope();
        dbDeliverManDaoConfig.clearIdentityScope();
        dbBuyFullDetailDaoConfig.clearIdentityScope();
        dbWaiMaiOrderExtendDaoConfig.clearIdentityScope();
        dbMultipleSpecialPriceDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance fixed in the constructor, never null once construction has finished.
     * The same object is registered for DbTakeoutProduct, so this getter and the session's generic
     * calls share one cache.
     */
    public DbTakeoutProductDao getDbTakeoutProductDao() {
        return dbTakeoutProductDao;
    }

    /**
     * Calls through this DAO and calls through the session with a DbProduct entity reach one
     * instance. Objects they load therefore come from the same identity scope while a session
     * scope is active.
     */
    public DbProductDao getDbProductDao() {
        return dbProductDao;
    }

    public DbPromotionSpecialPriceDao getDbPromotionSpecialPriceDao() {
        return dbPromotionSpecialPriceDao;
    }

    public DbBuyFullProjectDao getDbBuyFullProjectDao() {
        return dbBuyFullProjectDao;
    }

    public DbChildProductDao getDbChildProductDao() {
        return dbChildProductDao;
    }

    public DbDailyProductSalesRankingDao getDbDailyProductSalesRankingDao() {
        return dbDailyProductSalesRankingDao;
    }

    public DbDailyCashierStatisticsDao getDbDailyCashierStatisticsDao() {
        return dbDailyCashierStatisticsDao;
    }

    public DbCombinationProjectDao getDbCombinationProjectDao() {
        return dbCombinationProjectDao;
    }

    public DbQctOrderExtendDao getDbQctOrderExtendDao() {
        return dbQctOrderExtendDao;
    }

    public DbProductBrandDao getDbProductBrandDao() {
        return dbProductBrandDao;
    }

    public DbProductCategoryDao getDbProductCategoryDao() {
        return dbProductCategoryDao;
    }

    /**
     * This DAO's cache is bound to this session. A DbUserDao from another session built with the
     * same map keeps its own copies of loaded entities.
     */
    public DbUserDao getDbUserDao() {
        return dbUserDao;
    }

    public DbScBillPayDetailDao getDbScBillPayDetailDao() {
        return dbScBillPayDetailDao;
    }

    public DbQuickRemarkDao getDbQuickRemarkDao() {
        return dbQuickRemarkDao;
    }

    public DbProductStandardDao getDbProductStandardDao() {
        return dbProductStandardDao;
    }

    public DbPaymentWayDao getDbPaymentWayDao() {
        return dbPaymentWayDao;
    }

    public DbTakeoutDiscountDetailDao getDbTakeoutDiscountDetailDao() {
        return dbTakeoutDiscountDetailDao;
    }

    public DbTakeoutPayDetailDao getDbTakeoutPayDetailDao() {
        return dbTakeoutPayDetailDao;
    }

    /**
     * Returns the same instance on every call. Its cached entities are dropped only by clear() on
     * this session, not by anything done in another session.
     */
    public DbScProductDao getDbScProductDao() {
        return dbScProductDao;
    }

    public DbBuyFreeDetailDao getDbBuyFreeDetailDao() {
        return dbBuyFreeDetailDao;
    }

    public DbBuyGiftDetailDao getDbBuyGiftDetailDao() {
        return dbBuyGiftDetailDao;
    }

    public DbPromotionDiscountDao getDbPromotionDiscountDao() {
        return dbPromotionDiscountDao;
    }

    public DbTakeoutOrderDao getDbTakeoutOrderDao() {
        return dbTakeoutOrderDao;
    }

    public DbFullReduceDetailDao getDbFullReduceDetailDao() {
        return dbFullReduceDetailDao;
    }

    /**
     * Because the field is final and set before registration, this getter and a lookup by
     * DbScBill.class can never return different DAOs.
     */
    public DbScBillDao getDbScBillDao() {
        return dbScBillDao;
    }

    public DbBuyFreeProjectDao getDbBuyFreeProjectDao() {
        return dbBuyFreeProjectDao;
    }

    public DbCombinationDetailDao getDbCombinationDetailDao() {
        return dbCombinationDetailDao;
    }

    public DbFullReduceProjectDao getDbFullReduceProjectDao() {
        return dbFullReduceProjectDao;
    }

    public DbBusinessScopeDao getDbBusinessScopeDao() {
        return dbBusinessScopeDao;
    }

    public DbMallOrderExtendDao getDbMallOrderExtendDao() {
        return dbMallOrderExtendDao;
    }

    public DbBuyFullGiftCouponDetailDao getDbBuyFullGiftCouponDetailDao() {
        return dbBuyFullGiftCouponDetailDao;
    }

    /**
     * The identity scope behind this DAO follows the type passed to the constructor, as every
     * other DAO in this session does.
     */
    public DbDailyReportDao getDbDailyReportDao() {
        return dbDailyReportDao;
    }

    public DbStandardBarCodeDao getDbStandardBarCodeDao() {
        return dbStandardBarCodeDao;
    }

    public DbBuyFullGiftCouponProjectDao getDbBuyFullGiftCouponProjectDao() {
        return dbBuyFullGiftCouponProjectDao;
    }

    /**
     * Stays valid for the whole session. Callers may keep the reference instead of fetching it
     * again, since no method here replaces it.
     */
    public DbSettingDao getDbSettingDao() {
        return dbSettingDao;
    }

    public DbBuyGiftProjectDao getDbBuyGiftProjectDao() {
        return dbBuyGiftProjectDao;
    }

    public DbDeliverManDao getDbDeliverManDao() {
        return dbDeliverManDao;
    }

    public DbBuyFullDetailDao getDbBuyFullDetailDao() {
        return dbBuyFullDetailDao;
    }

    public DbWaiMaiOrderExtendDao getDbWaiMaiOrderExtendDao() {
        return dbWaiMaiOrderExtendDao;
    }

    /**
     * Last getter. Like the other thirty-nine, it returns the DAO registered for its entity class,
     * whose cache clear() empties along with all the rest.
     */
    public DbMultipleSpecialPriceDao getDbMultipleSpecialPriceDao() {
        return dbMultipleSpecialPriceDao;
    }

}
