/*
 * Holds one order query request: six fields that getSignString puts into the signature text, plus
 * sign, which it leaves out. All of them start as empty strings, so an unset field is written as
 * an empty value rather than dropped.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * 订单查询请求参数
 */
public class QueryReqParam {
    private String ins_cd = "";
    private String mchnt_cd = "";
    private String term_id = "";
    private String random_str = "";
    /**
     * Set after signing; it never appears in getSignString's output.
     */
    private String sign = "";
    private String order_type = "";
    private String mchnt_order_no = "";

    public String getIns_cd() {
        return ins_cd;
    }

    public void setIns_cd(String ins_cd) {
        this.ins_cd = ins_cd;
    }

    public String getMchnt_cd() {
        return mchnt_cd;
    }

    public void setMchnt_cd(String mchnt_cd) {
        this.mchnt_cd = mchnt_cd;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getRandom_str() {
        return random_str;
    }

    public void setRandom_str(String random_str) {
        this.random_str = random_str;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getMchnt_order_no() {
        return mchnt_order_no;
    }

    public void setMchnt_order_no(String mchnt_order_no) {
        this.mchnt_order_no = mchnt_order_no;
    }

    /**
     * 待签名串：除 sign 外的全部字段按字段名排序，拼成 k=v&k=v
     */
    public String getSignString() {
        // With nothing set, the sorted text is
        // ins_cd=&mchnt_cd=&mchnt_order_no=&order_type=&random_str=&term_id=, since empty values
        // are kept.
        Map<String, String> map = new TreeMap<>();
        map.put("ins_cd", ins_cd);
        map.put("mchnt_cd", mchnt_cd);
        map.put("term_id", term_id);
        map.put("random_str", random_str);
        map.put("order_type", order_type);
        map.put("mchnt_order_no", mchnt_order_no);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null passed to a setter is written as an empty value, not as the word null.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
