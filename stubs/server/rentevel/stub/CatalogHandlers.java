// Stand-in for the shop's backend (mobilev2/*.php), which can't be had here: the catalogue's deal, search and filter files.
package rentevel.stub;

import rentevel.stub.ShopServer.Req;
import rentevel.stub.Store.Category;
import rentevel.stub.Store.Product;
import rentevel.stub.Store.Variant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Deal list, search suggestions and product filters; {@link #passes} is also what
 * app_vendor_products_list.php applies for its filters and pincode/citi_name params.
 */
final class CatalogHandlers {
    private final Store s;

    private CatalogHandlers(Store s) { this.s = s; }

    static void register(ShopServer srv) {
        CatalogHandlers h = new CatalogHandlers(srv.store);
        srv.on("app_deal_product_list", h::appDealProductList);
        srv.on("app_search_list", h::appSearchList);
        srv.on("app_prod_filters", h::appProdFilters);
    }

    /**
     * The deal running today (the first in seed order), with start_date/end_date (yyyy-MM-dd) and
     * its products delivered there; success 0 when none runs or none is delivered. Params: pincode/citi_name only.
     */
    Object appDealProductList(Req r) {
        String today = Store.today(0);
        for (Map<String, String> d : s.rows("deals")) {
            String start = Store.today(Store.num(d.get("start_offset"))), end = Store.today(Store.num(d.get("end_offset")));
            if (today.compareTo(start) < 0 || today.compareTo(end) > 0) continue;
            List<Object> l = new ArrayList<>();
            for (String id : Store.split(d.get("product_ids"))) {
                Product p = s.products.get(id);
                if (p != null && passes(s, p, r)) l.add(s.productJson(p));
            }
            if (l.isEmpty()) break;
            return Json.obj("success", 1, "data", Json.obj("id", d.get("id"), "name", d.get("name"),
                    "start_date", start, "end_date", end, "products", l));
        }
        return Json.obj("success", 0, "data", Json.obj("msg", "No deal running"));
    }

    /**
     * Search suggestions: categories (is_cat "1") then products (is_cat "0") whose name contains
     * srch, products narrowed by vendor_id, filters and pincode/citi_name and sorted by ord_name/ord_by;
     * ofstr/ofend page the joined list. An empty srch finds nothing.
     */
    Object appSearchList(Req r) {
        String q = r.p("srch").trim().toLowerCase(Locale.ROOT), vendor = r.p("vendor_id").trim();
        List<Object> l = new ArrayList<>();
        if (!q.isEmpty()) {
            if (vendor.isEmpty())
                for (Category c : s.categories.values())
                    if (c.name.toLowerCase(Locale.ROOT).contains(q))
                        l.add(Json.obj("is_cat", "1", "id", c.id, "name", c.name, "price", "", "sprice", "",
                                "image", s.img(c.image), "featured_image", s.img(c.image), "qty", "",
                                "vendor_id", "", "vendor_name", ""));
            List<Product> found = new ArrayList<>();
            for (Product p : s.products.values())
                if (p.name.toLowerCase(Locale.ROOT).contains(q) && (vendor.isEmpty() || vendor.equals(p.vendorId)) && passes(s, p, r))
                    found.add(p);
            found.sort(order(r));
            for (Product p : found) {
                Map<String, Object> m = s.productJson(p);
                m.put("is_cat", "0");
                l.add(m);
            }
        }
        int from = Math.max(0, r.i("ofstr", 0)), size = Math.max(1, r.i("ofend", 10));
        List<Object> page = new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(l.size(), from + size)));
        return Json.obj("success", page.isEmpty() ? 0 : 1, "total", l.size(), "data", page);
    }

    /**
     * Filter groups for the products of cat_id (with its sub-categories; all products when empty
     * or "0"): each attribute group with the values its variants use, keyed as FilterActivity reads
     * them with Gson (mainFilterID, mainFilterName, values: [filterID, filterName]).
     */
    Object appProdFilters(Req r) {
        String cat = r.p("cat_id").trim();
        List<Product> products = cat.isEmpty() || cat.equals("0") ? new ArrayList<>(s.products.values()) : s.productsIn(cat);
        List<Object> groups = new ArrayList<>();
        for (Map<String, String> a : s.attributes.values()) {
            List<Object> values = new ArrayList<>();
            for (Map<String, String> v : s.attrValues.values()) {
                if (!v.get("attr_id").equals(a.get("id"))) continue;
                boolean used = false;
                for (Product p : products) for (Variant x : p.variants) used |= x.valueIds.contains(v.get("id"));
                if (used) values.add(Json.obj("filterID", v.get("id"), "filterName", v.get("name")));
            }
            if (!values.isEmpty())
                groups.add(Json.obj("mainFilterID", a.get("id"), "mainFilterName", a.get("name"), "values", values));
        }
        return Json.obj("success", groups.isEmpty() ? 0 : 1, "data", groups);
    }

    // ---- shared with app_vendor_products_list.php ----

    /**
     * True if the product is delivered to the sent pincode or citi_name (Store.deliversTo) and passes
     * the filters param: a JSON array of {"main_id": group, "filter_id": [value ids]}, as FilterActivity
     * builds it. A product passes a group when one of its variants has one of
     * the chosen values; it must pass every group. "" or "[]" passes everything.
     */
    static boolean passes(Store s, Product p, Req r) {
        if (!s.deliversTo(p, r.p("pincode"), r.p("citi_name"))) return false;
        for (Set<String> group : filterGroups(r.p("filters"))) {
            boolean any = false;
            for (Variant v : p.variants) for (String id : v.valueIds) any |= group.contains(id);
            if (!any) return false;
        }
        return true;
    }

    /** The chosen value ids of each group in the filters param. */
    static List<Set<String>> filterGroups(String filters) {
        List<Set<String>> groups = new ArrayList<>();
        if (filters == null || filters.isBlank()) return groups;
        Object parsed = Json.parse(filters.trim());
        if (!(parsed instanceof List<?> list)) return groups;
        for (Object o : list) {
            if (!(o instanceof Map<?, ?> m) || !(m.get("filter_id") instanceof List<?> ids) || ids.isEmpty()) continue;
            Set<String> set = new LinkedHashSet<>();
            for (Object id : ids) set.add(String.valueOf(id).trim());
            groups.add(set);
        }
        return groups;
    }

    /** ord_name "name" or "price" (the price paid), ord_by "asc"/"desc"; otherwise newest (highest id) first. */
    static Comparator<Product> order(Req r) {
        Comparator<Product> cmp = switch (r.p("ord_name").toLowerCase(Locale.ROOT)) {
            case "name" -> Comparator.comparing(p -> p.name.toLowerCase(Locale.ROOT));
            case "price" -> Comparator.comparing(p -> Store.unitPrice(p, null));
            default -> Comparator.comparing((Product p) -> Store.num(p.id)).reversed();
        };
        return r.p("ord_by").equalsIgnoreCase("desc") && !r.p("ord_name").isEmpty() ? cmp.reversed() : cmp;
    }
}
