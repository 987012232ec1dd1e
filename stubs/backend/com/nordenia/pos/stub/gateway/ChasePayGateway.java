// Stand-in for the 创识 (Chuangshi, gzp.echase.cn echasePay) scan-pay gateway that pay/cs_pay calls: JSON in, JSON out.
package com.nordenia.pos.stub.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * pay answers code SUCCESS (the request was taken) with trade_state SUCCESS, PROCESSING (ask tradeQuery, which then
 * answers SUCCESS) or FAIL and the reason in message; a request without project number or sign gets code FAIL.
 * tradeQuery answers the trade_state (CLOSED for an unknown trade); refund returns a paid trade in full.
 * The sign is required but not checked (the key is the merchant's; the app's defaults are placeholders).
 */
final class ChasePayGateway {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final PayGatewayServer trades;

    ChasePayGateway(PayGatewayServer trades) {
        this.trades = trades;
    }

    void register(Map<String, PayGatewayServer.Handler> routes) {
        routes.put("POST /pay", (body, headers) -> {
            JsonObject p = JsonParser.parseString(body).getAsJsonObject();
            JsonObject a = new JsonObject();
            if (text(p, "mch_project_no").isEmpty() || text(p, "sign").isEmpty()) {
                a.addProperty("code", "FAIL");
                a.addProperty("message", "项目编号或签名缺失");
                return bytes(a);
            }
            String fee = text(p, "total_fee");
            PayGatewayServer.Trade t = trades.pay("chase", text(p, "out_trade_no"), text(p, "auth_code"),
                    fee.matches("\\d+") ? Long.parseLong(fee) : 0, "");
            a.addProperty("code", "SUCCESS");
            a.addProperty("message", t.message);
            a.addProperty("trade_state", "PAID".equals(t.state) ? "SUCCESS" : "PROCESSING".equals(t.state) ? "PROCESSING" : "FAIL");
            trade(a, p, t);
            return bytes(a);
        });
        routes.put("POST /tradeQuery", (body, headers) -> {
            JsonObject p = JsonParser.parseString(body).getAsJsonObject();
            PayGatewayServer.Trade t = trades.query("chase", text(p, "out_trade_no"));
            JsonObject a = new JsonObject();
            a.addProperty("trade_state", t == null ? "CLOSED" : "PAID".equals(t.state) ? "SUCCESS" : "REFUNDED".equals(t.state) ? "REFUND" : "FAIL");
            if (t != null) {
                trade(a, p, t);
            }
            return bytes(a);
        });
        routes.put("POST /refund", (body, headers) -> {
            JsonObject p = JsonParser.parseString(body).getAsJsonObject();
            PayGatewayServer.Trade t = trades.trades().stream().filter(x -> x.outTradeNo.equals(text(p, "out_trade_no")))
                    .findFirst().orElse(null);
            JsonObject a = new JsonObject();
            boolean done = t != null && String.valueOf(t.amount).equals(text(p, "refund_fee")) && trades.refund("chase", t.outTradeNo) != null;
            a.addProperty("code", done ? "SUCCESS" : "FAIL");
            a.addProperty("message", done ? t.message : "订单不存在或不可退款");
            a.addProperty("out_refund_no", text(p, "out_refund_no"));
            return bytes(a);
        });
    }

    private static void trade(JsonObject a, JsonObject p, PayGatewayServer.Trade t) {
        String type = "WECHAT".equals(t.wallet) ? "wx" : "ALIPAY".equals(t.wallet) ? "ali" : "UNIONPAY".equals(t.wallet) ? "union" : "";
        a.addProperty("mch_id", text(p, "mch_id"));
        a.addProperty("total_fee", String.valueOf(t.amount));
        a.addProperty("pay_fee", String.valueOf(t.amount));
        a.addProperty("time_end", LocalDateTime.now().format(TIME));
        a.addProperty("out_trade_no", t.outTradeNo);
        a.addProperty("transaction_id", t.tradeNo);
        a.addProperty("trade_no", t.tradeNo);
        a.addProperty("trade_type", type);
    }

    private static String text(JsonObject p, String name) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static byte[] bytes(JsonObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }
}
