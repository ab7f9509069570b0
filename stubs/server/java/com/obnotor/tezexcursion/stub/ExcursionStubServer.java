/*
 * STAND-IN, test code only: a small replacement for the excursion server that ExcursionRestClient
 * and PaymentGatewayActivity talk to, which can't be had here. It answers the calls the app makes
 * from each request and the plain data in stubs/server/data.json, keeps bookings in memory, checks
 * the "Key" header as ExcursionRestClient.signRequest makes it, and serves a card gateway page that
 * never reports paid by itself (only markPaid, a test's own call, does). See the README.
 */
package com.obnotor.tezexcursion.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obnotor.tezexcursion.common.DateTypeAdapter;
import com.obnotor.tezexcursion.helper.HashUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Runs on the JDK's built-in HttpServer over three path prefixes: /services/ for the JSON API,
 * /payment/form.html for the gateway page and /images/ for generated pictures. The data file is
 * read once and only looked up. Requests change just bookings, payments and lastId, and every
 * access to those goes through synchronized methods or a block on this instance.
 */
public class ExcursionStubServer {

    /**
     * Port used by main when no argument is given.
     */
    public static final int PORT = 8089;
    /**
     * A relative path, so it is resolved against the working directory the server is started from.
     */
    public static final String DATA_FILE = "stubs/server/data.json";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    // Per-age field prefixes of the app's DTOs and the matching AgeCategoryEnum names.
    private static final String[] AGES = {"adult", "bigChild", "smallChild", "infant"};
    /**
     * Index-aligned with AGES: book pairs AGES[i] with AGE_CATEGORIES[i] when it lists per-person
     * discounts, so the two arrays must keep the same order.
     */
    private static final String[] AGE_CATEGORIES = {"ADULT", "BIG_CHILD", "SMALL_CHILD", "INFANT"};
    // Excursion data the app's ExcursionDto doesn't hold.
    private static final String[] SERVER_ONLY = {"countryId", "pickups", "pickupTimes", "needGuideForSale", "images"};

    /**
     * Dates read from order items and written in answers both go through the app's
     * DateTypeAdapter, so they share its format.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
    private final JsonObject data;
    private final String baseUrl;
    private final HttpServer server;
    /**
     * Booked excursion entries per voucher id, appended by book and listed by /myExcursions; they
     * live in memory only.
     */
    private final Map<String, List<JsonObject>> bookings = new HashMap<>();
    /**
     * Paid flag per tourOrderId: book puts false for /order/book and markPaid puts true, while
     * paymentForm treats an absent id as an unknown order.
     */
    private final Map<Long, Boolean> payments = new HashMap<>();
    /**
     * One counter serves both tourServiceId and tourOrderId, so ++lastId gives 5001 first and no
     * id repeats while the server runs.
     */
    private long lastId = 5000;

    /**
     * Reads the data file first, so a missing or unreadable file throws IOException before any
     * socket is bound. HttpServer.create then binds the loopback port at once, so a port in use
     * fails here, but nothing is served until start.
     */
    public ExcursionStubServer(int port, String dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), JsonObject.class);
        baseUrl = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/services/", this::service);
        server.createContext("/payment/form.html", this::paymentForm);
        server.createContext("/images/", this::image);
    }

    public static ExcursionStubServer start(int port) throws IOException {
        ExcursionStubServer stub = new ExcursionStubServer(port, DATA_FILE);
        stub.server.start();
        return stub;
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** A test's own call: the card payment of this tourOrderId counts as paid from now on. */
    public synchronized void markPaid(long tourOrderId) {
        payments.put(tourOrderId, true);
    }

    public static void main(String[] args) throws IOException {
        // An optional first argument overrides the port, and a non-number throws
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Excursion stub server on http://127.0.0.1:" + port + ", Ctrl+C stops it");
    }

    /** The "Key" header value, made as ExcursionRestClient.signRequest makes it. */
    public static String signRequest(String api, Map<String, String> params) {
        // The base comes from the api path and JSON_TYPE, each XOR-encoded with a length taken
        // from the path and then hashed, so each path starts from its own base.
        String signatureBase = HashUtils.md5(HashUtils.md5(HashUtils.xorEncode(api, api.length())) + HashUtils.md5(HashUtils.xorEncode(JSON_TYPE, api.length() / 2)));
        // Only parameter values enter the key, never their names. They are sorted, and each
        // value's XOR length grows with its place: for values "b" and "a", sorting gives "a" then
        // "b", encoded with 1×1×42 = 42 and 1×2×42 = 84. The result must equal the Key header the
        // app sends, or the call gets 403.
        List<String> values = new ArrayList<>(params.values());
        Collections.sort(values);
        int multiplier = 1;
        for (String value : values) {
            signatureBase = HashUtils.md5(signatureBase + HashUtils.md5(HashUtils.xorEncode(value, value.length() * multiplier * 42)));
            multiplier++;
        }
        return signatureBase;
    }

    private void service(HttpExchange exchange) throws IOException {
        // The path after "/services": "/services/order/book" gives "/order/book", which both the
        // key and the switch use.
        String api = exchange.getRequestURI().getPath().substring("/services".length());
        int status = 200;
        Object answer;
        try {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            // The key is checked before the body is read, so a wrong or missing Key header always
            // answers 403, whatever the method or path.
            if (!signRequest(api, params).equals(exchange.getRequestHeaders().getFirst("Key"))) {
                throw new Fail(403, "Wrong request key");
            }
            // Only a POST body is parsed; answer relies on order being null for every other
            // method.
            JsonObject order = "POST".equals(exchange.getRequestMethod())
                    ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class) : null;
            answer = answer(api, params, order);
        } catch (Fail e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("Bad request: " + e);
        }
        // no-store keeps clients from caching answers, since bookings change between identical GET
        // calls.
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        send(exchange, status, JSON_TYPE, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Synchronized because book changes bookings, payments and lastId, which paymentForm and
     * markPaid also touch under this lock.
     */
    private synchronized Object answer(String api, Map<String, String> params, JsonObject order) {
        // POST is required exactly for the /order/ methods: a GET to /order/book or a POST to
        // /voucherInfo answers 405 before the switch is reached.
        if (api.startsWith("/order/") != (order != null)) {
            throw new Fail(405, "Wrong method for " + api);
        }
        switch (api) {
            case "/searchRestPlaces":
                return wrap("restPlaces", searchRestPlaces(params.get("countryId"), params.get("searchStr")));
            case "/excursionsByRestPlaceAndType":
                return wrap("excursions", excursions(params, params.get("excursionType")));
            case "/egyptExcursionsByRestPlace":
                return wrap("excursions", excursions(params, null));
            case "/excursionDetails":
            case "/egyptExcursionDetails":
                // The Egypt and general variants share one answer here.
                return details(excursion(params.get("excursionId")));
            case "/excursionAllowDates":
            case "/egyptExcursionAllowDates":
                // Both dates are read as dd.MM.yyyy by day, which answers 400 on other text.
                return wrap("dates", allowDates(excursion(params.get("excursionId")), day(params.get("startDate")), day(params.get("endDate"))));
            case "/order/calculateDiscount":
                return price(order);
            case "/order/book":
            case "/order/bookAtGuide":
                // Only /order/book passes true and so opens a payment entry; /order/bookAtGuide
                // gets the country's hotline phone instead.
                return book(order, api.equals("/order/book"));
            case "/voucherInfo": {
                JsonObject voucher = voucher(params.get("voucherId"));
                JsonObject result = wrap("tourists", voucher.get("tourists"));
                result.add("id", voucher.get("id"));
                return result;
            }
            case "/voucherFlights": {
                JsonObject voucher = voucher(params.get("voucherId"));
                // A hotel or country id missing from the data gives null here, and the next call
                // on it fails as a 400 Bad request.
                JsonObject hotel = find("restPlaces", voucher.get("hotelId").getAsString());
                JsonObject result = wrap("flights", voucher.get("flights"));
                result.add("countryId", voucher.get("countryId"));
                result.add("countryName", find("countries", voucher.get("countryId").getAsString()).get("name"));
                result.add("hotelId", hotel.get("id"));
                result.add("hotelName", hotel.get("name"));
                return result;
            }
            case "/hotelGuidesByVoucher":
                return wrap("guides", find("restPlaces", voucher(params.get("voucherId")).get("hotelId").getAsString()).get("guides"));
            case "/myExcursions": {
                String voucherId = voucher(params.get("voucherId")).get("id").getAsString();
                // A voucher with nothing booked yet gets an empty list, not null.
                return wrap("myExcursions", gson.toJsonTree(bookings.containsKey(voucherId) ? bookings.get(voucherId) : new ArrayList<JsonObject>()));
            }
            default:
                throw new Fail(404, "Unknown method " + api);
        }
    }

    /**
     * Matches place names case-insensitively as substrings within one country. An empty searchStr
     * matches every place of that country, and a missing one fails as 400.
     */
    private JsonArray searchRestPlaces(String countryId, String searchStr) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("restPlaces")) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("countryId").getAsString().equals(countryId)
                    && place.get("name").getAsString().toLowerCase(Locale.ROOT).contains(searchStr.toLowerCase(Locale.ROOT))) {
                JsonObject dto = new JsonObject();
                dto.add("id", place.get("id"));
                dto.add("name", place.get("name"));
                dto.add("type", place.get("type"));
                found.add(dto);
            }
        }
        return found;
    }

    /** The excursions picking up at the rest place or inside it (a hotel of the city or region), of the type if given. */
    private JsonArray excursions(Map<String, String> params, String excursionType) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("excursions")) {
            JsonObject excursion = element.getAsJsonObject();
            // A null type, which the Egypt path passes, keeps every type.
            if (excursionType != null && !excursionType.equals(excursion.get("excursionType").getAsString())) {
                continue;
            }
            for (JsonElement pickup : excursion.getAsJsonArray("pickups")) {
                // break stops at the first matching pickup, so an excursion with several pickups
                // inside the place is listed once.
                if (within(pickup.getAsString(), params.get("restPlaceId"), params.get("restPlaceType"))) {
                    found.add(excursionDto(excursion));
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Walks from the pickup place up its parentId chain and returns true when a place on the way
     * has both the asked id and type, so a pickup matches any place above it. An unknown pickup id
     * ends the walk at once with false.
     */
    private boolean within(String placeId, String id, String type) {
        for (JsonObject place = find("restPlaces", placeId); place != null;
                place = place.has("parentId") ? find("restPlaces", place.get("parentId").getAsString()) : null) {
            if (place.get("id").getAsString().equals(id) && place.get("type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject excursionDto(JsonObject excursion) {
        // deepCopy keeps the removals and the new images array out of the shared data.
        JsonObject dto = excursion.deepCopy();
        for (String key : SERVER_ONLY) {
            dto.remove(key);
        }
        JsonArray images = new JsonArray();
        for (JsonElement name : excursion.getAsJsonArray("images")) {
            images.add(wrap("url", gson.toJsonTree(baseUrl + "/images/" + name.getAsString() + ".png")));
        }
        dto.add("images", images);
        if (images.size() > 0) {
            // mainImage is the first of these, and it is left out when there are no images.
            dto.add("mainImage", images.get(0));
        }
        return dto;
    }

    private JsonObject details(JsonObject excursion) {
        // Only the pickup times, renamed to pickupTimesOfWeek, and the guide flag are sent with
        // the id.
        JsonObject details = wrap("excursionId", excursion.get("id"));
        details.add("pickupTimesOfWeek", excursion.get("pickupTimes"));
        details.add("needGuideForSale", excursion.get("needGuideForSale"));
        return details;
    }

    /** The days from start to end (both included) with a pickup time. */
    private JsonArray allowDates(JsonObject excursion, Date start, Date end) {
        JsonArray dates = new JsonArray();
        Calendar calendar = Calendar.getInstance();
        // Steps one calendar day at a time in the default time zone, and a start after the end
        // gives an empty list. day yields midnight, so the end day itself is included.
        for (calendar.setTime(start); !calendar.getTime().after(end); calendar.add(Calendar.DAY_OF_MONTH, 1)) {
            if (!pickupTime(excursion, calendar).isEmpty()) {
                dates.add(gson.toJsonTree(calendar.getTime()));
            }
        }
        return dates;
    }

    /**
     * Traces: Monday 2 gives (2+5)%7 = 0, Saturday 7 gives 5 and Sunday 1 gives 6. An empty string
     * means no pickup on that day.
     */
    private static String pickupTime(JsonObject excursion, Calendar day) {
        // pickupTimes start on Monday; Calendar's Sunday is 1, Monday 2.
        return excursion.getAsJsonArray("pickupTimes").get((day.get(Calendar.DAY_OF_WEEK) + 5) % 7).getAsString();
    }

    /** The discount percent of the data file's rule for an order of this many excursions. */
    private double discountPercent(JsonObject order) {
        JsonObject rule = data.getAsJsonObject("discountRule");
        // Counts ordered excursions, not people: with minExcursions 3, an order of three items
        // gets the percent and an order of two gets 0.
        return order.getAsJsonArray("excursions").size() >= rule.get("minExcursions").getAsInt() ? rule.get("percent").getAsDouble() : 0;
    }

    /** Prices each ordered excursion from its counts and the data's per-age prices, then the order. */
    private JsonObject price(JsonObject order) {
        // Prices come from the data only, so any per-age prices the client sent are overwritten on
        // each item.
        double percent = discountPercent(order);
        double normalPrice = 0;
        double discount = 0;
        for (JsonElement element : order.getAsJsonArray("excursions")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject excursion = excursion(item.getAsJsonObject("excursion").get("id").getAsString());
            double itemNormalPrice = 0;
            double itemDiscount = 0;
            for (String age : AGES) {
                double each = excursion.get(age + "Price").getAsDouble();
                int count = item.get(age + "Count").getAsInt();
                item.addProperty(age + "Price", each);
                itemNormalPrice += count * each;
                // The per-person discount is rounded before it is multiplied by the count: at
                // 33.33 and 10%, three people give 3 × 3.33 = 9.99, not 10.00.
                itemDiscount += count * round(each * percent / 100);
            }
            item.addProperty("normalPrice", round(itemNormalPrice));
            item.addProperty("discount", round(itemDiscount));
            item.addProperty("price", round(itemNormalPrice - itemDiscount));
            // Order totals add the unrounded item sums and round only at the end.
            normalPrice += itemNormalPrice;
            discount += itemDiscount;
        }
        order.addProperty("normalPrice", round(normalPrice));
        order.addProperty("discount", round(discount));
        order.addProperty("price", round(normalPrice - discount));
        // The request body itself is changed and returned, so book can read the priced items.
        return order;
    }

    private JsonObject book(JsonObject order, boolean byCard) {
        // A missing or JSON-null voucher is refused before anything is priced or any id is drawn.
        if (!order.has("voucher") || order.get("voucher").isJsonNull()) {
            throw new Fail(400, "No voucher given");
        }
        JsonObject voucher = voucher(order.get("voucher").getAsString());
        String voucherId = voucher.get("id").getAsString();
        JsonObject hotel = find("restPlaces", voucher.get("hotelId").getAsString());
        // Fills every item's prices first, because mine reads normalPrice, discount and the
        // per-age prices from them below.
        price(order);
        double percent = discountPercent(order);
        List<JsonObject> booked = new ArrayList<>();
        for (JsonElement element : order.getAsJsonArray("excursions")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject excursion = excursion(item.getAsJsonObject("excursion").get("id").getAsString());
            // An excursion from a different country than the voucher's fails the whole order.
            if (!excursion.get("countryId").getAsString().equals(voucher.get("countryId").getAsString())) {
                throw new Fail(400, excursion.get("name").getAsString() + " is not sold for voucher " + voucherId);
            }
            Calendar executeDate = Calendar.getInstance();
            executeDate.setTime(gson.fromJson(item.get("executeDate"), Date.class));
            String time = pickupTime(excursion, executeDate);
            // The item's day must have a pickup time. If this or the country check fails on a
            // later item, ids drawn for earlier items stay used, but no booking is stored, since
            // bookings are written only after the loop.
            if (time.isEmpty()) {
                throw new Fail(400, excursion.get("name").getAsString() + " does not run on "
                        + new SimpleDateFormat("dd.MM.yyyy").format(executeDate.getTime()));
            }
            // The time is read by position, as a two-digit hour then a minute: "08:30" gives 8 and
            // 30.
            executeDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
            executeDate.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
            long id = ++lastId;
            // tourServiceId and bilet go into the returned order item as well as the stored entry.
            item.addProperty("tourServiceId", id);
            item.addProperty("bilet", "TS-" + id);
            item.add("confirmationDate", gson.toJsonTree(new Date()));
            item.add("pickupPointId", hotel.get("id"));
            item.add("pickupPointName", hotel.get("name"));

            // The entry that /myExcursions later returns, built from the priced item and the
            // data's excursion.
            JsonObject mine = wrap("id", gson.toJsonTree(id));
            for (String key : new String[] {"bilet", "pickupPointId", "pickupPointName"}) {
                mine.add(key, item.get(key));
            }
            mine.add("excursionName", excursion.get("name"));
            mine.add("executeDate", gson.toJsonTree(executeDate.getTime()));
            // price is the item's undiscounted total and discountPrice its discount amount, not
            // the price after discount.
            mine.add("price", item.get("normalPrice"));
            mine.add("discountPrice", item.get("discount"));
            JsonArray discounts = new JsonArray();
            for (int i = 0; i < AGES.length; i++) {
                int count = item.get(AGES[i] + "Count").getAsInt();
                mine.addProperty(AGES[i] + "Count", count);
                mine.add(AGES[i] + "Price", item.get(AGES[i] + "Price"));
                // Index 0 is adult, which has no age limit field.
                if (i > 0) {
                    mine.add(AGES[i] + "Age", excursion.get(AGES[i] + "Age"));
                }
                // One discount line per person, numbered 1..count within each age; a count of 0
                // adds none.
                for (int n = 1; n <= count; n++) {
                    JsonObject discount = wrap("ageCategory", gson.toJsonTree(AGE_CATEGORIES[i]));
                    // Each line's price is that one person's discount, rounded alone as in price.
                    discount.addProperty("price", round(item.get(AGES[i] + "Price").getAsDouble() * percent / 100));
                    discount.addProperty("sortOrder", n);
                    discounts.add(discount);
                }
            }
            mine.add("discounts", discounts);
            booked.add(mine);
        }
        if (!bookings.containsKey(voucherId)) {
            bookings.put(voucherId, new ArrayList<JsonObject>());
        }
        bookings.get(voucherId).addAll(booked);
        // The order id is drawn after all service ids: two items after 5000 give services 5001 and
        // 5002 and order 5003.
        long tourOrderId = ++lastId;
        order.addProperty("tourOrderId", tourOrderId);
        if (byCard) {
            // Starts unpaid; only markPaid changes it.
            payments.put(tourOrderId, false);
        } else {
            order.add("hotlinePhone", find("countries", voucher.get("countryId").getAsString()).get("hotlinePhone"));
        }
        return order;
    }

    /**
     * A bad or missing orderId, or an id with no payment entry, leaves paid null and gives a 404
     * Unknown order page.
     */
    private void paymentForm(HttpExchange exchange) throws IOException {
        Long orderId = null;
        Boolean paid = null;
        try {
            orderId = Long.valueOf(query(exchange.getRequestURI().getRawQuery()).get("orderId"));
            // Same lock as answer and markPaid, since payments is a plain HashMap.
            synchronized (this) {
                paid = payments.get(orderId);
            }
        } catch (RuntimeException ignored) {
        }
        // Unpaid orders link to afterFailed with "Pay" and paid ones to afterSuccess with
        // "Continue"; the page itself never changes the flag.
        String page = paid == null ? "<p>Unknown order</p>"
                : "<h1>Card payment (test gateway)</h1><p>Order " + orderId + "</p><p><a id=\"result\" href=\"/payment/"
                + (paid ? "afterSuccess" : "afterFailed") + "?orderId=" + orderId + "\">" + (paid ? "Continue" : "Pay") + "</a></p>";
        send(exchange, paid == null ? 404 : 200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A plain picture in a colour of its own for each image path. */
    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // The low 24 bits of the path's hash give an RGB colour, so one path always gets the same
        // colour and different names usually get different ones.
        int colour = exchange.getRequestURI().getPath().hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Any path under /images/ is answered, whether or not the data names that image.
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private JsonObject excursion(String id) {
        JsonObject excursion = find("excursions", id);
        if (excursion == null) {
            throw new Fail(404, "Excursion " + id + " not found");
        }
        return excursion;
    }

    private JsonObject voucher(String id) {
        JsonObject voucher = find("vouchers", id);
        if (voucher == null) {
            throw new Fail(404, "Voucher " + id + " not found");
        }
        return voucher;
    }

    /**
     * A linear search that compares ids as strings, so a numeric id in the data matches its text
     * in a query; it returns null when no entry has the id.
     */
    private JsonObject find(String list, String id) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A new formatter per call, so no SimpleDateFormat instance is shared between threads. Its
     * default lenient parsing rolls an out-of-range day over into the next month.
     */
    private static Date day(String text) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy").parse(text);
        } catch (ParseException e) {
            throw new Fail(400, "Wrong date " + text);
        }
    }

    private static double round(double value) {
        // Rounds to two decimals with halves going up: 13.456 gives 1345.6, then 1346, then 13.46.
        return Math.round(value * 100) / 100.0;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private JsonObject error(String text) {
        // Every error answer has this one shape: {"text": message}.
        return wrap("text", gson.toJsonTree(text));
    }

    /** The query's parameters, their values decoded as the client's toString() made them ('+' stays '+'). */
    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        // '+' is escaped to %2B before decoding, so "searchStr=a+b%20c" gives "a+b c". Pairs
        // without '=' or with an empty name are skipped, a repeated name keeps its last value, and
        // names are not decoded.
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The exact body length is declared, so the client gets a fixed-length response, and close
        // ends the exchange.
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Carries the HTTP status up to service, where its message becomes the error text; paymentForm
     * swallows it instead.
     */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String text) {
            super(text);
            this.status = status;
        }
    }
}
