/*
 * Describes a member goods-deposit bill: a header with bill number, type, device binding, member,
 * shift key, creator and remark, plus a list of detail rows, one per product line. The header has
 * three lowercase fields (userName, memberUserName, memberCardNo) and each row has three
 * (productName, standardName, leftDepositQty); these carry names and quantities alongside the ids.
 * Nothing here fills one field from another. BillNumber, CreatorUserId, CreationTime and Remark
 * appear on both header and rows, and nothing copies them between the two. Most ids and counts are
 * boxed, so an unset value is null rather than 0.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.util.List;

public class MemberSaveGoodsEntity {
    private String BillNumber;
    /**
     * Boxed Integer code; this class defines no allowed values and accepts any, including null.
     */
    private Integer ClientDepositBillType;
    private Long ClientPosBindId;
    private Long MemberUserId;
    /**
     * Plain string stored as given; this class checks neither its format nor its presence.
     */
    private String ClientShiftKey;
    /**
     * Kept as a String, so no date parsing or time-zone handling happens here; callers supply the
     * text form.
     */
    private String CreationTime;
    private Long CreatorUserId;
    private String Remark;

    /**
     * Null until set. Each element's own BillNumber and RowIndex are independent of this header
     * and of the element's list position.
     */
    private List<ClientDepositBillDetailListBean> ClientDepositBillDetailList;

    /**
     * Its lowercase spelling sets it apart from the capitalised fields above. It holds text only
     * and is not linked to CreatorUserId.
     */
    private String userName;
    private String memberUserName;
    /**
     * Stored alongside MemberUserId with no check that the two refer to the same member.
     */
    private String memberCardNo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public void setMemberUserName(String memberUserName) {
        this.memberUserName = memberUserName;
    }

    public String getMemberCardNo() {
        return memberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }

    public String getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(String BillNumber) {
        this.BillNumber = BillNumber;
    }

    public Integer getClientDepositBillType() {
        return ClientDepositBillType;
    }

    public void setClientDepositBillType(Integer ClientDepositBillType) {
        this.ClientDepositBillType = ClientDepositBillType;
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

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public List<ClientDepositBillDetailListBean> getClientDepositBillDetailList() {
        return ClientDepositBillDetailList;
    }

    public void setClientDepositBillDetailList(List<ClientDepositBillDetailListBean> ClientDepositBillDetailList) {
        this.ClientDepositBillDetailList = ClientDepositBillDetailList;
    }

    /**
     * One product line of the deposit bill. Ids and Qty are boxed and start null, while
     * leftDepositQty is a primitive double that starts at 0.0.
     */
    public static class ClientDepositBillDetailListBean {
        private String BillNumber;
        /**
         * Not derived from the row's position in ClientDepositBillDetailList; the caller sets it
         * for each row.
         */
        private Integer RowIndex;
        private String OrderDetailId;
        /**
         * Separate from CreationTime; both are strings stored as given, with no ordering check
         * between them.
         */
        private String ServerCreationTime;
        private Long ProductStandardId;
        private Long ProductId;
        private Integer ProductAttribute;
        private Long CreatorUserId;
        private String CreationTime;
        private Long BusinessManId;
        private Long StoreId;
        /**
         * Boxed Double, so reading it into a double throws NullPointerException when unset;
         * leftDepositQty, by contrast, reads 0.0 when unset.
         */
        private Double Qty;
        private String Remark;
        private String BarCode;
        /**
         * Nullable Long; null simply means no value was set.
         */
        private Long FromClientBillMasterId;

        private String productName;
        private String standardName;
        /**
         * Primitive, so it cannot express an unknown value: an unset row reports 0.0, the same as
         * a row explicitly set to zero.
         */
        private double leftDepositQty;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public double getLeftDepositQty() {
            return leftDepositQty;
        }

        public void setLeftDepositQty(double leftDepositQty) {
            this.leftDepositQty = leftDepositQty;
        }

        public String getBillNumber() {
            return BillNumber;
        }

        public void setBillNumber(String BillNumber) {
            this.BillNumber = BillNumber;
        }

        public Integer getRowIndex() {
            return RowIndex;
        }

        public void setRowIndex(Integer RowIndex) {
            this.RowIndex = RowIndex;
        }

        public String getOrderDetailId() {
            return OrderDetailId;
        }

        public void setOrderDetailId(String OrderDetailId) {
            this.OrderDetailId = OrderDetailId;
        }

        public String getServerCreationTime() {
            return ServerCreationTime;
        }

        public void setServerCreationTime(String ServerCreationTime) {
            this.ServerCreationTime = ServerCreationTime;
        }

        public Long getProductStandardId() {
            return ProductStandardId;
        }

        public void setProductStandardId(Long ProductStandardId) {
            this.ProductStandardId = ProductStandardId;
        }

        public Long getProductId() {
            return ProductId;
        }

        public void setProductId(Long ProductId) {
            this.ProductId = ProductId;
        }

        public Integer getProductAttribute() {
            return ProductAttribute;
        }

        public void setProductAttribute(Integer ProductAttribute) {
            this.ProductAttribute = ProductAttribute;
        }

        public Long getCreatorUserId() {
            return CreatorUserId;
        }

        public void setCreatorUserId(Long CreatorUserId) {
            this.CreatorUserId = CreatorUserId;
        }

        public String getCreationTime() {
            return CreationTime;
        }

        public void setCreationTime(String CreationTime) {
            this.CreationTime = CreationTime;
        }

        public Long getBusinessManId() {
            return BusinessManId;
        }

        public void setBusinessManId(Long BusinessManId) {
            this.BusinessManId = BusinessManId;
        }

        public Long getStoreId() {
            return StoreId;
        }

        public void setStoreId(Long StoreId) {
            this.StoreId = StoreId;
        }

        public Double getQty() {
            return Qty;
        }

        public void setQty(Double Qty) {
            this.Qty = Qty;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String BarCode) {
            this.BarCode = BarCode;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public Long getFromClientBillMasterId() {
            return FromClientBillMasterId;
        }

        public void setFromClientBillMasterId(Long FromClientBillMasterId) {
            this.FromClientBillMasterId = FromClientBillMasterId;
        }
    }
}
