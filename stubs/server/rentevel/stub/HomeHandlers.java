// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: settings, device, home and catalogue files.
package rentevel.stub;

import rentevel.stub.ShopServer.Req;
import rentevel.stub.Store.Category;
import rentevel.stub.Store.Product;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** One method per php file; {@link #register} maps each file name to its method. */
final class HomeHandlers {
    private final Store s;

    private HomeHandlers(Store s) { this.s = s; }

    static void register(ShopServer srv) {
        HomeHandlers h = new HomeHandlers(srv.store);
        srv.on("app_setting", h::appSetting);
        srv.on("app_add_device", h::appAddDevice);
        srv.on("app_slider", h::appSlider);
        srv.on("app_categories", h::appCategories);
        srv.on("app_banners", h::appBanners);
        srv.on("app_home_product", h::appHomeProduct);
        srv.on("app_vendor_products_list", h::appVendorProductsList);
        srv.on("app_list_notifications", h::appListNotifications);
    }

    /** Every setting as a top-level string, as the splash screen stores them. */
    Object appSetting(Req r) {
        Map<String, Object> m = Json.obj("success", 1);
        m.putAll(s.settings);
        return m;
    }

    /** Params token, device (and user_id if sent): accepts the device token (nothing here sends pushes). */
    Object appAddDevice(Req r) {
        if (r.p("token").trim().isEmpty()) return Json.obj("success", 0, "data", Json.obj("msg", "Token missing"));
        return Json.obj("success", 1, "data", Json.obj("msg", "Device added"));
    }

    /** Home main banners: type "1" opens category redirection_id, type "2" opens product redirection_id. */
    Object appSlider(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> b : s.rows("slides"))
            l.add(Json.obj("id", b.get("id"), "name", b.get("name"), "image", s.img(b.get("image")),
                    "type", b.get("type"), "redirection_id", b.get("redirection_id")));
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    /** Top categories with their sub-categories (or products, for leaves) and banners. */
    Object appCategories(Req r) {
        List<Object> l = new ArrayList<>();
        for (Category c : s.children("0")) l.add(s.categoryJson(c));
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    /** Home promo banners (those not tied to a category). */
    Object appBanners(Req r) {
        List<Object> l = s.bannersFor("");
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    /** Home sections, then deals; a deal carries start_date/end_date (yyyy-MM-dd) counted from today. */
    Object appHomeProduct(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> sec : s.rows("home_sections"))
            l.add(Json.obj("id", sec.get("id"), "name", sec.get("name"), "products", productBlock(sec.get("product_ids"), r)));
        for (Map<String, String> d : s.rows("deals"))
            l.add(Json.obj("id", d.get("id"), "name", d.get("name"),
                    "start_date", Store.today(Store.num(d.get("start_offset"))),
                    "end_date", Store.today(Store.num(d.get("end_offset"))),
                    "products", productBlock(d.get("product_ids"), r)));
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    /** The products of ids delivered to the pincode/citi_name sent (Store.deliversTo). */
    private Map<String, Object> productBlock(String ids, Req r) {
        List<Object> l = new ArrayList<>();
        for (String id : Store.split(ids)) {
            Product p = s.products.get(id);
            if (p != null && s.deliversTo(p, r.p("pincode"), r.p("citi_name"))) l.add(s.productJson(p));
        }
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    /**
     * Product list page. Params: cat_id (with its sub-categories), vendor_id, srch (name or
     * description contains), ord_name ("name"|"price"|"" = newest first), ord_by ("asc"|"desc"),
     * ofstr (offset), ofend (page size, default 10), filters and pincode (see CatalogHandlers.passes).
     */
    Object appVendorProductsList(Req r) {
        String cat = r.p("cat_id").trim(), vendor = r.p("vendor_id").trim();
        String q = r.p("srch").trim().toLowerCase(Locale.ROOT);
        List<Product> l = new ArrayList<>();
        for (Product p : s.products.values()) {
            if (!cat.isEmpty() && !cat.equals("0") && !s.inCategory(p, cat)) continue;
            if (!vendor.isEmpty() && !vendor.equals(p.vendorId)) continue;
            if (!q.isEmpty() && !(p.name + " " + p.description).toLowerCase(Locale.ROOT).contains(q)) continue;
            if (!CatalogHandlers.passes(s, p, r)) continue;
            l.add(p);
        }
        Comparator<Product> cmp = switch (r.p("ord_name").toLowerCase(Locale.ROOT)) {
            case "name" -> Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT));
            case "price" -> Comparator.comparing(p -> Store.unitPrice(p, null));
            default -> Comparator.comparing((Product p) -> Store.num(p.id)).reversed();
        };
        if (r.p("ord_by").equalsIgnoreCase("desc") && !r.p("ord_name").isEmpty()) cmp = cmp.reversed();
        l.sort(cmp);
        int from = Math.max(0, r.i("ofstr", 0)), size = Math.max(1, r.i("ofend", 10));
        List<Object> page = new ArrayList<>();
        for (int i = from; i < Math.min(l.size(), from + size); i++) page.add(s.productJson(l.get(i)));
        Category c = s.categories.get(cat);
        String name = c != null ? c.name : !q.isEmpty() ? "Search: " + r.p("srch").trim()
                : !vendor.isEmpty() && s.users.get(vendor) != null ? s.users.get(vendor).storeName : "All products";
        Map<String, Object> products = Json.obj("success", page.isEmpty() ? 0 : 1, "total_prods", l.size(), "data", page);
        return Json.obj("success", 1, "data", List.of(Json.obj("id", cat, "name", name, "products", products)));
    }

    /** Notifications for everyone (user_id 0) plus the caller's own, newest first. */
    Object appListNotifications(Req r) {
        String uid = r.userId();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, String> n : s.notifications) {
            String to = n.getOrDefault("user_id", "0");
            if (!to.equals("0") && !to.equals(uid)) continue;
            l.add(Json.obj("id", n.get("id"), "title", n.get("title"), "message", n.get("message"),
                    "type", n.get("type"), "redirect_id", n.get("redirect_id"), "image", s.img(n.get("image")),
                    "created", n.get("created")));
        }
        l.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("created")).reversed());
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }
}
