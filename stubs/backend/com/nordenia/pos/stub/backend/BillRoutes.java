// Stand-in for the POS backend: the bill screens' endpoints (bill list, one bill, refunds of a bill's member and coupon tenders).
package com.nordenia.pos.stub.backend;

import static com.nordenia.pos.stub.backend.BackendServer.number;
import static com.nordenia.pos.stub.backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers from the bills PostBill keeps. A refund or return bill (BillType 2 or 6) names its sale in
 * OriginalBillNumber and each line the sale's line in OriginalOrderDetailId; what such bills give back is
 * the sale lines' BackQty.
 *
 *   GET  api/services/app/Checkout/GetBillList   Keyword (part of the bill number), BeginDate / EndDate (yyyy-MM-dd,
 *        whole days; empty: any), BillType (0: any), SkipCount, MaxResultCount -> ServerBillList, newest first
 *   GET  api/services/app/Checkout/GetBill       BillNumber -> ServerBill; unknown numbers refused
 *   POST api/services/app/Member/AllPayRefundBatch  [PayRefundParam {PayIdOrNo, type}] -> true: the member card (0),
 *        point (1), coupon (2) and credit (3) tenders of kept sales, each given back by the member-pay routes'
 *        MemberPayRefund / MemberPointPayRefund / RevokeCoupon / MemberCreditPayRefund; refused before any refund
 *        when a tender is on no kept sale or was refunded by an earlier batch
 *   POST api/services/app/Checkout/PostBill / PostBillList (before the server's own): a return bill whose sale is
 *        unknown, or that gives back more of a line than is left of it, is answered IsOk false and not kept
 * All of them need the Bearer token.
 */
final class BillRoutes {

    interface Sessions {
        ShopState.Session require(BackendServer.Request request) throws BackendServer.ApiException;
    }

    private final ShopState state;
    private final Sessions sessions;
    private final BackendServer.Handler keepBill;
    /** The routes, where the member-pay refunds are found when a batch is answered. */
    private final Map<String, BackendServer.Handler> routes;
    /** The refund of each PayRefundParam type: member card, points, coupon, credit. */
    private static final String[] REFUNDS = {"POST api/services/app/Member/MemberPayRefund",
            "POST api/services/app/Member/MemberPointPayRefund", "POST api/services/app/Coupon/RevokeCoupon",
            "POST api/services/app/Member/MemberCreditPayRefund"};
    /** Tenders refunded so far, as "type:PayIdOrNo". */
    private final Set<String> refundedPays = new HashSet<>();

    private BillRoutes(ShopState state, Sessions sessions, Map<String, BackendServer.Handler> routes) {
        this.state = state;
        this.sessions = sessions;
        this.routes = routes;
        this.keepBill = routes.get("POST api/services/app/Checkout/PostBill");
    }

    static void register(Map<String, BackendServer.Handler> routes, ShopState state, Sessions sessions) {
        BillRoutes r = new BillRoutes(state, sessions, routes);
        routes.put("GET api/services/app/Checkout/GetBillList", r::getBillList);
        routes.put("GET api/services/app/Checkout/GetBill", r::getBill);
        routes.put("POST api/services/app/Member/AllPayRefundBatch", r::allPayRefundBatch);
        routes.put("POST api/services/app/Checkout/PostBill", r::postBill);
        routes.put("POST api/services/app/Checkout/PostBillList", r::postBillList);
    }

    private static boolean isReturn(JsonObject bill) {
        int type = (int) number(bill, "BillType");
        return type == 2 || type == 6;
    }

    private static JsonArray lines(JsonObject bill) {
        JsonElement e = bill.get("ClientBillOrderDetailList");
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /** The quantities the kept return bills of this sale give back, by the sale's OrderDetailId. */
    private Map<String, Double> returned(String saleNumber) {
        Map<String, Double> back = new HashMap<>();
        for (JsonObject b : state.bills()) {
            if (isReturn(b) && saleNumber.equals(text(b, "OriginalBillNumber"))) {
                for (JsonElement line : lines(b)) {
                    String id = text(line.getAsJsonObject(), "OriginalOrderDetailId");
                    back.merge(id == null ? "" : id, Math.abs(number(line.getAsJsonObject(), "Qty")), Double::sum);
                }
            }
        }
        return back;
    }

    /** A kept bill as the app reads it: a sale's lines with the BackQty of its return bills. */
    private JsonObject answer(JsonObject bill) {
        if (!isReturn(bill)) {
            Map<String, Double> back = returned(text(bill, "BillNumber"));
            for (JsonElement line : lines(bill)) {
                JsonObject l = line.getAsJsonObject();
                l.addProperty("BackQty", back.getOrDefault(text(l, "OrderDetailId"), 0.0));
            }
        }
        return bill;
    }

    private JsonElement getBillList(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String keyword = r.query.getOrDefault("Keyword", "");
        String begin = r.query.getOrDefault("BeginDate", "");
        String end = r.query.getOrDefault("EndDate", "");
        long billType = r.queryLong("BillType", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : state.bills()) {
            String number = text(b, "BillNumber");
            String day = text(b, "CreationTime");
            day = day == null ? "" : day.substring(0, Math.min(10, day.length()));
            if ((keyword.isEmpty() || number.contains(keyword))
                    && (begin.isEmpty() || day.compareTo(begin) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0)
                    && (billType == 0 || number(b, "BillType") == billType)) {
                found.add(b);
            }
        }
        Collections.reverse(found);
        found.sort(Comparator.comparing((JsonObject b) -> String.valueOf(text(b, "CreationTime"))).reversed());
        int skip = (int) Math.min(r.queryLong("SkipCount", 0), found.size());
        int max = (int) r.queryLong("MaxResultCount", 10);
        JsonArray items = new JsonArray();
        for (JsonObject b : found.subList(skip, Math.min(found.size(), skip + max))) {
            items.add(answer(b));
        }
        JsonObject list = new JsonObject();
        list.addProperty("TotalCount", found.size());
        list.add("Items", items);
        return list;
    }

    private JsonElement getBill(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String number = r.query.get("BillNumber");
        JsonObject bill = number == null ? null : state.findBill(number);
        if (bill == null) {
            throw new BackendServer.ApiException(0, "单据不存在：" + number);
        }
        return answer(bill.deepCopy());
    }

    /** Whether a kept sale was paid with this tender. */
    private boolean paidOnKeptSale(int type, String payIdOrNo) {
        String log = new String[]{"MemberCardPayLog", "MemberPointPayLog", "CouponPayLog", "MemberCreditPayLog"}[type];
        String field = new String[]{"MemberPayId", "MemberPayId", "CouponNo", "MemberCreditPayId"}[type];
        for (JsonObject b : state.bills()) {
            JsonElement pays = b.get("ClientBillPayDetailList");
            if (isReturn(b) || pays == null || !pays.isJsonArray()) {
                continue;
            }
            for (JsonElement p : pays.getAsJsonArray()) {
                JsonElement l = p.getAsJsonObject().get(log);
                if (l != null && l.isJsonObject() && payIdOrNo.equals(text(l.getAsJsonObject(), field))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonElement allPayRefundBatch(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        if (r.body == null || !r.body.isJsonArray()) {
            throw new BackendServer.ApiException(0, "请求参数错误");
        }
        List<String> keys = new ArrayList<>();
        for (JsonElement e : r.body.getAsJsonArray()) {
            String id = text(e.getAsJsonObject(), "PayIdOrNo");
            int type = (int) number(e.getAsJsonObject(), "type");
            if (id == null || type < 0 || type > 3 || !paidOnKeptSale(type, id)) {
                throw new BackendServer.ApiException(0, "支付记录不存在：" + id);
            }
            String key = type + ":" + id;
            if (refundedPays.contains(key) || keys.contains(key)) {
                throw new BackendServer.ApiException(0, "该支付已退款：" + id);
            }
            keys.add(key);
        }
        for (String key : keys) {
            int type = key.charAt(0) - '0';
            String id = key.substring(2);
            JsonObject body = new JsonObject();
            if (type == 2) {
                body.addProperty("CouponNo", id);
            } else {
                body.addProperty("MemberPayId", Long.parseLong(id));
            }
            BackendServer.Handler refund = routes.get(REFUNDS[type]);
            if (refund == null) {
                throw new BackendServer.ApiException(0, "Unknown endpoint: " + REFUNDS[type]);
            }
            refund.handle(new BackendServer.Request("POST", REFUNDS[type].substring(5), new HashMap<>(), body, r.authorization, r.host));
            refundedPays.add(key);
        }
        return new JsonPrimitive(true);
    }

    /** Why this return bill can't be kept, or null (not a return bill, or one already kept). */
    private String refusal(JsonObject bill) {
        String number = text(bill, "BillNumber");
        String saleNumber = text(bill, "OriginalBillNumber");
        if (!isReturn(bill) || saleNumber == null || saleNumber.isEmpty() || number == null || state.findBill(number) != null) {
            return null;
        }
        JsonObject sale = state.findBill(saleNumber);
        if (sale == null) {
            return "原单据不存在：" + saleNumber;
        }
        Map<String, Double> back = returned(saleNumber);
        for (JsonElement e : lines(bill)) {
            JsonObject line = e.getAsJsonObject();
            String id = text(line, "OriginalOrderDetailId");
            JsonObject sold = null;
            for (JsonElement s : lines(sale)) {
                if (id != null && id.equals(text(s.getAsJsonObject(), "OrderDetailId"))) {
                    sold = s.getAsJsonObject();
                }
            }
            if (sold == null) {
                return "原单据没有此商品：" + text(line, "ProductName");
            }
            double left = number(sold, "Qty") - back.getOrDefault(id, 0.0);
            if (Math.abs(number(line, "Qty")) > left + 0.0001) {
                return "退货数量超过可退数量：" + text(line, "ProductName");
            }
            back.merge(id, Math.abs(number(line, "Qty")), Double::sum);
        }
        return null;
    }

    private JsonElement postBill(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String refused = refusal(r.bodyObject());
        if (refused == null) {
            return keepBill.handle(r);
        }
        JsonObject result = new JsonObject();
        result.add("BillNumber", r.bodyObject().get("BillNumber"));
        result.addProperty("IsOk", false);
        result.addProperty("ErrorMessage", refused);
        result.add("Point", JsonNull.INSTANCE);
        result.add("LeftPoint", JsonNull.INSTANCE);
        return result;
    }

    private JsonElement postBillList(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        if (r.body == null || !r.body.isJsonArray()) {
            throw new BackendServer.ApiException(0, "请求参数错误");
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray()) {
            results.add(postBill(new BackendServer.Request(r.method, r.path, r.query,
                    e.isJsonObject() ? e : new JsonObject(), r.authorization, r.host)));
        }
        return results;
    }
}
