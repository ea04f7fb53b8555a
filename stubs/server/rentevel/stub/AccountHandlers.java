// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: sign-in, sign-up, passwords, pincodes, info pages, wallet and wholesale files.
package rentevel.stub;

import rentevel.stub.ShopServer.Req;
import rentevel.stub.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Account files. Users (vendors with their store URLs) live in {@link Store#users}; wholesale
 * requests are kept here. Logging in (or being recognised by mobile) moves the device's
 * guest cart to the user.
 */
final class AccountHandlers {
    private final Store s;
    private final SecureRandom random = new SecureRandom();
    /** Wholesale customer requests, oldest first. */
    final List<Map<String, String>> wholesale = new ArrayList<>();

    private AccountHandlers(Store s) { this.s = s; }

    static void register(ShopServer srv) {
        AccountHandlers h = new AccountHandlers(srv.store);
        srv.on("app_login", h::appLogin);
        srv.on("app_mobile_data", h::appMobileData);
        srv.on("app_check", h::appCheck);
        srv.on("app_send_otp", h::appSendOtp);
        srv.on("app_register", r -> h.signUp(r, false));
        srv.on("app_vendor_register", r -> h.signUp(r, true));
        srv.on("app_check_store_url", h::appCheckStoreUrl);
        srv.on("app_pincode", h::appPincode);
        srv.on("app_check_pincode", h::appCheckPincode);
        srv.on("app_cities", h::appCities);
        srv.on("app_forgot_pw", h::appForgotPw);
        srv.on("app_change_pw", h::appChangePw);
        srv.on("app_page_list", h::appPageList);
        srv.on("app_page_detail", h::appPageDetail);
        srv.on("app_wallet", h::appWallet);
        srv.on("app_add_whole_sale", h::appAddWholeSale);
    }

    // ---- sign-in ----

    /**
     * Params username (mobile or user name), password, token, device. count is the user's cart lines
     * after the guest cart of token was moved in; data.cart is true when there was such a guest cart.
     */
    Object appLogin(Req r) {
        String name = r.p("username").trim();
        User u = null;
        for (User x : s.users.values())
            if ((name.equals(x.mobile) || name.equalsIgnoreCase(x.userName)) && r.p("password").trim().equals(x.password)) u = x;
        if (u == null || name.isEmpty())
            return Json.obj("success", 0, "count", String.valueOf(s.cart("0", r.p("token")).size()),
                    "data", Json.obj("msg", "Invalid mobile number or password"));
        return signedIn(u, r, false);
    }

    /** Params mobile, token: a known mobile signs in without a password (the address form's guest flow). */
    Object appMobileData(Req r) {
        User u = s.userByMobile(r.p("mobile"));
        if (u == null)
            return Json.obj("success", 0, "count", String.valueOf(s.cart("0", r.p("token")).size()),
                    "data", Json.obj("msg", "Mobile number not registered"));
        return signedIn(u, r, true);
    }

    private Map<String, Object> signedIn(User u, Req r, boolean withPassword) {
        boolean guestCart = !s.cart("0", r.p("token")).isEmpty();
        s.moveGuestCart(r.p("token"), u.id);
        Map<String, Object> data = Json.obj("id", u.id, "role", u.role, "fname", nz(u.fname), "lname", nz(u.lname),
                "mobile", u.mobile, "email", nz(u.email), "user_name", nz(u.userName), "gst", u.gst,
                "address", u.address, "cart", guestCart, "code", nz(u.code), "wallet_balance", Store.money(Store.dec(u.wallet)));
        if (withPassword) data.put("password", u.password);
        return Json.obj("success", 1, "count", String.valueOf(s.cart(u.id, r.p("token")).size()), "data", data);
    }

    // ---- sign-up ----

    /** Params mobile: success 1 when no account has it yet. */
    Object appCheck(Req r) {
        String mobile = r.p("mobile").trim();
        if (mobile.length() < 10) return Json.obj("success", 0, "data", Json.obj("msg", "Please enter valid Mobile No!"));
        if (s.userByMobile(mobile) != null) return Json.obj("success", 0, "data", Json.obj("msg", "This mobile number is already registered!"));
        return Json.obj("success", 1, "data", Json.obj("msg", "Mobile number available"));
    }

    /** Params mobile: makes and remembers a new one-time code for the mobile (its SMS); returns the SMS sender id. */
    Object appSendOtp(Req r) {
        String mobile = r.p("mobile").trim();
        if (mobile.isEmpty()) return Json.obj("success", 0, "data", Json.obj("msg", "Mobile number missing"));
        sms(mobile, newOtp());
        return Json.obj("success", 1, "data", Json.obj("sender", sender(), "msg", "OTP sent to " + mobile));
    }

    /**
     * app_register.php: params token, device, email, mobile, password, otp (the code sent to the
     * mobile), ref_code (a user's referral code, or ""). app_vendor_register.php adds fname,
     * store_name, store_url, address, pin_code, city, state, gst_no; its store URL must be free.
     */
    Object signUp(Req r, boolean vendor) {
        String mobile = r.p("mobile").trim(), password = r.p("password").trim();
        if (mobile.isEmpty() || password.isEmpty()) return Json.obj("success", 0, "data", Json.obj("msg", "Mobile number and password are required"));
        if (s.userByMobile(mobile) != null) return Json.obj("success", 0, "data", Json.obj("msg", "This mobile number is already registered!"));
        if (!r.p("otp").trim().equals(s.otps.get(mobile))) return Json.obj("success", 0, "data", Json.obj("msg", "OTP is invalid!"));
        String slug = vendor ? slug(r.p("store_url")) : "";
        if (vendor && (slug.isEmpty() || storeUrlTaken(slug))) return Json.obj("success", 0, "data", Json.obj("msg", "Store URL is not available"));
        int max = 0;
        for (String id : s.users.keySet()) max = Math.max(max, Store.num(id));
        User u = new User();
        u.id = String.valueOf(s.nextId("user", max + 1));
        u.role = vendor ? "2" : "1";
        u.fname = vendor ? r.p("fname").trim() : "";
        u.lname = "";
        u.mobile = mobile;
        u.email = r.p("email").trim();
        u.password = password;
        u.userName = mobile;
        u.storeName = vendor ? r.p("store_name").trim() : "";
        u.wallet = "0.00";
        u.code = (u.fname.isEmpty() ? "USER" : u.fname.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT)) + u.id;
        for (User x : s.users.values()) if (!r.p("ref_code").trim().isEmpty() && r.p("ref_code").trim().equalsIgnoreCase(x.code)) u.refBy = x.id;
        if (vendor) {
            u.storeUrl = slug;
            u.address = r.p("address").trim();
            u.pincode = r.p("pin_code").trim();
            u.city = r.p("city").trim();
            u.state = r.p("state").trim();
            u.gst = r.p("gst_no").trim();
        }
        s.users.put(u.id, u);
        s.otps.remove(mobile);
        return Json.obj("success", 1, "data", Json.obj("id", u.id, "msg", "Registration successful"));
    }

    /** Params store_url (the full store address or just its last part): success 1 when no vendor uses it. */
    Object appCheckStoreUrl(Req r) {
        String slug = slug(r.p("store_url"));
        if (slug.isEmpty()) return Json.obj("success", 0, "data", Json.obj("msg", "Store URL missing"));
        if (storeUrlTaken(slug)) return Json.obj("success", 0, "data", Json.obj("msg", "Store URL is already taken"));
        return Json.obj("success", 1, "data", Json.obj("msg", "Store URL available", "store_url", s.base + "/store/" + slug));
    }

    /** The last part of a store address, spaces as "-", lower case: ".../store/My Shop" -> "my-shop". */
    static String slug(String url) {
        String t = url == null ? "" : url.trim();
        int i = t.lastIndexOf("/store/");
        if (i >= 0) t = t.substring(i + 7);
        while (t.endsWith("/")) t = t.substring(0, t.length() - 1);
        return t.trim().replaceAll("\\s+", "-").toLowerCase(Locale.ROOT);
    }

    private boolean storeUrlTaken(String slug) {
        for (User u : s.users.values())
            if ("2".equals(u.role) && (slug.equals(u.storeUrl) || slug.equals(slug(nz(u.storeName))))) return true;
        return false;
    }

    // ---- pincodes ----

    /** Params pin_code: [{pincode, city, state, status}], status "1" when the shop delivers there. */
    Object appPincode(Req r) {
        Map<String, String> pin = pincode(r.p("pin_code"));
        if (pin == null) return Json.obj("success", 0, "data", List.of());
        return Json.obj("success", 1, "data", List.of(Json.obj("pincode", pin.get("pincode"), "city", pin.get("city"),
                "state", pin.get("state"), "status", served(pin.get("pincode")) ? "1" : "0")));
    }

    /** Params pincode (or pin_code): success 1 with city and state when the shop delivers there. */
    Object appCheckPincode(Req r) {
        String code = r.p("pincode", r.p("pin_code")).trim();
        Map<String, String> pin = pincode(code);
        if (pin == null || !served(code))
            return Json.obj("success", 0, "data", Json.obj("msg", "Sorry, we do not deliver to " + code + " yet!"));
        return Json.obj("success", 1, "data", Json.obj("pincode", code, "city", pin.get("city"), "state", pin.get("state"),
                "msg", "Delivery available in " + pin.get("city")));
    }

    /** The cities the shop delivers to: [{id, name, state}]. */
    Object appCities(Req r) {
        List<Object> l = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, String> pin : s.rows("pincodes")) {
            if (!served(pin.get("pincode")) || seen.contains(pin.get("city"))) continue;
            seen.add(pin.get("city"));
            l.add(Json.obj("id", String.valueOf(seen.size()), "name", pin.get("city"), "state", pin.get("state")));
        }
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    private Map<String, String> pincode(String code) {
        for (Map<String, String> pin : s.rows("pincodes")) if (pin.get("pincode").equals(code.trim())) return pin;
        return null;
    }

    private boolean served(String code) {
        return s.servedPincodes().isEmpty() || s.servedPincodes().contains(code);
    }

    // ---- passwords ----

    /** Params mobile: sends a new one-time code to the mobile and returns the account's id, when the mobile is registered. */
    Object appForgotPw(Req r) {
        User u = s.userByMobile(r.p("mobile"));
        if (u == null) return Json.obj("success", 0, "data", Json.obj("msg", "This mobile number is not registered!"));
        sms(u.mobile, newOtp());
        return Json.obj("success", 1, "data", Json.obj("id", u.id, "mobile", u.mobile, "sender", sender(),
                "msg", "OTP sent to " + u.mobile));
    }

    /** Params user_id, password and old_password (the current one) or otp (the code app_forgot_pw sent): the user's new password. */
    Object appChangePw(Req r) {
        User u = s.users.get(r.userId());
        String password = r.p("password").trim();
        if (u == null || password.isEmpty()) return Json.obj("success", 0, "data", Json.obj("msg", "User not found"));
        if (!u.password.equals(r.p("old_password").trim()) && !r.p("otp").trim().equals(s.otps.get(u.mobile)))
            return Json.obj("success", 0, "data", Json.obj("msg", "Old password or OTP is wrong"));
        s.otps.remove(u.mobile);
        u.password = password;
        return Json.obj("success", 1, "data", Json.obj("id", u.id, "msg", "Password changed"));
    }

    // ---- info pages ----

    Object appPageList(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> p : s.rows("pages")) l.add(Json.obj("id", p.get("id"), "name", p.get("name")));
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    /** Params id: {id, name, description (HTML)}. */
    Object appPageDetail(Req r) {
        for (Map<String, String> p : s.rows("pages"))
            if (p.get("id").equals(r.p("id").trim()))
                return Json.obj("success", 1, "data", Json.obj("id", p.get("id"), "name", p.get("name"), "description", p.get("description")));
        return Json.obj("success", 0, "data", Json.obj("msg", "Page not found"));
    }

    // ---- wallet ----

    /**
     * Params user_id: wallet_balance (always), and the user's wallet entries oldest first
     * [{comment, created, status ("2" debit), amt, balance}]; success 0 when there are none.
     */
    Object appWallet(Req r) {
        User u = s.users.get(r.userId());
        List<Object> l = new ArrayList<>();
        if (u != null)
            for (Map<String, String> w : s.wallet)
                if (w.get("user_id").equals(u.id))
                    l.add(Json.obj("comment", w.get("comment"), "created", w.get("created"), "status", w.get("status"),
                            "amt", w.get("amt"), "balance", w.get("balance")));
        return Json.obj("success", l.isEmpty() ? 0 : 1,
                "wallet_balance", Store.money(Store.dec(u == null ? "0" : u.wallet)), "data", l);
    }

    // ---- wholesale ----

    /**
     * Params name, shop_name, shop_product, gst, address, pincode, contact, watsapp. Name, shop name
     * and contact are required; a contact number with a request under review is refused.
     */
    Object appAddWholeSale(Req r) {
        if (r.p("name").isBlank() || r.p("shop_name").isBlank() || r.p("contact").isBlank())
            return Json.obj("success", 0, "data", Json.obj("msg", "Name, shop name and contact are required"));
        for (Map<String, String> w : wholesale)
            if (w.get("contact").equals(r.p("contact").trim()) && w.get("status").equals("pending"))
                return Json.obj("success", 0, "data", Json.obj("msg", "A request for this contact number is already under review"));
        Map<String, String> w = new LinkedHashMap<>();
        w.put("id", String.valueOf(s.nextId("wholesale", 1)));
        for (String k : List.of("name", "shop_name", "shop_product", "gst", "address", "pincode", "contact", "watsapp"))
            w.put(k, r.p(k).trim());
        w.put("status", "pending");
        w.put("created", Store.now());
        wholesale.add(w);
        return Json.obj("success", 1, "data", Json.obj("id", w.get("id"), "msg", "Request received"));
    }

    // ---- helpers ----

    private String newOtp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    /** Keeps the code as the one sent to the mobile and prints it in place of the SMS the stub can't send. */
    private void sms(String mobile, String otp) {
        s.otps.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": your OTP is " + otp);
    }

    /** The SMS sender id: the shop name's first six letters in capitals. */
    private String sender() {
        String n = s.setting("VENDOR_NAME").replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        return n.length() > 6 ? n.substring(0, 6) : n;
    }

    private static String nz(String v) { return v == null ? "" : v; }
}
