/*
 * Holds one barcode payment request. Every field starts as an empty string, so an unset field is
 * an empty value, not null. getSignString turns every field except sign into sorted name=value
 * text. The nested AliExtendParams enters that text as its JSON, or as an empty value when no 花呗
 * instalment count is set.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.TreeMap;

/**
 * 条码支付请求参数
 */
public class PayReqParam {
    private String ins_cd = "";
    private String mchnt_cd = "";
    private String term_id = "";
    private String random_str = "";
    /**
     * The one field left out of getSignString, so setting it does not change the signature text.
     */
    private String sign = "";
    private String order_type = "";
    private String goods_des = "";
    private String mchnt_order_no = "";
    private String order_amt = "";
    private String term_ip = "";
    private String txn_begin_ts = "";
    private String auth_code = "";
    private String addn_inf = "";
    private String reserved_fy_term_id = "";
    private String reserved_terminal_info = "";
    /**
     * There is no setter, so this instance is the one the request keeps; change it through the
     * getter.
     */
    private AliExtendParams reserved_ali_extend_params = new AliExtendParams();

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

    public String getGoods_des() {
        return goods_des;
    }

    public void setGoods_des(String goods_des) {
        this.goods_des = goods_des;
    }

    public String getMchnt_order_no() {
        return mchnt_order_no;
    }

    public void setMchnt_order_no(String mchnt_order_no) {
        this.mchnt_order_no = mchnt_order_no;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(String order_amt) {
        this.order_amt = order_amt;
    }

    public String getTerm_ip() {
        return term_ip;
    }

    public void setTerm_ip(String term_ip) {
        this.term_ip = term_ip;
    }

    public String getTxn_begin_ts() {
        return txn_begin_ts;
    }

    public void setTxn_begin_ts(String txn_begin_ts) {
        this.txn_begin_ts = txn_begin_ts;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getAddn_inf() {
        return addn_inf;
    }

    public void setAddn_inf(String addn_inf) {
        this.addn_inf = addn_inf;
    }

    public String getReserved_fy_term_id() {
        return reserved_fy_term_id;
    }

    public void setReserved_fy_term_id(String reserved_fy_term_id) {
        this.reserved_fy_term_id = reserved_fy_term_id;
    }

    public String getReserved_terminal_info() {
        return reserved_terminal_info;
    }

    public void setReserved_terminal_info(String reserved_terminal_info) {
        this.reserved_terminal_info = reserved_terminal_info;
    }

    /**
     * Returns the held object itself, so setHbFqNum on the result changes what getSignString
     * writes.
     */
    public AliExtendParams getReserved_ali_extend_params() {
        return reserved_ali_extend_params;
    }

    /**
     * 待签名串：除 sign 外的全部字段按字段名排序，拼成 k=v&k=v
     */
    public String getSignString() {
        // A TreeMap sorts keys by string order whatever order the puts run in, so addn_inf comes
        // first and txn_begin_ts last.
        Map<String, String> map = new TreeMap<>();
        map.put("ins_cd", ins_cd);
        map.put("mchnt_cd", mchnt_cd);
        map.put("term_id", term_id);
        map.put("random_str", random_str);
        map.put("order_type", order_type);
        map.put("goods_des", goods_des);
        map.put("mchnt_order_no", mchnt_order_no);
        map.put("order_amt", order_amt);
        map.put("term_ip", term_ip);
        map.put("txn_begin_ts", txn_begin_ts);
        map.put("auth_code", auth_code);
        map.put("addn_inf", addn_inf);
        map.put("reserved_fy_term_id", reserved_fy_term_id);
        map.put("reserved_terminal_info", reserved_terminal_info);
        // String.valueOf calls AliExtendParams.toString. With no count this writes
        // reserved_ali_extend_params= with nothing after it; with a count of 3 it writes
        // reserved_ali_extend_params={"hb_fq_num":"3"}.
        map.put("reserved_ali_extend_params", String.valueOf(reserved_ali_extend_params));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The separator goes before every pair but the first, so the text has no leading or
            // trailing &.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Empty fields still appear as name=, and a null passed to a setter is written as an
            // empty value rather than the word null.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 支付宝扩展参数（花呗分期数），以 JSON 文本上送；未设置分期数时为空串
     */
    public static class AliExtendParams {
        /**
         * Gson writes this field under the name hb_fq_num.
         */
        @SerializedName("hb_fq_num")
        private String hbFqNum = "";

        public void setHbFqNum(String hbFqNum) {
            this.hbFqNum = hbFqNum;
        }

        @Override
        public String toString() {
            // A null or empty count returns before Gson runs, so JSON is produced only once a
            // count is set.
            if (hbFqNum == null || hbFqNum.isEmpty()) {
                return "";
            }
            return new Gson().toJson(this);
        }
    }
}
