/*
 * Holds the data of one product line as a mutable record: ids, names and codes, three quantities,
 * five VIP prices and other prices, three totals, a coupon promotion total, and boolean flags and
 * int codes. Values go in through the all-argument constructor, or through the no-argument
 * constructor followed by setters, and come out through getters. No method reads one field to
 * derive another, so any agreement between prices, quantities and totals is up to the code that
 * sets them. clone returns a field-by-field copy, and Serializable lets an instance be written and
 * read back whole.
 */
package com.nordenia.pos.shop.phone.db.entity;

import java.io.Serializable;

/**
 * Cloneable is what lets Object.clone inside clone() succeed. Serializable works for the whole
 * object because every field is a primitive, a Long or a String.
 */
public class DbScProduct  implements Cloneable, Serializable {
    /**
     * A fixed serial version keeps previously serialized instances readable after edits that would
     * otherwise change the computed value. Changing this number makes older serialized data fail
     * with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;
    /**
     * This and the other Long ids stay null after the no-argument constructor until a setter fills
     * them, so a caller that unboxes one to long gets a NullPointerException. ProjectId is the
     * exception: it is a primitive and reads 0 when unset.
     */
    private Long Id;
    private Long ScBillId;
    private String ProductGuid;
    private String OriginalProductGuid;
    private Long ProductId;
    private Long StandardId;
    private String remark;
    private String ProductName;
    private String ProductCode;
    private String StandardName;
    private Long CategoryId;
    private String CategoryName;
    private String BillNumber;
    private Long BusinessManId;
    private String BusinessManName;
    /**
     * Qty, BackQty and MaxQty are stored independently and nothing here relates them; for example,
     * setQty(3) on a line whose MaxQty is 2 is accepted as is.
     */
    private double Qty;
    private double BackQty;
    private double MaxQty;
    private boolean IsGift;
    private int PreferType;
    /**
     * VipPrice through VipPrice5 are five separate slots with their own accessors; nothing in this
     * class chooses among them.
     */
    private double VipPrice;
    private double VipPrice2;
    private double VipPrice3;
    private double VipPrice4;
    private double VipPrice5;
    private double ServerPrice;
    private double OriginalPrice;
    private double FinalPrice;
    /**
     * The totals are not computed from the prices or Qty in this class. On a line with FinalPrice
     * 5 and FinalTotal 5, setQty(2) leaves FinalTotal at 5 until setFinalTotal(10) is called.
     */
    private double OriginalTotal;
    private double DiscountTotal;
    private double FinalTotal;
    private double couponPromotionTotal;
    /**
     * Because this is a primitive long, an unset value reads 0 rather than null, so getProjectId
     * cannot tell "absent" apart from 0.
     */
    private long ProjectId;
    private boolean IsChangedOriginalPrice;//手工修改原价
    private int ProductType;
    private int ProductAttribute;//商品属性
    private boolean IsJoinMemberDiscount;
    private boolean IsJoinProject;//是否参与打折设定
    private boolean IsAllowDiscount;//是否打折
    private boolean IsAllowGive;//是否可赠送
    private boolean IsAllowBargain;//是否可议价
    private boolean IsAllowLabelPrint;
    private Long BrandId;
    private boolean IsPoint;
    private boolean IsDoublePoint;

    private boolean IsAllowPointDeduction;



    private boolean is18WeightProduct;
    private String Spec; //规格
    private String Model;
    private String SerialNumber;

    private double ConsumeAmount;//消费额
    private double ConsumeIntegral;//消费积分

    /**
     * Arguments are positional and are assigned in declaration order. Many neighbours share a
     * type, such as qty/backQty/maxQty, the five VIP prices, the run of price and total doubles,
     * and the boolean flags. A swapped pair therefore compiles and silently lands in the wrong
     * fields. Adding a field to this constructor changes its signature, and every caller must then
     * pass the new argument in the same position.
     */
    public DbScProduct(Long id, Long scBillId, String productGuid, String originalProductGuid, Long productId, Long standardId, String remark, String productName, String productCode, String standardName, Long categoryId, String categoryName, String billNumber, Long businessManId, String businessManName, double qty, double backQty, double maxQty, boolean isGift, int preferType, double vipPrice, double vipPrice2, double vipPrice3, double vipPrice4, double vipPrice5, double serverPrice, double originalPrice, double finalPrice, double originalTotal, double discountTotal, double finalTotal, double couponPromotionTotal, long projectId, boolean isChangedOriginalPrice, int productType, int productAttribute, boolean isJoinMemberDiscount, boolean isJoinProject, boolean isAllowDiscount, boolean isAllowGive, boolean isAllowBargain, boolean isAllowLabelPrint, Long brandId, boolean isPoint, boolean isDoublePoint, boolean isAllowPointDeduction, boolean is18WeightProduct, String spec, String model, String serialNumber,double consumeAmount,double consumeIntegral) {
        Id = id;
        ScBillId = scBillId;
        ProductGuid = productGuid;
        OriginalProductGuid = originalProductGuid;
        ProductId = productId;
        StandardId = standardId;
        // The parameter here has the same name as the field remark, so without this. the line
        // would assign the parameter to itself and leave the field null. The same holds for
        // couponPromotionTotal and is18WeightProduct. The capitalised fields differ from their
        // parameters by case and need no qualifier.
        this.remark = remark;
        ProductName = productName;
        ProductCode = productCode;
        StandardName = standardName;
        CategoryId = categoryId;
        CategoryName = categoryName;
        BillNumber = billNumber;
        BusinessManId = businessManId;
        BusinessManName = businessManName;
        Qty = qty;
        BackQty = backQty;
        MaxQty = maxQty;
        IsGift = isGift;
        PreferType = preferType;
        VipPrice = vipPrice;
        VipPrice2 = vipPrice2;
        VipPrice3 = vipPrice3;
        VipPrice4 = vipPrice4;
        VipPrice5 = vipPrice5;
        ServerPrice = serverPrice;
        OriginalPrice = originalPrice;
        FinalPrice = finalPrice;
        OriginalTotal = originalTotal;
        DiscountTotal = discountTotal;
        FinalTotal = finalTotal;
        this.couponPromotionTotal = couponPromotionTotal;
        ProjectId = projectId;
        IsChangedOriginalPrice = isChangedOriginalPrice;
        ProductType = productType;
        ProductAttribute = productAttribute;
        IsJoinMemberDiscount = isJoinMemberDiscount;
        IsJoinProject = isJoinProject;
        IsAllowDiscount = isAllowDiscount;
        IsAllowGive = isAllowGive;
        IsAllowBargain = isAllowBargain;
        IsAllowLabelPrint = isAllowLabelPrint;
        BrandId = brandId;
        IsPoint = isPoint;
        IsDoublePoint = isDoublePoint;
        IsAllowPointDeduction=isAllowPointDeduction;
        this.is18WeightProduct = is18WeightProduct;
        Spec = spec;
        Model=model;
        SerialNumber=serialNumber;
        ConsumeAmount=consumeAmount;
        ConsumeIntegral=consumeIntegral;
    }

    /**
     * Leaves Long and String fields null, doubles at 0.0, ints at 0 and booleans false until
     * setters are called.
     */
    public DbScProduct() {
    }

    /**
     * super.clone copies each field value into a new instance. The fields are primitives or
     * immutable Long and String values, so calling setters on the copy never changes the original.
     * The return type is narrowed so callers need no cast.
     */
    @Override
    public DbScProduct clone(){
        try {
            DbScProduct clone = (DbScProduct)super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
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

    public Long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Long categoryId) {
        CategoryId = categoryId;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String billNumber) {
        BillNumber = billNumber;
    }

    public double getQty() {
        return Qty;
    }

    public void setQty(double qty) {
        Qty = qty;
    }

    public double getBackQty() {
        return BackQty;
    }

    public void setBackQty(double backQty) {
        BackQty = backQty;
    }

    /**
     * Boolean accessors here use the getIsX/setIsX pattern rather than isX. JavaBeans-style
     * introspection therefore reports a property named isGift, matching setIsGift.
     */
    public boolean getIsGift() {
        return IsGift;
    }

    public void setIsGift(boolean isGift) {
        IsGift = isGift;
    }

    public int getPreferType() {
        return PreferType;
    }

    public void setPreferType(int preferType) {
        PreferType = preferType;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
    }

    public double getServerPrice() {
        return ServerPrice;
    }

    public void setServerPrice(double serverPrice) {
        ServerPrice = serverPrice;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    /**
     * Setting the original price does not touch IsChangedOriginalPrice. After
     * setOriginalPrice(9.9), getIsChangedOriginalPrice still returns its previous value until
     * setIsChangedOriginalPrice is called.
     */
    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
    }

    public double getFinalPrice() {
        return FinalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        FinalPrice = finalPrice;
    }

    public double getOriginalTotal() {
        return OriginalTotal;
    }

    public void setOriginalTotal(double originalTotal) {
        OriginalTotal = originalTotal;
    }

    public double getDiscountTotal() {
        return DiscountTotal;
    }

    public void setDiscountTotal(double discountTotal) {
        DiscountTotal = discountTotal;
    }

    public double getFinalTotal() {
        return FinalTotal;
    }

    public void setFinalTotal(double finalTotal) {
        FinalTotal = finalTotal;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public void setBusinessManId(Long businessManId) {
        BusinessManId = businessManId;
    }

    public void setProductId(Long productId) {
        ProductId = productId;
    }

    public void setStandardId(Long standardId) {
        StandardId = standardId;
    }

    public Long getId() {
        return Id;
    }

    public Long getProductId() {
        return ProductId;
    }

    public Long getStandardId() {
        return StandardId;
    }

    public Long getBusinessManId() {
        return BusinessManId;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(long projectId) {
        ProjectId = projectId;
    }

    public String getProductGuid() {
        return ProductGuid;
    }

    public void setProductGuid(String productGuid) {
        ProductGuid = productGuid;
    }

    public String getOriginalProductGuid() {
        return OriginalProductGuid;
    }

    public void setOriginalProductGuid(String originalProductGuid) {
        OriginalProductGuid = originalProductGuid;
    }

    public double getMaxQty() {
        return MaxQty;
    }

    public void setMaxQty(double maxQty) {
        MaxQty = maxQty;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getBusinessManName() {
        return BusinessManName;
    }

    public void setBusinessManName(String businessManName) {
        BusinessManName = businessManName;
    }

    public boolean getIsChangedOriginalPrice() {
        return IsChangedOriginalPrice;
    }

    public void setIsChangedOriginalPrice(boolean isChangedOriginalPrice) {
        IsChangedOriginalPrice = isChangedOriginalPrice;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setProductType(int productType) {
        ProductType = productType;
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

    public Long getBrandId() {
        return BrandId;
    }

    public void setBrandId(Long brandId) {
        BrandId = brandId;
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

    public int getProductAttribute() {
        return ProductAttribute;
    }

    public void setProductAttribute(int productAttribute) {
        ProductAttribute = productAttribute;
    }

    /**
     * couponPromotionTotal is separate from DiscountTotal and FinalTotal, and setting it changes
     * neither of them.
     */
    public double getCouponPromotionTotal() {
        return couponPromotionTotal;
    }

    public void setCouponPromotionTotal(double couponPromotionTotal) {
        this.couponPromotionTotal = couponPromotionTotal;
    }

    public boolean getIsAllowLabelPrint() {
        return IsAllowLabelPrint;
    }

    public void setIsAllowLabelPrint(boolean isAllowLabelPrint) {
        IsAllowLabelPrint = isAllowLabelPrint;
    }

    public Long getScBillId() {
        return ScBillId;
    }

    public void setScBillId(Long scBillId) {
        ScBillId = scBillId;
    }

    public boolean getIs18WeightProduct() {
        return is18WeightProduct;
    }

    public void setIs18WeightProduct(boolean is18WeightProduct) {
        this.is18WeightProduct = is18WeightProduct;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String spec) {
        Spec = spec;
    }

    public double getVipPrice2() {
        return VipPrice2;
    }

    public void setVipPrice2(double vipPrice2) {
        VipPrice2 = vipPrice2;
    }

    public double getVipPrice3() {
        return VipPrice3;
    }

    public void setVipPrice3(double vipPrice3) {
        VipPrice3 = vipPrice3;
    }

    public double getVipPrice4() {
        return VipPrice4;
    }

    public void setVipPrice4(double vipPrice4) {
        VipPrice4 = vipPrice4;
    }

    public double getVipPrice5() {
        return VipPrice5;
    }

    public void setVipPrice5(double vipPrice5) {
        VipPrice5 = vipPrice5;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public boolean getIsAllowPointDeduction() {
        return IsAllowPointDeduction;
    }

    public void setIsAllowPointDeduction(boolean isAllowPointDeduction) {
        IsAllowPointDeduction = isAllowPointDeduction;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    /**
     * ConsumeAmount and ConsumeIntegral are stored as given and are not derived from FinalTotal or
     * Qty in this class.
     */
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
}
