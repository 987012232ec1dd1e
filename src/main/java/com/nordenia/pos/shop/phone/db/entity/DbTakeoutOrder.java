package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbMallOrderExtendDao;
import com.nordenia.pos.shop.phone.db.gen.DbQctOrderExtendDao;
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutDiscountDetailDao;
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutOrderDao;
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutPayDetailDao;
import com.nordenia.pos.shop.phone.db.gen.DbTakeoutProductDao;
import com.nordenia.pos.shop.phone.db.gen.DbWaiMaiOrderExtendDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 外卖订单。
 */
@Entity
public class DbTakeoutOrder {
    @Id(autoincrement = true)
    private Long Id;
    private String OrderID;
    private String PlatformCode;
    private String AddName;// 收件人
    private String AddTel;
    private String AddMobile;
    private String PrivateMobile;// 回拨号码
    private String CreateTime;
    private String ExpectedDeliveryTime;
    private String AddProvince;
    private String AddCity;
    private String AddDistrict;
    private String AddAddr;

    @NotNull
    @Property(nameInDb = "FinalFee")
    private double FinalFee;// 平台实收总价
    @NotNull
    @Property(nameInDb = "TotalFee")
    private double TotalFee;// 客户实付总价

    @NotNull
    @Property(nameInDb = "DlyFee")
    private double DlyFee;// 配送费
    @NotNull
    @Property(nameInDb = "LunchBoxFee")
    private double LunchBoxFee;// 餐盒费
    private String XZGSyncStatus;// 同步状态
    private String TradeStatus;// 外卖平台侧的状态
    private int TradStatusCode;
    private int Platform;
    private String BuyerMemo;
    private String SellerMemo;

    @ToMany(referencedJoinProperty = "DbTakeoutOrderId")
    private List<DbTakeoutProduct> productList;

    @ToMany(referencedJoinProperty = "DbTakeoutOrderId")
    private List<DbTakeoutPayDetail> payDetailList;
    
    @ToMany(referencedJoinProperty = "DbTakeoutOrderId")
    private List<DbTakeoutDiscountDetail> discountDetailList;

    @ToOne(joinProperty = "QctOrderExtendId")
    private DbQctOrderExtend QctOrderExtend;
    private Long QctOrderExtendId;

    /* Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /* Used for active entity operations. */
    @Generated(hash = 819903442)
    private transient DbTakeoutOrderDao myDao;

    @Keep
    public DbTakeoutOrder(Long id, String OrderID, String PlatformCode,
            String AddName, String AddTel, String AddMobile,
            String PrivateMobile, String CreateTime,
            String ExpectedDeliveryTime, String AddProvince,
            String AddCity, String AddDistrict, String AddAddr,
            double FinalFee, double TotalFee, double WmOrderTotalAmount, double GoodsTotalFee, double DlyFee, double LunchBoxFee,
            String XZGSyncStatus, String TradeStatus,
            int TradStatusCode, int OriginTradStatusCode, int DeliverReasonCode, String DeliverDescribe, int Platform, String BuyerMemo,
            String SellerMemo, String WmDeliveryTypeCode, String RefundReason,
            String RefundId, Long QctOrderExtendId,Long WaiMaiOrderExtendId,Long WxMallOrderExtendId) {
        this.Id = id;
        this.OrderID = OrderID;
        this.PlatformCode = PlatformCode;
        this.AddName = AddName;
        this.AddTel = AddTel;
        this.AddMobile = AddMobile;
        this.PrivateMobile = PrivateMobile;
        this.CreateTime = CreateTime;
        this.ExpectedDeliveryTime = ExpectedDeliveryTime;
        this.AddProvince = AddProvince;
        this.AddCity = AddCity;
        this.AddDistrict = AddDistrict;
        this.AddAddr = AddAddr;
        this.FinalFee = FinalFee;
        this.TotalFee = TotalFee;
        this.WmOrderTotalAmount = WmOrderTotalAmount;
        this.GoodsTotalFee = GoodsTotalFee;
        this.DlyFee = DlyFee;
        this.LunchBoxFee = LunchBoxFee;
        this.XZGSyncStatus = XZGSyncStatus;
        this.TradeStatus = TradeStatus;
        this.TradStatusCode = TradStatusCode;
        this.OriginTradStatusCode = OriginTradStatusCode;
        this.DeliverReasonCode =DeliverReasonCode;
        this.DeliverDescribe =DeliverDescribe;
        this.Platform = Platform;
        this.BuyerMemo = BuyerMemo;
        this.SellerMemo = SellerMemo;
        this.WmDeliveryTypeCode = WmDeliveryTypeCode;
        this.RefundReason = RefundReason;
        this.RefundId = RefundId;
        this.QctOrderExtendId = QctOrderExtendId;
        this.WaiMaiOrderExtendId =WaiMaiOrderExtendId;
        this.WxMallOrderExtendId =WxMallOrderExtendId;
    }

    @Keep
    public DbTakeoutOrder() {
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getOrderID() {
        return this.OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getPlatformCode() {
        return this.PlatformCode;
    }

    public void setPlatformCode(String PlatformCode) {
        this.PlatformCode = PlatformCode;
    }

    public String getAddName() {
        return this.AddName;
    }

    public void setAddName(String AddName) {
        this.AddName = AddName;
    }

    public String getAddTel() {
        return this.AddTel;
    }

    public void setAddTel(String AddTel) {
        this.AddTel = AddTel;
    }

    public String getAddMobile() {
        return this.AddMobile;
    }

    public void setAddMobile(String AddMobile) {
        this.AddMobile = AddMobile;
    }

    public String getPrivateMobile() {
        return this.PrivateMobile;
    }

    public void setPrivateMobile(String PrivateMobile) {
        this.PrivateMobile = PrivateMobile;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getExpectedDeliveryTime() {
        return this.ExpectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(String ExpectedDeliveryTime) {
        this.ExpectedDeliveryTime = ExpectedDeliveryTime;
    }

    public String getAddProvince() {
        return this.AddProvince;
    }

    public void setAddProvince(String AddProvince) {
        this.AddProvince = AddProvince;
    }

    public String getAddCity() {
        return this.AddCity;
    }

    public void setAddCity(String AddCity) {
        this.AddCity = AddCity;
    }

    public String getAddDistrict() {
        return this.AddDistrict;
    }

    public void setAddDistrict(String AddDistrict) {
        this.AddDistrict = AddDistrict;
    }

    public String getAddAddr() {
        return this.AddAddr;
    }

    public void setAddAddr(String AddAddr) {
        this.AddAddr = AddAddr;
    }

    public double getFinalFee() {
        return this.FinalFee;
    }

    public void setFinalFee(double FinalFee) {
        this.FinalFee = FinalFee;
    }

    public double getTotalFee() {
        return this.TotalFee;
    }

    public void setTotalFee(double TotalFee) {
        this.TotalFee = TotalFee;
    }

    public double getDlyFee() {
        return this.DlyFee;
    }

    public void setDlyFee(double DlyFee) {
        this.DlyFee = DlyFee;
    }

    public double getLunchBoxFee() {
        return this.LunchBoxFee;
    }

    public void setLunchBoxFee(double LunchBoxFee) {
        this.LunchBoxFee = LunchBoxFee;
    }

    public String getXZGSyncStatus() {
        return this.XZGSyncStatus;
    }

    public void setXZGSyncStatus(String XZGSyncStatus) {
        this.XZGSyncStatus = XZGSyncStatus;
    }

    public String getTradeStatus() {
        return this.TradeStatus;
    }

    public void setTradeStatus(String TradeStatus) {
        this.TradeStatus = TradeStatus;
    }

    public int getTradStatusCode() {
        return this.TradStatusCode;
    }

    public void setTradStatusCode(int TradStatusCode) {
        this.TradStatusCode = TradStatusCode;
    }

    public int getPlatform() {
        return this.Platform;
    }

    public void setPlatform(int Platform) {
        this.Platform = Platform;
    }

    public String getBuyerMemo() {
        return this.BuyerMemo;
    }

    public void setBuyerMemo(String BuyerMemo) {
        this.BuyerMemo = BuyerMemo;
    }

    public String getSellerMemo() {
        return this.SellerMemo;
    }

    public void setSellerMemo(String SellerMemo) {
        this.SellerMemo = SellerMemo;
    }

    public Long getQctOrderExtendId() {
        return this.QctOrderExtendId;
    }

    public void setQctOrderExtendId(Long QctOrderExtendId) {
        this.QctOrderExtendId = QctOrderExtendId;
    }

    @Generated(hash = 960013295)
    private transient Long QctOrderExtend__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 312663421)
    public DbQctOrderExtend getQctOrderExtend() {
        Long __key = this.QctOrderExtendId;
        if (QctOrderExtend__resolvedKey == null
                || !QctOrderExtend__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DbQctOrderExtendDao targetDao = daoSession.getDbQctOrderExtendDao();
            DbQctOrderExtend QctOrderExtendNew = targetDao.load(__key);
            synchronized (this) {
                QctOrderExtend = QctOrderExtendNew;
                QctOrderExtend__resolvedKey = __key;
            }
        }
        return QctOrderExtend;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1969097497)
    public void setQctOrderExtend(DbQctOrderExtend QctOrderExtend) {
        synchronized (this) {
            this.QctOrderExtend = QctOrderExtend;
            QctOrderExtendId = QctOrderExtend == null ? null : QctOrderExtend.getId();
            QctOrderExtend__resolvedKey = QctOrderExtendId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 245697141)
    public List<DbTakeoutDiscountDetail> getDiscountDetailList() {
        if (discountDetailList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DbTakeoutDiscountDetailDao targetDao = daoSession
                    .getDbTakeoutDiscountDetailDao();
            List<DbTakeoutDiscountDetail> DiscountDetailListNew = targetDao
                    ._queryDbTakeoutOrder_DiscountDetailList(Id);
            synchronized (this) {
                if (discountDetailList == null) {
                    discountDetailList = DiscountDetailListNew;
                }
            }
        }
        return discountDetailList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 2071512706)
    public synchronized void resetDiscountDetailList() {
        discountDetailList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 2109062240)
    public List<DbTakeoutPayDetail> getPayDetailList() {
        if (payDetailList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DbTakeoutPayDetailDao targetDao = daoSession
                    .getDbTakeoutPayDetailDao();
            List<DbTakeoutPayDetail> PayDetailListNew = targetDao
                    ._queryDbTakeoutOrder_PayDetailList(Id);
            synchronized (this) {
                if (payDetailList == null) {
                    payDetailList = PayDetailListNew;
                }
            }
        }
        return payDetailList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 2125299671)
    public synchronized void resetPayDetailList() {
        payDetailList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 135892547)
    public List<DbTakeoutProduct> getProductList() {
        if (productList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DbTakeoutProductDao targetDao = daoSession.getDbTakeoutProductDao();
            List<DbTakeoutProduct> ProductListNew = targetDao
                    ._queryDbTakeoutOrder_ProductList(Id);
            synchronized (this) {
                if (productList == null) {
                    productList = ProductListNew;
                }
            }
        }
        return productList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1053139175)
    public synchronized void resetProductList() {
        productList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException(
                    "Entity is detached from DAO context");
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
            throw new DaoException(
                    "Entity is detached from DAO context");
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
            throw new DaoException(
                    "Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1117633776)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDbTakeoutOrderDao() : null;
    }


    @NotNull
    @Property(nameInDb = "WmOrderTotalAmount")
    private double WmOrderTotalAmount;// 微商城实付总价

    @NotNull
    @Property(nameInDb = "GoodsTotalFee")
    private double GoodsTotalFee;// 商品总金额
    private String WmDeliveryTypeCode;// 外卖配送方式
    private int OriginTradStatusCode;
    private int DeliverReasonCode;// 提示代码
    private String DeliverDescribe; // 提示描述

    private String RefundReason;// 退款原因
    private String RefundId;// 退款单ID

    @ToOne(joinProperty = "WaiMaiOrderExtendId")
    private DbWaiMaiOrderExtend WaiMaiOrderExtend;
    private Long WaiMaiOrderExtendId;

    @ToOne(joinProperty = "WxMallOrderExtendId")
    private DbMallOrderExtend WxMallOrderExtend;
    private Long WxMallOrderExtendId;


    public double getWmOrderTotalAmount() {
        return WmOrderTotalAmount;
    }

    public void setWmOrderTotalAmount(double wmOrderTotalAmount) {
        WmOrderTotalAmount = wmOrderTotalAmount;
    }

    public double getGoodsTotalFee() {
        return GoodsTotalFee;
    }

    public void setGoodsTotalFee(double goodsTotalFee) {
        GoodsTotalFee = goodsTotalFee;
    }

    public int getOriginTradStatusCode() {
        return OriginTradStatusCode;
    }

    public void setOriginTradStatusCode(int originTradStatusCode) {
        OriginTradStatusCode = originTradStatusCode;
    }

    public int getDeliverReasonCode() {
        return DeliverReasonCode;
    }

    public void setDeliverReasonCode(int deliverReasonCode) {
        DeliverReasonCode = deliverReasonCode;
    }

    public String getDeliverDescribe() {
        return DeliverDescribe;
    }

    public void setDeliverDescribe(String deliverDescribe) {
        DeliverDescribe = deliverDescribe;
    }

    public String getWmDeliveryTypeCode() {
        return WmDeliveryTypeCode;
    }

    public void setWmDeliveryTypeCode(String wmDeliveryTypeCode) {
        WmDeliveryTypeCode = wmDeliveryTypeCode;
    }

    public String getRefundReason() {
        return RefundReason;
    }

    public void setRefundReason(String refundReason) {
        RefundReason = refundReason;
    }

    public String getRefundId() {
        return RefundId;
    }

    public void setRefundId(String refundId) {
        RefundId = refundId;
    }


    public Long getWaiMaiOrderExtendId() {
        return this.WaiMaiOrderExtendId;
    }

    public void setWaiMaiOrderExtendId(Long WaiMaiOrderExtendId) {
        this.WaiMaiOrderExtendId = WaiMaiOrderExtendId;
    }

    @Generated(hash = 637662512)
    private transient Long WaiMaiOrderExtend__resolvedKey;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 667141804)
    public DbWaiMaiOrderExtend getWaiMaiOrderExtend() {
        Long __key = this.WaiMaiOrderExtendId;
        if (WaiMaiOrderExtend__resolvedKey == null
                || !WaiMaiOrderExtend__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DbWaiMaiOrderExtendDao targetDao = daoSession
                    .getDbWaiMaiOrderExtendDao();
            DbWaiMaiOrderExtend WaiMaiOrderExtendNew = targetDao
                    .load(__key);
            synchronized (this) {
                WaiMaiOrderExtend = WaiMaiOrderExtendNew;
                WaiMaiOrderExtend__resolvedKey = __key;
            }
        }
        return WaiMaiOrderExtend;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 453984320)
    public void setWaiMaiOrderExtend(DbWaiMaiOrderExtend WaiMaiOrderExtend) {
        synchronized (this) {
            this.WaiMaiOrderExtend = WaiMaiOrderExtend;
            WaiMaiOrderExtendId = WaiMaiOrderExtend == null ? null : WaiMaiOrderExtend.getId();
            WaiMaiOrderExtend__resolvedKey = WaiMaiOrderExtendId;
        }
    }

    public Long getWxMallOrderExtendId() {
        return this.WxMallOrderExtendId;
    }

    public void setWxMallOrderExtendId(Long WxMallOrderExtendId) {
        this.WxMallOrderExtendId = WxMallOrderExtendId;
    }

    @Generated(hash = 1668254079)
    private transient Long WxMallOrderExtend__resolvedKey;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1469267199)
    public DbMallOrderExtend getWxMallOrderExtend() {
        Long __key = this.WxMallOrderExtendId;
        if (WxMallOrderExtend__resolvedKey == null
                || !WxMallOrderExtend__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            DbMallOrderExtendDao targetDao = daoSession.getDbMallOrderExtendDao();
            DbMallOrderExtend WxMallOrderExtendNew = targetDao.load(__key);
            synchronized (this) {
                WxMallOrderExtend = WxMallOrderExtendNew;
                WxMallOrderExtend__resolvedKey = __key;
            }
        }
        return WxMallOrderExtend;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1283832393)
    public void setWxMallOrderExtend(DbMallOrderExtend WxMallOrderExtend) {
        synchronized (this) {
            this.WxMallOrderExtend = WxMallOrderExtend;
            WxMallOrderExtendId = WxMallOrderExtend == null ? null : WxMallOrderExtend.getId();
            WxMallOrderExtend__resolvedKey = WxMallOrderExtendId;
        }
    }


}
