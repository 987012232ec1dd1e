// Stand-in for the POS backend: the member endpoints (MemberApi) of the member, counter-card and point-exchange screens.
package com.nordenia.pos.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Members live in the seed's "Members" list (shared with PostBill, which books a bill's points); the rest of
 * their data (card types and levels, labels, recharge bundles, counter cards, point-exchange goods, credit
 * records) comes from the seed's "Membership" section and is kept here. Every endpoint needs a session.
 *
 *   GET  /api/services/app/Member/GetMemberList4Tc           Keyword (phone, card number or part of the name) -> MemberList
 *   GET  api/services/app/Member/GetMemberInfo                Keyword (member id, card number or phone) -> Member
 *   GET  api/services/app/Member/GetMemberCardTypeList / GetMemberCardTypeLevelList
 *   POST api/services/app/Member/CreateMemberInfo             new member; phone and card number must be unused; counted as a
 *        card made in the session user's open shift
 *   POST api/services/app/Member/ModifyMemberInfo             name, phone, card number, birthday, ...
 *   POST api/services/app/Member/ModifyPersonPhone / ModifyCardNumber  {MemberUserId, PersonPhone / CardNumber}, unused ones
 *   POST api/services/app/Member/ModifyCardTypeAndLevel       MemberCardTypeId, MemberCardTypeLevelId
 *   GET  /api/services/app/Member/GetMemberLabelPaged, POST /api/services/app/Member/EditMemberLabel
 *   GET  api/services/app/MemberDepositPackage/GetMemberDepositPackageList
 *   POST api/services/app/Member/MemberDeposit                balance += Money, gift balance += GivenMoney, points += Point;
 *        Money taken by PaymentWayId in the shift ClientShiftKey
 *   POST api/services/app/Member/ModifyMoneyAndGivenMoney     balances += Money / GivenMoney (no balance below 0)
 *   POST api/services/app/Member/ModifyPoint                  points += Point (not below 0)
 *   GET  /api/services/app/Member/GetMemberDepositHistory     recharges and adjustments in a date range (AfterMoney: balance
 *        plus gift balance)
 *   GET  /api/services/app/Member/GetMemberTransactionDetail  recharges and the member's posted bills in a date range
 *   POST api/services/app/Member/ModifyCardPassword / ResetCardPassword (to 123456)
 *   POST api/services/app/Member/EnableMemberPerson / DisableMemberPerson
 *   POST api/services/app/Member/ReturnCard                   balances and points paid out, card disabled
 *   GET  api/services/app/Member/GetMemberCreditPayPaged, POST api/services/app/Member/MemberCreditRepay (FinalAmount taken
 *        by PaymentWayId in the shift ClientShiftKey, DiscountAmount waived)
 *   GET  api/services/app/Checkout/GetBillList4MemberDepositBill  the member's posted sale bills in a date range
 *   POST /api/services/app/Member/MemberClientDeposit         deposit (type 1) or take out (type 2) goods
 *   GET  /api/services/app/Member/GetMemberClientDepositProductDetails
 *   GET  /api/services/app/Member/GetCounterCardList, POST /api/services/app/Member/MemberBuyCounterCard (the card's Total taken
 *        by PaymentWayId in the shift ClientShiftKey)
 *   GET  /api/services/app/Member/GetMemberCounterCardList     SingleCounterCardProductStandardList: the quantities of one use
 *   POST /api/services/app/Member/ConsumeMemberCounterCard    lowers the card's times; MemberCounterCardDelayTime; MemberBackCounterCard
 *   GET  /api/services/app/Member/GetMemberConvertProductList, POST /api/services/app/Member/BatchMemberPointPay
 */
public final class MemberRoutes {

    interface Sessions {
        ShopState.Session require(BackendServer.Request request) throws BackendServer.ApiException;
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String DEFAULT_PASSWORD = "123456";

    private ShopState state;
    private Sessions sessions;
    private CouponRoutes coupons;
    private JsonObject data;
    /** Card passwords by MemberUser id (absent: the default). */
    private final Map<Long, String> passwords = new HashMap<>();
    /** Recharge and adjustment records (DepositHistory items plus MemberUserId, StoreId). */
    private final List<JsonObject> deposits = new ArrayList<>();
    /** The members' counter cards (MemberCounterCardEntity plus MemberUserId), returned ones included. */
    private final List<JsonObject> counterCards = new ArrayList<>();
    /** Deposited goods rows (MemberTakeGoodsEntity items plus MemberUserId). */
    private final List<JsonObject> goods = new ArrayList<>();
    private long nextId = 1;

    void register(Map<String, BackendServer.Handler> routes, ShopState state, Sessions sessions) {
        this.state = state;
        this.sessions = sessions;
        this.data = state.object("Membership");
        this.coupons = new CouponRoutes(state, data);
        coupons.register(routes, sessions);
        String m = "api/services/app/Member/";
        routes.put("GET " + m + "GetMemberList4Tc", this::getMemberList);
        routes.put("GET " + m + "GetMemberInfo", this::getMemberInfo);
        routes.put("GET " + m + "GetMemberCardTypeList", r -> list(r, "CardTypes"));
        routes.put("GET " + m + "GetMemberCardTypeLevelList", r -> list(r, "CardTypeLevels"));
        routes.put("POST " + m + "CreateMemberInfo", this::createMember);
        routes.put("POST " + m + "ModifyMemberInfo", this::modifyInfo);
        routes.put("POST " + m + "ModifyPersonPhone", r -> {
            JsonObject member = member(r);
            String phone = string(r.bodyObject(), "PersonPhone");
            checkUnused(member, phone, null);
            member.addProperty("PersonPhone", phone == null ? "" : phone);
            return answer(member);
        });
        routes.put("POST " + m + "ModifyCardNumber", r -> {
            JsonObject member = member(r);
            String cardNumber = string(r.bodyObject(), "CardNumber");
            if (cardNumber == null || cardNumber.isEmpty()) {
                throw new BackendServer.ApiException(0, "会员卡号不能为空");
            }
            checkUnused(member, null, cardNumber);
            member.getAsJsonObject("MemberUser").addProperty("CardNumber", cardNumber);
            return answer(member);
        });
        routes.put("POST " + m + "ModifyCardTypeAndLevel", this::modifyTypeAndLevel);
        routes.put("GET " + m + "GetMemberLabelPaged", r -> list(r, "Labels"));
        routes.put("POST " + m + "EditMemberLabel", this::editLabels);
        routes.put("GET api/services/app/MemberDepositPackage/GetMemberDepositPackageList", r -> list(r, "DepositPackages"));
        routes.put("POST " + m + "MemberDeposit", r -> changeMoney(r, "储值"));
        routes.put("POST " + m + "ModifyMoneyAndGivenMoney", r -> changeMoney(r, "调账"));
        routes.put("POST " + m + "ModifyPoint", this::modifyPoint);
        routes.put("GET " + m + "GetMemberDepositHistory", this::depositHistory);
        routes.put("GET " + m + "GetMemberTransactionDetail", this::transactionDetail);
        routes.put("POST " + m + "ModifyCardPassword", this::modifyPassword);
        routes.put("POST " + m + "ResetCardPassword", r -> {
            JsonObject member = member(r);
            passwords.remove(userId(member));
            return answer(member);
        });
        routes.put("POST " + m + "EnableMemberPerson", r -> setActive(r, true));
        routes.put("POST " + m + "DisableMemberPerson", r -> setActive(r, false));
        routes.put("POST " + m + "ReturnCard", this::returnCard);
        routes.put("GET " + m + "GetMemberCreditPayPaged", this::creditPays);
        routes.put("POST " + m + "MemberCreditRepay", this::creditRepay);
        routes.put("GET api/services/app/Checkout/GetBillList4MemberDepositBill", this::memberBills);
        routes.put("POST " + m + "MemberClientDeposit", this::clientDeposit);
        routes.put("GET " + m + "GetMemberClientDepositProductDetails", this::depositedGoods);
        routes.put("GET " + m + "GetCounterCardList", this::counterCardList);
        routes.put("POST " + m + "MemberBuyCounterCard", this::buyCounterCard);
        routes.put("GET " + m + "GetMemberCounterCardList", this::memberCounterCards);
        routes.put("POST " + m + "ConsumeMemberCounterCard", this::consumeCounterCard);
        routes.put("POST " + m + "MemberCounterCardDelayTime", this::delayCounterCard);
        routes.put("POST " + m + "MemberBackCounterCard", this::returnCounterCard);
        routes.put("GET " + m + "GetMemberConvertProductList", r -> list(r, "PointConvertProducts"));
        routes.put("POST " + m + "BatchMemberPointPay", this::batchPointPay);
    }

    // ---------------------------------------------------------------- what tests and runs read

    /** A copy of the member found by id, card number or phone (as GetMemberInfo answers it), or null. */
    public JsonObject member(String keyword) {
        synchronized (state) {
            JsonObject member = find(keyword);
            return member == null ? null : answer(member);
        }
    }

    /** Whether [password] is the card password of the member with this MemberUser id. */
    public boolean isCardPassword(long memberUserId, String password) {
        synchronized (state) {
            return passwords.getOrDefault(memberUserId, DEFAULT_PASSWORD).equals(password);
        }
    }

    /** Copies of the member's counter cards that are not returned. */
    public JsonArray counterCards(long memberUserId) {
        synchronized (state) {
            JsonArray cards = new JsonArray();
            for (JsonObject card : counterCards) {
                if (card.get("MemberUserId").getAsLong() == memberUserId && card.get("Status").getAsInt() == 1) {
                    cards.add(card.deepCopy());
                }
            }
            return cards;
        }
    }

    /** Copies of the member's deposited goods rows (ProductStandardId, Qty, OutQty, SulQty, ...). */
    public JsonArray goods(long memberUserId) {
        synchronized (state) {
            JsonArray rows = new JsonArray();
            for (JsonObject row : goods) {
                if (row.get("MemberUserId").getAsLong() == memberUserId) {
                    rows.add(row.deepCopy());
                }
            }
            return rows;
        }
    }

    /** The coupons (issued ones with their state). */
    public CouponRoutes coupons() {
        return coupons;
    }

    /** The credit records (Membership.CreditPays) themselves: a member pay on credit (MemberPayRoutes) adds one. */
    JsonArray creditPays() {
        return data.getAsJsonArray("CreditPays");
    }

    // ---------------------------------------------------------------- members

    private JsonElement list(BackendServer.Request r, String name) throws BackendServer.ApiException {
        sessions.require(r);
        return data.getAsJsonArray(name).deepCopy();
    }

    private JsonObject find(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return null;
        }
        String k = keyword.trim();
        for (JsonElement e : state.members()) {
            JsonObject member = e.getAsJsonObject();
            JsonObject user = member.getAsJsonObject("MemberUser");
            if (k.equals(member.get("Id").getAsString()) || k.equalsIgnoreCase(string(user, "CardNumber"))
                    || k.equals(string(member, "PersonPhone"))) {
                return member;
            }
        }
        return null;
    }

    /** The member named by the body's MemberUserId; refused when there is none. */
    private JsonObject member(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject member = state.findMember(longValue(r.bodyObject(), "MemberUserId", -1));
        if (member == null) {
            throw new BackendServer.ApiException(0, "会员不存在");
        }
        return member;
    }

    private static long userId(JsonObject member) {
        return member.getAsJsonObject("MemberUser").get("Id").getAsLong();
    }

    /** The member as the app reads it, with its current coupon and counter-card counts. */
    private JsonObject answer(JsonObject member) {
        JsonObject copy = member.deepCopy();
        long id = userId(member);
        copy.addProperty("CouponNumber", coupons.unusedCount(id));
        int cards = 0;
        for (JsonObject card : counterCards) {
            if (card.get("MemberUserId").getAsLong() == id && card.get("Status").getAsInt() == 1) {
                cards++;
            }
        }
        copy.addProperty("CounterCardNumber", cards);
        return copy;
    }

    private JsonElement getMemberList(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String keyword = r.query.getOrDefault("Keyword", "").trim();
        JsonArray items = new JsonArray();
        for (JsonElement e : state.members()) {
            JsonObject member = e.getAsJsonObject();
            JsonObject user = member.getAsJsonObject("MemberUser");
            String name = string(member, "PersonName");
            if (keyword.isEmpty() || keyword.equals(string(member, "PersonPhone")) || keyword.equalsIgnoreCase(string(user, "CardNumber"))
                    || (name != null && name.contains(keyword))) {
                JsonObject item = new JsonObject();
                item.add("Id", member.get("Id"));
                item.add("PersonName", member.get("PersonName"));
                item.add("PersonPhone", member.get("PersonPhone"));
                item.add("CardNumber", user.get("CardNumber"));
                item.add("Gender", member.get("Gender"));
                item.add("JoinStoreId", user.get("JoinStoreId"));
                item.add("JoinStoreName", user.get("JoinStoreName"));
                item.add("MemberCardTypeId", user.get("MemberCardTypeId"));
                item.add("MemberCardTypeName", user.getAsJsonObject("MemberCardType").get("Name"));
                items.add(item);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("TotalCount", items.size());
        page.add("Items", page(items, r));
        return page;
    }

    private JsonElement getMemberInfo(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject member = find(r.query.get("Keyword"));
        if (member == null) {
            throw new BackendServer.ApiException(0, "会员不存在");
        }
        return answer(member);
    }

    private JsonObject byId(String listName, long id) {
        for (JsonElement e : data.getAsJsonArray(listName)) {
            if (e.getAsJsonObject().get("Id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets the card type and level objects of [user]; refused when the level is not one of the type's. */
    private void setTypeAndLevel(JsonObject user, JsonObject p) throws BackendServer.ApiException {
        JsonObject type = byId("CardTypes", longValue(p, "MemberCardTypeId", -1));
        JsonObject level = byId("CardTypeLevels", longValue(p, "MemberCardTypeLevelId", -1));
        if (type == null || level == null || level.get("MemberCardTypeId").getAsLong() != type.get("Id").getAsLong()) {
            throw new BackendServer.ApiException(0, "会员卡类型或等级不存在");
        }
        user.add("MemberCardTypeId", type.get("Id"));
        user.add("MemberCardTypeLevelId", level.get("Id"));
        user.add("MemberCardType", type.deepCopy());
        user.add("MemberCardTypeLevel", level.deepCopy());
    }

    /** Refused when another member has this phone or card number. */
    private void checkUnused(JsonObject self, String phone, String cardNumber) throws BackendServer.ApiException {
        for (JsonElement e : state.members()) {
            JsonObject other = e.getAsJsonObject();
            if (other == self) {
                continue;
            }
            if (phone != null && !phone.isEmpty() && phone.equals(string(other, "PersonPhone"))) {
                throw new BackendServer.ApiException(0, "手机号已存在：" + phone);
            }
            if (cardNumber != null && cardNumber.equalsIgnoreCase(string(other.getAsJsonObject("MemberUser"), "CardNumber"))) {
                throw new BackendServer.ApiException(0, "会员卡号已存在：" + cardNumber);
            }
        }
    }

    private JsonElement createMember(BackendServer.Request r) throws BackendServer.ApiException {
        ShopState.Session session = sessions.require(r);
        JsonObject p = r.bodyObject();
        String name = string(p, "PersonName");
        String phone = string(p, "PersonPhone");
        if (name == null || name.isEmpty()) {
            throw new BackendServer.ApiException(0, "会员姓名不能为空");
        }
        long newId = 0;
        for (JsonElement e : state.members()) {
            newId = Math.max(newId, Math.max(e.getAsJsonObject().get("Id").getAsLong(), userId(e.getAsJsonObject())));
        }
        newId++;
        String cardNumber = string(p, "CardNumber");
        if (cardNumber == null || cardNumber.isEmpty()) {
            cardNumber = String.format("M%06d", newId);
        }
        checkUnused(null, phone, cardNumber);
        JsonObject user = new JsonObject();
        user.addProperty("Id", newId);
        user.addProperty("CardNumber", cardNumber);
        setTypeAndLevel(user, p);
        JsonObject type = user.getAsJsonObject("MemberCardType");
        if ((phone == null || phone.isEmpty()) && !type.get("AllowBlankPhoneNumber").getAsBoolean()) {
            throw new BackendServer.ApiException(0, "手机号不能为空");
        }
        user.add("JoinStoreId", state.store().get("Id"));
        user.add("JoinStoreName", state.store().get("Name"));
        user.addProperty("JoinTime", LocalDateTime.now().format(ShopState.DATE_TIME));
        for (String n : new String[]{"Money", "GivenMoney", "LeftMoney", "LeftGivenMoney", "Point", "LeftPoint", "Credit", "LeftCredit",
                "CumulativeConsumeCredit", "DepositTimes", "PayTimes", "PayTotal"}) {
            user.addProperty(n, 0);
        }
        user.add("LastPayTime", JsonNull.INSTANCE);
        JsonObject member = new JsonObject();
        member.addProperty("Id", newId);
        member.addProperty("PersonName", name);
        member.addProperty("PersonPhone", phone == null ? "" : phone);
        member.addProperty("Gender", longValue(p, "Gender", 1));
        for (String n : new String[]{"Address", "Birthday", "Remark", "IdNumber", "CustomProperty1", "CustomProperty2", "CustomProperty3"}) {
            member.addProperty(n, string(p, n) == null ? "" : string(p, n));
        }
        member.addProperty("City", "");
        member.addProperty("Province", "");
        member.addProperty("IsMemberUser", true);
        member.addProperty("IsActive", true);
        member.add("MemberLabels", labels(p));
        member.addProperty("ConsumeCount", 0);
        member.add("MemberUser", user);
        state.members().add(member);
        JsonObject shift = state.openShift(session.bindId(), state.findUserById(session.userId()));
        take(shift.get("ShiftKey").getAsString(), "办卡", -1, 0, 0);
        String password = string(p, "CardPasswordInput");
        if (password != null && !password.isEmpty()) {
            passwords.put(newId, password);
        }
        return answer(member);
    }

    /** The body's MemberLabels, as the seed's labels of those ids. */
    private JsonArray labels(JsonObject p) throws BackendServer.ApiException {
        JsonArray labels = new JsonArray();
        JsonElement given = p.get("MemberLabels");
        if (given != null && given.isJsonArray()) {
            for (JsonElement e : given.getAsJsonArray()) {
                JsonObject label = byId("Labels", longValue(e.getAsJsonObject(), "Id", -1));
                if (label == null) {
                    throw new BackendServer.ApiException(0, "会员标签不存在");
                }
                labels.add(label.deepCopy());
            }
        }
        return labels;
    }

    private JsonElement modifyInfo(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject p = r.bodyObject();
        JsonObject user = member.getAsJsonObject("MemberUser");
        String name = string(p, "PersonName");
        String phone = string(p, "PhoneNumber");
        String cardNumber = string(p, "CardNumber");
        if (name == null || name.isEmpty() || cardNumber == null || cardNumber.isEmpty()) {
            throw new BackendServer.ApiException(0, "会员姓名和卡号不能为空");
        }
        checkUnused(member, phone, cardNumber);
        member.addProperty("PersonName", name);
        member.addProperty("PersonPhone", phone == null ? "" : phone);
        user.addProperty("CardNumber", cardNumber);
        for (String n : new String[]{"Birthday", "IdNumber", "Address", "Remark", "CustomProperty1", "CustomProperty2", "CustomProperty3"}) {
            if (string(p, n) != null) {
                member.addProperty(n, string(p, n));
            }
        }
        member.addProperty("Gender", longValue(p, "Gender", member.get("Gender").getAsLong()));
        return answer(member);
    }

    private JsonElement modifyTypeAndLevel(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        setTypeAndLevel(member.getAsJsonObject("MemberUser"), r.bodyObject());
        return answer(member);
    }

    private JsonElement editLabels(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        member.add("MemberLabels", labels(r.bodyObject()));
        return answer(member);
    }

    private JsonElement setActive(BackendServer.Request r, boolean active) throws BackendServer.ApiException {
        JsonObject member = member(r);
        member.addProperty("IsActive", active);
        return answer(member);
    }

    private JsonElement modifyPassword(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject p = r.bodyObject();
        long id = userId(member);
        if (!passwords.getOrDefault(id, DEFAULT_PASSWORD).equals(string(p, "OldCardPassword"))) {
            throw new BackendServer.ApiException(0, "原密码错误");
        }
        String password = string(p, "CardPassword");
        if (password == null || password.isEmpty()) {
            throw new BackendServer.ApiException(0, "新密码不能为空");
        }
        passwords.put(id, password);
        return answer(member);
    }

    // ---------------------------------------------------------------- money and points

    private static String paymentWayName(ShopState state, long paymentWayId) {
        for (JsonElement e : state.list("PaymentWays")) {
            if (e.getAsJsonObject().get("Id").getAsLong() == paymentWayId) {
                return e.getAsJsonObject().get("Name").getAsString();
            }
        }
        return "";
    }

    /** Adds a recharge / adjustment record of [user]'s balances before and after. */
    private void record(JsonObject user, String type, long paymentWayId, double money, double given, double point,
                        double beforeMoney, double beforeGiven, double beforePoint) {
        JsonObject d = new JsonObject();
        d.addProperty("MemberUserId", user.get("Id").getAsLong());
        d.add("StoreId", state.store().get("Id"));
        d.addProperty("BillNumber", String.format("CZ%s%04d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), nextId++));
        d.addProperty("DepositDateTime", LocalDateTime.now().format(ISO));
        d.addProperty("DepositTypeName", type);
        d.addProperty("PaymentWayName", paymentWayName(state, paymentWayId));
        d.addProperty("BeforMoney", beforeMoney);
        d.addProperty("BeforGivenMoney", beforeGiven);
        d.addProperty("BeforPoint", beforePoint);
        d.addProperty("Money", money);
        d.addProperty("GivenMoney", given);
        d.addProperty("Point", point);
        d.addProperty("AfterMoney", round(doubleValue(user, "LeftMoney") + doubleValue(user, "LeftGivenMoney")));
        d.add("AfterGivenMoney", user.get("LeftGivenMoney"));
        d.add("AfterPoint", user.get("LeftPoint"));
        deposits.add(d);
    }

    /**
     * Adds a row of ShopState.memberTakings: [amount] taken by [paymentWayId] in the shift [shiftKey]; [extra] is a recharge's
     * gift or a repayment's discount.
     */
    private void take(String shiftKey, String kind, long paymentWayId, double amount, double extra) {
        JsonObject t = new JsonObject();
        t.addProperty("ShiftKey", shiftKey);
        t.addProperty("Kind", kind);
        t.addProperty("PaymentWayName", paymentWayName(state, paymentWayId));
        t.addProperty("Amount", amount);
        t.addProperty("Extra", extra);
        state.memberTakings().add(t);
    }

    /** MemberDeposit (a recharge: Money, GivenMoney, Point) and ModifyMoneyAndGivenMoney (an adjustment: Money, GivenMoney). */
    private JsonElement changeMoney(BackendServer.Request r, String type) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject p = r.bodyObject();
        JsonObject user = member.getAsJsonObject("MemberUser");
        double money = doubleValue(p, "Money");
        double given = doubleValue(p, "GivenMoney");
        double point = "储值".equals(type) ? doubleValue(p, "Point") : 0;
        if ("储值".equals(type) && (money < 0 || given < 0 || point < 0 || money + given <= 0)) {
            throw new BackendServer.ApiException(0, "储值金额必须大于0");
        }
        double beforeMoney = doubleValue(user, "LeftMoney");
        double beforeGiven = doubleValue(user, "LeftGivenMoney");
        double beforePoint = doubleValue(user, "LeftPoint");
        if (round(beforeMoney + money) < 0 || round(beforeGiven + given) < 0) {
            throw new BackendServer.ApiException(0, "调整后余额不能小于0");
        }
        user.addProperty("Money", round(doubleValue(user, "Money") + money));
        user.addProperty("LeftMoney", round(beforeMoney + money));
        user.addProperty("GivenMoney", round(doubleValue(user, "GivenMoney") + given));
        user.addProperty("LeftGivenMoney", round(beforeGiven + given));
        user.addProperty("Point", round(doubleValue(user, "Point") + point));
        user.addProperty("LeftPoint", round(beforePoint + point));
        if ("储值".equals(type)) {
            user.addProperty("DepositTimes", user.get("DepositTimes").getAsInt() + 1);
            take(string(p, "ClientShiftKey"), "储值", longValue(p, "PaymentWayId", -1), money, given);
        }
        record(user, type, longValue(p, "PaymentWayId", -1), money, given, point, beforeMoney, beforeGiven, beforePoint);
        return answer(member);
    }

    private JsonElement modifyPoint(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject user = member.getAsJsonObject("MemberUser");
        double point;
        try {
            point = doubleValue(r.bodyObject(), "Point");
        } catch (RuntimeException e) {
            throw new BackendServer.ApiException(0, "积分格式错误");
        }
        double left = round(doubleValue(user, "LeftPoint") + point);
        if (left < 0) {
            throw new BackendServer.ApiException(0, "调整后积分不能小于0");
        }
        user.addProperty("LeftPoint", left);
        if (point > 0) {
            user.addProperty("Point", round(doubleValue(user, "Point") + point));
        }
        return answer(member);
    }

    private JsonElement returnCard(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject user = member.getAsJsonObject("MemberUser");
        if (!member.get("IsActive").getAsBoolean()) {
            throw new BackendServer.ApiException(0, "会员卡已停用");
        }
        double money = doubleValue(user, "LeftMoney");
        double given = doubleValue(user, "LeftGivenMoney");
        double point = doubleValue(user, "LeftPoint");
        user.addProperty("LeftMoney", 0);
        user.addProperty("LeftGivenMoney", 0);
        user.addProperty("LeftPoint", 0);
        member.addProperty("IsActive", false);
        record(user, "退卡", longValue(r.bodyObject(), "PaymentWayId", -1), -money, -given, -point, money, given, point);
        return answer(member);
    }

    /** Whether the date part of [time] ("yyyy-MM-dd..." with ' ' or 'T') is within [begin, end] ("yyyy-MM-dd"; null: open). */
    private static boolean within(String time, String begin, String end) {
        if (time == null || time.length() < 10) {
            return false;
        }
        String day = time.substring(0, 10);
        return (begin == null || begin.isEmpty() || day.compareTo(begin.substring(0, Math.min(10, begin.length()))) >= 0)
                && (end == null || end.isEmpty() || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }

    private JsonElement depositHistory(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        long id = r.queryLong("MemberUserId", -1);
        long storeId = r.queryLong("StoreId", -1);
        JsonArray items = new JsonArray();
        for (int i = deposits.size() - 1; i >= 0; i--) {
            JsonObject d = deposits.get(i);
            if (d.get("MemberUserId").getAsLong() == id && (storeId == -1 || d.get("StoreId").getAsLong() == storeId)
                    && within(string(d, "DepositDateTime"), r.query.get("BeginDateTime"), r.query.get("EndDateTime"))) {
                items.add(d.deepCopy());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", items.size());
        result.add("Items", page(items, r));
        return result;
    }

    /** The member's recharges (as 储值 rows) and posted bills (as 消费 rows) in the date range, newest first, with their sums. */
    private JsonElement transactionDetail(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        long id = r.queryLong("MemberUserId", -1);
        String begin = r.query.get("BeginDate");
        String end = r.query.get("EndDate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : deposits) {
            if (d.get("MemberUserId").getAsLong() == id && "储值".equals(string(d, "DepositTypeName"))
                    && within(string(d, "DepositDateTime"), begin, end)) {
                rows.add(transaction(string(d, "BillNumber"), string(d, "DepositDateTime"), 0, 0, doubleValue(d, "Point"),
                        doubleValue(d, "Money"), doubleValue(d, "GivenMoney"), "储值", 1));
            }
        }
        for (JsonObject bill : state.bills()) {
            String time = string(bill, "CreationTime");
            if (longValue(bill, "MemberUserId", -1) == id && within(time, begin, end)) {
                rows.add(transaction(string(bill, "BillNumber"), time.replace(' ', 'T'), doubleValue(bill, "FinalTotal"),
                        doubleValue(bill, "DiscountTotal"), doubleValue(bill, "Point"), 0, 0, "消费", 2));
            }
        }
        rows.sort((a, b) -> string(b, "ConsumTime").compareTo(string(a, "ConsumTime")));
        JsonArray items = new JsonArray();
        JsonObject sum = transaction(null, null, 0, 0, 0, 0, 0, null, 0);
        for (JsonObject row : rows) {
            items.add(row);
            for (String n : new String[]{"ConsumAmount", "DiscountAmount", "Point", "DepositAmount", "GivenMoney"}) {
                sum.addProperty(n, round(doubleValue(sum, n) + doubleValue(row, n)));
            }
        }
        JsonObject result = new JsonObject();
        result.add("Sum", sum);
        result.add("Columns", new JsonObject());
        result.addProperty("TotalCount", items.size());
        result.add("Items", page(items, r));
        return result;
    }

    private static JsonObject transaction(String billNumber, String time, double consume, double discount, double point,
                                          double deposit, double given, String typeName, int type) {
        JsonObject t = new JsonObject();
        t.addProperty("BillNumber", billNumber);
        t.addProperty("ConsumTime", time);
        t.addProperty("ConsumAmount", consume);
        t.addProperty("DiscountAmount", discount);
        t.addProperty("Point", point);
        t.addProperty("DepositAmount", deposit);
        t.addProperty("MemberPayTypeName", typeName);
        t.addProperty("MemberType", type);
        t.addProperty("GivenMoney", given);
        return t;
    }

    // ---------------------------------------------------------------- credit

    private JsonElement creditPays(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        long id = r.queryLong("MemberUserId", -1);
        JsonArray items = new JsonArray();
        JsonObject sum = new JsonObject();
        for (String n : new String[]{"Amount", "UnSettleAmount", "SettleAmount"}) {
            sum.addProperty(n, 0.0);
        }
        for (JsonElement e : data.getAsJsonArray("CreditPays")) {
            JsonObject pay = e.getAsJsonObject();
            if (pay.get("MemberUserId").getAsLong() == id) {
                items.add(pay.deepCopy());
                for (String n : new String[]{"Amount", "UnSettleAmount", "SettleAmount"}) {
                    sum.addProperty(n, round(doubleValue(sum, n) + doubleValue(pay, n)));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", items.size());
        result.add("Sum", sum);
        result.add("Items", page(items, r));
        return result;
    }

    /** Settles the member's unsettled credit, oldest first, by Amount (FinalAmount paid + DiscountAmount waived); the credit left rises by Amount. */
    private JsonElement creditRepay(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject user = member.getAsJsonObject("MemberUser");
        double amount = doubleValue(r.bodyObject(), "Amount");
        long id = userId(member);
        double unsettled = 0;
        for (JsonElement e : data.getAsJsonArray("CreditPays")) {
            if (e.getAsJsonObject().get("MemberUserId").getAsLong() == id) {
                unsettled += doubleValue(e.getAsJsonObject(), "UnSettleAmount");
            }
        }
        if (amount <= 0 || round(amount) > round(unsettled)) {
            throw new BackendServer.ApiException(0, "还款金额必须大于0且不大于未还金额");
        }
        double left = amount;
        for (JsonElement e : data.getAsJsonArray("CreditPays")) {
            JsonObject pay = e.getAsJsonObject();
            if (pay.get("MemberUserId").getAsLong() == id && left > 0) {
                double part = Math.min(left, doubleValue(pay, "UnSettleAmount"));
                pay.addProperty("UnSettleAmount", round(doubleValue(pay, "UnSettleAmount") - part));
                pay.addProperty("SettleAmount", round(doubleValue(pay, "SettleAmount") + part));
                left = round(left - part);
            }
        }
        user.addProperty("LeftCredit", round(doubleValue(user, "LeftCredit") + amount));
        JsonObject p = r.bodyObject();
        take(string(p, "ClientShiftKey"), "还款", longValue(p, "PaymentWayId", -1), doubleValue(p, "FinalAmount"),
                doubleValue(p, "DiscountAmount"));
        return answer(member);
    }

    // ---------------------------------------------------------------- deposits of goods

    /** The member's posted sale bills (BillType as asked, default 1) in the date range whose number holds Keyword. */
    private JsonElement memberBills(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        long id = r.queryLong("MemberUserId", -1);
        long billType = r.queryLong("BillType", 1);
        String keyword = r.query.getOrDefault("Keyword", "");
        JsonArray items = new JsonArray();
        List<JsonObject> bills = state.bills();
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i);
            if (longValue(bill, "MemberUserId", -1) == id && longValue(bill, "BillType", -1) == billType
                    && string(bill, "BillNumber").contains(keyword)
                    && within(string(bill, "CreationTime"), r.query.get("BeginDate"), r.query.get("EndDate"))) {
                items.add(bill);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", items.size());
        result.add("Items", page(items, r));
        return result;
    }

    private JsonObject product(long productId) {
        for (JsonElement e : state.list("Products")) {
            if (e.getAsJsonObject().get("Id").getAsLong() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject standard(long standardId) {
        for (JsonElement e : state.list("ProductStandards")) {
            if (e.getAsJsonObject().get("Id").getAsLong() == standardId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject goodsRow(long memberUserId, long standardId) {
        for (JsonObject row : goods) {
            if (row.get("MemberUserId").getAsLong() == memberUserId && row.get("ProductStandardId").getAsLong() == standardId) {
                return row;
            }
        }
        return null;
    }

    /** A deposit bill: type 1 puts goods in (Qty > 0), type 2 takes them out (Qty < 0, no more than is left); all rows or none. */
    private JsonElement clientDeposit(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject p = r.bodyObject();
        long id = userId(member);
        long type = longValue(p, "ClientDepositBillType", -1);
        JsonElement details = p.get("ClientDepositBillDetailList");
        if ((type != 1 && type != 2) || details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
            throw new BackendServer.ApiException(0, "寄存单据错误");
        }
        for (JsonElement e : details.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            double qty = doubleValue(d, "Qty");
            JsonObject standard = standard(longValue(d, "ProductStandardId", -1));
            JsonObject row = goodsRow(id, longValue(d, "ProductStandardId", -1));
            if (standard == null || (type == 1 ? qty <= 0 : qty >= 0 || row == null || round(doubleValue(row, "SulQty") + qty) < 0)) {
                throw new BackendServer.ApiException(0, type == 1 ? "寄存数量错误" : "取货数量大于可取货数量");
            }
        }
        for (JsonElement e : details.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            long standardId = longValue(d, "ProductStandardId", -1);
            double qty = doubleValue(d, "Qty");
            JsonObject row = goodsRow(id, standardId);
            if (row == null) {
                JsonObject standard = standard(standardId);
                JsonObject product = product(standard.get("ProductId").getAsLong());
                row = new JsonObject();
                row.addProperty("MemberUserId", id);
                row.add("ProductAttribute", product.get("ProductAttribute"));
                row.add("ProductId", product.get("Id"));
                row.add("ProductCode", product.get("Code"));
                row.add("ProductName", product.get("Name"));
                row.addProperty("ProductStandardId", standardId);
                row.add("ProductStandardName", standard.get("StandardName"));
                row.addProperty("Qty", 0.0);
                row.addProperty("OutQty", 0.0);
                row.addProperty("SulQty", 0.0);
                String barCode = "";
                for (JsonElement b : state.list("StandardBarCodes")) {
                    if (b.getAsJsonObject().get("BaseProductStandardId").getAsLong() == standardId) {
                        barCode = b.getAsJsonObject().get("BarCode").getAsString();
                    }
                }
                row.addProperty("BarCode", barCode);
                goods.add(row);
            }
            row.addProperty(qty > 0 ? "Qty" : "OutQty", round(doubleValue(row, qty > 0 ? "Qty" : "OutQty") + Math.abs(qty)));
            row.addProperty("SulQty", round(doubleValue(row, "SulQty") + qty));
        }
        return new JsonPrimitive(true);
    }

    private JsonElement depositedGoods(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        long id = r.queryLong("MemberUserId", -1);
        String keyword = r.query.getOrDefault("Keywords", "");
        JsonArray items = new JsonArray();
        for (JsonObject row : goods) {
            if (row.get("MemberUserId").getAsLong() == id && doubleValue(row, "SulQty") > 0
                    && (string(row, "ProductName").contains(keyword) || string(row, "ProductCode").contains(keyword)
                    || string(row, "BarCode").contains(keyword))) {
                JsonObject item = row.deepCopy();
                item.remove("MemberUserId");
                items.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalCount", items.size());
        result.add("Items", page(items, r));
        return result;
    }

    // ---------------------------------------------------------------- counter cards

    private static boolean matches(JsonObject card, String keyword) {
        return keyword == null || keyword.isEmpty() || string(card, "Name").contains(keyword) || string(card, "Code").contains(keyword);
    }

    private JsonElement counterCardList(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonArray cards = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("CounterCards")) {
            if (matches(e.getAsJsonObject(), r.query.get("Keyword"))) {
                cards.add(e.deepCopy());
            }
        }
        return cards;
    }

    /** A bought card: its times plus the given ones, valid for its EffectiveDays from today (0: no end, "0001-01-01"). */
    private JsonElement buyCounterCard(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject p = r.bodyObject();
        JsonObject card = byId("CounterCards", longValue(p, "CounterCardId", -1));
        if (card == null) {
            throw new BackendServer.ApiException(0, "计次卡不存在");
        }
        int given = (int) doubleValue(p, "GivenTime");
        double maxGiven = doubleValue(card, "MaxAddTimes");
        if (given < 0 || (given > 0 && !card.get("IsAllowedGive").getAsBoolean()) || (maxGiven > 0 && given > maxGiven)) {
            throw new BackendServer.ApiException(0, "赠送次数错误");
        }
        long days = (long) doubleValue(card, "EffectiveDays");
        JsonObject owned = new JsonObject();
        long recordId = nextId++;
        owned.addProperty("Id", recordId);
        owned.addProperty("MemberUserId", userId(member));
        owned.add("CounterCardId", card.get("Id"));
        owned.add("Code", card.get("Code"));
        owned.add("Name", card.get("Name"));
        owned.add("IsNeedCreateBill", card.get("IsNeedCreateBill"));
        owned.addProperty("EndDate", days == 0 ? "0001-01-01" : LocalDate.now().plusDays(days).toString());
        owned.addProperty("GivenTimes", given);
        owned.add("IsAllowedDelay", card.get("IsAllowedDelay"));
        owned.add("Total", card.get("Total"));
        owned.add("CounterCardTypeName", card.get("CounterCardTypeName"));
        owned.add("CounterCardType", card.get("CounterCardType"));
        owned.add("CounterCardCategoryName", card.get("CounterCardCategoryName"));
        owned.addProperty("Times", (int) doubleValue(card, "Times"));
        owned.addProperty("SurplusTimes", (int) doubleValue(card, "Times") + given);
        owned.addProperty("EffectiveDays", days);
        owned.addProperty("Status", 1);
        owned.addProperty("StatusName", "正常");
        JsonArray perUse = card.get("CounterCardProductStandardList").deepCopy().getAsJsonArray();
        for (JsonElement e : perUse) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("Times", round(doubleValue(line, "Times") / Math.max(1, doubleValue(card, "Times"))));
        }
        owned.add("SingleCounterCardProductStandardList", perUse);
        counterCards.add(owned);
        take(string(p, "ClientShiftKey"), "次卡", longValue(p, "PaymentWayId", -1), doubleValue(card, "Total"), 0);
        JsonObject answer = answer(member);
        answer.addProperty("CounterCardRecordId", recordId);
        return answer;
    }

    private JsonElement memberCounterCards(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonArray cards = new JsonArray();
        for (JsonElement e : counterCards(r.queryLong("MemberUserId", -1))) {
            if (matches(e.getAsJsonObject(), r.query.get("Keyword"))) {
                e.getAsJsonObject().remove("MemberUserId");
                cards.add(e);
            }
        }
        return cards;
    }

    /** The member's card named by the body's Id, not returned; refused otherwise. */
    private JsonObject ownedCard(JsonObject member, JsonObject p) throws BackendServer.ApiException {
        for (JsonObject card : counterCards) {
            if (card.get("Id").getAsLong() == longValue(p, "Id", -1) && card.get("MemberUserId").getAsLong() == userId(member)
                    && card.get("Status").getAsInt() == 1) {
                return card;
            }
        }
        throw new BackendServer.ApiException(0, "会员计次卡不存在");
    }

    private JsonElement consumeCounterCard(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject p = r.bodyObject();
        JsonObject card = ownedCard(member, p);
        int times = (int) longValue(p, "ConsumeTimes", 0);
        String end = string(card, "EndDate");
        if (!end.startsWith("0") && end.compareTo(LocalDate.now().toString()) < 0) {
            throw new BackendServer.ApiException(0, "计次卡已过期");
        }
        if (times <= 0 || (card.get("CounterCardType").getAsInt() == 1 && times > card.get("SurplusTimes").getAsInt())) {
            throw new BackendServer.ApiException(0, "消费次数大于剩余次数");
        }
        if (card.get("CounterCardType").getAsInt() == 1) {
            card.addProperty("SurplusTimes", card.get("SurplusTimes").getAsInt() - times);
        }
        JsonObject result = new JsonObject();
        result.addProperty("CounterCardConsumeRecordId", nextId++);
        result.addProperty("MemberUserId", userId(member));
        return result;
    }

    private JsonElement delayCounterCard(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject p = r.bodyObject();
        JsonObject card = ownedCard(member, p);
        String delay = string(p, "DelayTime");
        if (!card.get("IsAllowedDelay").getAsBoolean() || delay == null || delay.length() < 10
                || delay.substring(0, 10).compareTo(string(card, "EndDate")) <= 0) {
            throw new BackendServer.ApiException(0, "延期日期必须晚于当前截止日期");
        }
        card.addProperty("EndDate", delay.substring(0, 10));
        return answer(member);
    }

    private JsonElement returnCounterCard(BackendServer.Request r) throws BackendServer.ApiException {
        JsonObject member = member(r);
        JsonObject card = ownedCard(member, r.bodyObject());
        card.addProperty("Status", 3);
        card.addProperty("StatusName", "已退卡");
        return answer(member);
    }

    // ---------------------------------------------------------------- point exchange

    /** Pays points per point-exchange project, all entries or none; answers one MemberPayResult per entry. */
    private JsonElement batchPointPay(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        if (r.body == null || !r.body.isJsonArray() || r.body.getAsJsonArray().size() == 0) {
            throw new BackendServer.ApiException(0, "请求参数错误");
        }
        Map<Long, Double> due = new HashMap<>();
        for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            long projectId = longValue(entry, "ProjectMasterId", -1);
            boolean known = false;
            for (JsonElement product : data.getAsJsonArray("PointConvertProducts")) {
                known |= product.getAsJsonObject().get("ProjectId").getAsLong() == projectId;
            }
            JsonObject member = state.findMember(longValue(entry, "MemberUserId", -1));
            if (!known || member == null || doubleValue(entry, "Point") <= 0) {
                throw new BackendServer.ApiException(0, "积分兑换参数错误");
            }
            due.merge(userId(member), doubleValue(entry, "Point"), Double::sum);
        }
        for (Map.Entry<Long, Double> e : due.entrySet()) {
            if (round(doubleValue(state.findMember(e.getKey()).getAsJsonObject("MemberUser"), "LeftPoint") - e.getValue()) < 0) {
                throw new BackendServer.ApiException(0, "会员积分不足");
            }
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject member = state.findMember(longValue(entry, "MemberUserId", -1));
            JsonObject user = member.getAsJsonObject("MemberUser");
            user.addProperty("LeftPoint", round(doubleValue(user, "LeftPoint") - doubleValue(entry, "Point")));
            JsonObject result = new JsonObject();
            result.add("MemberPerson", answer(member));
            result.addProperty("MemberPayId", nextId++);
            result.add("ProjectMasterId", entry.get("ProjectMasterId"));
            results.add(result);
        }
        return results;
    }

    // ---------------------------------------------------------------- helpers

    /** The SkipCount / MaxResultCount page of [items]. */
    private static JsonArray page(JsonArray items, BackendServer.Request r) {
        long skip = Math.max(0, r.queryLong("SkipCount", 0));
        long max = r.queryLong("MaxResultCount", Integer.MAX_VALUE);
        JsonArray page = new JsonArray();
        for (int i = (int) Math.min(skip, items.size()); i < items.size() && page.size() < max; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long longValue(JsonObject o, String name, long defaultValue) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return defaultValue;
        }
        try {
            return (long) e.getAsDouble();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    static double doubleValue(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0.0 : e.getAsDouble();
    }
}
