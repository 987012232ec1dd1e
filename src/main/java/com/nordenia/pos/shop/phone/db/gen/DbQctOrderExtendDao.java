/*
 * Maps DbQctOrderExtend objects to and from the SQLite table DB_QCT_ORDER_EXTEND through
 * greenDAO's AbstractDao, keyed by a nullable Long. createTable and dropTable manage the schema.
 * The bindValues pair copies entity fields into insert or update statement parameters 1 to 32. The
 * readEntity pair and readKey copy cursor columns starting at a caller-given offset back into
 * objects. The column order appears four times, in Properties, the CREATE statement, the binding
 * code and the reading code, and every copy must list columns in the same sequence, or values land
 * in the wrong fields without any error. After an insert, updateKeyAfterInsert writes the
 * generated row id back so later updates and deletes can find the row.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbQctOrderExtend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_QCT_ORDER_EXTEND".
*/
public class DbQctOrderExtendDao extends AbstractDao<DbQctOrderExtend, Long> {

    /**
     * Table name shared by the generated SQL below; createTable and dropTable repeat it as a
     * literal, so a rename has to change all three places.
     */
    public static final String TABLENAME = "DB_QCT_ORDER_EXTEND";

    /**
     * Properties of entity DbQctOrderExtend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property (fourth argument true) and maps to column
         * "_id"; ordinals here are 0-based cursor positions relative to the read offset, while
         * bindValues uses ordinal plus one as the statement parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * Every property from ordinal 1 onward is a String mapped to a TEXT column, so callers
         * comparing these in QueryBuilder get text comparison rather than numeric comparison.
         */
        public final static Property OrderID = new Property(1, String.class, "OrderID", false, "ORDER_ID");
        public final static Property UserID = new Property(2, String.class, "UserID", false, "USER_ID");
        public final static Property UserType = new Property(3, String.class, "UserType", false, "USER_TYPE");
        public final static Property OwnerType = new Property(4, String.class, "OwnerType", false, "OWNER_TYPE");
        public final static Property OwnerID = new Property(5, String.class, "OwnerID", false, "OWNER_ID");
        public final static Property UserCode = new Property(6, String.class, "UserCode", false, "USER_CODE");
        public final static Property UserName = new Property(7, String.class, "UserName", false, "USER_NAME");
        public final static Property UserIdCard = new Property(8, String.class, "UserIdCard", false, "USER_ID_CARD");
        /**
         * ItemsQty is stored as text, so ordering or range queries on it compare characters: "10"
         * sorts before "9" because '1' is less than '9'.
         */
        public final static Property ItemsQty = new Property(9, String.class, "ItemsQty", false, "ITEMS_QTY");
        public final static Property PayStatus = new Property(10, String.class, "PayStatus", false, "PAY_STATUS");
        public final static Property SellerMemo = new Property(11, String.class, "SellerMemo", false, "SELLER_MEMO");
        public final static Property PayMent = new Property(12, String.class, "PayMent", false, "PAY_MENT");
        public final static Property PayCreditStatus = new Property(13, String.class, "PayCreditStatus", false, "PAY_CREDIT_STATUS");
        public final static Property PayMannerID = new Property(14, String.class, "PayMannerID", false, "PAY_MANNER_ID");
        public final static Property Taxcompany = new Property(15, String.class, "Taxcompany", false, "TAXCOMPANY");
        /**
         * PayedDateTime is plain text too, so sorting by it only matches time order if every
         * stored value uses the same fixed-width format.
         */
        public final static Property PayedDateTime = new Property(16, String.class, "PayedDateTime", false, "PAYED_DATE_TIME");
        public final static Property LogicStatus = new Property(17, String.class, "LogicStatus", false, "LOGIC_STATUS");
        public final static Property DlyCorpCode = new Property(18, String.class, "DlyCorpCode", false, "DLY_CORP_CODE");
        public final static Property DlyCorpName = new Property(19, String.class, "DlyCorpName", false, "DLY_CORP_NAME");
        public final static Property Waybill = new Property(20, String.class, "Waybill", false, "WAYBILL");
        public final static Property SalesmanID = new Property(21, String.class, "SalesmanID", false, "SALESMAN_ID");
        public final static Property SalesmanMobile = new Property(22, String.class, "SalesmanMobile", false, "SALESMAN_MOBILE");
        public final static Property SalesmanName = new Property(23, String.class, "SalesmanName", false, "SALESMAN_NAME");
        public final static Property IsRefund = new Property(24, String.class, "IsRefund", false, "IS_REFUND");
        public final static Property PayCallbackNumber = new Property(25, String.class, "PayCallbackNumber", false, "PAY_CALLBACK_NUMBER");
        public final static Property StorageId = new Property(26, String.class, "StorageId", false, "STORAGE_ID");
        public final static Property ShopID = new Property(27, String.class, "ShopID", false, "SHOP_ID");
        public final static Property ShopNO = new Property(28, String.class, "ShopNO", false, "SHOP_NO");
        public final static Property ShopName = new Property(29, String.class, "ShopName", false, "SHOP_NAME");
        public final static Property VerificationCode = new Property(30, String.class, "VerificationCode", false, "VERIFICATION_CODE");
        /**
         * Ordinal 31 is the last, giving 32 columns in total; a new property must take ordinal 32,
         * a new CREATE column, parameter 33 in both bindValues methods and a new position in both
         * readEntity methods.
         */
        public final static Property DistributionTypeID = new Property(31, String.class, "DistributionTypeID", false, "DISTRIBUTION_TYPE_ID");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session reference.
     */
    public DbQctOrderExtendDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to AbstractDao along with the configuration; this is the form
     * used when the DAO belongs to a session.
     */
    public DbQctOrderExtendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // \"DB_QCT_ORDER_EXTEND\" (", which makes repeated calls harmless; with false a second
        // call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when no value is
        // bound and does not reuse ids of deleted rows; no column has NOT NULL, which matches the
        // null-skipping in bindValues and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_QCT_ORDER_EXTEND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ORDER_ID\" TEXT," + // 1: OrderID
                "\"USER_ID\" TEXT," + // 2: UserID
                "\"USER_TYPE\" TEXT," + // 3: UserType
                "\"OWNER_TYPE\" TEXT," + // 4: OwnerType
                "\"OWNER_ID\" TEXT," + // 5: OwnerID
                "\"USER_CODE\" TEXT," + // 6: UserCode
                "\"USER_NAME\" TEXT," + // 7: UserName
                "\"USER_ID_CARD\" TEXT," + // 8: UserIdCard
                "\"ITEMS_QTY\" TEXT," + // 9: ItemsQty
                "\"PAY_STATUS\" TEXT," + // 10: PayStatus
                "\"SELLER_MEMO\" TEXT," + // 11: SellerMemo
                "\"PAY_MENT\" TEXT," + // 12: PayMent
                "\"PAY_CREDIT_STATUS\" TEXT," + // 13: PayCreditStatus
                "\"PAY_MANNER_ID\" TEXT," + // 14: PayMannerID
                "\"TAXCOMPANY\" TEXT," + // 15: Taxcompany
                "\"PAYED_DATE_TIME\" TEXT," + // 16: PayedDateTime
                "\"LOGIC_STATUS\" TEXT," + // 17: LogicStatus
                "\"DLY_CORP_CODE\" TEXT," + // 18: DlyCorpCode
                "\"DLY_CORP_NAME\" TEXT," + // 19: DlyCorpName
                "\"WAYBILL\" TEXT," + // 20: Waybill
                "\"SALESMAN_ID\" TEXT," + // 21: SalesmanID
                "\"SALESMAN_MOBILE\" TEXT," + // 22: SalesmanMobile
                "\"SALESMAN_NAME\" TEXT," + // 23: SalesmanName
                "\"IS_REFUND\" TEXT," + // 24: IsRefund
                "\"PAY_CALLBACK_NUMBER\" TEXT," + // 25: PayCallbackNumber
                "\"STORAGE_ID\" TEXT," + // 26: StorageId
                "\"SHOP_ID\" TEXT," + // 27: ShopID
                "\"SHOP_NO\" TEXT," + // 28: ShopNO
                "\"SHOP_NAME\" TEXT," + // 29: ShopName
                "\"VERIFICATION_CODE\" TEXT," + // 30: VerificationCode
                "\"DISTRIBUTION_TYPE_ID\" TEXT);"); // 31: DistributionTypeID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "DB_QCT_ORDER_EXTEND", which is a
        // no-op on a missing table; with false, dropping a missing table raises an error from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_QCT_ORDER_EXTEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbQctOrderExtend entity) {
        // Clearing is needed because the statement object can be reused across entities and null
        // fields are skipped rather than bound; without it a value bound for the previous entity
        // would stay in that slot and be written into this row.
        stmt.clearBindings();
 
        // When Id is null, parameter 1 stays unbound and so is NULL, which makes SQLite pick a new
        // rowid on insert; a non-null Id inserts or targets that exact key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String OrderID = entity.getOrderID();
        if (OrderID != null) {
            // Statement parameters are 1-based, so OrderID at ordinal 1 goes to parameter 2; each
            // later field follows the same ordinal-plus-one rule.
            stmt.bindString(2, OrderID);
        }
 
        String UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindString(3, UserID);
        }
 
        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(4, UserType);
        }
 
        String OwnerType = entity.getOwnerType();
        if (OwnerType != null) {
            stmt.bindString(5, OwnerType);
        }
 
        String OwnerID = entity.getOwnerID();
        if (OwnerID != null) {
            // OwnerID is ordinal 5, so it binds to parameter 6.
            stmt.bindString(6, OwnerID);
        }
 
        String UserCode = entity.getUserCode();
        if (UserCode != null) {
            stmt.bindString(7, UserCode);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(8, UserName);
        }
 
        String UserIdCard = entity.getUserIdCard();
        if (UserIdCard != null) {
            stmt.bindString(9, UserIdCard);
        }
 
        String ItemsQty = entity.getItemsQty();
        if (ItemsQty != null) {
            // ItemsQty is bound as a string, not a number, matching its TEXT column.
            stmt.bindString(10, ItemsQty);
        }
 
        String PayStatus = entity.getPayStatus();
        if (PayStatus != null) {
            stmt.bindString(11, PayStatus);
        }
 
        String SellerMemo = entity.getSellerMemo();
        if (SellerMemo != null) {
            stmt.bindString(12, SellerMemo);
        }
 
        String PayMent = entity.getPayMent();
        if (PayMent != null) {
            stmt.bindString(13, PayMent);
        }
 
        String PayCreditStatus = entity.getPayCreditStatus();
        if (PayCreditStatus != null) {
            stmt.bindString(14, PayCreditStatus);
        }
 
        String PayMannerID = entity.getPayMannerID();
        if (PayMannerID != null) {
            stmt.bindString(15, PayMannerID);
        }
 
        String Taxcompany = entity.getTaxcompany();
        if (Taxcompany != null) {
            stmt.bindString(16, Taxcompany);
        }
 
        String PayedDateTime = entity.getPayedDateTime();
        if (PayedDateTime != null) {
            // PayedDateTime is ordinal 16, so it binds to parameter 17.
            stmt.bindString(17, PayedDateTime);
        }
 
        String LogicStatus = entity.getLogicStatus();
        if (LogicStatus != null) {
            stmt.bindString(18, LogicStatus);
        }
 
        String DlyCorpCode = entity.getDlyCorpCode();
        if (DlyCorpCode != null) {
            stmt.bindString(19, DlyCorpCode);
        }
 
        String DlyCorpName = entity.getDlyCorpName();
        if (DlyCorpName != null) {
            stmt.bindString(20, DlyCorpName);
        }
 
        String Waybill = entity.getWaybill();
        if (Waybill != null) {
            stmt.bindString(21, Waybill);
        }
 
        String SalesmanID = entity.getSalesmanID();
        if (SalesmanID != null) {
            stmt.bindString(22, SalesmanID);
        }
 
        String SalesmanMobile = entity.getSalesmanMobile();
        if (SalesmanMobile != null) {
            stmt.bindString(23, SalesmanMobile);
        }
 
        String SalesmanName = entity.getSalesmanName();
        if (SalesmanName != null) {
            stmt.bindString(24, SalesmanName);
        }
 
        String IsRefund = entity.getIsRefund();
        if (IsRefund != null) {
            // IsRefund is bound as text like the rest, so any flag meaning depends on the exact
            // string stored.
            stmt.bindString(25, IsRefund);
        }
 
        String PayCallbackNumber = entity.getPayCallbackNumber();
        if (PayCallbackNumber != null) {
            stmt.bindString(26, PayCallbackNumber);
        }
 
        String StorageId = entity.getStorageId();
        if (StorageId != null) {
            stmt.bindString(27, StorageId);
        }
 
        String ShopID = entity.getShopID();
        if (ShopID != null) {
            stmt.bindString(28, ShopID);
        }
 
        String ShopNO = entity.getShopNO();
        if (ShopNO != null) {
            stmt.bindString(29, ShopNO);
        }
 
        String ShopName = entity.getShopName();
        if (ShopName != null) {
            stmt.bindString(30, ShopName);
        }
 
        String VerificationCode = entity.getVerificationCode();
        if (VerificationCode != null) {
            stmt.bindString(31, VerificationCode);
        }
 
        String DistributionTypeID = entity.getDistributionTypeID();
        if (DistributionTypeID != null) {
            // DistributionTypeID at ordinal 31 fills parameter 32, the final placeholder; the
            // statement's placeholder count must stay equal to the 32 columns.
            stmt.bindString(32, DistributionTypeID);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, for Android's native SQLiteStatement; the two
     * methods are separate copies, so any change to one has to be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbQctOrderExtend entity) {
        // Cleared for the same reason as above: skipped null fields would otherwise keep the
        // previous entity's values.
        stmt.clearBindings();
 
        // A null Id leaves parameter 1 as NULL so SQLite generates the key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String OrderID = entity.getOrderID();
        if (OrderID != null) {
            // Parameter 2 holds OrderID (ordinal 1), following the same ordinal-plus-one mapping
            // as the other variant.
            stmt.bindString(2, OrderID);
        }
 
        String UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindString(3, UserID);
        }
 
        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(4, UserType);
        }
 
        String OwnerType = entity.getOwnerType();
        if (OwnerType != null) {
            stmt.bindString(5, OwnerType);
        }
 
        String OwnerID = entity.getOwnerID();
        if (OwnerID != null) {
            stmt.bindString(6, OwnerID);
        }
 
        String UserCode = entity.getUserCode();
        if (UserCode != null) {
            stmt.bindString(7, UserCode);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(8, UserName);
        }
 
        String UserIdCard = entity.getUserIdCard();
        if (UserIdCard != null) {
            stmt.bindString(9, UserIdCard);
        }
 
        String ItemsQty = entity.getItemsQty();
        if (ItemsQty != null) {
            stmt.bindString(10, ItemsQty);
        }
 
        String PayStatus = entity.getPayStatus();
        if (PayStatus != null) {
            stmt.bindString(11, PayStatus);
        }
 
        String SellerMemo = entity.getSellerMemo();
        if (SellerMemo != null) {
            stmt.bindString(12, SellerMemo);
        }
 
        String PayMent = entity.getPayMent();
        if (PayMent != null) {
            stmt.bindString(13, PayMent);
        }
 
        String PayCreditStatus = entity.getPayCreditStatus();
        if (PayCreditStatus != null) {
            stmt.bindString(14, PayCreditStatus);
        }
 
        String PayMannerID = entity.getPayMannerID();
        if (PayMannerID != null) {
            stmt.bindString(15, PayMannerID);
        }
 
        String Taxcompany = entity.getTaxcompany();
        if (Taxcompany != null) {
            stmt.bindString(16, Taxcompany);
        }
 
        String PayedDateTime = entity.getPayedDateTime();
        if (PayedDateTime != null) {
            stmt.bindString(17, PayedDateTime);
        }
 
        String LogicStatus = entity.getLogicStatus();
        if (LogicStatus != null) {
            stmt.bindString(18, LogicStatus);
        }
 
        String DlyCorpCode = entity.getDlyCorpCode();
        if (DlyCorpCode != null) {
            stmt.bindString(19, DlyCorpCode);
        }
 
        String DlyCorpName = entity.getDlyCorpName();
        if (DlyCorpName != null) {
            stmt.bindString(20, DlyCorpName);
        }
 
        String Waybill = entity.getWaybill();
        if (Waybill != null) {
            stmt.bindString(21, Waybill);
        }
 
        String SalesmanID = entity.getSalesmanID();
        if (SalesmanID != null) {
            stmt.bindString(22, SalesmanID);
        }
 
        String SalesmanMobile = entity.getSalesmanMobile();
        if (SalesmanMobile != null) {
            stmt.bindString(23, SalesmanMobile);
        }
 
        String SalesmanName = entity.getSalesmanName();
        if (SalesmanName != null) {
            stmt.bindString(24, SalesmanName);
        }
 
        String IsRefund = entity.getIsRefund();
        if (IsRefund != null) {
            stmt.bindString(25, IsRefund);
        }
 
        String PayCallbackNumber = entity.getPayCallbackNumber();
        if (PayCallbackNumber != null) {
            stmt.bindString(26, PayCallbackNumber);
        }
 
        String StorageId = entity.getStorageId();
        if (StorageId != null) {
            stmt.bindString(27, StorageId);
        }
 
        String ShopID = entity.getShopID();
        if (ShopID != null) {
            stmt.bindString(28, ShopID);
        }
 
        String ShopNO = entity.getShopNO();
        if (ShopNO != null) {
            stmt.bindString(29, ShopNO);
        }
 
        String ShopName = entity.getShopName();
        if (ShopName != null) {
            stmt.bindString(30, ShopName);
        }
 
        String VerificationCode = entity.getVerificationCode();
        if (VerificationCode != null) {
            stmt.bindString(31, VerificationCode);
        }
 
        String DistributionTypeID = entity.getDistributionTypeID();
        if (DistributionTypeID != null) {
            // Parameter 32 holds DistributionTypeID, closing the 32-parameter mapping.
            stmt.bindString(32, DistributionTypeID);
        }
    }

    /**
     * Reads only the key from the first of this entity's columns, so a lookup can be made before
     * the whole entity is built.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start part-way through a wider row; with offset 0,
        // _id is column 0, and with offset 5 it is column 5. The isNull check returns null instead
        // of reading a number from an empty key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbQctOrderExtend readEntity(Cursor cursor, int offset) {
        // Builds a new object by passing the 32 columns in ordinal order, offset+0 through
        // offset+31; each NULL column becomes null, so a missing value stays distinct from an
        // empty string or zero.
        DbQctOrderExtend entity = new DbQctOrderExtend( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OrderID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UserType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // OwnerType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // OwnerID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // UserCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UserName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UserIdCard
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ItemsQty
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // PayStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // SellerMemo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // PayMent
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // PayCreditStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // PayMannerID
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Taxcompany
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // PayedDateTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // LogicStatus
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // DlyCorpCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // DlyCorpName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Waybill
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // SalesmanID
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // SalesmanMobile
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // SalesmanName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // IsRefund
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // PayCallbackNumber
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // StorageId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ShopID
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ShopNO
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ShopName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // VerificationCode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // DistributionTypeID
        );
        // The caller receives a fresh instance on every call; the in-place overload below fills an
        // existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbQctOrderExtend entity, int offset) {
        // Refreshes an existing instance through its setters, using the same column positions as
        // the constructor path; a change to either path has to be copied to the other so both read
        // identical layouts.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwnerID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserIdCard(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // ItemsQty comes back as the stored string, with no numeric parsing.
        entity.setItemsQty(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPayStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSellerMemo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPayMent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPayCreditStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPayMannerID(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTaxcompany(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPayedDateTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLogicStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDlyCorpCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDlyCorpName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWaybill(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSalesmanID(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSalesmanMobile(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSalesmanName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsRefund(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPayCallbackNumber(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setStorageId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setShopID(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setShopNO(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setShopName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setVerificationCode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Column offset+31 is the last one this entity consumes, so anything placed after it in a
        // joined row starts at offset+32.
        entity.setDistributionTypeID(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DbQctOrderExtend entity, long rowId) {
        // The row id returned by the insert is written into the entity, so hasKey turns true right
        // afterward; for example, inserting an entity with a null Id into a table whose highest id
        // is 56 usually gets 57, and getId() then returns 57.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbQctOrderExtend entity) {
        // Null-tolerant: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbQctOrderExtend entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity; a null Id means the row has not yet been inserted with a known key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity of this type; together with the setter-based readEntity
        // overload, this lets AbstractDao refresh existing instances in place.
        return true;
    }
    
}
