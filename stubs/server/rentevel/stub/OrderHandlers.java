// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: my orders, cancelling, reviews, returns and the vendor's customer orders.
package rentevel.stub;

import rentevel.stub.ShopServer.Part;
import rentevel.stub.ShopServer.Req;
import rentevel.stub.Store.Address;
import rentevel.stub.Store.Order;
import rentevel.stub.Store.OrderLine;
import rentevel.stub.Store.Product;
import rentevel.stub.Store.Review;
import rentevel.stub.Store.Variant;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order files after checkout. A buyer sees an order's status as 0 Pending, 1 Processing,
 * 5 Shipped, 2 Delivered or 3 Cancelled; a vendor moves each of its lines through 0 Pending,
 * 1 Processing, 2 Shipped, 3 Delivered, 4 Cancelled, and the order follows when all its lines
 * agree. Rules: a buyer may cancel a Pending or Processing order (when CANCEL_ORDER is 1); may
 * review (once, then edit) and return (once, within RETURN_DAYS of the order date, for products in
 * [return_policy], when RETURN_ALLOW is 1) the items of a Delivered order; a cancelled order moves
 * no more. Seeds [orders] and [order_lines] (delivered orders the seeded reviews belong to).
 */
final class OrderHandlers {
    /** A return request for one product of an order. */
    static final class Ret {
        String id, orderId, prodId, userId, subject, message, bank, statusName, created;
        String[] images = {"", "", ""};
    }

    /** Vendor status id -> the order status a buyer sees, and the names of both. */
    private static final Map<String, String> BUYER_STATUS = Map.of("0", "0", "1", "1", "2", "5", "3", "2", "4", "3");
    private static final Map<String, String> BUYER_NAME = Map.of("0", "Pending", "1", "Processing", "5", "Shipped", "2", "Delivered", "3", "Cancelled");
    private static final String[] VENDOR_NAME = {"Pending", "Processing", "Shipped", "Delivered", "Cancelled"};
    /** Buyer status -> delivery step of DeliveryMyOrderAdapter (1 received, 2 out for delivery, 3 complete, 4 cancelled). */
    private static final Map<String, String> DELIVERY_STEP = Map.of("0", "1", "1", "1", "5", "2", "2", "3", "3", "4");

    private final Store s;
    private final ShopServer srv;
    private final List<Ret> returns = new ArrayList<>();
    /** Orders whose lines a vendor has moved one by one (is_multi_vendor 1). */
    private final Set<String> perItem = new HashSet<>();

    private OrderHandlers(ShopServer srv) { this.srv = srv; this.s = srv.store; }

    static void register(ShopServer srv) {
        OrderHandlers h = new OrderHandlers(srv);
        h.seed();
        srv.on("app_my_orders", h::appMyOrders);
        srv.on("app_order_detail", h::appOrderDetail);
        srv.on("app_cancel_order", h::appCancelOrder);
        srv.on("app_add_review", h::appAddReview);
        srv.on("app_add_return", h::appAddReturn);
        srv.on("app_return", h::appReturn);
        srv.on("app_vendor_orders_new", h::appVendorOrdersNew);
        srv.on("app_vendor_order_update", h::appVendorOrderUpdate);
    }

    private void seed() {
        for (Map<String, String> r : s.rows("orders")) {
            Order o = new Order();
            o.id = r.get("id"); o.userId = r.get("user_id"); o.note = r.get("note");
            o.date = LocalDateTime.now().minusDays(Store.num(r.get("days_ago"))).withNano(0).format(Store.STAMP);
            Address a = new Address();
            a.id = "0"; a.userId = o.userId; a.fname = r.get("fname"); a.lname = r.get("lname"); a.address = r.get("address");
            a.city = r.get("city"); a.state = r.get("state"); a.pincode = r.get("pincode"); a.mobile = r.get("mobile");
            a.email = r.get("email"); a.gst = r.get("gst");
            o.address = a;
            o.payMethod = r.get("pay_method");
            o.payStatus = o.payMethod.equals("cod") ? "cod" : "paid";
            o.statusId = r.get("status_id");
            o.statusName = BUYER_NAME.get(o.statusId);
            String vendorStatus = "0";
            for (Map.Entry<String, String> e : BUYER_STATUS.entrySet()) if (e.getValue().equals(o.statusId)) vendorStatus = e.getKey();
            for (Map<String, String> lr : s.rows("order_lines")) {
                if (!lr.get("order_id").equals(o.id)) continue;
                Product p = s.products.get(lr.get("prod_id"));
                OrderLine l = new OrderLine();
                l.id = String.valueOf(s.nextId("order_line", 1));
                l.prodId = p.id; l.name = p.name; l.vendorId = p.vendorId; l.qty = Store.num(lr.get("qty"));
                List<String> values = Store.split(lr.get("values"));
                for (Variant v : p.variants) if (new HashSet<>(v.valueIds).equals(new HashSet<>(values))) l.variant = v;
                if (l.variant != null) l.extra.putAll(s.variantNames(l.variant));
                l.price = Store.unitPrice(p, l.variant);
                l.image = l.variant != null && l.variant.image != null && !l.variant.image.isEmpty() ? l.variant.image : p.images.get(0);
                l.statusId = vendorStatus;
                l.statusName = VENDOR_NAME[Store.num(vendorStatus)];
                o.lines.add(l);
                o.subtotal = o.subtotal.add(l.total());
            }
            o.shipCharge = s.shipCharge(o.subtotal);
            o.codCharge = o.payMethod.equals("cod") ? Store.dec(s.setting("COD_CHARGE")) : BigDecimal.ZERO;
            o.total = o.subtotal.add(o.shipCharge).add(o.codCharge);
            s.orders.put(o.id, o);
        }
    }

    // ---- the buyer's orders ----

    /** Params user_id: the user's placed orders, newest first; success 0 when there are some (as the app reads it), else 1. */
    Object appMyOrders(Req r) {
        List<Object> l = new ArrayList<>();
        for (Order o : s.orders.values()) if (o.placed() && o.userId.equals(r.userId())) l.add(0, orderJson(o));
        return l.isEmpty() ? Json.obj("success", 1, "data", l, "msg", "No orders found") : Json.obj("success", 0, "data", l);
    }

    /** Params user_id, order_id: one of the user's orders, as app_my_orders lists it. */
    Object appOrderDetail(Req r) {
        Order o = mine(r.p("order_id"), r.userId());
        if (o == null) return Json.obj("success", 0, "data", Json.obj("msg", "Order not found"));
        return Json.obj("success", 1, "data", orderJson(o));
    }

    /** Params uid, oid: cancels a Pending or Processing order of the user; refusals reply {order:{msg}}. */
    Object appCancelOrder(Req r) {
        Order o = mine(r.p("oid"), r.p("uid").trim());
        String msg = o == null ? "Order not found" : !s.setting("CANCEL_ORDER").equals("1") ? "Orders can't be cancelled"
                : !(o.statusId.equals("0") || o.statusId.equals("1")) ? "Order #" + o.id + " is " + o.statusName + " and can't be cancelled" : null;
        if (msg != null) return Json.obj("success", 0, "order", Json.obj("msg", msg));
        for (OrderLine l : o.lines) setLine(l, "4");
        o.statusId = "3";
        o.statusName = BUYER_NAME.get("3");
        return Json.obj("success", 1, "data", Json.obj("msg", "Order #" + o.id + " cancelled"));
    }

    /**
     * Multipart: user_id, o_id, product_id, rate, desc, id ("0" = new, else the review to change),
     * optional file review_image (kept and served as an image). Only for items of a delivered order of the user.
     */
    Object appAddReview(Req r) {
        String user = r.userId(), prodId = r.p("product_id").trim(), id = r.p("id", "0").trim();
        Order o = mine(r.p("o_id"), user);
        Review v = null;
        for (Review x : s.reviews) if (x.id.equals(id)) v = x;
        Review same = null;
        for (Review x : s.reviews)
            if (o != null && x.userId.equals(user) && x.orderId.equals(o.id) && x.prodId.equals(prodId)) same = x;
        int rate = (int) Math.round(Store.dec(r.p("rate")).doubleValue());
        String msg = o == null || line(o, prodId) == null ? "Product not found in your order"
                : !o.statusId.equals("2") ? "You can review a product once it is delivered"
                : rate < 1 || rate > 5 ? "Please rate the product" : r.p("desc").isBlank() ? "Please enter comment!"
                : id.equals("0") && same != null ? "You have already reviewed this product"
                : !id.equals("0") && (v == null || !v.userId.equals(user)) ? "Review not found" : null;
        if (msg != null) return Json.obj("success", 0, "data", Json.obj("msg", msg));
        if (v == null) {
            v = new Review();
            int max = 0;
            for (Review x : s.reviews) max = Math.max(max, Store.num(x.id));
            v.id = String.valueOf(max + 1); v.prodId = prodId; v.userId = user; v.orderId = o.id; v.image = "";
            s.reviews.add(v);
        }
        v.rate = String.valueOf(rate);
        v.desc = r.p("desc").trim();
        v.created = Store.today(0);
        Part photo = r.files.get("review_image");
        if (photo != null && photo.bytes().length > 0) v.image = keep("review_" + v.id, photo);
        return Json.obj("success", 1, "data", Json.obj("msg", id.equals("0") ? "Thank you for your review" : "Your review is updated"));
    }

    /**
     * Multipart: uid, oid, prod_id, subject, message, bank_detail, optional files image_1..image_3.
     * A return of a delivered item, once, within RETURN_DAYS of the order date.
     */
    Object appAddReturn(Req r) {
        String user = r.p("uid").trim(), prodId = r.p("prod_id").trim();
        Order o = mine(r.p("oid"), user);
        OrderLine l = o == null ? null : line(o, prodId);
        String msg = l == null ? "Product not found in your order"
                : !o.statusId.equals("2") ? "You can return a product once it is delivered"
                : !policy(prodId).get("allow_return").equals("1") ? "This product can't be returned"
                : ChronoUnit.DAYS.between(LocalDate.parse(o.date.substring(0, 10)), LocalDate.now()) >= Store.num(s.setting("RETURN_DAYS"))
                ? "The return period of this order is over"
                : !returnsOf(o.id, prodId).isEmpty() ? "A return of this product is already requested"
                : r.p("message").isBlank() ? "Please enter comment!" : null;
        if (msg != null) return Json.obj("success", 0, "data", Json.obj("msg", msg));
        Ret t = new Ret();
        t.id = String.valueOf(returns.size() + 1); t.orderId = o.id; t.prodId = prodId; t.userId = user;
        t.subject = r.p("subject").trim(); t.message = r.p("message").trim(); t.bank = r.p("bank_detail").trim();
        t.statusName = "Return Requested"; t.created = Store.now();
        for (int i = 0; i < 3; i++) {
            Part photo = r.files.get("image_" + (i + 1));
            if (photo != null && photo.bytes().length > 0) t.images[i] = keep("return_" + t.id + "_" + (i + 1), photo);
        }
        returns.add(t);
        return Json.obj("success", 1, "data", Json.obj("msg", "Your return request is submitted"));
    }

    /** Params oid, uid, prod_id (order_prod_id): the returns of that product of the user's order, oldest first; success 0 if none. */
    Object appReturn(Req r) {
        Order o = mine(r.p("oid"), r.p("uid").trim());
        List<Object> l = new ArrayList<>();
        if (o != null)
            for (Ret t : returnsOf(o.id, r.p("prod_id").trim()))
                l.add(Json.obj("id", t.id, "status_name", t.statusName, "subject", t.subject, "message", t.message,
                        "bank_detail", t.bank, "image_1", s.img(t.images[0]), "image_2", s.img(t.images[1]),
                        "image_3", s.img(t.images[2]), "created", t.created));
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    // ---- the vendor's customer orders ----

    /** Params user_id (a vendor): placed orders with the vendor's products, newest first, each with only those lines. */
    Object appVendorOrdersNew(Req r) {
        List<Object> l = new ArrayList<>();
        for (Order o : s.orders.values()) {
            List<OrderLine> mine = vendorLines(o, r.userId());
            if (!o.placed() || mine.isEmpty()) continue;
            Address a = o.address;
            BigDecimal total = BigDecimal.ZERO;
            boolean mixed = false;
            List<Object> products = new ArrayList<>();
            for (OrderLine x : mine) {
                total = total.add(x.total());
                mixed |= !x.statusId.equals(mine.get(0).statusId);
                Map<String, String> pol = policy(x.prodId);
                products.add(Json.obj("order_prod_id", x.id, "prod_id", x.prodId, "prod_name", x.name, "quantity", String.valueOf(x.qty),
                        "price", Store.money(x.price), "total_price", Store.money(x.total()), "extra", extra(x), "image", s.img(x.image),
                        "cart_image", s.img(x.cartImage), "vendor_status_id", x.statusId, "vendor_status", x.statusName,
                        "allow_return", Store.num(pol.get("allow_return")), "return_type", Store.num(pol.get("return_type")),
                        "return_amt", Store.num(pol.get("return_amt")), "return_status", returnStatus(o.id, x.prodId)));
            }
            l.add(0, Json.obj("order_id", o.id, "order_total", Store.money(total), "date", o.date, "fname", a.fname, "lname", a.lname,
                    "add", a.address, "city", a.city, "state", a.state, "pincode", a.pincode, "email", nz(a.email), "mobile", a.mobile,
                    "bill_gst", nz(a.gst), "note", o.note, "pay_method", payLabel(o), "delivery_date", o.deliveryDate,
                    "delivery_time", o.deliveryTime, "status_id", o.statusId, "status_name", o.statusName,
                    "vem_order_status_id", mine.get(0).statusId, "vem_order_status_name", mine.get(0).statusName,
                    "is_multi_vendor", mixed || perItem.contains(o.id) ? 1 : 0, "products", products));
        }
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l, "msg", l.isEmpty() ? "No orders found" : "");
    }

    /**
     * Params user_id (a vendor), order_id, status (0-4), optional order_prod_id, track_*: moves the
     * vendor's lines of the order (or that one line); the order's status follows when all its lines agree.
     */
    Object appVendorOrderUpdate(Req r) {
        Order o = s.orders.get(r.p("order_id").trim());
        List<OrderLine> mine = o == null ? List.of() : vendorLines(o, r.userId());
        String status = r.p("status").trim(), lineId = r.p("order_prod_id").trim();
        if (!lineId.isEmpty()) mine = mine.stream().filter(x -> x.id.equals(lineId)).toList();
        String msg = mine.isEmpty() || !o.placed() ? "Order not found" : !status.matches("[0-4]") ? "Unknown status"
                : o.statusId.equals("3") ? "Order #" + o.id + " is cancelled" : null;
        if (msg != null) return Json.obj("success", 0, "data", Json.obj("msg", msg));
        for (OrderLine x : mine) setLine(x, status);
        if (!lineId.isEmpty()) perItem.add(o.id);
        boolean agree = o.lines.stream().allMatch(x -> x.statusId.equals(status));
        if (agree) {
            o.statusId = BUYER_STATUS.get(status);
            o.statusName = BUYER_NAME.get(o.statusId);
        }
        return Json.obj("success", 1, "data", Json.obj("msg", "Status changed to " + VENDOR_NAME[Store.num(status)]));
    }

    // ---- helpers ----

    private Map<String, Object> orderJson(Order o) {
        Address a = o.address;
        Map<String, String> store = null;
        for (Map<String, String> st : s.rows("store_locations")) if (st.get("id").equals(o.storeLocationId)) store = new LinkedHashMap<>(st);
        List<Object> products = new ArrayList<>();
        for (OrderLine l : o.lines) {
            boolean reviewed = false;
            for (Review v : s.reviews) reviewed |= v.userId.equals(o.userId) && v.orderId.equals(o.id) && v.prodId.equals(l.prodId);
            Map<String, String> pol = policy(l.prodId);
            products.add(Json.obj("prod_id", l.prodId, "name", l.name, "quantity", String.valueOf(l.qty), "price", Store.money(l.price),
                    "total_price", Store.money(l.total()), "image", s.img(l.image), "cart_image", s.img(l.cartImage),
                    "review", reviewed ? "1" : "0", "extra", extra(l), "allow_return", pol.get("allow_return"),
                    "return_type", pol.get("return_type"), "return_amt", pol.get("return_amt"), "return_status", returnStatus(o.id, l.prodId)));
        }
        return Json.obj("id", o.id, "name", a.fname, "lname", a.lname, "email", nz(a.email), "mobile", a.mobile, "add", a.address,
                "city", a.city, "state", a.state, "pincode", a.pincode, "bill_gst", nz(a.gst), "note", o.note, "date", o.date,
                "total_price", Store.money(o.total), "status_id", o.statusId, "status_name", o.statusName,
                "store_pickup", o.storePickup ? "1" : "0", "store_location_id", o.storeLocationId, "store_location", store,
                "pay_method", o.payMethod, "ship_chrg", Store.money(o.codCharge), "wallet_price", Store.money(o.wallet),
                "delivery_date", o.deliveryDate, "delivery_time", o.deliveryTime, "delivery_id", "0",
                "delivery_status_id", DELIVERY_STEP.getOrDefault(o.statusId, "1"), "delivery_paid", "0",
                "delivery_status_date_time", "", "del_name", "", "del_mobile", "", "products", products);
    }

    /** The user's placed order with this id, or null. */
    private Order mine(String orderId, String userId) {
        Order o = s.orders.get(orderId.trim());
        return o != null && o.placed() && o.userId.equals(userId) ? o : null;
    }

    private static OrderLine line(Order o, String prodId) {
        for (OrderLine l : o.lines) if (l.prodId.equals(prodId)) return l;
        return null;
    }

    private static List<OrderLine> vendorLines(Order o, String vendorId) {
        return o.lines.stream().filter(l -> l.vendorId.equals(vendorId)).toList();
    }

    private static void setLine(OrderLine l, String vendorStatus) {
        l.statusId = vendorStatus;
        l.statusName = VENDOR_NAME[Store.num(vendorStatus)];
    }

    /** allow_return ("1" when RETURN_ALLOW is 1 and the product has a [return_policy] row), return_type, return_amt. */
    private Map<String, String> policy(String prodId) {
        for (Map<String, String> p : s.rows("return_policy"))
            if (p.get("prod_id").equals(prodId) && s.setting("RETURN_ALLOW").equals("1"))
                return Map.of("allow_return", "1", "return_type", p.get("return_type"), "return_amt", p.get("return_amt"));
        return Map.of("allow_return", "0", "return_type", "0", "return_amt", "0");
    }

    private List<Ret> returnsOf(String orderId, String prodId) {
        return returns.stream().filter(t -> t.orderId.equals(orderId) && t.prodId.equals(prodId)).toList();
    }

    /** The state of the product's latest return, "" if none. */
    private String returnStatus(String orderId, String prodId) {
        List<Ret> l = returnsOf(orderId, prodId);
        return l.isEmpty() ? "" : l.get(l.size() - 1).statusName;
    }

    private static List<Object> extra(OrderLine l) {
        List<Object> e = new ArrayList<>();
        for (Map.Entry<String, String> x : l.extra.entrySet()) e.add(Json.obj("main", x.getKey(), "sub", x.getValue()));
        return e;
    }

    /** The payment method as the order lists show it: a store pickup says so. */
    private static String payLabel(Order o) {
        if (!o.storePickup) return o.payMethod;
        return o.payMethod.equals("cod") ? "Pay On Pickup" : o.payMethod + " Store Pickup";
    }

    /** Keeps an uploaded photo under a new image name and returns the name. */
    private String keep(String prefix, Part photo) {
        String name = prefix + "_" + s.nextId("upload", 1);
        srv.putImage(name, photo.bytes());
        return name;
    }

    private static String nz(String v) { return v == null ? "" : v; }
}
