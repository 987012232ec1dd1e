package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbProductDao;
import com.nordenia.pos.shop.phone.db.gen.DbProductStandardDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 商品信息
 */
@Entity(active = true)
public class DbProduct {

    @Id
    private Long Id;

    private Long Sort;

    /**
     * 商品分類主键
     */
    private Long ProductCategoryId;

    /**
     * 商品编号
     */
    private String Code;

    /**
     * 商品名称
     */
    private String Name;

    /**
     * 拼音首碼
     */
    private String PyCode;

    /**
     * 规格
     */
    private String Spec;

    /**
     * 商品图片地址
     */
    private String ImgUrl;

    /**
     * 計價模式
     */
    private int PricingMode;

    /**
     * 商品属性
     */
    private int ProductAttribute;

    /**
     * 商品是否参与会员折让
     */
    private boolean IsJoinMemberDiscount;

    /**
     * 商品是否参与项目折让
     */
    private boolean IsJoinProject;

    /**
     * 是否允許整单折让
     */
    private boolean IsAllowDiscount;

    /**
     * 是否允許赠送
     */
    private boolean IsAllowGive;

    /**
     * 是否允許铁价
     */
    private boolean IsAllowBargain;

    /**
     * 是否允許打印标签
     */
    private boolean IsAllowLabelPrint;

    /**
     * 是否允許积分
     */
    private boolean IsPoint;
    /**
     * 是否允許双倍积分
     */
    private boolean IsDoublePoint;

    /**
     * 是否允許积分抵扣
     */
    private boolean IsAllowPointDeduction;

    /**
     * 品牌主键id
     */
    private Long BrandId;

    /**
     * 是否删除
     */
    @Deprecated
    private boolean isDelete;

    /**
     * 是否可用
     */
    private boolean isActive;

    /**
     * 商品是否隐藏
     */
    private boolean IsHide;

    /**
     * 商品是否启动序列号
     */
    private boolean IsEnableSerialNumber;

    /**
     * 型号
     */
    private String Model;

    @Generated(hash = 640721905)
    public DbProduct(Long Id, Long Sort, Long ProductCategoryId, String Code, String Name,
                     String PyCode, String Spec, String ImgUrl, int PricingMode, int ProductAttribute,
                     boolean IsJoinMemberDiscount, boolean IsJoinProject, boolean IsAllowDiscount,
                     boolean IsAllowGive, boolean IsAllowBargain, boolean IsAllowLabelPrint, boolean IsPoint,
                     boolean IsDoublePoint, boolean IsAllowPointDeduction, Long BrandId, boolean isDelete,
                     boolean isActive, boolean IsHide, boolean IsEnableSerialNumber, String Model) {
        this.Id = Id;
        this.Sort = Sort;
        this.ProductCategoryId = ProductCategoryId;
        this.Code = Code;
        this.Name = Name;
        this.PyCode = PyCode;
        this.Spec = Spec;
        this.ImgUrl = ImgUrl;
        this.PricingMode = PricingMode;
        this.ProductAttribute = ProductAttribute;
        this.IsJoinMemberDiscount = IsJoinMemberDiscount;
        this.IsJoinProject = IsJoinProject;
        this.IsAllowDiscount = IsAllowDiscount;
        this.IsAllowGive = IsAllowGive;
        this.IsAllowBargain = IsAllowBargain;
        this.IsAllowLabelPrint = IsAllowLabelPrint;
        this.IsPoint = IsPoint;
        this.IsDoublePoint = IsDoublePoint;
        this.IsAllowPointDeduction = IsAllowPointDeduction;
        this.BrandId = BrandId;
        this.isDelete = isDelete;
        this.isActive = isActive;
        this.IsHide = IsHide;
        this.IsEnableSerialNumber = IsEnableSerialNumber;
        this.Model = Model;
    }

    @Generated(hash = 1890278724)
    public DbProduct() {
    }

    public Long getSort() {
        return Sort;
    }

    public void setSort(Long sort) {
        Sort = sort;
    }

    public long getProductCategoryId() {
        return ProductCategoryId;
    }

    public void setProductCategoryId(long productCategoryId) {
        ProductCategoryId = productCategoryId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPyCode() {
        return PyCode;
    }

    public void setPyCode(String pyCode) {
        PyCode = pyCode;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public int getPricingMode() {
        return PricingMode;
    }

    public void setPricingMode(int pricingMode) {
        PricingMode = pricingMode;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getId() {
        return this.Id;
    }

    public void setProductCategoryId(Long ProductCategoryId) {
        this.ProductCategoryId = ProductCategoryId;
    }

    @ToMany(referencedJoinProperty = "ProductId")
    private List<DbProductStandard> standards;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1542351158)
    public List<DbProductStandard> getStandards() {
        if (standards == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbProductStandardDao targetDao = daoSession.getDbProductStandardDao();
            List<DbProductStandard> standardsNew = targetDao._queryDbProduct_Standards(Id);
            synchronized (this) {
                if (standards == null) {
                    standards = standardsNew;
                }
            }
        }
        return standards;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 485444723)
    public synchronized void resetStandards() {
        standards = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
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
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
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
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * 是否删除
     */
    public boolean getIsDelete() {
        return this.isDelete;
    }

    /**
     * 是否删除
     */
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * 是否可用
     */
    public boolean getIsActive() {
        return this.isActive;
    }

    /**
     * 是否可用
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsJoinMemberDiscount() {
        return IsJoinMemberDiscount;
    }

    public void setIsJoinMemberDiscount(boolean isJoinMemberDiscount) {
        IsJoinMemberDiscount = isJoinMemberDiscount;
    }

    public boolean getIsJoinProject() {
        return IsJoinProject;
    }

    public void setIsJoinProject(boolean isJoinProject) {
        IsJoinProject = isJoinProject;
    }

    public boolean getIsAllowDiscount() {
        return IsAllowDiscount;
    }

    public void setIsAllowDiscount(boolean isAllowDiscount) {
        IsAllowDiscount = isAllowDiscount;
    }

    public boolean getIsAllowGive() {
        return IsAllowGive;
    }

    public void setIsAllowGive(boolean isAllowGive) {
        IsAllowGive = isAllowGive;
    }

    public boolean getIsAllowBargain() {
        return IsAllowBargain;
    }

    public void setIsAllowBargain(boolean isAllowBargain) {
        IsAllowBargain = isAllowBargain;
    }

    public boolean getIsPoint() {
        return IsPoint;
    }

    public void setIsPoint(boolean isPoint) {
        IsPoint = isPoint;
    }

    public boolean getIsDoublePoint() {
        return IsDoublePoint;
    }

    public void setIsDoublePoint(boolean isDoublePoint) {
        IsDoublePoint = isDoublePoint;
    }

    public Long getBrandId() {
        return BrandId;
    }

    public void setBrandId(Long brandId) {
        BrandId = brandId;
    }

    public int getProductAttribute() {
        return ProductAttribute;
    }

    public void setProductAttribute(int productAttribute) {
        ProductAttribute = productAttribute;
    }

    public boolean getIsAllowLabelPrint() {
        return IsAllowLabelPrint;
    }

    public void setIsAllowLabelPrint(boolean isAllowLabelPrint) {
        IsAllowLabelPrint = isAllowLabelPrint;
    }

    public boolean getIsHide() {
        return IsHide;
    }

    public void setIsHide(boolean IsHide) {
        this.IsHide = IsHide;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    /**
     * used for active entity operations.
     */
    @Generated(hash = 1331353464)
    private transient DbProductDao myDao;

    @Generated(hash = 284704015)
    private transient DaoSession daoSession;

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1856491662)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDbProductDao() : null;
    }

    public String getModel() {
        return this.Model;
    }

    public void setModel(String Model) {
        this.Model = Model;
    }

    public boolean getIsAllowPointDeduction() {
        return this.IsAllowPointDeduction;
    }

    public void setIsAllowPointDeduction(boolean IsAllowPointDeduction) {
        this.IsAllowPointDeduction = IsAllowPointDeduction;
    }

    public boolean getIsEnableSerialNumber() {
        return this.IsEnableSerialNumber;
    }

    public void setIsEnableSerialNumber(boolean IsEnableSerialNumber) {
        this.IsEnableSerialNumber = IsEnableSerialNumber;
    }

}
