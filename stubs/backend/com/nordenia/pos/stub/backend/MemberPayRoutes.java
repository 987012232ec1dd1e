// Stand-in for the POS backend: the member-pay endpoints (card balance, credit, points, their refunds) and RevokeCoupon of the pay screen.
package com.nordenia.pos.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Pays change the members of MemberRoutes (the seed's "Members"): LeftMoney / LeftGivenMoney, LeftCredit and
 * CumulativeConsumeCredit (with a record in Membership.CreditPays, which GetMemberCreditPayPaged lists and
 * MemberCreditRepay settles), LeftPoint. A pay names its PayBatchId: the same batch again is answered as before
 * without paying twice, and SelectMemberPayInfo answers it. Every endpoint needs a session.
 *
 *   POST api/services/app/Member/ValidCardPassword          {MemberUserId, CardPassword} -> whether it is the card password
 *   GET  /api/services/app/Checkout/GetCaptcha              MemberUserId, MemberPhone (the member's) -> the SMS code sent
 *   POST api/services/app/Member/MemberPay                  {MemberUserId, PayBatchId, Amount}: balance first, then the given
 *        balance -> MemberPayResult; refused when both are too little
 *   POST api/services/app/Member/MemberCreditAndCardPay     same: what the balances don't cover goes on credit (up to LeftCredit)
 *        -> MemberCreditPayResult (MemberPayId for the card part, MemberCreditPayId for the credit part)
 *   POST api/services/app/Member/MemberPointPay             {MemberUserId, PayBatchId, Point} -> MemberPayResult
 *   POST /api/services/app/Member/SelectMemberPayInfo       {MemberPayType 0 card / 1 credit and card / 2 points, PayBatchId}
 *        -> MemberPayCheckResult; refused when that pay was not made
 *   POST api/services/app/Member/MemberPayRefund / MemberPointPayRefund / MemberCreditPayRefund   {MemberPayId}: the pay
 *        given back -> true; refused when unknown or already refunded
 *   POST api/services/app/Coupon/RevokeCoupon               {CouponNo}: a used coupon usable again -> true
 */
public final class MemberPayRoutes {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final ShopState state;
    private final MemberRoutes members;
    private final MemberRoutes.Sessions sessions;
    /** The pays by MemberPayId: Kind (card, credit, point), MemberUserId, Money, GivenMoney, Credit, Point, Refunded. */
    private final Map<Long, JsonObject> pays = new HashMap<>();
    /** The answers by MemberPayType and PayBatchId ("0:" + batch id). */
    private final Map<String, JsonObject> answers = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 70001;

    private MemberPayRoutes(ShopState state, MemberRoutes members, MemberRoutes.Sessions sessions) {
        this.state = state;
        this.members = members;
        this.sessions = sessions;
    }

    static void register(Map<String, BackendServer.Handler> routes, ShopState state, MemberRoutes members, MemberRoutes.Sessions sessions) {
        MemberPayRoutes r = new MemberPayRoutes(state, members, sessions);
        String m = "api/services/app/Member/";
        routes.put("POST " + m + "ValidCardPassword", r::validCardPassword);
        routes.put("GET api/services/app/Checkout/GetCaptcha", r::getCaptcha);
        routes.put("POST " + m + "MemberPay", q -> r.pay(q, 0));
        routes.put("POST " + m + "MemberCreditAndCardPay", q -> r.pay(q, 1));
        routes.put("POST " + m + "MemberPointPay", q -> r.pay(q, 2));
        routes.put("POST " + m + "SelectMemberPayInfo", r::selectPayInfo);
        routes.put("POST " + m + "MemberPayRefund", q -> r.refund(q, "card"));
        routes.put("POST " + m + "MemberPointPayRefund", q -> r.refund(q, "point"));
        routes.put("POST " + m + "MemberCreditPayRefund", q -> r.refund(q, "credit"));
        routes.put("POST api/services/app/Coupon/RevokeCoupon", r::revokeCoupon);
    }

    private JsonObject member(long memberUserId) throws BackendServer.ApiException {
        JsonObject member = state.findMember(memberUserId);
        if (member == null) {
            throw new BackendServer.ApiException(0, "会员不存在");
        }
        return member;
    }

    /** The member as GetMemberInfo answers it now. */
    private JsonObject person(JsonObject member) {
        return members.member(member.getAsJsonObject("MemberUser").get("CardNumber").getAsString());
    }

    private static void add(JsonObject user, String name, double change) {
        user.addProperty(name, MemberRoutes.round(MemberRoutes.doubleValue(user, name) + change));
    }

    private JsonElement validCardPassword(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject p = r.bodyObject();
        long id = MemberRoutes.longValue(p, "MemberUserId", -1);
        member(id);
        return new JsonPrimitive(members.isCardPassword(id, MemberRoutes.string(p, "CardPassword")));
    }

    private JsonElement getCaptcha(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject member = member(r.queryLong("MemberUserId", -1));
        if (!member.get("PersonPhone").getAsString().equals(r.query.get("MemberPhone"))) {
            throw new BackendServer.ApiException(0, "手机号与会员不符");
        }
        return new JsonPrimitive(String.format("%06d", random.nextInt(1000000)));
    }

    /** A new pay record of [kind]; its MemberPayId. */
    private long record(String kind, long memberUserId, double money, double given, double credit, double point) {
        JsonObject pay = new JsonObject();
        pay.addProperty("Kind", kind);
        pay.addProperty("MemberUserId", memberUserId);
        pay.addProperty("Money", money);
        pay.addProperty("GivenMoney", given);
        pay.addProperty("Credit", credit);
        pay.addProperty("Point", point);
        pay.addProperty("Refunded", false);
        long id = nextId++;
        pays.put(id, pay);
        return id;
    }

    /** MemberPay (type 0), MemberCreditAndCardPay (1), MemberPointPay (2). */
    private JsonElement pay(BackendServer.Request r, int type) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject p = r.bodyObject();
        String batch = type + ":" + MemberRoutes.string(p, "PayBatchId");
        if (answers.containsKey(batch)) {
            return answers.get(batch).deepCopy();
        }
        JsonObject member = member(MemberRoutes.longValue(p, "MemberUserId", -1));
        JsonObject user = member.getAsJsonObject("MemberUser");
        long id = user.get("Id").getAsLong();
        if (!member.get("IsActive").getAsBoolean()) {
            throw new BackendServer.ApiException(0, "会员已被禁用");
        }
        double value = MemberRoutes.doubleValue(p, type == 2 ? "Point" : "Amount");
        if (value <= 0) {
            throw new BackendServer.ApiException(0, type == 2 ? "抵扣积分必须大于0" : "支付金额必须大于0");
        }
        JsonObject answer = new JsonObject();
        if (type == 2) {
            if (value > MemberRoutes.doubleValue(user, "LeftPoint")) {
                throw new BackendServer.ApiException(0, "会员积分不足");
            }
            add(user, "LeftPoint", -value);
            answer.addProperty("MemberPayId", record("point", id, 0, 0, 0, value));
        } else {
            double leftMoney = MemberRoutes.doubleValue(user, "LeftMoney");
            double card = Math.min(value, MemberRoutes.round(leftMoney + MemberRoutes.doubleValue(user, "LeftGivenMoney")));
            double credit = MemberRoutes.round(value - card);
            if (type == 0 && credit > 0) {
                throw new BackendServer.ApiException(0, "会员余额不足");
            }
            if (credit > MemberRoutes.doubleValue(user, "LeftCredit")) {
                throw new BackendServer.ApiException(0, "会员挂账额度不足");
            }
            double money = Math.min(card, leftMoney);
            double given = MemberRoutes.round(card - money);
            add(user, "LeftMoney", -money);
            add(user, "LeftGivenMoney", -given);
            Long payId = card > 0 || type == 0 ? record("card", id, money, given, 0, 0) : null;
            answer.addProperty("MemberPayId", payId);
            if (type == 1) {
                Long creditId = null;
                if (credit > 0) {
                    add(user, "LeftCredit", -credit);
                    add(user, "CumulativeConsumeCredit", credit);
                    creditId = record("credit", id, 0, 0, credit, 0);
                    JsonObject owed = new JsonObject();
                    owed.addProperty("MemberUserId", id);
                    owed.addProperty("ConsumeDateTime", LocalDateTime.now().format(ISO));
                    owed.addProperty("BillNumber", "");
                    owed.add("StoreName", state.store().get("Name"));
                    owed.addProperty("Amount", credit);
                    owed.addProperty("UnSettleAmount", credit);
                    owed.addProperty("SettleAmount", 0.0);
                    owed.addProperty("MemberCreditPayId", creditId);
                    members.creditPays().add(owed);
                }
                answer.addProperty("MemberCreditPayId", creditId);
                answer.addProperty("MemberCreditPayAmount", credit);
                answer.addProperty("MemberCardPayAmount", card);
            }
        }
        answer.add("MemberPerson", person(member));
        answers.put(batch, answer);
        return answer.deepCopy();
    }

    private JsonElement selectPayInfo(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject p = r.bodyObject();
        long type = MemberRoutes.longValue(p, "MemberPayType", -1);
        JsonObject answer = answers.get(type + ":" + MemberRoutes.string(p, "PayBatchId"));
        if (answer == null) {
            throw new BackendServer.ApiException(0, "未查询到该笔会员支付，请重新支付");
        }
        JsonObject result = new JsonObject();
        result.add("MemberPay", type == 0 ? answer.deepCopy() : JsonNull.INSTANCE);
        result.add("MemberCreditAndCardPay", type == 1 ? answer.deepCopy() : JsonNull.INSTANCE);
        result.add("MemberPointPay", type == 2 ? answer.deepCopy() : JsonNull.INSTANCE);
        result.add("BatchMemberPointPays", JsonNull.INSTANCE);
        return result;
    }

    /** Gives back the pay of [kind] named by MemberPayId. */
    private JsonElement refund(BackendServer.Request r, String kind) throws BackendServer.ApiException {
        sessions.require(r);
        long payId = MemberRoutes.longValue(r.bodyObject(), "MemberPayId", -1);
        JsonObject pay = pays.get(payId);
        if (pay == null || !kind.equals(pay.get("Kind").getAsString()) || pay.get("Refunded").getAsBoolean()) {
            throw new BackendServer.ApiException(0, "支付记录不存在或已退款");
        }
        JsonObject user = member(pay.get("MemberUserId").getAsLong()).getAsJsonObject("MemberUser");
        add(user, "LeftMoney", MemberRoutes.doubleValue(pay, "Money"));
        add(user, "LeftGivenMoney", MemberRoutes.doubleValue(pay, "GivenMoney"));
        add(user, "LeftPoint", MemberRoutes.doubleValue(pay, "Point"));
        double credit = MemberRoutes.doubleValue(pay, "Credit");
        if (credit > 0) {
            add(user, "LeftCredit", credit);
            add(user, "CumulativeConsumeCredit", -credit);
            JsonArray owed = members.creditPays();
            for (int i = owed.size() - 1; i >= 0; i--) {
                if (MemberRoutes.longValue(owed.get(i).getAsJsonObject(), "MemberCreditPayId", -1) == payId) {
                    owed.remove(i);
                }
            }
        }
        pay.addProperty("Refunded", true);
        return new JsonPrimitive(true);
    }

    private JsonElement revokeCoupon(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String couponNo = MemberRoutes.string(r.bodyObject(), "CouponNo");
        if (!members.coupons().revoke(couponNo)) {
            throw new BackendServer.ApiException(0, "优惠券未使用：" + couponNo);
        }
        return new JsonPrimitive(true);
    }
}
