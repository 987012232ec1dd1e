// Stand-in for the POS backend: the shift handover endpoints, computed from the shifts and posted bills it holds.
package com.nordenia.pos.stub.backend;

import static com.nordenia.pos.stub.backend.BackendServer.number;
import static com.nordenia.pos.stub.backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *   POST api/services/app/Checkout/GetShiftStatistic            {ShiftKey} -> ShiftDataDetail of the shift's bills: counts and
 *        totals, RefundTotal (returns, as a positive amount), QuickCashTotal, the tenders (PayDetailList) and the discount
 *        pay ways (DiscountDetailList, PaymentWayType 1), PettyCash as posted, UserName of the shift's user; unknown keys
 *        refused. The member money taken in the shift (ShopState.memberTakings) adds its tenders to PayDetailList and
 *        CashReceiptsTotal: recharges (VipRechargeTotal, VipGivenTotal, VipRechargeCount, RechargeDetailList by tender),
 *        counter cards sold (MemberCounterCardTotal), credit repayments (MemberCreditRepayTotal as paid,
 *        MemberCreditRepayDiscountTotal); MakeCardCount counts the cards made
 *   POST api/services/app/Checkout/PostShift                    Shift -> PostShiftKeyResult; the shift is closed with the
 *        posted EndTime, PettyCash, ActuallyAmount and IsBlindShift (the user's next GetShift opens a new one)
 *   GET  api/services/app/Checkout/GetShiftList                 -> [ShiftList] the closed shifts of the session's POS, newest first
 *   GET  api/services/app/Checkout/GetShiftProductStatisticals  ShiftKey, SkipCount, MaxResultCount -> ShiftProductSaleResult,
 *        the shift's lines summed per standard, most sold first, with their Sum
 * All of them need the Bearer token.
 */
public final class ShiftRoutes {

    interface Sessions {
        ShopState.Session require(BackendServer.Request request) throws BackendServer.ApiException;
    }

    private ShopState state;
    private Sessions sessions;

    void register(Map<String, BackendServer.Handler> routes, ShopState state, Sessions sessions) {
        this.state = state;
        this.sessions = sessions;
        routes.put("POST api/services/app/Checkout/GetShiftStatistic", this::getShiftStatistic);
        routes.put("POST api/services/app/Checkout/PostShift", this::postShift);
        routes.put("GET api/services/app/Checkout/GetShiftList", this::getShiftList);
        routes.put("GET api/services/app/Checkout/GetShiftProductStatisticals", this::getShiftProducts);
    }

    // ---------------------------------------------------------------- for tests and runs

    /** Sets the store setting [name] (e.g. ForceSetReserveFund, IsBlindPrint, IsStockZeroNoSale), added when the seed has none. */
    public void storeSetting(String name, int value) {
        synchronized (state) {
            for (JsonElement e : state.rows("StoreSettings")) {
                if (name.equals(e.getAsJsonObject().get("Name").getAsString())) {
                    e.getAsJsonObject().addProperty("Value", value);
                    return;
                }
            }
            JsonObject setting = new JsonObject();
            setting.addProperty("Name", name);
            setting.addProperty("Value", value);
            setting.addProperty("Description", "");
            state.rows("StoreSettings").add(setting);
        }
    }

    /** Makes the user [userName] hand over blind (IsBlindShift). */
    public void blindShift(String userName) {
        synchronized (state) {
            state.findUserByName(userName).addProperty("IsBlindShift", true);
        }
    }

    /** Copies of the shifts opened so far, in the order opened. */
    public List<JsonObject> shifts() {
        synchronized (state) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject s : state.shifts()) {
                copy.add(s.deepCopy());
            }
            return copy;
        }
    }

    // ---------------------------------------------------------------- helpers

    static double round(double value) {
        return Math.round(value * 10000) / 10000.0;
    }

    private JsonObject requireShift(String shiftKey) throws BackendServer.ApiException {
        for (JsonObject s : state.shifts()) {
            if (s.get("ShiftKey").getAsString().equals(shiftKey)) {
                return s;
            }
        }
        throw new BackendServer.ApiException(0, "班次不存在：" + shiftKey);
    }

    private List<JsonObject> billsOf(String shiftKey) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject bill : state.bills()) {
            if (shiftKey.equals(text(bill, "ClientShiftKey"))) {
                bills.add(bill);
            }
        }
        return bills;
    }

    /** Whether a bill's pay line is a discount (a pay way of PaymentWayType 1) rather than a tender. */
    static boolean isDiscount(ShopState state, JsonObject payLine) {
        for (JsonElement e : state.rows("PaymentWays")) {
            JsonObject way = e.getAsJsonObject();
            if (way.get("Id").getAsString().equals(text(payLine, "PaymentWayId"))) {
                return way.get("PaymentWayType").getAsInt() == 1;
            }
        }
        return false;
    }

    /** Adds [amount] to the row of [nameField] = [name] in [rows] (a new row counts 1 bill). */
    private static void addTo(Map<String, JsonObject> rows, String nameField, String name, double amount) {
        JsonObject row = rows.get(name);
        if (row == null) {
            row = new JsonObject();
            row.addProperty(nameField, name);
            row.addProperty("Amount", 0.0);
            row.addProperty("Count", 0);
            rows.put(name, row);
        }
        row.addProperty("Amount", round(number(row, "Amount") + amount));
        row.addProperty("Count", row.get("Count").getAsInt() + 1);
    }

    private static JsonArray array(Map<String, JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.values().forEach(array::add);
        return array;
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement getShiftStatistic(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject shift = requireShift(text(r.bodyObject(), "ShiftKey"));
        double original = 0, discount = 0, fin = 0, refund = 0, quick = 0, counterCard = 0, received = 0;
        Map<String, JsonObject> pays = new LinkedHashMap<>();
        Map<String, JsonObject> discounts = new LinkedHashMap<>();
        List<JsonObject> bills = billsOf(shift.get("ShiftKey").getAsString());
        for (JsonObject bill : bills) {
            original += number(bill, "OriginalTotal");
            discount += number(bill, "DiscountTotal");
            fin += number(bill, "FinalTotal");
            int type = bill.get("BillType").getAsInt();
            if (type == 2 || type == 6) {
                refund -= number(bill, "FinalTotal");
            }
            if (bill.has("IsFastCash") && bill.get("IsFastCash").getAsBoolean()) {
                quick += number(bill, "FinalTotal");
            }
            for (JsonElement e : bill.getAsJsonArray("ClientBillPayDetailList")) {
                JsonObject pay = e.getAsJsonObject();
                if (isDiscount(state, pay)) {
                    addTo(discounts, "DiscountName", text(pay, "PaymentWayName"), number(pay, "Amount"));
                } else {
                    addTo(pays, "PayWayName", text(pay, "PaymentWayName"), number(pay, "Amount"));
                    received += number(pay, "Amount");
                }
            }
        }
        double recharge = 0, given = 0, repay = 0, repayDiscount = 0;
        int recharges = 0, cards = 0;
        Map<String, JsonObject> rechargePays = new LinkedHashMap<>();
        for (JsonObject t : state.memberTakings()) {
            if (!shift.get("ShiftKey").getAsString().equals(text(t, "ShiftKey"))) {
                continue;
            }
            String kind = text(t, "Kind");
            double amount = number(t, "Amount");
            if ("办卡".equals(kind)) {
                cards++;
                continue;
            }
            addTo(pays, "PayWayName", text(t, "PaymentWayName"), amount);
            received += amount;
            if ("储值".equals(kind)) {
                recharge += amount;
                given += number(t, "Extra");
                recharges++;
                addTo(rechargePays, "PayWayName", text(t, "PaymentWayName"), amount);
            } else if ("还款".equals(kind)) {
                repay += amount;
                repayDiscount += number(t, "Extra");
            } else {
                counterCard += amount;
            }
        }
        JsonObject user = state.findUserById(shift.get("UserId").getAsLong());
        JsonObject d = new JsonObject();
        d.add("ShiftKey", shift.get("ShiftKey"));
        d.addProperty("UserName", user == null ? "" : text(user, "UserName"));
        d.add("PettyCash", shift.get("PettyCash"));
        d.addProperty("ClientBillNum", bills.size());
        d.addProperty("OriginalTotal", round(original));
        d.addProperty("DiscountTotal", round(discount));
        d.addProperty("FinalTotal", round(fin));
        d.addProperty("RefundTotal", round(refund));
        d.addProperty("CashReceiptsTotal", round(received));
        d.addProperty("QuickCashTotal", round(quick));
        d.addProperty("MemberCounterCardTotal", round(counterCard));
        d.addProperty("VipRechargeTotal", round(recharge));
        d.addProperty("VipGivenTotal", round(given));
        d.addProperty("MemberCreditRepayTotal", round(repay));
        d.addProperty("MemberCreditRepayDiscountTotal", round(repayDiscount));
        d.addProperty("VipRechargeCount", recharges);
        d.addProperty("MakeCardCount", cards);
        d.add("PayDetailList", array(pays));
        d.add("DiscountDetailList", array(discounts));
        d.add("RechargeDetailList", array(rechargePays));
        return d;
    }

    private JsonElement postShift(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject p = r.bodyObject();
        JsonObject shift = requireShift(text(p, "ShiftKey"));
        String endTime = text(p, "EndTime");
        shift.addProperty("EndTime", endTime == null ? LocalDateTime.now().format(ShopState.DATE_TIME) : endTime.replace('T', ' '));
        shift.addProperty("PettyCash", number(p, "PettyCash"));
        shift.addProperty("ActuallyAmount", number(p, "ActuallyAmount"));
        shift.addProperty("IsBlindShift", p.has("IsBlindShift") && !p.get("IsBlindShift").isJsonNull() && p.get("IsBlindShift").getAsBoolean());
        JsonObject result = new JsonObject();
        result.addProperty("IsOk", true);
        result.add("ShiftKey", shift.get("ShiftKey"));
        result.add("ErrorMessage", JsonNull.INSTANCE);
        return result;
    }

    private JsonElement getShiftList(BackendServer.Request r) throws BackendServer.ApiException {
        long bindId = sessions.require(r).bindId();
        JsonArray list = new JsonArray();
        for (JsonObject s : state.shifts()) {
            if (s.get("ClientPosBindId").getAsLong() == bindId && !s.get("EndTime").isJsonNull()) {
                JsonObject row = new JsonObject();
                row.add("ShiftKey", s.get("ShiftKey"));
                row.add("BeginTime", s.get("BeginTime"));
                row.add("EndTime", s.get("EndTime"));
                list.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return newestFirst;
    }

    private JsonElement getShiftProducts(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String shiftKey = requireShift(r.query.get("ShiftKey")).get("ShiftKey").getAsString();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        JsonObject sum = new JsonObject();
        sum.addProperty("Qty", 0.0);
        sum.addProperty("FinalTotal", 0.0);
        for (JsonObject bill : billsOf(shiftKey)) {
            for (JsonElement e : bill.getAsJsonArray("ClientBillOrderDetailList")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject row = rows.get(text(line, "ProductStandardId"));
                if (row == null) {
                    row = new JsonObject();
                    row.add("ProductCode", line.get("ProductCode"));
                    row.add("ProductName", line.get("ProductName"));
                    row.add("StandardName", line.get("StandardName"));
                    row.addProperty("Qty", 0.0);
                    row.addProperty("FinalTotal", 0.0);
                    rows.put(text(line, "ProductStandardId"), row);
                }
                for (JsonObject o : new JsonObject[]{row, sum}) {
                    o.addProperty("Qty", round(number(o, "Qty") + number(line, "Qty")));
                    o.addProperty("FinalTotal", round(number(o, "FinalTotal") + number(line, "FinalTotal")));
                }
            }
        }
        List<JsonObject> sorted = new ArrayList<>(rows.values());
        sorted.sort((a, b) -> Double.compare(number(b, "Qty"), number(a, "Qty")));
        long skip = r.queryLong("SkipCount", 0);
        long max = r.queryLong("MaxResultCount", 20);
        JsonArray items = new JsonArray();
        for (int i = (int) skip; i < sorted.size() && i < skip + max; i++) {
            items.add(sorted.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", sorted.size());
        result.add("Sum", sum);
        result.add("Items", items);
        return result;
    }
}
