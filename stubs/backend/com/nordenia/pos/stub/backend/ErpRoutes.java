// Stand-in for the POS backend: the ERP stock endpoints (stock query, friend stores), computed from the seed stock and the posted bills.
package com.nordenia.pos.stub.backend;

import static com.nordenia.pos.stub.backend.BackendServer.find;
import static com.nordenia.pos.stub.backend.BackendServer.number;
import static com.nordenia.pos.stub.backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *   GET api/services/app/ErpStock/GetProductStockPageList   Keyword, StoreId, ShowVirtualStock, ShowOnlyHasStock, SkipCount,
 *       MaxResultCount -> ErpInventory {Items, TotalCount}: one row a shown standard whose product name, code, pinyin or bar code
 *       holds the keyword; StockQty is the store's stock (seed Stocks and the Erp block's Stocks) less the quantities on the
 *       store's posted bills; VirtualStockQty (only when ShowVirtualStock) adds the Erp block's OnOrder quantities;
 *       ShowOnlyHasStock keeps the rows with StockQty above 0
 *   GET api/services/app/ErpStock/GetFriendStore            Keyword, SkipCount, MaxResultCount -> ErpFriendShop {TotalCount, Items}:
 *       the Erp block's FriendStores whose code or name holds the keyword
 * (ErpStock/CheckStocks is served by SellRoutes.) Both need the Bearer token and the tenant linked to an ERP
 * (its ErpType not 0); they are refused otherwise.
 */
public final class ErpRoutes {

    private ShopState state;
    private ShiftRoutes.Sessions sessions;

    void register(Map<String, BackendServer.Handler> routes, ShopState state, ShiftRoutes.Sessions sessions) {
        this.state = state;
        this.sessions = sessions;
        routes.put("GET api/services/app/ErpStock/GetProductStockPageList", this::stockPageList);
        routes.put("GET api/services/app/ErpStock/GetFriendStore", this::friendStores);
    }

    /** Links the shop to an ERP of [erpType] (the tenant's ErpType that binds carry). */
    public void link(int erpType) {
        synchronized (state) {
            state.tenant().addProperty("ErpType", erpType);
        }
    }

    private void requireLinked(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        if (state.tenant().get("ErpType").getAsInt() == 0) {
            throw new BackendServer.ApiException(0, "门店未关联ERP仓库");
        }
    }

    /** The quantity of [standardId] in [rows] for [storeId]. */
    private static double qty(JsonArray rows, String storeId, String standardId) {
        double qty = 0;
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (storeId.equals(text(row, "StoreId")) && standardId.equals(text(row, "ProductStandardId"))) {
                qty += number(row, "Qty");
            }
        }
        return qty;
    }

    /** The stock of [standardId] in [storeId]: seed and ERP Stocks less the Qty on the store's posted bills (a return's is negative). */
    static double stock(ShopState state, String storeId, String standardId) {
        double stock = qty(state.rows("Stocks"), storeId, standardId) + qty(state.object("Erp").getAsJsonArray("Stocks"), storeId, standardId);
        for (JsonObject bill : state.bills()) {
            JsonObject bind = state.findBind(bill.get("ClientPosBindId").getAsLong());
            if (bind == null || !storeId.equals(text(bind, "StoreId"))) {
                continue;
            }
            for (JsonElement e : bill.getAsJsonArray("ClientBillOrderDetailList")) {
                if (standardId.equals(text(e.getAsJsonObject(), "ProductStandardId"))) {
                    stock -= number(e.getAsJsonObject(), "Qty");
                }
            }
        }
        return stock;
    }

    private JsonElement stockPageList(BackendServer.Request r) throws BackendServer.ApiException {
        requireLinked(r);
        JsonObject erp = state.object("Erp");
        String storeId = r.query.getOrDefault("StoreId", "");
        String keyword = r.query.getOrDefault("Keyword", "");
        boolean virtual = "true".equals(r.query.get("ShowVirtualStock"));
        boolean onlyHasStock = "true".equals(r.query.get("ShowOnlyHasStock"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement s : state.rows("ProductStandards")) {
            JsonObject standard = s.getAsJsonObject();
            String standardId = text(standard, "Id");
            JsonObject product = find(state.rows("Products"), "Id", text(standard, "ProductId"));
            JsonObject code = find(state.rows("StandardBarCodes"), "BaseProductStandardId", standardId);
            String barCode = code == null ? null : text(code, "BarCode");
            if (product == null || product.get("IsHide").getAsBoolean() || !(text(product, "Name").contains(keyword)
                    || text(product, "Code").contains(keyword) || text(product, "PyCode").contains(keyword.toUpperCase())
                    || barCode != null && barCode.contains(keyword))) {
                continue;
            }
            double stock = stock(state, storeId, standardId);
            if (onlyHasStock && stock <= 0) {
                continue;
            }
            JsonObject category = find(state.rows("ProductCategories"), "Id", text(product, "ProductCategoryId"));
            JsonObject brand = find(state.rows("Brands"), "Id", text(product, "BrandId"));
            JsonObject row = new JsonObject();
            row.add("Id", product.get("Id"));
            row.add("ProductCode", product.get("Code"));
            row.add("ProductName", product.get("Name"));
            row.add("StandardName", standard.get("StandardName"));
            row.add("Spec", product.get("Spec"));
            row.add("Model", product.get("Model"));
            row.addProperty("BarCode", barCode);
            row.addProperty("CategoryName", category == null ? null : text(category, "Name"));
            row.addProperty("BrandName", brand == null ? null : text(brand, "BrandName"));
            row.add("IsEnableSerialNumber", product.get("IsEnableSerialNumber"));
            row.addProperty("StockQty", ShiftRoutes.round(stock));
            row.add("AssistQty", JsonNull.INSTANCE);
            if (virtual) {
                row.addProperty("VirtualStockQty", ShiftRoutes.round(stock + qty(erp.getAsJsonArray("OnOrder"), storeId, standardId)));
            } else {
                row.add("VirtualStockQty", JsonNull.INSTANCE);
            }
            found.add(row);
        }
        return page(r, found);
    }

    private JsonElement friendStores(BackendServer.Request r) throws BackendServer.ApiException {
        requireLinked(r);
        String keyword = r.query.getOrDefault("Keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.object("Erp").getAsJsonArray("FriendStores")) {
            JsonObject store = e.getAsJsonObject();
            if (text(store, "Code").contains(keyword) || text(store, "StoreName").contains(keyword)) {
                found.add(store);
            }
        }
        return page(r, found);
    }

    private static JsonObject page(BackendServer.Request r, List<JsonObject> rows) {
        long skip = r.queryLong("SkipCount", 0);
        long max = r.queryLong("MaxResultCount", 20);
        JsonArray items = new JsonArray();
        for (int i = (int) skip; i < rows.size() && i < skip + max; i++) {
            items.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("Items", items);
        page.addProperty("TotalCount", rows.size());
        return page;
    }
}
