/*
 * Plain holder for one member card type: its id, name, whether a phone number may be left blank,
 * and its card levels, each an id and a level name. Fields start as null or false until set, and
 * setMemberCardLevels keeps the list reference it is given.
 */
package com.nordenia.pos.shop.phone.adapter.model;

import java.util.List;

/**
 * 会员卡类型及其下的会员卡等级（办卡、调整级别时的下拉选择）
 */
public class MemberTypeModel {
    /**
     * A boxed Long, so an id that was never set is null, not 0.
     */
    private Long id;
    private String name;
    //是否允许不填写手机号
    private boolean allowBlankPhoneNumber;
    /**
     * Null until set; callers reading the levels have to allow for that.
     */
    private List<MemberCardLevel> memberCardLevels;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAllowBlankPhoneNumber() {
        return allowBlankPhoneNumber;
    }

    public void setAllowBlankPhoneNumber(boolean allowBlankPhoneNumber) {
        this.allowBlankPhoneNumber = allowBlankPhoneNumber;
    }

    public List<MemberCardLevel> getMemberCardLevels() {
        return memberCardLevels;
    }

    public void setMemberCardLevels(List<MemberCardLevel> memberCardLevels) {
        this.memberCardLevels = memberCardLevels;
    }

    /**
     * 会员卡等级
     */
    public static class MemberCardLevel {
        /**
         * Like the type id, a level id that was never set is null.
         */
        private Long id;
        private String levelName;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }
}
