/*
 * Stand-in for the restaurant app's backend server, which can't be had here: an HTTP server on the
 * loopback address keeping accounts, sessions, codes, favourites, cards, addresses and orders in memory,
 * seeded from a JSON data file, and computing each answer from the request and that state. Codes a real
 * service would mail, text or call out are printed to the console, one per line:
 *   "reset code for <email>: <6 digits>", "sms code for <number>: <4 digits>", "call code for <number>: <4 digits>".
 * Seeded accounts (plain passwords, to sign in by hand): amira@example.com / amira123, phone +97455500001,
 * cards c1 visa, c2 mastercard, address a1 in West Bay; omar@example.com, social id fb-100200300, no password, card c3 discover;
 * lina@example.com / lina2024.
 * Start: java -cp target/classes:<gson jar> backend.BackendServer [port, 8080] [data file, stubs/backend-data.json]
 *
 * Contract. POST bodies are form-encoded, GETs take query fields; answers are JSON, "status" a string,
 * HTTP 200 unless said. Passwords travel and are kept as lowercase hex SHA-256.
 *  [S] needs header "Session: <token>" from LOGIN (valid "sessionMinutes"), else HTTP 401 {"status":"401","msg"}.
 *  [A] needs header "Authorization: <session or empty>:<hex SHA-256 of METHOD + " " + path>", else HTTP 401.
 *  A missing or malformed field answers {"status":"400","msg"}.
 *  LOGIN = header "Session: <new token>", {"status":"200","msg","data":{"uId","name","email","phone","token":null}}
 *  Dish = {"id","name","desc","price","discount_price","taxPrice","special_delivery_type","images":[url],"brand_name",
 *          "dish_options":[{"name","dish_sub_options":[{"id","name","price"}]}]}; money is a string
 * POST /login           email, password, fcm_token: LOGIN | HTTP 401 "Incorrect email or password"
 * POST /forgot-password email: "200", reset code printed | "404" "No account with this email"
 * POST /reset-password  code, email, password: "200", password set, code used up | "400" "Incorrect code"
 * POST /send-code       number, type ("0" SMS, "1" call): "200", code printed | HTTP 404 "No account with this number"
 * POST /verify-otp [A]  number, otp, udid: LOGIN, code used up | "500" "Incorrect code"
 * POST /login-social    social_id, email, fcm_token: LOGIN | HTTP 401 "Not registered"
 * POST /sign-up         name, email, phone, password (may be empty with social_id), social_id, fcm_token: LOGIN
 *                       | "500" "This email is already registered" (likewise a used social id or number)
 * GET  /restaurant      data {"id","name","currency_symbol","branch_id"}
 * GET  /sections        restaurant_id: data [{"id","name"}]
 * GET  /section [A]     restaurant_id, branch_id, section_id: data [{"id","name","all_sub_section":[{"name","dish":[Dish]}]}]
 * GET  /offers          data [{"image_url","dish":Dish|null,"brand_name":text|null}]
 * GET  /trending        data [{"title","dishes":[Dish]}]
 * GET  /brand           brand_name: data [Dish] (that brand's, maybe none)
 * GET  /geofences       restaurant_id: data {"cities":[{"id","name","geofences":[Area],"restaurant_branches":
 *                       [{"id","area_name","lat","lng"}]}],"global_branch":{"branch_geofences":[Area]}}
 *                       Area = {"id","area_name","geoFence":[{"latitude":n,"longitude":n}]}
 * GET  /favourites [S]  data [Dish]
 * POST /favourites/add [S]    dish_id: "200", data {"id"} (the same if already marked)
 * POST /favourites/remove [S] dish_id: "200" | "404" (not marked)
 * GET  /cards [S]       data [{"id","card_num","brand"}]
 * POST /addresses/add [S] unit, zone, street, building, latitude, longitude, geofence_id: "200", data Address
 *                       | HTTP 400 the point is outside that area; Address = the fields + "id", "area_name"
 * GET  /addresses [S]   data [Address]
 * POST /orders/place [S] items (JSON [{"id":dish id,"quantity":n,"options":[sub-option ids]}]), number,
 *                       card_id (a card's id or "new"), type ("delivery" with address_id, or "takeaway"): "200", data Order.
 *                       Unit price = discount_price if positive, else price (the app's cart shows no option prices);
 *                       total = sum of unit price x quantity. A dish with a special_delivery_type fits only that type.
 *                       Order = {"key","status":"placed","total","currency_symbol","created_at","type","number","card",
 *                       "address":Address|null,"items":[{"id","name","quantity","options":[names],"price","total"}]}
 * GET  /orders [S]      data [Order], newest first
 * GET  /order [S]       key: data Order
 * Unknown ids answer "404" with a msg; an unknown route HTTP 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The app's backend stand-in: an in-memory HTTP server seeded from a data file.
 */
public class BackendServer {
    private static final int SESSION = 1, AUTH = 2;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final PrintStream console;
    private final JsonObject data;
    private final long sessionMillis;
    private final Map<String, JsonObject> dishes = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private int seq = 100;
    private HttpServer server;

    private record Session(JsonObject account, long expires) { }

    private record Route(int needs, Function<Call, JsonObject> handler) { }

    /** A request's fields (query and form body) and account, and the HTTP code and session to answer with. */
    private static final class Call {
        final Map<String, String> fields = new HashMap<>();
        JsonObject account;
        int http = 200;
        String session;

        String get(String name) {
            return fields.getOrDefault(name, "").trim();
        }

        String need(String name) {
            String value = get(name);
            if (value.isEmpty()) throw new Refusal(200, "400", "Missing field: " + name);
            return value;
        }
    }

    /** Ends a request early, answering {"status","msg"} with an HTTP code. */
    private static final class Refusal extends RuntimeException {
        final int http;
        final String status;

        Refusal(int http, String status, String msg) {
            super(msg);
            this.http = http;
            this.status = status;
        }
    }

    /**
     * Loads the seed data; the server answers once started.
     *
     * @param dataFile the JSON data file (sessionMinutes, accounts, restaurant, sections, offers, trending, geofences)
     * @param console  where the codes a real service would send are printed
     */
    public BackendServer(File dataFile, PrintStream console) {
        this.console = console;
        try {
            data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sessionMillis = (long) (data.get("sessionMinutes").getAsDouble() * 60_000);
        for (JsonElement section : data.getAsJsonArray("sections")) {
            for (JsonElement sub : arr(section, "all_sub_section")) {
                for (JsonElement element : arr(sub, "dish")) {
                    JsonObject dish = element.getAsJsonObject();
                    for (String key : new String[] {"discount_price", "taxPrice", "special_delivery_type"}) {
                        if (!dish.has(key)) dish.addProperty(key, key.endsWith("type") ? "" : "0");
                    }
                    if (!dish.has("dish_options")) dish.add("dish_options", new JsonArray());
                    dishes.put(str(dish, "id"), dish);
                }
            }
        }
        on("POST /login", 0, this::login);
        on("POST /forgot-password", 0, this::forgotPassword);
        on("POST /reset-password", 0, this::resetPassword);
        on("POST /send-code", 0, this::sendCode);
        on("POST /verify-otp", AUTH, this::verifyOtp);
        on("POST /login-social", 0, c -> signIn(c, account("social_id", c.need("social_id"), 401, "Not registered")));
        on("POST /sign-up", 0, this::signUp);
        on("GET /restaurant", 0, c -> answer("200", null, data.get("restaurant")));
        on("GET /sections", 0, this::sections);
        on("GET /section", AUTH, this::section);
        on("GET /offers", 0, this::offers);
        on("GET /trending", 0, this::trending);
        on("GET /brand", 0, c -> answer("200", null, brand(c.need("brand_name"))));
        on("GET /geofences", 0, c -> answer("200", null, restaurant(c).get("geofences")));
        on("GET /favourites", SESSION, this::favourites);
        on("POST /favourites/add", SESSION, this::addFavourite);
        on("POST /favourites/remove", SESSION, this::removeFavourite);
        on("GET /cards", SESSION, c -> answer("200", null, list(c.account, "cards")));
        on("POST /addresses/add", SESSION, this::addAddress);
        on("GET /addresses", SESSION, c -> answer("200", null, list(c.account, "addresses")));
        on("POST /orders/place", SESSION, this::placeOrder);
        on("GET /orders", SESSION, this::orders);
        on("GET /order", SESSION, c -> answer("200", null, find(list(c.account, "orders"), "key", c.need("key"), "order")));
    }

    /**
     * Starts answering on the loopback address.
     *
     * @param port the port, or 0 for any free one
     * @return the bound port
     */
    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Starts the server: args are the port (default 8080) and the data file (default stubs/backend-data.json). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/backend-data.json");
        System.out.println("backend stand-in listening on port " + new BackendServer(file, System.out).start(port));
    }

    private void on(String route, int needs, Function<Call, JsonObject> handler) {
        routes.put(route, new Route(needs, handler));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        JsonObject body;
        try {
            for (String raw : new String[] {exchange.getRequestURI().getRawQuery(),
                    new String(exchange.getRequestBody().readAllBytes(), UTF_8)}) {
                for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    call.fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Route route = routes.get(request);
            if (route == null) throw new Refusal(404, "404", "Not found");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if ((route.needs & AUTH) != 0 && (auth == null || !auth.endsWith(":" + sha256(request)))) {
                throw new Refusal(401, "401", "Unauthorized request");
            }
            if ((route.needs & SESSION) != 0) call.account = signedIn(exchange.getRequestHeaders().getFirst("Session"));
            body = route.handler.apply(call);
        } catch (Refusal refusal) {
            call.http = refusal.http;
            body = answer(refusal.status, refusal.getMessage());
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
            body = answer("400", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            call.http = 500;
            body = answer("500", "Server error: " + e);
        }
        byte[] bytes = gson.toJson(body).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (call.session != null) exchange.getResponseHeaders().set("Session", call.session);
        exchange.sendResponseHeaders(call.http, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject signedIn(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session != null && System.currentTimeMillis() < session.expires) return session.account;
        sessions.remove(token == null ? "" : token);
        throw new Refusal(401, "401", token == null ? "Please sign in" : "Session expired, please sign in again");
    }

    private JsonObject login(Call c) {
        JsonObject account = account("email", c.need("email"), 401, "Incorrect email or password");
        String stored = str(account, "password");
        if (stored.isEmpty() || !stored.equalsIgnoreCase(c.need("password"))) {
            throw new Refusal(401, "401", "Incorrect email or password");
        }
        return signIn(c, account);
    }

    private JsonObject forgotPassword(Call c) {
        String email = str(account("email", c.need("email"), 200, "No account with this email"), "email");
        String code = digits(6);
        codes.put(email.toLowerCase(Locale.ROOT), code);
        console.println("reset code for " + email + ": " + code);
        return answer("200", "A reset code has been sent to " + email);
    }

    private JsonObject resetPassword(Call c) {
        String code = c.need("code"), email = c.need("email").toLowerCase(Locale.ROOT), password = c.need("password");
        if (!code.equals(codes.get(email))) return answer("400", "Incorrect code");
        codes.remove(email);
        account("email", email, 200, "").addProperty("password", password.toLowerCase(Locale.ROOT));
        return answer("200", "Your password has been changed");
    }

    private JsonObject sendCode(Call c) {
        String number = c.need("number"), type = c.need("type");
        if (!type.equals("0") && !type.equals("1")) return answer("400", "Unknown type: " + type);
        String phone = str(account("phone", number, 404, "No account with this number"), "phone");
        String code = digits(4);
        codes.put(phone, code);
        console.println((type.equals("0") ? "sms" : "call") + " code for " + phone + ": " + code);
        return answer("200", type.equals("0") ? "A code has been sent by SMS to " + phone : "You will get a call with your code");
    }

    private JsonObject verifyOtp(Call c) {
        JsonObject account = account("phone", c.need("number"), 200, "Incorrect code", "500");
        if (!c.need("otp").equals(codes.get(str(account, "phone")))) return answer("500", "Incorrect code");
        codes.remove(str(account, "phone"));
        return signIn(c, account);
    }

    private JsonObject signUp(Call c) {
        c.need("name");
        String email = c.need("email"), phone = c.get("phone"), social = c.get("social_id");
        String password = social.isEmpty() ? c.need("password") : c.get("password");
        if (has("email", email)) return answer("500", "This email is already registered");
        if (has("social_id", social)) return answer("500", "This social account is already registered");
        if (has("phone", phone)) return answer("500", "This number is already registered");
        JsonObject account = new JsonObject();
        account.addProperty("uId", "u" + seq++);
        for (String key : new String[] {"name", "email", "phone", "social_id"}) account.addProperty(key, c.get(key));
        account.addProperty("password", password.toLowerCase(Locale.ROOT));
        data.getAsJsonArray("accounts").add(account);
        return signIn(c, account);
    }

    /** The LOGIN answer: a new session for the account. */
    private JsonObject signIn(Call c, JsonObject account) {
        byte[] token = new byte[16];
        random.nextBytes(token);
        c.session = HexFormat.of().formatHex(token);
        sessions.put(c.session, new Session(account, System.currentTimeMillis() + sessionMillis));
        JsonObject user = new JsonObject();
        for (String key : new String[] {"uId", "name", "email", "phone"}) user.addProperty(key, str(account, key));
        user.add("token", null);
        return answer("200", "Signed in as " + str(account, "name"), user);
    }

    private boolean has(String key, String value) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (!value.isEmpty() && value.equalsIgnoreCase(str(account, key))) return true;
        }
        return false;
    }

    /** The account whose key matches the value (ignoring case), else a refusal with that HTTP code and msg. */
    private JsonObject account(String key, String value, int http, String msg, String... status) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (value.equalsIgnoreCase(str(account, key))) return account.getAsJsonObject();
        }
        throw new Refusal(http, status.length > 0 ? status[0] : http == 200 ? "404" : String.valueOf(http), msg);
    }

    private JsonObject restaurant(Call c) {
        if (!c.need("restaurant_id").equals(str(data.get("restaurant"), "id"))) {
            throw new Refusal(200, "404", "No such restaurant");
        }
        return data;
    }

    private JsonObject sections(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement section : restaurant(c).getAsJsonArray("sections")) {
            JsonObject head = section.getAsJsonObject().deepCopy();
            head.remove("all_sub_section");
            list.add(head);
        }
        return answer("200", null, list);
    }

    private JsonObject section(Call c) {
        JsonArray branches = new JsonArray();
        for (JsonElement city : arr(restaurant(c).get("geofences"), "cities")) branches.addAll(arr(city, "restaurant_branches"));
        find(branches, "id", c.need("branch_id"), "branch");
        JsonArray list = new JsonArray();
        list.add(find(data.getAsJsonArray("sections"), "id", c.need("section_id"), "section"));
        return answer("200", null, list);
    }

    private JsonObject offers(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement offer : data.getAsJsonArray("offers")) {
            JsonObject out = offer.getAsJsonObject().deepCopy();
            out.add("dish", out.has("dish") ? dish(str(out, "dish")) : null);
            out.add("brand_name", out.get("brand_name"));
            list.add(out);
        }
        return answer("200", null, list);
    }

    private JsonObject trending(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement row : data.getAsJsonArray("trending")) {
            JsonObject out = row.getAsJsonObject().deepCopy();
            out.add("dishes", new JsonArray());
            for (JsonElement id : arr(row, "dishes")) arr(out, "dishes").add(dish(id.getAsString()));
            list.add(out);
        }
        return answer("200", null, list);
    }

    private JsonArray brand(String brand) {
        JsonArray list = new JsonArray();
        for (JsonObject dish : dishes.values()) {
            if (brand.equalsIgnoreCase(str(dish, "brand_name"))) list.add(dish);
        }
        return list;
    }

    private JsonObject dish(String id) {
        JsonObject dish = dishes.get(id);
        if (dish == null) throw new Refusal(200, "404", "No such dish: " + id);
        return dish;
    }

    private JsonObject favourites(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement favourite : list(c.account, "favourites")) list.add(dish(str(favourite, "dish_id")));
        return answer("200", null, list);
    }

    private JsonObject addFavourite(Call c) {
        String dishId = str(dish(c.need("dish_id")), "id");
        JsonObject favourite = null, out = new JsonObject();
        for (JsonElement element : list(c.account, "favourites")) {
            if (str(element, "dish_id").equals(dishId)) favourite = element.getAsJsonObject();
        }
        if (favourite == null) {
            favourite = new JsonObject();
            favourite.addProperty("id", "f" + seq++);
            favourite.addProperty("dish_id", dishId);
            list(c.account, "favourites").add(favourite);
        }
        out.add("id", favourite.get("id"));
        return answer("200", "Added to your favourites", out);
    }

    private JsonObject removeFavourite(Call c) {
        list(c.account, "favourites").remove(find(list(c.account, "favourites"), "dish_id", c.need("dish_id"), "favourite"));
        return answer("200", "Removed from your favourites");
    }

    private JsonObject addAddress(Call c) {
        c.need("unit");
        double lat = Double.parseDouble(c.need("latitude")), lng = Double.parseDouble(c.need("longitude"));
        JsonObject geofences = data.getAsJsonObject("geofences");
        JsonArray areas = arr(geofences.get("global_branch"), "branch_geofences").deepCopy();
        for (JsonElement city : arr(geofences, "cities")) areas.addAll(arr(city, "geofences"));
        JsonObject area = find(areas, "id", c.need("geofence_id"), "area");
        if (!inside(arr(area, "geoFence"), lat, lng)) throw new Refusal(400, "400", "This location is outside " + str(area, "area_name"));
        JsonObject address = new JsonObject();
        address.addProperty("id", "a" + seq++);
        for (String key : new String[] {"unit", "zone", "street", "building", "latitude", "longitude", "geofence_id"}) {
            address.addProperty(key, c.get(key));
        }
        address.addProperty("area_name", str(area, "area_name"));
        list(c.account, "addresses").add(address);
        return answer("200", "Address saved", address);
    }

    /** Whether the point lies inside the polygon (ray casting, latitude as y). */
    private static boolean inside(JsonArray polygon, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            JsonObject a = polygon.get(i).getAsJsonObject(), b = polygon.get(j).getAsJsonObject();
            double ay = a.get("latitude").getAsDouble(), ax = a.get("longitude").getAsDouble();
            double by = b.get("latitude").getAsDouble(), bx = b.get("longitude").getAsDouble();
            if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) in = !in;
        }
        return in;
    }

    private JsonObject placeOrder(Call c) {
        String type = c.need("type"), number = c.need("number"), cardId = c.need("card_id");
        JsonArray items = JsonParser.parseString(c.need("items")).getAsJsonArray();
        if (!type.equals("delivery") && !type.equals("takeaway")) return answer("400", "Unknown order type: " + type);
        if (items.isEmpty()) return answer("400", "The cart is empty");
        String card = cardId.equals("new") ? "new card" : str(find(list(c.account, "cards"), "id", cardId, "card"), "card_num");
        JsonObject address = type.equals("takeaway") ? null : find(list(c.account, "addresses"), "id", c.need("address_id"), "address");
        BigDecimal total = BigDecimal.ZERO;
        JsonArray lines = new JsonArray();
        for (JsonElement item : items) {
            JsonObject dish = dish(str(item, "id")), line = new JsonObject();
            int quantity = item.getAsJsonObject().has("quantity") ? item.getAsJsonObject().get("quantity").getAsInt() : 0;
            if (quantity < 1) return answer("400", "Quantity must be at least 1");
            String only = str(dish, "special_delivery_type");
            if (!only.isEmpty() && !only.equals(type)) return answer("400", str(dish, "name") + " is for " + only + " only");
            BigDecimal price = new BigDecimal(str(dish, "discount_price"));
            if (price.signum() <= 0) price = new BigDecimal(str(dish, "price"));
            JsonArray options = new JsonArray(), names = new JsonArray();
            for (JsonElement option : arr(dish, "dish_options")) options.addAll(arr(option, "dish_sub_options"));
            JsonElement chosen = item.getAsJsonObject().get("options");
            for (JsonElement id : chosen == null ? new JsonArray() : chosen.getAsJsonArray()) {
                JsonObject option = find(options, "id", id.getAsString(), "option of " + str(dish, "name"));
                names.add(str(option, "name"));
            }
            BigDecimal lineTotal = price.multiply(BigDecimal.valueOf(quantity));
            total = total.add(lineTotal);
            line.add("id", dish.get("id"));
            line.add("name", dish.get("name"));
            line.addProperty("quantity", quantity);
            line.add("options", names);
            line.addProperty("price", money(price));
            line.addProperty("total", money(lineTotal));
            lines.add(line);
        }
        JsonObject order = new JsonObject();
        order.addProperty("key", "ORD" + seq++);
        order.addProperty("status", "placed");
        order.addProperty("total", money(total));
        order.add("currency_symbol", data.getAsJsonObject("restaurant").get("currency_symbol"));
        order.addProperty("created_at", LocalDateTime.now().withNano(0).toString());
        order.addProperty("type", type);
        order.addProperty("number", number);
        order.addProperty("card", card);
        order.add("address", address);
        order.add("items", lines);
        list(c.account, "orders").add(order);
        return answer("200", "Your order has been placed", order);
    }

    private JsonObject orders(Call c) {
        JsonArray list = new JsonArray(), own = list(c.account, "orders");
        for (int i = own.size() - 1; i >= 0; i--) list.add(own.get(i));
        return answer("200", null, list);
    }

    private static JsonArray list(JsonObject account, String key) {
        if (!account.has(key)) account.add(key, new JsonArray());
        return account.getAsJsonArray(key);
    }

    private static JsonArray arr(JsonElement object, String key) {
        return object.getAsJsonObject().getAsJsonArray(key);
    }

    /** The element whose key equals the value, else a "404" refusal naming what was sought. */
    private static JsonObject find(JsonArray list, String key, String value, String what) {
        for (JsonElement element : list) {
            if (str(element, key).equals(value)) return element.getAsJsonObject();
        }
        throw new Refusal(200, "404", "No such " + what + ": " + value);
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private String digits(int count) {
        return String.format(Locale.ROOT, "%0" + count + "d", random.nextInt((int) Math.pow(10, count)));
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject answer(String status, String msg) {
        return answer(status, msg, null);
    }

    private static JsonObject answer(String status, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (msg != null) answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data);
        return answer;
    }
}
