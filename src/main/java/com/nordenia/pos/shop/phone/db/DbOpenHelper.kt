/*
 * Opens the greenDAO-generated schema through DaoMaster.OpenHelper and replaces its upgrade step,
 * so that a schema version change rebuilds every table while keeping existing rows. On upgrade,
 * MigrationHelper copies the rows of each DAO listed at the end into temporary tables. It then
 * calls the listener below to drop and recreate all tables, and copies the saved rows back into
 * the columns the new tables still have. Tables whose DAO is not in that argument list come back
 * empty, so a new entity needs its DAO added there.
 */
package com.nordenia.pos.shop.phone.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.github.yuweiguocn.library.greendao.MigrationHelper
import com.nordenia.pos.shop.phone.db.gen.DaoMaster
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullGiftCouponDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullGiftCouponProjectDao
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullProjectDao
import com.nordenia.pos.shop.phone.db.gen.DbBuyGiftDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbBuyGiftProjectDao
import com.nordenia.pos.shop.phone.db.gen.DbCombinationDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbCombinationProjectDao
import com.nordenia.pos.shop.phone.db.gen.DbDailyCashierStatisticsDao
import com.nordenia.pos.shop.phone.db.gen.DbDailyProductSalesRankingDao
import com.nordenia.pos.shop.phone.db.gen.DbDailyReportDao
import com.nordenia.pos.shop.phone.db.gen.DbFullReduceDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbFullReduceProjectDao
import com.nordenia.pos.shop.phone.db.gen.DbMultipleSpecialPriceDao
import com.nordenia.pos.shop.phone.db.gen.DbPaymentWayDao
import com.nordenia.pos.shop.phone.db.gen.DbProductBrandDao
import com.nordenia.pos.shop.phone.db.gen.DbProductCategoryDao
import com.nordenia.pos.shop.phone.db.gen.DbProductDao
import com.nordenia.pos.shop.phone.db.gen.DbProductStandardDao
import com.nordenia.pos.shop.phone.db.gen.DbPromotionDiscountDao
import com.nordenia.pos.shop.phone.db.gen.DbPromotionSpecialPriceDao
import com.nordenia.pos.shop.phone.db.gen.DbQctOrderExtendDao
import com.nordenia.pos.shop.phone.db.gen.DbScBillDao
import com.nordenia.pos.shop.phone.db.gen.DbScBillPayDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbScProductDao
import com.nordenia.pos.shop.phone.db.gen.DbSettingDao
import com.nordenia.pos.shop.phone.db.gen.DbStandardBarCodeDao
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutDiscountDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutOrderDao
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutPayDetailDao
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutProductDao
import com.nordenia.pos.shop.phone.db.gen.DbUserDao
import com.tencent.bugly.crashreport.BuglyLog

import org.greenrobot.greendao.database.Database

/**
 * @description  数据库升级帮助类
 **/
class DbOpenHelper constructor(context: Context, dbName: String) : DaoMaster.OpenHelper(context,dbName) {

    /**
     * 重写该方法处理数据库升级
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Writes both versions to the Bugly crash log before migrating, so a crash during the
        // rebuild can be matched to the upgrade that caused it.
        BuglyLog.i("DbOpenHelper", "onUpgrade    oldVersion：$oldVersion     newVersion:$newVersion")
        // 删除相关的表，重新创建表
        MigrationHelper.migrate(db, object : MigrationHelper.ReCreateAllTableListener {
            // Runs after the old tables are dropped. Passing true makes createAllTables use CREATE
            // TABLE IF NOT EXISTS, so a table that is still present is skipped instead of failing
            // the upgrade.
            override fun onCreateAllTables(db: Database, ifNotExists: Boolean) {
                DaoMaster.createAllTables(db, true)
            }

            // Runs once the rows are saved in temporary tables. Passing true drops only tables
            // that exist, so an entity that is new in this schema and has no table in the old
            // database does not break the drop.
            override fun onDropAllTables(db: Database, ifExists: Boolean) {
                DaoMaster.dropAllTables(db, true)
            }
        }, DbBuyFullDetailDao::class.java, DbBuyFullGiftCouponDetailDao::class.java, DbBuyFullGiftCouponProjectDao::class.java, DbBuyFullProjectDao::class.java, DbBuyGiftDetailDao::class.java, DbBuyGiftProjectDao::class.java, DbCombinationDetailDao::class.java, DbCombinationProjectDao::class.java, DbDailyCashierStatisticsDao::class.java, DbDailyProductSalesRankingDao::class.java, DbDailyReportDao::class.java, DbFullReduceDetailDao::class.java, DbFullReduceProjectDao::class.java, DbMultipleSpecialPriceDao::class.java, DbPaymentWayDao::class.java, DbProductDao::class.java,DbProductBrandDao::class.java,DbProductCategoryDao::class.java, DbProductStandardDao::class.java, DbPromotionDiscountDao::class.java, DbPromotionSpecialPriceDao::class.java, DbScBillDao::class.java, DbScBillPayDetailDao::class.java, DbScProductDao::class.java, DbSettingDao::class.java, DbStandardBarCodeDao::class.java, DbUserDao::class.java, DbTakeoutOrderDao::class.java, DbQctOrderExtendDao::class.java, DbTakeoutDiscountDetailDao::class.java, DbTakeoutPayDetailDao::class.java, DbTakeoutProductDao::class.java)
    }

}
