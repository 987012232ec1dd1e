/*
 * Holds one combination promotion project row as a greenDAO entity: validity dates and times,
 * period rules, product and member scope, promotion style and price, plus a lazily loaded list of
 * DbCombinationDetail rows. __setDaoSession attaches a DaoSession and derives from it the project
 * DAO used by delete, refresh and update. Those three throw DaoException while no session is
 * attached, and so does getDetails on its first load. getDetails reads the detail rows once
 * through the session's detail DAO, keyed by Id, and caches the list until resetDetails clears it.
 * All other members only store and return values, without checking or converting them.
 */
package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbCombinationProjectDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DbCombinationProject {

    /**
     * Boxed and nullable. getDetails passes it unchanged to the detail query, so it must be set
     * before the first load.
     */
    private Long Id;
    private Long ProjectId;
    private Long Sort;
    private String Code;
    private String Name;
    private String PyCode;
    private int ProjectType;
    /**
     * Dates and times are kept as plain strings. Nothing in this class parses or compares them, so
     * their format is whatever the writer stored.
     */
    private String BeginDate;
    private String EndDate;
    private String BeginTime;
    private String EndTime;
    private String Remark;
    private int PeriodType;
    /**
     * PeriodDays and ExceptDays are single strings that this class never splits or validates.
     */
    private String PeriodDays;
    private String ExceptDays;
    private int UseRangeType;
    private boolean IsLimitMemberConsumeTimes;
    /**
     * These scope flags are stored independently of the id strings below. No rule here keeps a
     * flag and its matching ids consistent, so IsSetBrand can be true while ProductBrandIds is
     * null.
     */
    private boolean IsAllProduct;
    private boolean IsSetProductCategory;
    private boolean IsSetBrand;
    private String ProductBrandIds;
    private String ProductCategoryIds;
    private String MemberCardTypeIds;
    private String MemberCardTypeLevelIds;
    private int PromotionStyle;
    private int ChooseNumber;
    private int Type;
    /**
     * One double serves as either a special price or a discount. This class does not decide which
     * reading applies, so callers must choose it from other fields.
     */
    private double SpecialPriceOrDiscount;
    private double PromotionTotal;

    /**
     * Cache for the to-many relation. Null means it has not been loaded yet or was cleared by
     * resetDetails, and neither constructor fills it.
     */
    private List<DbCombinationDetail> Details;


    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DbCombinationProjectDao myDao;

    /**
     * Arguments are positional and many share a type, so swapping two adjacent ints or booleans
     * still compiles but stores the wrong value. Here IsSetProductCategory comes before
     * IsSetBrand, the reverse of DbFullReduceProject's constructor. An entity built this way has
     * no session and no loaded details.
     */
    public DbCombinationProject(Long Id, Long ProjectId, Long Sort, String Code, String Name, String PyCode, int ProjectType, String BeginDate, String EndDate, String BeginTime, String EndTime, String Remark, int PeriodType, String PeriodDays, String ExceptDays, int UseRangeType, boolean IsLimitMemberConsumeTimes,boolean IsAllProduct,boolean IsSetProductCategory,boolean IsSetBrand,String ProductBrandIds,String ProductCategoryIds,String MemberCardTypeIds,String MemberCardTypeLevelIds,int PromotionStyle, int ChooseNumber, int Type, double SpecialPriceOrDiscount, double PromotionTotal) {
        this.Id = Id;
        this.ProjectId = ProjectId;
        this.Sort = Sort;
        this.Code = Code;
        this.Name = Name;
        this.PyCode = PyCode;
        this.ProjectType = ProjectType;
        this.BeginDate = BeginDate;
        this.EndDate = EndDate;
        this.BeginTime = BeginTime;
        this.EndTime = EndTime;
        this.Remark = Remark;
        this.PeriodType = PeriodType;
        this.PeriodDays = PeriodDays;
        this.ExceptDays = ExceptDays;
        this.UseRangeType = UseRangeType;
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
        this.IsAllProduct = IsAllProduct;
        this.IsSetProductCategory = IsSetProductCategory;
        this.IsSetBrand = IsSetBrand;
        this.ProductBrandIds = ProductBrandIds;
        this.ProductCategoryIds = ProductCategoryIds;
        this.MemberCardTypeIds = MemberCardTypeIds;
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
        this.PromotionStyle = PromotionStyle;
        this.ChooseNumber = ChooseNumber;
        this.Type = Type;
        this.SpecialPriceOrDiscount = SpecialPriceOrDiscount;
        this.PromotionTotal = PromotionTotal;
    }

    /**
     * Leaves every reference null, each int and double at 0 and each boolean false.
     */
    public DbCombinationProject() {
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(Long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public Long getSort() {
        return Sort;
    }

    public void setSort(Long Sort) {
        this.Sort = Sort;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPyCode() {
        return PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int ProjectType) {
        this.ProjectType = ProjectType;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getPeriodType() {
        return PeriodType;
    }

    public void setPeriodType(int PeriodType) {
        this.PeriodType = PeriodType;
    }

    public String getPeriodDays() {
        return PeriodDays;
    }

    public void setPeriodDays(String PeriodDays) {
        this.PeriodDays = PeriodDays;
    }

    public String getExceptDays() {
        return ExceptDays;
    }

    public void setExceptDays(String ExceptDays) {
        this.ExceptDays = ExceptDays;
    }

    public int getUseRangeType() {
        return UseRangeType;
    }

    public void setUseRangeType(int UseRangeType) {
        this.UseRangeType = UseRangeType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public double getSpecialPriceOrDiscount() {
        return SpecialPriceOrDiscount;
    }

    public void setSpecialPriceOrDiscount(double SpecialPriceOrDiscount) {
        this.SpecialPriceOrDiscount = SpecialPriceOrDiscount;
    }
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<DbCombinationDetail> getDetails() {
        // Once the list is loaded it is returned without touching the session, so this path keeps
        // working after the entity is detached.
        if (Details == null) {
            // Copied to a local so that a concurrent __setDaoSession(null) between the check and
            // the use cannot become a NullPointerException.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads arriving together may both query.
            // The re-check below stores only the first list, and both callers then return that
            // same stored list.
            List<DbCombinationDetail> DetailsNew = daoSession.getDbCombinationDetailDao()
                    ._queryDbCombinationProject_Details(Id);
            synchronized (this) {
                if (Details == null) {
                    Details = DetailsNew;
                }
            }
        }
        return Details;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetails() {
        // Uses the same monitor as the guarded assignment in getDetails, so a reset cannot
        // interleave with that assignment. The next getDetails call then queries again.
        Details = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Local copy keeps the value that was checked identical to the value that is used, even if
        // the session changes in between.
        final DbCombinationProjectDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads this object's fields from the database through the attached DAO, overwriting any
        // unsaved changes on it.
        final DbCombinationProjectDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes this entity through the attached DAO. When detached it throws before any write
        // happens.
        final DbCombinationProjectDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public double getPromotionTotal() {
        return PromotionTotal;
    }

    public void setPromotionTotal(double PromotionTotal) {
        this.PromotionTotal = PromotionTotal;
    }

    public String getMemberCardTypeIds() {
        return this.MemberCardTypeIds;
    }

    public void setMemberCardTypeIds(String MemberCardTypeIds) {
        this.MemberCardTypeIds = MemberCardTypeIds;
    }

    public String getMemberCardTypeLevelIds() {
        return this.MemberCardTypeLevelIds;
    }

    public void setMemberCardTypeLevelIds(String MemberCardTypeLevelIds) {
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null, and delete, refresh, update
        // and an uncached getDetails then throw DaoException.
        this.daoSession = daoSession;
        // The project DAO is always taken from the same session, so the two fields cannot point at
        // different sessions.
        myDao = daoSession != null ? daoSession.getDbCombinationProjectDao() : null;
    }

    public boolean getIsLimitMemberConsumeTimes() {
        return this.IsLimitMemberConsumeTimes;
    }

    public void setIsLimitMemberConsumeTimes(boolean IsLimitMemberConsumeTimes) {
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
    }

    public int getPromotionStyle() {
        return this.PromotionStyle;
    }

    public void setPromotionStyle(int PromotionStyle) {
        this.PromotionStyle = PromotionStyle;
    }

    public int getChooseNumber() {
        return this.ChooseNumber;
    }

    public void setChooseNumber(int ChooseNumber) {
        this.ChooseNumber = ChooseNumber;
    }

    public boolean getIsAllProduct() {
        return this.IsAllProduct;
    }

    public void setIsAllProduct(boolean IsAllProduct) {
        this.IsAllProduct = IsAllProduct;
    }

    public boolean getIsSetProductCategory() {
        return this.IsSetProductCategory;
    }

    public void setIsSetProductCategory(boolean IsSetProductCategory) {
        this.IsSetProductCategory = IsSetProductCategory;
    }

    public boolean getIsSetBrand() {
        return this.IsSetBrand;
    }

    public void setIsSetBrand(boolean IsSetBrand) {
        this.IsSetBrand = IsSetBrand;
    }

    public String getProductBrandIds() {
        return this.ProductBrandIds;
    }

    public void setProductBrandIds(String ProductBrandIds) {
        this.ProductBrandIds = ProductBrandIds;
    }

    public String getProductCategoryIds() {
        return this.ProductCategoryIds;
    }

    public void setProductCategoryIds(String ProductCategoryIds) {
        this.ProductCategoryIds = ProductCategoryIds;
    }

}
