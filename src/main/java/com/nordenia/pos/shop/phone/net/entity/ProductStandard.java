/*
 * Describes one standard of a product as a mutable bean: its own id, the product id, a name, a
 * relation factor, a retail price and six optional prices. Accessors only read and write fields,
 * and nothing here chooses between the prices.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class ProductStandard {

        /**
         * BuyingPrice and the five MemberPrice fields are Double wrappers and stay null when
         * absent, unlike RetailPrice, which reads 0.0. Assigning a null one to a double, as in
         * double p = getMemberPrice(), throws NullPointerException.
         */
        private Double BuyingPrice;
        /**
         * IsHide is exposed as isHide and setHide, so bean tools that derive property names from
         * accessors see it as hide.
         */
        private boolean IsHide;
        /**
         * Id and ProductId are primitive longs, so an unset id reads as 0 and cannot be told apart
         * from a real 0.
         */
        private long Id;
        private long ProductId;
        private String StandardName;
        /**
         * StandardRelation is a plain double with no range check here; it reads 0.0 when unset.
         */
        private double StandardRelation;
        private double RetailPrice;
        private Double MemberPrice;
        private Double MemberPrice2;
        private Double MemberPrice3;
        private Double MemberPrice4;
        private Double MemberPrice5;

        public Double getBuyingPrice() {
            return BuyingPrice;
        }

        public void setBuyingPrice(Double buyingPrice) {
            BuyingPrice = buyingPrice;
        }

        public Double getMemberPrice2() {
            return MemberPrice2;
        }

        public void setMemberPrice2(Double memberPrice2) {
            MemberPrice2 = memberPrice2;
        }

        public Double getMemberPrice3() {
            return MemberPrice3;
        }

        public void setMemberPrice3(Double memberPrice3) {
            MemberPrice3 = memberPrice3;
        }

        public Double getMemberPrice4() {
            return MemberPrice4;
        }

        public void setMemberPrice4(Double memberPrice4) {
            MemberPrice4 = memberPrice4;
        }

        public Double getMemberPrice5() {
            return MemberPrice5;
        }

        public void setMemberPrice5(Double memberPrice5) {
            MemberPrice5 = memberPrice5;
        }

        public boolean isHide() {
            return IsHide;
        }

        public void setHide(boolean hide) {
            IsHide = hide;
        }

        public long getId() {
            return Id;
        }

        public void setId(long id) {
            Id = id;
        }

        public long getProductId() {
            return ProductId;
        }

        public void setProductId(long productId) {
            ProductId = productId;
        }

        public String getStandardName() {
            return StandardName;
        }

        public void setStandardName(String standardName) {
            StandardName = standardName;
        }

        public double getStandardRelation() {
            return StandardRelation;
        }

        public void setStandardRelation(double standardRelation) {
            StandardRelation = standardRelation;
        }

        public double getRetailPrice() {
            return RetailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            RetailPrice = retailPrice;
        }

        public Double getMemberPrice() {
            return MemberPrice;
        }

        public void setMemberPrice(Double memberPrice) {
            MemberPrice = memberPrice;
        }
}
