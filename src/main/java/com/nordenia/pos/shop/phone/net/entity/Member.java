/*
 * Member holds one customer record as a plain mutable object, with static nested types for the
 * member account, its card type and level, and per-project usage counts. Each accessor only reads
 * or assigns one field, so no method here derives a value, checks a range or keeps one field in
 * step with another. The outer class and its three Serializable nested types can be written by
 * Java serialization together, because a static nested class holds no reference to an enclosing
 * Member. Boxed fields may be null while primitive ones default to zero or false, and that
 * difference decides how callers must read each value.
 */
package com.nordenia.pos.shop.phone.net.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing, renaming or retyping any field here or in a nested Serializable class changes
 * that value, and bytes written before the change will no longer read back.
 */
public class Member implements Serializable {
    /**
     * The three custom property slots are independent strings with no meaning fixed in this class.
     * Each getter returns what its setter last stored, or null if the setter was never called.
     */
    private String CustomProperty1;
    private String CustomProperty2;
    private String CustomProperty3;
    /**
     * Id is a boxed Long and is null until set. Two ids should be compared with equals, because ==
     * compares Long objects by reference.
     */
    private Long Id;
    private String PersonName;
    private String PersonPhone;
    /**
     * Gender is a primitive int, so a member whose gender was never set reads 0. The codes this
     * field holds are not defined in this class.
     */
    private int Gender;
    private String Address;
    private String City;
    private String Province;
    /**
     * Birthday, Province, City and Address are stored as plain text and never parsed or checked
     * here, so their format is whatever the setter received.
     */
    private String Birthday;
    private String Remark;
    private String IdNumber;

    /**
     * IsMemberUser is a flag kept apart from the MemberUser object below. Setting one does not
     * touch the other, so a record can read true here while MemberUser is null, or the reverse.
     */
    private boolean IsMemberUser;

    //会员标签
    private List<MemberLabel> MemberLabels;

    /**
     * MemberUser is null until set, so a chain such as getMemberUser().getLeftMoney() needs a null
     * check before the second call.
     */
    private MemberUserBean MemberUser;

    //消费金额
    private Double ConsumeCount;

    public String getCustomProperty1() {
        return CustomProperty1;
    }

    public void setCustomProperty1(String customProperty1) {
        CustomProperty1 = customProperty1;
    }

    public String getCustomProperty2() {
        return CustomProperty2;
    }

    public void setCustomProperty2(String customProperty2) {
        CustomProperty2 = customProperty2;
    }

    public String getCustomProperty3() {
        return CustomProperty3;
    }

    public void setCustomProperty3(String customProperty3) {
        CustomProperty3 = customProperty3;
    }

    /**
     * ConsumeCount is a boxed Double and may be null. Assigning the result of this getter to a
     * primitive double unboxes it, which throws NullPointerException when nothing was set.
     */
    public Double getConsumeCount() {
        return ConsumeCount;
    }

    public void setConsumeCount(Double consumeCount) {
        ConsumeCount = consumeCount;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String idNumber) {
        IdNumber = idNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * CounterCardRecordId is boxed and may be null. CounterCardNumber and CouponNumber below are
     * primitive doubles that read 0.0 when unset, so a real count of zero cannot be told apart
     * from a count that was never filled in.
     */
    private Long CounterCardRecordId;

    private double CounterCardNumber;

    private double CouponNumber;

    /**
     * Each element holds one project's total and remaining usage counts. The setter stores the
     * reference it receives without copying it, so this object and the caller share the same List.
     */
    private List<MemberProjectConsumeTimesDto> MemberProjectConsumeTimes;

    public Long getCounterCardRecordId() {
        return CounterCardRecordId;
    }

    public void setCounterCardRecordId(Long counterCardRecordId) {
        CounterCardRecordId = counterCardRecordId;
    }

    public double getCounterCardNumber() {
        return CounterCardNumber;
    }

    public void setCounterCardNumber(double counterCardNumber) {
        CounterCardNumber = counterCardNumber;
    }

    public double getCouponNumber() {
        return CouponNumber;
    }

    public void setCouponNumber(double couponNumber) {
        CouponNumber = couponNumber;
    }

    public List<MemberProjectConsumeTimesDto> getMemberProjectConsumeTimes() {
        return MemberProjectConsumeTimes;
    }

    public void setMemberProjectConsumeTimes(List<MemberProjectConsumeTimesDto> memberProjectConsumeTimes) {
        MemberProjectConsumeTimes = memberProjectConsumeTimes;
    }

    /**
     * Serializing a Member also writes this list and every element in it. Each MemberLabel placed
     * here must therefore be serializable at run time, or writing the Member throws
     * NotSerializableException.
     */
    public List<MemberLabel> getMemberLabels() {
        return MemberLabels;
    }

    public void setMemberLabels(List<MemberLabel> memberLabels) {
        MemberLabels = memberLabels;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        this.PersonName = personName;
    }



    /**
     * IsActive is exposed through isActive and setActive, so bean-style introspection sees the
     * property as "active", not "isActive".
     */
    private boolean IsActive;

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        this.Gender = gender;
    }

    /**
     * This getter and the boolean setMemberUser below share the name of the MemberUserBean setter.
     * A call to setMemberUser(null) can only match the MemberUserBean overload, because null
     * cannot convert to boolean. It clears the account object and leaves the IsMemberUser flag
     * unchanged.
     */
    public boolean isMemberUser() {
        return IsMemberUser;
    }

    public void setMemberUser(boolean memberUser) {
        IsMemberUser = memberUser;
    }

    public String getPersonPhone() {
        return PersonPhone;
    }

    public void setPersonPhone(String personPhone) {
        this.PersonPhone = personPhone;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        this.Birthday = birthday;
    }

    public MemberUserBean getMemberUser() {
        return MemberUser;
    }

    public void setMemberUser(MemberUserBean memberUser) {
        MemberUser = memberUser;
    }

    /**
     * MemberUserBean groups the balances, counters and card details of one member account. Each
     * field is set on its own, so pairs such as Money and LeftMoney, or Point and LeftPoint, are
     * never recomputed from each other here.
     */
    public static class MemberUserBean  implements Serializable{
        /**
         * Credit, LeftCredit and CumulativeConsumeCredit are boxed Doubles that may be null. The
         * money and point fields below are primitive and default to 0.0.
         */
        private Double Credit;

        private Double LeftCredit;

        private Double CumulativeConsumeCredit;

        private int DepositTimes;

        private double Money;

        private double GivenMoney;

        private double Point;

        private int PayTimes;

        private double PayTotal;

        /**
         * LastPayTime and JoinTime are kept as text and not parsed, so any ordering or comparison
         * of times is up to callers.
         */
        private String LastPayTime;

        private double LeftMoney;

        private double LeftGivenMoney;

        private double LeftPoint;

        private Long Id;

        /**
         * MemberCardTypeId and MemberCardTypeLevelId repeat the ids held inside the MemberCardType
         * and MemberCardTypeLevel objects below. No setter keeps the two copies in step, so
         * updating one leaves the other unchanged.
         */
        private Long MemberCardTypeId;
        private Long MemberCardTypeLevelId;

        private Long JoinStoreId;

        private String JoinStoreName;

        private String JoinTime;

        private String CardNumber;

        /**
         * MemberCardType is null until set. Callers reading its point-deduction settings through
         * getMemberCardType() need to check for null first.
         */
        private MemberCardTypeBean MemberCardType;

        private MemberCardTypeLevelBean MemberCardTypeLevel;
        public Double getCredit() {
            return Credit;
        }

        public void setCredit(Double credit) {
            Credit = credit;
        }

        public Double getLeftCredit() {
            return LeftCredit;
        }

        public void setLeftCredit(Double leftCredit) {
            LeftCredit = leftCredit;
        }
        public Double getCumulativeConsumeCredit() {
            return CumulativeConsumeCredit;
        }

        public void setCumulativeConsumeCredit(Double cumulativeConsumeCredit) {
            CumulativeConsumeCredit = cumulativeConsumeCredit;
        }

        public int getDepositTimes() {
            return DepositTimes;
        }

        public void setDepositTimes(int depositTimes) {
            DepositTimes = depositTimes;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double money) {
            Money = money;
        }

        public double getGivenMoney() {
            return GivenMoney;
        }

        public void setGivenMoney(double givenMoney) {
            GivenMoney = givenMoney;
        }

        public double getPoint() {
            return Point;
        }

        public void setPoint(double point) {
            Point = point;
        }

        public int getPayTimes() {
            return PayTimes;
        }

        public void setPayTimes(int payTimes) {
            PayTimes = payTimes;
        }

        public double getPayTotal() {
            return PayTotal;
        }

        public void setPayTotal(double payTotal) {
            PayTotal = payTotal;
        }

        public String getLastPayTime() {
            return LastPayTime;
        }

        public void setLastPayTime(String lastPayTime) {
            LastPayTime = lastPayTime;
        }

        public double getLeftMoney() {
            return LeftMoney;
        }

        public void setLeftMoney(double leftMoney) {
            LeftMoney = leftMoney;
        }

        public double getLeftGivenMoney() {
            return LeftGivenMoney;
        }

        public void setLeftGivenMoney(double leftGivenMoney) {
            LeftGivenMoney = leftGivenMoney;
        }

        public double getLeftPoint() {
            return LeftPoint;
        }

        public void setLeftPoint(double leftPoint) {
            LeftPoint = leftPoint;
        }

        public Long getId() {
            return Id;
        }

        public void setId(Long id) {
            Id = id;
        }

        public Long getMemberCardTypeId() {
            return MemberCardTypeId;
        }

        public void setMemberCardTypeId(Long memberCardTypeId) {
            MemberCardTypeId = memberCardTypeId;
        }

        public Long getMemberCardTypeLevelId() {
            return MemberCardTypeLevelId;
        }

        public void setMemberCardTypeLevelId(Long memberCardTypeLevelId) {
            MemberCardTypeLevelId = memberCardTypeLevelId;
        }

        public Long getJoinStoreId() {
            return JoinStoreId;
        }

        public void setJoinStoreId(Long joinStoreId) {
            JoinStoreId = joinStoreId;
        }

        public String getJoinTime() {
            return JoinTime;
        }

        public void setJoinTime(String joinTime) {
            JoinTime = joinTime;
        }

        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String cardNumber) {
            CardNumber = cardNumber;
        }

        public MemberCardTypeBean getMemberCardType() {
            return MemberCardType;
        }

        public void setMemberCardType(MemberCardTypeBean memberCardType) {
            MemberCardType = memberCardType;
        }

        public MemberCardTypeLevelBean getMemberCardTypeLevel() {
            return MemberCardTypeLevel;
        }

        public void setMemberCardTypeLevel(MemberCardTypeLevelBean memberCardTypeLevel) {
            MemberCardTypeLevel = memberCardTypeLevel;
        }
        public String getJoinStoreName() {
            return JoinStoreName;
        }

        public void setJoinStoreName(String joinStoreName) {
            JoinStoreName = joinStoreName;
        }

        /**
         * MemberCardTypeLevelBean describes one level within a card type. It is tied to that type
         * only by the MemberCardTypeId value it stores, not by an object reference.
         */
        public static class MemberCardTypeLevelBean implements Serializable{
            private Long Id;
            private Long MemberCardTypeId;
            private int RowIndex;
            private String LevelName;
            private double UpgradeTotal;
            private double PointPerOneMoney;
            private double DiscountPercent;
            /**
             * IsMemberPrice is an int, not a boolean, so its getter is getIsMemberPrice. Which
             * values count as on or off is left to callers.
             */
            private int IsMemberPrice;

            public Long getId() {
                return Id;
            }

            /**
             * The parameter has the same name as the field, so the this. prefix is what makes the
             * assignment reach the field. Without it, the parameter would be assigned to itself
             * and Id would stay unchanged. The same holds for every setter in this class.
             */
            public void setId(Long Id) {
                this.Id = Id;
            }

            public Long getMemberCardTypeId() {
                return MemberCardTypeId;
            }

            public void setMemberCardTypeId(Long MemberCardTypeId) {
                this.MemberCardTypeId = MemberCardTypeId;
            }

            public int getRowIndex() {
                return RowIndex;
            }

            public void setRowIndex(int RowIndex) {
                this.RowIndex = RowIndex;
            }

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }

            public double getUpgradeTotal() {
                return UpgradeTotal;
            }

            public void setUpgradeTotal(double UpgradeTotal) {
                this.UpgradeTotal = UpgradeTotal;
            }

            public double getPointPerOneMoney() {
                return PointPerOneMoney;
            }

            public void setPointPerOneMoney(double PointPerOneMoney) {
                this.PointPerOneMoney = PointPerOneMoney;
            }

            public double getDiscountPercent() {
                return DiscountPercent;
            }

            public void setDiscountPercent(double DiscountPercent) {
                this.DiscountPercent = DiscountPercent;
            }

            public int getIsMemberPrice() {
                return IsMemberPrice;
            }

            public void setIsMemberPrice(int IsMemberPrice) {
                this.IsMemberPrice = IsMemberPrice;
            }
        }

        /**
         * MemberCardTypeBean holds the settings of one card type, including the values that govern
         * deducting points against a payment.
         */
        public static class MemberCardTypeBean implements Serializable{
            private Long Id;
            private String Code;
            private String Name;
            private String PyCode;
            /**
             * ConsumeMode, ValidateMode and StoreLimitMode are int codes whose values are not
             * defined here. Their setters store any int as given.
             */
            private int ConsumeMode;
            private int ValidateMode;
            private int StoreLimitMode;
            private boolean AllowBlankPhoneNumber;
            private double StartDeductPoint;
            private double Rate;
            //积分抵扣方式  0.积分抵扣固定金额  1.积分抵扣比例;
            private int DeductUpperType;
            //抵扣比例
            private double Proportion;

            //积分最高抵扣
            private double PointUpper;

            public boolean isAllowBlankPhoneNumber() {
                return AllowBlankPhoneNumber;
            }

            public void setAllowBlankPhoneNumber(boolean allowBlankPhoneNumber) {
                AllowBlankPhoneNumber = allowBlankPhoneNumber;
            }

            public double getStartDeductPoint() {
                return StartDeductPoint;
            }

            public void setStartDeductPoint(double startDeductPoint) {
                StartDeductPoint = startDeductPoint;
            }

            public double getRate() {
                return Rate;
            }

            public void setRate(double rate) {
                Rate = rate;
            }

            /**
             * setDeductUpperType accepts any int without checking it. Only the two values
             * described on the field have a stated meaning, and Proportion and PointUpper are
             * stored regardless of which one is chosen.
             */
            public int getDeductUpperType() {
                return DeductUpperType;
            }

            public void setDeductUpperType(int deductUpperType) {
                DeductUpperType = deductUpperType;
            }

            public double getProportion() {
                return Proportion;
            }

            public void setProportion(double proportion) {
                Proportion = proportion;
            }

            public double getPointUpper() {
                return PointUpper;
            }

            public void setPointUpper(double pointUpper) {
                PointUpper = pointUpper;
            }

            public Long getId() {
                return Id;
            }

            public void setId(Long Id) {
                this.Id = Id;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPyCode() {
                return PyCode;
            }

            public void setPyCode(String PyCode) {
                this.PyCode = PyCode;
            }

            public int getConsumeMode() {
                return ConsumeMode;
            }

            public void setConsumeMode(int ConsumeMode) {
                this.ConsumeMode = ConsumeMode;
            }

            public int getValidateMode() {
                return ValidateMode;
            }

            public void setValidateMode(int ValidateMode) {
                this.ValidateMode = ValidateMode;
            }

            public int getStoreLimitMode() {
                return StoreLimitMode;
            }

            public void setStoreLimitMode(int StoreLimitMode) {
                this.StoreLimitMode = StoreLimitMode;
            }
        }
    }

    /**
     * MemberProjectConsumeTimesDto holds one project's usage counts for a member. Its id field is
     * a lowercase primitive long, unlike Member's boxed Id, so an unset entry reads 0 rather than
     * null.
     */
    public static class MemberProjectConsumeTimesDto implements Serializable

    {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getProjectId() {
            return ProjectId;
        }

        public void setProjectId(long projectId) {
            ProjectId = projectId;
        }

        /**
         * ConsumeTimes and LeftConsumeTimes are stored separately. Nothing here lowers the
         * remaining count or checks that it stays between 0 and the total.
         */
        public int getConsumeTimes() {
            return ConsumeTimes;
        }

        public void setConsumeTimes(int consumeTimes) {
            ConsumeTimes = consumeTimes;
        }

        public int getLeftConsumeTimes() {
            return LeftConsumeTimes;
        }

        public void setLeftConsumeTimes(int leftConsumeTimes) {
            LeftConsumeTimes = leftConsumeTimes;
        }

        /**项目id**/
        private long ProjectId;
        /**总的可消费数量**/
        private int ConsumeTimes;
        /**剩余的消费数量**/
        private int LeftConsumeTimes;


    }


}
