/*
 * Holds one buy-and-get-free scheme: identity and naming fields, date, time and weekday rules kept
 * as strings, integer type codes, and product and member targeting flags with their id lists. Its
 * detail rows are not filled by either constructor; getDetails loads them through the attached
 * DaoSession the first time they are asked for and keeps them until resetDetails clears the cache.
 * __setDaoSession must run before getDetails on an uncached instance and before delete, refresh or
 * update, since each of these throws DaoException while the session or DAO it needs is null.
 */
package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbBuyFreeDetailDao;
import com.nordenia.pos.shop.phone.db.gen.DbBuyFreeProjectDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * @功能描述: 买赠优惠方案
 */
public class DbBuyFreeProject {
    private Long Id;

    private Long ProjectId;

    private Long Sort;

    private String Code;

    private String Name;

    private String PyCode;

    private String BeginDate;

    private String EndDate;

    private String BeginTime;

    private String EndTime;

    private String Remark;

    /**
     * The numeric codes are kept as given with no range check in this class, so any int is stored,
     * and an instance from the no-argument constructor reads 0 here.
     */
    private int PeriodType;

    private String PeriodDays;

    private String ExceptDays;

    private int UseRangeType;

    private boolean IsLimitMemberConsumeTimes;

    private int PromotionType;

    private int ReduceType;

    private boolean IsAllProduct;

    private boolean IsSetProductCategory;

    private boolean IsSetBrand;

    /**
     * Id lists are held as single strings; this class neither splits nor validates them, so
     * parsing is left to whoever reads them.
     */
    private String ProductBrandIds;

    private String StandardIds;

    private String ProductCategoryIds;

    private String MemberCardTypeIds;

    private String MemberCardTypeLevelIds;

    /**
     * Null means not yet loaded rather than an empty relation: getDetails treats null as the
     * trigger to query, so an empty list returned by the query stays cached, while null causes
     * another query.
     */
    private List<DbBuyFreeDetail> Details;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DbBuyFreeProjectDao myDao;

    /**
     * Fills every stored column but leaves Details null and the session unset, so getDetails on an
     * instance built this way throws until __setDaoSession attaches it. The ReducType parameter is
     * the value assigned to ReduceType.
     */
    public DbBuyFreeProject(Long Id, Long ProjectId, Long Sort, String Code,
            String Name, String PyCode, String BeginDate, String EndDate,
            String BeginTime, String EndTime, String Remark, int PeriodType,
            String PeriodDays, String ExceptDays, int UseRangeType,
            boolean IsLimitMemberConsumeTimes, int PromotionType, int ReducType,
            boolean IsAllProduct, boolean IsSetProductCategory, boolean IsSetBrand,
            String ProductBrandIds, String StandardIds, String ProductCategoryIds,
            String MemberCardTypeIds, String MemberCardTypeLevelIds) {
        this.Id = Id;
        this.ProjectId = ProjectId;
        this.Sort = Sort;
        this.Code = Code;
        this.Name = Name;
        this.PyCode = PyCode;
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
        this.PromotionType = PromotionType;
        this.ReduceType = ReducType;
        this.IsAllProduct = IsAllProduct;
        this.IsSetProductCategory = IsSetProductCategory;
        this.IsSetBrand = IsSetBrand;
        this.ProductBrandIds = ProductBrandIds;
        this.StandardIds = StandardIds;
        this.ProductCategoryIds = ProductCategoryIds;
        this.MemberCardTypeIds = MemberCardTypeIds;
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
    }

    /**
     * Leaves all references null, numeric codes 0 and flags false until the setters fill them.
     */
    public DbBuyFreeProject() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getProjectId() {
        return this.ProjectId;
    }

    public void setProjectId(Long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public Long getSort() {
        return this.Sort;
    }

    public void setSort(Long Sort) {
        this.Sort = Sort;
    }

    public String getCode() {
        return this.Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPyCode() {
        return this.PyCode;
    }

    public void setPyCode(String PyCode) {
        this.PyCode = PyCode;
    }

    public String getBeginDate() {
        return this.BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getEndDate() {
        return this.EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getBeginTime() {
        return this.BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getPeriodType() {
        return this.PeriodType;
    }

    public void setPeriodType(int PeriodType) {
        this.PeriodType = PeriodType;
    }

    public String getPeriodDays() {
        return this.PeriodDays;
    }

    public void setPeriodDays(String PeriodDays) {
        this.PeriodDays = PeriodDays;
    }

    public String getExceptDays() {
        return this.ExceptDays;
    }

    public void setExceptDays(String ExceptDays) {
        this.ExceptDays = ExceptDays;
    }

    public int getUseRangeType() {
        return this.UseRangeType;
    }

    public void setUseRangeType(int UseRangeType) {
        this.UseRangeType = UseRangeType;
    }

    public boolean getIsLimitMemberConsumeTimes() {
        return this.IsLimitMemberConsumeTimes;
    }

    public void setIsLimitMemberConsumeTimes(
            boolean IsLimitMemberConsumeTimes) {
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
    }

    public int getPromotionType() {
        return this.PromotionType;
    }

    public void setPromotionType(int PromotionType) {
        this.PromotionType = PromotionType;
    }

    public int getReduceType() {
        return this.ReduceType;
    }

    public void setReduceType(int ReducType) {
        this.ReduceType = ReducType;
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

    public String getStandardIds() {
        return this.StandardIds;
    }

    public void setStandardIds(String StandardIds) {
        this.StandardIds = StandardIds;
    }

    public String getProductCategoryIds() {
        return this.ProductCategoryIds;
    }

    public void setProductCategoryIds(String ProductCategoryIds) {
        this.ProductCategoryIds = ProductCategoryIds;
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

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DbBuyFreeDetail> getDetails() {
        // Fast path: once a list is cached, it is returned without locking or querying, even if
        // the entity has since been detached.
        if (Details == null) {
            // Copied to a local so the null check and the DAO lookup below use the same session,
            // even if __setDaoSession runs concurrently.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbBuyFreeDetailDao targetDao = daoSession.getDbBuyFreeDetailDao();
            // The query runs outside the lock, so two threads arriving here together may both
            // query; the lock below only decides which result is kept.
            List<DbBuyFreeDetail> DetailsNew = targetDao._queryDbBuyFreeProject_Details(Id);
            synchronized (this) {
                // Re-checked under the lock so the first list stored wins. Example: threads A and
                // B both see null and both query; A stores its list, B then finds Details
                // non-null, drops its own result, and both return A's list.
                if(Details == null) {
                    Details = DetailsNew;
                }
            }
        }
        return Details;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetails() {
        // Only clears the cache; the next getDetails still needs an attached session, otherwise it
        // throws instead of reloading.
        Details = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor and never
        // attached fails here before any database call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Session and DAO are set together: passing null detaches the entity, after which delete,
        // refresh, update, and getDetails when nothing is cached all throw DaoException.
        myDao = daoSession != null ? daoSession.getDbBuyFreeProjectDao() : null;
    }
}
