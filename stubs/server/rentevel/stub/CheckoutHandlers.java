// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: addresses, checkout, orders and payment files.
package rentevel.stub;

import rentevel.stub.ShopServer.Req;
import rentevel.stub.Store.Address;
import rentevel.stub.Store.CartLine;
import rentevel.stub.Store.Order;
import rentevel.stub.Store.OrderLine;
import rentevel.stub.Store.Product;
import rentevel.stub.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Addresses (Store.addresses), the checkout's lookups and app_order.php, which makes an order
 * (Store.orders) from the buyer's cart. A cash-on-delivery order is placed at once; an online one
 * (paytm, razor) only when its payment is reported as made, and until then the cart stays.
 * Gateway keys and the delivery window come from the seed section [checkout_settings].
 */
final class CheckoutHandlers {
    private final Store s;

    private CheckoutHandlers(Store s) { this.s = s; }

    static void register(ShopServer srv) {
        CheckoutHandlers h = new CheckoutHandlers(srv.store);
        for (Map<String, String> r : srv.store.rows("addresses")) {
            Address a = new Address();
            a.id = r.get("id"); a.userId = r.get("user_id"); a.fname = r.get("fname"); a.lname = r.get("lname");
            a.address = r.get("address"); a.city = r.get("city"); a.state = r.get("state"); a.pincode = r.get("pincode");
            a.mobile = r.get("mobile"); a.email = r.get("email"); a.gst = r.get("gst");
            srv.store.addresses.put(a.id, a);
        }
        srv.on("app_myacc", h::appMyacc);
        srv.on("app_add_address", h::appAddAddress);
        srv.on("app_update_address", h::appUpdateAddress);
        srv.on("app_delete_address", h::appDeleteAddress);
        srv.on("app_shipping_checkout", h::appShippingCheckout);
        srv.on("app_check_cod", h::appCheckCod);
        srv.on("app_store_locations", h::appStoreLocations);
        srv.on("app_delivery_blocks", h::appDeliveryBlocks);
        srv.on("app_coupons", h::appCoupons);
        srv.on("app_stock_check", h::appStockCheck);
        srv.on("app_order", h::appOrder);
        srv.on("app_paytm_settings", h::appPaytmSettings);
        srv.on("generateChecksum", h::generateChecksum);
        srv.on("app_paytm_update", h::appPaytmUpdate);
        srv.on("app_razorpay_settings", h::appRazorpaySettings);
        srv.on("app_razor_pay", h::appRazorPay);
    }

    // ---- profile and addresses ----

    /** Params user_id: the profile; "address" (the user's addresses) only when there is one. */
    Object appMyacc(Req r) {
        User u = s.users.get(r.userId());
        if (u == null) return Json.obj("success", 0, "data", Json.obj("msg", "User not found"));
        List<Object> l = new ArrayList<>();
        for (Address a : addressesOf(u.id))
            l.add(Json.obj("id", a.id, "first_name", a.fname, "last_name", a.lname, "address", a.address, "city", a.city,
                    "state", a.state, "pin_code", a.pincode, "mobile", a.mobile, "email", a.email, "gst", a.gst));
        Map<String, Object> data = Json.obj("id", u.id, "fname", nz(u.fname), "lname", nz(u.lname), "mobile", nz(u.mobile),
                "email", nz(u.email), "gst", nz(u.gst), "wallet_balance", Store.money(Store.dec(u.wallet)));
        if (!l.isEmpty()) data.put("address", l);
        return Json.obj("success", 1, "data", data);
    }

    /** Params user_id, fname, lname, email, gst, mobile, address, city, state, pin_code, is_shipping. */
    Object appAddAddress(Req r) {
        User u = s.users.get(r.userId());
        if (u == null) return Json.obj("success", 0, "data", Json.obj("msg", "Please login first"));
        String missing = missing(r);
        if (missing != null) return Json.obj("success", 0, "data", Json.obj("msg", missing));
        Address a = new Address();
        int max = 0;
        for (String id : s.addresses.keySet()) max = Math.max(max, Store.num(id));
        a.id = String.valueOf(s.nextId("address", max + 1));
        a.userId = u.id;
        fill(a, r);
        s.addresses.put(a.id, a);
        return Json.obj("success", 1, "data", Json.obj("id", a.id, "msg", "Address added successfully"));
    }

    /** Params id and the fields of app_add_address. */
    Object appUpdateAddress(Req r) {
        Address a = s.addresses.get(r.p("id").trim());
        if (a == null) return Json.obj("success", 0, "data", Json.obj("msg", "Address not found"));
        String missing = missing(r);
        if (missing != null) return Json.obj("success", 0, "data", Json.obj("msg", missing));
        fill(a, r);
        return Json.obj("success", 1, "data", Json.obj("id", a.id, "msg", "Address updated successfully"));
    }

    /** Params id. */
    Object appDeleteAddress(Req r) {
        Address a = s.addresses.remove(r.p("id").trim());
        if (a == null) return Json.obj("success", 0, "data", Json.obj("msg", "Address not found"));
        return Json.obj("success", 1, "data", Json.obj("msg", "Address deleted successfully"));
    }

    private List<Address> addressesOf(String userId) {
        List<Address> l = new ArrayList<>();
        for (Address a : s.addresses.values()) if (a.userId.equals(userId)) l.add(a);
        return l;
    }

    private static String missing(Req r) {
        for (String k : List.of("fname", "address", "city", "state", "pin_code", "mobile"))
            if (r.p(k).isBlank()) return "Please enter " + k.replace("_", " ") + "!";
        return null;
    }

    private static void fill(Address a, Req r) {
        a.fname = r.p("fname").trim(); a.lname = r.p("lname").trim(); a.address = r.p("address").trim();
        a.city = r.p("city").trim(); a.state = r.p("state").trim(); a.pincode = r.p("pin_code").trim();
        a.mobile = r.p("mobile").trim(); a.email = r.p("email").trim(); a.gst = r.p("gst").trim();
    }

    // ---- checkout lookups ----

    /**
     * Params token, user_id, add_id, store_pickup, store_location_id. The cart's count and total and
     * its shipping (none for a store pickup); success 0 when the cart is empty or there is neither a
     * pickup store nor an address of the user the shop delivers to.
     */
    Object appShippingCheckout(Req r) {
        List<CartLine> cart = s.cart(r.userId(), r.p("token"));
        BigDecimal total = Store.cartTotal(cart);
        boolean pickup = r.p("store_pickup").equals("1") && store(r.p("store_location_id")) != null;
        Address a = s.addresses.get(r.p("add_id").trim());
        boolean ok = !cart.isEmpty() && (pickup || (a != null && a.userId.equals(r.userId()) && delivers(a.pincode)));
        return Json.obj("success", ok ? 1 : 0, "count", cart.size(), "total", Store.money(total),
                "ship_charge", Store.money(pickup ? BigDecimal.ZERO : s.shipCharge(total)), "ship_method", "1",
                "msg", ok ? "" : cart.isEmpty() ? "Your cart is empty" : "Delivery not available at this address");
    }

    /** Params user_id: data.code_on_off 1 when cash on delivery is blocked for the user ([cod_blocked]), else 0. */
    Object appCheckCod(Req r) {
        for (Map<String, String> b : s.rows("cod_blocked"))
            if (b.get("user_id").equals(r.userId())) return Json.obj("success", 1, "data", Json.obj("code_on_off", 1, "msg", b.get("reason")));
        return Json.obj("success", 1, "data", Json.obj("code_on_off", 0, "msg", "Cash on delivery available"));
    }

    /** Params pin_code: the pickup stores, those in that pincode first. */
    Object appStoreLocations(Req r) {
        List<Object> near = new ArrayList<>(), rest = new ArrayList<>();
        for (Map<String, String> st : s.rows("store_locations"))
            (st.get("pincode").equals(r.p("pin_code").trim()) ? near : rest)
                    .add(Json.obj("store_location_id", st.get("id"), "store_location", new LinkedHashMap<>(st)));
        near.addAll(rest);
        return Json.obj("success", near.isEmpty() ? 0 : 1, "data", near);
    }

    /**
     * The delivery dates (yyyy-MM-dd) from tomorrow for DELIVERY_DAYS days, each with its slots
     * ([delivery_slots]) that still have room: a slot takes at most capacity placed orders a day.
     */
    Object appDeliveryBlocks(Req r) {
        List<Object> dates = new ArrayList<>();
        for (int d = 1; d <= Store.num(setting("DELIVERY_DAYS")); d++) {
            String date = Store.today(d);
            List<Object> times = new ArrayList<>();
            for (Map<String, String> slot : s.rows("delivery_slots")) {
                int taken = 0;
                for (Order o : s.orders.values())
                    if (o.placed() && o.deliveryDate.equals(date) && o.deliveryTime.equals(slot.get("time"))) taken++;
                if (taken < Store.num(slot.get("capacity"))) times.add(Json.obj("time", slot.get("time")));
            }
            if (!times.isEmpty()) dates.add(Json.obj("date", date, "available_times", times));
        }
        return Json.obj("success", dates.isEmpty() ? 0 : 1, "data", Json.obj("available_dates", dates));
    }

    /**
     * Params user_id, code. error 1 (applied) with the user's cart total, the code and discoun_amt;
     * otherwise error 0 and msg.
     */
    Object appCoupons(Req r) {
        BigDecimal total = Store.cartTotal(s.cart(r.userId(), r.p("token")));
        Map<String, String> c = coupon(r.p("code"));
        String msg = couponProblem(c, total);
        if (msg != null) return Json.obj("error", 0, "msg", msg);
        BigDecimal discount = discount(c, total);
        return Json.obj("error", 1, "code", c.get("code"), "discoun_amt", Store.money(discount),
                "order_total", Store.money(total.subtract(discount)), "msg", "Coupon applied");
    }

    /**
     * Params token, user_id: data = one row per cart line {prod_id, name, qty (in stock), available
     * (1 when the line's quantity is in stock, else 0)}.
     */
    Object appStockCheck(Req r) {
        List<Object> l = new ArrayList<>();
        for (CartLine line : s.cart(r.userId(), r.p("token"))) {
            Product p = s.products.get(line.prodId);
            int stock = p == null ? 0 : Store.stock(p, line.variant);
            l.add(Json.obj("prod_id", line.prodId, "name", p == null ? "" : p.name, "qty", String.valueOf(stock),
                    "available", !manageStock() || stock >= line.qty ? 1 : 0));
        }
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    // ---- orders ----

    /**
     * Params user_id, token, add_id, note, pay_method (cod|paytm|razor), store_pickup,
     * store_location_id, code, wallet (amount asked for), delivery_date, delivery_time,
     * shipping_comany. The lines and every amount are the shop's own, from the buyer's cart; the
     * app's cart_product, cod_charge, discoun_amt and pay_dicount are not trusted. Replies
     * order{orderid, msg} (and razor_order_id, razor_key for razor).
     */
    Object appOrder(Req r) {
        User u = s.users.get(r.userId());
        List<CartLine> cart = s.cart(r.userId(), r.p("token"));
        Address a = s.addresses.get(r.p("add_id").trim());
        String method = r.p("pay_method", "cod").toLowerCase(Locale.ROOT);
        boolean pickup = r.p("store_pickup").equals("1") && store(r.p("store_location_id")) != null;
        if (u == null) return refused("Please login to place an order");
        if (cart.isEmpty()) return refused("Your cart is empty");
        if (a == null || !a.userId.equals(u.id)) return refused("Please select address...");
        if (!pickup && !delivers(a.pincode)) return refused("Delivery not available in your area!");
        if (!List.of("cod", "paytm", "razor").contains(method)) return refused("Please select a payment method");
        for (CartLine l : cart) {
            Product p = s.products.get(l.prodId);
            if (manageStock() && (p == null || Store.stock(p, l.variant) < l.qty))
                return refused((p == null ? "A product" : p.name) + " only " + (p == null ? 0 : Store.stock(p, l.variant)) + " left in stock.");
        }
        Order o = new Order();
        o.userId = u.id;
        o.date = Store.now();
        o.address = a.copy();
        o.note = r.p("note").trim();
        o.storePickup = pickup;
        o.storeLocationId = pickup ? r.p("store_location_id").trim() : "0";
        o.deliveryDate = r.p("delivery_date").trim();
        o.deliveryTime = r.p("delivery_time").trim();
        o.shippingCompany = r.p("shipping_comany").trim();
        o.payMethod = method;
        o.payStatus = method.equals("cod") ? "cod" : "pending";
        int units = 0;
        for (CartLine l : cart) {
            Product p = s.products.get(l.prodId);
            OrderLine ol = new OrderLine();
            ol.id = String.valueOf(s.nextId("order_line", 1));
            ol.prodId = l.prodId; ol.name = p.name; ol.vendorId = p.vendorId; ol.qty = l.qty; ol.price = l.price;
            ol.variant = l.variant;
            ol.image = l.variant != null && l.variant.image != null && !l.variant.image.isEmpty() ? l.variant.image : p.images.get(0);
            ol.extra.putAll(l.extra);
            o.lines.add(ol);
            units += l.qty;
        }
        o.subtotal = Store.cartTotal(cart);
        if (!r.p("code").isBlank()) {
            Map<String, String> c = coupon(r.p("code"));
            String msg = couponProblem(c, o.subtotal);
            if (msg != null) return refused(msg);
            o.couponCode = c.get("code");
            o.couponDiscount = discount(c, o.subtotal);
        }
        o.shipCharge = pickup ? BigDecimal.ZERO : s.shipCharge(o.subtotal);
        o.codCharge = method.equals("cod") && !pickup ? Store.dec(s.setting("COD_CHARGE")) : BigDecimal.ZERO;
        if (!method.equals("cod")) {
            BigDecimal amt = Store.dec(s.setting("PAYONLINE_AMT"));
            o.prepaidDiscount = s.setting("PAYONLINE_BY").equals("1") ? amt.multiply(BigDecimal.valueOf(units))
                    : s.setting("PAYONLINE_BY").equals("2") ? amt : BigDecimal.ZERO;
        }
        BigDecimal due = o.subtotal.add(o.shipCharge).add(o.codCharge).subtract(o.couponDiscount).subtract(o.prepaidDiscount);
        BigDecimal wallet = Store.dec(r.p("wallet")).max(BigDecimal.ZERO).min(Store.dec(u.wallet)).min(due.max(BigDecimal.ZERO));
        o.wallet = wallet;
        o.total = due.subtract(wallet).setScale(2, RoundingMode.HALF_UP);
        int max = 0;
        for (String id : s.orders.keySet()) max = Math.max(max, Store.num(id));
        o.id = String.valueOf(s.nextId("order", max + 1));
        while (s.orders.containsKey(o.id)) o.id = String.valueOf(s.nextId("order", max + 1));
        s.orders.put(o.id, o);
        Map<String, Object> order = Json.obj("orderid", o.id, "total", Store.money(o.total));
        if (method.equals("cod")) {
            place(o, r.p("token"));
            order.put("msg", "Order placed successfully");
        } else {
            order.put("msg", "Order created, waiting for payment");
            if (method.equals("razor")) {
                o.razorOrderId = "order_" + sign(o.id + "|" + o.date).substring(0, 14);
                order.put("razor_order_id", o.razorOrderId);
                order.put("razor_key", setting("RAZOR_KEY"));
            }
        }
        return Json.obj("success", 1, "order", order);
    }

    /** The order is placed: its stock and wallet amount are taken and the buyer's cart is emptied. */
    private void place(Order o, String token) {
        for (OrderLine l : o.lines) {
            Product p = s.products.get(l.prodId);
            if (p == null) continue;
            if (l.variant != null) l.variant.qty = String.valueOf(Store.num(l.variant.qty) - l.qty);
            else p.qty = String.valueOf(Store.num(p.qty) - l.qty);
        }
        User u = s.users.get(o.userId);
        if (u != null && o.wallet.signum() > 0) s.addWallet(u, o.wallet, "2", "Paid towards order #" + o.id);
        s.cart(o.userId, token).clear();
    }

    private static Map<String, Object> refused(String msg) {
        return Json.obj("success", 0, "order", Json.obj("orderid", "", "msg", msg));
    }

    // ---- payment ----

    /** Params user_id: the shop's Paytm merchant settings. */
    Object appPaytmSettings(Req r) {
        return Json.obj("success", 1, "mid", setting("PAYTM_MID"), "website", setting("PAYTM_WEBSITE"),
                "type", setting("PAYTM_TYPE"), "mod", setting("PAYTM_MOD"));
    }

    /** /generateChecksum.php: the form fields of a Paytm order (MID, ORDER_ID, ...) -> CHECKSUMHASH over them. */
    Object generateChecksum(Req r) {
        Map<String, String> sorted = new TreeMap<>(r.params);
        sorted.remove("CHECKSUMHASH");
        boolean ok = setting("PAYTM_MID").equals(r.p("MID")) && s.orders.containsKey(r.p("ORDER_ID").trim());
        return Json.obj("CHECKSUMHASH", ok ? sign(String.join("|", sorted.values()) + "|" + setting("PAYTM_KEY")) : "",
                "ORDER_ID", r.p("ORDER_ID"), "payt_STATUS", ok ? "1" : "2");
    }

    /** Params ORDERID, TXNID, STATUS (TXN_SUCCESS|TXN_FAILURE|...): records the Paytm payment of an order. */
    Object appPaytmUpdate(Req r) {
        Order o = s.orders.get(r.p("ORDERID").trim());
        if (o == null || !o.payMethod.equals("paytm")) return Json.obj("success", 0, "msg", "Order not found");
        return paid(o, r.p("STATUS").equals("TXN_SUCCESS"), r.p("TXNID").trim(), r.p("token"));
    }

    /** The shop's Razorpay key. */
    Object appRazorpaySettings(Req r) {
        return Json.obj("success", 1, "mid", setting("RAZOR_KEY"));
    }

    /** Params razorpay_order_id, razorpay_payment_id: a Razorpay payment made for an order. */
    Object appRazorPay(Req r) {
        Order o = null;
        for (Order x : s.orders.values()) if (!x.razorOrderId.isEmpty() && x.razorOrderId.equals(r.p("razorpay_order_id").trim())) o = x;
        if (o == null || r.p("razorpay_payment_id").isBlank()) return Json.obj("success", 0, "msg", "Payment not found");
        return paid(o, true, r.p("razorpay_payment_id").trim(), "");
    }

    private Map<String, Object> paid(Order o, boolean success, String txnId, String token) {
        if (!o.payStatus.equals("pending")) return Json.obj("success", 0, "msg", "Payment already recorded");
        o.txnId = txnId;
        if (success) {
            o.payStatus = "paid";
            place(o, token);
        } else {
            o.payStatus = "failed";
            o.statusName = "Payment Failed";
        }
        return Json.obj("success", 1, "msg", success ? "Payment received" : "Payment failed", "orderid", o.id);
    }

    // ---- helpers ----

    private boolean manageStock() { return !s.setting("MANAGE_STOCK").equals("0"); }

    private String setting(String key) {
        for (Map<String, String> r : s.rows("checkout_settings")) if (r.get("key").equals(key)) return r.get("value");
        return "";
    }

    /** The shop delivers to the pincode: it is in SHIP_PINCODES (empty = everywhere). */
    private boolean delivers(String pincode) {
        return s.servedPincodes().isEmpty() || s.servedPincodes().contains(pincode == null ? "" : pincode.trim());
    }

    private Map<String, String> store(String id) {
        for (Map<String, String> st : s.rows("store_locations")) if (st.get("id").equals(id.trim())) return st;
        return null;
    }

    private Map<String, String> coupon(String code) {
        for (Map<String, String> c : s.rows("coupons")) if (c.get("code").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    /** Why the coupon does not apply to a cart of this total, or null when it does. */
    private static String couponProblem(Map<String, String> c, BigDecimal total) {
        if (c == null) return "Invalid coupon code!";
        if (!c.get("valid_till").isEmpty() && LocalDate.parse(c.get("valid_till")).isBefore(LocalDate.now()))
            return "Coupon " + c.get("code") + " has expired!";
        if (total.compareTo(Store.dec(c.get("min_order"))) < 0)
            return "Coupon " + c.get("code") + " needs an order of ₹ " + c.get("min_order") + " or more!";
        return null;
    }

    /** percent: value % of the total, at most max_discount (0 = no cap); flat: value. Never more than the total. */
    private static BigDecimal discount(Map<String, String> c, BigDecimal total) {
        BigDecimal value = Store.dec(c.get("value")), cap = Store.dec(c.get("max_discount"));
        BigDecimal d = c.get("type").equals("percent")
                ? total.multiply(value).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP) : value;
        if (cap.signum() > 0) d = d.min(cap);
        return d.min(total).setScale(2, RoundingMode.HALF_UP);
    }

    private static String sign(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nz(String v) { return v == null ? "" : v; }
}
