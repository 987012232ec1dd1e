/*
 * Holds one sales bill as plain data: bill-level numbers, totals, flags, member, shift and creator
 * references, plus two child lists of goods rows (ClientBillOrderDetailListBean) and payment rows
 * (ClientBillPayDetailListBean). Each payment row can point to up to seven optional log beans for
 * tender-specific details. No method here computes, validates or links anything: every accessor
 * just reads or writes its own field, so totals, row indexes and the match between logs and rows
 * are whatever the caller set. Boxed fields (Long, Double, Integer) start null and primitive ones
 * start at 0 or false, which is how "unset" can be told from zero.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

/**
 * Declares Cloneable but defines no clone() of its own, so only Object's protected clone applies
 * to a whole bill; such a copy would be shallow and would share both detail lists with the
 * original.
 */
public class ServerBill implements Cloneable{

    /**
     * IsFastCash : 是否快速收银
     * ClientBillPayDetailList : 支付
     * ClientBillOrderDetailList : 商品
     */
    private String BillNumber;
    /**
     * Opaque text, null until set; nothing here checks that it names an existing bill or differs
     * from BillNumber.
     */
    private String OriginalBillNumber;
    /**
     * The three bill totals are independent doubles: no method derives FinalTotal from
     * OriginalTotal and DiscountTotal, or from the rows' totals, so a caller that changes one must
     * update the others itself. As binary doubles, an amount such as 0.1 is held only
     * approximately.
     */
    private double OriginalTotal;
    private double DiscountTotal;
    private double FinalTotal;
    private String Remark;
    /**
     * Accessors for the Is-prefixed flags drop the prefix (isCounterCard, setCounterCard), so
     * accessor names and field names differ.
     */
    private boolean IsCounterCard;
    /**
     * ClientPosBindId, CreatorUserId and MemberUserId are boxed Longs, so null (not given) stays
     * distinct from 0; unboxing a null one into a long throws NullPointerException.
     */
    private Long ClientPosBindId;
    private String ClientShiftKey;
    private Long CreatorUserId;
    private String CreatorUserName;
    /**
     * An int code defaulting to 0; the meaning of each value is not defined in this class, and the
     * same holds for ReturnMode and BillTypeDetail.
     */
    private int BillType;
    private Long MemberUserId;
    /**
     * The one lowercase field; isSaveGoods() and setSaveGoods() read and write it, and it defaults
     * to false.
     */
    private boolean isSaveGoods;
    private String MemberUserCardNumber;
    private String MemberPersonName;
    /**
     * Kept as unparsed text; nothing here checks its format.
     */
    private String CreationTime;
    /**
     * The setters for both lists keep the caller's list object and the getters hand that same
     * object back, so rows added or removed through either side show in the bill. Either list is
     * null until set.
     */
    private List<ClientBillOrderDetailListBean> ClientBillOrderDetailList;
    private List<ClientBillPayDetailListBean> ClientBillPayDetailList;
    private boolean IsCounterCardConsume;
    private boolean IsFastCash;
    /**
     * Boxed so null marks "no record"; no code ties these ids to IsCounterCard or
     * IsCounterCardConsume, so a flag can be true while its id is null, or the other way round.
     */
    private Long CounterCardConsumeRecordId;
    /**
     * Double, not double, so getCounterCardTotal returns null rather than 0.0 until set.
     */
    private Double CounterCardTotal;
    private Long CounterCardRecordId;
    private int ReturnMode;
    private int BillTypeDetail;
    /**
     * Null until set; assigning getObtainMemberPoint() to a double while it is still null unboxes
     * it and throws NullPointerException.
     */
    private Double ObtainMemberPoint;
    public Double getObtainMemberPoint() {
        return ObtainMemberPoint;
    }
    public void setObtainMemberPoint(Double obtainMemberPoint) {
        ObtainMemberPoint = obtainMemberPoint;
    }
    public int getBillTypeDetail() {
        return BillTypeDetail;
    }
    public void setBillTypeDetail(int billTypeDetail) {
        BillTypeDetail = billTypeDetail;
    }
    public boolean isSaveGoods() {
        return isSaveGoods;
    }

    public void setSaveGoods(boolean saveGoods) {
        isSaveGoods = saveGoods;
    }

    public Double getCounterCardTotal() {
        return CounterCardTotal;
    }

    public void setCounterCardTotal(Double counterCardTotal) {
        CounterCardTotal = counterCardTotal;
    }

    public Long getCounterCardConsumeRecordId() {
        return CounterCardConsumeRecordId;
    }

    public void setCounterCardConsumeRecordId(Long counterCardConsumeRecordId) {
        CounterCardConsumeRecordId = counterCardConsumeRecordId;
    }

    public boolean isCounterCardConsume() {
        return IsCounterCardConsume;
    }

    public void setCounterCardConsume(boolean counterCardConsume) {
        IsCounterCardConsume = counterCardConsume;
    }

    public boolean isFastCash() {
        return IsFastCash;
    }

    public void setFastCash(boolean fastCash) {
        IsFastCash = fastCash;
    }

    public Long getCounterCardRecordId() {
        return CounterCardRecordId;
    }

    public void setCounterCardRecordId(Long counterCardRecordId) {
        CounterCardRecordId = counterCardRecordId;
    }

    public boolean isCounterCard() {
        return IsCounterCard;
    }

    public void setCounterCard(boolean counterCard) {
        IsCounterCard = counterCard;
    }

    public int getReturnMode() {
        return ReturnMode;
    }

    public void setReturnMode(int returnMode) {
        ReturnMode = returnMode;
    }

    public String getMemberUserCardNumber() {
        return MemberUserCardNumber;
    }

    public void setMemberUserCardNumber(String memberUserCardNumber) {
        MemberUserCardNumber = memberUserCardNumber;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String BillNumber) {
        this.BillNumber = BillNumber;
    }

    public int getBillType() {
        return BillType;
    }

    public void setBillType(int BillType) {
        this.BillType = BillType;
    }

    public Long getClientPosBindId() {
        return ClientPosBindId;
    }

    public void setClientPosBindId(Long ClientPosBindId) {
        this.ClientPosBindId = ClientPosBindId;
    }

    public Long getMemberUserId() {
        return MemberUserId;
    }

    public void setMemberUserId(Long MemberUserId) {
        this.MemberUserId = MemberUserId;
    }

    public String getClientShiftKey() {
        return ClientShiftKey;
    }

    public void setClientShiftKey(String ClientShiftKey) {
        this.ClientShiftKey = ClientShiftKey;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(String CreationTime) {
        this.CreationTime = CreationTime;
    }

    public Long getCreatorUserId() {
        return CreatorUserId;
    }

    public void setCreatorUserId(Long CreatorUserId) {
        this.CreatorUserId = CreatorUserId;
    }

    public double getOriginalTotal() {
        return OriginalTotal;
    }

    /**
     * The parameter is named server but carries the new bill-level original total; it replaces the
     * old value with no check and does not touch DiscountTotal or FinalTotal.
     */
    public void setOriginalTotal(double server) {
        this.OriginalTotal = server;
    }

    public double getDiscountTotal() {
        return DiscountTotal;
    }

    public void setDiscountTotal(double DiscountTotal) {
        this.DiscountTotal = DiscountTotal;
    }

    public double getFinalTotal() {
        return FinalTotal;
    }

    public void setFinalTotal(double FinalTotal) {
        this.FinalTotal = FinalTotal;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getOriginalBillNumber() {
        return OriginalBillNumber;
    }

    public void setOriginalBillNumber(String OriginalBillNumber) {
        this.OriginalBillNumber = OriginalBillNumber;
    }

    public String getMemberPersonName() {
        return MemberPersonName;
    }

    public void setMemberPersonName(String MemberPersonName) {
        this.MemberPersonName = MemberPersonName;
    }

    public String getCreatorUserName() {
        return CreatorUserName;
    }

    public void setCreatorUserName(String CreatorUserName) {
        this.CreatorUserName = CreatorUserName;
    }

    /**
     * Returns the stored list itself, or null if none was set; iterating it without a null check
     * throws NullPointerException on a fresh bill.
     */
    public List<ClientBillOrderDetailListBean> getClientBillOrderDetailList() {
        return ClientBillOrderDetailList;
    }

    public void setClientBillOrderDetailList(List<ClientBillOrderDetailListBean> ClientBillOrderDetailList) {
        this.ClientBillOrderDetailList = ClientBillOrderDetailList;
    }

    public List<ClientBillPayDetailListBean> getClientBillPayDetailList() {
        return ClientBillPayDetailList;
    }

    public void setClientBillPayDetailList(List<ClientBillPayDetailListBean> ClientBillPayDetailList) {
        this.ClientBillPayDetailList = ClientBillPayDetailList;
    }


    /**
     * One payment line of a bill: amount and payment-way id, name and code, plus seven log
     * references, each null until set. Nothing here enforces which log goes with which
     * PaymentWayCode or that only one is filled. Being static, it holds no reference to its
     * ServerBill.
     */
    public static class ClientBillPayDetailListBean implements Cloneable {

        private String BillNumber;
        /**
         * Defaults to 0 and is never assigned automatically, so the builder must number rows;
         * duplicate indexes are not rejected.
         */
        private int RowIndex;
        private Long PaymentWayId;    //支付方式id
        /**
         * Not checked against the bill's FinalTotal or the other rows; for example, rows of 30.0
         * and 20.0 on a bill whose FinalTotal is 60.0 are stored as given.
         */
        private double Amount;      //支付金额
        private String PaymentWayName; //支付方式名
        private String PaymentWayCode;  //支付方式编码
        private ProjectPayLogBean ProjectPayLog;//项目卡支付的信息
        private MemberCardPayLogBean MemberCardPayLog;//会员卡类型
        private MemberPointPayPayLogBean MemberPointPayLog;
        private CouponPayLog CouponPayLog;
        private CustomerCarePayLog CustomerCarePayLog;//养生账户支付
        private MemberCreditPayLogBean MemberCreditPayLog;
        private GraspPayLogBean GraspPayLog;//DataCode流水号或者交易流水号（微信支付、支付宝钱、美团、返利）


        /**
         * Shallow copy via Object.clone: the scalar fields are copied, but all seven log
         * references point at the same log objects as the original, so editing a log through the
         * copy also changes it for the original.
         */
        @Override
        public ClientBillPayDetailListBean clone()  {
            // Object.clone throws CloneNotSupportedException only when the class lacks Cloneable,
            // and this class declares it, so the catch is not reached as the class stands.
            try {
                return (ClientBillPayDetailListBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            // If the catch ever ran, the method would return this same instance rather than a
            // copy, and every change to the "copy" would change the original.
            return this;
        }
        public MemberCreditPayLogBean getMemberCreditPayLog() {
            return MemberCreditPayLog;
        }

        public void setMemberCreditPayLog(MemberCreditPayLogBean memberCreditPayLog) {
            MemberCreditPayLog = memberCreditPayLog;
        }

        public CustomerCarePayLog getCustomerCarePayLog() {
            return CustomerCarePayLog;
        }

        public void setCustomerCarePayLog(CustomerCarePayLog customerCarePayLog) {
            CustomerCarePayLog = customerCarePayLog;
        }

        /**
         * The fully qualified return type names the nested CouponPayLog class, the same type as
         * the field that shares its simple name.
         */
        public com.nordenia.pos.shop.phone.net.entity.ServerBill.ClientBillPayDetailListBean.CouponPayLog getCouponPayLog() {
            return CouponPayLog;
        }

        public void setCouponPayLog(com.nordenia.pos.shop.phone.net.entity.ServerBill.ClientBillPayDetailListBean.CouponPayLog couponPayLog) {
            CouponPayLog = couponPayLog;
        }

        public MemberPointPayPayLogBean getMemberPointPayLog() {
            return MemberPointPayLog;
        }

        public void setMemberPointPayLog(MemberPointPayPayLogBean memberPointPayLog) {
            MemberPointPayLog = memberPointPayLog;
        }

        public String getPaymentWayName() {
            return PaymentWayName;
        }

        public void setPaymentWayName(String paymentWayName) {
            PaymentWayName = paymentWayName;
        }

        public String getPaymentWayCode() {
            return PaymentWayCode;
        }

        public void setPaymentWayCode(String paymentWayCode) {
            PaymentWayCode = paymentWayCode;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String billNumber) {
            BillNumber = billNumber;
        }

        public int getRowIndex() {
            return RowIndex;
        }

        public void setRowIndex(int rowIndex) {
            RowIndex = rowIndex;
        }

        public Long getPaymentWayId() {
            return PaymentWayId;
        }

        public void setPaymentWayId(Long paymentWayId) {
            PaymentWayId = paymentWayId;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public ProjectPayLogBean getProjectPayLog() {
            return ProjectPayLog;
        }

        public void setProjectPayLog(ProjectPayLogBean projectPayLog) {
            ProjectPayLog = projectPayLog;
        }

        public MemberCardPayLogBean getMemberCardPayLog() {
            return MemberCardPayLog;
        }

        public void setMemberCardPayLog(MemberCardPayLogBean memberCardPayLog) {
            MemberCardPayLog = memberCardPayLog;
        }

        /**
         * Returns the same GraspPayLogBean object that setGraspPayLog stored, or null if none was
         * set.
         */
        public com.nordenia.pos.shop.phone.net.entity.ServerBill.ClientBillPayDetailListBean.GraspPayLogBean getGraspPayLog() {
            return GraspPayLog;
        }

        public void setGraspPayLog(com.nordenia.pos.shop.phone.net.entity.ServerBill.ClientBillPayDetailListBean.GraspPayLogBean graspPayLog) {
            GraspPayLog = graspPayLog;
        }

        /**
         * Project-card detail for one payment line. Like every log bean in this class it repeats
         * BillNumber and RowIndex, but nothing copies them from the enclosing pay row, so the
         * caller must set them to match. Being static, it exists on its own, with no link back to
         * a pay row.
         */
        public static class ProjectPayLogBean implements Cloneable{
            /**
             * Null until set; ProjectMasterName is a separate field that nothing keeps in step
             * with this id.
             */
            private Long ProjectMasterId; //项目卡类型
            private String BillNumber;
            private int RowIndex;
            private String ProjectMasterName;
            public String getProjectMasterName() {
                return ProjectMasterName;
            }
            public void setProjectMasterName(String projectMasterName) {
                ProjectMasterName = projectMasterName;
            }
            public String getBillNumber() {
                return BillNumber;
            }
            public void setBillNumber(String billNumber) {
                BillNumber = billNumber;
            }
            public int getRowIndex() {
                return RowIndex;
            }
            public void setRowIndex(int rowIndex) {
                RowIndex = rowIndex;
            }
            public Long getProjectMasterId() {
                return ProjectMasterId;
            }

            public void setProjectMasterId(Long ProjectMasterId) {
                this.ProjectMasterId = ProjectMasterId;
            }

        }

        /**
         * Member-card detail: only the BillNumber and RowIndex pair plus the MemberPayId
         * reference.
         */
        public static class MemberCardPayLogBean  implements Cloneable{
            /**
             * MemberPayId : 0
             */
            private String BillNumber;
            private int RowIndex;
            /**
             * A boxed Long, so it defaults to null, not to the 0 shown in the sample above.
             */
            private Long MemberPayId;
            public String getBillNumber() {
                return BillNumber;
            }
            public void setBillNumber(String billNumber) {
                BillNumber = billNumber;
            }
            public int getRowIndex() {
                return RowIndex;
            }
            public void setRowIndex(int rowIndex) {
                RowIndex = rowIndex;
            }
            public Long getMemberPayId() {
                return MemberPayId;
            }

            public void setMemberPayId(Long MemberPayId) {
                this.MemberPayId = MemberPayId;
            }

        }

        /**
         * Same three fields as MemberCardPayLogBean but a distinct type held in a different
         * pay-row field, so a points log and a member-card log can both be set on one pay row.
         */
        public static class MemberPointPayPayLogBean implements Cloneable{
            private Long MemberPayId;
            private String BillNumber;
            private int RowIndex;

            public String getBillNumber() {
                return BillNumber;
            }

            public void setBillNumber(String billNumber) {
                BillNumber = billNumber;
            }

            public int getRowIndex() {
                return RowIndex;
            }

            public void setRowIndex(int rowIndex) {
                RowIndex = rowIndex;
            }

            public Long getMemberPayId() {
                return MemberPayId;
            }

            public void setMemberPayId(Long memberPayId) {
                MemberPayId = memberPayId;
            }
        }

        /**
         * Coupon detail for a payment line: the coupon's id, number and name, plus ProcessMode.
         * CouponId is a boxed Long and the texts are null until set.
         */
        public static class CouponPayLog implements Cloneable{
            private String BillNumber;
            private int RowIndex;
            private Long CouponId;
            private String CouponNo;
            private String CouponName;
            /**
             * An int code defaulting to 0; its values are not defined in this class.
             */
            private int ProcessMode;

            public int getProcessMode() {
                return ProcessMode;
            }

            public void setProcessMode(int processMode) {
                ProcessMode = processMode;
            }

            public String getBillNumber() {
                return BillNumber;
            }

            public void setBillNumber(String billNumber) {
                BillNumber = billNumber;
            }

            public int getRowIndex() {
                return RowIndex;
            }

            public void setRowIndex(int rowIndex) {
                RowIndex = rowIndex;
            }

            public Long getCouponId() {
                return CouponId;
            }

            public void setCouponId(Long CouponId) {
                this.CouponId = CouponId;
            }

            public String getCouponNo() {
                return CouponNo;
            }

            public void setCouponNo(String CouponNo) {
                this.CouponNo = CouponNo;
            }

            public String getCouponName() {
                return CouponName;
            }

            public void setCouponName(String CouponName) {
                this.CouponName = CouponName;
            }
        }

        /**
         * Trade references for a payment line: BusinessId, OutTradeNo, TradeNo and PayMode are all
         * Strings, null until set and never validated here.
         */
        public static class GraspPayLogBean implements Cloneable{

            //dataCode
            private String BusinessId;
            private String OutTradeNo;
            private String TradeNo;
            private String BillNumber;
            private int RowIndex;
            /**
             * Free text, unlike the int codes ProcessMode and BillType.
             */
            private String PayMode;

            public String getPayMode() {
                return PayMode;
            }

            public void setPayMode(String payMode) {
                PayMode = payMode;
            }

            public String getBusinessId() {
                return BusinessId;
            }

            public void setBusinessId(String businessId) {
                BusinessId = businessId;
            }

            public String getOutTradeNo() {
                return OutTradeNo;
            }

            public void setOutTradeNo(String OutTradeNo) {
                this.OutTradeNo = OutTradeNo;
            }

            public String getTradeNo() {
                return TradeNo;
            }

            public void setTradeNo(String TradeNo) {
                this.TradeNo = TradeNo;
            }

            public String getBillNumber() {
                return BillNumber;
            }

            public void setBillNumber(String billNumber) {
                BillNumber = billNumber;
            }

            public int getRowIndex() {
                return RowIndex;
            }

            public void setRowIndex(int rowIndex) {
                RowIndex = rowIndex;
            }
        }


        /**
         * The only log bean whose RowIndex is a boxed Integer rather than an int.
         */
        public static class MemberCreditPayLogBean implements  Cloneable{
            private String BillNumber;
            /**
             * Starts null, and assigning getRowIndex() to an int while it is still null throws
             * NullPointerException.
             */
            private Integer RowIndex;
            private Long MemberCreditPayId;
            public String getBillNumber() {
                return BillNumber;
            }

            public void setBillNumber(String billNumber) {
                BillNumber = billNumber;
            }

            public Integer getRowIndex() {
                return RowIndex;
            }

            public void setRowIndex(Integer rowIndex) {
                RowIndex = rowIndex;
            }

            public Long getMemberCreditPayId() {
                return MemberCreditPayId;
            }

            public void setMemberCreditPayId(Long memberCreditPayId) {
                MemberCreditPayId = memberCreditPayId;
            }

        }

        /**
         * Customer-care account detail: project id and name, points consumed and a member pay id.
         * Its fields are declared after the accessors, which Java allows because member order does
         * not affect access from methods.
         */
        public static class CustomerCarePayLog implements Cloneable{
            public String getBillNumber() {
                return BillNumber;
            }

            public void setBillNumber(String billNumber) {
                BillNumber = billNumber;
            }

            public int getRowIndex() {
                return RowIndex;
            }

            public void setRowIndex(int rowIndex) {
                RowIndex = rowIndex;
            }

            public Long getProjectMasterId() {
                return ProjectMasterId;
            }

            public void setProjectMasterId(Long projectMasterId) {
                ProjectMasterId = projectMasterId;
            }

            public String getProjectMasterName() {
                return ProjectMasterName;
            }

            public void setProjectMasterName(String projectMasterName) {
                ProjectMasterName = projectMasterName;
            }

            /**
             * Null until set; code that unboxes getConsumPoint() into a double needs a null check
             * first.
             */
            public Double getConsumPoint() {
                return ConsumPoint;
            }

            public void setConsumPoint(Double consumPoint) {
                ConsumPoint = consumPoint;
            }

            public Long getMemberPayId() {
                return MemberPayId;
            }

            public void setMemberPayId(Long memberPayId) {
                MemberPayId = memberPayId;
            }

            private String BillNumber;
            private int RowIndex;
            private Long ProjectMasterId;
            private String ProjectMasterName;
            private Double ConsumPoint;
            private Long MemberPayId;
        }
    }

    /**
     * One goods row of a bill: product, category, standard, salesperson, price, quantities, totals
     * and a set of permission flags. Nothing here computes a total, enforces a flag or subtracts
     * BackQty from Qty, so the builder must keep these fields consistent.
     */
    public static class ClientBillOrderDetailListBean implements  Cloneable{

        /**
         * Primitive doubles defaulting to 0.0, so an unset amount and a real zero look the same.
         */
        private double ConsumeAmount;
        private double ConsumeIntegral;
        private boolean IsEnableSerialNumber;//是否启用序列号
        /**
         * Boxed: null (never set) stays distinct from 0.0, unlike Qty and BackQty, which default
         * to 0.0.
         */
        private Double SaveCount;//保存临时单的扫码数量
        private String SequenceNumber; //序列号
        /**
         * Held as one string; no parsing into components happens here.
         */
        private String ProductComponentStr;//组件
        private boolean IsAllowPointDeduction;//是否允许积分抵扣
        private Long ProjectMasterId;//所使用项目明细对应项目单类型Id
        private String Spec;    //规格
        private String Remark;
        private boolean IsAllowLabelPrint;//是否允许打印标签
        private int ProductAttribute;
        private boolean IsPoint;    //是否可以加积分(按商品)
        private boolean IsDoublePoint;  //是否双倍积分
        private Long BrandId;   //品牌id
        private boolean IsJoinMemberDiscount;   //是否参与会员折扣
        private boolean IsJoinProject;  //是否参与项目
        private boolean IsAllowDiscount;    //是否允许打折
        private boolean IsAllowGive;    //是否允许赠送
        private boolean IsAllowBargain; //是否允许议价
        private String BusinessManName;    //营业员名字
        private String ProductCategoryName;  //类别名字
        private String ProductCategoryCode; //类别编码
        private Long ProductCategoryId; //类别Id
        private String ProductCode; //编码
        private Long ProductId;  //商品ID
        private String ProductName; //商品名字
        private String StandardName; //规格名字
        private Long ProductStandardId;  //规格ID
        /**
         * String ids, unlike the Long ProductId; OriginalOrderDetailId is not checked against any
         * row of this or another bill.
         */
        private String OrderDetailId; //单品ID
        private String OriginalOrderDetailId; //原订单详情Id
        private boolean IsGift;   //是否赠送
        private String BillNumber;
        /**
         * The caller sets this row position, which defaults to 0; no code relates it to the pay
         * rows' RowIndex.
         */
        private int RowIndex;
        private Long BusinessManId;  //营业员Id
        private double ServerPrice;  //商品标价
        private double Qty;  //点菜数量
        /**
         * Independent of Qty: nothing caps it at Qty or subtracts it, so a row with Qty 2 and
         * BackQty 3 is stored as is.
         */
        private double BackQty;
        private double OriginalTotal;    //原总价
        private double DiscountTotal; //折扣总价
        private double FinalTotal;  //最终总价

        public double getConsumeAmount() {
            return ConsumeAmount;
        }

        public void setConsumeAmount(double consumeAmount) {
            ConsumeAmount = consumeAmount;
        }

        public double getConsumeIntegral() {
            return ConsumeIntegral;
        }

        public void setConsumeIntegral(double consumeIntegral) {
            ConsumeIntegral = consumeIntegral;
        }

        public boolean isEnableSerialNumber() {
            return IsEnableSerialNumber;
        }

        public void setEnableSerialNumber(boolean enableSerialNumber) {
            IsEnableSerialNumber = enableSerialNumber;
        }

        public Double getSaveCount() {
            return SaveCount;
        }

        public void setSaveCount(Double saveCount) {
            SaveCount = saveCount;
        }

        public String getSequenceNumber() {
            return SequenceNumber;
        }

        public void setSequenceNumber(String sequenceNumber) {
            SequenceNumber = sequenceNumber;
        }

        public String getProductComponentStr() {
            return ProductComponentStr;
        }

        public void setProductComponentStr(String productComponentStr) {
            ProductComponentStr = productComponentStr;
        }

        public boolean isAllowPointDeduction() {
            return IsAllowPointDeduction;
        }

        public void setAllowPointDeduction(boolean allowPointDeduction) {
            IsAllowPointDeduction = allowPointDeduction;
        }

        public Long getProjectMasterId() {
            return ProjectMasterId;
        }

        public void setProjectMasterId(Long projectMasterId) {
            ProjectMasterId = projectMasterId;
        }

        public String getSpec() {
            return Spec;
        }

        public void setSpec(String spec) {
            Spec = spec;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public boolean isAllowLabelPrint() {
            return IsAllowLabelPrint;
        }

        public void setAllowLabelPrint(boolean allowLabelPrint) {
            IsAllowLabelPrint = allowLabelPrint;
        }

        public int getProductAttribute() {
            return ProductAttribute;
        }

        public void setProductAttribute(int productAttribute) {
            ProductAttribute = productAttribute;
        }

        /**
         * IsPoint and IsDoublePoint are independent: setDoublePoint(true) leaves IsPoint
         * unchanged.
         */
        public boolean isPoint() {
            return IsPoint;
        }

        public void setPoint(boolean point) {
            IsPoint = point;
        }

        public boolean isDoublePoint() {
            return IsDoublePoint;
        }

        public void setDoublePoint(boolean doublePoint) {
            IsDoublePoint = doublePoint;
        }

        public Long getBrandId() {
            return BrandId;
        }

        public void setBrandId(Long brandId) {
            BrandId = brandId;
        }

        public boolean isJoinMemberDiscount() {
            return IsJoinMemberDiscount;
        }

        public void setJoinMemberDiscount(boolean joinMemberDiscount) {
            IsJoinMemberDiscount = joinMemberDiscount;
        }

        public boolean isJoinProject() {
            return IsJoinProject;
        }

        public void setJoinProject(boolean joinProject) {
            IsJoinProject = joinProject;
        }

        public boolean isAllowDiscount() {
            return IsAllowDiscount;
        }

        public void setAllowDiscount(boolean allowDiscount) {
            IsAllowDiscount = allowDiscount;
        }

        public boolean isAllowGive() {
            return IsAllowGive;
        }

        public void setAllowGive(boolean allowGive) {
            IsAllowGive = allowGive;
        }

        public boolean isAllowBargain() {
            return IsAllowBargain;
        }

        public void setAllowBargain(boolean allowBargain) {
            IsAllowBargain = allowBargain;
        }

        public String getBusinessManName() {
            return BusinessManName;
        }

        public void setBusinessManName(String businessManName) {
            BusinessManName = businessManName;
        }

        public String getProductCategoryName() {
            return ProductCategoryName;
        }

        public void setProductCategoryName(String productCategoryName) {
            ProductCategoryName = productCategoryName;
        }

        public String getProductCategoryCode() {
            return ProductCategoryCode;
        }

        public void setProductCategoryCode(String productCategoryCode) {
            ProductCategoryCode = productCategoryCode;
        }

        public Long getProductCategoryId() {
            return ProductCategoryId;
        }

        public void setProductCategoryId(Long productCategoryId) {
            ProductCategoryId = productCategoryId;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public Long getProductId() {
            return ProductId;
        }

        public void setProductId(Long productId) {
            ProductId = productId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String standardName) {
            StandardName = standardName;
        }

        public String getOrderDetailId() {
            return OrderDetailId;
        }

        public void setOrderDetailId(String orderDetailId) {
            OrderDetailId = orderDetailId;
        }

        public String getOriginalOrderDetailId() {
            return OriginalOrderDetailId;
        }

        public void setOriginalOrderDetailId(String originalOrderDetailId) {
            OriginalOrderDetailId = originalOrderDetailId;
        }

        /**
         * Independent of IsAllowGive: setGift(true) succeeds even when isAllowGive() is false.
         */
        public boolean isGift() {
            return IsGift;
        }

        public void setGift(boolean gift) {
            IsGift = gift;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String billNumber) {
            BillNumber = billNumber;
        }

        public int getRowIndex() {
            return RowIndex;
        }

        public void setRowIndex(int rowIndex) {
            RowIndex = rowIndex;
        }

        public Long getProductStandardId() {
            return ProductStandardId;
        }

        public void setProductStandardId(Long productStandardId) {
            ProductStandardId = productStandardId;
        }

        public Long getBusinessManId() {
            return BusinessManId;
        }

        public void setBusinessManId(Long businessManId) {
            BusinessManId = businessManId;
        }

        public double getServerPrice() {
            return ServerPrice;
        }

        public void setServerPrice(double serverPrice) {
            ServerPrice = serverPrice;
        }

        public double getQty() {
            return Qty;
        }

        /**
         * Accepts any double, including 0, fractions and negatives; the row totals are not
         * recomputed afterwards.
         */
        public void setQty(double qty) {
            Qty = qty;
        }

        public double getBackQty() {
            return BackQty;
        }

        public void setBackQty(double backQty) {
            BackQty = backQty;
        }

        public double getOriginalTotal() {
            return OriginalTotal;
        }

        /**
         * Stored as given: with ServerPrice 12.5 and Qty 2, this reads 25.0 only if the caller
         * stores 25.0.
         */
        public void setOriginalTotal(double originalTotal) {
            OriginalTotal = originalTotal;
        }

        public double getDiscountTotal() {
            return DiscountTotal;
        }

        /**
         * Does not consult IsAllowDiscount or IsJoinMemberDiscount; any value is stored.
         */
        public void setDiscountTotal(double discountTotal) {
            DiscountTotal = discountTotal;
        }

        public double getFinalTotal() {
            return FinalTotal;
        }

        /**
         * Overwrites only this row's final total; the bill-level FinalTotal is not updated.
         */
        public void setFinalTotal(double finalTotal) {
            FinalTotal = finalTotal;
        }
    }
}
