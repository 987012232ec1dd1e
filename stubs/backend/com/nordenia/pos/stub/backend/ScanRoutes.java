// Stand-in for the POS backend: the serial-number lookup of the scanning screen (ScanProductActivity in serial mode).
package com.nordenia.pos.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 *   GET  api/services/app/Serial/GetProductIdBySequenceNumber   SequenceNumber -> the ProductId of the seed's
 *        SerialNumbers row with that number in the store; unknown numbers and those on posted sales refused
 * It needs the Bearer token.
 */
final class ScanRoutes {

    interface Sessions {
        ShopState.Session require(BackendServer.Request request) throws BackendServer.ApiException;
    }

    private final ShopState state;
    private final Sessions sessions;

    private ScanRoutes(ShopState state, Sessions sessions) {
        this.state = state;
        this.sessions = sessions;
    }

    static void register(Map<String, BackendServer.Handler> routes, ShopState state, Sessions sessions) {
        ScanRoutes r = new ScanRoutes(state, sessions);
        routes.put("GET api/services/app/Serial/GetProductIdBySequenceNumber", r::getProductId);
    }

    private JsonElement getProductId(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String number = r.query.getOrDefault("SequenceNumber", "");
        String storeId = state.store().get("Id").getAsString();
        boolean sold = SellRoutes.soldSerials(state).contains(number);
        for (JsonElement e : state.rows("SerialNumbers")) {
            JsonObject s = e.getAsJsonObject();
            if (!sold && number.equals(s.get("SequenceNumber").getAsString()) && storeId.equals(s.get("StoreId").getAsString())) {
                return s.get("ProductId");
            }
        }
        throw new BackendServer.ApiException(0, "序列号不存在");
    }
}
