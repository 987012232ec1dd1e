/*
 * Holds one take-out or mall order as plain mutable data: top-level fields for the order,
 * recipient, address and fees, plus nested static bean types for mall extras, discounts, payment
 * rows, order items, an extension block with its own shop sub-bean, and a delivery-platform
 * extension. Every method is a getter or setter that reads or writes one field directly, with no
 * validation, computation or copying. Callers populate an instance field by field and read it back
 * in any order. Lists and nested beans are stored by reference and stay shared with whoever passed
 * them in. Primitive fields start at 0 or false, and String, wrapper and List fields start at null
 * until set.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

/**
 * Top-level order record that holds references to a MallExtendBean, a WaiMaiExtendBean, a
 * QctExtendBean and three lists. None of them is created here, so each reads null until its setter
 * runs, and callers must check before walking into them. None of the types here override equals or
 * hashCode, so two orders with identical field values still compare unequal. Instances carry no
 * synchronization, so sharing one across threads needs outside locking.
 */
public class TakeOutOrder {
    /**
     * 商城订单扩展信息
     */
    private MallExtendBean MallExtend;

    /**
     * Returns the same MallExtendBean object that was set, or null if setMallExtend never ran; the
     * qualified return type TakeOutOrder.MallExtendBean names the same nested class as the field's
     * type.
     */
    public TakeOutOrder.MallExtendBean getMallExtend() {
        return MallExtend;
    }

    /**
     * Stores the reference as given, so later changes a caller makes to that bean show up through
     * getMallExtend; passing null clears it.
     */
    public void setMallExtend(TakeOutOrder.MallExtendBean mallExtend) {
        MallExtend = mallExtend;
    }

    /**
     * Primitive double, so an order whose amount was never set reads 0.0 rather than null and
     * can't be told apart from a real zero total; the class keeps no link between this value and
     * GoodsTotalFee, FinalFee or the line items.
     */
    private double WmOrderTotalAmount;

    public double getWmOrderTotalAmount() {
        return WmOrderTotalAmount;
    }

    public void setWmOrderTotalAmount(double wmOrderTotalAmount) {
        WmOrderTotalAmount = wmOrderTotalAmount;
    }

    /**
     * 商品总金额
     */
    private double GoodsTotalFee;

    /**
     * Stored independently of TotalFee, whose note describes the same goods total; nothing here
     * copies one into the other, so a caller that sets only one leaves the other at 0.0.
     */
    public double getGoodsTotalFee() {
        return GoodsTotalFee;
    }

    public void setGoodsTotalFee(double goodsTotalFee) {
        GoodsTotalFee = goodsTotalFee;
    }

    /**
     * 外卖配送类型代码 0：配送 1：自提
     */
    private String WmDeliveryTypeCode;

    /**
     * The code is text, so compare it with "1".equals(getWmDeliveryTypeCode()) rather than ==;
     * that form also yields false instead of throwing when the field is still null.
     */
    public String getWmDeliveryTypeCode() {
        return WmDeliveryTypeCode;
    }

    public void setWmDeliveryTypeCode(String wmDeliveryTypeCode) {
        WmDeliveryTypeCode = wmDeliveryTypeCode;
    }

    /**
     * 外卖订单扩展信息
     */
    private WaiMaiExtendBean WaiMaiExtend;

    /**
     * Returns null until setWaiMaiExtend runs; this field is declared with the short nested name,
     * which resolves to the same class as the qualified form used elsewhere.
     */
    public WaiMaiExtendBean getWaiMaiExtend() {
        return WaiMaiExtend;
    }

    public void setWaiMaiExtend(WaiMaiExtendBean waiMaiExtend) {
        WaiMaiExtend = waiMaiExtend;
    }

    /**
     * Each nested bean below carries its own order id field; nothing here copies this value into
     * them or checks that they agree, so code matching items, discounts or payments to an order
     * must set or compare them itself.
     */
    private String OrderID;//订单单号
    /**
     * Kept separately from the int Platform field declared further down, which carries the same
     * label; the two are never synchronized, so a reader must know which one its source fills.
     */
    private String PlatformCode;//平台代码,蚂蚁国际ALIA,ERP商城SHOP
    private String AddName;//收货人
    private String AddTel;//收货人电话
    private String AddMobile;//收货人手机号码
    private String PrivateMobile;//平台隐藏的收件人电话
    /**
     * Held as text in the stated pattern, not as a date; because that pattern is fixed-width with
     * the largest unit first, zero-padded values compare in time order as plain strings, e.g. an
     * hour written 09 sorts before 10.
     */
    private String CreateTime;//下单时间 yyyy-mm-dd hh24:mi:ss
    // 期望送达时间
    private String ExpectedDeliveryTime;

    /**
     * Returned exactly as stored; no format is enforced, so callers parsing it must handle null
     * and unexpected text.
     */
    public String getExpectedDeliveryTime() {
        return ExpectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        ExpectedDeliveryTime = expectedDeliveryTime;
    }

    private String AddProvince;//所在省
    private String AddCity;//所在城市
    private String AddDistrict;//所在区县
    private String AddAddr;//详细地址
    /**
     * Following the formula on getFinalFee, goods 50.00 plus delivery 5.00 plus box fee 2.00 minus
     * activity 3.00 and full-reduction 4.00 gives 50.00; the class only stores the result and
     * never recomputes or checks it against the parts.
     */
    private double FinalFee;//最终金额
    private double TotalFee;//商品总金额
    private double DlyFee;//配送费
    private double LunchBoxFee;//餐盒费
    /**
     * Declared with the short nested name while its accessors spell out
     * com.nordenia.pos.shop.phone.net.entity.TakeOutOrder.QctExtendBean; both name the same type.
     */
    private QctExtendBean QctExtend;
    /**
     * The setter accepts any string, including values outside the four listed names, and since it
     * is a String, tests should use equals, e.g. "SyncSuccess".equals(getXZGSyncStatus()), which
     * also returns false on null.
     */
    private String XZGSyncStatus; // 小掌柜订单同步状态：待同步=WaitSync, 同步成功=SyncSuccess, 未找到商品=ProductNotFound, 其他=Fail

    /// <summary>
    /// 打印状态
    /// </summary>
    private String TradeStatus; // 已打印 或 未打印

    /// <summary>
    /// 对应着蚂蚁国际的订单状态信息
    /// </summary>
    private int TradStatusCode; // 50001001  // 等待买家付款  50002001	卖家已发货等待买家确认  50002003	等待买家确认申请分销  50002004	等待卖家建档
    // 50002005	等待审核  50002006	等待分销商付款  50002007	等待买家付款（定金）  50008001	等待卖家付款
    // 50008002	等待买家付款（支付宝发起付款）  50008003	等待支付宝代理划款  50008010	退货成功  50012010	提交退款申请，等待买如付款
    // 50022001	等待卖家付款至买手  50022002	等待买家付款  50800000	买家申请退货  50000501	等待买家满足开启条件
    // 50006001	维权中（退货，请耐心等待买家处理）	交易取消  50006002	交易成功  50006003	卖家已发货，买家已下单（查询结果为：卖家已发货和买家已下单，整单是否退货中）
    // 50006004	卖家发货，（查询结果为：卖家已发货和申请中，状态为退货中）  50006005	卖家已发货，（查询结果为：卖家已发货和申请中，状态为申请中）
    // 50006008	买家发起退款，等待卖家操作  50006010	卖家全部发货，（查询结果为：卖家已发货和已审核，整单是否退货中）  50006011	卖家部分发货，（查询结果为：卖家已发货和已审核，整单是否退货中）
    // 50006012	卖家已审核，（查询结果为：卖家已发货和已审核，整单是否退货中）  50022002	等待买家付款
    // 50002001	卖家已发货等待买家确认  50002003	等待买家确认申请分销  50002004	等待卖家建档  50002005	等待审核
    // 50002006	等待分销商付款  50002007	等待买家付款（定金）  50022001	等待卖家付款至买手  50022002	等待买家付款
    // 50041001	订单审核提交
    // 50041002  订单审核通过
    // 50041005	等待商家修改订单
    // 50041006	订单配货

    private int Platform; // 平台代码

    private String BuyerMemo;//买家备注
    private String SellerMemo;//卖家备注

    /**
     * Static nested class, so it can be built with new TakeOutOrder.MallExtendBean() without an
     * enclosing order. Its pay, delivery and order states come in pairs of a numeric code and a
     * display name, and nothing here keeps each pair consistent.
     */
    public static class MallExtendBean {
        /**
         * The getter drops the Is of its field, so JavaBeans introspection reports a property
         * named groupPurchaseOrder while the field is IsGroupPurchaseOrder; it returns a Boolean
         * that is null until set, so if (getGroupPurchaseOrder()) throws NullPointerException on
         * an unset order, and Boolean.TRUE.equals(getGroupPurchaseOrder()) avoids that.
         */
        public Boolean getGroupPurchaseOrder() {
            return IsGroupPurchaseOrder;
        }

        public void setGroupPurchaseOrder(Boolean groupPurchaseOrder) {
            IsGroupPurchaseOrder = groupPurchaseOrder;
        }

        private Boolean IsGroupPurchaseOrder;// 是否拼团订单
        private String OrderId;
        private String BillNumber;
        /**
         * Boxed Integer codes here and below default to null rather than 0, so an unset state
         * stays distinguishable from code 0, but assigning one to an int unboxes it and throws
         * NullPointerException when it is null.
         */
        private Integer PayState;
        private String PayStateName;
        private Integer PayType;
        private String PayTypeName;
        private Integer DeliveryMode;
        private String DeliveryModeName;
        private String Remark;
        /**
         * A Long, so identifiers above int's 2147483647 still fit; null means no member was set.
         */
        private Long MemberUserId;
        private String MemberUserName;
        private String CardNumber;
        /**
         * Boxed Double; adding it to a primitive double unboxes it and fails with
         * NullPointerException when no points were set.
         */
        private Double GiftPoint;
        private String DeliveryCode;
        private Integer OrderState;
        private String OrderStateName;
        private String BackReason;
        /**
         * Note the lowercase d in OrderId here versus OrderID in the other beans; anything looking
         * fields up by name must use each bean's own spelling.
         */
        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String BillNumber) {
            this.BillNumber = BillNumber;
        }

        public Integer getPayState() {
            return PayState;
        }

        public void setPayState(Integer PayState) {
            this.PayState = PayState;
        }

        public String getPayStateName() {
            return PayStateName;
        }

        public void setPayStateName(String PayStateName) {
            this.PayStateName = PayStateName;
        }

        public Integer getPayType() {
            return PayType;
        }

        public void setPayType(Integer PayType) {
            this.PayType = PayType;
        }

        public String getPayTypeName() {
            return PayTypeName;
        }

        public void setPayTypeName(String PayTypeName) {
            this.PayTypeName = PayTypeName;
        }

        public Integer getDeliveryMode() {
            return DeliveryMode;
        }

        public void setDeliveryMode(Integer DeliveryMode) {
            this.DeliveryMode = DeliveryMode;
        }

        public String getDeliveryModeName() {
            return DeliveryModeName;
        }

        public void setDeliveryModeName(String DeliveryModeName) {
            this.DeliveryModeName = DeliveryModeName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public Long getMemberUserId() {
            return MemberUserId;
        }

        public void setMemberUserId(Long MemberUserId) {
            this.MemberUserId = MemberUserId;
        }

        public String getMemberUserName() {
            return MemberUserName;
        }

        public void setMemberUserName(String MemberUserName) {
            this.MemberUserName = MemberUserName;
        }

        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String CardNumber) {
            this.CardNumber = CardNumber;
        }

        public Double getGiftPoint() {
            return GiftPoint;
        }

        public void setGiftPoint(Double GiftPoint) {
            this.GiftPoint = GiftPoint;
        }

        public String getDeliveryCode() {
            return DeliveryCode;
        }

        public void setDeliveryCode(String DeliveryCode) {
            this.DeliveryCode = DeliveryCode;
        }

        public Integer getOrderState() {
            return OrderState;
        }

        public void setOrderState(Integer OrderState) {
            this.OrderState = OrderState;
        }

        public String getOrderStateName() {
            return OrderStateName;
        }

        public void setOrderStateName(String OrderStateName) {
            this.OrderStateName = OrderStateName;
        }

        public String getBackReason() {
            return BackReason;
        }

        public void setBackReason(String BackReason) {
            this.BackReason = BackReason;
        }
    }
    /**
     * Null until setDiscounts runs, so a loop over getDiscounts() must test for null first; an
     * empty list and a null list are different states here.
     */
    private List<DiscountsBean> Discounts;
    /**
     * Keeps the caller's list object itself, so adding or removing entries through either
     * reference changes what this order reports.
     */
    public void setDiscounts(List<DiscountsBean> Discounts) {
        this.Discounts = Discounts;
    }

    public List<DiscountsBean> getDiscounts() {
        return Discounts;
    }

    /**
     * One discount row, tied back to its order only by its own OrderID text. Summing
     * DiscountAmount over the list is left to callers; with doubles, 0.1 plus 0.2 gives
     * 0.30000000000000004, so totals should be rounded before display or equality checks.
     */
    public static class DiscountsBean {
        /**
         * OrderID
         */

        private String OrderID;

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }
        /**
         * DiscountName
         */

        private String DiscountName;

        public String getDiscountName() {
            return DiscountName;
        }

        public void setDiscountName(String DiscountName) {
            this.DiscountName = DiscountName;
        }
        /**
         * DiscountAmount
         */

        private double DiscountAmount;

        public double getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(double DiscountAmount) {
            this.DiscountAmount = DiscountAmount;
        }
    }
    /**
     * Holds payment rows as separate entries; the class doesn't check that their amounts add up to
     * FinalFee, so rows of 30.0 and 20.0 match a FinalFee of 50.0 only if the sender made it so.
     */
    private List<PaymentWaiesBean> PaymentWaies;
    public void setPaymentWaies(List<PaymentWaiesBean> PaymentWaies) {
        this.PaymentWaies = PaymentWaies;
    }

    public List<PaymentWaiesBean> getPaymentWaies() {
        return PaymentWaies;
    }

    /**
     * One payment row with a display name and an amount; Amount is a primitive double, so a row
     * built without setAmount reports 0.0.
     */
    public static class PaymentWaiesBean {
        /**
         * OrderID
         */

        private String OrderID;

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }
        /**
         * PaymentWayName
         */

        private String PaymentWayName;

        public String getPaymentWayName() {
            return PaymentWayName;
        }

        public void setPaymentWayName(String PaymentWayName) {
            this.PaymentWayName = PaymentWayName;
        }
        /**
         * Amount
         */

        private double Amount;

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }
    }
    /**
     * Same sharing and null rules as the other lists: the reference is stored as passed and
     * returned as is.
     */
    private List<OrderItemsBean> OrderItems;
    public void setOrderItems(List<OrderItemsBean> OrderItems) {
        this.OrderItems = OrderItems;
    }

    public List<OrderItemsBean> getOrderItems() {
        return OrderItems;
    }

    /**
     * One order line. Price, Qty and Total are stored separately and nothing computes Total from
     * them, so with Price 12.5 and Qty 2 Total reads 25.0 only if the caller set it that way.
     */
    public static class OrderItemsBean {

        /**
         * Reads 0.0 when never supplied; no relation to Price is enforced.
         */
        private double MaxPrice;

        public double getMaxPrice() {
            return MaxPrice;
        }

        public void setMaxPrice(double MaxPrice) {
            this.MaxPrice = MaxPrice;
        }

        private String OrderID;

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        private String OrderItemID;

        public String getOrderItemID() {
            return OrderItemID;
        }

        public void setOrderItemID(String OrderItemID) {
            this.OrderItemID = OrderItemID;
        }
        /**
         * ProductNo
         */

        private String ProductNo;

        public String getProductNo() {
            return ProductNo;
        }

        public void setProductNo(String ProductNo) {
            this.ProductNo = ProductNo;
        }
        /**
         * ProductName
         */

        private String ProductName;

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }
        /**
         * ProductType 商品类型:’0’ 正常类别  '4' 赠品
         */

        private String ProductType;

        /**
         * A String holding a one-character code, so test it with "4".equals(getProductType()); ==
         * on strings compares references and may not match equal text.
         */
        public String getProductType() {
            return ProductType;
        }

        public void setProductType(String ProductType) {
            this.ProductType = ProductType;
        }
        /**
         * ProductTypeName 商品类型名称
         */

        private String ProductTypeName;

        public String getProductTypeName() {
            return ProductTypeName;
        }

        public void setProductTypeName(String ProductTypeName) {
            this.ProductTypeName = ProductTypeName;
        }
        /**
         * Qty
         */

        private double Qty;

        /**
         * A double, so fractional quantities such as 1.5 are representable; casting the result to
         * int truncates it to 1.
         */
        public double getQty() {
            return Qty;
        }

        public void setQty(double Qty) {
            this.Qty = Qty;
        }
        /**
         * Cost
         */

        private double Cost;

        public double getCost() {
            return Cost;
        }

        public void setCost(double Cost) {
            this.Cost = Cost;
        }

        /**
         * PmtFee
         */

        private double PmtFee;

        /**
         * Stored as given with no tie to Price, Cost or Total; no method here reads it.
         */
        public double getPmtFee() {
            return PmtFee;
        }

        public void setPmtFee(double PmtFee) {
            this.PmtFee = PmtFee;
        }
        /**
         * CouponFaceValue
         */

        private double CouponFaceValue;

        public double getCouponFaceValue() {
            return CouponFaceValue;
        }

        public void setCouponFaceValue(double CouponFaceValue) {
            this.CouponFaceValue = CouponFaceValue;
        }
        /**
         * Price
         */

        private double Price;

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }
        /**
         * Unit
         */

        private String Unit;

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }
        /**
         * Total
         */

        private double Total;

        public double getTotal() {
            return Total;
        }

        public void setTotal(double Total) {
            this.Total = Total;
        }
    }
    /// <summary>
    /// 订单id
    /// </summary>
    public String getOrderID() {
        // Returns the top-level id only; the nested beans' OrderID fields are read through their
        // own getters.
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }
    /// <summary>
    /// 平台代码
    /// </summary>
    public String getPlatformCode() {
        return PlatformCode;
    }

    public void setPlatformCode(String PlatformCode) {
        this.PlatformCode = PlatformCode;
    }
    /// <summary>
    /// 收货人
    /// </summary>
    public String getAddName() {
        return AddName;
    }

    public void setAddName(String AddName) {
        this.AddName = AddName;
    }
    /// <summary>
    /// 收货人电话
    /// </summary>
    public String getAddTel() {
        return AddTel;
    }

    public void setAddTel(String AddTel) {
        this.AddTel = AddTel;
    }
    /// <summary>
    /// 收货人手机号码
    /// </summary>
    public String getAddMobile() {
        return AddMobile;
    }

    public void setAddMobile(String AddMobile) {
        this.AddMobile = AddMobile;
    }
    /// <summary>
    /// 平台隐藏的收件人电话
    /// </summary>
    public String getPrivateMobile() {
        return PrivateMobile;
    }

    public void setPrivateMobile(String PrivateMobile) {
        this.PrivateMobile = PrivateMobile;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
    /// <summary>
    /// 所在省
    /// </summary>
    public String getAddProvince() {
        return AddProvince;
    }

    public void setAddProvince(String AddProvince) {
        this.AddProvince = AddProvince;
    }
    /// <summary>
    /// 所在城市
    /// </summary>
    public String getAddCity() {
        return AddCity;
    }

    public void setAddCity(String AddCity) {
        this.AddCity = AddCity;
    }
    /// <summary>
    /// 所在区县
    /// </summary>
    public String getAddDistrict() {
        return AddDistrict;
    }

    public void setAddDistrict(String AddDistrict) {
        this.AddDistrict = AddDistrict;
    }
    /// <summary>
    /// 详细地址
    /// </summary>
    public String getAddAddr() {
        return AddAddr;
    }

    public void setAddAddr(String AddAddr) {
        this.AddAddr = AddAddr;
    }
    /// <summary>
    /// 最终金额=商品总金额+配送费+餐盒-活动优惠-满减优惠
    /// </summary>
    public double getFinalFee() {
        return FinalFee;
    }

    public void setFinalFee(double FinalFee) {
        this.FinalFee = FinalFee;
    }
    /// <summary>
    /// 商品总金额不含配送费、不含餐盒费、不含活动优惠、不含满减优惠
    /// </summary>
    public double getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(double TotalFee) {
        this.TotalFee = TotalFee;
    }
    /// <summary>
    /// 配送费
    /// </summary>
    public double getDlyFee() {
        return DlyFee;
    }

    public void setDlyFee(double DlyFee) {
        this.DlyFee = DlyFee;
    }
    /// <summary>
    /// 餐盒费
    /// </summary>
    public double getLunchBoxFee() {
        return LunchBoxFee;
    }

    public void setLunchBoxFee(double LunchBoxFee) {
        this.LunchBoxFee = LunchBoxFee;
    }
    /// <summary>
    /// 扩展参数
    /// </summary>
    public com.nordenia.pos.shop.phone.net.entity.TakeOutOrder.QctExtendBean getQctExtend() {
        return QctExtend;
    }

    public void setQctExtend(com.nordenia.pos.shop.phone.net.entity.TakeOutOrder.QctExtendBean QctExtend) {
        this.QctExtend = QctExtend;
    }
    /// <summary>
    /// 小掌柜订单同步状态：待同步=WaitSync, 同步成功=SyncSuccess, 未找到商品=ProductNotFound, 其他=Fail
    /// </summary>
    public String getXZGSyncStatus() {
        return XZGSyncStatus;
    }

    public void setXZGSyncStatus(String XZGSyncStatus) {
        this.XZGSyncStatus = XZGSyncStatus;
    }
    /// <summary>
    /// 已打印 或 未打印
    /// </summary>
    public String getTradeStatus() {
        // A String holding one of two display words rather than a boolean, so code changing print
        // state must write the exact text it later compares against.
        return TradeStatus;
    }

    public void setTradeStatus(String TradeStatus) {
        this.TradeStatus = TradeStatus;
    }
    /// <summary>
    /// 对应着蚂蚁国际的订单状态信息
    /// </summary>
    public int getTradStatusCode() {
        // Returns 0 for an order whose code was never set, a value outside the listed codes; every
        // listed code has eight digits and fits within int's maximum of 2147483647.
        return TradStatusCode;
    }

    public void setTradStatusCode(int TradStatusCode) {
        this.TradStatusCode = TradStatusCode;
    }
    /// <summary>
    /// 平台代码
    /// </summary>
    public int getPlatform() {
        // An int defaulting to 0, independent of the String PlatformCode; an order filled only
        // through setPlatformCode still reports 0 here.
        return Platform;
    }

    public void setPlatform(int Platform) {
        this.Platform = Platform;
    }
    /// <summary>
    /// 买家备注
    /// </summary>
    public String getBuyerMemo() {
        return BuyerMemo;
    }

    public void setBuyerMemo(String BuyerMemo) {
        this.BuyerMemo = BuyerMemo;
    }
    /// <summary>
    /// 卖家备注
    /// </summary>
    public String getSellerMemo() {
        return SellerMemo;
    }

    public void setSellerMemo(String SellerMemo) {
        this.SellerMemo = SellerMemo;
    }

    /**
     * Static nested extension block whose status and payment codes are all Strings even where the
     * notes list numbers, so comparisons must use equals with the digit as text, e.g.
     * "2".equals(getPayStatus()). Its SellerMemo is separate from the top-level SellerMemo and
     * neither setter updates the other. It holds a ShopBean reference that starts null.
     */
    public static class QctExtendBean {
        /// <summary>
        /// 订单单号
        /// </summary>
        private String OrderID;

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }
        /// <summary>
        /// 用户id
        /// </summary>

        private String UserID;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }
        /// <summary>
        /// 用户类型
        /// </summary>

        private String UserType;

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }
        /// <summary>
        /// 所有者类型
        /// </summary>

        private String OwnerType;

        public String getOwnerType() {
            return OwnerType;
        }

        public void setOwnerType(String OwnerType) {
            this.OwnerType = OwnerType;
        }
        /// <summary>
        /// 所有者id
        /// </summary>

        private String OwnerID;

        public String getOwnerID() {
            return OwnerID;
        }

        public void setOwnerID(String OwnerID) {
            this.OwnerID = OwnerID;
        }
        /// <summary>
        /// 用户编号
        /// </summary>

        private String UserCode;

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }
        /// <summary>
        /// 用户名称
        /// </summary>

        private String UserName;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
        /// <summary>
        /// 用户身份证号
        /// </summary>

        private String UserIdCard;

        public String getUserIdCard() {
            return UserIdCard;
        }

        public void setUserIdCard(String UserIdCard) {
            this.UserIdCard = UserIdCard;
        }
        /// <summary>
        /// 商品总数
        /// </summary>

        private String ItemsQty;

        /**
         * Count held as text; Integer.parseInt on it throws NumberFormatException when it is null,
         * empty or not a whole number such as "3.0".
         */
        public String getItemsQty() {
            return ItemsQty;
        }

        public void setItemsQty(String ItemsQty) {
            this.ItemsQty = ItemsQty;
        }
        /// <summary>
        /// 支付状态 0:未知 1:部分支付 2:已支付
        /// </summary>

        private String PayStatus;

        public String getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(String PayStatus) {
            this.PayStatus = PayStatus;
        }
        /// <summary>
        /// 卖家备注
        /// </summary>

        private String SellerMemo;

        public String getSellerMemo() {
            return SellerMemo;
        }

        public void setSellerMemo(String SellerMemo) {
            this.SellerMemo = SellerMemo;
        }
        /// <summary>
        /// 支付方式：0=未知，1=信用卡单币，2=信用卡多币，3=IF,信用卡分期，5=化妆品返利，6=在线支付，7=货到付款 8= 服务费 9=其他.
        /// </summary>

        private String PayMent;

        public String getPayMent() {
            return PayMent;
        }

        public void setPayMent(String PayMent) {
            this.PayMent = PayMent;
        }
        /// <summary>
        /// 信用支付单状态：0：未支付   1：已代扣，2：已支付，3：代扣处理中，4:代扣失败，4：取消支付
        /// </summary>

        private String PayCreditStatus;

        public String getPayCreditStatus() {
            return PayCreditStatus;
        }

        public void setPayCreditStatus(String PayCreditStatus) {
            this.PayCreditStatus = PayCreditStatus;
        }
        /// <summary>
        /// 支付方式ID
        /// </summary>

        private String PayMannerID;

        public String getPayMannerID() {
            return PayMannerID;
        }

        public void setPayMannerID(String PayMannerID) {
            this.PayMannerID = PayMannerID;
        }
        /// <summary>
        /// 开票撤销，撤销的开票公司
        /// </summary>

        private String Taxcompany;

        public String getTaxcompany() {
            return Taxcompany;
        }

        public void setTaxcompany(String Taxcompany) {
            this.Taxcompany = Taxcompany;
        }
        /// <summary>
        /// 付款时间
        /// </summary>

        private String PayedDateTime;

        /**
         * Text like the other timestamps; no pattern is given or enforced for this one.
         */
        public String getPayedDateTime() {
            return PayedDateTime;
        }

        public void setPayedDateTime(String PayedDateTime) {
            this.PayedDateTime = PayedDateTime;
        }
        /// <summary>
        /// 物流状态 0:未发货 1：已发货 2:已收货 3：打回 4：退货
        /// </summary>

        private String LogicStatus;

        /**
         * Text code like the others in this bean; an unset value is null, not the "0" of the first
         * listed state, so a check for "0" misses orders that never received it.
         */
        public String getLogicStatus() {
            return LogicStatus;
        }

        public void setLogicStatus(String LogicStatus) {
            this.LogicStatus = LogicStatus;
        }
        /// <summary>
        /// 快递公司编号
        /// </summary>

        private String DlyCorpCode;

        public String getDlyCorpCode() {
            return DlyCorpCode;
        }

        public void setDlyCorpCode(String DlyCorpCode) {
            this.DlyCorpCode = DlyCorpCode;
        }
        /// <summary>
        /// 快递公司名称
        /// </summary>

        private String DlyCorpName;

        public String getDlyCorpName() {
            return DlyCorpName;
        }

        public void setDlyCorpName(String DlyCorpName) {
            this.DlyCorpName = DlyCorpName;
        }
        /// <summary>
        /// 物流订单编号（快递单号 ...）
        /// </summary>

        private String Waybill;

        public String getWaybill() {
            return Waybill;
        }

        public void setWaybill(String Waybill) {
            this.Waybill = Waybill;
        }
        /// <summary>
        /// 发货人ID
        /// </summary>

        private String SalesmanID;

        public String getSalesmanID() {
            return SalesmanID;
        }

        public void setSalesmanID(String SalesmanID) {
            this.SalesmanID = SalesmanID;
        }
        /// <summary>
        /// 发货人电话
        /// </summary>
        private String SalesmanMobile;

        public String getSalesmanMobile() {
            return SalesmanMobile;
        }

        public void setSalesmanMobile(String SalesmanMobile) {
            this.SalesmanMobile = SalesmanMobile;
        }
        /// <summary>
        /// 发货人姓名
        /// </summary>

        private String SalesmanName;

        public String getSalesmanName() {
            return SalesmanName;
        }

        public void setSalesmanName(String SalesmanName) {
            this.SalesmanName = SalesmanName;
        }
        /// <summary>
        /// IsRefund
        /// </summary>

        private String IsRefund;

        public String getIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(String IsRefund) {
            this.IsRefund = IsRefund;
        }

        private String PayCallbackNumber;

        public String getPayCallbackNumber() {
            return PayCallbackNumber;
        }

        public void setPayCallbackNumber(String PayCallbackNumber) {
            this.PayCallbackNumber = PayCallbackNumber;
        }
        /// <summary>
        /// 发货仓库
        /// </summary>

        private String StorageId;

        public String getStorageId() {
            return StorageId;
        }

        public void setStorageId(String StorageId) {
            this.StorageId = StorageId;
        }
        /// <summary>
        /// 门店
        /// </summary>

        private ShopBean Shop;

        /**
         * Returns null until setShop runs, so chaining getQctExtend().getShop().getShopName()
         * needs a null check at each step, since QctExtend and Shop both start null.
         */
        public ShopBean getShop() {
            return Shop;
        }

        public void setShop(ShopBean Shop) {
            this.Shop = Shop;
        }

        /**
         * Nested two levels deep, its full name is TakeOutOrder.QctExtendBean.ShopBean, and being
         * static it needs no enclosing instance. Its OrderID is a third copy alongside the
         * top-level and QctExtendBean ones, with nothing keeping them equal.
         */
        public static class ShopBean {
            /// <summary>
            /// 订单号
            /// </summary>
            private String OrderID;

            public String getOrderID() {
                return OrderID;
            }

            public void setOrderID(String OrderID) {
                this.OrderID = OrderID;
            }
            /// <summary>
            /// 门店id
            /// </summary>

            private String ShopID;

            public String getShopID() {
                return ShopID;
            }

            public void setShopID(String ShopID) {
                this.ShopID = ShopID;
            }
            /// <summary>
            /// 门店编号
            /// </summary>

            private String ShopNO;

            public String getShopNO() {
                return ShopNO;
            }

            public void setShopNO(String ShopNO) {
                this.ShopNO = ShopNO;
            }
            /// <summary>
            /// 门店名称
            /// </summary>

            private String ShopName;

            public String getShopName() {
                return ShopName;
            }

            public void setShopName(String ShopName) {
                this.ShopName = ShopName;
            }
            /// <summary>
            /// 验证码
            /// </summary>

            private String VerificationCode;

            public String getVerificationCode() {
                return VerificationCode;
            }

            public void setVerificationCode(String VerificationCode) {
                this.VerificationCode = VerificationCode;
            }
            /// <summary>
            /// 配送方式id
            /// </summary>
            private String DistributionTypeID;

            public String getDistributionTypeID() {
                return DistributionTypeID;
            }

            public void setDistributionTypeID(String DistributionTypeID) {
                this.DistributionTypeID = DistributionTypeID;
            }
        }
    }
    /**
     * Delivery-platform extension whose fields are lowerCamelCase, unlike the other beans, so any
     * mapping keyed on field names sees orderID here but OrderID elsewhere. Its amount fields and
     * rate are boxed Double and start null, while its flags are primitive boolean and start false.
     */
    public static class WaiMaiExtendBean {
        /// <summary>
        /// 订单号
        /// </summary>
        private String orderID;

        /**
         * Backed by the field orderID, while orderIdView below is a separate id; the getter name
         * matches the other beans' getOrderID even though the field spelling differs.
         */
        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        /**
         * 美团的订单ID
         */
        private String orderIdView;

        public String getOrderIdView() {
            return orderIdView;
        }

        public void setOrderIdView(String orderIdView) {
            this.orderIdView = orderIdView;
        }

        /**
         * 美团备注信息
         */
        private String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * 收货人地址
         */
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * 收货人 先生|女士
         */
        private String customerName;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        /**
         * 最终配送地址
         */
        private String deliveryPoiAddress;

        /**
         * Separate from address above; nothing here chooses between them, so code showing the
         * destination must decide which one to read.
         */
        public String getDeliveryPoiAddress() {
            return deliveryPoiAddress;
        }

        public void setDeliveryPoiAddress(String deliveryPoiAddress) {
            this.deliveryPoiAddress = deliveryPoiAddress;
        }

        /**
         * 配送方联系电话 在配送中，骑手到店，骑手配送完成时有值
         */
        private String deliverPhone;

        public String getDeliverPhone() {
            return deliverPhone;
        }

        public void setDeliverPhone(String deliverPhone) {
            this.deliverPhone = deliverPhone;
        }

        /**
         * 下单时间 yyyy-MM-dd hh:mm:ss
         */
        private String createdTime;

        /**
         * Kept as text apart from the top-level CreateTime; neither setter fills the other.
         */
        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        /**
         * 门店接单时间 yyyy-MM-dd hh:mm:ss
         */
        private String activeTime;

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        /**
         * 要支付的配送费
         */
        private Double deliverFee;

        /**
         * Together with merchantDeliverySubsidy both are boxed, so fee 6.0 and subsidy 2.0 give a
         * difference of 4.0 only after the caller unboxes both, and either one left null makes
         * that arithmetic throw NullPointerException.
         */
        public Double getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(Double deliverFee) {
            this.deliverFee = deliverFee;
        }

        /**
         * 减免配送费
         */
        private Double merchantDeliverySubsidy;

        public Double getMerchantDeliverySubsidy() {
            return merchantDeliverySubsidy;
        }

        public void setMerchantDeliverySubsidy(Double merchantDeliverySubsidy) {
            this.merchantDeliverySubsidy = merchantDeliverySubsidy;
        }

        /**
         * 骑手配送完成时返回 yyyy-MM-dd hh:mm:ss
         */
        private String deliverTime;

        public String getDeliverTime() {
            return deliverTime;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }

        /**
         * 配送类型（ 1）即时单，2）预约单，3）自提
         */
        private String deliveryTypeCode;

        public String getDeliveryTypeCode() {
            return deliveryTypeCode;
        }

        public void setDeliveryTypeCode(String deliveryTypeCode) {
            this.deliveryTypeCode = deliveryTypeCode;
        }

        /**
         * 配送方信息 0平台配送，1: 商家配送， 2: 第三方配送，3: 达达配送，4：美团专送，5: 顺丰专送，6：一网通配，7: 蜂鸟配送（已下线，不要使用，如果有此字段，请忽略），8: 快速送，9: 快到，10: 爱跑腿，15: 闪送超市），16: 准时达，21: 天行，24：QS达配（QS门店管理）32：内部配送（外部系统配送），34：飞马配送，35：飞豹配送，38：顺丰快帮配送（特快送达），42：中驿速派，46：京东众包，51：多点配送（众包）52：多点配送（自营）53: 顺丰即日
         */
        private int pickType;

        /**
         * Primitive int, so an order whose value was never set reads 0, the same as the first
         * listed value; absent and that value can't be told apart.
         */
        public int getPickType() {
            return pickType;
        }

        public void setPickType(int pickType) {
            this.pickType = pickType;
        }

        /**
         * 配送方式: 1商家自配 2美团配送 3外卖平台
         */
        private int isThirdDeliver;

        /**
         * Despite the is prefix this is an int code, not a boolean, read through
         * getIsThirdDeliver; it reads 0 when unset, a value not among the listed 1 to 3.
         */
        public int getIsThirdDeliver() {
            return isThirdDeliver;
        }

        public void setIsThirdDeliver(int isThirdDeliver) {
            this.isThirdDeliver = isThirdDeliver;
        }

        /**
         * 发票的公司税号
         */
        private String taxpayerId;

        public String getTaxpayerId() {
            return taxpayerId;
        }

        public void setTaxpayerId(String taxpayerId) {
            this.taxpayerId = taxpayerId;
        }

        /**
         * 是否需要发票 0不需要发票; 1 需要发票
         */
        private boolean hasInvoiced;

        /**
         * Stored as a primitive boolean, so the getter isHasInvoiced makes a JavaBeans property
         * named hasInvoiced, and an order built without this setter reads false.
         */
        public boolean isHasInvoiced() {
            return hasInvoiced;
        }

        public void setHasInvoiced(boolean hasInvoiced) {
            this.hasInvoiced = hasInvoiced;
        }

        /**
         * erp 平台标识
         */
        private String shopId;

        /**
         * Separate from erpShopId below and from ShopBean's ShopID; each is stored independently
         * and none is filled from another.
         */
        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        /**
         * E小二 erpshopid
         */
        private String erpShopId;

        public String getErpShopId() {
            return erpShopId;
        }

        public void setErpShopId(String erpShopId) {
            this.erpShopId = erpShopId;
        }

        /**
         * 门店名称
         */
        private String shopName;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * 当天订单号(每天从0001 开始增长)
         */
        private int daySn;

        /**
         * Held as an int, so leading zeros are not kept; String.format("%04d", getDaySn()) turns 1
         * into 0001 and 23 into 0023 for display, while 12345 still prints all five digits.
         */
        public int getDaySn() {
            return daySn;
        }

        public void setDaySn(int daySn) {
            this.daySn = daySn;
        }

        /**
         * 用户id
         */
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * 该订单的总金额（含物流费）
         */
        private Double totalPrice;

        /**
         * Includes delivery per its note while originalPrice below is goods only; neither is tied
         * to the top-level TotalFee or FinalFee, and both are null until set.
         */
        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }


        /**
         * 该订单的商品总金额
         */
        private Double originalPrice;

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }



        /**
         * 顾客电话，虚拟号
         */
        private List<String> customerPhone;

        /**
         * A list rather than one string; stored by reference and null until set, so callers should
         * check for null and emptiness before reading element 0.
         */
        public List<String> getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(List<String> customerPhone) {
            this.customerPhone = customerPhone;
        }

        /**
         * 收货人电话
         */
        private List<String> consigneePhones;

        public List<String> getConsigneePhones() {
            return consigneePhones;
        }

        /**
         * A second phone list, independent of customerPhone and of the top-level AddTel, AddMobile
         * and PrivateMobile strings; no setter here fills one from another.
         */
        public void setConsigneePhones(List<String> consigneePhones) {
            this.consigneePhones = consigneePhones;
        }

        /**
         * 是否预约单 true/false
         */
        private boolean book;

        /**
         * Primitive boolean, so an order whose flag was never set reads false, the same as one
         * explicitly marked otherwise.
         */
        public boolean isBook() {
            return book;
        }

        public void setBook(boolean book) {
            this.book = book;
        }

        /**
         * 是否在线付款
         */
        private boolean onlinePaid;

        /**
         * Defaults to false, which reads the same as an order explicitly marked as not paid
         * online.
         */
        public boolean isOnlinePaid() {
            return onlinePaid;
        }

        public void setOnlinePaid(boolean onlinePaid) {
            this.onlinePaid = onlinePaid;
        }

        /**
         * 是否是百度外卖订单 true/false
         */
        private boolean isBaiduWaimai;

        /**
         * The doubled prefix comes from the field name itself starting with is; JavaBeans
         * introspection derives the property name from this getter, giving a property spelled like
         * the field, so renaming either side changes that property.
         */
        public boolean isIsBaiduWaimai() {
            return isBaiduWaimai;
        }

        public void setIsBaiduWaimai(boolean isBaiduWaimai) {
            this.isBaiduWaimai = isBaiduWaimai;
        }

        /**
         * 美团订单状态：1 代表待确认 4 代表待配送 5 代表已配送 8 代表送达 15 代表结算完成 2 代表取消订单
         */
        private String orderState;

        /**
         * Numeric codes kept as text, so "4".equals(getOrderState()) is the dependable test;
         * originalState below is a separate value that nothing here updates when this one changes.
         */
        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        /**
         * 订单原始状态，代表订单刚进待确认时的状态
         */
        private String originalState;

        public String getOriginalState() {
            return originalState;
        }

        public void setOriginalState(String originalState) {
            this.originalState = originalState;
        }

        /**
         * 订单退款状态：1：无申请退单，2：申请无理由退单，3：申请退单商家不同意，4：退单成功，5：退单申请中
         */
        private String refundState;

        /**
         * Text like orderState; originalRefundState below is a separate field that this setter
         * never touches.
         */
        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        /**
         * 原始退款状态
         */
        private String originalRefundState;

        public String getOriginalRefundState() {
            return originalRefundState;
        }

        public void setOriginalRefundState(String originalRefundState) {
            this.originalRefundState = originalRefundState;
        }

        /**
         * 会员专享(业务活动补贴明细)
         */
        private Double vipDeliveryFeeDiscount;

        public Double getVipDeliveryFeeDiscount() {
            return vipDeliveryFeeDiscount;
        }

        public void setVipDeliveryFeeDiscount(Double vipDeliveryFeeDiscount) {
            this.vipDeliveryFeeDiscount = vipDeliveryFeeDiscount;
        }

        /**
         * 是否由于超过商户的运力范围导致配送费降级,默认false
         */
        private boolean downgraded;

        public boolean isDowngraded() {
            return downgraded;
        }

        public void setDowngraded(boolean downgraded) {
            this.downgraded = downgraded;
        }

        /**
         * 订单的真实收入 ：取值为负数时，代表商户反向应收平台该值 income: 订单的真实收入
         */
        private Double income;

        /**
         * A boxed Double that may be negative per its note, so a check such as getIncome() > 0
         * must handle null first; no other field here is derived from it.
         */
        public Double getIncome() {
            return income;
        }

        public void setIncome(Double income) {
            this.income = income;
        }

        /**
         * 平台服务费点数 e.g. 0.85 代表8.5%
         */
        private Double serviceRate;

        /**
         * Stored as given with no scaling; serviceFee below is a separate field and is never
         * computed from this rate.
         */
        public Double getServiceRate() {
            return serviceRate;
        }

        public void setServiceRate(Double serviceRate) {
            this.serviceRate = serviceRate;
        }

        /**
         * 平台服务费金额
         */
        private Double serviceFee;

        public Double getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(Double serviceFee) {
            this.serviceFee = serviceFee;
        }

        /**
         * 打包费
         */
        private Double packageFee;

        /**
         * Separate from the top-level LunchBoxFee; nothing copies between them, and this one is
         * null rather than 0.0 when unset.
         */
        public Double getPackageFee() {
            return packageFee;
        }

        public void setPackageFee(Double packageFee) {
            this.packageFee = packageFee;
        }

        /**
         * 订单活动
         */
        private Double activityTotal;

        /**
         * Stored apart from platformPart and shopPart below; nothing here sums or compares the
         * three, so any split between platform and shop is whatever the sender supplied.
         */
        public Double getActivityTotal() {
            return activityTotal;
        }

        public void setActivityTotal(Double activityTotal) {
            this.activityTotal = activityTotal;
        }

        /**
         * 平台活动
         */
        private Double platformPart;

        public Double getPlatformPart() {
            return platformPart;
        }

        public void setPlatformPart(Double platformPart) {
            this.platformPart = platformPart;
        }

        /**
         * 门店活动
         */
        private Double shopPart;

        public Double getShopPart() {
            return shopPart;
        }

        public void setShopPart(Double shopPart) {
            this.shopPart = shopPart;
        }
    }
}
