// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: the cart files.
package rentevel.stub;

import rentevel.stub.ShopServer.Req;
import rentevel.stub.Store.CartLine;
import rentevel.stub.Store.Product;
import rentevel.stub.Store.Variant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cart files. The cart belongs to user_id, or to the device token when user_id is "0" (guest).
 * cart_product is the app's mangled JSON array of one cart row; it is read leniently.
 */
final class CartHandlers {
    private final Store s;

    private CartHandlers(Store s) { this.s = s; }

    static void register(ShopServer srv) {
        CartHandlers h = new CartHandlers(srv.store);
        srv.on("app_cart_check", h::appCartCheck);
        srv.on("app_add_cart", h::appAddCart);
        srv.on("app_my_cart", h::appMyCart);
        srv.on("app_update_cart", h::appUpdateCart);
        srv.on("app_delete_cart", h::appDeleteCart);
    }

    private List<CartLine> cart(Req r) { return s.cart(r.userId(), r.p("token")); }

    /** Params token, prod_id, user_id. success 1 (with the product's lines) if it is already in the cart, else 0. */
    Object appCartCheck(Req r) {
        List<Object> lines = new ArrayList<>();
        for (CartLine l : cart(r))
            if (l.prodId.equals(r.p("prod_id").trim()))
                lines.add(Json.obj("id", l.id, "prod_id", l.prodId, "qty", String.valueOf(l.qty), "extra", extraList(l)));
        return Json.obj("success", lines.isEmpty() ? 0 : 1, "available_products", lines,
                "data", Json.obj("msg", lines.isEmpty() ? "Not in cart" : "Already in cart"));
    }

    /**
     * Params user_id, token, cart_product=[{prod_id, qty, price, extra:{group:value}}]. The price is
     * the shop's own (variant sale price, else price, less the product's quantity tier for the
     * line's qty); the client's price is ignored. Adding a row
     * that is already in the cart raises its quantity.
     */
    Object appAddCart(Req r) {
        List<CartLine> cart = cart(r);
        String msg = "Product added to cart";
        int ok = 1;
        for (Map<String, Object> item : items(r.p("cart_product"))) {
            Product p = s.products.get(str(item.get("prod_id")));
            if (p == null) { ok = 0; msg = "Product not found"; continue; }
            int qty = Math.max(1, Store.num(str(item.get("qty"))));
            Variant v = p.variants.isEmpty() ? null : s.findVariant(p, extraMap(item.get("extra")));
            CartLine same = null;
            for (CartLine l : cart) if (l.prodId.equals(p.id) && l.variant == v) same = l;
            int want = qty + (same == null ? 0 : same.qty);
            if (manageStock() && want > Store.stock(p, v)) { ok = 0; msg = "Out of stock"; continue; }
            if (same != null) { same.qty = want; same.price = s.qtyPrice(p, v, want); continue; }
            CartLine l = new CartLine();
            l.id = String.valueOf(s.nextId("cart_line", 1));
            l.prodId = p.id;
            l.qty = qty;
            l.variant = v;
            l.price = s.qtyPrice(p, v, qty);
            if (v != null) l.extra.putAll(s.variantNames(v));
            cart.add(l);
        }
        return withTotals(Json.obj("success", ok, "data", Json.obj("msg", msg)), cart);
    }

    /** Params token, user_id. The cart lines, with count (lines), total and ship_charge. */
    Object appMyCart(Req r) {
        List<CartLine> cart = cart(r);
        List<Object> data = new ArrayList<>();
        for (CartLine l : cart) data.add(lineJson(l));
        return withTotals(Json.obj("success", cart.isEmpty() ? 0 : 1, "data", data), cart);
    }

    /** Params user_id, token, cart_id, cart_product=[row with the new qty]. qty 0 removes the line. */
    Object appUpdateCart(Req r) {
        List<CartLine> cart = cart(r);
        CartLine line = find(cart, r.p("cart_id"));
        List<Map<String, Object>> items = items(r.p("cart_product"));
        String msg;
        int ok = 1;
        if (line == null || items.isEmpty()) { ok = 0; msg = "Cart item not found"; }
        else {
            int qty = Store.num(str(items.get(0).get("qty")));
            Product p = s.products.get(line.prodId);
            if (qty <= 0) { cart.remove(line); msg = "Cart item removed"; }
            else if (manageStock() && p != null && qty > Store.stock(p, line.variant)) {
                ok = 0; msg = "Only " + Store.stock(p, line.variant) + " in stock";
            } else { line.qty = qty; if (p != null) line.price = s.qtyPrice(p, line.variant, qty); msg = "Cart updated"; }
        }
        List<Object> rows = new ArrayList<>();
        for (CartLine l : cart) rows.add(Json.obj("id", l.id, "prod_id", l.prodId, "qty", String.valueOf(l.qty),
                "price", Store.money(l.price), "total_price", Store.money(lineTotal(l))));
        return withTotals(Json.obj("success", ok, "data", Json.obj("msg", msg, "cart_data", rows)), cart);
    }

    /** Params cart_id, token, user_id. */
    Object appDeleteCart(Req r) {
        List<CartLine> cart = cart(r);
        CartLine line = find(cart, r.p("cart_id"));
        if (line != null) cart.remove(line);
        return withTotals(Json.obj("success", line == null ? 0 : 1,
                "data", Json.obj("msg", line == null ? "Cart item not found" : "Item removed from cart")), cart);
    }

    // ---- helpers ----

    private boolean manageStock() { return !s.setting("MANAGE_STOCK").equals("0"); }

    private static CartLine find(List<CartLine> cart, String id) {
        for (CartLine l : cart) if (l.id.equals(id.trim())) return l;
        return null;
    }

    private static BigDecimal lineTotal(CartLine l) { return l.price.multiply(BigDecimal.valueOf(l.qty)); }

    private Map<String, Object> withTotals(Map<String, Object> m, List<CartLine> cart) {
        BigDecimal total = Store.cartTotal(cart);
        m.put("count", cart.size());
        m.put("total", Store.money(total));
        m.put("ship_charge", Store.money(s.shipCharge(total)));
        return m;
    }

    private static List<Object> extraList(CartLine l) {
        List<Object> x = new ArrayList<>();
        for (Map.Entry<String, String> e : l.extra.entrySet()) x.add(Json.obj("main", e.getKey(), "sub", e.getValue()));
        return x;
    }

    /** A cart line as app_my_cart.php lists it (HomeFragment, CheckoutActivity and the cart screen read it). */
    Map<String, Object> lineJson(CartLine l) {
        Product p = s.products.get(l.prodId);
        String pic = l.variant != null && l.variant.image != null && !l.variant.image.isEmpty() ? l.variant.image
                : p == null ? "" : p.images.get(0);
        List<Object> extra = extraList(l);
        return Json.obj("id", l.id, "name", p == null ? "" : p.name, "prod_id", l.prodId,
                "product_link", s.base + "/product/" + l.prodId, "qty", String.valueOf(l.qty),
                "price", Store.money(l.price), "total_price", Store.money(lineTotal(l)),
                "image", s.img(pic), "cart_image", "", "cart_image_name", "",
                "stock", String.valueOf(p == null ? 0 : Store.stock(p, l.variant)),
                "attr_key", l.variant == null ? "" : s.variantKey(l.variant),
                "extra", Json.write(extra),
                "cart_product", Json.obj("prod_id", l.prodId, "qty", String.valueOf(l.qty), "price", Store.money(l.price),
                        "gst_per", "0", "gst_charge", "0.00", "extra", extra));
    }

    // ---- lenient reading of cart_product ----

    private static final Pattern FIELD = Pattern.compile("\"(prod_id|qty|price)\"\\s*:\\s*\"?([^\",}\\]]*)");
    private static final Pattern EXTRA = Pattern.compile("\"extra\"\\s*:\\s*\"?\\{([^}]*)\\}");
    private static final Pattern PAIR = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"");

    /** The rows of a cart_product array; if the text is not valid JSON, one row picked out field by field. */
    static List<Map<String, Object>> items(String raw) {
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            Object v = Json.parse(raw.trim());
            for (Object o : v instanceof List<?> l ? l : List.of(v))
                if (o instanceof Map<?, ?> m) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    m.forEach((k, val) -> row.put(String.valueOf(k), val));
                    out.add(row);
                }
            return out;
        } catch (RuntimeException bad) {
            Map<String, Object> row = new LinkedHashMap<>();
            Matcher f = FIELD.matcher(raw);
            while (f.find()) row.putIfAbsent(f.group(1), f.group(2).trim());
            Matcher e = EXTRA.matcher(raw);
            if (e.find()) {
                Map<String, Object> x = new LinkedHashMap<>();
                Matcher pm = PAIR.matcher(e.group(1));
                while (pm.find()) x.put(pm.group(1), pm.group(2));
                row.put("extra", x);
            }
            if (!row.isEmpty()) out.add(row);
            return out;
        }
    }

    /** extra as group -> value: from {"Size":"M"}, from [{main,sub}], or from either written as a string. */
    static Map<String, String> extraMap(Object extra) {
        Map<String, String> m = new LinkedHashMap<>();
        if (extra instanceof String str && !str.isBlank()) {
            try { extra = Json.parse(str); } catch (RuntimeException e) { return m; }
        }
        if (extra instanceof Map<?, ?> map) map.forEach((k, v) -> m.put(String.valueOf(k), str(v)));
        if (extra instanceof List<?> list) for (Object o : list)
            if (o instanceof Map<?, ?> e && e.get("main") != null) m.put(str(e.get("main")), str(e.get("sub")));
        return m;
    }

    private static String str(Object o) {
        if (o == null) return "";
        if (o instanceof BigDecimal d) return d.stripTrailingZeros().toPlainString();
        return o.toString().trim();
    }
}
