/*
 * Defines the schema at version 245 as a fixed list of forty DAO classes and uses that list three
 * times. createAllTables issues each table's CREATE statement, dropAllTables issues each DROP, and
 * the constructor registers each class so its configuration lands in daoConfigMap. The nested open
 * helpers tie the version number to Android's open and upgrade callbacks, and DevOpenHelper
 * answers any version change by dropping and recreating every table. Sessions are built from the
 * one Database this master wraps plus the registered configurations, so a DAO added to the schema
 * must appear in all three lists.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 245): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the superclass. Changing it makes an existing database
     * report a different stored version on the next open, which triggers onUpgrade; with
     * DevOpenHelper, that empties every table.
     */
    public static final int SCHEMA_VERSION = 245;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DbTakeoutProductDao.createTable(db, ifNotExists);
        DbProductDao.createTable(db, ifNotExists);
        DbPromotionSpecialPriceDao.createTable(db, ifNotExists);
        DbBuyFullProjectDao.createTable(db, ifNotExists);
        DbChildProductDao.createTable(db, ifNotExists);
        DbDailyProductSalesRankingDao.createTable(db, ifNotExists);
        DbDailyCashierStatisticsDao.createTable(db, ifNotExists);
        DbCombinationProjectDao.createTable(db, ifNotExists);
        DbQctOrderExtendDao.createTable(db, ifNotExists);
        DbProductBrandDao.createTable(db, ifNotExists);
        DbProductCategoryDao.createTable(db, ifNotExists);
        DbUserDao.createTable(db, ifNotExists);
        DbScBillPayDetailDao.createTable(db, ifNotExists);
        DbQuickRemarkDao.createTable(db, ifNotExists);
        DbProductStandardDao.createTable(db, ifNotExists);
        DbPaymentWayDao.createTable(db, ifNotExists);
        DbTakeoutDiscountDetailDao.createTable(db, ifNotExists);
        DbTakeoutPayDetailDao.createTable(db, ifNotExists);
        DbScProductDao.createTable(db, ifNotExists);
        DbBuyFreeDetailDao.createTable(db, ifNotExists);
        DbBuyGiftDetailDao.createTable(db, ifNotExists);
        DbPromotionDiscountDao.createTable(db, ifNotExists);
        DbTakeoutOrderDao.createTable(db, ifNotExists);
        DbFullReduceDetailDao.createTable(db, ifNotExists);
        DbScBillDao.createTable(db, ifNotExists);
        DbBuyFreeProjectDao.createTable(db, ifNotExists);
        DbCombinationDetailDao.createTable(db, ifNotExists);
        DbFullReduceProjectDao.createTable(db, ifNotExists);
        DbBusinessScopeDao.createTable(db, ifNotExists);
        DbMallOrderExtendDao.createTable(db, ifNotExists);
        DbBuyFullGiftCouponDetailDao.createTable(db, ifNotExists);
        DbDailyReportDao.createTable(db, ifNotExists);
        DbStandardBarCodeDao.createTable(db, ifNotExists);
        DbBuyFullGiftCouponProjectDao.createTable(db, ifNotExists);
        DbSettingDao.createTable(db, ifNotExists);
        DbBuyGiftProjectDao.createTable(db, ifNotExists);
        DbDeliverManDao.createTable(db, ifNotExists);
        DbBuyFullDetailDao.createTable(db, ifNotExists);
        DbWaiMaiOrderExtendDao.createTable(db, ifNotExists);
        DbMultipleSpecialPriceDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DbTakeoutProductDao.dropTable(db, ifExists);
        DbProductDao.dropTable(db, ifExists);
        DbPromotionSpecialPriceDao.dropTable(db, ifExists);
        DbBuyFullProjectDao.dropTable(db, ifExists);
        DbChildProductDao.dropTable(db, ifExists);
        DbDailyProductSalesRankingDao.dropTable(db, ifExists);
        DbDailyCashierStatisticsDao.dropTable(db, ifExists);
        DbCombinationProjectDao.dropTable(db, ifExists);
        DbQctOrderExtendDao.dropTable(db, ifExists);
        DbProductBrandDao.dropTable(db, ifExists);
        DbProductCategoryDao.dropTable(db, ifExists);
        DbUserDao.dropTable(db, ifExists);
        DbScBillPayDetailDao.dropTable(db, ifExists);
        DbQuickRemarkDao.dropTable(db, ifExists);
        DbProductStandardDao.dropTable(db, ifExists);
        DbPaymentWayDao.dropTable(db, ifExists);
        DbTakeoutDiscountDetailDao.dropTable(db, ifExists);
        DbTakeoutPayDetailDao.dropTable(db, ifExists);
        DbScProductDao.dropTable(db, ifExists);
        DbBuyFreeDetailDao.dropTable(db, ifExists);
        DbBuyGiftDetailDao.dropTable(db, ifExists);
        DbPromotionDiscountDao.dropTable(db, ifExists);
        DbTakeoutOrderDao.dropTable(db, ifExists);
        DbFullReduceDetailDao.dropTable(db, ifExists);
        DbScBillDao.dropTable(db, ifExists);
        DbBuyFreeProjectDao.dropTable(db, ifExists);
        DbCombinationDetailDao.dropTable(db, ifExists);
        DbFullReduceProjectDao.dropTable(db, ifExists);
        DbBusinessScopeDao.dropTable(db, ifExists);
        DbMallOrderExtendDao.dropTable(db, ifExists);
        DbBuyFullGiftCouponDetailDao.dropTable(db, ifExists);
        DbDailyReportDao.dropTable(db, ifExists);
        DbStandardBarCodeDao.dropTable(db, ifExists);
        DbBuyFullGiftCouponProjectDao.dropTable(db, ifExists);
        DbSettingDao.dropTable(db, ifExists);
        DbBuyGiftProjectDao.dropTable(db, ifExists);
        DbDeliverManDao.dropTable(db, ifExists);
        DbBuyFullDetailDao.dropTable(db, ifExists);
        DbWaiMaiOrderExtendDao.dropTable(db, ifExists);
        DbMultipleSpecialPriceDao.dropTable(db, ifExists);
    }

    /** Opens the database with a {@link DevOpenHelper} and starts a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Shares only table creation and leaves onUpgrade to subclasses. The framework calls onCreate
     * when the database file has no version yet.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because onCreate runs for a database whose version is still zero. A table
            // that already existed would then make CREATE throw instead of being silently skipped.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops before creating so each table is rebuilt with the current column set. Creating
            // first with IF NOT EXISTS would keep the old tables with their old columns.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the platform database in greenDAO's StandardDatabase so both constructors end in the
     * same Database-based setup.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Registration follows the same order as the create and drop lists. Each registered class
        // gets a DaoConfig in daoConfigMap, and a DAO left out here is unknown to every session
        // even if its table exists.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DbTakeoutProductDao.class);
        registerDaoClass(DbProductDao.class);
        registerDaoClass(DbPromotionSpecialPriceDao.class);
        registerDaoClass(DbBuyFullProjectDao.class);
        registerDaoClass(DbChildProductDao.class);
        registerDaoClass(DbDailyProductSalesRankingDao.class);
        registerDaoClass(DbDailyCashierStatisticsDao.class);
        registerDaoClass(DbCombinationProjectDao.class);
        registerDaoClass(DbQctOrderExtendDao.class);
        registerDaoClass(DbProductBrandDao.class);
        registerDaoClass(DbProductCategoryDao.class);
        registerDaoClass(DbUserDao.class);
        registerDaoClass(DbScBillPayDetailDao.class);
        registerDaoClass(DbQuickRemarkDao.class);
        registerDaoClass(DbProductStandardDao.class);
        registerDaoClass(DbPaymentWayDao.class);
        registerDaoClass(DbTakeoutDiscountDetailDao.class);
        registerDaoClass(DbTakeoutPayDetailDao.class);
        registerDaoClass(DbScProductDao.class);
        registerDaoClass(DbBuyFreeDetailDao.class);
        registerDaoClass(DbBuyGiftDetailDao.class);
        registerDaoClass(DbPromotionDiscountDao.class);
        registerDaoClass(DbTakeoutOrderDao.class);
        registerDaoClass(DbFullReduceDetailDao.class);
        registerDaoClass(DbScBillDao.class);
        registerDaoClass(DbBuyFreeProjectDao.class);
        registerDaoClass(DbCombinationDetailDao.class);
        registerDaoClass(DbFullReduceProjectDao.class);
        registerDaoClass(DbBusinessScopeDao.class);
        registerDaoClass(DbMallOrderExtendDao.class);
        registerDaoClass(DbBuyFullGiftCouponDetailDao.class);
        registerDaoClass(DbDailyReportDao.class);
        registerDaoClass(DbStandardBarCodeDao.class);
        registerDaoClass(DbBuyFullGiftCouponProjectDao.class);
        registerDaoClass(DbSettingDao.class);
        registerDaoClass(DbBuyGiftProjectDao.class);
        registerDaoClass(DbDeliverManDao.class);
        registerDaoClass(DbBuyFullDetailDao.class);
        registerDaoClass(DbWaiMaiOrderExtendDao.class);
        registerDaoClass(DbMultipleSpecialPriceDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // IdentityScopeType.Session caches one entity object per key within the session. Two loads
        // of the same row return the same instance, so changes made through one reference are
        // visible through the other.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None for a fresh
        // object on every load. The configurations are still the ones registered in the
        // constructor.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
