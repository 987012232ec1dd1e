// Stand-in for the POS backend: the server's in-memory state, seeded from shop.json on the class path.
package com.nordenia.pos.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One shop (tenant + store) with its users, catalogue, payment ways, settings and member, plus what the
 * app's requests add: POS binds, login sessions (tokens), open shifts and posted bills. Entities are
 * kept as JsonObjects with the app's Gson field names, so they can be answered as they are.
 * Callers synchronise on this object.
 */
final class ShopState {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A token issued by TokenAuth/Authenticate. */
    record Session(long tenantId, long bindId, long userId) {
    }

    private final JsonObject seed;
    private final Map<Long, JsonObject> binds = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<JsonObject> shifts = new ArrayList<>();
    private final Map<String, JsonObject> bills = new LinkedHashMap<>();
    private final List<JsonObject> memberTakings = new ArrayList<>();
    private long nextBindId = 3001;
    private String latestVersion;
    private byte[] apk = new byte[0];

    private ShopState(JsonObject seed) {
        this.seed = seed;
        this.latestVersion = seed.getAsJsonObject("LatestVersion").get("Version").getAsString();
    }

    static ShopState load() {
        try (InputStream in = ShopState.class.getResourceAsStream("shop.json")) {
            if (in == null) {
                throw new IllegalStateException("shop.json not found on the class path");
            }
            // parseReader is lenient, so the comment lines at the top of shop.json are skipped.
            return new ShopState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject tenant() {
        return seed.getAsJsonObject("Tenant");
    }

    JsonObject store() {
        return seed.getAsJsonObject("Store");
    }

    /** A copy of a seed object (DockingPlatform, ErpSetting). */
    JsonObject object(String name) {
        return seed.getAsJsonObject(name).deepCopy();
    }

    /** A copy of a seed list (Products, Users, ...). */
    JsonArray list(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    /** A seed list itself (not a copy; empty and kept when the seed has none): the sell routes read and add rows. */
    JsonArray rows(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    /** A copy of a promotion list, named after its BaseInfo endpoint. */
    JsonArray promotionList(String endpointName) {
        return seed.getAsJsonObject("Promotions").getAsJsonArray(endpointName).deepCopy();
    }

    JsonObject findUserByName(String userName) {
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equals(userName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject findUserById(long id) {
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            if (e.getAsJsonObject().get("Id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The password check of the app's LoginActivity: SHA-256 hex of salt + password. */
    static boolean passwordMatches(JsonObject user, String password) {
        String hash = sha256Hex(user.get("PosClientSalt").getAsString() + password);
        return hash.equals(user.get("PosClientPassword").getAsString());
    }

    // ---- binds ----

    /**
     * Binds a device to the store. The same device (MachineMac) binding again keeps its bind id and POS
     * code and gets a new bind time.
     */
    JsonObject bind(String machineMac, String machineName, int platform) {
        long storeId = store().get("Id").getAsLong();
        String now = LocalDateTime.now().format(DATE_TIME);
        for (JsonObject b : binds.values()) {
            if (b.get("StoreId").getAsLong() == storeId && b.get("MachineMac").getAsString().equals(machineMac)) {
                b.addProperty("MachineName", machineName);
                b.addProperty("Platform", platform);
                b.addProperty("BindTime", now);
                return b;
            }
        }
        int storeBinds = 0;
        for (JsonObject b : binds.values()) {
            if (b.get("StoreId").getAsLong() == storeId) {
                storeBinds++;
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("Id", nextBindId++);
        b.addProperty("TenantId", tenant().get("Id").getAsLong());
        b.addProperty("StoreId", storeId);
        b.addProperty("Platform", platform);
        b.addProperty("MachineMac", machineMac);
        b.addProperty("MachineName", machineName);
        b.addProperty("PosCode", String.format("%s-%02d", store().get("Code").getAsString(), storeBinds + 1));
        b.addProperty("BindTime", now);
        binds.put(b.get("Id").getAsLong(), b);
        return b;
    }

    JsonObject findBind(long bindId) {
        return binds.get(bindId);
    }

    // ---- sessions ----

    String issueToken(long tenantId, long bindId, long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(tenantId, bindId, userId));
        return token;
    }

    Session findSession(String token) {
        return sessions.get(token);
    }

    void endSession(String token) {
        sessions.remove(token);
    }

    // ---- shifts ----

    /** The shifts themselves (not copies), in the order opened: the shift routes close them and read them. */
    List<JsonObject> shifts() {
        return shifts;
    }

    /** The user's open shift on this POS; a new one is opened when there is none. */
    JsonObject openShift(long bindId, JsonObject user) {
        long userId = user.get("Id").getAsLong();
        for (JsonObject s : shifts) {
            if (s.get("ClientPosBindId").getAsLong() == bindId && s.get("UserId").getAsLong() == userId
                    && s.get("EndTime").isJsonNull()) {
                return s;
            }
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject s = new JsonObject();
        s.addProperty("ShiftKey", bindId + "-" + userId + "-" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "-" + (shifts.size() + 1));
        s.addProperty("BeginTime", now.format(DATE_TIME));
        s.add("EndTime", JsonNull.INSTANCE);
        s.addProperty("ClientPosBindId", bindId);
        s.addProperty("StoreId", store().get("Id").getAsLong());
        s.addProperty("UserId", userId);
        s.addProperty("PettyCash", 0.0);
        s.addProperty("ActuallyAmount", 0.0);
        s.addProperty("IsBlindShift", user.get("IsBlindShift").getAsBoolean());
        shifts.add(s);
        return s;
    }

    // ---- bills ----

    JsonObject findBill(String billNumber) {
        return bills.get(billNumber);
    }

    void addBill(String billNumber, JsonObject bill) {
        bills.put(billNumber, bill);
    }

    List<JsonObject> bills() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject b : bills.values()) {
            copy.add(b.deepCopy());
        }
        return copy;
    }

    /** The seed's members themselves (not copies): the member routes change them and add new ones. */
    JsonArray members() {
        return seed.getAsJsonArray("Members");
    }

    /** The member whose MemberUser has this id, or null. */
    JsonObject findMember(long memberUserId) {
        for (JsonElement e : seed.getAsJsonArray("Members")) {
            if (e.getAsJsonObject().getAsJsonObject("MemberUser").get("Id").getAsLong() == memberUserId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The member money taken outside bills, itself: one row per recharge, card made, credit repayment and
     * counter card sold, with its ShiftKey, Kind, PaymentWayName and amounts; the shift routes sum them.
     */
    List<JsonObject> memberTakings() {
        return memberTakings;
    }

    // ---- app version ----

    String latestVersion() {
        return latestVersion;
    }

    byte[] apk() {
        return apk;
    }

    void setLatestVersion(String version, byte[] apkBytes) {
        latestVersion = version;
        apk = apkBytes == null ? new byte[0] : apkBytes.clone();
    }

    static String md5Hex(byte[] bytes) {
        return hex("MD5", bytes);
    }

    static String sha256Hex(String text) {
        return hex("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
