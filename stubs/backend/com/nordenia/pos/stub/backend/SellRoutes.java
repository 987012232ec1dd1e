// Stand-in for the POS backend: the selling screens' endpoints (barcode library, new products, serials, often bought, ERP stock).
package com.nordenia.pos.stub.backend;

import static com.nordenia.pos.stub.backend.BackendServer.find;
import static com.nordenia.pos.stub.backend.BackendServer.number;
import static com.nordenia.pos.stub.backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *   GET  api/services/app/BaseProduct/GetProductInfo?BarCode=    -> ProductInfo from the shop's catalogue or the
 *        seed's BarCodeLibrary (the cloud barcode library); unknown codes refused
 *   POST api/services/app/BaseProduct/CreateBaseProduct           CreateBaseProductParam -> CreateBaseProduct; the
 *        product, its standard and bar code join the catalogue (next ids, next IdentificationIndex); a known bar
 *        code or product code is refused
 *   GET  api/services/app/Serial/GetProductSequenceNumberList     ShopId, ProductId, Keywords, SkipCount, MaxResultCount
 *        -> {Items, TotalCount}: the seed's SerialNumbers of the product in the store, less those on posted sales
 *   GET  api/services/app/Member/GetOftenPurchase?MemberUserId=   -> standard ids on the member's posted sales, most bought first
 *   POST api/services/app/ErpStock/CheckStocks                    {ShopId, Products:[{ProductId, StandardId, Qty}]}
 *        -> the StandardIds whose stock (as ErpRoutes counts it: sales and returns included) is below Qty
 * All of them need the Bearer token. (ProjectGiftCoupons, the coupons a sale gives, is served by CouponRoutes.)
 */
final class SellRoutes {

    interface Sessions {
        ShopState.Session require(BackendServer.Request request) throws BackendServer.ApiException;
    }

    private final ShopState state;
    private final Sessions sessions;

    private SellRoutes(ShopState state, Sessions sessions) {
        this.state = state;
        this.sessions = sessions;
    }

    static void register(Map<String, BackendServer.Handler> routes, ShopState state, Sessions sessions) {
        SellRoutes r = new SellRoutes(state, sessions);
        routes.put("GET api/services/app/BaseProduct/GetProductInfo", r::getProductInfo);
        routes.put("POST api/services/app/BaseProduct/CreateBaseProduct", r::createBaseProduct);
        routes.put("GET api/services/app/Serial/GetProductSequenceNumberList", r::getSequenceNumbers);
        routes.put("GET api/services/app/Member/GetOftenPurchase", r::getOftenPurchase);
        routes.put("POST api/services/app/ErpStock/CheckStocks", r::checkStocks);
    }

    private static long nextId(JsonArray rows, String field) {
        long max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        }
        return max + 1;
    }

    /** The lines of the posted sale bills (BillType 1), of one member only when [memberUserId] is set. */
    private static List<JsonObject> soldLines(ShopState state, Long memberUserId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject bill : state.bills()) {
            if (bill.get("BillType").getAsInt() != 1 || memberUserId != null
                    && !String.valueOf(memberUserId).equals(text(bill, "MemberUserId"))) {
                continue;
            }
            for (JsonElement line : bill.getAsJsonArray("ClientBillOrderDetailList")) {
                lines.add(line.getAsJsonObject());
            }
        }
        return lines;
    }

    /** The serial numbers on posted sales. */
    static List<String> soldSerials(ShopState state) {
        List<String> sold = new ArrayList<>();
        for (JsonObject line : soldLines(state, null)) {
            sold.add(text(line, "SequenceNumber"));
        }
        return sold;
    }

    // ---------------------------------------------------------------- BaseProduct

    private JsonElement getProductInfo(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String barCode = r.query.get("BarCode");
        JsonObject code = find(state.rows("StandardBarCodes"), "BarCode", barCode);
        if (code != null) {
            JsonObject standard = find(state.rows("ProductStandards"), "Id", text(code, "BaseProductStandardId"));
            JsonObject product = find(state.rows("Products"), "Id", text(code, "ProductId"));
            JsonObject info = new JsonObject();
            info.addProperty("BarCode", barCode);
            info.addProperty("Name", text(product, "Name"));
            info.addProperty("Specs", text(product, "Spec"));
            info.addProperty("Unit", text(standard, "StandardName"));
            info.addProperty("Price", number(standard, "RetailPrice"));
            info.addProperty("PurchasePrice", number(standard, "BuyingPrice"));
            info.addProperty("ProducingArea", "");
            return info;
        }
        JsonObject known = find(state.rows("BarCodeLibrary"), "BarCode", barCode);
        if (known == null) {
            throw new BackendServer.ApiException(0, "条码库中没有该商品：" + barCode);
        }
        return known.deepCopy();
    }

    private JsonElement createBaseProduct(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject p = r.bodyObject();
        String barCode = text(p, "BarCode");
        String code = text(p, "BaseProductCode");
        String name = text(p, "BaseProductName");
        JsonArray products = state.rows("Products");
        JsonArray standards = state.rows("ProductStandards");
        JsonArray barCodes = state.rows("StandardBarCodes");
        if (barCode == null || barCode.isEmpty() || find(barCodes, "BarCode", barCode) != null) {
            throw new BackendServer.ApiException(0, "条码已存在：" + barCode);
        }
        if (code == null || code.isEmpty() || find(products, "Code", code) != null) {
            throw new BackendServer.ApiException(0, "商品编码已存在：" + code);
        }
        if (name == null || name.isEmpty() || find(state.rows("ProductCategories"), "Id", text(p, "BaseProductCategoryId")) == null) {
            throw new BackendServer.ApiException(0, "商品名称和分类不能为空");
        }
        JsonObject product = new JsonObject();
        long productId = nextId(products, "Id");
        product.addProperty("Id", productId);
        product.addProperty("Sort", nextId(products, "Sort"));
        product.add("ProductCategoryId", p.get("BaseProductCategoryId"));
        product.addProperty("Code", code);
        product.addProperty("Name", name);
        product.addProperty("PyCode", "");
        product.addProperty("Spec", text(p, "BaseProductSpec"));
        product.add("PricingMode", p.get("PricingMode"));
        for (String flag : new String[]{"IsJoinMemberDiscount", "IsJoinProject", "IsAllowDiscount", "IsAllowGive",
                "IsAllowBargain", "IsPoint", "IsActive", "IsAllowLabelPrint", "IsAllowPointDeduction"}) {
            product.addProperty(flag, true);
        }
        for (String flag : new String[]{"IsDoublePoint", "IsDeleted", "IsHide", "IsEnableSerialNumber"}) {
            product.addProperty(flag, false);
        }
        product.addProperty("ProductAttribute", 0);
        product.add("BrandId", p.has("BrandId") ? p.get("BrandId") : JsonNull.INSTANCE);
        product.addProperty("ImgUrl", "");
        product.addProperty("Model", "");
        product.addProperty("IdentificationIndex", nextId(products, "IdentificationIndex"));

        JsonObject standard = new JsonObject();
        standard.addProperty("Id", nextId(standards, "Id"));
        standard.addProperty("ProductId", productId);
        standard.addProperty("StandardName", text(p, "StandardName"));
        standard.addProperty("StandardRelation", 1.0);
        standard.addProperty("RetailPrice", number(p, "RetailPrice"));
        standard.addProperty("BuyingPrice", number(p, "BuyingPrice"));
        standard.add("MemberPrice", p.has("MemberPrice") ? p.get("MemberPrice") : JsonNull.INSTANCE);
        for (String price : new String[]{"MemberPrice2", "MemberPrice3", "MemberPrice4", "MemberPrice5"}) {
            standard.add(price, JsonNull.INSTANCE);
        }
        standard.addProperty("IsHide", false);

        JsonObject bar = new JsonObject();
        bar.addProperty("Id", nextId(barCodes, "Id"));
        bar.addProperty("ProductId", productId);
        bar.add("BaseProductStandardId", standard.get("Id"));
        bar.addProperty("BarCode", barCode);

        products.add(product);
        standards.add(standard);
        barCodes.add(bar);
        JsonObject created = new JsonObject();
        created.add("BaseProduct", product.deepCopy());
        created.add("BaseProductStandard", standard.deepCopy());
        created.add("BaseProductStandardBarCode", bar.deepCopy());
        return created;
    }

    // ---------------------------------------------------------------- Serial, Member, ErpStock

    private JsonElement getSequenceNumbers(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        String keywords = r.query.getOrDefault("Keywords", "");
        List<String> sold = soldSerials(state);
        List<String> found = new ArrayList<>();
        for (JsonElement e : state.rows("SerialNumbers")) {
            JsonObject s = e.getAsJsonObject();
            String number = text(s, "SequenceNumber");
            if (text(s, "ProductId").equals(r.query.get("ProductId")) && text(s, "StoreId").equals(r.query.get("ShopId"))
                    && number.contains(keywords) && !sold.contains(number)) {
                found.add(number);
            }
        }
        long skip = r.queryLong("SkipCount", 0);
        long max = r.queryLong("MaxResultCount", 20);
        JsonArray items = new JsonArray();
        for (int i = (int) skip; i < found.size() && i < skip + max; i++) {
            items.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("Items", items);
        page.addProperty("TotalCount", found.size());
        return page;
    }

    private JsonElement getOftenPurchase(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        Map<Long, Double> bought = new LinkedHashMap<>();
        for (JsonObject line : soldLines(state, r.queryLong("MemberUserId", -1))) {
            bought.merge(line.get("ProductStandardId").getAsLong(), number(line, "Qty"), Double::sum);
        }
        JsonArray ids = new JsonArray();
        bought.entrySet().stream().sorted((a, b) -> Double.compare(b.getValue(), a.getValue()))
                .forEach(e -> ids.add(e.getKey()));
        return ids;
    }

    private JsonElement checkStocks(BackendServer.Request r) throws BackendServer.ApiException {
        sessions.require(r);
        JsonObject p = r.bodyObject();
        String shopId = text(p, "ShopId");
        JsonArray lacking = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("Products")) {
            JsonObject wanted = e.getAsJsonObject();
            String standardId = text(wanted, "StandardId");
            if (ErpRoutes.stock(state, shopId, standardId) < number(wanted, "Qty")) {
                lacking.add(wanted.get("StandardId"));
            }
        }
        return lacking;
    }
}
