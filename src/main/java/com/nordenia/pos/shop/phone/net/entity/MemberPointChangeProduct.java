/*
 * Holds one product offered against points or a stored-value amount, with its ids, codes, names,
 * category, brand, prices, count and eight product flags, and lets it be passed between Android
 * components as a Parcelable. writeToParcel flattens every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two have to
 * change together. Nullable Long ids travel behind a presence byte, while primitives and strings
 * are written directly.
 */
package com.nordenia.pos.shop.phone.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员积分兑换商品
 */

public class MemberPointChangeProduct implements Parcelable
{
    public double getConsumeAmount()
    {
        return ConsumeAmount;
    }

    public void setConsumeAmount(double consumeAmount)
    {
        ConsumeAmount = consumeAmount;
    }

    public double getCount()
    {
        return count;
    }

    public double getStandardRelation()
    {
        return StandardRelation;
    }

    public void setStandardRelation(double standardRelation)
    {
        StandardRelation = standardRelation;
    }

    public void setCount(double count)
    {
        this.count = count;
    }

    /**
     * 成员变量
     */
    private Long Id;

    private Long ProjectId;

    private Long ProductId;
    private String ProductCode;
    private String ProductName;
    private String Spec;
    private Long ProductStandardId;
    private double StandardRelation;
    private String ProductStandardName;
    /**
     * ConsumeIntegral, RetailPrice and ConsumeAmount are independent doubles; nothing here derives
     * one from another or scales them by count.
     */
    private double ConsumeIntegral;//所需积分
    private double RetailPrice;//零售价，该商品对应规格的零售价
    private double ConsumeAmount;//所需储值
    private String ProjectName;
    /**
     * A primitive int, unlike the nullable Integer of the same name in the counter card's product
     * bean, so here it reads 0 when unset.
     */
    private int ProductAttribute;//商品属性
    private Long ProductCategoryId;
    private String ProductCategoryName;//商品类别名称
    private String ProductCategoryCode;
    private Long BrandId;
    private double count;
    private boolean IsJoinMemberDiscount;

    private boolean IsJoinProject;

    private boolean IsAllowDiscount;

    private boolean IsAllowGive;

    private boolean IsAllowBargain;

    private boolean IsAllowLabelPrint;

    private boolean IsPoint;

    private boolean IsDoublePoint;

    /**
     * The only constructor declared; it reads fields in exactly the order writeToParcel writes
     * them, and because a Parcel carries no field names, one mismatch shifts every later read.
     */
    protected MemberPointChangeProduct(Parcel in)
    {
        // Each nullable Long is preceded by a marker byte: 0 means null with no long after it, and
        // any other value means a long follows. For example an Id of 42 arrives as byte 1 then
        // long 42, while a null Id is a single 0 byte.
        if (in.readByte() == 0)
        {
            Id = null;
        }
        else
        {
            Id = in.readLong();
        }
        if (in.readByte() == 0)
        {
            ProjectId = null;
        }
        else
        {
            ProjectId = in.readLong();
        }
        if (in.readByte() == 0)
        {
            ProductId = null;
        }
        else
        {
            ProductId = in.readLong();
        }
        // Strings need no marker byte because readString returns null for a string that was
        // written as null.
        ProductCode = in.readString();
        ProductName = in.readString();
        Spec = in.readString();
        if (in.readByte() == 0)
        {
            ProductStandardId = null;
        }
        else
        {
            ProductStandardId = in.readLong();
        }
        // Primitive doubles and the int are read unconditionally, matching writeToParcel, which
        // has no null case for them.
        StandardRelation = in.readDouble();
        ProductStandardName = in.readString();
        ConsumeIntegral = in.readDouble();
        RetailPrice = in.readDouble();
        ConsumeAmount = in.readDouble();
        ProjectName = in.readString();
        ProductAttribute = in.readInt();
        if (in.readByte() == 0)
        {
            ProductCategoryId = null;
        }
        else
        {
            ProductCategoryId = in.readLong();
        }
        ProductCategoryName = in.readString();
        ProductCategoryCode = in.readString();
        if (in.readByte() == 0)
        {
            BrandId = null;
        }
        else
        {
            BrandId = in.readLong();
        }
        // The eight flags follow in the order writeToParcel uses, each as a byte where any
        // non-zero value gives true.
        IsJoinMemberDiscount = in.readByte() != 0;
        IsJoinProject = in.readByte() != 0;
        IsAllowDiscount = in.readByte() != 0;
        IsAllowGive = in.readByte() != 0;
        IsAllowBargain = in.readByte() != 0;
        IsAllowLabelPrint = in.readByte() != 0;
        IsPoint = in.readByte() != 0;
        IsDoublePoint = in.readByte() != 0;
        // Read last, so count has to stay last in writeToParcel as well.
        count = in.readDouble();
    }

    /**
     * Writes a presence byte before each nullable Long and writes the long only when it is
     * present, so the reader knows whether to consume a long next.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        if (Id == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(Id);
        }
        if (ProjectId == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(ProjectId);
        }
        if (ProductId == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(ProductId);
        }
        dest.writeString(ProductCode);
        dest.writeString(ProductName);
        dest.writeString(Spec);
        if (ProductStandardId == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(ProductStandardId);
        }
        dest.writeDouble(StandardRelation);
        dest.writeString(ProductStandardName);
        dest.writeDouble(ConsumeIntegral);
        dest.writeDouble(RetailPrice);
        dest.writeDouble(ConsumeAmount);
        dest.writeString(ProjectName);
        dest.writeInt(ProductAttribute);
        if (ProductCategoryId == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(ProductCategoryId);
        }
        dest.writeString(ProductCategoryName);
        dest.writeString(ProductCategoryCode);
        if (BrandId == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeLong(BrandId);
        }
        // Each flag becomes byte 1 or 0; the reader treats any non-zero byte as true, so these two
        // values are all it needs.
        dest.writeByte((byte) (IsJoinMemberDiscount ? 1 : 0));
        dest.writeByte((byte) (IsJoinProject ? 1 : 0));
        dest.writeByte((byte) (IsAllowDiscount ? 1 : 0));
        dest.writeByte((byte) (IsAllowGive ? 1 : 0));
        dest.writeByte((byte) (IsAllowBargain ? 1 : 0));
        dest.writeByte((byte) (IsAllowLabelPrint ? 1 : 0));
        dest.writeByte((byte) (IsPoint ? 1 : 0));
        dest.writeByte((byte) (IsDoublePoint ? 1 : 0));
        dest.writeDouble(count);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * hands the parcel to the protected constructor, and newArray allocates an array of the given
     * size whose slots start as null.
     */
    public static final Creator<MemberPointChangeProduct> CREATOR = new Creator<MemberPointChangeProduct>()
    {
        @Override
        public MemberPointChangeProduct createFromParcel(Parcel in)
        {
            return new MemberPointChangeProduct(in);
        }

        @Override
        public MemberPointChangeProduct[] newArray(int size)
        {
            return new MemberPointChangeProduct[size];
        }
    };

    /**
     * Id and the other Long ids are boxed and may be null; the marker byte in writeToParcel lets a
     * null id come back as null after a round trip.
     */
    public Long getId()
    {
        return Id;
    }

    public void setId(Long id)
    {
        Id = id;
    }

    public Long getProjectId()
    {
        return ProjectId;
    }

    public void setProjectId(Long projectId)
    {
        ProjectId = projectId;
    }

    public Long getProductId()
    {
        return ProductId;
    }

    public void setProductId(Long productId)
    {
        ProductId = productId;
    }

    public String getProductCode()
    {
        return ProductCode;
    }

    public void setProductCode(String productCode)
    {
        ProductCode = productCode;
    }

    public String getProductName()
    {
        return ProductName;
    }

    public void setProductName(String productName)
    {
        ProductName = productName;
    }

    public String getSpec()
    {
        return Spec;
    }

    public void setSpec(String spec)
    {
        Spec = spec;
    }

    public Long getProductStandardId()
    {
        return ProductStandardId;
    }

    public void setProductStandardId(Long productStandardId)
    {
        ProductStandardId = productStandardId;
    }

    public String getProductStandardName()
    {
        return ProductStandardName;
    }

    public void setProductStandardName(String productStandardName)
    {
        ProductStandardName = productStandardName;
    }

    public double getConsumeIntegral()
    {
        return ConsumeIntegral;
    }

    public void setConsumeIntegral(double consumeIntegral)
    {
        ConsumeIntegral = consumeIntegral;
    }

    public double getRetailPrice()
    {
        return RetailPrice;
    }

    public void setRetailPrice(double retailPrice)
    {
        RetailPrice = retailPrice;
    }

    public String getProjectName()
    {
        return ProjectName;
    }

    public void setProjectName(String projectName)
    {
        ProjectName = projectName;
    }

    public int getProductAttribute()
    {
        return ProductAttribute;
    }

    public void setProductAttribute(int productAttribute)
    {
        ProductAttribute = productAttribute;
    }

    public Long getProductCategoryId()
    {
        return ProductCategoryId;
    }

    public void setProductCategoryId(Long productCategoryId)
    {
        ProductCategoryId = productCategoryId;
    }

    public String getProductCategoryName()
    {
        return ProductCategoryName;
    }

    public void setProductCategoryName(String productCategoryName)
    {
        ProductCategoryName = productCategoryName;
    }

    public String getProductCategoryCode()
    {
        return ProductCategoryCode;
    }

    public void setProductCategoryCode(String productCategoryCode)
    {
        ProductCategoryCode = productCategoryCode;
    }

    public Long getBrandId()
    {
        return BrandId;
    }

    public void setBrandId(Long brandId)
    {
        BrandId = brandId;
    }

    /**
     * Flag accessors here return primitive booleans, so an unset flag reads false and never null;
     * their names drop the Is prefix of the fields.
     */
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

    public boolean isAllowLabelPrint() {
        return IsAllowLabelPrint;
    }

    public void setAllowLabelPrint(boolean allowLabelPrint) {
        IsAllowLabelPrint = allowLabelPrint;
    }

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
}
