/*
 * Holds one buy-over-threshold gift-coupon event: identity and naming fields, date, time and
 * weekday rules stored as strings, integer type codes, and product and member targeting flags with
 * their id lists. It also holds the qualifying quantity or amount and the gift type. Its coupon
 * detail rows are loaded lazily by getDetails through the attached DaoSession and cached until
 * resetDetails clears them. __setDaoSession must be called before getDetails on an uncached
 * instance and before delete, refresh or update, because each throws DaoException while the
 * session or DAO it needs is null.
 */
package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullGiftCouponDetailDao;
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullGiftCouponProjectDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * @功能描述: 买满送赠券活动
 */
public class DbBuyFullGiftCouponProject {

    private Long Id;

    private Long ProjectId;

    private Long Sort;

    private String Code;

    private String Name;

    private String PyCode;

    /**
     * This and the other int codes are stored as given; nothing in this class maps or validates
     * them.
     */
    private int ProjectType;

    private String BeginDate;

    private String EndDate;

    private String BeginTime;

    private String EndTime;

    private String Remark;

    private int PeriodType;

    private String PeriodDays;

    private String ExceptDays;

    private boolean IsAllProduct;

    private boolean IsSetBrand;

    private boolean IsSetProductCategory;

    private int UseRangeType;

    private boolean IsLimitMemberConsumeTimes;

    /**
     * Id lists are single strings that this class never splits or checks, so their format is up to
     * the code that reads them.
     */
    private String ProductBrandIds;

    private String StandardIds;

    private String ProductCategoryIds;

    private String MemberCardTypeIds;

    private String MemberCardTypeLevelIds;

    private int PromotionType;

    /**
     * One double serves as either a quantity or an amount; this class does not record which
     * meaning applies, and it stores fractional, zero or negative values unchanged.
     */
    private double QtyOrAmount;

    private int GiftsType;

    /**
     * Null means not loaded yet: getDetails queries whenever it finds null, so an empty result is
     * cached, while a reset forces a fresh query.
     */
    private List<DbBuyFullGiftCouponDetail> Details;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DbBuyFullGiftCouponProjectDao myDao;

    /**
     * The three product flags come in the order IsAllProduct, IsSetBrand, IsSetProductCategory,
     * after UseRangeType and IsLimitMemberConsumeTimes. DbBuyFreeProject takes its flags in
     * another order, so check positional boolean arguments against this signature. Details and the
     * session stay unset.
     */
    public DbBuyFullGiftCouponProject(Long Id, Long ProjectId, Long Sort,
                                      String Code, String Name, String PyCode, int ProjectType,
                                      String BeginDate, String EndDate, String BeginTime, String EndTime,
                                      String Remark, int PeriodType, String PeriodDays, String ExceptDays,
                                      int UseRangeType, boolean IsLimitMemberConsumeTimes,
                                      boolean IsAllProduct, boolean IsSetBrand, boolean IsSetProductCategory,
                                      String ProductBrandIds, String StandardIds, String ProductCategoryIds,
                                      String MemberCardTypeIds, String MemberCardTypeLevelIds,
                                      int PromotionType, double QtyOrAmount, int GiftsType) {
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
        this.IsSetBrand = IsSetBrand;
        this.IsSetProductCategory = IsSetProductCategory;
        this.ProductBrandIds = ProductBrandIds;
        this.StandardIds = StandardIds;
        this.ProductCategoryIds = ProductCategoryIds;
        this.MemberCardTypeIds = MemberCardTypeIds;
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
        this.PromotionType = PromotionType;
        this.QtyOrAmount = QtyOrAmount;
        this.GiftsType = GiftsType;
    }

    /**
     * Leaves references null, the int codes and QtyOrAmount 0, and the flags false until the
     * setters run.
     */
    public DbBuyFullGiftCouponProject() {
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

    public int getProjectType() {
        return this.ProjectType;
    }

    public void setProjectType(int ProjectType) {
        this.ProjectType = ProjectType;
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

    public boolean getIsAllProduct() {
        return this.IsAllProduct;
    }

    public void setIsAllProduct(boolean IsAllProduct) {
        this.IsAllProduct = IsAllProduct;
    }

    public boolean getIsSetBrand() {
        return this.IsSetBrand;
    }

    public void setIsSetBrand(boolean IsSetBrand) {
        this.IsSetBrand = IsSetBrand;
    }

    public boolean getIsSetProductCategory() {
        return this.IsSetProductCategory;
    }

    public void setIsSetProductCategory(boolean IsSetProductCategory) {
        this.IsSetProductCategory = IsSetProductCategory;
    }

    public int getUseRangeType() {
        return this.UseRangeType;
    }

    public void setUseRangeType(int UseRangeType) {
        this.UseRangeType = UseRangeType;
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

    public int getPromotionType() {
        return this.PromotionType;
    }

    public void setPromotionType(int PromotionType) {
        this.PromotionType = PromotionType;
    }

    public double getQtyOrAmount() {
        return this.QtyOrAmount;
    }

    public void setQtyOrAmount(double QtyOrAmount) {
        this.QtyOrAmount = QtyOrAmount;
    }

    public int getGiftsType() {
        return this.GiftsType;
    }

    public void setGiftsType(int GiftsType) {
        this.GiftsType = GiftsType;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DbBuyFullGiftCouponDetail> getDetails() {
        // Returns the cached list directly once set, with no lock or query, even if the session
        // has since been cleared.
        if (Details == null) {
            // A local copy keeps the null check and the DAO lookup on one session, even if
            // __setDaoSession swaps it in between.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbBuyFullGiftCouponDetailDao targetDao = daoSession.getDbBuyFullGiftCouponDetailDao();
            // Queried by this object's Id outside any lock, so concurrent first calls can each run
            // the query.
            List<DbBuyFullGiftCouponDetail> DetailsNew = targetDao
                    ._queryDbBuyFullGiftCouponProject_Details(Id);
            synchronized (this) {
                // Only the first result stored under the lock is kept. For example, if threads A
                // and B both query and A stores first, B discards its own list and returns A's.
                if(Details == null) {
                    Details = DetailsNew;
                }
            }
        }
        return Details;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetails() {
        // Clears only the cache; reloading on the next getDetails still requires an attached
        // session.
        Details = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Set only by __setDaoSession, so a constructed but unattached instance fails here before
        // touching the database.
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
        // Same attachment rule as delete; the DAO receives this very instance.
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
        // Same attachment rule as delete; the DAO receives this very instance and its current
        // field values.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Session and DAO change together; null detaches both, after which delete, refresh,
        // update, and getDetails with no cached list throw DaoException.
        myDao = daoSession != null ? daoSession.getDbBuyFullGiftCouponProjectDao() : null;
    }

    public boolean getIsLimitMemberConsumeTimes() {
        return this.IsLimitMemberConsumeTimes;
    }

    public void setIsLimitMemberConsumeTimes(
            boolean IsLimitMemberConsumeTimes) {
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
    }

}
