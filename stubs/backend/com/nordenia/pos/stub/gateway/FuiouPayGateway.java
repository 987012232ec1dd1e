// Stand-in for the 富友 (Fuiou) scan-pay gateway (spay-mc / spay-xs.fuioupay.com) that pay/fy_pay calls: form field req = URL-encoded GBK XML, answered alike.
package com.nordenia.pos.stub.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Requests are POSTed forms whose field req holds the request XML (&lt;xml&gt; with one element a field), URL-encoded
 * in GBK by the client. Answers are the same kind of XML, URL-encoded in GBK: result_code 000000 (done), 030010 (the
 * customer is still paying: ask commonQuery, which then answers trans_stat SUCCESS) or 999999 with result_msg.
 * The merchant number (mchnt_cd, the shop's bound pay account) must be given. The sign is not checked (the app's
 * institution key is a placeholder, so its sign is empty).
 */
final class FuiouPayGateway {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final PayGatewayServer trades;

    FuiouPayGateway(PayGatewayServer trades) {
        this.trades = trades;
    }

    void register(Map<String, PayGatewayServer.Handler> routes) {
        routes.put("GET /", (body, headers) -> "OK".getBytes(StandardCharsets.UTF_8));
        routes.put("POST /micropay", (body, headers) -> {
            Map<String, String> p = request(body);
            Map<String, String> a = answer(p);
            if (p.get("mchnt_cd").isEmpty()) {
                return fail(a, "商户号不能为空");
            }
            String extend = p.get("reserved_ali_extend_params");
            JsonElement hb = extend.isEmpty() ? null : JsonParser.parseString(extend).getAsJsonObject().get("hb_fq_num");
            String amount = p.get("order_amt");
            PayGatewayServer.Trade t = trades.pay("fuiou", p.get("mchnt_order_no"), p.get("auth_code"),
                    amount.matches("\\d+") ? Long.parseLong(amount) : 0, hb == null ? "" : hb.getAsString());
            if ("REFUSED".equals(t.state)) {
                return fail(a, t.message);
            }
            a.put("result_code", "PAID".equals(t.state) ? "000000" : "030010");
            a.put("result_msg", t.message);
            a.put("order_type", p.get("order_type"));
            a.put("total_amount", String.valueOf(t.amount));
            a.put("transaction_id", t.tradeNo);
            a.put("reserved_fy_order_no", t.tradeNo);
            a.put("reserved_mchnt_order_no", t.outTradeNo);
            a.put("reserved_fy_settle_dt", LocalDate.now().format(DAY));
            a.put("reserved_fy_trace_no", t.tradeNo);
            return xml(a);
        });
        routes.put("POST /commonQuery", (body, headers) -> {
            Map<String, String> p = request(body);
            Map<String, String> a = answer(p);
            PayGatewayServer.Trade t = trades.query("fuiou", p.get("mchnt_order_no"));
            if (t == null) {
                return fail(a, "订单不存在");
            }
            a.put("result_code", "000000");
            a.put("result_msg", "SUCCESS");
            a.put("order_type", p.get("order_type"));
            a.put("trans_stat", "PAID".equals(t.state) ? "SUCCESS" : "REFUNDED".equals(t.state) ? "REFUND" : "PAYERROR");
            a.put("order_amt", String.valueOf(t.amount));
            a.put("transaction_id", t.tradeNo);
            a.put("mchnt_order_no", t.outTradeNo);
            a.put("reserved_txn_fin_ts", LocalDateTime.now().format(TIME));
            a.put("reserved_fy_settle_dt", LocalDate.now().format(DAY));
            a.put("reserved_fy_trace_no", t.tradeNo);
            return xml(a);
        });
        routes.put("POST /commonRefund", (body, headers) -> {
            Map<String, String> p = request(body);
            Map<String, String> a = answer(p);
            PayGatewayServer.Trade t = trades.trades().stream().filter(x -> x.outTradeNo.equals(p.get("mchnt_order_no")))
                    .findFirst().orElse(null);
            // A refund succeeds only when refund_amt equals the trade's whole amount in fen and
            // the trade is still PAID. Any smaller amount gets 999999, whereas the real gateway
            // also takes partial refunds.
            if (t == null || !String.valueOf(t.amount).equals(p.get("refund_amt")) || trades.refund("fuiou", t.outTradeNo) == null) {
                return fail(a, "订单不存在或不可退款");
            }
            a.put("result_code", "000000");
            a.put("result_msg", t.message);
            a.put("order_type", p.get("order_type"));
            a.put("mchnt_order_no", t.outTradeNo);
            a.put("refund_order_no", p.get("refund_order_no"));
            a.put("transaction_id", t.tradeNo);
            a.put("refund_id", "R" + t.tradeNo);
            a.put("reserved_fy_settle_dt", LocalDate.now().format(DAY));
            a.put("reserved_refund_amt", String.valueOf(t.amount));
            return xml(a);
        });
    }

    /** The request XML's fields (missing ones read as ""). */
    private static Map<String, String> request(String form) throws IOException {
        String req = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("req=")) {
                req = URLDecoder.decode(URLDecoder.decode(pair.substring(4), "UTF-8"), "GBK");
            }
        }
        Map<String, String> fields = new LinkedHashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(req)));
            for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    fields.put(n.getNodeName(), n.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            throw new IOException("req is not the request XML: " + req, e);
        }
        return fields;
    }

    /** The common fields of an answer to [p]. */
    private static Map<String, String> answer(Map<String, String> p) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("result_code", "");
        a.put("result_msg", "");
        for (String name : new String[]{"ins_cd", "mchnt_cd", "term_id", "random_str"}) {
            a.put(name, p.get(name));
        }
        // Every answer carries an empty sign, because this stub never signs what it sends back,
        // whereas the real gateway signs its answers.
        a.put("sign", "");
        return a;
    }

    private static byte[] fail(Map<String, String> a, String message) throws IOException {
        a.put("result_code", "999999");
        a.put("result_msg", message);
        return xml(a);
    }

    private static byte[] xml(Map<String, String> fields) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"GBK\" standalone=\"yes\"?><xml>");
        fields.forEach((name, value) -> sb.append('<').append(name).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>'));
        sb.append("</xml>");
        return URLEncoder.encode(sb.toString(), "GBK").getBytes(StandardCharsets.US_ASCII);
    }
}
