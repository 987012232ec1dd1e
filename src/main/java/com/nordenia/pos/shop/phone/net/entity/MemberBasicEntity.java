/*
 * Holds a lighter member summary than Member: id, name, phone, card number and gender, with the
 * joining store and card type flattened into ids and names instead of nested objects. It does not
 * implement Serializable, and each accessor only reads or assigns one field.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class MemberBasicEntity {

    private Long Id;

    private String PersonName;

    public Long getJoinStoreId() {
        return JoinStoreId;
    }

    public void setJoinStoreId(Long joinStoreId) {
        JoinStoreId = joinStoreId;
    }

    public String getJoinStoreName() {
        return JoinStoreName;
    }

    public void setJoinStoreName(String joinStoreName) {
        JoinStoreName = joinStoreName;
    }

    public Long getMemberCardTypeId() {
        return MemberCardTypeId;
    }

    public void setMemberCardTypeId(Long memberCardTypeId) {
        MemberCardTypeId = memberCardTypeId;
    }

    public String getMemberCardTypeName() {
        return MemberCardTypeName;
    }

    public void setMemberCardTypeName(String memberCardTypeName) {
        MemberCardTypeName = memberCardTypeName;
    }

    private Long JoinStoreId;

    private String JoinStoreName;
    /**
     * MemberCardTypeId and MemberCardTypeName are stored side by side and never checked against
     * each other, and the same holds for JoinStoreId and JoinStoreName.
     */
    private Long MemberCardTypeId;
    private String MemberCardTypeName;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getPersonPhone() {
        return PersonPhone;
    }

    public void setPersonPhone(String personPhone) {
        PersonPhone = personPhone;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    private String PersonPhone;
    private String CardNumber;

    /**
     * Gender is a primitive int, so an unset entity reads 0. The boxed Id, JoinStoreId and
     * MemberCardTypeId read null until set.
     */
    private int Gender;

}
