// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: product detail, quantity tiers, reviews and wishlist files.
package rentevel.stub;

import rentevel.stub.ShopServer.Req;
import rentevel.stub.Store.Product;
import rentevel.stub.Store.Review;
import rentevel.stub.Store.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Files of the product detail screen and the wishlist tab. Wishlists are kept per user id; a guest
 * (no user_id) has none.
 */
final class DetailHandlers {
    private final Store s;
    /** User id -> wishlisted product ids, oldest first. */
    private final Map<String, List<String>> wishlists = new HashMap<>();

    private DetailHandlers(Store s) { this.s = s; }

    static void register(ShopServer srv) {
        DetailHandlers h = new DetailHandlers(srv.store);
        srv.on("app_products_detail", h::appProductsDetail);
        srv.on("app_product_discount", h::appProductDiscount);
        srv.on("app_list_review", h::appListReview);
        srv.on("app_wishlist", h::appWishlist);
    }

    /**
     * Param prod_id. The product as the lists show it (with attribute, attribute_price keyed
     * "mainId_filterId,..." and attribute_image), plus description, images, extra (add-on products)
     * and related (products as the lists show them).
     */
    Object appProductsDetail(Req r) {
        Product p = s.products.get(r.p("prod_id").trim());
        if (p == null) return Json.obj("success", 0, "data", Json.obj("msg", "Product not found"));
        Map<String, Object> m = s.productJson(p);
        List<Object> images = new ArrayList<>();
        for (String i : p.images) images.add(s.img(i));
        List<Object> extra = new ArrayList<>();
        for (Map<String, String> e : s.rows("product_extras")) {
            Product x = s.products.get(e.get("extra_id"));
            if (e.get("prod_id").equals(p.id) && x != null)
                extra.add(Json.obj("id", x.id, "name", x.name, "price", x.price, "sprice", x.sprice));
        }
        List<Object> related = new ArrayList<>();
        for (Map<String, String> e : s.rows("related_products"))
            if (e.get("prod_id").equals(p.id))
                for (String id : Store.split(e.get("related_ids")))
                    if (s.products.containsKey(id)) related.add(s.productJson(s.products.get(id)));
        m.put("description", p.description);
        m.put("images", images);
        m.put("extra", extra);
        m.put("related", related);
        return Json.obj("success", 1, "data", m);
    }

    /** Param prod_id. The product's quantity tiers: {types, min_qty, max_qty, amts}; success 0 if none. */
    Object appProductDiscount(Req r) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> t : s.rows("qty_discounts"))
            if (t.get("prod_id").equals(r.p("prod_id").trim()))
                l.add(Json.obj("types", t.get("types"), "min_qty", t.get("min_qty"), "max_qty", t.get("max_qty"), "amts", t.get("amts")));
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    /**
     * Param prod_id: that product's reviews; or, without prod_id, param user_id: that user's reviews
     * (the order screens). Newest first, with the reviewer's name; success 0 if none.
     */
    Object appListReview(Req r) {
        List<Object> l = new ArrayList<>();
        String prodId = r.p("prod_id").trim();
        for (Review v : s.reviews)
            if (prodId.isEmpty() ? v.userId.equals(r.userId()) : v.prodId.equals(prodId)) l.add(0, reviewJson(v));
        return Json.obj("success", l.isEmpty() ? 0 : 1, "data", l);
    }

    Map<String, Object> reviewJson(Review v) {
        User u = s.users.get(v.userId);
        String name = u == null ? "Customer" : (u.fname + " " + u.lname).trim();
        return Json.obj("id", v.id, "product_id", v.prodId, "user_id", v.userId, "o_id", v.orderId, "name", name,
                "rate", v.rate, "desc", v.desc, "image", s.img(v.image), "created", v.created);
    }

    /**
     * Params flag, user_id, prod_id. flag 1 lists the user's wishlist ({id, name, price, sprice,
     * image}; success 0 when empty), 2 adds prod_id, 3 removes it; 2 and 3 reply {data:{msg}}.
     */
    Object appWishlist(Req r) {
        String user = r.userId(), flag = r.p("flag").trim(), prodId = r.p("prod_id").trim();
        if (user.equals("0"))
            return Json.obj("success", 0, "data", Json.obj("msg", "Please login to use your wishlist"));
        List<String> list = wishlists.computeIfAbsent(user, k -> new ArrayList<>());
        switch (flag) {
            case "1": {
                List<Object> l = new ArrayList<>();
                for (String id : list) {
                    Product p = s.products.get(id);
                    l.add(Json.obj("id", p.id, "name", p.name, "price", p.price, "sprice", p.sprice, "image", s.img(p.images.get(0))));
                }
                return l.isEmpty() ? Json.obj("success", 0, "data", Json.obj("msg", "Your wishlist is empty"))
                        : Json.obj("success", 1, "data", l);
            }
            case "2":
                if (!s.products.containsKey(prodId)) return Json.obj("success", 0, "data", Json.obj("msg", "Product not found"));
                if (list.contains(prodId)) return Json.obj("success", 0, "data", Json.obj("msg", "Product is already in your wishlist"));
                list.add(prodId);
                return Json.obj("success", 1, "data", Json.obj("msg", "Product added to your wishlist"));
            case "3":
                if (!list.remove(prodId)) return Json.obj("success", 0, "data", Json.obj("msg", "Product is not in your wishlist"));
                return Json.obj("success", 1, "data", Json.obj("msg", "Product removed from your wishlist"));
            default:
                return Json.obj("success", 0, "data", Json.obj("msg", "Unknown flag"));
        }
    }
}
