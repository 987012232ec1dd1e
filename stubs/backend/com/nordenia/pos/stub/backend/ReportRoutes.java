// Stand-in for the POS backend: the report endpoints (daily sales, product ranking, cashier statistics), computed from the posted bills.
package com.nordenia.pos.stub.backend;

import static com.nordenia.pos.stub.backend.BackendServer.number;
import static com.nordenia.pos.stub.backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each takes BeginDate and EndDate ("yyyy-MM-dd", both days included) and reads the bills posted by the POSes of the
 * session's store whose CreationTime falls in that range (returns count negative):
 *   GET api/services/app/Report/GetReport4SalesDaily         -> [DailyReport] one a day with bills, by date
 *   GET api/services/app/Report/GetReport4SalesLeaderboard   -> [ProductSaleRanking] the lines summed per standard, most sold first
 *   GET api/services/app/Report/GetReport4CashierStatistics  -> [CashierStatistics] the tenders summed per pay way: OriginalTotal
 *       (sales), RefundTotal (returns, positive), FinalTotal and Percent (its share of all FinalTotals, a fraction)
 * All of them need the Bearer token.
 */
final class ReportRoutes {

    private final ShopState state;
    private final ShiftRoutes.Sessions sessions;

    private ReportRoutes(ShopState state, ShiftRoutes.Sessions sessions) {
        this.state = state;
        this.sessions = sessions;
    }

    static void register(Map<String, BackendServer.Handler> routes, ShopState state, ShiftRoutes.Sessions sessions) {
        ReportRoutes r = new ReportRoutes(state, sessions);
        routes.put("GET api/services/app/Report/GetReport4SalesDaily", r::salesDaily);
        routes.put("GET api/services/app/Report/GetReport4SalesLeaderboard", r::leaderboard);
        routes.put("GET api/services/app/Report/GetReport4CashierStatistics", r::cashierStatistics);
    }

    private static void add(JsonObject o, String name, double value) {
        o.addProperty(name, ShiftRoutes.round(number(o, name) + value));
    }

    /** The bills of the session's store created from BeginDate to EndDate. */
    private List<JsonObject> bills(BackendServer.Request r) throws BackendServer.ApiException {
        long storeId = state.findBind(sessions.require(r).bindId()).get("StoreId").getAsLong();
        String begin = r.query.getOrDefault("BeginDate", "");
        String end = r.query.getOrDefault("EndDate", "");
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject bill : state.bills()) {
            JsonObject bind = state.findBind(bill.get("ClientPosBindId").getAsLong());
            String day = String.valueOf(text(bill, "CreationTime")).substring(0, 10);
            if (bind != null && bind.get("StoreId").getAsLong() == storeId && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                bills.add(bill);
            }
        }
        return bills;
    }

    private JsonElement salesDaily(BackendServer.Request r) throws BackendServer.ApiException {
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonObject bill : bills(r)) {
            String date = text(bill, "CreationTime").substring(0, 10);
            JsonObject day = days.computeIfAbsent(date, d -> {
                JsonObject o = new JsonObject();
                o.addProperty("Date", d);
                o.addProperty("BillCount", 0);
                return o;
            });
            add(day, "OriginalTotal", number(bill, "OriginalTotal"));
            add(day, "DiscountTotal", number(bill, "DiscountTotal"));
            add(day, "FinalTotal", number(bill, "FinalTotal"));
            day.addProperty("BillCount", day.get("BillCount").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        for (JsonObject day : days.values()) {
            day.addProperty("BillAvgPrice", Math.round(number(day, "FinalTotal") / day.get("BillCount").getAsInt() * 100) / 100.0);
            list.add(day);
        }
        return list;
    }

    private JsonElement leaderboard(BackendServer.Request r) throws BackendServer.ApiException {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject bill : bills(r)) {
            for (JsonElement e : bill.getAsJsonArray("ClientBillOrderDetailList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject row = rows.computeIfAbsent(text(line, "ProductStandardId"), id -> {
                    JsonObject o = new JsonObject();
                    for (String name : new String[]{"ProductCategoryId", "ProductCategoryName", "ProductId", "ProductCode", "ProductName", "StandardName"}) {
                        o.add(name, line.get(name));
                    }
                    o.add("StandardId", line.get("ProductStandardId"));
                    return o;
                });
                add(row, "SalesCount", number(line, "Qty"));
                add(row, "OriginalTotal", number(line, "OriginalTotal"));
                add(row, "DiscountTotal", number(line, "DiscountTotal"));
                add(row, "FinalTotal", number(line, "FinalTotal"));
            }
        }
        List<JsonObject> sorted = new ArrayList<>(rows.values());
        sorted.sort((a, b) -> Double.compare(number(b, "SalesCount"), number(a, "SalesCount")));
        JsonArray list = new JsonArray();
        sorted.forEach(list::add);
        return list;
    }

    private JsonElement cashierStatistics(BackendServer.Request r) throws BackendServer.ApiException {
        Map<String, JsonObject> ways = new LinkedHashMap<>();
        double all = 0;
        for (JsonObject bill : bills(r)) {
            for (JsonElement e : bill.getAsJsonArray("ClientBillPayDetailList")) {
                JsonObject pay = e.getAsJsonObject();
                if (ShiftRoutes.isDiscount(state, pay)) {
                    continue;
                }
                JsonObject way = ways.computeIfAbsent(text(pay, "PaymentWayId"), id -> {
                    JsonObject o = new JsonObject();
                    o.add("PaymentWayId", pay.get("PaymentWayId"));
                    o.add("PaymentWayName", pay.get("PaymentWayName"));
                    o.addProperty("OriginalTotal", 0.0);
                    o.addProperty("RefundTotal", 0.0);
                    return o;
                });
                double amount = number(pay, "Amount");
                add(way, amount < 0 ? "RefundTotal" : "OriginalTotal", Math.abs(amount));
                all += amount;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject way : ways.values()) {
            double fin = ShiftRoutes.round(number(way, "OriginalTotal") - number(way, "RefundTotal"));
            way.addProperty("FinalTotal", fin);
            way.addProperty("Percent", all == 0 ? 0.0 : ShiftRoutes.round(fin / all));
            list.add(way);
        }
        return list;
    }
}
