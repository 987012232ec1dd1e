/*
 * Holds one sales bill as a greenDAO entity: scalar fields for the bill number, type codes,
 * totals, member data and stored-value card data, plus two lazily loaded detail lists, one of
 * product lines and one of payment lines. The lists and the delete, refresh and update helpers
 * work only after __setDaoSession has attached a session. A bill built with either constructor
 * starts detached, so those calls throw DaoException. Each list is queried once by this bill's Id
 * and then cached until its reset method clears it, so later database changes stay unseen until a
 * reset.
 */
package com.nordenia.pos.shop.phone.db.entity;

import com.nordenia.pos.shop.phone.db.gen.DaoSession;
import com.nordenia.pos.shop.phone.db.gen.DbScBillDao;
import com.nordenia.pos.shop.phone.db.gen.DbScBillPayDetailDao;
import com.nordenia.pos.shop.phone.db.gen.DbScProductDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 单据
 */

public class DbScBill implements Cloneable,Serializable{
    /**
     * Kept at 1 so that bills serialized earlier still match this class; changing the value makes
     * those stored bills fail to deserialize.
     */
    public final static long serialVersionUID= 1L;
    // 主键
    private Long Id;
    // 单号
    private String BillNumber;
    // 单据类型
    private int BillType;
    // 单据详细类型
    private int BillTypeDetail;
    // 退货方式
    private int ReturnMode;
    private Long ClientPosBindId;
    // 会员卡Id
    private Long MemberCardId;
    // 班次Key
    private String ClientShiftKey;
    // 创建时间
    private String CreationTime;
    // 创建用户Id
    private Long CreateUserId;
    // 原金额
    private double OriginalTotal;
    // 折扣金额
    private double DiscountTotal;
    // 最终金额
    private double FinalTotal;
    // 备注
    private String Remark;
    // 原单据号码
    private String OriginalBillNumber;
    // 会员姓名
    private String MemberPersonName;
    // 会员卡号
    private String MemberUserCardNumber;
    // 创建用户名
    private String CreatorUserName;
    // 当前使用的储值卡ID
    private Long CounterCardRecordId;
    // 是否快速收银
    private boolean isFastCashier;
    // 是否购卡
    private boolean isCounterCard;
    // 是否刷卡消费
    private boolean isCounterCardConsume;
    private Long CounterCardRecordIdConsumeRecordId;
    // 预收款
    private Double CounterCardTotal;

    // 暂存编号
    private int PendingBillSort;
    // 状态
    private int State;
    // 销售数量
    private double ProductTotalQty;
    // 单据积分
    private Double BillPoint;

    // 数据库操作
    private transient DbScBillDao dbScBillDao;
    /**
     * Both session fields are transient, so Java serialization skips them. A deserialized bill,
     * like a newly constructed one, has no session and no DAO until __setDaoSession is called
     * again.
     */
    private transient DaoSession daoSession;
    // 明细
    private List<DbScProduct> ClientBillOrderDetailList;
    /**
     * As with the product list above, null means not loaded yet. Neither list has a setter, so
     * only the lazy getters fill them.
     */
    private List<DbScBillPayDetail> ClientBillPayDetailList;

    /**
     * Leaves every object field null, the numbers at zero and the flags false, with no session
     * attached.
     */
    public DbScBill(){
    }

    /**
     * Arguments are positional, and several neighbours share a type (the three booleans, the three
     * double totals, the Long ids), so swapped arguments still compile. The session, the DAO and
     * both detail lists stay null, so the bill is detached.
     */
    public DbScBill(Long id, String billNumber, int billType, int billTypeDetail, int returnMode, Long clientPosBindId, Long memberCardId, String clientShiftKey, String creationTime, Long createUserId, double originalTotal, double discountTotal, double finalTotal, String remark, String originalBillNumber, String memberPersonName, String memberUserCardNumber, String creatorUserName, Long counterCardRecordId,
                    boolean IsFastCashier,boolean IsCounterCard,boolean IsCounterCardConsume,Long counterCardRecordIdConsumeRecordId, Double counterCardTotal, int pendingBillSort, int state, double productTotalQty, Double billPoint) {
        Id = id;
        BillNumber = billNumber;
        BillType = billType;
        BillTypeDetail = billTypeDetail;
        ReturnMode = returnMode;
        ClientPosBindId = clientPosBindId;
        MemberCardId = memberCardId;
        ClientShiftKey = clientShiftKey;
        CreationTime = creationTime;
        CreateUserId = createUserId;
        OriginalTotal = originalTotal;
        DiscountTotal = discountTotal;
        FinalTotal = finalTotal;
        Remark = remark;
        OriginalBillNumber = originalBillNumber;
        MemberPersonName = memberPersonName;
        MemberUserCardNumber = memberUserCardNumber;
        CreatorUserName = creatorUserName;
        CounterCardRecordId = counterCardRecordId;
        this.isFastCashier = IsFastCashier;
        this.isCounterCard = IsCounterCard;
        this.isCounterCardConsume = IsCounterCardConsume;
        this.CounterCardRecordIdConsumeRecordId = counterCardRecordIdConsumeRecordId;
        CounterCardTotal = counterCardTotal;
        PendingBillSort = pendingBillSort;
        State = state;
        ProductTotalQty = productTotalQty;
        BillPoint = billPoint;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the loaded detail lists and the
     * session with the original. Adding to a shared list shows in both bills, while reassigning a
     * field, including through a reset method, changes only one of them. The class implements
     * Cloneable, so super.clone does not throw here.
     */
    public DbScBill clone(){
        try {
            return (DbScBill) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getBillNumber() {
        return this.BillNumber;
    }

    public void setBillNumber(String BillNumber) {
        this.BillNumber = BillNumber;
    }

    public int getBillType() {
        return this.BillType;
    }

    public void setBillType(int BillType) {
        this.BillType = BillType;
    }

    public Long getMemberCardId() {
        return this.MemberCardId;
    }

    public void setMemberCardId(Long MemberCardId) {
        this.MemberCardId = MemberCardId;
    }

    public String getMemberPersonName() {
        return this.MemberPersonName;
    }

    public void setMemberPersonName(String MemberPersonName) {
        this.MemberPersonName = MemberPersonName;
    }

    public int getPendingBillSort() {
        return this.PendingBillSort;
    }

    public void setPendingBillSort(int PendingBillSort) {
        this.PendingBillSort = PendingBillSort;
    }

    public String getCreationTime() {
        return this.CreationTime;
    }

    public void setCreationTime(String CreationTime) {
        this.CreationTime = CreationTime;
    }

    public Long getCreateUserId() {
        return this.CreateUserId;
    }

    public void setCreateUserId(Long CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public String getCreatorUserName() {
        return this.CreatorUserName;
    }

    public void setCreatorUserName(String CreatorUserName) {
        this.CreatorUserName = CreatorUserName;
    }

    public double getOriginalTotal() {
        return this.OriginalTotal;
    }

    public void setOriginalTotal(double OriginalTotal) {
        this.OriginalTotal = OriginalTotal;
    }

    public double getDiscountTotal() {
        return this.DiscountTotal;
    }

    public void setDiscountTotal(double DiscountTotal) {
        this.DiscountTotal = DiscountTotal;
    }

    public double getFinalTotal() {
        return this.FinalTotal;
    }

    public void setFinalTotal(double FinalTotal) {
        this.FinalTotal = FinalTotal;
    }

    public String getRemark() {
        return this.Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getState() {
        return this.State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public double getProductTotalQty() {
        return this.ProductTotalQty;
    }

    public void setProductTotalQty(double ProductTotalQty) {
        this.ProductTotalQty = ProductTotalQty;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DbScProduct> getClientBillOrderDetailList() {
        // Null means never loaded or reset since. A loaded list stays cached even when it is
        // empty, so an empty result is not queried again.
        if (ClientBillOrderDetailList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The product DAO comes from the session, which is why a detached bill cannot load its
            // lines.
            DbScProductDao targetDao = daoSession.getDbScProductDao();
            List<DbScProduct> ClientBillOrderDetailListNew = targetDao
                    ._queryDbScBill_ClientBillOrderDetailList(Id);
            // The query runs outside the lock, so two threads may both query. The re-check stores
            // only the first result, and both threads return that stored list.
            synchronized (this) {
                if (ClientBillOrderDetailList == null) {
                    ClientBillOrderDetailList = ClientBillOrderDetailListNew;
                }
            }
        }
        return ClientBillOrderDetailList;
    }

    public Long getClientPosBindId() {
        return ClientPosBindId;
    }

    public void setClientPosBindId(Long clientPosBindId) {
        ClientPosBindId = clientPosBindId;
    }

    public String getClientShiftKey() {
        return ClientShiftKey;
    }

    public void setClientShiftKey(String clientShiftKey) {
        ClientShiftKey = clientShiftKey;
    }

    public String getOriginalBillNumber() {
        return OriginalBillNumber;
    }

    public void setOriginalBillNumber(String originalBillNumber) {
        OriginalBillNumber = originalBillNumber;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetClientBillOrderDetailList() {
        // Only drops the cache. The next getter call queries again, so a session must be attached
        // by then.
        ClientBillOrderDetailList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DbScBillPayDetail> getClientBillPayDetailList() {
        // Same lazy pattern as the product list, using the pay-detail DAO and the same bill Id.
        if (ClientBillPayDetailList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbScBillPayDetailDao targetDao = daoSession.getDbScBillPayDetailDao();
            List<DbScBillPayDetail> ClientBillPayDetailListNew = targetDao
                    ._queryDbScBill_ClientBillPayDetailList(Id);
            synchronized (this) {
                if (ClientBillPayDetailList == null) {
                    ClientBillPayDetailList = ClientBillPayDetailListNew;
                }
            }
        }
        return ClientBillPayDetailList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetClientBillPayDetailList() {
        ClientBillPayDetailList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, refresh and update all need the bill's own DAO, which only __setDaoSession
        // assigns.
        if (dbScBillDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dbScBillDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (dbScBillDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the scalar fields from the stored row and discards in-memory edits that update
        // has not yet written.
        dbScBillDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (dbScBillDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dbScBillDao.update(this);
    }

    public String getMemberUserCardNumber() {
        return MemberUserCardNumber;
    }

    public void setMemberUserCardNumber(String memberUserCardNumber) {
        MemberUserCardNumber = memberUserCardNumber;
    }

    public int getReturnMode() {
        return ReturnMode;
    }

    public void setReturnMode(int ReturnMode) {
        this.ReturnMode = ReturnMode;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the bill: the session and the DAO both become null, and the lazy
        // getters and the persistence helpers then throw.
        this.daoSession = daoSession;
        dbScBillDao = daoSession != null ? daoSession.getDbScBillDao() : null;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public Long getCounterCardRecordId() {
        return CounterCardRecordId;
    }

    public void setCounterCardRecordId(Long counterCardRecordId) {
        CounterCardRecordId = counterCardRecordId;
    }

    /**
     * Each boolean field named isX is exposed as getIsX and setIsX. All three flags are false
     * until set.
     */
    public boolean getIsFastCashier() {
        return this.isFastCashier;
    }

    public void setIsFastCashier(boolean isFastCashier) {
        this.isFastCashier = isFastCashier;
    }

    public boolean getIsCounterCard() {
        return this.isCounterCard;
    }

    public void setIsCounterCard(boolean isCounterCard) {
        this.isCounterCard = isCounterCard;
    }

    public boolean getIsCounterCardConsume() {
        return this.isCounterCardConsume;
    }

    public void setIsCounterCardConsume(boolean isCounterCardConsume) {
        this.isCounterCardConsume = isCounterCardConsume;
    }

    public Long getCounterCardRecordIdConsumeRecordId() {
        return this.CounterCardRecordIdConsumeRecordId;
    }

    public void setCounterCardRecordIdConsumeRecordId(Long counterCardRecordIdConsumeRecordId) {
        this.CounterCardRecordIdConsumeRecordId = counterCardRecordIdConsumeRecordId;
    }

    /**
     * Boxed, so the value can be null. Unboxing it into a double then throws NullPointerException,
     * unlike the primitive totals, which read as 0.0 when unset.
     */
    public Double getCounterCardTotal() {
        return this.CounterCardTotal;
    }

    public void setCounterCardTotal(Double counterCardTotal) {
        this.CounterCardTotal = counterCardTotal;
    }

    public int getBillTypeDetail() {
        return this.BillTypeDetail;
    }

    public void setBillTypeDetail(int BillTypeDetail) {
        this.BillTypeDetail = BillTypeDetail;
    }

    /**
     * Also boxed and nullable, like CounterCardTotal, so callers must check for null before doing
     * arithmetic.
     */
    public Double getBillPoint() {
        return this.BillPoint;
    }

    public void setBillPoint(Double BillPoint) {
        this.BillPoint = BillPoint;
    }

}
