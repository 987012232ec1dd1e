/*
 * Holds one full-reduce promotion project row as a greenDAO entity: validity dates and times,
 * period rules, product, brand, spec and member scope, the full-reduce type and execution mode,
 * plus a lazily loaded list of DbFullReduceDetail tiers. __setDaoSession attaches a session and
 * derives the project DAO from it. Until then, getDetails on first use, delete, refresh and update
 * all throw DaoException. getDetails queries the session's detail DAO by Id once and keeps the
 * list until resetDetails clears it. All other members store and return values without checking
 * them.
 */
package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbFullReduceProjectDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DbFullReduceProject {
    /**
     * Boxed and nullable. getDetails passes it unchanged to the detail query, so set it before the
     * first load.
     */
    private Long Id;
    private Long ProjectId;
    private Long Sort;
    private String Code;
    private String Name;
    private String PyCode;
    private int ProjectType;
    /**
     * Dates and times stay plain strings that this class never parses or compares.
     */
    private String BeginDate;
    private String EndDate;
    private String BeginTime;
    private String EndTime;
    private String Remark;
    private int PeriodType;
    /**
     * Day lists are single strings that are not split or validated here.
     */
    private String PeriodDays;
    private String ExceptDays;
    private int UseRangeType;
    private boolean IsLimitMemberConsumeTimes;
    /**
     * Scope flags and the id strings below are stored independently, so a flag such as IsSetBrand
     * can be true while ProductBrandIds is null. Consumers must decide what that combination
     * means.
     */
    private boolean IsAllProduct;
    private boolean IsSetBrand;
    private boolean IsSetProductCategory;
    /**
     * Integer codes whose meanings are not defined in this class; both read 0 after the no-arg
     * constructor.
     */
    private int fullReduceType;
    private int executionMode;
    private String ProductBrandIds;
    /**
     * StandardIds has no matching IsSet flag, unlike the brand and category ids.
     */
    private String StandardIds;
    private String ProductCategoryIds;
    private String MemberCardTypeIds;
    private String MemberCardTypeLevelIds;


    /**
     * Relation cache. Null means not loaded yet or reset, and neither constructor fills it.
     */
    private List<DbFullReduceDetail> Details;


    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DbFullReduceProjectDao myDao;

    /**
     * Positional arguments with many repeated types. Here IsSetBrand comes before
     * IsSetProductCategory, the reverse of DbCombinationProject's constructor, so copying a call
     * between the two silently swaps those flags. An entity made this way starts detached with no
     * details loaded.
     */
    public DbFullReduceProject(Long Id, Long ProjectId, Long Sort, String Code,
            String Name, String PyCode, int ProjectType, String BeginDate, String EndDate,
            String BeginTime, String EndTime, String Remark, int PeriodType, String PeriodDays,
            String ExceptDays, int UseRangeType, boolean IsLimitMemberConsumeTimes,
            boolean IsAllProduct, boolean IsSetBrand, boolean IsSetProductCategory, int fullReduceType,
            int executionMode, String ProductBrandIds, String StandardIds, String ProductCategoryIds, String MemberCardTypeIds,
            String MemberCardTypeLevelIds) {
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
        this.fullReduceType = fullReduceType;
        this.executionMode = executionMode;
        this.ProductBrandIds = ProductBrandIds;
        this.StandardIds = StandardIds;
        this.ProductCategoryIds = ProductCategoryIds;
        this.MemberCardTypeIds = MemberCardTypeIds;
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
    }

    /**
     * Leaves references null, ints at 0 and flags false.
     */
    public DbFullReduceProject() {
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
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

    public boolean getIsAllProduct() {
        return IsAllProduct;
    }

    public void setIsAllProduct(boolean IsAllProduct) {
        this.IsAllProduct = IsAllProduct;
    }

    public boolean getIsSetProductCategory() {
        return IsSetProductCategory;
    }

    public void setIsSetProductCategory(boolean IsSetProductCategory) {
        this.IsSetProductCategory = IsSetProductCategory;
    }

    public int getUseRangeType() {
        return UseRangeType;
    }

    public void setUseRangeType(int UseRangeType) {
        this.UseRangeType = UseRangeType;
    }

    public int getExecutionMode() {
        return executionMode;
    }

    public void setExecutionMode(int executionMode) {
        this.executionMode = executionMode;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DbFullReduceDetail> getDetails() {
        // Once loaded, the cached list is returned with no session access, so this path keeps
        // working after detaching.
        if (Details == null) {
            // Local copy so that a concurrent detach between the check and the use cannot cause a
            // NullPointerException.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two racing threads may both query. The re-check
            // below stores only the first result, and both return that stored list.
            List<DbFullReduceDetail> DetailsNew = daoSession.getDbFullReduceDetailDao()
                    ._queryDbFullReduceProject_Details(Id);
            synchronized (this) {
                if (Details == null) {
                    Details = DetailsNew;
                }
            }
        }
        return Details;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetDetails() {
        // Shares its monitor with the guarded assignment in getDetails, so the two cannot
        // interleave. The next getDetails call queries afresh.
        Details = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Local copy keeps the checked value and the used value the same, even if the session
        // changes meanwhile.
        final DbFullReduceProjectDao myDao = this.myDao;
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
        // Reloads fields from the database through the attached DAO, overwriting any unsaved
        // changes on this object.
        final DbFullReduceProjectDao myDao = this.myDao;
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
        // Writes this entity through the attached DAO. It throws before any write when the entity
        // is detached.
        final DbFullReduceProjectDao myDao = this.myDao;
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public int getFullReduceType() {
        return fullReduceType;
    }

    public void setFullReduceType(int fullReduceType) {
        this.fullReduceType = fullReduceType;
    }

    public String getStandardIds() {
        return StandardIds;
    }

    public void setStandardIds(String StandardIds) {
        this.StandardIds = StandardIds;
    }

    public String getProductCategoryIds() {
        return ProductCategoryIds;
    }

    public void setProductCategoryIds(String ProductCategoryIds) {
        this.ProductCategoryIds = ProductCategoryIds;
    }

    public String getMemberCardTypeIds() {
        return MemberCardTypeIds;
    }

    public void setMemberCardTypeIds(String MemberCardTypeIds) {
        this.MemberCardTypeIds = MemberCardTypeIds;
    }

    public String getMemberCardTypeLevelIds() {
        return MemberCardTypeLevelIds;
    }

    public void setMemberCardTypeLevelIds(String MemberCardTypeLevelIds) {
        this.MemberCardTypeLevelIds = MemberCardTypeLevelIds;
    }

    public boolean getIsSetBrand() {
        return IsSetBrand;
    }

    public void setIsSetBrand(boolean IsSetBrand) {
        this.IsSetBrand = IsSetBrand;
    }

    public String getProductBrandIds() {
        return ProductBrandIds;
    }

    public void setProductBrandIds(String ProductBrandIds) {
        this.ProductBrandIds = ProductBrandIds;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Null detaches the entity: both fields become null, and the DAO-backed methods throw
        // until a session is set again.
        this.daoSession = daoSession;
        // The DAO always comes from the same session, so the two fields stay consistent with each
        // other.
        myDao = daoSession != null ? daoSession.getDbFullReduceProjectDao() : null;
    }

    public boolean getIsLimitMemberConsumeTimes() {
        return this.IsLimitMemberConsumeTimes;
    }

    public void setIsLimitMemberConsumeTimes(boolean IsLimitMemberConsumeTimes) {
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
    }
}
