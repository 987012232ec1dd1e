package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullDetailDao;
import com.nordenia.pos.shop.phone.db.gen.DbBuyFullProjectDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

@Entity
public class DbBuyFullProject {
    @Id
    private Long Id;
    private Long ProjectId;
    private Long Sort;
    private String Code;
    private String Name;
    private String PyCode;
    private int ProjectType;
    private String  BeginDate;
    private String EndDate;
    private String BeginTime;
    private String EndTime;
    private String Remark;
    private int PeriodType;
    private String PeriodDays;
    private String ExceptDays;
    private int  UseRangeType;
    private boolean IsLimitMemberConsumeTimes;
    private boolean IsAllProduct;
    private boolean IsSetBrand;
    private  boolean IsSetProductCategory;
    private String ProductBrandIds;
    private String StandardIds;
    private String ProductCategoryIds;
    private String MemberCardTypeIds;
    private String MemberCardTypeLevelIds;
    private int PreferentialType;

    @ToMany(referencedJoinProperty = "DbBuyFullProjectId")
    private List<DbBuyFullDetail> Details;


    @Generated(hash = 1131760662)
    public DbBuyFullProject(Long Id, Long ProjectId, Long Sort, String Code,
                            String Name, String PyCode, int ProjectType, String BeginDate, String EndDate,
                            String BeginTime, String EndTime, String Remark, int PeriodType, String PeriodDays,
                            String ExceptDays, int UseRangeType, boolean IsLimitMemberConsumeTimes,
                            boolean IsAllProduct, boolean IsSetBrand, boolean IsSetProductCategory, String ProductBrandIds,
                            String StandardIds, String ProductCategoryIds, String MemberCardTypeIds,
                            String MemberCardTypeLevelIds, int PreferentialType) {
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
        this.PreferentialType = PreferentialType;
    }

    @Generated(hash = 163107705)
    public DbBuyFullProject() {
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long ID) {
        this.Id = ID;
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

    public void setSort(Long SortIndex) {
        this.Sort = SortIndex;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String ProjectNo) {
        this.Code = ProjectNo;
    }


    public String getName() {
        return Name;
    }

    public void setName(String ProjectName) {
        this.Name = ProjectName;
    }

    public String getPyCode() {
        return PyCode;
    }

    public void setPyCode(String Py) {
        this.PyCode = Py;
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


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 731009335)
    public List<DbBuyFullDetail> getDetails() {
        if (Details == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbBuyFullDetailDao targetDao = daoSession.getDbBuyFullDetailDao();
            List<DbBuyFullDetail> DetailsNew = targetDao._queryDbBuyFullProject_Details(Id);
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
    @Generated(hash = 320334469)
    public synchronized void resetDetails() {
        Details = null;
    }


    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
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
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public int getPreferentialType() {
        return this.PreferentialType;
    }

    public void setPreferentialType(int PreferentialType) {
        this.PreferentialType = PreferentialType;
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
     * Used for active entity operations.
     */
    @Generated(hash = 1815419784)
    private transient DbBuyFullProjectDao myDao;
    @Generated(hash = 1607741394)
    private transient DaoSession daoSession;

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

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1029490552)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDbBuyFullProjectDao() : null;
    }

    public boolean getIsLimitMemberConsumeTimes() {
        return this.IsLimitMemberConsumeTimes;
    }

    public void setIsLimitMemberConsumeTimes(boolean IsLimitMemberConsumeTimes) {
        this.IsLimitMemberConsumeTimes = IsLimitMemberConsumeTimes;
    }
}
