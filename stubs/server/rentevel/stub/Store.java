// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: the in-memory shop state, seeded from seed.txt.
package rentevel.stub;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All shop state. Typed classes for what handlers change (products, users, carts); plain rows
 * (column name to value) for display-only seed sections, which stay reachable through {@link #rows}.
 * Handlers run one at a time (under the server's lock), so nothing here is thread-safe by itself.
 */
public final class Store {
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static final class Category {
        public String id, parentId, name, image, inquiry;
    }

    public static final class Variant {
        public List<String> valueIds = new ArrayList<>();
        public String price, salePrice, qty, image;
    }

    public static final class Product {
        public String id, catId, vendorId, name, price, sprice, qty, description, prodType = "1";
        public List<String> images = new ArrayList<>();
        public List<String> attrIds = new ArrayList<>(); // attribute groups used by the variants, in id order
        public List<Variant> variants = new ArrayList<>();
    }

    public static final class User {
        public String id, role, fname, lname, mobile, email, password, userName, storeName, wallet, code;
        /** Set on sign-up (vendors give address, pin code, city, state, GST and store URL); "" for seeded users. */
        public String address = "", pincode = "", city = "", state = "", gst = "", storeUrl = "", refBy = "";
    }

    public static final class CartLine {
        public String id, prodId;
        public int qty;
        public BigDecimal price;
        public Variant variant; // null for a product without variants
        public Map<String, String> extra = new LinkedHashMap<>(); // attribute group name -> value name
    }

    /** A review of a product by a user, for the order the product came in; image is a name ("" = no photo). */
    public static final class Review {
        public String id, prodId, userId, orderId, rate, desc, image, created;
    }

    /** A saved address of a user (app_myacc lists them; an order keeps a copy). */
    public static final class Address {
        public String id, userId, fname, lname, address, city, state, pincode, mobile, email = "", gst = "";

        public Address copy() {
            Address a = new Address();
            a.id = id; a.userId = userId; a.fname = fname; a.lname = lname; a.address = address; a.city = city;
            a.state = state; a.pincode = pincode; a.mobile = mobile; a.email = email; a.gst = gst;
            return a;
        }
    }

    /** One product of an order, priced as it was in the cart. */
    public static final class OrderLine {
        public String id, prodId, name, vendorId, image, cartImage = "";
        public int qty;
        public BigDecimal price;
        public Map<String, String> extra = new LinkedHashMap<>(); // attribute group name -> value name
        public Variant variant; // null for a product without variants
        /** The vendor's status of the line (app_vendor_order_update): 0 Pending, 1 Processing, 2 Shipped, 3 Delivered, 4 Cancelled. */
        public String statusId = "0", statusName = "Pending";

        public BigDecimal total() { return price.multiply(BigDecimal.valueOf(qty)); }
    }

    /**
     * An order made by app_order.php from the buyer's cart. total = subtotal + shipCharge + codCharge
     * - couponDiscount - prepaidDiscount - wallet. payMethod "cod" (also for pay on pickup), "paytm"
     * or "razor"; payStatus "cod", or for online payment "pending" until paid, then "paid" or "failed".
     * Only a placed order (COD, or paid) has taken the stock, the wallet amount and the cart.
     */
    public static final class Order {
        public String id, userId, date, statusId = "0", statusName = "Pending";
        public String payMethod = "cod", payStatus = "cod", txnId = "", razorOrderId = "";
        public BigDecimal subtotal = BigDecimal.ZERO, shipCharge = BigDecimal.ZERO, codCharge = BigDecimal.ZERO,
                couponDiscount = BigDecimal.ZERO, prepaidDiscount = BigDecimal.ZERO, wallet = BigDecimal.ZERO,
                total = BigDecimal.ZERO;
        public String couponCode = "", note = "", shippingCompany = "";
        public boolean storePickup;
        public String storeLocationId = "0", deliveryDate = "", deliveryTime = "";
        public Address address;
        public List<OrderLine> lines = new ArrayList<>();

        public boolean placed() { return payStatus.equals("cod") || payStatus.equals("paid"); }
    }

    /** Raw seed sections: section name -> rows (column -> value). */
    public final Map<String, List<Map<String, String>>> rows;
    public final Map<String, String> settings = new LinkedHashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Map<String, String>> attributes = new LinkedHashMap<>();   // id -> {id,name,type}
    public final Map<String, Map<String, String>> attrValues = new LinkedHashMap<>();   // id -> {id,attr_id,name}
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Carts keyed by {@link #cartKey}: "u:&lt;user id&gt;" or "t:&lt;device token&gt;". */
    public final Map<String, List<CartLine>> carts = new HashMap<>();
    public final List<Map<String, String>> notifications;
    /** All reviews, oldest first: listed by product (detail screen) or by user (orders screens). */
    public final List<Review> reviews = new ArrayList<>();
    /** Wallet entries, oldest first: user_id, amt, status ("1" credit, "2" debit), comment, created, balance (after it). */
    public final List<Map<String, String>> wallet = new ArrayList<>();
    /** Saved addresses by id (seed section [addresses]). */
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    /** Orders by id, oldest first. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** The one-time code last sent to each mobile (app_send_otp, app_forgot_pw), as its SMS would bring it. */
    public final Map<String, String> otps = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    /** Base URL of the server, e.g. http://127.0.0.1:8080 (set once the port is known). */
    public String base = "http://127.0.0.1";

    public Store(Path seedFile) throws IOException {
        rows = readSeed(seedFile);
        for (Map<String, String> r : rows("settings")) settings.put(r.get("key"), r.get("value"));
        for (Map<String, String> r : rows("categories")) {
            Category c = new Category();
            c.id = r.get("id"); c.parentId = r.get("parent_id"); c.name = r.get("name");
            c.image = r.get("image"); c.inquiry = r.get("inquiry_button");
            categories.put(c.id, c);
        }
        for (Map<String, String> r : rows("attributes")) attributes.put(r.get("id"), r);
        for (Map<String, String> r : rows("attribute_values")) attrValues.put(r.get("id"), r);
        for (Map<String, String> r : rows("products")) {
            Product p = new Product();
            p.id = r.get("id"); p.catId = r.get("cat_id"); p.vendorId = r.get("vendor_id"); p.name = r.get("name");
            p.price = r.get("price"); p.sprice = r.get("sprice"); p.qty = r.get("qty"); p.description = r.get("description");
            p.images.addAll(split(r.get("images")));
            if (p.images.isEmpty()) p.images.add("p" + p.id);
            products.put(p.id, p);
        }
        for (Map<String, String> r : rows("variants")) {
            Product p = products.get(r.get("prod_id"));
            Variant v = new Variant();
            v.valueIds = split(r.get("values"));
            v.valueIds.sort((a, b) -> Integer.compare(num(attrValues.get(a).get("attr_id")), num(attrValues.get(b).get("attr_id"))));
            v.price = r.get("price"); v.salePrice = r.get("sale_price"); v.qty = r.get("qty"); v.image = r.get("image");
            p.variants.add(v);
            for (String vid : v.valueIds) {
                String a = attrValues.get(vid).get("attr_id");
                if (!p.attrIds.contains(a)) p.attrIds.add(a);
            }
            p.attrIds.sort((a, b) -> Integer.compare(num(a), num(b)));
        }
        for (Map<String, String> r : rows("users")) {
            User u = new User();
            u.id = r.get("id"); u.role = r.get("role"); u.fname = r.get("fname"); u.lname = r.get("lname");
            u.mobile = r.get("mobile"); u.email = r.get("email"); u.password = r.get("password");
            u.userName = r.get("user_name"); u.storeName = r.get("store_name"); u.wallet = r.get("wallet_balance");
            u.code = r.get("code");
            users.put(u.id, u);
        }
        for (Map<String, String> r : rows("wallet")) {
            Map<String, String> w = new LinkedHashMap<>(r);
            w.put("created", LocalDateTime.now().minusDays(num(r.get("days_ago"))).withNano(0).format(STAMP));
            BigDecimal before = BigDecimal.ZERO;
            for (Map<String, String> e : wallet) if (e.get("user_id").equals(r.get("user_id"))) before = dec(e.get("balance"));
            w.put("balance", money("2".equals(r.get("status")) ? before.subtract(dec(r.get("amt"))) : before.add(dec(r.get("amt")))));
            wallet.add(w);
        }
        notifications = new ArrayList<>();
        for (Map<String, String> r : rows("notifications")) {
            Map<String, String> n = new LinkedHashMap<>(r);
            n.putIfAbsent("created", LocalDateTime.now().minusDays(num(r.get("days_ago"))).minusHours(num(r.get("id")))
                    .withNano(0).format(STAMP));
            notifications.add(n);
        }
        for (Map<String, String> r : rows("reviews")) {
            Review v = new Review();
            v.id = r.get("id"); v.prodId = r.get("prod_id"); v.userId = r.get("user_id"); v.orderId = r.get("order_id");
            v.rate = r.get("rate"); v.desc = r.get("desc"); v.image = r.get("image");
            v.created = today(-num(r.get("days_ago")));
            reviews.add(v);
        }
    }

    /** Rows of a seed section (empty if the section is absent). */
    public List<Map<String, String>> rows(String section) {
        return rows.getOrDefault(section, List.of());
    }

    /**
     * Seed format: "[section]" starts a section; its first line names the columns; each later line
     * is a row. Cells are separated by '|' and trimmed. Lines starting with '#' and blank lines are skipped.
     */
    public static Map<String, List<Map<String, String>>> readSeed(Path file) throws IOException {
        Map<String, List<Map<String, String>>> out = new LinkedHashMap<>();
        List<Map<String, String>> cur = null;
        String[] cols = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            if (t.startsWith("[") && t.endsWith("]")) {
                cur = new ArrayList<>();
                out.put(t.substring(1, t.length() - 1).trim(), cur);
                cols = null;
            } else if (cur != null && cols == null) {
                cols = cells(t);
            } else if (cur != null) {
                String[] v = cells(t);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < cols.length; i++) row.put(cols[i], i < v.length ? v[i] : "");
                cur.add(row);
            }
        }
        return out;
    }

    private static String[] cells(String line) {
        String[] a = line.split("\\|", -1);
        for (int i = 0; i < a.length; i++) a[i] = a[i].trim();
        return a;
    }

    public static List<String> split(String csv) {
        List<String> l = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.isBlank()) l.add(s.trim());
        return l;
    }

    public static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    public static BigDecimal dec(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    /** Money as the shop writes it: two decimals, e.g. "399.00". */
    public static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public String setting(String key) {
        return settings.getOrDefault(key, "");
    }

    public synchronized int nextId(String kind, int start) {
        int n = counters.getOrDefault(kind, start);
        counters.put(kind, n + 1);
        return n;
    }

    public static String today(int plusDays) {
        return LocalDate.now().plusDays(plusDays).format(DAY);
    }

    public static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** Absolute URL of a generated placeholder image. */
    public String img(String name) {
        return name == null || name.isEmpty() ? "" : base + "/img/" + name + ".png";
    }

    // ---- catalogue helpers ----

    public List<Category> children(String parentId) {
        List<Category> l = new ArrayList<>();
        for (Category c : categories.values()) if (c.parentId.equals(parentId)) l.add(c);
        return l;
    }

    /** True if the product sits in the category or any of its sub-categories. */
    public boolean inCategory(Product p, String catId) {
        for (String c = p.catId; c != null && !c.isEmpty() && !c.equals("0"); ) {
            if (c.equals(catId)) return true;
            Category cat = categories.get(c);
            c = cat == null ? null : cat.parentId;
        }
        return false;
    }

    public List<Product> productsIn(String catId) {
        List<Product> l = new ArrayList<>();
        for (Product p : products.values()) if (inCategory(p, catId)) l.add(p);
        return l;
    }

    /** The price a buyer pays: the sale price when there is one. */
    public static BigDecimal unitPrice(Product p, Variant v) {
        String sale = v != null ? v.salePrice : p.sprice, reg = v != null ? v.price : p.price;
        return dec(sale == null || sale.isEmpty() ? reg : sale);
    }

    /** Unit price for qty units: unitPrice less the amount of the product's quantity tier (qty_discounts) that qty falls in. */
    public BigDecimal qtyPrice(Product p, Variant v, int qty) {
        BigDecimal price = unitPrice(p, v);
        for (Map<String, String> t : rows("qty_discounts"))
            if (t.get("prod_id").equals(p.id) && t.get("types").equals("2") && qty >= num(t.get("min_qty")) && qty <= num(t.get("max_qty")))
                price = price.subtract(dec(t.get("amts")));
        return price;
    }

    public static int stock(Product p, Variant v) {
        if (v != null) return num(v.qty);
        if (p.variants.isEmpty()) return num(p.qty);
        int n = 0;
        for (Variant x : p.variants) n += num(x.qty);
        return n;
    }

    /** Key of a variant, as the app looks it up: "mainId_filterId" joined by commas, e.g. "1_2,2_5". */
    public String variantKey(Variant v) {
        List<String> parts = new ArrayList<>();
        for (String vid : v.valueIds) parts.add(attrValues.get(vid).get("attr_id") + "_" + vid);
        return String.join(",", parts);
    }

    /** Attribute group name -> value name for a variant, e.g. {Size=M, Colour=Red}. */
    public Map<String, String> variantNames(Variant v) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String vid : v.valueIds) {
            Map<String, String> val = attrValues.get(vid);
            m.put(attributes.get(val.get("attr_id")).get("name"), val.get("name"));
        }
        return m;
    }

    /**
     * The variant a cart request means: the first one whose values match every given
     * group-name/value-name pair (case-insensitive), preferring one in stock. Null for a product without variants.
     */
    public Variant findVariant(Product p, Map<String, String> wanted) {
        Variant fallback = null;
        for (Variant v : p.variants) {
            Map<String, String> names = variantNames(v);
            boolean ok = true;
            for (Map.Entry<String, String> w : wanted.entrySet()) {
                String have = null;
                for (Map.Entry<String, String> n : names.entrySet()) if (n.getKey().equalsIgnoreCase(w.getKey())) have = n.getValue();
                if (have != null && !have.equalsIgnoreCase(w.getValue())) ok = false;
            }
            if (!ok) continue;
            if (num(v.qty) > 0) return v;
            if (fallback == null) fallback = v;
        }
        return fallback;
    }

    public String vendorName(Product p) {
        User u = users.get(p.vendorId);
        return u != null && u.storeName != null && !u.storeName.isEmpty() ? u.storeName : setting("VENDOR_NAME");
    }

    // ---- JSON views shared by several handlers ----

    /** A product as the list screens read it (app_home_product, app_vendor_products_list, ...). */
    public Map<String, Object> productJson(Product p) {
        Map<String, Object> m = Json.obj(
                "id", p.id, "prod_type", p.prodType, "name", p.name, "cat_id", p.catId,
                "price", p.price, "sprice", p.sprice, "qty", String.valueOf(stock(p, null)),
                "image", img(p.images.get(0)), "featured_image", img(p.images.get(0)),
                "featured_image_small", img(p.images.get(0)),
                "vendor_id", p.vendorId, "vendor_name", vendorName(p));
        List<Object> groups = new ArrayList<>();
        Map<String, Object> prices = new LinkedHashMap<>(), pics = new LinkedHashMap<>();
        for (String aid : p.attrIds) {
            Map<String, String> a = attributes.get(aid);
            List<Object> vals = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Variant v : p.variants) for (String vid : v.valueIds) {
                Map<String, String> val = attrValues.get(vid);
                if (!val.get("attr_id").equals(aid) || seen.contains(vid)) continue;
                seen.add(vid);
                // snake_case keys plus camelCase copies, so either Gson field naming finds them
                vals.add(Json.obj("main_id", aid, "filter_id", vid, "name", val.get("name"), "main_name", a.get("name"),
                        "mainId", aid, "filterId", vid, "mainName", a.get("name")));
            }
            groups.add(Json.obj("id", aid, "main_id", aid, "name", a.get("name"), "type", a.get("type"),
                    "values", Json.obj("success", 1, "data", vals)));
        }
        for (Variant v : p.variants) {
            String key = variantKey(v);
            prices.put(key, Json.obj("price", v.price, "sale_price", v.salePrice, "qty", v.qty));
            String pic = v.image == null || v.image.isEmpty() ? p.images.get(0) : v.image;
            pics.put(key, List.of(Json.obj("thumb", img(pic), "image", img(pic))));
        }
        int has = p.variants.isEmpty() ? 0 : 1;
        m.put("attribute", Json.obj("success", has, "data", groups));
        m.put("attribute_price", Json.obj("success", has, "data", prices));
        m.put("attribute_image", Json.obj("success", has, "data", pics));
        return m;
    }

    /** Shop banner (promo card), as ShopBannerClass is read by Gson. */
    public Map<String, Object> bannerJson(Map<String, String> b) {
        return Json.obj("id", b.get("id"), "name", b.get("name"), "text1", b.get("text1"), "text2", b.get("text2"),
                "btn_text", b.get("btn_text"), "btnText", b.get("btn_text"), "type", b.get("type"),
                "redirection_id", b.get("redirection_id"), "redirectionId", b.get("redirection_id"),
                "image", img(b.get("image")));
    }

    public List<Object> bannersFor(String catId) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> b : rows("banners")) if (b.get("cat_id").equals(catId)) l.add(bannerJson(b));
        return l;
    }

    /**
     * A category node for app_categories.php: its "sub" holds its sub-categories (type "0"), or, for a
     * leaf category, its products (type "1"), which is how the category adapters decide where a tap goes.
     */
    public Map<String, Object> categoryJson(Category c) {
        List<Object> sub = new ArrayList<>();
        List<Category> kids = children(c.id);
        for (Category k : kids) sub.add(categoryJson(k));
        if (kids.isEmpty()) for (Product p : productsIn(c.id))
            sub.add(Json.obj("id", p.id, "name", p.name, "image", img(p.images.get(0)), "type", "1",
                    "inquiry_button", c.inquiry, "sub", List.of(), "banners", List.of()));
        return Json.obj("id", c.id, "cat_id", c.id, "name", c.name, "image", img(c.image), "type", "0",
                "inquiry_button", c.inquiry, "sub", sub, "banners", bannersFor(c.id));
    }

    // ---- users: wallet, delivery areas ----

    /** The user with this mobile number, or null. */
    public User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile != null && u.mobile.equals(mobile == null ? "" : mobile.trim())) return u;
        return null;
    }

    /** Adds a wallet entry (status "1" credit, "2" debit) and moves the user's balance by it. */
    public void addWallet(User u, BigDecimal amt, String status, String comment) {
        BigDecimal balance = "2".equals(status) ? dec(u.wallet).subtract(amt) : dec(u.wallet).add(amt);
        u.wallet = money(balance);
        Map<String, String> w = new LinkedHashMap<>();
        w.put("user_id", u.id); w.put("amt", money(amt)); w.put("status", status); w.put("comment", comment);
        w.put("created", LocalDateTime.now().withNano(0).format(STAMP)); w.put("balance", u.wallet);
        wallet.add(w);
    }

    /** Pincodes the shop delivers to at all: SHIP_PINCODES; empty means every pincode. */
    public List<String> servedPincodes() {
        return split(setting("SHIP_PINCODES"));
    }

    /**
     * True if the product is delivered to the pincode, or to some pincode of the city ([pincodes] rows):
     * the pincode must be served (SHIP_PINCODES) and, if the product's vendor has a [vendor_areas] row,
     * be one of its pincodes. No location means everywhere.
     */
    public boolean deliversTo(Product p, String pincode, String city) {
        pincode = pincode == null ? "" : pincode.trim();
        city = city == null ? "" : city.trim();
        if (pincode.isEmpty() && city.isEmpty()) return true;
        List<String> pins = new ArrayList<>();
        if (!pincode.isEmpty()) pins.add(pincode);
        else for (Map<String, String> pin : rows("pincodes")) if (pin.get("city").equalsIgnoreCase(city)) pins.add(pin.get("pincode"));
        List<String> vendorPins = null;
        for (Map<String, String> a : rows("vendor_areas")) if (a.get("vendor_id").equals(p.vendorId)) vendorPins = split(a.get("pincodes"));
        for (String pin : pins)
            if ((servedPincodes().isEmpty() || servedPincodes().contains(pin)) && (vendorPins == null || vendorPins.contains(pin))) return true;
        return false;
    }

    // ---- carts ----

    /** Cart of a logged-in user (user id not "0"), else of the guest's device token. */
    public static String cartKey(String userId, String token) {
        return userId != null && !userId.isEmpty() && !userId.equals("0") ? "u:" + userId : "t:" + (token == null ? "" : token);
    }

    public List<CartLine> cart(String userId, String token) {
        return carts.computeIfAbsent(cartKey(userId, token), k -> new ArrayList<>());
    }

    /** Moves a guest's cart lines (by device token) into the user's cart, e.g. on login. */
    public void moveGuestCart(String token, String userId) {
        List<CartLine> guest = carts.remove(cartKey("0", token));
        if (guest == null) return;
        List<CartLine> mine = cart(userId, token);
        for (CartLine g : guest) {
            CartLine same = null;
            for (CartLine m : mine) if (m.prodId.equals(g.prodId) && m.variant == g.variant) same = m;
            if (same != null) same.qty += g.qty; else mine.add(g);
        }
    }

    public static BigDecimal cartTotal(List<CartLine> cart) {
        BigDecimal t = BigDecimal.ZERO;
        for (CartLine l : cart) t = t.add(l.price.multiply(BigDecimal.valueOf(l.qty)));
        return t;
    }

    /** Shipping for a cart total: SHIPPING_CHARGE when SHIPPING_ON_OFF is "1", unless the total reaches SHIP_FREE_ORDER. */
    public BigDecimal shipCharge(BigDecimal total) {
        if (!setting("SHIPPING_ON_OFF").equals("1") || total.signum() == 0) return BigDecimal.ZERO;
        BigDecimal free = dec(setting("SHIP_FREE_ORDER"));
        if (free.signum() > 0 && total.compareTo(free) >= 0) return BigDecimal.ZERO;
        return dec(setting("SHIPPING_CHARGE"));
    }
}
