// Stand-in for the POS backend: the settings screens' endpoints (the cashier's own password).
package com.nordenia.pos.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 *   POST api/services/app/Auth/ChangePassword4Me   (Bearer token) {OldPassword, Password} -> true; the signed-in
 *        user's hash becomes SHA-256(salt + Password), so GetUserList and Authenticate take the new password;
 *        a wrong OldPassword is refused.
 */
final class SettingRoutes {

    interface Sessions {
        ShopState.Session require(BackendServer.Request request) throws BackendServer.ApiException;
    }

    private final ShopState state;
    private final Sessions sessions;

    private SettingRoutes(ShopState state, Sessions sessions) {
        this.state = state;
        this.sessions = sessions;
    }

    static void register(Map<String, BackendServer.Handler> routes, ShopState state, Sessions sessions) {
        SettingRoutes r = new SettingRoutes(state, sessions);
        routes.put("POST api/services/app/Auth/ChangePassword4Me", r::changePassword);
    }

    private JsonElement changePassword(BackendServer.Request request) throws BackendServer.ApiException {
        ShopState.Session session = sessions.require(request);
        JsonObject p = request.bodyObject();
        JsonObject user = state.findUserById(session.userId());
        JsonElement oldPassword = p.get("OldPassword");
        JsonElement password = p.get("Password");
        if (user == null || oldPassword == null || oldPassword.isJsonNull()
                || !ShopState.passwordMatches(user, oldPassword.getAsString())) {
            throw new BackendServer.ApiException(0, "原密码错误");
        }
        user.addProperty("PosClientPassword",
                ShopState.sha256Hex(user.get("PosClientSalt").getAsString() + password.getAsString()));
        return new JsonPrimitive(true);
    }
}
