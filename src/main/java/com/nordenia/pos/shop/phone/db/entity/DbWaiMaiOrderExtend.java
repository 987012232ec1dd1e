/*
 * Holds one row of extended order data as a plain mutable bean with forty-two boxed fields. Each
 * field is filled either all at once through the positional constructor or one at a time through
 * its getter and setter pair. No method validates, converts or derives anything, so every value
 * comes back exactly as it was stored, nulls included. Times stay as strings and amounts as Double
 * values, with no parsing or rounding here.
 */
package com.nordenia.pos.shop.phone.db.entity;

// 外卖订单扩展信息
public class DbWaiMaiOrderExtend {
    /**
     * Boxed Long so an instance can carry null here; only the full constructor and setId ever
     * assign it.
     */
    private Long Id;//递增主键
    private String OrderId;//订单ID
    private String Remark;

    //--------------------------------------对应网络订单参数--------------------------------------
    private String Address;//收货地址
    private String CustomerName;//顾客姓名
    private String customerPhone;//顾客电话
    private String consigneePhones;//收货人号码
    private String deliveryPoiAddress;//分店地址
    private String deliverPhone;//配送员号码
    /**
     * createdTime, activeTime and deliverTime are plain strings with no format check, so ordering
     * or comparing them depends on whatever text the caller stored.
     */
    private String createdTime;//创建时间
    private String activeTime;//下单时间
    /**
     * Amounts from here down are nullable Double values stored as given. Any arithmetic on them,
     * such as comparing totalPrice with originalPrice, must handle null and binary floating-point
     * rounding itself.
     */
    private Double deliverFee;//运费
    private Double merchantDeliverySubsidy;//商家承担运费
    private String deliverTime;//预计送达时间
    private String deliveryTypeCode;//配送方式
    /**
     * pickType and isThirdDeliver are Integer codes rather than Boolean values, and this class
     * gives their numbers no meaning.
     */
    private Integer pickType;//平台接单状态
    private Integer isThirdDeliver;//是否第三方配送
    private String taxpayerId;//纳税人识别号
    /**
     * The Boolean fields hasInvoiced, book, onlinePaid, isBaiduWaimai and downgraded are boxed, so
     * they have three states. Unboxing a null one in an if or a ! expression throws
     * NullPointerException.
     */
    private Boolean hasInvoiced;//客户是否要发票
    private String shopId;//第三方商户id
    private String erpShopId;//ERP的商户ID
    private String shopName;//商户Name
    private Integer daySn;//日流水号
    private String userId;//用户id
    private Double totalPrice;//实收价格
    private Double originalPrice;//原价
    private Boolean book;//是否是预约单
    private Boolean onlinePaid;//是否在线支付
    private Boolean isBaiduWaimai;//是否百度外卖
    /**
     * The current and original state values sit side by side, but no method copies one into the
     * other. Any transition between them is up to the caller.
     */
    private String orderState;//订单状态
    private String originalState;//原订单状态
    private String refundState;//退单状态
    private String originalRefundState;//原退单状态
    private Double vipDeliveryFeeDiscount;//会员配送费
    private Boolean downgraded;// 是否降级过

    private Double income;//收益

    private Double serviceRate;//服务费率

    private Double serviceFee;//佣金

    private Double packageFee;//包装费

    private Double activityTotal;//活动费用

    private Double platformPart;//平台承担

    private Double shopPart;//商家承担

    /**
     * Assigns the forty-two parameters one to one to the field of the same name, in declaration
     * order. Many neighbours share a type, such as the runs of String and Double parameters, so
     * swapping two arguments still compiles and silently puts data in the wrong field.
     */
    public DbWaiMaiOrderExtend(Long Id, String OrderId, String Remark,
            String Address, String CustomerName, String customerPhone,
            String consigneePhones, String deliveryPoiAddress, String deliverPhone,
            String createdTime, String activeTime, Double deliverFee,
            Double merchantDeliverySubsidy, String deliverTime,
            String deliveryTypeCode, Integer pickType, Integer isThirdDeliver,
            String taxpayerId, Boolean hasInvoiced, String shopId,
            String erpShopId, String shopName, Integer daySn, String userId,
            Double totalPrice, Double originalPrice, Boolean book,
            Boolean onlinePaid, Boolean isBaiduWaimai, String orderState,
            String originalState, String refundState, String originalRefundState,
            Double vipDeliveryFeeDiscount, Boolean downgraded, Double income,
            Double serviceRate, Double serviceFee, Double packageFee,
            Double activityTotal, Double platformPart, Double shopPart) {
        this.Id = Id;
        this.OrderId = OrderId;
        this.Remark = Remark;
        this.Address = Address;
        this.CustomerName = CustomerName;
        this.customerPhone = customerPhone;
        this.consigneePhones = consigneePhones;
        this.deliveryPoiAddress = deliveryPoiAddress;
        this.deliverPhone = deliverPhone;
        this.createdTime = createdTime;
        this.activeTime = activeTime;
        this.deliverFee = deliverFee;
        this.merchantDeliverySubsidy = merchantDeliverySubsidy;
        this.deliverTime = deliverTime;
        this.deliveryTypeCode = deliveryTypeCode;
        this.pickType = pickType;
        this.isThirdDeliver = isThirdDeliver;
        this.taxpayerId = taxpayerId;
        this.hasInvoiced = hasInvoiced;
        this.shopId = shopId;
        this.erpShopId = erpShopId;
        this.shopName = shopName;
        this.daySn = daySn;
        this.userId = userId;
        this.totalPrice = totalPrice;
        this.originalPrice = originalPrice;
        this.book = book;
        this.onlinePaid = onlinePaid;
        this.isBaiduWaimai = isBaiduWaimai;
        this.orderState = orderState;
        this.originalState = originalState;
        this.refundState = refundState;
        this.originalRefundState = originalRefundState;
        this.vipDeliveryFeeDiscount = vipDeliveryFeeDiscount;
        this.downgraded = downgraded;
        this.income = income;
        this.serviceRate = serviceRate;
        this.serviceFee = serviceFee;
        this.packageFee = packageFee;
        this.activityTotal = activityTotal;
        this.platformPart = platformPart;
        this.shopPart = shopPart;
    }

    /**
     * Leaves every field null; the instance is then filled only through the setters.
     */
    public DbWaiMaiOrderExtend() {
    }

    /**
     * The capitalised fields Id, OrderId, Remark, Address and CustomerName still get the usual
     * accessor names getId, getOrderId and so on. JavaBeans introspection therefore sees them as
     * the properties id, orderId, remark, address and customerName.
     */
    public Long getId() {
        return Id;
    }



    public void setId(Long Id) {
        this.Id = Id;
    }



    public String getOrderId() {
        return OrderId;
    }



    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }



    public String getRemark() {
        return Remark;
    }



    public void setRemark(String Remark) {
        this.Remark = Remark;
    }



    public String getAddress() {
        return Address;
    }



    public void setAddress(String Address) {
        this.Address = Address;
    }



    public String getCustomerName() {
        return CustomerName;
    }



    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }



    public String getCustomerPhone() {
        return customerPhone;
    }



    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }



    public String getConsigneePhones() {
        return consigneePhones;
    }



    public void setConsigneePhones(String consigneePhones) {
        this.consigneePhones = consigneePhones;
    }



    public String getDeliveryPoiAddress() {
        return deliveryPoiAddress;
    }



    public void setDeliveryPoiAddress(String deliveryPoiAddress) {
        this.deliveryPoiAddress = deliveryPoiAddress;
    }



    public String getDeliverPhone() {
        return deliverPhone;
    }



    public void setDeliverPhone(String deliverPhone) {
        this.deliverPhone = deliverPhone;
    }



    public String getCreatedTime() {
        return createdTime;
    }



    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }



    public String getActiveTime() {
        return activeTime;
    }



    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }



    public Double getDeliverFee() {
        return deliverFee;
    }



    public void setDeliverFee(Double deliverFee) {
        this.deliverFee = deliverFee;
    }



    public Double getMerchantDeliverySubsidy() {
        return merchantDeliverySubsidy;
    }



    public void setMerchantDeliverySubsidy(Double merchantDeliverySubsidy) {
        this.merchantDeliverySubsidy = merchantDeliverySubsidy;
    }



    public String getDeliverTime() {
        return deliverTime;
    }



    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }



    public String getDeliveryTypeCode() {
        return deliveryTypeCode;
    }



    public void setDeliveryTypeCode(String deliveryTypeCode) {
        this.deliveryTypeCode = deliveryTypeCode;
    }



    public Integer getPickType() {
        return pickType;
    }



    public void setPickType(Integer pickType) {
        this.pickType = pickType;
    }



    /**
     * Returns the Integer code unchanged. Despite the is prefix this is not a Boolean, so callers
     * compare it with a number and must handle null.
     */
    public Integer getIsThirdDeliver() {
        return isThirdDeliver;
    }



    public void setIsThirdDeliver(Integer isThirdDeliver) {
        this.isThirdDeliver = isThirdDeliver;
    }



    public String getTaxpayerId() {
        return taxpayerId;
    }



    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }



    /**
     * Boolean getters here use the get prefix rather than is, and the result may be null.
     */
    public Boolean getHasInvoiced() {
        return hasInvoiced;
    }



    public void setHasInvoiced(Boolean hasInvoiced) {
        this.hasInvoiced = hasInvoiced;
    }



    public String getShopId() {
        return shopId;
    }



    public void setShopId(String shopId) {
        this.shopId = shopId;
    }



    public String getErpShopId() {
        return erpShopId;
    }



    public void setErpShopId(String erpShopId) {
        this.erpShopId = erpShopId;
    }



    public String getShopName() {
        return shopName;
    }



    public void setShopName(String shopName) {
        this.shopName = shopName;
    }



    /**
     * daySn can be null, and no range or uniqueness is enforced here.
     */
    public Integer getDaySn() {
        return daySn;
    }



    public void setDaySn(Integer daySn) {
        this.daySn = daySn;
    }



    public String getUserId() {
        return userId;
    }



    public void setUserId(String userId) {
        this.userId = userId;
    }



    /**
     * totalPrice and originalPrice are independent fields. Setting one never adjusts the other,
     * and nothing here keeps totalPrice at or below originalPrice.
     */
    public Double getTotalPrice() {
        return totalPrice;
    }



    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }



    public Double getOriginalPrice() {
        return originalPrice;
    }



    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }



    public Boolean getBook() {
        return book;
    }



    public void setBook(Boolean book) {
        this.book = book;
    }



    public Boolean getOnlinePaid() {
        return onlinePaid;
    }



    public void setOnlinePaid(Boolean onlinePaid) {
        this.onlinePaid = onlinePaid;
    }



    public Boolean getIsBaiduWaimai() {
        return isBaiduWaimai;
    }



    public void setIsBaiduWaimai(Boolean isBaiduWaimai) {
        this.isBaiduWaimai = isBaiduWaimai;
    }



    public String getOrderState() {
        return orderState;
    }



    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }



    public String getOriginalState() {
        return originalState;
    }



    public void setOriginalState(String originalState) {
        this.originalState = originalState;
    }



    public String getRefundState() {
        return refundState;
    }



    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }



    public String getOriginalRefundState() {
        return originalRefundState;
    }



    public void setOriginalRefundState(String originalRefundState) {
        this.originalRefundState = originalRefundState;
    }



    public Double getVipDeliveryFeeDiscount() {
        return vipDeliveryFeeDiscount;
    }



    public void setVipDeliveryFeeDiscount(Double vipDeliveryFeeDiscount) {
        this.vipDeliveryFeeDiscount = vipDeliveryFeeDiscount;
    }



    public Boolean getDowngraded() {
        return downgraded;
    }



    public void setDowngraded(Boolean downgraded) {
        this.downgraded = downgraded;
    }



    public Double getIncome() {
        return income;
    }



    public void setIncome(Double income) {
        this.income = income;
    }



    /**
     * serviceFee is never recomputed from serviceRate. For example, setting serviceRate to 0.2
     * leaves a previously stored serviceFee of 3.0 as it was, so a caller changing one must update
     * the other itself.
     */
    public Double getServiceRate() {
        return serviceRate;
    }



    public void setServiceRate(Double serviceRate) {
        this.serviceRate = serviceRate;
    }



    public Double getServiceFee() {
        return serviceFee;
    }



    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }



    public Double getPackageFee() {
        return packageFee;
    }



    public void setPackageFee(Double packageFee) {
        this.packageFee = packageFee;
    }



    public Double getActivityTotal() {
        return activityTotal;
    }



    public void setActivityTotal(Double activityTotal) {
        this.activityTotal = activityTotal;
    }



    /**
     * No method checks that platformPart and shopPart add up to activityTotal. A caller that needs
     * that relation must keep it whenever it sets any of the three.
     */
    public Double getPlatformPart() {
        return platformPart;
    }



    public void setPlatformPart(Double platformPart) {
        this.platformPart = platformPart;
    }



    public Double getShopPart() {
        return shopPart;
    }



    /**
     * Like every other setter, this just stores the reference, so passing null clears the value.
     */
    public void setShopPart(Double shopPart) {
        this.shopPart = shopPart;
    }
}
