/*
 * StoreServer: a small stand-in for the store's backend API that this app calls (ApiConfig.baseUrl):
 * store config, app info for the preview mode, products, customers, addresses, coupons, orders,
 * reviews, notifications, blog articles, delivery areas and slots, pincode checks and store list;
 * it also answers for the store pickup service (Zapiet), an outside service, at /zapiet/pickup.
 * It is not the real backend. Its data comes from store.json beside this file and lives in memory
 * (a restart resets it). Plain Java 17, no libraries; listens on 127.0.0.1 only.
 *
 * Run from the project root: java stubs/server/StoreServer.java [port] [platform] [data file]
 * port defaults to 8089; platform is one of Shopify, WooCommerce, StoreHippo, KartRocket, Opencart
 * (default StoreHippo) and decides the product format and the store URLs in the store config.
 * Parameters are read from the query string, a form or JSON body, or request headers.
 * Success is HTTP 200 with a JSON object; a refusal is a 4xx status with a plain-text reason.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class StoreServer {

    static final List<String> PLATFORMS = List.of("Shopify", "WooCommerce", "StoreHippo", "KartRocket", "Opencart");
    static String platform;
    static String base;
    static Map<String, Object> data;
    static int nextId = 1;

    /** A refused request: HTTP status and a plain-text reason. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        platform = args.length > 1 ? args[1] : "StoreHippo";
        if (!PLATFORMS.contains(platform)) {
            System.err.println("platform must be one of " + PLATFORMS);
            System.exit(2);
        }
        Path file = Path.of(args.length > 2 ? args[2] : "stubs/server/store.json");
        if (args.length <= 2 && !Files.exists(file)) file = Path.of("store.json");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort(); // port 0 takes a free one
        data = (Map<String, Object>) parse(Files.readString(file).replace("{base}", base));
        server.createContext("/", StoreServer::handle);
        server.start();
        System.out.println("StoreServer (" + platform + ") at " + base + "/  data: " + file);
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        System.out.println(ex.getRequestMethod() + " " + path + (query == null ? "" : " " + query));
        int code = 200;
        Object result;
        try {
            result = route(path, params(ex, query));
        } catch (Fail f) {
            code = f.code;
            result = new StringBuilder(f.getMessage());
        } catch (NumberFormatException | DateTimeException e) {
            code = 400;
            result = new StringBuilder("bad parameter: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            result = new StringBuilder("server error: " + e);
        }
        // byte[] is an image, String a page, StringBuilder a plain-text refusal, anything else JSON
        byte[] out = result instanceof byte[] ? (byte[]) result
                : (result instanceof CharSequence ? result.toString() : json(result)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "image/png" : result instanceof String
                ? "text/html; charset=utf-8" : result instanceof StringBuilder ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Query string first, then a form or JSON body, then request headers (lower-cased names). */
    static Map<String, String> params(HttpExchange ex, String query) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (query != null) form(query, p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            ((Map<String, Object>) parse(body)).forEach((k, v) -> p.putIfAbsent(k, v == null ? "" : str(v)));
        } else if (!body.isEmpty()) {
            form(body, p);
        }
        ex.getRequestHeaders().forEach((k, v) -> p.putIfAbsent(k.toLowerCase(Locale.ROOT), v.get(0)));
        return p;
    }

    static void form(String text, Map<String, String> p) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // a raw value with a stray '%' is kept as sent
            }
            if (!k.isEmpty()) p.putIfAbsent(k, v);
        }
    }

    static Object route(String path, Map<String, String> p) throws Exception {
        if (path.startsWith("/img/")) return image(path);
        if (path.startsWith("/pay/")) return pay(path.substring(5), p);
        if (p.containsKey("appid") && !path.equals("/appinfo")) app(p.get("appid"));
        switch (path) {
            case "/v1/storedata": return storeData(p);
            case "/appinfo": return appInfo(p);
            case "/v1/login": return login(p);
            case "/v1/register": return register(p);
            case "/update_tags": return updateTags(p);
            case "/v1/get_store_credits": case "/v1/rewards": return credits(p);
            case "/v2/product": return product(p);
            case "/v3/products": return products(p);
            case "/v1/fetchProducts/withID": return productsById(p);
            case "/v1/related_products": return related(p);
            case "/v1/stock_alert": return stockAlert(p);
            case "/v1/search_url": return obj("url", base + "/v3/products?appid=" + need(p, "appid") + "&sort=best&page=1&q=" + enc(need(p, "q")));
            case "/v3/get_orders": return orders(p);
            case "/v1/place_order": return placeOrder(p);
            case "/v1/coupon": return coupon(p);
            case "/v1/checkout": return checkout(p);
            case "/v1/reviews": return reviews(p);
            case "/v1/reviews/add": return addReview(p);
            case "/v1/addresses": return obj("addresses", addressesOf(user(p)));
            case "/v1/address/add": return saveAddress(p, true);
            case "/v1/address/edit": return saveAddress(p, false);
            case "/v1/address/delete": return deleteAddress(p);
            case "/v1/reset_password": return resetPassword(p);
            case "/v1/countries": return obj("countries", data.get("countries"));
            case "/v1/stores": return stores(p);
            case "/zapiet/pickup": return pickup(p);
            case "/deliveryareas": return deliveryAreas();
            case "/deliveryslots": return deliverySlots(p);
            case "/getNotifications": return obj("data", data.get("notifications"));
            case "/v0.6/pincodecheck": return pincode(p);
            case "/fetch_shopify_article": return articles(p);
            default: throw new Fail(404, "no such endpoint: " + path);
        }
    }

    // ---- store config and preview apps

    static Map<String, Object> app(String appid) throws Fail {
        for (Map<String, Object> a : list("apps")) if (a.get("appid").equals(appid)) return a;
        throw new Fail(404, "unknown appid: " + appid);
    }

    static Object storeData(Map<String, String> p) throws Fail {
        Map<String, Object> app = app(need(p, "appid"));
        Map<String, Object> r = (Map<String, Object>) parse(json(data.get("store")));
        r.put("appid", app.get("appid"));
        r.put("name", app.get("name"));
        r.put("logo", app.get("logo"));
        r.put("platform", platform);
        if (app.get("addonflags") != null) m(r.get("addonflags")).putAll(m(app.get("addonflags"))); // this store app's own flags
        r.put("storeUrl", base);
        // The keys and secrets are fixed strings shared by every app, and every platform URL
        // points back at this server rather than at a store's own shop.
        r.put("apidata", obj("shopifyDomain", base, "shopifyChannelId", "1", "shopifyApiKey", "local-token",
                "shopify_store_id", app.get("appid"), "wc_base_url", base, "wc_consumer_key", "local-key",
                "wc_consumer_secret", "local-secret", "opencart_url", base, "opencart_key", "local-key",
                "storehippo_url", base, "storehippo_key", "local-key",
                "kartrocketStoreBaseUrl", base, "kartrocketStoreKey", "local-key"));
        return r;
    }

    static Object appInfo(Map<String, String> p) throws Fail {
        List<Object> apps = new ArrayList<>();
        String q = p.get("q");
        for (Map<String, Object> a : list("apps")) {
            String text = (a.get("appid") + " " + a.get("name") + " " + a.get("desc") + " " + a.get("customer_name")).toLowerCase(Locale.ROOT);
            boolean hit = q != null ? text.contains(q.trim().toLowerCase(Locale.ROOT)) : a.get("appid").equals(need(p, "appid"));
            if (hit) {
                Map<String, Object> info = new LinkedHashMap<>(a);
                info.put("platform", platform);
                apps.add(info);
            }
        }
        boolean found = q != null || !apps.isEmpty();
        return obj("status", found ? "success" : "error", "q", q == null ? "" : q, "apps", apps);
    }

    // ---- customers

    static Map<String, Object> userByEmail(String email) {
        // a raw '+' in an email reaches the form decoder as a space
        String e = email.trim().replace(' ', '+');
        for (Map<String, Object> u : list("users")) if (str(u.get("email")).equalsIgnoreCase(e)) return u;
        return null;
    }

    /** The customer named by customer_id (plain or Base64-encoded), else by email. */
    static Map<String, Object> user(Map<String, String> p) throws Fail {
        String id = p.getOrDefault("customer_id", "");
        for (Map<String, Object> u : list("users")) {
            if (!id.isEmpty() && (u.get("id").equals(id) || u.get("id").equals(decoded(id)))) return u;
        }
        Map<String, Object> u = id.isEmpty() && p.containsKey("email") ? userByEmail(p.get("email")) : null;
        if (u == null) throw new Fail(404, "unknown customer");
        return u;
    }

    static String decoded(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static Map<String, Object> session(Map<String, Object> u) {
        List<Object> addresses = addressesOf(u);
        Object def = null;
        for (Object a : addresses) if (Boolean.TRUE.equals(m(a).get("default"))) def = a;
        return obj("status", "success", "id", u.get("id"), "customer_id", u.get("id"), "email", u.get("email"),
                "first_name", u.get("first_name"), "last_name", u.get("last_name"), "phone", u.get("phone"),
                "points", points(u)[0], "addresses", addresses, "default_address", def);
    }

    static Object login(Map<String, String> p) throws Fail {
        Map<String, Object> u = userByEmail(need(p, "email"));
        if (u == null || !u.get("password").equals(need(p, "password"))) throw new Fail(401, "wrong email or password");
        return session(u);
    }

    static Object register(Map<String, String> p) throws Fail {
        String email = need(p, "email").trim().replace(' ', '+');
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "invalid email");
        if (userByEmail(email) != null) throw new Fail(409, "email already registered");
        Map<String, Object> u = obj("id", "c" + (2000 + nextId++), "email", email, "password", need(p, "password"),
                "first_name", p.getOrDefault("first_name", ""), "last_name", p.getOrDefault("last_name", ""),
                "phone", p.getOrDefault("phone", ""), "tags", new ArrayList<>(), "history", new ArrayList<>());
        list("users").add(u);
        return session(u);
    }

    static Object updateTags(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        List<Object> tags = l(u.get("tags"));
        if (!tags.contains("mobile-app")) tags.add("mobile-app");
        return obj("status", "success", "customer_id", u.get("id"), "email", u.get("email"), "tags", tags);
    }

    /** current, total and spent points from the customer's credit history. */
    static double[] points(Map<String, Object> u) {
        double total = 0;
        double used = 0;
        for (Object h : l(u.get("history"))) {
            total += num(m(h).get("credits"));
            used += num(m(h).get("used_credits"));
        }
        return new double[] {total - used, total, used};
    }

    static Object credits(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        double[] pts = points(u);
        List<Object> history = new ArrayList<>();
        for (Object h : l(u.get("history"))) {
            Map<String, Object> item = new LinkedHashMap<>(m(h));
            item.put("customer_id", u.get("id"));
            history.add(item);
        }
        return obj("current_points", fmt0(pts[0]), "total_points", fmt0(pts[1]), "spent_points", fmt0(pts[2]), "history", history);
    }

    static Object resetPassword(Map<String, String> p) throws Fail {
        Map<String, Object> u = userByEmail(need(p, "email"));
        if (u == null) throw new Fail(404, "no customer with that email");
        // No email is sent; the reply only says one was.
        return obj("status", "success", "message", "A reset link was sent to " + u.get("email"));
    }

    // ---- addresses

    static List<Object> addressesOf(Map<String, Object> u) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> a : list("addresses")) if (a.get("customer_id").equals(u.get("id"))) r.add(a);
        return r;
    }

    static final String[] ADDRESS_FIELDS = {"first_name", "last_name", "address1", "address2", "city", "state", "pincode", "country", "email", "phone"};

    static Map<String, Object> address(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        String id = need(p, "id");
        for (Object a : addressesOf(u)) if (m(a).get("id").equals(id)) return m(a);
        throw new Fail(404, "no such address for this customer: " + id);
    }

    static Object saveAddress(Map<String, String> p, boolean add) throws Fail {
        Map<String, Object> u = user(p);
        Map<String, Object> a;
        if (add) {
            for (String f : new String[] {"first_name", "address1", "city", "pincode", "country"}) need(p, f);
            a = obj("id", "a" + (100 + nextId++), "customer_id", u.get("id"));
        } else {
            a = address(p);
        }
        for (String f : ADDRESS_FIELDS) a.put(f, p.getOrDefault(f, str(a.get(f))));
        boolean makeDefault = "true".equals(p.get("default")) || addressesOf(u).isEmpty();
        if (add) list("addresses").add(a);
        if (makeDefault) for (Object o : addressesOf(u)) m(o).put("default", o == a);
        a.putIfAbsent("default", false);
        return obj("status", "success", "address", a);
    }

    static Object deleteAddress(Map<String, String> p) throws Fail {
        Map<String, Object> a = address(p);
        list("addresses").remove(a);
        List<Object> left = addressesOf(user(p));
        if (Boolean.TRUE.equals(a.get("default")) && !left.isEmpty()) m(left.get(0)).put("default", true);
        return obj("status", "success", "deleted", a.get("id"), "addresses", left);
    }

    // ---- products

    static Map<String, Object> findProduct(String key) {
        for (Map<String, Object> pr : list("products")) if (pr.get("id").equals(key) || pr.get("handle").equals(key)) return pr;
        return null;
    }

    static Map<String, Object> findVariant(String id) {
        for (Map<String, Object> pr : list("products")) {
            for (Object v : l(pr.get("variants"))) if (m(v).get("id").equals(id) || m(v).get("sku").equals(id)) return m(v);
        }
        return null;
    }

    static Map<String, Object> productOfVariant(Map<String, Object> v) {
        for (Map<String, Object> pr : list("products")) if (l(pr.get("variants")).contains(v)) return pr;
        return null;
    }

    /** The cheapest variant in stock, else the cheapest one. */
    static Map<String, Object> mainVariant(Map<String, Object> pr) {
        Map<String, Object> best = null;
        for (Object o : l(pr.get("variants"))) {
            Map<String, Object> v = m(o);
            boolean better = best == null || (stock(v) > 0 && stock(best) <= 0)
                    || ((stock(v) > 0) == (stock(best) > 0) && num(v.get("price")) < num(best.get("price")));
            if (better) best = v;
        }
        return best;
    }

    static int stock(Map<String, Object> v) {
        return (int) num(v.get("quantity"));
    }

    static int stockOf(Map<String, Object> pr) {
        int n = 0;
        for (Object v : l(pr.get("variants"))) n += stock(m(v));
        return n;
    }

    static String img(Map<String, Object> pr, String suffix) {
        return base + "/img/" + pr.get("handle") + suffix + ".png";
    }

    static double[] rating(String productId) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> r : list("reviews")) {
            if (r.get("productid").equals(productId)) {
                sum += num(r.get("rating"));
                n++;
            }
        }
        return new double[] {n == 0 ? 0 : sum / n, n};
    }

    /** The ResponseParser's generic item (KartRocket, Opencart, and "products" of withID). */
    static Map<String, Object> generic(Map<String, Object> pr, Map<String, Object> v) {
        double price = num(v.get("price"));
        Object compare = v.get("compare_at_price");
        List<Object> discounts = new ArrayList<>();
        for (Object d : l(pr.get("discounts"))) {
            discounts.add(obj("quantity", fmt0(num(m(d).get("quantity"))), "price", money(num(m(d).get("price")))));
        }
        List<Object> variants = new ArrayList<>();
        for (Object o : l(pr.get("variants"))) {
            Map<String, Object> w = m(o);
            variants.add(obj("id", w.get("id"), "title", w.get("title"), "price", w.get("price"),
                    "compare_at_price", w.get("compare_at_price"), "sku", w.get("sku"), "quantity", w.get("quantity"), "options", w.get("options")));
        }
        return obj("productId", pr.get("id"), "id", pr.get("id"), "productName", pr.get("title"), "imageUrl", img(pr, ""),
                "sellingPrice", price, "retailPrice", compare == null ? price : num(compare), "vendor", pr.get("vendor"),
                "url", base + "/products/" + pr.get("handle"), "hasOptions", l(pr.get("variants")).size() > 1,
                "quantity", stock(v), "available_quantity", stock(v), "productType", pr.get("type"),
                "shippingTime", pr.get("shipping_time"), "option_string", v.get("title"), "discounts", discounts,
                "description", pr.get("description"), "options", pr.get("options"), "variants", variants);
    }

    /** Shopify shape, over the generic keys so one object fits every parser of a mixed list. */
    static Map<String, Object> shopify(Map<String, Object> pr) {
        Map<String, Object> r = generic(pr, mainVariant(pr));
        List<Object> images = new ArrayList<>();
        List<Object> variants = new ArrayList<>();
        images.add(obj("src", img(pr, ""), "alt", pr.get("title"), "variant_ids", new ArrayList<>()));
        for (Object o : l(pr.get("variants"))) {
            Map<String, Object> v = m(o);
            Object compare = v.get("compare_at_price");
            // inventory_quantity goes out as a string, and inventory_management and
            // inventory_policy are fixed here, while Shopify's API gives the count as a number and
            // each variant's own settings.
            Map<String, Object> sv = obj("id", v.get("id"), "title", v.get("title"), "price", money(num(v.get("price"))),
                    "compare_at_price", compare == null ? null : money(num(compare)), "sku", v.get("sku"), "barcode", v.get("sku"),
                    "inventory_management", "shopify", "inventory_policy", "deny", "inventory_quantity", String.valueOf(stock(v)));
            List<Object> values = l(v.get("options"));
            for (int i = 0; i < values.size(); i++) sv.put("option" + (i + 1), values.get(i));
            variants.add(sv);
            if (l(pr.get("variants")).size() > 1) {
                images.add(obj("src", img(pr, "-" + v.get("id")), "alt", null, "variant_ids", List.of(v.get("id"))));
            }
        }
        // published_at just repeats created_at here, while in Shopify's API the two can differ.
        r.putAll(obj("id", pr.get("id"), "handle", pr.get("handle"), "title", pr.get("title"), "body_html", pr.get("description"),
                "vendor", pr.get("vendor"), "product_type", pr.get("type"), "published_at", pr.get("created_at"),
                "created_at", pr.get("created_at"), "tags", String.join(", ", (List<String>) (Object) l(pr.get("tags"))),
                "image", obj("src", img(pr, "")), "images", images, "options", pr.get("options"), "variants", variants));
        if (pr.containsKey("size_chart")) r.put("sizechart", pr.get("size_chart"));
        return r;
    }

    static Map<String, Object> woo(Map<String, Object> pr) {
        Map<String, Object> main = mainVariant(pr);
        List<Object> attributes = new ArrayList<>();
        for (Object o : l(pr.get("options"))) {
            if (!Boolean.TRUE.equals(m(o).get("custom_option"))) {
                attributes.add(obj("name", m(o).get("name"), "variation", true, "options", m(o).get("values")));
            }
        }
        List<Object> variations = new ArrayList<>();
        for (Object o : l(pr.get("variants"))) {
            Map<String, Object> v = m(o);
            List<Object> attrs = new ArrayList<>();
            List<Object> values = l(v.get("options"));
            for (int i = 0; i < values.size() && i < attributes.size(); i++) {
                attrs.add(obj("name", m(attributes.get(i)).get("name"), "option", values.get(i)));
            }
            Object compare = v.get("compare_at_price");
            variations.add(obj("id", Long.parseLong(str(v.get("id"))), "sku", v.get("sku"), "price", money(num(v.get("price"))),
                    "regular_price", money(num(compare == null ? v.get("price") : compare)), "sale_price", money(num(v.get("price"))),
                    "stock_quantity", stock(v), "in_stock", stock(v) > 0, "attributes", attrs));
        }
        List<Object> categories = new ArrayList<>();
        for (Object c : l(pr.get("collections"))) categories.add(category("categoryId", str(c), "name"));
        List<Object> relatedIds = new ArrayList<>();
        for (Map<String, Object> o : relatedTo(pr)) relatedIds.add(Integer.parseInt(str(o.get("id"))));
        double[] rating = rating(str(pr.get("id")));
        Object compare = main.get("compare_at_price");
        return obj("id", Integer.parseInt(str(pr.get("id"))), "name", pr.get("title"), "slug", pr.get("handle"),
                "permalink", base + "/products/" + pr.get("handle"), "description", pr.get("description"),
                "sku", main.get("sku"), "price", money(num(main.get("price"))),
                "regular_price", money(num(compare == null ? main.get("price") : compare)), "in_stock", stockOf(pr) > 0,
                "rating_count", (int) rating[1], "average_rating", money(rating[0]), "categories", categories,
                "featured_src", img(pr, ""), "images", List.of(obj("src", img(pr, ""))), "related_ids", relatedIds,
                "attributes", attributes, "variations", variations);
    }

    static Map<String, Object> hippo(Map<String, Object> pr) {
        Map<String, Object> main = mainVariant(pr);
        Object compare = main.get("compare_at_price");
        return obj("_id", pr.get("id"), "name", pr.get("title"), "alias", pr.get("handle"), "sku", main.get("sku"),
                "description", pr.get("description"), "price", money(num(main.get("price"))),
                "compare_price", money(num(compare == null ? main.get("price") : compare)),
                "images", List.of(obj("image", img(pr, ""))), "seller", pr.get("vendor"), "inventory_quantity", stock(main),
                "inventory_management", "automatic", "options", pr.get("options"), "href", base + "/products/" + pr.get("handle"));
    }

    static Map<String, Object> render(Map<String, Object> pr) {
        switch (platform) {
            case "Shopify": return shopify(pr);
            case "WooCommerce": return woo(pr);
            case "StoreHippo": return hippo(pr);
            default: return generic(pr, mainVariant(pr));
        }
    }

    /** The field "want" of the category whose field "key" equals value; null if none. */
    static String category(String key, String value, String want) {
        for (Object c : l(m(m(data.get("store")).get("categories")).get("results"))) {
            if (m(c).get(key).equals(value)) return str(m(c).get(want));
        }
        return null;
    }

    static Object product(Map<String, String> p) throws Fail {
        String key = p.containsKey("handle") ? need(p, "handle") : need(p, "productid");
        Map<String, Object> pr = findProduct(key);
        if (pr == null) throw new Fail(404, "no such product: " + key);
        return obj("product", render(pr));
    }

    /** Filter groups of a product: group alias to value aliases. */
    static Map<String, Set<String>> facets(Map<String, Object> pr) {
        Map<String, Set<String>> f = new LinkedHashMap<>();
        f.put("vendor", new LinkedHashSet<>(List.of(str(pr.get("vendor")))));
        f.put("product_type", new LinkedHashSet<>(List.of(str(pr.get("type")))));
        List<Object> options = l(pr.get("options"));
        for (int i = 0; i < options.size(); i++) {
            String name = str(m(options.get(i)).get("name"));
            if (name.equals("Title") || Boolean.TRUE.equals(m(options.get(i)).get("custom_option"))) continue;
            Set<String> values = new LinkedHashSet<>();
            for (Object v : l(pr.get("variants"))) if (stock(m(v)) > 0) values.add(str(l(m(v).get("options")).get(i)));
            f.put(alias(name), values);
        }
        return f;
    }

    static String alias(String s) {
        return s.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    /** filter: "group:value|value,group:value", e.g. "vendor:flutter-beauty,metal:gold", or "price:10-30". */
    static boolean passes(Map<String, Object> pr, String filter) throws Fail {
        Map<String, Set<String>> f = facets(pr);
        for (String part : filter.split("[,;]")) {
            if (part.isBlank()) continue;
            String[] kv = part.split(":", 2);
            if (kv.length < 2) throw new Fail(400, "bad filter part: " + part);
            String group = alias(kv[0]);
            if (group.equals("price")) {
                String[] range = kv[1].split("-");
                double price = num(mainVariant(pr).get("price"));
                double lo = range[0].isEmpty() ? 0 : num(range[0]);
                double hi = range.length < 2 || range[1].isEmpty() ? Double.MAX_VALUE : num(range[1]);
                if (price < lo || price > hi) return false;
                continue;
            }
            boolean any = false;
            for (String want : kv[1].split("\\|")) {
                for (String have : f.getOrDefault(group, f.getOrDefault(kv[0].trim(), Set.of()))) any |= alias(have).equals(alias(want));
            }
            if (!any) return false;
        }
        return true;
    }

    static boolean matches(Map<String, Object> pr, String q) {
        String text = (pr.get("title") + " " + pr.get("vendor") + " " + pr.get("type") + " " + pr.get("tags") + " "
                + str(pr.get("description")).replaceAll("<[^>]*>", " ")).toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).split("\\s+")) if (!word.isEmpty() && !text.contains(word)) return false;
        return true;
    }

    static Comparator<Map<String, Object>> sorter(String sort) {
        String s = sort.toLowerCase(Locale.ROOT);
        Comparator<Map<String, Object>> price = Comparator.comparingDouble(pr -> num(mainVariant(pr).get("price")));
        Comparator<Map<String, Object>> title = Comparator.comparing(pr -> str(pr.get("title")).toLowerCase(Locale.ROOT));
        if (s.contains("price")) return s.contains("desc") || s.contains("high") ? price.reversed() : price;
        if (s.contains("new") || s.contains("latest") || s.contains("created")) {
            return Comparator.comparing((Map<String, Object> pr) -> str(pr.get("created_at"))).reversed();
        }
        if (s.contains("title") || s.contains("name") || s.contains("alpha")) {
            return s.contains("desc") || s.contains("za") ? title.reversed() : title;
        }
        return Comparator.comparingDouble((Map<String, Object> pr) -> num(pr.get("sales"))).reversed();
    }

    /**
     * Products of one selector (q, vendor, handle or collectionid; none = all), narrowed by filter,
     * sorted by sort, one page at a time (page from 1, limit per page, default 6). A numeric cursor
     * is an offset and wins over page; next_cursor is given while more remain. Filter groups are
     * counted over the selector's products before the filter.
     */
    static Object products(Map<String, String> p) throws Fail {
        String q = p.get("q");
        String collection = p.get("collectionid");
        String handle = p.get("handle");
        List<Map<String, Object>> selected = new ArrayList<>();
        for (Map<String, Object> pr : list("products")) {
            boolean hit = q != null ? matches(pr, q)
                    : p.containsKey("vendor") ? str(pr.get("vendor")).equalsIgnoreCase(p.get("vendor").trim())
                    : handle != null ? pr.get("handle").equals(handle) || l(pr.get("collections")).contains(category("alias", handle, "categoryId"))
                    : collection == null || l(pr.get("collections")).contains(collection);
            if (hit) selected.add(pr);
        }
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> pr : selected) {
            facets(pr).forEach((g, values) -> values.forEach(v -> counts.computeIfAbsent(g, k -> new LinkedHashMap<>()).merge(v, 1, Integer::sum)));
            if (passes(pr, p.getOrDefault("filter", ""))) found.add(pr);
        }
        found.sort(sorter(p.getOrDefault("sort", "best")));
        int limit = Math.max(1, (int) num(p.getOrDefault("limit", "6")));
        int page = Math.max(1, (int) num(p.getOrDefault("page", "1").replace("null", "1")));
        String cursor = p.getOrDefault("cursor", "");
        int start = cursor.matches("\\d+") ? Integer.parseInt(cursor) : (page - 1) * limit;
        List<Object> items = new ArrayList<>();
        for (int i = start; i < found.size() && i < start + limit; i++) items.add(render(found.get(i)));
        List<Object> filters = new ArrayList<>();
        counts.forEach((g, values) -> {
            List<Object> vs = new ArrayList<>();
            values.forEach((v, n) -> vs.add(obj("name", v, "title", v, "alias", alias(v), "count", n)));
            filters.add(obj("title", g.equals("product_type") ? "Type" : g.substring(0, 1).toUpperCase(Locale.ROOT) + g.substring(1), "alias", g, "values", vs));
        });
        Map<String, Object> r = obj("products", items, "page", page, "limit", limit, "total", found.size(), "hasFilter", false, "filters", filters);
        if (start + limit < found.size()) r.put("next_cursor", String.valueOf(start + limit));
        if ("true".equals(p.get("suggestion_call")) || p.containsKey("q")) r.put("keywords", keywords(q == null ? "" : q));
        return r;
    }

    static List<Object> keywords(String q) {
        Set<Object> words = new LinkedHashSet<>();
        String want = q.trim().toLowerCase(Locale.ROOT);
        for (Map<String, Object> pr : list("products")) {
            List<Object> candidates = new ArrayList<>(List.of(pr.get("title"), pr.get("vendor"), pr.get("type")));
            candidates.addAll(l(pr.get("tags")));
            for (Object c : candidates) {
                if (!want.isEmpty() && str(c).toLowerCase(Locale.ROOT).contains(want) && words.size() < 8) words.add(c);
            }
        }
        return new ArrayList<>(words);
    }

    /** ids: product ids, variant ids or SKUs, separated by commas, '|' or spaces. */
    static Object productsById(Map<String, String> p) throws Fail {
        List<Object> items = new ArrayList<>();
        List<Object> platformItems = new ArrayList<>();
        List<Object> missing = new ArrayList<>();
        Set<Object> seen = new LinkedHashSet<>();
        for (String id : need(p, "ids").split("[,|\\s]+")) {
            Map<String, Object> pr = findProduct(id);
            Map<String, Object> v = pr != null ? mainVariant(pr) : findVariant(id);
            pr = pr != null ? pr : v == null ? null : productOfVariant(v);
            if (pr == null) {
                missing.add(id);
                continue;
            }
            Map<String, Object> item = generic(pr, v);
            item.put("productId", id);
            item.put("variant_id", v.get("id"));
            item.put("available", stock(v) > 0);
            items.add(item);
            if (seen.add(pr.get("id"))) platformItems.add(platform.equals("Shopify") ? shopify(pr) : generic(pr, mainVariant(pr)));
        }
        Map<String, Object> r = obj("products", items, "missing_ids", missing);
        if (platform.equals("Shopify")) {
            r.put("shopify_products", platformItems);
        } else if (platform.equals("KartRocket")) {
            r.put("kr_products", platformItems);
        }
        return r;
    }

    static List<Map<String, Object>> relatedTo(Map<String, Object> pr) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> o : list("products")) {
            boolean shared = o.get("type").equals(pr.get("type"));
            for (Object c : l(pr.get("collections"))) shared |= l(o.get("collections")).contains(c);
            if (o != pr && shared && stockOf(o) > 0) r.add(o);
        }
        r.sort(sorter("best"));
        return r;
    }

    /** Cross-sell and related products, in the Shopify list shape (with the generic keys). */
    static Object related(Map<String, String> p) throws Fail {
        Map<String, Object> pr = findProduct(need(p, "productid"));
        if (pr == null) throw new Fail(404, "no such product");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> o : relatedTo(pr)) items.add(shopify(o));
        return obj("products", items);
    }

    /** productid, email and optional variant (the chosen variant's title): answers for that variant, else the product. */
    static Object stockAlert(Map<String, String> p) throws Fail {
        Map<String, Object> pr = findProduct(need(p, "productid"));
        if (pr == null) throw new Fail(404, "no such product");
        String email = need(p, "email").trim().replace(' ', '+');
        Map<String, Object> v = null;
        for (Object o : l(pr.get("variants"))) if (str(m(o).get("title")).equalsIgnoreCase(p.getOrDefault("variant", ""))) v = m(o);
        String title = pr.get("title") + (v == null || v.get("title").equals("Default Title") ? "" : " - " + v.get("title"));
        if ((v == null ? stockOf(pr) : stock(v)) > 0) return obj("status", "success", "message", title + " is in stock now.");
        // The address is only stored on the product or variant, and no mail is sent when stock
        // comes back.
        l((v == null ? pr : v).computeIfAbsent("alerts", k -> new ArrayList<>())).add(email);
        return obj("status", "success", "message", "We will email " + email + " when " + title + " is back in stock.");
    }

    // ---- reviews

    static Object reviews(Map<String, String> p) throws Fail {
        String id = need(p, "productid");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : list("reviews")) if (r.get("productid").equals(id)) items.add(0, r);
        double[] rating = rating(id);
        return obj("rating", money(rating[0]), "review_count", fmt0(rating[1]), "reviews", items);
    }

    static Object addReview(Map<String, String> p) throws Fail {
        String id = need(p, "productid");
        if (findProduct(id) == null) throw new Fail(404, "no such product");
        int stars = (int) num(need(p, "rating"));
        if (stars < 1 || stars > 5) throw new Fail(400, "rating must be 1 to 5");
        String name = p.getOrDefault("customer_name", p.getOrDefault("name", ""));
        if (name.isEmpty() && p.containsKey("customer_id")) name = str(user(p).get("first_name"));
        Map<String, Object> r = obj("productid", id, "customer_name", name.isEmpty() ? "Guest" : name,
                "title", p.getOrDefault("title", ""), "content", need(p, "content"), "rating", stars, "date", LocalDate.now().toString());
        list("reviews").add(r);
        double[] rating = rating(id);
        return obj("status", "success", "review", r, "rating", money(rating[0]), "review_count", fmt0(rating[1]));
    }

    // ---- coupons and orders

    static Map<String, Object> checkCoupon(String code, double subtotal, boolean checkTotal) throws Fail {
        for (Map<String, Object> c : list("coupons")) {
            if (str(c.get("code")).equalsIgnoreCase(code.trim())) {
                if (LocalDate.parse(str(c.get("expires"))).isBefore(LocalDate.now())) throw new Fail(410, "expired_coupon");
                if (checkTotal && subtotal < num(c.get("min_total"))) {
                    throw new Fail(422, "coupon needs an order of at least " + money(num(c.get("min_total"))));
                }
                return c;
            }
        }
        // a customer's reward code (rewards history) takes its amount off
        for (Map<String, Object> u : list("users")) {
            for (Object h : l(u.get("history"))) {
                if (str(m(h).get("code")).equalsIgnoreCase(code.trim())) return obj("code", m(h).get("code"), "type", "fixed", "value", m(h).get("amount"));
            }
        }
        throw new Fail(404, "invalid_coupon");
    }

    static double discount(Map<String, Object> c, double subtotal) {
        if (c == null) return 0;
        double value = num(c.get("value"));
        switch (str(c.get("type"))) {
            case "percent": return round(subtotal * value / 100);
            case "fixed": return Math.min(value, subtotal);
            default: return 0;
        }
    }

    static double shipping(double afterDiscount, Map<String, Object> c) {
        Map<String, Object> s = m(data.get("shipping"));
        boolean free = afterDiscount >= num(s.get("free_over")) || (c != null && c.get("type").equals("shipping"));
        return free ? 0 : num(s.get("flat"));
    }

    /** items: "id:qty,id:qty" (variant id, SKU or product id). Unit price follows quantity breaks. */
    static List<Map<String, Object>> lines(String items) throws Fail {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String part : items.split("[,|]")) {
            String[] iq = part.trim().split(":");
            Map<String, Object> pr = findProduct(iq[0]);
            Map<String, Object> v = pr != null ? mainVariant(pr) : findVariant(iq[0]);
            pr = pr != null ? pr : v == null ? null : productOfVariant(v);
            if (pr == null) throw new Fail(404, "no such product: " + iq[0]);
            int qty = iq.length > 1 ? (int) num(iq[1]) : 1;
            if (qty < 1) throw new Fail(400, "quantity must be at least 1");
            double unit = num(v.get("price"));
            for (Object d : l(pr.get("discounts"))) {
                if (qty >= num(m(d).get("quantity"))) unit = Math.min(unit, num(m(d).get("price")));
            }
            String title = pr.get("title") + (v.get("title").equals("Default Title") ? "" : " - " + v.get("title"));
            lines.add(obj("product_id", pr.get("id"), "variant_id", v.get("id"), "title", title, "quantity", qty,
                    "price", money(unit), "line_total", money(unit * qty), "variant", v));
        }
        return lines;
    }

    static double subtotal(List<Map<String, Object>> lines) {
        double sum = 0;
        for (Map<String, Object> line : lines) sum += num(line.get("line_total"));
        return round(sum);
    }

    /** code, and the order total or its items; answers the discount and the new total. */
    static Object coupon(Map<String, String> p) throws Fail {
        String code = p.containsKey("code") ? need(p, "code") : need(p, "discount_code");
        boolean known = p.containsKey("items") || p.containsKey("total");
        double subtotal = p.containsKey("items") ? subtotal(lines(p.get("items"))) : num(p.getOrDefault("total", "0"));
        Map<String, Object> c = checkCoupon(code, subtotal, known);
        double off = discount(c, subtotal);
        return obj("status", "success", "discount_code", c.get("code"), "type", c.get("type"), "value", c.get("value"),
                "subtotal", money(subtotal), "discount", money(off), "shipping", money(shipping(subtotal - off, c)),
                "total", money(subtotal - off + shipping(subtotal - off, c)));
    }

    /** A shipping rate by handle: Express at its own price, anything else the standard rate. */
    static double rate(String handle, double afterDiscount, Map<String, Object> c) {
        return handle.equals("Express") ? num(m(data.get("shipping")).get("express")) : shipping(afterDiscount, c);
    }

    /** items, optional coupon and shipping_rate: the checkout's totals and its shipping rates. */
    static Object checkout(Map<String, String> p) throws Fail {
        double subtotal = subtotal(lines(need(p, "items")));
        String code = p.getOrDefault("coupon", "");
        Map<String, Object> c = code.isBlank() ? null : checkCoupon(code, subtotal, true);
        double off = discount(c, subtotal);
        String handle = p.getOrDefault("shipping_rate", "");
        List<Object> rates = new ArrayList<>();
        for (String h : new String[] {"Standard", "Express"}) rates.add(obj("handle", h, "price", money(rate(h, subtotal - off, c))));
        double ship = rate(handle, subtotal - off, c);
        return obj("status", "success", "subtotal", money(subtotal), "discount", money(off), "shipping", money(ship),
                "total", money(subtotal - off + ship), "coupon", c == null ? "" : c.get("code"), "shipping_rate", handle, "shipping_rates", rates);
    }

    static Map<String, Object> orderJson(Map<String, Object> o) {
        Map<String, Object> r = new LinkedHashMap<>(o);
        r.put("order_status_url", base + "/orders/" + o.get("order_id"));
        return r;
    }

    static Object orders(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> o : list("orders")) if (o.get("customer_id").equals(u.get("id"))) r.add(0, orderJson(o));
        return obj("orders", r);
    }

    /** customer_id (or email), items, optional coupon, address_id, note, delivery_area and delivery_date. Takes the stock. */
    static Object placeOrder(Map<String, String> p) throws Fail {
        Map<String, Object> u = user(p);
        List<Map<String, Object>> lines = lines(need(p, "items"));
        for (Map<String, Object> line : lines) {
            Map<String, Object> v = m(line.get("variant"));
            if (stock(v) < (int) line.get("quantity")) throw new Fail(409, "only " + stock(v) + " left of " + line.get("title"));
        }
        Object address = null;
        if (p.containsKey("address_id")) {
            Map<String, String> q = new HashMap<>(p);
            q.put("id", p.get("address_id"));
            address = address(q);
        }
        double subtotal = subtotal(lines);
        String code = p.getOrDefault("coupon", p.getOrDefault("discount_code", ""));
        Map<String, Object> c = code.isBlank() ? null : checkCoupon(code, subtotal, true);
        double off = discount(c, subtotal);
        double ship = rate(p.getOrDefault("shipping_rate", ""), subtotal - off, c);
        for (Map<String, Object> line : lines) {
            Map<String, Object> v = m(line.remove("variant"));
            v.put("quantity", stock(v) - (int) line.get("quantity"));
            Map<String, Object> pr = findProduct(str(line.get("product_id")));
            pr.put("sales", num(pr.get("sales")) + (int) line.get("quantity"));
        }
        List<Map<String, Object>> all = list("orders");
        String id = String.valueOf(5001 + all.size());
        Map<String, Object> o = obj("order_id", id, "order_name", "#" + (1001 + all.size()), "customer_id", u.get("id"),
                "created_at", Instant.now().toString().replaceAll("\\.\\d+", ""), "financial_status", "pending", "line_items", lines,
                "subtotal", money(subtotal), "discount", money(off), "shipping", money(ship), "total_price", money(subtotal - off + ship),
                "coupon", c == null ? "" : c.get("code"), "address", address, "note", p.getOrDefault("note", ""),
                "delivery_area", p.getOrDefault("delivery_area", ""), "delivery_date", p.getOrDefault("delivery_date", ""));
        all.add(o);
        List<Object> gateways = new ArrayList<>();
        for (Map<String, Object> g : list("gateways")) {
            gateways.add(obj("gateway_name", g.get("gateway_name"), "gateway_path", "/" + g.get("gateway") + "?orderid=" + id, "gateway_logo", g.get("gateway_logo")));
        }
        Map<String, Object> r = orderJson(o);
        r.putAll(obj("status", "success", "orderid", id, "base_gateway_url", base + "/pay", "gateways", gateways));
        return r;
    }

    /** The payment page a gateway link opens (JSON with format=json): card marks the order paid, cash on delivery keeps it pending. */
    static Object pay(String gateway, Map<String, String> p) throws Fail {
        for (Map<String, Object> o : list("orders")) {
            if (o.get("order_id").equals(need(p, "orderid"))) {
                // No card details are asked for or checked, so opening the card link alone marks
                // the order paid.
                if (gateway.equals("card")) {
                    o.put("financial_status", "paid");
                } else if (!gateway.equals("cod")) {
                    throw new Fail(404, "no such gateway: " + gateway);
                }
                if (p.containsKey("format")) return obj("status", "success", "order_id", o.get("order_id"), "financial_status", o.get("financial_status"));
                return "<html><body><h3>Order " + o.get("order_name") + " confirmed</h3><p>Total " + o.get("total_price")
                        + ", payment " + o.get("financial_status") + ".</p><a href=\"" + base + "/checkout/success\">Continue</a></body></html>";
            }
        }
        throw new Fail(404, "no such order");
    }

    // ---- delivery, pincode, notifications, articles, stores

    static Object deliveryAreas() {
        Map<String, Object> d = m(data.get("delivery"));
        return obj("areas", d.get("areas"), "config", obj("mandatory", d.get("mandatory")));
    }

    /** day: yyyy-MM-dd, a weekday name, "today", "tomorrow" or a day offset; tz: zone id. */
    static Object deliverySlots(Map<String, String> p) throws Fail {
        Map<String, Object> d = m(data.get("delivery"));
        String tz = p.getOrDefault("tz", "UTC").trim();
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(ZoneId.getAvailableZoneIds().contains(tz) ? tz : "UTC"));
        LocalDate today = now.toLocalDate();
        String day = need(p, "day").trim().toUpperCase(Locale.ROOT);
        LocalDate date = day.equals("TODAY") ? today : day.equals("TOMORROW") ? today.plusDays(1)
                : day.matches("-?\\d{1,2}") ? today.plusDays(Integer.parseInt(day))
                : day.matches("\\d{4}-\\d\\d-\\d\\d") ? LocalDate.parse(day) : null;
        for (DayOfWeek w : DayOfWeek.values()) {
            if (date == null && day.length() >= 3 && w.name().startsWith(day)) date = today.with(TemporalAdjusters.nextOrSame(w));
        }
        if (date == null) throw new Fail(400, "unreadable day: " + day);
        List<Object> slots = new ArrayList<>();
        boolean closed = l(d.get("closed_days")).contains(date.getDayOfWeek().name());
        for (Object s : l(d.get("slots"))) {
            int startHour = Integer.parseInt(str(s).substring(0, 2));
            boolean tooLate = date.isBefore(today) || (date.equals(today) && startHour < now.getHour() + num(d.get("lead_hours")));
            if (!closed && !tooLate) slots.add(s);
        }
        return obj("day", date.toString(), "weekday", date.getDayOfWeek().name(), "slots", slots);
    }

    static Object pincode(Map<String, String> p) throws Fail {
        Map<String, Object> pr = findProduct(need(p, "productid"));
        String pin = need(p, "pincode").trim();
        if (pr == null) throw new Fail(404, "no such product");
        if (!pin.matches("\\d{4,10}")) throw new Fail(400, "pincode must be 4 to 10 digits");
        String days = null;
        for (Map<String, Object> z : list("pincodes")) {
            days = days == null && pin.startsWith(str(z.get("prefix"))) ? str(z.get("days")) : days;
        }
        boolean ok = days != null && stockOf(pr) > 0;
        String message = days == null ? "We do not deliver to " + pin + " yet."
                : stockOf(pr) == 0 ? pr.get("title") + " is out of stock."
                : "Delivery to " + pin + " in " + days + " days.";
        return obj("data", List.of(obj("available", ok, "message", message, "pincode", pin)));
    }

    /** blogId: a blog's articles; blog_handle: the same by handle; handle: one article. */
    static Object articles(Map<String, String> p) throws Fail {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> blog : list("blogs")) {
            boolean whole = blog.get("id").equals(p.get("blogId")) || blog.get("handle").equals(p.get("blog_handle"));
            for (Object a : l(blog.get("articles"))) {
                if (whole || (p.containsKey("handle") && m(a).get("handle").equals(p.get("handle")))) r.add(a);
            }
        }
        if (!p.containsKey("blogId") && !p.containsKey("blog_handle") && !p.containsKey("handle")) {
            throw new Fail(400, "blogId, blog_handle or handle needed");
        }
        if (r.isEmpty()) throw new Fail(404, "no such blog or article");
        return obj("articles", r);
    }

    static Object stores(Map<String, String> p) {
        String q = p.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> s : list("stores")) {
            String text = (s.get("name") + " " + s.get("city") + " " + s.get("state") + " " + s.get("zipCode")).toLowerCase(Locale.ROOT);
            if (text.contains(q)) r.add(s);
        }
        return obj("status", "success", "stores", r);
    }

    /** The pickup service (Zapiet, an outside service) stood in for: an id for a pickup at a listed store on a date. */
    static Object pickup(Map<String, String> p) throws Fail {
        String store = need(p, "store"), date = need(p, "date");
        LocalDate.parse(date.split(" ")[0]);
        for (Map<String, Object> s : list("stores")) {
            // The id is only built from the store and the date, and nothing is booked with the
            // pickup service.
            if (s.get("name").equals(store)) return obj("status", "success", "id", (store + " " + date).replaceAll("\\W+", "-").toLowerCase(Locale.ROOT));
        }
        throw new Fail(404, "no such store: " + store);
    }

    /** A plain solid placeholder, its colour taken from the name. */
    static Object image(String path) throws IOException {
        BufferedImage im = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.85f);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 160; x++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    // ---- small helpers

    static String need(Map<String, String> p, String key) throws Fail {
        String v = p.get(key);
        if (v == null || v.isBlank()) throw new Fail(400, "missing parameter: " + key);
        return v;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> m(Object o) {
        return (Map<String, Object>) o;
    }

    static List<Object> l(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : String.valueOf(o);
    }

    static double num(Object o) throws NumberFormatException {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String fmt0(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---- JSON: objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        space(s, at);
        if (at[0] != s.length()) throw new IllegalArgumentException("JSON: trailing text at " + at[0]);
        return v;
    }

    static void space(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }

    static Object value(String s, int[] at) {
        space(s, at);
        char c = s.charAt(at[0]);
        if (c == '{' || c == '[') {
            boolean isObject = c == '{';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> arr = new ArrayList<>();
            at[0]++;
            space(s, at);
            if (s.charAt(at[0]) == (isObject ? '}' : ']')) {
                at[0]++;
                return isObject ? map : arr;
            }
            while (true) {
                if (isObject) {
                    String key = (String) value(s, at);
                    space(s, at);
                    if (s.charAt(at[0]++) != ':') throw new IllegalArgumentException("JSON: ':' expected at " + at[0]);
                    map.put(key, value(s, at));
                } else {
                    arr.add(value(s, at));
                }
                space(s, at);
                char next = s.charAt(at[0]++);
                if (next == (isObject ? '}' : ']')) return isObject ? map : arr;
                if (next != ',') throw new IllegalArgumentException("JSON: ',' expected at " + at[0]);
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            at[0]++;
            for (char ch = s.charAt(at[0]++); ch != '"'; ch = s.charAt(at[0]++)) {
                if (ch == '\\') {
                    char e = s.charAt(at[0]++);
                    if (e == 'u') {
                        b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
                        at[0] += 4;
                    } else {
                        b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    }
                } else {
                    b.append(ch);
                }
            }
            return b.toString();
        }
        for (String word : new String[] {"true", "false", "null"}) {
            if (s.startsWith(word, at[0])) {
                at[0] += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(at[0])) >= 0) at[0]++;
        String n = s.substring(start, at[0]);
        if (n.isEmpty()) throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + start);
        return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
    }

    static String json(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    static void write(StringBuilder b, Object v) {
        if (v == null || v instanceof Boolean || v instanceof Long || v instanceof Integer) {
            b.append(v);
        } else if (v instanceof Number) {
            b.append(round(((Number) v).doubleValue()));
        } else if (v instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : m(v).entrySet()) {
                b.append(sep);
                write(b, e.getKey());
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            String sep = "";
            for (Object o : (List<Object>) v) {
                b.append(sep);
                write(b, o);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
