// Stand-in for the POS backend: the coupon endpoints (CouponApi): look-up, use, and the coupons a recharge bundle or a sale gives.
package com.nordenia.pos.stub.backend;

import static com.nordenia.pos.stub.backend.BackendServer.find;
import static com.nordenia.pos.stub.backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Coupon kinds are the seed's Membership.Coupons; issued coupons (CouponNo, CouponId, MemberUserId, IsUsed) start
 * as Membership.IssuedCoupons and grow as coupons are given. A coupon once used can't be used again.
 *
 *   GET  api/services/app/Coupon/GetCouponMaster?CouponNo=       the unused coupon of that number -> Coupon
 *   GET  api/services/app/Coupon/GetMemberCouponMaster?Keyword=  the member's (MemberUser id) unused coupons -> [Coupon]
 *   POST api/services/app/Coupon/UseCoupon                        {CouponNo} -> true; unknown, used or expired refused
 *   POST api/services/app/Coupon/ProjectPackageGiftCoupons        [{ProjectPackageId, MemberUserId, CouponId}]: the recharge
 *        bundle's coupons (CouponId = the bundle's coupon row Id), given to the member -> [GiftCoupon]
 *   POST api/services/app/Coupon/ProjectGiftCoupons               [{ProjectId, CouponId (the project's coupon detail id)}]: the
 *        coupons a sale gives, Qty per detail of the seed's buy-full-gift-coupon projects, to no member -> [GiftCoupon]
 */
public final class CouponRoutes {

    private final ShopState state;
    private final JsonObject data;
    private final List<JsonObject> issued = new ArrayList<>();
    private long nextNo = 880001;

    CouponRoutes(ShopState state, JsonObject membership) {
        this.state = state;
        this.data = membership;
        for (JsonElement e : membership.getAsJsonArray("IssuedCoupons")) {
            issued.add(e.getAsJsonObject());
            nextNo = Math.max(nextNo, Long.parseLong(e.getAsJsonObject().get("CouponNo").getAsString()) + 1);
        }
    }

    void register(Map<String, BackendServer.Handler> routes, MemberRoutes.Sessions sessions) {
        routes.put("GET api/services/app/Coupon/GetCouponMaster", r -> {
            sessions.require(r);
            return coupon(usable(r.query.get("CouponNo")));
        });
        routes.put("GET api/services/app/Coupon/GetMemberCouponMaster", r -> {
            sessions.require(r);
            JsonArray coupons = new JsonArray();
            for (JsonObject c : issued) {
                JsonElement owner = c.get("MemberUserId");
                if (!c.get("IsUsed").getAsBoolean() && !owner.isJsonNull() && owner.getAsString().equals(r.query.get("Keyword"))) {
                    coupons.add(coupon(c));
                }
            }
            return coupons;
        });
        routes.put("POST api/services/app/Coupon/UseCoupon", r -> {
            sessions.require(r);
            usable(MemberRoutes.string(r.bodyObject(), "CouponNo")).addProperty("IsUsed", true);
            return new JsonPrimitive(true);
        });
        routes.put("POST api/services/app/Coupon/ProjectPackageGiftCoupons", r -> {
            sessions.require(r);
            JsonArray given = new JsonArray();
            for (JsonObject p : entries(r)) {
                JsonObject row = null;
                for (JsonElement bundle : data.getAsJsonArray("DepositPackages")) {
                    if (bundle.getAsJsonObject().get("Id").getAsLong() == MemberRoutes.longValue(p, "ProjectPackageId", -1)) {
                        for (JsonElement c : bundle.getAsJsonObject().getAsJsonArray("MemberDepositPackageCouponList")) {
                            if (c.getAsJsonObject().get("Id").getAsLong() == MemberRoutes.longValue(p, "CouponId", -1)) {
                                row = c.getAsJsonObject();
                            }
                        }
                    }
                }
                if (row == null) {
                    throw new BackendServer.ApiException(0, "储值套餐不含此优惠券");
                }
                given.addAll(issue(row.get("CouponId").getAsLong(), p.get("MemberUserId")));
            }
            return given;
        });
        routes.put("POST api/services/app/Coupon/ProjectGiftCoupons", r -> {
            sessions.require(r);
            JsonArray given = new JsonArray();
            for (JsonObject p : entries(r)) {
                JsonObject detail = null;
                for (JsonElement project : state.promotionList("GetProjectMaster4BuyFullGiftsCouponList")) {
                    if (text(project.getAsJsonObject(), "Id").equals(text(p, "ProjectId"))) {
                        detail = find(project.getAsJsonObject().getAsJsonArray("ProjectMaster4BuyFullGiftsCouponDetailList"), "Id", text(p, "CouponId"));
                    }
                }
                if (detail == null) {
                    throw new BackendServer.ApiException(0, "赠券方案不存在：" + text(p, "ProjectId"));
                }
                for (int i = 0; i < detail.get("Qty").getAsInt(); i++) {
                    given.addAll(issue(detail.get("CouponId").getAsLong(), null));
                }
            }
            return given;
        });
    }

    /** The number of unused coupons the member holds. */
    int unusedCount(long memberUserId) {
        int n = 0;
        for (JsonObject c : issued) {
            n += !c.get("IsUsed").getAsBoolean() && !c.get("MemberUserId").isJsonNull()
                    && c.get("MemberUserId").getAsLong() == memberUserId ? 1 : 0;
        }
        return n;
    }

    /** Makes the used coupon of this number usable again (RevokeCoupon, served by MemberPayRoutes); false when none is used. */
    boolean revoke(String couponNo) {
        for (JsonObject c : issued) {
            if (c.get("CouponNo").getAsString().equals(couponNo) && c.get("IsUsed").getAsBoolean()) {
                c.addProperty("IsUsed", false);
                return true;
            }
        }
        return false;
    }

    /** A copy of the issued coupon of this number (CouponNo, CouponId, MemberUserId, IsUsed), or null. */
    public JsonObject issued(String couponNo) {
        synchronized (state) {
            for (JsonObject c : issued) {
                if (c.get("CouponNo").getAsString().equals(couponNo)) {
                    return c.deepCopy();
                }
            }
            return null;
        }
    }

    private static List<JsonObject> entries(BackendServer.Request r) throws BackendServer.ApiException {
        if (r.body == null || !r.body.isJsonArray()) {
            throw new BackendServer.ApiException(0, "请求参数错误");
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : r.body.getAsJsonArray()) {
            entries.add(e.getAsJsonObject());
        }
        return entries;
    }

    private JsonObject kind(long couponId) {
        for (JsonElement e : data.getAsJsonArray("Coupons")) {
            if (e.getAsJsonObject().get("Id").getAsLong() == couponId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The issued coupon of this number if it can be used now; refused otherwise. */
    private JsonObject usable(String couponNo) throws BackendServer.ApiException {
        JsonObject found = null;
        for (JsonObject c : issued) {
            if (c.get("CouponNo").getAsString().equals(couponNo)) {
                found = c;
            }
        }
        if (found == null) {
            throw new BackendServer.ApiException(0, "优惠券不存在：" + couponNo);
        }
        if (found.get("IsUsed").getAsBoolean()) {
            throw new BackendServer.ApiException(0, "优惠券已使用：" + couponNo);
        }
        JsonObject kind = kind(found.get("CouponId").getAsLong());
        String today = LocalDate.now().toString();
        if (!kind.get("IsActive").getAsBoolean() || today.compareTo(kind.get("BeginDate").getAsString()) < 0
                || today.compareTo(kind.get("EndDate").getAsString()) > 0) {
            throw new BackendServer.ApiException(0, "优惠券不在有效期内：" + couponNo);
        }
        return found;
    }

    /** The Coupon the app reads: the kind's fields with this coupon's number. */
    private JsonObject coupon(JsonObject issuedCoupon) {
        JsonObject c = kind(issuedCoupon.get("CouponId").getAsLong()).deepCopy();
        c.add("CouponNo", issuedCoupon.get("CouponNo"));
        return c;
    }

    /** Issues a new coupon of this kind to [owner] (a MemberUser id or null) and answers its GiftCoupon. */
    private JsonArray issue(long couponId, JsonElement owner) throws BackendServer.ApiException {
        JsonObject kind = kind(couponId);
        if (kind == null) {
            throw new BackendServer.ApiException(0, "优惠券不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("CouponNo", String.valueOf(nextNo++));
        c.addProperty("CouponId", couponId);
        c.add("MemberUserId", owner == null ? JsonNull.INSTANCE : owner);
        c.addProperty("IsUsed", false);
        issued.add(c);
        JsonObject gift = new JsonObject();
        gift.add("CouponName", kind.get("Name"));
        gift.add("CouponNo", c.get("CouponNo"));
        JsonArray given = new JsonArray();
        given.add(gift);
        return given;
    }
}
