// Stand-in for the POS backend (the server behind the app's Retrofit APIs): answers from in-memory state seeded by shop.json.
package com.nordenia.pos.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints served (paths from the server root; every JSON answer is the app's HttpModel:
 * {"Result": ..., "Success": true|false, "Error": {"Code", "Message", "Details"} | null, "UnAuthorizedRequest": bool},
 * sent with HTTP 200 so the app's HttpObserver reads the error code and message):
 *
 *   POST api/services/app/Auth/CheckVersion        {Platform, CurrentVersion} -> UpdateData (NeedUpdate when the server's version is newer)
 *   GET  download/pos.apk                           the APK named by CheckVersion's FilePath (bytes set by setLatestVersion)
 *   POST api/services/app/Auth/Bind                {TenancyName, StoreCode, MachineMac, MachineName, Platform} -> BindData; unknown codes refused
 *   GET  api/services/app/Auth/TryConnect           -> true
 *   GET  api/services/app/Auth/GetServerDateTime    -> ServerDateTime "yyyy-MM-dd HH:mm:ss"
 *   POST api/TokenAuth/Authenticate                 {TenantId, ClientPosBindId, UserName, Password} -> Token; wrong password refused
 *   GET  api/services/app/Auth/GetLoginInfo         (Bearer token) -> LoginInfo {Store, ManagePosBind}
 *   POST api/services/app/Checkout/GetShift         (Bearer token) {UserId, ClientPosBindId} -> the user's open Shift (opened if none)
 *   POST api/services/app/Checkout/PostBill         (Bearer token) ServerBill -> PostBillResult; bill kept
 *   POST api/services/app/Checkout/PostBillList     (Bearer token) [ServerBill] -> [PostBillResult]; bills kept
 *   GET  api/services/app/BaseInfo/...              (bind query params TenantId, ClientPosBindId, StoreId, ... added by the app)
 *        IsNeedReBind -> Boolean; GetDockingPlatform -> DockingPlatform; GetErpSetting -> ErpSetting; GetExpire -> ExpireDate;
 *        GetChangeProductList_V2?IdentificationIndex=n -> ChangeProductEntity (products with a higher index, their standards and bar codes);
 *        lists: GetBaseProductCategoryList, GetBaseProductList, GetBaseProductStandardList, GetBaseProductStandardBarCodeList,
 *        GetProductWithBaseProductComponent, GetBusinessScope, GetBasePaymentWayList, GetUserList, GetTenantSetting,
 *        GetStoreSetting, GetBaseBrandList, GetQuickRemark, GetStoreDeliverManList, and the 21 promotion lists
 *        GetProjectMaster*List, GetProjectMemberCardTypeLevelList, GetProjectProductCategoryList, GetProjectBrandList,
 *        GetProjectProductStandard4*List (empty in the seed).
 *
 * To add an endpoint: write a method taking a Request and returning the Result JsonElement (throw ApiException
 * to answer Success=false), and put it in the route map in registerRoutes().
 */
public class BackendServer {

    interface Handler {
        JsonElement handle(Request request) throws ApiException;
    }

    /** A refused request: answered as HttpModel with Success=false and this error. */
    static final class ApiException extends Exception {
        final int code;
        final boolean unauthorized;

        ApiException(int code, String message) {
            this(code, message, false);
        }

        ApiException(int code, String message, boolean unauthorized) {
            super(message);
            this.code = code;
            this.unauthorized = unauthorized;
        }
    }

    /** What a handler sees of the HTTP request. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonElement body;
        final String authorization;
        final String host;

        Request(String method, String path, Map<String, String> query, JsonElement body, String authorization, String host) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
            this.host = host;
        }

        JsonObject bodyObject() throws ApiException {
            if (body == null || !body.isJsonObject()) {
                throw new ApiException(0, "请求参数错误");
            }
            return body.getAsJsonObject();
        }

        long queryLong(String name, long defaultValue) {
            String v = query.get(name);
            if (v == null || v.isEmpty()) {
                return defaultValue;
            }
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    /** Error code the app's HttpObserver names CODE_BIND_INFO_DISABLE. */
    static final int CODE_BIND_INFO_DISABLE = 1001;
    /** Error code the app's HttpObserver names CODE_STORE_DISABLE. */
    static final int CODE_STORE_DISABLE = 1002;

    private static final String APK_PATH = "download/pos.apk";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final ShopState state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The takeout orders and their platform events (newOrder, cancel, ...), for tests and runs. */
    public final TakeoutRoutes takeout = new TakeoutRoutes();
    /** The members, counter cards and coupons the member routes keep. */
    public final MemberRoutes members = new MemberRoutes();
    /** The shifts and the store settings, for tests and runs. */
    public final ShiftRoutes shifts = new ShiftRoutes();
    /** The ERP link, for tests and runs. */
    public final ErpRoutes erp = new ErpRoutes();
    private HttpServer server;
    private volatile int port;

    public BackendServer() {
        state = ShopState.load();
        registerRoutes();
        takeout.register(routes, state);
        SettingRoutes.register(routes, state, this::requireSession);
        members.register(routes, state, this::requireSession);
        MemberPayRoutes.register(routes, state, members, this::requireSession);
        SellRoutes.register(routes, state, this::requireSession);
        shifts.register(routes, state, this::requireSession);
        ReportRoutes.register(routes, state, this::requireSession);
        erp.register(routes, state, this::requireSession);
        BillRoutes.register(routes, state, this::requireSession);
        ScanRoutes.register(routes, state, this::requireSession);
    }

    private void registerRoutes() {
        routes.put("POST api/services/app/Auth/CheckVersion", this::checkVersion);
        routes.put("POST api/services/app/Auth/Bind", this::bind);
        routes.put("GET api/services/app/Auth/TryConnect", r -> new JsonPrimitive(true));
        routes.put("GET api/services/app/Auth/GetServerDateTime", this::getServerDateTime);
        routes.put("GET api/services/app/Auth/GetLoginInfo", this::getLoginInfo);
        routes.put("POST api/TokenAuth/Authenticate", this::authenticate);
        routes.put("POST api/services/app/Checkout/GetShift", this::getShift);
        routes.put("POST api/services/app/Checkout/PostBill", this::postBill);
        routes.put("POST api/services/app/Checkout/PostBillList", this::postBillList);

        routes.put("GET api/services/app/BaseInfo/IsNeedReBind", this::isNeedReBind);
        routes.put("GET api/services/app/BaseInfo/GetDockingPlatform", r -> baseInfoObject(r, "DockingPlatform"));
        routes.put("GET api/services/app/BaseInfo/GetErpSetting", r -> baseInfoObject(r, "ErpSetting"));
        routes.put("GET api/services/app/BaseInfo/GetExpire", this::getExpire);
        routes.put("GET api/services/app/BaseInfo/GetChangeProductList_V2", this::getChangeProductList);

        baseInfoList("GetBaseProductCategoryList", "ProductCategories");
        baseInfoList("GetBaseProductList", "Products");
        baseInfoList("GetBaseProductStandardList", "ProductStandards");
        baseInfoList("GetBaseProductStandardBarCodeList", "StandardBarCodes");
        baseInfoList("GetProductWithBaseProductComponent", "ChildProducts");
        baseInfoList("GetBusinessScope", "BusinessScope");
        baseInfoList("GetBasePaymentWayList", "PaymentWays");
        baseInfoList("GetUserList", "Users");
        baseInfoList("GetTenantSetting", "TenantSettings");
        baseInfoList("GetStoreSetting", "StoreSettings");
        baseInfoList("GetBaseBrandList", "Brands");
        baseInfoList("GetStoreDeliverManList", "DeliverMen");
        routes.put("GET api/services/app/BaseInfo/GetQuickRemark", this::getQuickRemark);
        for (String name : new String[]{
                "GetProjectMasterList", "GetProjectMaster4DiscountList", "GetProjectMaster4SpecialPriceList",
                "GetProjectMaster4N2SpecialPriceList", "GetProjectMaster4BuyFullList", "GetProjectMaster4CombinationList",
                "GetProjectMaster4BuyFullGiftsCouponList", "GetProjectMaster4BuyFreeList", "GetProjectMaster4BuyGiftsList",
                "GetProjectMaster4FullReductionList", "GetProjectMemberCardTypeLevelList", "GetProjectProductCategoryList",
                "GetProjectBrandList", "GetProjectProductStandard4DiscountList", "GetProjectProductStandard4SpecialPriceList",
                "GetProjectProductStandard4N2SpecialPriceList", "GetProjectProductStandard4BuyFullList",
                "GetProjectProductStandard4BuyFullGiftsCouponList", "GetProjectProductStandard4BuyFreeList",
                "GetProjectProductStandard4BuyGiftsList", "GetProjectProductStandard4FullReductionList"}) {
            routes.put("GET api/services/app/BaseInfo/" + name, r -> {
                requireBind(r);
                return state.promotionList(name);
            });
        }
    }

    private void baseInfoList(String endpoint, String listName) {
        routes.put("GET api/services/app/BaseInfo/" + endpoint, r -> {
            requireBind(r);
            return state.list(listName);
        });
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts listening on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::dispatch);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The bound port (valid after start). */
    public int getPort() {
        return port;
    }

    /** Makes CheckVersion offer this version (an update when it is newer than the app's) and download/pos.apk serve these bytes. */
    public void setLatestVersion(String version, byte[] apk) {
        synchronized (state) {
            state.setLatestVersion(version, apk);
        }
    }

    /** Makes the shop's licence run out at this time (yyyy-MM-dd HH:mm:ss), as GetExpire answers it. */
    public void setExpireTime(String expireTime) {
        synchronized (state) {
            state.tenant().addProperty("ExpireTime", expireTime);
        }
    }

    /** Ends the session of this token: the next request that sends it is answered as unauthorized. */
    public void expireToken(String token) {
        synchronized (state) {
            state.endSession(token);
        }
    }

    /** Copies of the bills posted so far (PostBill / PostBillList), in the order first received. */
    public List<JsonObject> getPostedBills() {
        synchronized (state) {
            return state.bills();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if ("GET".equals(method) && APK_PATH.equals(path)) {
                byte[] apk;
                synchronized (state) {
                    apk = state.apk();
                }
                send(exchange, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            Handler handler = routes.get(method + " " + path);
            if (handler == null) {
                boolean otherMethod = routes.containsKey(("GET".equals(method) ? "POST " : "GET ") + path);
                sendModel(exchange, otherMethod ? 405 : 404, null,
                        new ApiException(0, (otherMethod ? "Method not allowed: " : "Unknown endpoint: ") + method + " /" + path));
                return;
            }
            Request request = new Request(method, path, parseQuery(exchange.getRequestURI().getRawQuery()),
                    readBody(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("Host"));
            JsonElement result;
            try {
                synchronized (state) {
                    result = handler.handle(request);
                }
            } catch (ApiException e) {
                sendModel(exchange, 200, null, e);
                return;
            }
            sendModel(exchange, 200, result, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendModel(exchange, 500, null, new ApiException(0, "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    private void sendModel(HttpExchange exchange, int status, JsonElement result, ApiException error) throws IOException {
        JsonObject model = new JsonObject();
        model.add("Result", result == null ? JsonNull.INSTANCE : result);
        model.addProperty("Success", error == null);
        if (error == null) {
            model.add("Error", JsonNull.INSTANCE);
        } else {
            JsonObject detail = new JsonObject();
            detail.addProperty("Code", error.code);
            detail.addProperty("Message", error.getMessage());
            detail.add("Details", JsonNull.INSTANCE);
            model.add("Error", detail);
        }
        model.addProperty("UnAuthorizedRequest", error != null && error.unauthorized);
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(model).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(name, value);
        }
        return query;
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A field as text, null when absent (shared by the route files). */
    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A field as a number, 0 when absent. */
    static double number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0.0 : e.getAsDouble();
    }

    /** The row whose field has this text value, or null. */
    static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (value != null && value.equals(text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long longValue(JsonObject o, String name, long defaultValue) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return defaultValue;
        }
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    private static double doubleValue(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0.0 : e.getAsDouble();
    }

    /** The bind named by the BaseInfo query params; refused like a disabled bind when unknown. */
    private JsonObject requireBind(Request r) throws ApiException {
        JsonObject bind = state.findBind(r.queryLong("ClientPosBindId", -1));
        if (bind == null || bind.get("TenantId").getAsLong() != r.queryLong("TenantId", -1)) {
            throw new ApiException(CODE_BIND_INFO_DISABLE, "绑定信息已停用，请重新绑定");
        }
        return bind;
    }

    /** The session of the "Bearer token" header. */
    private ShopState.Session requireSession(Request r) throws ApiException {
        String header = r.authorization;
        ShopState.Session session = null;
        if (header != null && header.startsWith("Bearer ")) {
            session = state.findSession(header.substring("Bearer ".length()).trim());
        }
        if (session == null) {
            throw new ApiException(0, "当前用户没有登录到系统！", true);
        }
        return session;
    }

    /** BindData / LoginInfo.ManagePosBind: the bind record with the shop's current store and payment fields. */
    private JsonObject bindData(JsonObject bind) {
        JsonObject tenant = state.tenant();
        JsonObject store = state.store();
        JsonObject d = bind.deepCopy();
        d.addProperty("StoreName", text(store, "Name"));
        d.addProperty("StoreCode", text(store, "Code"));
        d.addProperty("TenancyName", text(tenant, "TenancyName"));
        for (String name : new String[]{"PayType", "PayTypeName", "PayAccount", "PayExtConfigJson", "ErpType",
                "ErpTypeName", "CompanyVersion", "CompanyVersionName"}) {
            d.add(name, tenant.get(name).deepCopy());
        }
        return d;
    }

    /** Compares dotted version strings numerically ("1.10.0" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] pb = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- Auth

    private JsonElement checkVersion(Request r) throws ApiException {
        String current = text(r.bodyObject(), "CurrentVersion");
        String latest = state.latestVersion();
        byte[] apk = state.apk();
        JsonObject data = new JsonObject();
        data.addProperty("NeedUpdate", current == null || compareVersions(latest, current) > 0);
        data.addProperty("FilePath", "http://" + (r.host != null ? r.host : "127.0.0.1:" + getPort()) + "/" + APK_PATH);
        data.addProperty("Version", latest);
        data.addProperty("Md5", ShopState.md5Hex(apk));
        data.addProperty("Size", (long) apk.length);
        return data;
    }

    private JsonElement bind(Request r) throws ApiException {
        JsonObject p = r.bodyObject();
        String tenancyName = text(p, "TenancyName");
        String storeCode = text(p, "StoreCode");
        if (tenancyName == null || !tenancyName.trim().equalsIgnoreCase(text(state.tenant(), "TenancyName"))) {
            throw new ApiException(0, "企业编码不存在：" + tenancyName);
        }
        if (storeCode == null || !storeCode.trim().equalsIgnoreCase(text(state.store(), "Code"))) {
            throw new ApiException(0, "门店编码不存在：" + storeCode);
        }
        if (!state.store().get("IsActive").getAsBoolean()) {
            throw new ApiException(CODE_STORE_DISABLE, "门店已停用");
        }
        String machineMac = text(p, "MachineMac");
        return bindData(state.bind(machineMac == null ? "" : machineMac, text(p, "MachineName"), (int) longValue(p, "Platform", 0)));
    }

    private JsonElement getServerDateTime(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("ServerDateTime", LocalDateTime.now().format(ShopState.DATE_TIME));
        return data;
    }

    private JsonElement authenticate(Request r) throws ApiException {
        JsonObject p = r.bodyObject();
        long tenantId = longValue(p, "TenantId", -1);
        JsonObject bind = state.findBind(longValue(p, "ClientPosBindId", -1));
        if (bind == null || bind.get("TenantId").getAsLong() != tenantId) {
            throw new ApiException(CODE_BIND_INFO_DISABLE, "绑定信息已停用，请重新绑定");
        }
        String userName = text(p, "UserName");
        String password = text(p, "Password");
        JsonObject user = userName == null ? null : state.findUserByName(userName);
        if (user == null || password == null || !ShopState.passwordMatches(user, password)) {
            throw new ApiException(0, "用户名或密码错误");
        }
        long expireInSeconds = 24 * 3600;
        JsonObject token = new JsonObject();
        token.addProperty("AccessToken", state.issueToken(tenantId, bind.get("Id").getAsLong(), user.get("Id").getAsLong()));
        token.addProperty("ExpireInSeconds", expireInSeconds);
        return token;
    }

    private JsonElement getLoginInfo(Request r) throws ApiException {
        ShopState.Session session = requireSession(r);
        JsonObject bind = state.findBind(session.bindId());
        if (bind == null) {
            throw new ApiException(CODE_BIND_INFO_DISABLE, "绑定信息已停用，请重新绑定");
        }
        JsonObject store = state.store();
        JsonObject storeBean = new JsonObject();
        for (String name : new String[]{"Id", "Sort", "Code", "Name", "BusinessType", "Province", "City", "Zone",
                "Address", "OpenTime", "CloseTime", "StorePhone"}) {
            storeBean.add(name, store.get(name).deepCopy());
        }
        JsonObject posBind = bindData(bind);
        for (String name : new String[]{"Province", "City", "Zone", "Address", "StorePhone"}) {
            posBind.add(name, store.get(name).deepCopy());
        }
        posBind.add("GraspPayAccount", state.tenant().get("GraspPayAccount").deepCopy());
        JsonObject info = new JsonObject();
        info.add("Store", storeBean);
        info.add("ManagePosBind", posBind);
        return info;
    }

    // ---------------------------------------------------------------- Checkout

    private JsonElement getShift(Request r) throws ApiException {
        ShopState.Session session = requireSession(r);
        JsonObject p = r.bodyObject();
        JsonObject user = state.findUserById(longValue(p, "UserId", session.userId()));
        if (user == null) {
            throw new ApiException(0, "用户不存在");
        }
        long bindId = longValue(p, "ClientPosBindId", session.bindId());
        if (state.findBind(bindId) == null) {
            throw new ApiException(CODE_BIND_INFO_DISABLE, "绑定信息已停用，请重新绑定");
        }
        return state.openShift(bindId, user).deepCopy();
    }

    private JsonElement postBill(Request r) throws ApiException {
        requireSession(r);
        return acceptBill(r.bodyObject());
    }

    private JsonElement postBillList(Request r) throws ApiException {
        requireSession(r);
        if (r.body == null || !r.body.isJsonArray()) {
            throw new ApiException(0, "请求参数错误");
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : r.body.getAsJsonArray()) {
            results.add(acceptBill(e.isJsonObject() ? e.getAsJsonObject() : new JsonObject()));
        }
        return results;
    }

    /**
     * Keeps one posted ServerBill and answers its PostBillResult. A sale (BillType 1) to a member earns the FinalTotal
     * of its lines that allow points (IsPoint; IsDoublePoint twice) times the member level's PointPerOneMoney: the
     * points go to the member, answered as Point and LeftPoint, and the sale counts in the member's ConsumeCount,
     * PayTimes and PayTotal. A bill number already received is answered as before
     * without being booked twice, since the app posts again when it missed the answer.
     */
    private JsonObject acceptBill(JsonObject bill) {
        String billNumber = text(bill, "BillNumber");
        JsonObject result = new JsonObject();
        result.addProperty("BillNumber", billNumber);
        if (billNumber == null || billNumber.isEmpty()) {
            result.addProperty("IsOk", false);
            result.addProperty("ErrorMessage", "单据号不能为空");
            result.add("Point", JsonNull.INSTANCE);
            result.add("LeftPoint", JsonNull.INSTANCE);
            return result;
        }
        JsonObject kept = state.findBill(billNumber);
        if (kept == null) {
            kept = bill.deepCopy();
            double point = 0.0;
            JsonObject member = state.findMember(longValue(bill, "MemberUserId", -1));
            JsonObject memberUser = member == null ? null : member.getAsJsonObject("MemberUser");
            if (member != null && longValue(bill, "BillType", 0) == 1) {
                double perMoney = doubleValue(memberUser.getAsJsonObject("MemberCardTypeLevel"), "PointPerOneMoney");
                for (JsonElement e : bill.getAsJsonArray("ClientBillOrderDetailList")) {
                    JsonObject line = e.getAsJsonObject();
                    if (line.get("IsPoint").getAsBoolean()) {
                        point += doubleValue(line, "FinalTotal") * perMoney * (line.get("IsDoublePoint").getAsBoolean() ? 2 : 1);
                    }
                }
                point = MemberRoutes.round(point);
                memberUser.addProperty("LeftPoint", MemberRoutes.round(doubleValue(memberUser, "LeftPoint") + point));
                memberUser.addProperty("Point", MemberRoutes.round(doubleValue(memberUser, "Point") + point));
                member.addProperty("ConsumeCount", longValue(member, "ConsumeCount", 0) + 1);
                memberUser.addProperty("PayTimes", longValue(memberUser, "PayTimes", 0) + 1);
                memberUser.addProperty("PayTotal", MemberRoutes.round(number(memberUser, "PayTotal") + number(bill, "FinalTotal")));
            }
            kept.addProperty("Point", point);
            kept.add("LeftPoint", memberUser == null ? JsonNull.INSTANCE : memberUser.get("LeftPoint").deepCopy());
            state.addBill(billNumber, kept);
        }
        result.addProperty("IsOk", true);
        result.add("ErrorMessage", JsonNull.INSTANCE);
        result.add("Point", kept.get("Point").deepCopy());
        result.add("LeftPoint", kept.get("LeftPoint").deepCopy());
        return result;
    }

    // ---------------------------------------------------------------- BaseInfo

    private JsonElement isNeedReBind(Request r) throws ApiException {
        JsonObject bind = state.findBind(r.queryLong("ClientPosBindId", -1));
        boolean needReBind = bind == null
                || bind.get("TenantId").getAsLong() != r.queryLong("TenantId", -1)
                || bind.get("StoreId").getAsLong() != r.queryLong("StoreId", -1);
        if (!needReBind && !state.store().get("IsActive").getAsBoolean()) {
            throw new ApiException(CODE_STORE_DISABLE, "门店已停用");
        }
        return new JsonPrimitive(needReBind);
    }

    private JsonElement baseInfoObject(Request r, String name) throws ApiException {
        requireBind(r);
        return state.object(name);
    }

    private JsonElement getExpire(Request r) throws ApiException {
        requireBind(r);
        String expireTime = text(state.tenant(), "ExpireTime");
        LocalDateTime expire = LocalDateTime.parse(expireTime, ShopState.DATE_TIME);
        JsonObject data = new JsonObject();
        data.addProperty("ExpireDays", Duration.between(LocalDateTime.now(), expire).toDays());
        data.addProperty("ExpireTime", expireTime);
        return data;
    }

    private JsonElement getQuickRemark(Request r) throws ApiException {
        long storeId = requireBind(r).get("StoreId").getAsLong();
        JsonArray remarks = new JsonArray();
        for (JsonElement e : state.list("QuickRemarks")) {
            if (e.getAsJsonObject().get("StoreId").getAsLong() == storeId) {
                remarks.add(e);
            }
        }
        return remarks;
    }

    /** Products changed after the client's IdentificationIndex (-1: all), with their standards and bar codes. */
    private JsonElement getChangeProductList(Request r) throws ApiException {
        requireBind(r);
        long index = r.queryLong("IdentificationIndex", -1);
        JsonArray products = new JsonArray();
        Set<Long> productIds = new HashSet<>();
        for (JsonElement e : state.list("Products")) {
            if (e.getAsJsonObject().get("IdentificationIndex").getAsLong() > index) {
                products.add(e);
                productIds.add(e.getAsJsonObject().get("Id").getAsLong());
            }
        }
        JsonObject data = new JsonObject();
        data.add("ProductList", products);
        data.add("StandardList", ofProducts(state.list("ProductStandards"), productIds));
        data.add("BarCodeList", ofProducts(state.list("StandardBarCodes"), productIds));
        return data;
    }

    private static JsonArray ofProducts(JsonArray rows, Set<Long> productIds) {
        JsonArray picked = new JsonArray();
        for (JsonElement e : rows) {
            if (productIds.contains(e.getAsJsonObject().get("ProductId").getAsLong())) {
                picked.add(e);
            }
        }
        return picked;
    }
}
