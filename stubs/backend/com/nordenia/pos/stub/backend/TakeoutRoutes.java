// Stand-in for the POS backend's takeout side (QCTBill and WaiMai endpoints) and for the order platforms
// behind it: keeps the store's takeout orders and publishes their events to the MQTT broker as the server does.
package com.nordenia.pos.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Endpoints (Bearer token; bodies and answers in the app's Gson field names):
 *
 *   GET  api/services/app/QCTBill/GetOrderAllDetail?platformType&orderID  -> TakeOutOrder
 *   GET  api/services/app/QCTBill/GetAllPushFailOrderDetail               -> [TakeOutOrder] whose last push was not acknowledged
 *   POST api/services/app/QCTBill/UpdateOrderPushState {OrderId, TradStatusCode} -> true (acknowledges that push)
 *   POST api/services/app/QCTBill/DistributionConfirm  {platformType, orderID}    -> TakeOutResult (new -> accepted; not the mall's)
 *   POST api/services/app/QCTBill/CancelOrder          {platformType, orderID, ReasonCode, Remark} -> TakeOutResult (new or accepted -> cancelled / refused)
 *   POST api/services/app/QCTBill/OutStorageAllOrder   {platformType, orderID, DeliverName, DeliverPhone} -> TakeOutDeliverResult
 *                                                      (accepted, or a new mall order -> delivering / stocked up)
 *   POST api/services/app/QCTBill/DeliveryOrder        {platformType, orderID, DeliveryCode} -> TakeOutDeliverCompleteResult
 *                                                      (delivering -> completed; a mall pickup needs its DeliveryCode)
 *   POST api/services/app/QCTBill/AgreeRefund          {orderID, platformType, RefundId, Reason} -> TakeOutResult (refund asked -> cancelled)
 *   POST api/services/app/QCTBill/DisAgreeRefund       {orderID, platformType, RefundId, Reason} -> TakeOutResult (refund asked -> status before it)
 *   POST api/services/app/WaiMai/DeliverZbFee          {OrderIds: [id], Platform} -> TakeOutZbFeeResult (crowd-sourced rider fee)
 *   POST api/services/app/WaiMai/DeliverZbCall         {OrderIds: id, DeliverFee, Tip, Platform} -> TakeOutZbCallResult (rider called when the fee still holds)
 *
 * Platform events (newOrder, changeStatus, cancel, requestRefund, riderStatus) change the order here and are published
 * to the broker set by setBrokerUrl, on the topics and in the payloads of the app's mqtt/msghandler classes.
 * Status codes: Eleme (7) / Meituan (8): 20007 new, 20010 accepted, 20003 delivering, 20002 completed,
 * 20001 refund asked, 20006 cancelled; QCT (9): 30000 new, 30001 accepted, 30002 delivering, 30003 completed, 30004 cancelled;
 * WeChat mall (5): 50000 new, 50001 stocked up (to be received or picked up), 50002 completed, 50003 refused;
 * Eleme retail (12): 40001 new, 40012 accepted, 40003 delivering, 40015 completed, 40016 cancelled.
 */
public final class TakeoutRoutes {

    /**
     * Stands in for both the backend and the order platforms behind it, so orders are not fetched
     * from any platform: they are built here from the shop's own product rows, held only in this
     * object's maps, and changed both by the endpoints and by the public event methods that a real
     * platform would drive from outside.
     */
    private static final String QCT = "api/services/app/QCTBill/";
    private static final String WAIMAI = "api/services/app/WaiMai/";
    /** Order ids stay unique for the whole JVM, since the app's local order table may outlive one server. */
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() % 100_000_000L * 100);

    private ShopState state;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> server = new LinkedHashMap<>();
    private volatile String brokerUrl;
    private int daySn;

    void register(Map<String, BackendServer.Handler> routes, ShopState state) {
        this.state = state;
        routes.put("GET " + QCT + "GetOrderAllDetail", this::getOrderAllDetail);
        routes.put("GET " + QCT + "GetAllPushFailOrderDetail", this::getAllPushFailOrderDetail);
        routes.put("POST " + QCT + "UpdateOrderPushState", this::updateOrderPushState);
        routes.put("POST " + QCT + "DistributionConfirm", r -> move(r, "接单", new int[]{20007, 30000, 40001}, 20010, 30001, 0, 40012));
        routes.put("POST " + QCT + "CancelOrder", this::cancelOrder);
        routes.put("POST " + QCT + "OutStorageAllOrder", this::outStorageAllOrder);
        routes.put("POST " + QCT + "DeliveryOrder", this::deliveryOrder);
        routes.put("POST " + QCT + "AgreeRefund", r -> answerRefund(r, true));
        routes.put("POST " + QCT + "DisAgreeRefund", r -> answerRefund(r, false));
        routes.put("POST " + WAIMAI + "DeliverZbFee", this::deliverZbFee);
        routes.put("POST " + WAIMAI + "DeliverZbCall", this::deliverZbCall);
    }

    // ---------------------------------------------------------------- platform events (for tests and runs)

    /** The broker the events go to, e.g. tcp://127.0.0.1:1883; without one they are kept as failed pushes. */
    public void setBrokerUrl(String url) {
        brokerUrl = url;
    }

    /** The customer of an order; a mall customer is the shop's member with that mobile. */
    public record Customer(String name, String mobile, String address) {
    }

    /**
     * A new order from a platform (5 WeChat mall, 7 Eleme, 8 Meituan, 9 QCT, 12 Eleme retail) for the customer, of
     * the lines (standard barcode to quantity), with delivery and box fees and a 2.00 discount. deliveryType is the
     * Eleme/Meituan/Eleme retail WmDeliveryTypeCode ("2" self delivery, "3" Meituan crowd-sourced), the QCT
     * DistributionTypeID or the mall DeliveryMode ("1" delivery, "2" pickup with a verification code). Returns the order id.
     */
    public String newOrder(int platform, String deliveryType, Customer customer, Map<String, Integer> lines) {
        String id = String.valueOf(NEXT_ID.incrementAndGet());
        JsonObject push;
        synchronized (state) {
            JsonObject o = buildOrder(id, platform, deliveryType, customer, lines);
            orders.put(id, o);
            JsonObject s = new JsonObject();
            // The starting crowd-sourced rider fee is the fixed 4.00 delivery fee plus 2.00, so
            // 6.00, rather than a quote from Meituan. It only changes when setZbFee is called.
            s.addProperty("ZbFee", o.get("DlyFee").getAsDouble() + 2.0);
            server.put(id, s);
            JsonObject data = new JsonObject();
            data.addProperty(platform == 9 ? "OrderId" : platform == 5 ? "orderId" : platform == 12 ? "order_id" : "orderIdView", id);
            push = pushed(o, data);
        }
        publish(platform == 9 ? "ORDER/QCT/NEWORDER/" : platform == 5 ? "ORDER/MALL/NEWORDER/"
                : platform == 12 ? "ORDER/TAKEOUT/CREATE/" : "ORDER/TAKEOUT/NEWORDER/", push);
        return id;
    }

    /**
     * A status change from the platform (e.g. 20002 completed by the rider, 30002 shipping): Eleme/Meituan on
     * COMPLETE/CONFIRMED/INVALID, QCT on PROCESSING/SHIPPING/FINISHED/CANCEL.
     */
    public void changeStatus(String orderId, int code) {
        JsonObject push;
        String topic;
        synchronized (state) {
            JsonObject o = require(orderId);
            boolean qct = platform(o) == 9;
            topic = topicOf(code, qct);
            o.addProperty("TradStatusCode", code);
            JsonObject data = new JsonObject();
            if (qct) {
                data.addProperty("OrderId", orderId);
                data.addProperty("UpdateTime", LocalDateTime.now().format(ShopState.DATE_TIME));
            } else {
                data.addProperty("orderId", orderId);
            }
            push = pushed(o, data);
        }
        publish(topic, push);
    }

    /** The customer cancels the order (Eleme/Meituan: CANCEL topic; QCT: its CANCEL status). */
    public void cancel(String orderId, String reason) {
        JsonObject push;
        synchronized (state) {
            JsonObject o = require(orderId);
            server.get(orderId).addProperty("CancelReason", reason);
            if (platform(o) == 9) {
                push = null;
            } else {
                o.addProperty("TradStatusCode", 20006);
                JsonObject data = new JsonObject();
                data.addProperty("orderId", orderId);
                data.addProperty("reason", reason);
                data.addProperty("reasonCode", 0);
                push = pushed(o, data);
            }
        }
        if (push == null) {
            changeStatus(orderId, 30004);
        } else {
            publish("ORDER/TAKEOUT/CANCEL/", push);
        }
    }

    /**
     * The customer asks for a refund: of an Eleme/Meituan order on the REFUND topic (Meituan's refundState 113); of a
     * QCT order, which QCT refunds at once, on the QCT CANCEL topic (30004).
     */
    public void requestRefund(String orderId, String reason) {
        JsonObject push = null;
        synchronized (state) {
            JsonObject o = require(orderId);
            JsonObject s = server.get(orderId);
            s.addProperty("RefundReason", reason);
            if (platform(o) != 9) {
                s.addProperty("StatusBeforeRefund", o.get("TradStatusCode").getAsInt());
                o.addProperty("TradStatusCode", 20001);
                JsonObject data = new JsonObject();
                data.addProperty("orderId", orderId);
                data.addProperty("reasonCode", 30);
                data.addProperty("reason", reason);
                data.addProperty("refundState", 113);
                push = pushed(o, data);
            }
        }
        if (push == null) {
            changeStatus(orderId, 30004);
        } else {
            publish("ORDER/TAKEOUT/REFUND/", push);
        }
    }

    /**
     * The rider's delivery state of an Eleme/Meituan order (DELIVER topic): Eleme's reasonCode (51-56 on the way,
     * 57-76 delivery cancelled or failed) or Meituan's state (0-40 on the way, 100 cancelled).
     */
    public void riderStatus(String orderId, int code) {
        JsonObject push;
        synchronized (state) {
            JsonObject o = require(orderId);
            boolean eleme = platform(o) == 7;
            o.addProperty("TradStatusCode", (eleme ? code >= 57 : code == 100) ? 20006 : 20003);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            data.add(eleme ? "reasonCode" : "state", eleme ? new JsonPrimitive(code) : new JsonPrimitive(String.valueOf(code)));
            push = pushed(o, data);
        }
        publish("ORDER/TAKEOUT/DELIVER/", push);
    }

    /** The crowd-sourced rider fee the platform now asks for this order. */
    public void setZbFee(String orderId, double fee) {
        synchronized (state) {
            require(orderId);
            server.get(orderId).addProperty("ZbFee", fee);
        }
    }

    /**
     * A copy of the order as the server holds it (TakeOutOrder fields) with what the store did to it under
     * "Server": PushAcked, CancelReasonCode/CancelRemark, DeliverName/DeliverPhone, RefundReason/RefundAnswer,
     * ZbFee, ZbCalledFee, ZbTip. Null when unknown.
     */
    public JsonObject order(String orderId) {
        synchronized (state) {
            JsonObject o = orders.get(orderId);
            if (o == null) {
                return null;
            }
            JsonObject copy = o.deepCopy();
            copy.add("Server", server.get(orderId).deepCopy());
            return copy;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonElement getOrderAllDetail(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject o = find(r.query.get("orderID"), (int) r.queryLong("platformType", -1));
        return o.deepCopy();
    }

    private JsonElement getAllPushFailOrderDetail(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonArray failed = new JsonArray();
        for (Map.Entry<String, JsonObject> e : orders.entrySet()) {
            JsonElement acked = server.get(e.getKey()).get("PushAcked");
            if (acked != null && !acked.getAsBoolean()) {
                failed.add(e.getValue().deepCopy());
            }
        }
        return failed;
    }

    private JsonElement updateOrderPushState(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject p = r.bodyObject();
        String orderId = string(p, "OrderId");
        JsonObject s = orderId == null ? null : server.get(orderId);
        if (s == null) {
            throw new BackendServer.ApiException(0, "订单不存在：" + orderId);
        }
        JsonElement code = p.get("TradStatusCode");
        JsonElement pushed = s.get("PushedCode");
        if (pushed != null && code != null && !code.isJsonNull() && code.getAsInt() == pushed.getAsInt()) {
            s.addProperty("PushAcked", true);
        }
        return new JsonPrimitive(true);
    }

    /** Moves an order from one of the given statuses to the Eleme/Meituan, QCT, mall or Eleme retail target status. */
    private JsonElement move(BackendServer.Request r, String action, int[] from, int to, int qctTo, int mallTo, int retailTo)
            throws BackendServer.ApiException {
        requireSession(r);
        JsonObject o = orderOf(r.bodyObject());
        requireStatus(o, action, from);
        o.addProperty("TradStatusCode", code(o, to, qctTo, mallTo, retailTo));
        return result(o);
    }

    private JsonElement cancelOrder(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject p = r.bodyObject();
        JsonObject o = orderOf(p);
        requireStatus(o, "取消", new int[]{20007, 20010, 30000, 30001, 40001, 50000});
        if (platform(o) != 9 && platform(o) != 5) {
            if (p.get("ReasonCode") == null || string(p, "Remark") == null) {
                throw new BackendServer.ApiException(0, "请选择取消原因");
            }
            JsonObject s = server.get(string(o, "OrderID"));
            s.addProperty("CancelReasonCode", p.get("ReasonCode").getAsInt());
            s.addProperty("CancelRemark", string(p, "Remark"));
        }
        o.addProperty("TradStatusCode", code(o, 20006, 30004, 50003, 40016));
        return result(o);
    }

    private JsonElement outStorageAllOrder(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject p = r.bodyObject();
        JsonObject o = orderOf(p);
        requireStatus(o, "出库", new int[]{20010, 30001, 40012, 50000});
        if (platform(o) != 9 && platform(o) != 5) {
            String name = string(p, "DeliverName");
            String phone = string(p, "DeliverPhone");
            if (name == null || name.isEmpty() || phone == null || phone.isEmpty()) {
                throw new BackendServer.ApiException(0, "请选择配送员");
            }
            JsonObject s = server.get(string(o, "OrderID"));
            s.addProperty("DeliverName", name);
            s.addProperty("DeliverPhone", phone);
        }
        o.addProperty("TradStatusCode", code(o, 20003, 30002, 50001, 40003));
        JsonObject result = result(o);
        result.addProperty("SendTime", LocalDateTime.now().format(ShopState.DATE_TIME));
        return result;
    }

    private JsonElement deliveryOrder(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject mall = orderOf(r.bodyObject()).getAsJsonObject("MallExtend");
        if (mall != null && mall.get("DeliveryMode").getAsInt() == 2
                && !string(mall, "DeliveryCode").equals(string(r.bodyObject(), "DeliveryCode"))) {
            throw new BackendServer.ApiException(0, "提货码错误");
        }
        JsonObject result = move(r, "配送完成", new int[]{20003, 30002, 40003, 50001}, 20002, 30003, 50002, 40015).getAsJsonObject();
        result.addProperty("DeliveryTime", LocalDateTime.now().format(ShopState.DATE_TIME));
        return result;
    }

    private JsonElement answerRefund(BackendServer.Request r, boolean agree) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject p = r.bodyObject();
        JsonObject o = orderOf(p);
        requireStatus(o, agree ? "同意退单" : "拒绝退单", new int[]{20001});
        JsonObject s = server.get(string(o, "OrderID"));
        s.addProperty("RefundAnswer", string(p, "Reason"));
        o.addProperty("TradStatusCode", agree ? 20006 : s.get("StatusBeforeRefund").getAsInt());
        return result(o);
    }

    private JsonElement deliverZbFee(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject p = r.bodyObject();
        JsonElement ids = p.get("OrderIds");
        String orderId = ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0
                ? ids.getAsJsonArray().get(0).getAsString() : null;
        JsonObject o = crowdSourced(orderId);
        double fee = server.get(orderId).get("ZbFee").getAsDouble();
        JsonObject result = new JsonObject();
        result.addProperty("OrderId", orderId);
        result.addProperty("OrderViewId", string(o.getAsJsonObject("WaiMaiExtend"), "orderIdView"));
        result.addProperty("Fee", fee);
        result.addProperty("Description", String.format(Locale.ROOT, "美团众包配送费 %.2f 元，可加小费加快接单", fee));
        return result;
    }

    /** Calls a rider when DeliverFee is the current fee; either way answers the current fee as NewFee. */
    private JsonElement deliverZbCall(BackendServer.Request r) throws BackendServer.ApiException {
        requireSession(r);
        JsonObject p = r.bodyObject();
        String orderId = string(p, "OrderIds");
        crowdSourced(orderId);
        JsonObject s = server.get(orderId);
        double fee = s.get("ZbFee").getAsDouble();
        JsonElement offered = p.get("DeliverFee");
        if (offered != null && !offered.isJsonNull() && offered.getAsDouble() == fee) {
            s.addProperty("ZbCalledFee", fee);
            JsonElement tip = p.get("Tip");
            s.addProperty("ZbTip", tip == null || tip.isJsonNull() ? 0.0 : tip.getAsDouble());
        }
        JsonObject result = new JsonObject();
        result.addProperty("NewFee", fee);
        return result;
    }

    // ---------------------------------------------------------------- helpers

    private void requireSession(BackendServer.Request r) throws BackendServer.ApiException {
        String header = r.authorization;
        if (header == null || !header.startsWith("Bearer ")
                || state.findSession(header.substring("Bearer ".length()).trim()) == null) {
            throw new BackendServer.ApiException(0, "当前用户没有登录到系统！", true);
        }
    }

    private JsonObject find(String orderId, int platform) throws BackendServer.ApiException {
        JsonObject o = orderId == null ? null : orders.get(orderId);
        if (o == null || platform(o) != platform) {
            throw new BackendServer.ApiException(0, "订单不存在：" + orderId);
        }
        return o;
    }

    private JsonObject orderOf(JsonObject p) throws BackendServer.ApiException {
        JsonElement platform = p.get("platformType");
        return find(string(p, "orderID"), platform == null || platform.isJsonNull() ? -1 : platform.getAsInt());
    }

    private JsonObject crowdSourced(String orderId) throws BackendServer.ApiException {
        JsonObject o = find(orderId, 8);
        if (!"3".equals(string(o, "WmDeliveryTypeCode"))) {
            throw new BackendServer.ApiException(0, "该订单不是众包配送订单");
        }
        return o;
    }

    private JsonObject require(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no takeout order " + orderId);
        }
        return o;
    }

    private static void requireStatus(JsonObject o, String action, int[] from) throws BackendServer.ApiException {
        int status = o.get("TradStatusCode").getAsInt();
        for (int code : from) {
            if (code == status) {
                return;
            }
        }
        throw new BackendServer.ApiException(0, "订单当前状态(" + status + ")不能" + action);
    }

    private static JsonObject result(JsonObject o) {
        JsonObject result = new JsonObject();
        result.addProperty("TradeStatus", o.get("TradStatusCode").getAsInt());
        result.addProperty("OrderID", string(o, "OrderID"));
        return result;
    }

    private static int platform(JsonObject o) {
        return o.get("Platform").getAsInt();
    }

    /** The status code of the order's platform: Eleme/Meituan, QCT, mall or Eleme retail. */
    private static int code(JsonObject o, int takeout, int qct, int mall, int retail) {
        switch (platform(o)) {
            case 9: return qct;
            case 5: return mall;
            case 12: return retail;
            default: return takeout;
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String topicOf(int code, boolean qct) {
        switch (code) {
            case 20002: return "ORDER/TAKEOUT/COMPLETE/";
            case 20010: return "ORDER/TAKEOUT/CONFIRMED/";
            case 20006: return "ORDER/TAKEOUT/INVALID/";
            case 30001: return "ORDER/QCT/PROCESSING/";
            case 30002: return "ORDER/QCT/SHIPPING/";
            case 30003: return "ORDER/QCT/FINISHED/";
            case 30004: return "ORDER/QCT/CANCEL/";
            default: throw new IllegalArgumentException("no " + (qct ? "QCT" : "takeout") + " status topic for " + code);
        }
    }

    /**
     * Marks the order's push as not yet acknowledged and returns the message: {Platform, MsgType, JsonData}, for the
     * mall {platform, msgType, jsonData}.
     */
    private JsonObject pushed(JsonObject o, JsonObject data) {
        JsonObject s = server.get(string(o, "OrderID"));
        s.addProperty("PushedCode", o.get("TradStatusCode").getAsInt());
        s.addProperty("PushAcked", false);
        boolean mall = platform(o) == 5;
        JsonObject message = new JsonObject();
        message.addProperty(mall ? "platform" : "Platform", platform(o));
        message.addProperty(mall ? "msgType" : "MsgType", o.get("TradStatusCode").getAsInt());
        message.add(mall ? "jsonData" : "JsonData", data);
        return message;
    }

    /** Publishes to topic + store id (QoS 1); a push the broker doesn't take stays a failed push. */
    private void publish(String topic, JsonObject message) {
        String url = brokerUrl;
        if (url == null) {
            return;
        }
        long storeId;
        synchronized (state) {
            storeId = state.store().get("Id").getAsLong();
        }
        try {
            MqttClient client = new MqttClient(url, "pos-backend-" + NEXT_ID.incrementAndGet(), new MemoryPersistence());
            try {
                client.connect();
                client.publish(topic + storeId, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
                client.disconnect();
            } finally {
                client.close();
            }
        } catch (MqttException e) {
            System.err.println("takeout push to " + topic + storeId + " failed: " + e);
        }
    }

    private JsonObject buildOrder(String id, int platform, String deliveryType, Customer customer, Map<String, Integer> lines) {
        if (platform != 5 && platform != 7 && platform != 8 && platform != 9 && platform != 12) {
            throw new IllegalArgumentException("takeout platform " + platform);
        }
        JsonObject store = state.store();
        LocalDateTime now = LocalDateTime.now();
        String sn = String.valueOf(++daySn);
        JsonObject o = new JsonObject();
        o.addProperty("OrderID", id);
        o.addProperty("PlatformCode", sn);
        o.addProperty("Platform", platform);
        o.addProperty("AddName", customer.name());
        o.addProperty("AddTel", customer.mobile());
        o.addProperty("AddMobile", customer.mobile());
        o.addProperty("PrivateMobile", customer.mobile() + "_" + id.substring(id.length() - 4));
        o.addProperty("CreateTime", now.format(ShopState.DATE_TIME));
        o.addProperty("ExpectedDeliveryTime", now.plusMinutes(45).format(ShopState.DATE_TIME));
        o.add("AddProvince", store.get("Province").deepCopy());
        o.add("AddCity", store.get("City").deepCopy());
        o.add("AddDistrict", store.get("Zone").deepCopy());
        o.addProperty("AddAddr", customer.address());
        // Every order gets this same buyer memo, not one a customer typed.
        o.addProperty("BuyerMemo", "不要辣");
        o.addProperty("SellerMemo", "");
        o.addProperty("XZGSyncStatus", "WaitSync");
        o.addProperty("TradeStatus", "未打印");
        o.addProperty("TradStatusCode", code(o, 20007, 30000, 50000, 40001));
        o.addProperty("WmDeliveryTypeCode", platform == 9 ? "0" : deliveryType);

        JsonArray items = new JsonArray();
        double goods = 0;
        int line = 0;
        int qty = 0;
        for (Map.Entry<String, Integer> pick : lines.entrySet()) {
            JsonObject barcode = BackendServer.find(state.rows("StandardBarCodes"), "BarCode", pick.getKey());
            JsonObject standard = BackendServer.find(state.rows("ProductStandards"), "Id", string(barcode, "BaseProductStandardId"));
            JsonObject product = BackendServer.find(state.rows("Products"), "Id", string(standard, "ProductId"));
            double price = standard.get("RetailPrice").getAsDouble();
            double total = price * pick.getValue();
            qty += pick.getValue();
            goods += total;
            JsonObject item = new JsonObject();
            item.addProperty("OrderID", id);
            item.addProperty("OrderItemID", id + "-" + (++line));
            item.add("ProductNo", product.get("Code").deepCopy());
            item.add("ProductName", product.get("Name").deepCopy());
            item.addProperty("ProductType", "0");
            item.addProperty("ProductTypeName", "正常");
            item.addProperty("Qty", (double) pick.getValue());
            item.add("Cost", standard.get("BuyingPrice").deepCopy());
            item.addProperty("PmtFee", 0.0);
            item.addProperty("CouponFaceValue", 0.0);
            item.addProperty("Price", price);
            item.add("Unit", standard.get("StandardName").deepCopy());
            item.addProperty("Total", total);
            item.addProperty("MaxPrice", price);
            items.add(item);
        }
        // Delivery, box and discount amounts are the same fixed values for every order, where real
        // platform orders carry what the customer paid. For example, a 10.00 basket gives
        // WmOrderTotalAmount 15.00 and FinalFee 10.00 + 4.00 + 1.00 - 2.00 = 13.00.
        double dlyFee = 4.0;
        double boxFee = 1.0;
        double discount = 2.0;
        double finalFee = goods + dlyFee + boxFee - discount;
        o.addProperty("GoodsTotalFee", goods);
        o.addProperty("TotalFee", goods);
        o.addProperty("DlyFee", dlyFee);
        o.addProperty("LunchBoxFee", boxFee);
        o.addProperty("WmOrderTotalAmount", goods + dlyFee + boxFee);
        o.addProperty("FinalFee", finalFee);
        o.add("OrderItems", items);
        JsonObject d = new JsonObject();
        d.addProperty("OrderID", id);
        d.addProperty("DiscountName", "满减优惠");
        d.addProperty("DiscountAmount", discount);
        JsonArray discounts = new JsonArray();
        discounts.add(d);
        o.add("Discounts", discounts);
        JsonObject pay = new JsonObject();
        pay.addProperty("OrderID", id);
        pay.addProperty("PaymentWayName", "在线支付");
        pay.addProperty("Amount", finalFee);
        JsonArray payments = new JsonArray();
        payments.add(pay);
        o.add("PaymentWaies", payments);

        if (platform == 9) {
            JsonObject shop = new JsonObject();
            shop.addProperty("OrderID", id);
            shop.addProperty("ShopID", store.get("Id").getAsString());
            shop.add("ShopNO", store.get("Code").deepCopy());
            shop.add("ShopName", store.get("Name").deepCopy());
            shop.addProperty("VerificationCode", String.format(Locale.ROOT, "%06d", Long.parseLong(id) % 1_000_000));
            shop.addProperty("DistributionTypeID", deliveryType);
            JsonObject qct = new JsonObject();
            qct.addProperty("OrderID", id);
            qct.addProperty("UserName", o.get("AddName").getAsString());
            qct.addProperty("ItemsQty", String.valueOf(qty));
            qct.addProperty("PayStatus", "2");
            qct.addProperty("PayMent", "6");
            qct.addProperty("LogicStatus", "0");
            qct.addProperty("PayedDateTime", o.get("CreateTime").getAsString());
            qct.add("Shop", shop);
            o.add("QctExtend", qct);
        } else if (platform == 5) {
            JsonObject memberUser = BackendServer.find(state.members(), "PersonPhone", customer.mobile()).getAsJsonObject("MemberUser");
            JsonObject mall = new JsonObject();
            mall.addProperty("IsGroupPurchaseOrder", false);
            mall.addProperty("OrderId", id);
            mall.addProperty("BillNumber", "WX" + id);
            mall.addProperty("PayState", 1);
            mall.addProperty("PayStateName", "已支付");
            mall.addProperty("PayType", 1);
            mall.addProperty("PayTypeName", "微信支付");
            mall.addProperty("DeliveryMode", Integer.parseInt(deliveryType));
            mall.addProperty("DeliveryModeName", "2".equals(deliveryType) ? "到店自提" : "配送");
            mall.addProperty("Remark", o.get("BuyerMemo").getAsString());
            mall.add("MemberUserId", memberUser.get("Id").deepCopy());
            mall.addProperty("MemberUserName", customer.name());
            mall.add("CardNumber", memberUser.get("CardNumber").deepCopy());
            mall.addProperty("GiftPoint", 0.0);
            mall.addProperty("DeliveryCode", String.format(Locale.ROOT, "%06d", Long.parseLong(id) % 1_000_000));
            mall.addProperty("OrderState", 1);
            mall.addProperty("OrderStateName", "待发货");
            o.add("MallExtend", mall);
        } else if (platform != 12) {
            JsonObject w = new JsonObject();
            w.addProperty("orderID", id);
            w.addProperty("orderIdView", id);
            w.addProperty("remark", o.get("BuyerMemo").getAsString());
            w.addProperty("address", o.get("AddAddr").getAsString());
            w.addProperty("customerName", o.get("AddName").getAsString());
            JsonArray phones = new JsonArray();
            phones.add(o.get("AddMobile").getAsString());
            w.add("customerPhone", phones);
            w.add("consigneePhones", phones.deepCopy());
            w.addProperty("createdTime", o.get("CreateTime").getAsString());
            w.addProperty("deliverTime", o.get("ExpectedDeliveryTime").getAsString());
            w.addProperty("deliverFee", dlyFee);
            w.addProperty("deliveryTypeCode", "1");
            w.addProperty("isThirdDeliver", "3".equals(deliveryType) ? 2 : 1);
            w.add("shopName", store.get("Name").deepCopy());
            w.addProperty("daySn", daySn);
            w.addProperty("totalPrice", finalFee);
            w.addProperty("originalPrice", goods);
            w.addProperty("onlinePaid", true);
            w.addProperty("orderState", "1");
            w.addProperty("refundState", "1");
            w.addProperty("packageFee", boxFee);
            o.add("WaiMaiExtend", w);
        }
        return o;
    }
}
