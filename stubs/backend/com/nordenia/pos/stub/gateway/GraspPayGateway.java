// Stand-in for the 支付通 gateway (api.gjppay.com) that com.telrotec.libpay.PayManager calls: JSON in, ResultModel JSON out.
package com.nordenia.pos.stub.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every call is first sent to /api/GraspToken/Token (the request's JSON, with the appid / timestamp / random / sign
 * headers), which answers a signdata; the call itself then carries that signdata, which is good for one call.
 * Answers are {"code", "msg", "data"}: code "SUCCESS" with data, "USERPAYING" for a payment still processing
 * (its status query then answers trade_state SUCCESS), or "FAIL" with the reason in msg.
 */
final class GraspPayGateway {

    private final PayGatewayServer trades;
    private final Set<String> signdata = new HashSet<>();
    private final Gson gson = new Gson();

    GraspPayGateway(PayGatewayServer trades) {
        this.trades = trades;
    }

    void register(Map<String, PayGatewayServer.Handler> routes) {
        routes.put("POST /api/GraspToken/Token", (body, headers) -> {
            if (headers.get("appid") == null || headers.get("sign") == null || JsonParser.parseString(body).isJsonNull()) {
                return answer("FAIL", "签名参数缺失", null);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (signdata) {
                signdata.add(token);
            }
            return answer("SUCCESS", "", gson.toJsonTree(token));
        });
        routes.put("POST /api/tradepay/pay", (body, headers) -> {
            JsonObject p = signed(body);
            if (p == null) {
                return answer("FAIL", "签名错误", null);
            }
            if (text(p, "business_id").isEmpty()) {
                return answer("FAIL", "收款账户不能为空", null);
            }
            String fee = text(p, "total_fee");
            long fen = fee.isEmpty() ? 0 : Math.round(Double.parseDouble(fee) * 100);
            PayGatewayServer.Trade t = trades.pay("grasp", text(p, "out_trade_no"), text(p, "auth_code"), fen, text(p, "hb_fq_num"));
            switch (t.state) {
                case "PAID":
                    return answer("SUCCESS", t.message, result(t, null));
                case "PROCESSING":
                    return answer("USERPAYING", t.message, null);
                default:
                    return answer("FAIL", t.message, null);
            }
        });
        routes.put("POST /api/service/getorderstatus", (body, headers) -> {
            JsonObject p = signed(body);
            if (p == null) {
                return answer("FAIL", "签名错误", null);
            }
            PayGatewayServer.Trade t = trades.query("grasp", text(p, "out_trade_no"));
            if (t == null) {
                return answer("FAIL", "订单不存在", null);
            }
            String state = "PAID".equals(t.state) ? "SUCCESS" : "REFUNDED".equals(t.state) ? "REFUND" : "PAYERROR";
            return answer("SUCCESS", "", result(t, state));
        });
        routes.put("POST /api/tradepay/refund", (body, headers) -> {
            JsonObject p = signed(body);
            if (p == null) {
                return answer("FAIL", "签名错误", null);
            }
            PayGatewayServer.Trade t = trades.refund("grasp", text(p, "out_trade_no"));
            return t == null ? answer("FAIL", "订单不存在或不可退款", null) : answer("SUCCESS", t.message, result(t, null));
        });
    }

    /** The request's fields when it carries a signdata this gateway gave out (used up here), else null. */
    private JsonObject signed(String body) {
        JsonElement e = JsonParser.parseString(body);
        if (!e.isJsonObject()) {
            return null;
        }
        JsonObject p = e.getAsJsonObject();
        synchronized (signdata) {
            return signdata.remove(text(p, "signdata")) ? p : null;
        }
    }

    private static String text(JsonObject p, String name) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject result(PayGatewayServer.Trade t, String tradeState) {
        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", t.outTradeNo);
        data.addProperty("trade_no", t.tradeNo);
        if (tradeState != null) {
            data.addProperty("trade_state", tradeState);
        }
        return data;
    }

    private static byte[] answer(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
