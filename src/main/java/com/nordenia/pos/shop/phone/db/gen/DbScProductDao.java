/*
 * Maps DbScProduct objects to rows of the SQLite table DB_SC_PRODUCT through greenDAO's
 * AbstractDao, with a Long primary key. The Properties ordinals, the column order in createTable,
 * the 1-based parameter positions in both bindValues overloads and the 0-based cursor offsets in
 * both readEntity methods all describe the same 52 columns in the same order, so adding or moving
 * a column means changing all of them together. Inserts go through bindValues and then
 * updateKeyAfterInsert; loads go through readKey and readEntity. The one piece of mutable state is
 * a lazily built, cached query that fetches every row belonging to a given ScBillId.
 */
package com.nordenia.pos.shop.phone.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nordenia.pos.shop.phone.db.entity.DbScProduct;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "DB_SC_PRODUCT".
 */
public class DbScProductDao extends AbstractDao<DbScProduct, Long> {

    /**
     * createTable and dropTable spell the table name out literally instead of using this constant,
     * so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "DB_SC_PRODUCT";

    /**
     * Properties of entity DbScProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position: bindValues binds a property at ordinal + 1,
         * and readEntity reads it at offset + ordinal. Only Id is flagged as the primary key, and
         * it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        /**
         * This is the column that _queryDbScBill_ClientBillOrderDetailList filters on to collect
         * the rows of one bill.
         */
        public final static Property ScBillId = new Property(1, Long.class, "ScBillId", false, "SC_BILL_ID");
        public final static Property ProductGuid = new Property(2, String.class, "ProductGuid", false, "PRODUCT_GUID");
        public final static Property OriginalProductGuid = new Property(3, String.class, "OriginalProductGuid", false, "ORIGINAL_PRODUCT_GUID");
        public final static Property ProductId = new Property(4, Long.class, "ProductId", false, "PRODUCT_ID");
        public final static Property StandardId = new Property(5, Long.class, "StandardId", false, "STANDARD_ID");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property ProductName = new Property(7, String.class, "ProductName", false, "PRODUCT_NAME");
        public final static Property ProductCode = new Property(8, String.class, "ProductCode", false, "PRODUCT_CODE");
        public final static Property StandardName = new Property(9, String.class, "StandardName", false, "STANDARD_NAME");
        public final static Property CategoryId = new Property(10, Long.class, "CategoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(11, String.class, "CategoryName", false, "CATEGORY_NAME");
        public final static Property BillNumber = new Property(12, String.class, "BillNumber", false, "BILL_NUMBER");
        public final static Property BusinessManId = new Property(13, Long.class, "BusinessManId", false, "BUSINESS_MAN_ID");
        public final static Property BusinessManName = new Property(14, String.class, "BusinessManName", false, "BUSINESS_MAN_NAME");
        /**
         * Properties with a primitive type (double, int, long, boolean) map to NOT NULL columns in
         * createTable and are bound without a null check. Long and String properties map to
         * nullable columns and are null-checked on both write and read.
         */
        public final static Property Qty = new Property(15, double.class, "Qty", false, "QTY");
        public final static Property BackQty = new Property(16, double.class, "BackQty", false, "BACK_QTY");
        public final static Property MaxQty = new Property(17, double.class, "MaxQty", false, "MAX_QTY");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and are read back as true whenever the
         * stored value is nonzero.
         */
        public final static Property IsGift = new Property(18, boolean.class, "IsGift", false, "IS_GIFT");
        public final static Property PreferType = new Property(19, int.class, "PreferType", false, "PREFER_TYPE");
        public final static Property VipPrice = new Property(20, double.class, "VipPrice", false, "VIP_PRICE");
        public final static Property VipPrice2 = new Property(21, double.class, "VipPrice2", false, "VIP_PRICE2");
        public final static Property VipPrice3 = new Property(22, double.class, "VipPrice3", false, "VIP_PRICE3");
        public final static Property VipPrice4 = new Property(23, double.class, "VipPrice4", false, "VIP_PRICE4");
        public final static Property VipPrice5 = new Property(24, double.class, "VipPrice5", false, "VIP_PRICE5");
        public final static Property ServerPrice = new Property(25, double.class, "ServerPrice", false, "SERVER_PRICE");
        public final static Property OriginalPrice = new Property(26, double.class, "OriginalPrice", false, "ORIGINAL_PRICE");
        public final static Property FinalPrice = new Property(27, double.class, "FinalPrice", false, "FINAL_PRICE");
        public final static Property OriginalTotal = new Property(28, double.class, "OriginalTotal", false, "ORIGINAL_TOTAL");
        public final static Property DiscountTotal = new Property(29, double.class, "DiscountTotal", false, "DISCOUNT_TOTAL");
        public final static Property FinalTotal = new Property(30, double.class, "FinalTotal", false, "FINAL_TOTAL");
        public final static Property CouponPromotionTotal = new Property(31, double.class, "couponPromotionTotal", false, "COUPON_PROMOTION_TOTAL");
        /**
         * Unlike the other id-like columns, ProjectId is a primitive long. It is therefore NOT
         * NULL, always bound, and can never come back as null.
         */
        public final static Property ProjectId = new Property(32, long.class, "ProjectId", false, "PROJECT_ID");
        public final static Property IsChangedOriginalPrice = new Property(33, boolean.class, "IsChangedOriginalPrice", false, "IS_CHANGED_ORIGINAL_PRICE");
        public final static Property ProductType = new Property(34, int.class, "ProductType", false, "PRODUCT_TYPE");
        public final static Property ProductAttribute = new Property(35, int.class, "ProductAttribute", false, "PRODUCT_ATTRIBUTE");
        public final static Property IsJoinMemberDiscount = new Property(36, boolean.class, "IsJoinMemberDiscount", false, "IS_JOIN_MEMBER_DISCOUNT");
        public final static Property IsJoinProject = new Property(37, boolean.class, "IsJoinProject", false, "IS_JOIN_PROJECT");
        public final static Property IsAllowDiscount = new Property(38, boolean.class, "IsAllowDiscount", false, "IS_ALLOW_DISCOUNT");
        public final static Property IsAllowGive = new Property(39, boolean.class, "IsAllowGive", false, "IS_ALLOW_GIVE");
        public final static Property IsAllowBargain = new Property(40, boolean.class, "IsAllowBargain", false, "IS_ALLOW_BARGAIN");
        public final static Property IsAllowLabelPrint = new Property(41, boolean.class, "IsAllowLabelPrint", false, "IS_ALLOW_LABEL_PRINT");
        /**
         * BrandId is the only nullable property between ordinals 33 and 46. That is why the flag
         * bindings around it are broken by a null check at position 43 / offset + 42.
         */
        public final static Property BrandId = new Property(42, Long.class, "BrandId", false, "BRAND_ID");
        public final static Property IsPoint = new Property(43, boolean.class, "IsPoint", false, "IS_POINT");
        public final static Property IsDoublePoint = new Property(44, boolean.class, "IsDoublePoint", false, "IS_DOUBLE_POINT");
        public final static Property IsAllowPointDeduction = new Property(45, boolean.class, "IsAllowPointDeduction", false, "IS_ALLOW_POINT_DEDUCTION");
        public final static Property Is18WeightProduct = new Property(46, boolean.class, "is18WeightProduct", false, "IS18_WEIGHT_PRODUCT");
        public final static Property Spec = new Property(47, String.class, "Spec", false, "SPEC");
        public final static Property Model = new Property(48, String.class, "Model", false, "MODEL");
        public final static Property SerialNumber = new Property(49, String.class, "SerialNumber", false, "SERIAL_NUMBER");
        public final static Property ConsumeAmount = new Property(50, double.class, "ConsumeAmount", false, "CONSUME_AMOUNT");
        /**
         * The last ordinal is 51, so one row spans 52 columns: bind positions run from 1 to 52 and
         * cursor reads from offset + 0 to offset + 51.
         */
        public final static Property ConsumeIntegral = new Property(51, double.class, "ConsumeIntegral", false, "CONSUME_INTEGRAL");
    }

    /**
     * Built on the first call of _queryDbScBill_ClientBillOrderDetailList and reused after that.
     * It stays null until then, and its creation is guarded by synchronized (this).
     */
    private Query<DbScProduct> dbScBill_ClientBillOrderDetailListQuery;

    /**
     * Both constructors only forward to AbstractDao; the second one also passes the DaoSession
     * this DAO belongs to.
     */
    public DbScProductDao(DaoConfig config) {
        super(config);
    }

    public DbScProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does nothing. With false, SQLite raises an error if the table
        // is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Properties ordinal order, and each trailing number comment gives that
        // ordinal. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the key
        // whenever an insert leaves parameter 1 unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_SC_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"SC_BILL_ID\" INTEGER," + // 1: ScBillId
                "\"PRODUCT_GUID\" TEXT," + // 2: ProductGuid
                "\"ORIGINAL_PRODUCT_GUID\" TEXT," + // 3: OriginalProductGuid
                "\"PRODUCT_ID\" INTEGER," + // 4: ProductId
                "\"STANDARD_ID\" INTEGER," + // 5: StandardId
                "\"REMARK\" TEXT," + // 6: Remark
                "\"PRODUCT_NAME\" TEXT," + // 7: ProductName
                "\"PRODUCT_CODE\" TEXT," + // 8: ProductCode
                "\"STANDARD_NAME\" TEXT," + // 9: StandardName
                "\"CATEGORY_ID\" INTEGER," + // 10: CategoryId
                "\"CATEGORY_NAME\" TEXT," + // 11: CategoryName
                "\"BILL_NUMBER\" TEXT," + // 12: BillNumber
                "\"BUSINESS_MAN_ID\" INTEGER," + // 13: BusinessManId
                "\"BUSINESS_MAN_NAME\" TEXT," + // 14: BusinessManName
                "\"QTY\" REAL NOT NULL ," + // 15: Qty
                "\"BACK_QTY\" REAL NOT NULL ," + // 16: BackQty
                "\"MAX_QTY\" REAL NOT NULL ," + // 17: MaxQty
                "\"IS_GIFT\" INTEGER NOT NULL ," + // 18: IsGift
                "\"PREFER_TYPE\" INTEGER NOT NULL ," + // 19: PreferType
                "\"VIP_PRICE\" REAL NOT NULL ," + // 20: VipPrice
                "\"VIP_PRICE2\" REAL NOT NULL ," + // 21: VipPrice2
                "\"VIP_PRICE3\" REAL NOT NULL ," + // 22: VipPrice3
                "\"VIP_PRICE4\" REAL NOT NULL ," + // 23: VipPrice4
                "\"VIP_PRICE5\" REAL NOT NULL ," + // 24: VipPrice5
                "\"SERVER_PRICE\" REAL NOT NULL ," + // 25: ServerPrice
                "\"ORIGINAL_PRICE\" REAL NOT NULL ," + // 26: OriginalPrice
                "\"FINAL_PRICE\" REAL NOT NULL ," + // 27: FinalPrice
                "\"ORIGINAL_TOTAL\" REAL NOT NULL ," + // 28: OriginalTotal
                "\"DISCOUNT_TOTAL\" REAL NOT NULL ," + // 29: DiscountTotal
                "\"FINAL_TOTAL\" REAL NOT NULL ," + // 30: FinalTotal
                "\"COUPON_PROMOTION_TOTAL\" REAL NOT NULL ," + // 31: couponPromotionTotal
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 32: ProjectId
                "\"IS_CHANGED_ORIGINAL_PRICE\" INTEGER NOT NULL ," + // 33: IsChangedOriginalPrice
                "\"PRODUCT_TYPE\" INTEGER NOT NULL ," + // 34: ProductType
                "\"PRODUCT_ATTRIBUTE\" INTEGER NOT NULL ," + // 35: ProductAttribute
                "\"IS_JOIN_MEMBER_DISCOUNT\" INTEGER NOT NULL ," + // 36: IsJoinMemberDiscount
                "\"IS_JOIN_PROJECT\" INTEGER NOT NULL ," + // 37: IsJoinProject
                "\"IS_ALLOW_DISCOUNT\" INTEGER NOT NULL ," + // 38: IsAllowDiscount
                "\"IS_ALLOW_GIVE\" INTEGER NOT NULL ," + // 39: IsAllowGive
                "\"IS_ALLOW_BARGAIN\" INTEGER NOT NULL ," + // 40: IsAllowBargain
                "\"IS_ALLOW_LABEL_PRINT\" INTEGER NOT NULL ," + // 41: IsAllowLabelPrint
                "\"BRAND_ID\" INTEGER," + // 42: BrandId
                "\"IS_POINT\" INTEGER NOT NULL ," + // 43: IsPoint
                "\"IS_DOUBLE_POINT\" INTEGER NOT NULL ," + // 44: IsDoublePoint
                "\"IS_ALLOW_POINT_DEDUCTION\" INTEGER NOT NULL ," + // 45: IsAllowPointDeduction
                "\"IS18_WEIGHT_PRODUCT\" INTEGER NOT NULL ," + // 46: is18WeightProduct
                "\"SPEC\" TEXT," + // 47: Spec
                "\"MODEL\" TEXT," + // 48: Model
                "\"SERIAL_NUMBER\" TEXT," + // 49: SerialNumber
                "\"CONSUME_AMOUNT\" REAL NOT NULL ," + // 50: ConsumeAmount
                "\"CONSUME_INTEGRAL\" REAL NOT NULL );"); // 51: ConsumeIntegral
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, SQLite raises an error when
        // the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_SC_PRODUCT\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement's 1-based parameters, at position
     * ordinal + 1, for greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload below
     * must bind the same fields at the same positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DbScProduct entity) {
        // Clearing first matters when one statement is used for several entities. A nullable field
        // that is skipped below would otherwise keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null Id leaves position 1 unbound, so SQLite generates the key. A non-null Id writes
        // that exact key, which is what an update by key needs.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // Each nullable wrapper or String field is bound only when non-null; skipped positions
        // stay NULL because of clearBindings above.
        Long ScBillId = entity.getScBillId();
        if (ScBillId != null) {
            stmt.bindLong(2, ScBillId);
        }

        String ProductGuid = entity.getProductGuid();
        if (ProductGuid != null) {
            stmt.bindString(3, ProductGuid);
        }

        String OriginalProductGuid = entity.getOriginalProductGuid();
        if (OriginalProductGuid != null) {
            stmt.bindString(4, OriginalProductGuid);
        }

        Long ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindLong(5, ProductId);
        }

        Long StandardId = entity.getStandardId();
        if (StandardId != null) {
            stmt.bindLong(6, StandardId);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(7, Remark);
        }

        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(8, ProductName);
        }

        String ProductCode = entity.getProductCode();
        if (ProductCode != null) {
            stmt.bindString(9, ProductCode);
        }

        String StandardName = entity.getStandardName();
        if (StandardName != null) {
            stmt.bindString(10, StandardName);
        }

        Long CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(11, CategoryId);
        }

        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(12, CategoryName);
        }

        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(13, BillNumber);
        }

        Long BusinessManId = entity.getBusinessManId();
        if (BusinessManId != null) {
            stmt.bindLong(14, BusinessManId);
        }

        String BusinessManName = entity.getBusinessManName();
        if (BusinessManName != null) {
            stmt.bindString(15, BusinessManName);
        }
        // From here on, primitive fields are bound unconditionally. For example, Qty has ordinal
        // 15 and goes to position 16.
        stmt.bindDouble(16, entity.getQty());
        stmt.bindDouble(17, entity.getBackQty());
        stmt.bindDouble(18, entity.getMaxQty());
        // true is bound as 1L and false as 0L, which matches readEntity's getShort(...) != 0 test.
        stmt.bindLong(19, entity.getIsGift() ? 1L: 0L);
        // The int fields PreferType, ProductType and ProductAttribute are widened to long for
        // bindLong.
        stmt.bindLong(20, entity.getPreferType());
        stmt.bindDouble(21, entity.getVipPrice());
        stmt.bindDouble(22, entity.getVipPrice2());
        stmt.bindDouble(23, entity.getVipPrice3());
        stmt.bindDouble(24, entity.getVipPrice4());
        stmt.bindDouble(25, entity.getVipPrice5());
        stmt.bindDouble(26, entity.getServerPrice());
        stmt.bindDouble(27, entity.getOriginalPrice());
        stmt.bindDouble(28, entity.getFinalPrice());
        stmt.bindDouble(29, entity.getOriginalTotal());
        stmt.bindDouble(30, entity.getDiscountTotal());
        stmt.bindDouble(31, entity.getFinalTotal());
        stmt.bindDouble(32, entity.getCouponPromotionTotal());
        // ProjectId is a primitive long and is bound directly, with no null case.
        stmt.bindLong(33, entity.getProjectId());
        stmt.bindLong(34, entity.getIsChangedOriginalPrice() ? 1L: 0L);
        stmt.bindLong(35, entity.getProductType());
        stmt.bindLong(36, entity.getProductAttribute());
        stmt.bindLong(37, entity.getIsJoinMemberDiscount() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsJoinProject() ? 1L: 0L);
        stmt.bindLong(39, entity.getIsAllowDiscount() ? 1L: 0L);
        stmt.bindLong(40, entity.getIsAllowGive() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsAllowBargain() ? 1L: 0L);
        stmt.bindLong(42, entity.getIsAllowLabelPrint() ? 1L: 0L);

        // BrandId, at ordinal 42 and position 43, is the only nullable field in the middle of the
        // flag block.
        Long BrandId = entity.getBrandId();
        if (BrandId != null) {
            stmt.bindLong(43, BrandId);
        }
        stmt.bindLong(44, entity.getIsPoint() ? 1L: 0L);
        stmt.bindLong(45, entity.getIsDoublePoint() ? 1L: 0L);
        stmt.bindLong(46, entity.getIsAllowPointDeduction() ? 1L: 0L);
        stmt.bindLong(47, entity.getIs18WeightProduct() ? 1L: 0L);

        // Spec, Model and SerialNumber are nullable text at positions 48 to 50, so each is
        // null-checked like the earlier strings.
        String Spec = entity.getSpec();
        if (Spec != null) {
            stmt.bindString(48, Spec);
        }

        String Model = entity.getModel();
        if (Model != null) {
            stmt.bindString(49, Model);
        }

        String SerialNumber = entity.getSerialNumber();
        if (SerialNumber != null) {
            stmt.bindString(50, SerialNumber);
        }
        // The last two doubles fill positions 51 and 52, completing all 52 parameters.
        stmt.bindDouble(51, entity.getConsumeAmount());
        stmt.bindDouble(52, entity.getConsumeIntegral());
    }

    /**
     * Same field-to-position mapping as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. Any change to one body has to be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DbScProduct entity) {
        // Cleared for the same reason as in the other overload: skipped nullable fields must end
        // up NULL, not stale.
        stmt.clearBindings();

        // Position 1 is left unbound for a new entity so that AUTOINCREMENT supplies the key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Long ScBillId = entity.getScBillId();
        if (ScBillId != null) {
            stmt.bindLong(2, ScBillId);
        }
 
        String ProductGuid = entity.getProductGuid();
        if (ProductGuid != null) {
            stmt.bindString(3, ProductGuid);
        }

        String OriginalProductGuid = entity.getOriginalProductGuid();
        if (OriginalProductGuid != null) {
            stmt.bindString(4, OriginalProductGuid);
        }

        Long ProductId = entity.getProductId();
        if (ProductId != null) {
            stmt.bindLong(5, ProductId);
        }

        Long StandardId = entity.getStandardId();
        if (StandardId != null) {
            stmt.bindLong(6, StandardId);
        }

        String Remark = entity.getRemark();
        if (Remark != null) {
            stmt.bindString(7, Remark);
        }

        String ProductName = entity.getProductName();
        if (ProductName != null) {
            stmt.bindString(8, ProductName);
        }

        String ProductCode = entity.getProductCode();
        if (ProductCode != null) {
            stmt.bindString(9, ProductCode);
        }

        String StandardName = entity.getStandardName();
        if (StandardName != null) {
            stmt.bindString(10, StandardName);
        }

        Long CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(11, CategoryId);
        }

        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(12, CategoryName);
        }

        String BillNumber = entity.getBillNumber();
        if (BillNumber != null) {
            stmt.bindString(13, BillNumber);
        }

        Long BusinessManId = entity.getBusinessManId();
        if (BusinessManId != null) {
            stmt.bindLong(14, BusinessManId);
        }

        String BusinessManName = entity.getBusinessManName();
        if (BusinessManName != null) {
            stmt.bindString(15, BusinessManName);
        }
        // Primitive fields again bind without checks, Qty through ConsumeIntegral at positions 16
        // to 52, except BrandId.
        stmt.bindDouble(16, entity.getQty());
        stmt.bindDouble(17, entity.getBackQty());
        stmt.bindDouble(18, entity.getMaxQty());
        stmt.bindLong(19, entity.getIsGift() ? 1L: 0L);
        stmt.bindLong(20, entity.getPreferType());
        stmt.bindDouble(21, entity.getVipPrice());
        stmt.bindDouble(22, entity.getVipPrice2());
        stmt.bindDouble(23, entity.getVipPrice3());
        stmt.bindDouble(24, entity.getVipPrice4());
        stmt.bindDouble(25, entity.getVipPrice5());
        stmt.bindDouble(26, entity.getServerPrice());
        stmt.bindDouble(27, entity.getOriginalPrice());
        stmt.bindDouble(28, entity.getFinalPrice());
        stmt.bindDouble(29, entity.getOriginalTotal());
        stmt.bindDouble(30, entity.getDiscountTotal());
        stmt.bindDouble(31, entity.getFinalTotal());
        stmt.bindDouble(32, entity.getCouponPromotionTotal());
        stmt.bindLong(33, entity.getProjectId());
        stmt.bindLong(34, entity.getIsChangedOriginalPrice() ? 1L: 0L);
        stmt.bindLong(35, entity.getProductType());
        stmt.bindLong(36, entity.getProductAttribute());
        stmt.bindLong(37, entity.getIsJoinMemberDiscount() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsJoinProject() ? 1L: 0L);
        stmt.bindLong(39, entity.getIsAllowDiscount() ? 1L: 0L);
        stmt.bindLong(40, entity.getIsAllowGive() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsAllowBargain() ? 1L: 0L);
        stmt.bindLong(42, entity.getIsAllowLabelPrint() ? 1L: 0L);
 
        // The nullable BrandId goes to position 43 only when set.
        Long BrandId = entity.getBrandId();
        if (BrandId != null) {
            stmt.bindLong(43, BrandId);
        }
        stmt.bindLong(44, entity.getIsPoint() ? 1L: 0L);
        stmt.bindLong(45, entity.getIsDoublePoint() ? 1L: 0L);
        stmt.bindLong(46, entity.getIsAllowPointDeduction() ? 1L: 0L);
        stmt.bindLong(47, entity.getIs18WeightProduct() ? 1L: 0L);

        String Spec = entity.getSpec();
        if (Spec != null) {
            stmt.bindString(48, Spec);
        }

        String Model = entity.getModel();
        if (Model != null) {
            stmt.bindString(49, Model);
        }

        String SerialNumber = entity.getSerialNumber();
        if (SerialNumber != null) {
            stmt.bindString(50, SerialNumber);
        }
        // The final positions, 51 and 52, receive ConsumeAmount and ConsumeIntegral.
        stmt.bindDouble(51, entity.getConsumeAmount());
        stmt.bindDouble(52, entity.getConsumeIntegral());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the row's first column. A NULL there yields null rather than a number;
        // for example, with offset 0 it reads column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbScProduct readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor, so the argument order must
        // follow the ordinals exactly. Nullable columns are tested with isNull so that NULL
        // becomes Java null; primitive columns are read directly. The offset shifts every column:
        // with offset 10, Id is read from column 10 and Qty from column 25.
        DbScProduct entity = new DbScProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ScBillId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ProductGuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // OriginalProductGuid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ProductId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // StandardId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Remark
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ProductName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ProductCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // StandardName
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // CategoryId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // CategoryName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // BillNumber
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // BusinessManId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // BusinessManName
            cursor.getDouble(offset + 15), // Qty
            cursor.getDouble(offset + 16), // BackQty
            cursor.getDouble(offset + 17), // MaxQty
            cursor.getShort(offset + 18) != 0, // IsGift
            cursor.getInt(offset + 19), // PreferType
            cursor.getDouble(offset + 20), // VipPrice
            cursor.getDouble(offset + 21), // VipPrice2
            cursor.getDouble(offset + 22), // VipPrice3
            cursor.getDouble(offset + 23), // VipPrice4
            cursor.getDouble(offset + 24), // VipPrice5
            cursor.getDouble(offset + 25), // ServerPrice
            cursor.getDouble(offset + 26), // OriginalPrice
            cursor.getDouble(offset + 27), // FinalPrice
            cursor.getDouble(offset + 28), // OriginalTotal
            cursor.getDouble(offset + 29), // DiscountTotal
            cursor.getDouble(offset + 30), // FinalTotal
            cursor.getDouble(offset + 31), // couponPromotionTotal
            cursor.getLong(offset + 32), // ProjectId
            cursor.getShort(offset + 33) != 0, // IsChangedOriginalPrice
            cursor.getInt(offset + 34), // ProductType
            cursor.getInt(offset + 35), // ProductAttribute
            cursor.getShort(offset + 36) != 0, // IsJoinMemberDiscount
            cursor.getShort(offset + 37) != 0, // IsJoinProject
            cursor.getShort(offset + 38) != 0, // IsAllowDiscount
            cursor.getShort(offset + 39) != 0, // IsAllowGive
            cursor.getShort(offset + 40) != 0, // IsAllowBargain
            cursor.getShort(offset + 41) != 0, // IsAllowLabelPrint
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // BrandId
            cursor.getShort(offset + 43) != 0, // IsPoint
            cursor.getShort(offset + 44) != 0, // IsDoublePoint
            cursor.getShort(offset + 45) != 0, // IsAllowPointDeduction
            cursor.getShort(offset + 46) != 0, // is18WeightProduct
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // Spec
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // Model
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // SerialNumber
            cursor.getDouble(offset + 50), // ConsumeAmount
            cursor.getDouble(offset + 51) // ConsumeIntegral
        );
        // The entity is returned as read; nothing here registers it in an identity scope.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbScProduct entity, int offset) {
        // Overwrites every field of an existing entity, Id included, from the same offsets the
        // constructor path uses, so an object already held can be refreshed without allocating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScBillId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProductGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalProductGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStandardId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProductName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProductCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStandardName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCategoryId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCategoryName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBillNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBusinessManId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setBusinessManName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Primitive doubles are read directly; these columns are NOT NULL, so no isNull check is
        // made.
        entity.setQty(cursor.getDouble(offset + 15));
        entity.setBackQty(cursor.getDouble(offset + 16));
        entity.setMaxQty(cursor.getDouble(offset + 17));
        // Boolean columns are read as short and become true for any nonzero value, matching the
        // 1L/0L written by bindValues.
        entity.setIsGift(cursor.getShort(offset + 18) != 0);
        entity.setPreferType(cursor.getInt(offset + 19));
        entity.setVipPrice(cursor.getDouble(offset + 20));
        entity.setVipPrice2(cursor.getDouble(offset + 21));
        entity.setVipPrice3(cursor.getDouble(offset + 22));
        entity.setVipPrice4(cursor.getDouble(offset + 23));
        entity.setVipPrice5(cursor.getDouble(offset + 24));
        entity.setServerPrice(cursor.getDouble(offset + 25));
        entity.setOriginalPrice(cursor.getDouble(offset + 26));
        entity.setFinalPrice(cursor.getDouble(offset + 27));
        entity.setOriginalTotal(cursor.getDouble(offset + 28));
        entity.setDiscountTotal(cursor.getDouble(offset + 29));
        entity.setFinalTotal(cursor.getDouble(offset + 30));
        entity.setCouponPromotionTotal(cursor.getDouble(offset + 31));
        // ProjectId is read as a primitive long, consistent with its NOT NULL column.
        entity.setProjectId(cursor.getLong(offset + 32));
        entity.setIsChangedOriginalPrice(cursor.getShort(offset + 33) != 0);
        entity.setProductType(cursor.getInt(offset + 34));
        entity.setProductAttribute(cursor.getInt(offset + 35));
        entity.setIsJoinMemberDiscount(cursor.getShort(offset + 36) != 0);
        entity.setIsJoinProject(cursor.getShort(offset + 37) != 0);
        entity.setIsAllowDiscount(cursor.getShort(offset + 38) != 0);
        entity.setIsAllowGive(cursor.getShort(offset + 39) != 0);
        entity.setIsAllowBargain(cursor.getShort(offset + 40) != 0);
        entity.setIsAllowLabelPrint(cursor.getShort(offset + 41) != 0);
        // BrandId keeps its null check because its column is nullable.
        entity.setBrandId(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setIsPoint(cursor.getShort(offset + 43) != 0);
        entity.setIsDoublePoint(cursor.getShort(offset + 44) != 0);
        entity.setIsAllowPointDeduction(cursor.getShort(offset + 45) != 0);
        entity.setIs18WeightProduct(cursor.getShort(offset + 46) != 0);
        entity.setSpec(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setModel(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setSerialNumber(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setConsumeAmount(cursor.getDouble(offset + 50));
        // The last column, offset + 51, fills ConsumeIntegral.
        entity.setConsumeIntegral(cursor.getDouble(offset + 51));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DbScProduct entity, long rowId) {
        // Copies the row id that SQLite returned for the insert into the entity, so that hasKey
        // and getKey now report it. For example, an entity inserted with a null Id that receives
        // row 42 ends up with Id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbScProduct entity) {
        // Returns null for a null entity instead of dereferencing it; otherwise returns the
        // entity's Id, which is null before insertion.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DbScProduct entity) {
        // Reports false while Id is null, as it is for an entity that has not yet been inserted.
        // It calls getId on its argument, so the entity passed in must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on this table.
        return true;
    }
    
    /** Internal query to resolve the "dbScBill_ClientBillOrderDetailList" to-many relationship of DbScBill. */
    public List<DbScProduct> _queryDbScBill_ClientBillOrderDetailList(Long scBillId) {
        // Locking on the DAO ensures the cached query is created only once, even when several
        // threads call this method at the same moment.
        synchronized (this) {
            if (dbScBill_ClientBillOrderDetailListQuery == null) {
                QueryBuilder<DbScProduct> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder. The real bill id is set on each
                // call, so one built query serves every bill.
                queryBuilder.where(Properties.ScBillId.eq(null));
                dbScBill_ClientBillOrderDetailListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance of the cached query. Setting
        // the parameter on it therefore cannot change the value another thread is using.
        Query<DbScProduct> query = dbScBill_ClientBillOrderDetailListQuery.forCurrentThread();
        // Replaces the placeholder. For example, scBillId 7 makes the query select rows whose
        // SC_BILL_ID equals 7.
        query.setParameter(0, scBillId);
        // Runs the query and loads every matching row as a DbScProduct through this DAO's
        // readEntity.
        return query.list();
    }

}
