/*
 * Stand-in for the app's backend: the campus web services (backend-web, cas, news-web, wxm-base, ...)
 * that the manifest's domain/open_domain/page_domain and the cached WEB_URL point at. They can't be
 * had, so this plain HTTP server on 127.0.0.1 answers the endpoints listed in the route files
 * stubs/backend/*.json, one or two per part of the app (start, shell, plus, job, market, ...). Each
 * file holds "collections" (seed data, kept in memory: what a request adds, changes or removes is
 * what later requests read) and "routes" (method + path with {placeholders}, then steps and a
 * response template). ${session} is the session of the cookie the request carries: a route's
 * "session" step (a login) opens one and sets the cookie; without it a request has no user.
 * A GET of /static/... or of any image (.png, .jpg, ..., a number after it or not) that no route serves
 * answers a plain placeholder PNG.
 * A list's condition on the user (${session...}, ${param...userId}) matches nothing without one. A route's
 * "when" limits it to requests with those fields; "list" may be several lists, each named by its "as", and
 * "${xs.f}" of a list xs joins its items' f by commas; a list's "keyBy": f keys its items by f, "pluck": f
 * lists their f values.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public final class BackendServer {
    public static final int PORT = Integer.getInteger("backend.port", 47080);
    public static final String BASE = "http://127.0.0.1:" + PORT;

    private static final String COOKIE = "BSESSION";
    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]*)}");
    private static final Pattern USER = Pattern.compile("\\$\\{(session\\.|param\\.\\w*(?i:userid)\\b)");
    private static final Pattern KEYED = Pattern.compile("\\[([^\\]]*)]");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static final List<JsonObject> routes = new ArrayList<>();
    private static final Map<String, List<JsonObject>> collections = new HashMap<>();
    private static final Map<String, Integer> forcedFailures = new HashMap<>();
    private static final Map<String, JsonObject> sessions = new HashMap<>();
    /** The session of the request being handled (its cookie's), and that cookie's id (null: none yet). */
    private static JsonObject session = new JsonObject();
    private static String sessionId;
    private static byte[] placeholderPng;
    private static long seq;

    private BackendServer() {
    }

    /** Starts the server once (later calls do nothing) and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            reset();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen on " + BASE, e);
            }
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        return BASE;
    }

    /** Reloads the route files and seed collections, and drops the session and forced failures. */
    public static synchronized void reset() {
        routes.clear();
        collections.clear();
        forcedFailures.clear();
        sessions.clear();
        session = new JsonObject();
        sessionId = null;
        seq = 1000;
        File dir = new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/backend");
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no route files in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            JsonObject root;
            try {
                root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(file.getPath(), e);
            }
            if (root.has("collections")) {
                for (Entry<String, JsonElement> c : root.getAsJsonObject("collections").entrySet()) {
                    List<JsonObject> list = items(c.getKey());
                    for (JsonElement item : c.getValue().getAsJsonArray()) {
                        list.add(eval(item, context(new JsonObject())).getAsJsonObject());
                    }
                }
            }
            if (root.has("routes")) {
                for (JsonElement route : root.getAsJsonArray("routes")) {
                    routes.add(route.getAsJsonObject());
                }
            }
        }
    }

    /** The live list behind a collection (tests may read it or add to it). */
    public static synchronized List<JsonObject> items(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** Until the next reset, answers "METHOD /path" (a route's own path) with this HTTP status. */
    public static synchronized void fail(String methodAndPath, int status) {
        forcedFailures.put(methodAndPath, status);
    }

    public static void main(String[] args) {
        System.out.println("backend stand-in at " + start());
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().toString().replaceFirst("^\\w+://[^/]+", "").split("\\?", 2)[0].replaceAll("/{2,}", "/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        sessionId = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
        if (sessionId == null) {
            sessionId = cookie(ampCookies(exchange.getRequestHeaders().getFirst("AmpCookies")));
        }
        session = sessionId == null ? new JsonObject() : sessions.get(sessionId);
        JsonObject param = params(exchange, body);
        JsonObject request = new JsonObject();
        request.add("param", param);
        request.add("header", headers(exchange));
        int status;
        String text;
        String type = "application/json;charset=UTF-8";
        JsonObject route = null;
        Matcher matcher = null;
        for (JsonObject r : routes) {
            String m = r.get("method").getAsString();
            matcher = pathPattern(r.get("path").getAsString()).matcher(path);
            // a route's "when" names the request fields it is for (e.g. one résumé section, a valid sign)
            if ((m.equals("*") || m.equalsIgnoreCase(method)) && matcher.matches() && matches(param, r.getAsJsonObject("when"), request, true)) {
                route = r;
                break;
            }
        }
        if (route == null && method.equals("GET") && (path.startsWith("/static/") || path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)\\d*"))) {
            send(exchange, 200, "image/png", placeholderPng());
            return;
        } else if (route == null) {
            System.err.println("backend stand-in: no route for " + method + " " + path);
            status = 404;
            text = error(404, "no such endpoint: " + method + " " + path);
        } else if (forcedFailures.containsKey(method + " " + route.get("path").getAsString())) {
            status = forcedFailures.get(method + " " + route.get("path").getAsString());
            text = error(status, "server error");
        } else {
            List<String> names = pathNames(route.get("path").getAsString());
            for (int i = 0; i < names.size(); i++) {
                param.addProperty(names.get(i), decode(matcher.group(i + 1)));
            }
            JsonObject ctx = context(param);
            ctx.add("header", request.get("header"));
            JsonObject answer = run(route, ctx) ? route : ctx.has("fail") ? ctx.getAsJsonObject("fail") : route.getAsJsonObject("fail");
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("status", 404);
                answer.addProperty("text", error(404, "not found"));
                answer.addProperty("type", type);
            }
            status = answer.has("status") ? answer.get("status").getAsInt() : 200;
            if (answer.has("text")) {
                text = eval(answer.get("text"), ctx).getAsString();
                type = answer.has("type") ? answer.get("type").getAsString() : "text/html;charset=UTF-8";
            } else {
                text = GSON.toJson(eval(answer.get("body"), ctx));
            }
        }
        if (sessionId != null && !sessions.containsKey(sessionId)) {
            sessions.put(sessionId, session);
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sessionId + "; Path=/");
        }
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The session id in a Cookie header, if the server knows it. */
    private static String cookie(String header) {
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** The v3 services' client (ServiceHelper) sends the kept cookies DES-encrypted (its key) in an AmpCookies header. */
    private static String ampCookies(String header) {
        if (header == null || header.isEmpty()) {
            return null;
        }
        try {
            byte[] key = "DES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key, 0, 8));
            return new String(cipher.doFinal(Base64.getDecoder().decode(header)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A 64 px light grey square, the picture for every image the stand-in has none of. */
    private static byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xCCCCCC));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    /**
     * Runs a route's steps in order; false when a "find" matches nothing (the route's "fail" answers, or the find's own
     * "fail"). A find's "else" is the item it takes when nothing matches; "absent": true passes only when nothing does;
     * its "oneOf" is a list's (one of the item's values is one of those given: a comment its writer or the note's owner
     * may delete).
     */
    private static boolean run(JsonObject route, JsonObject ctx) {
        if (route.has("find")) {
            for (JsonElement f : asArray(route.get("find"))) {
                JsonObject find = f.getAsJsonObject();
                JsonObject hit = null;
                // "in" may name several collections: the first match, in their order
                for (JsonElement in : asArray(find.get("in"))) {
                    for (JsonObject item : items(in.getAsString())) {
                        if (hit == null && matches(item, find.getAsJsonObject("where"), ctx, true) && atLeast(item, find.getAsJsonObject("atLeast"), ctx)
                                && within(item, find.getAsJsonObject("oneOf"), ctx)) {
                            hit = item;
                        }
                    }
                }
                if (hit == null && find.has("else")) {
                    hit = eval(find.get("else"), ctx).getAsJsonObject();   // the answer when nothing is kept
                }
                if (find.has("absent") ? hit != null : hit == null) {
                    if (find.has("fail")) {
                        ctx.add("fail", find.get("fail"));   // this step's own answer
                    }
                    return false;
                }
                if (hit != null) {
                    ctx.add(find.has("as") ? find.get("as").getAsString() : "item", hit);
                }
            }
        }
        if (route.has("set")) {
            int n = 0;
            for (JsonElement s : asArray(route.get("set"))) {
                JsonObject set = s.getAsJsonObject();
                for (JsonObject item : items(set.get("in").getAsString())) {
                    if (matches(item, set.getAsJsonObject("where"), ctx, true)) {
                        for (Entry<String, JsonElement> field : set.getAsJsonObject("fields").entrySet()) {
                            JsonElement value = eval(field.getValue(), ctx);
                            if (field.getValue().isJsonNull()) {
                                item.remove(field.getKey());   // a field set to null is cleared
                            } else if (!value.isJsonNull()) {
                                item.add(field.getKey(), value);
                            }
                        }
                        n++;
                    }
                }
            }
            ctx.addProperty("updated", n);
        }
        if (route.has("remove")) {
            JsonObject remove = route.getAsJsonObject("remove");
            List<JsonObject> list = items(remove.get("in").getAsString());
            int before = list.size();
            list.removeIf(item -> matches(item, remove.getAsJsonObject("where"), ctx, true));
            ctx.addProperty("removed", before - list.size());
        }
        if (route.has("add")) {
            for (JsonElement a : asArray(route.get("add"))) {
                JsonObject add = a.getAsJsonObject();
                JsonObject item = eval(add.get("item"), ctx).getAsJsonObject();
                items(add.get("to").getAsString()).add(item);
                ctx.add("added", item);
            }
        }
        if (route.has("list")) {
            for (JsonElement l : asArray(route.get("list"))) {
                list(l.getAsJsonObject(), ctx);
            }
        }
        if (route.has("session")) {
            if (sessionId == null) {
                sessionId = Long.toString(++seq) + Long.toHexString(System.nanoTime());
                session = new JsonObject();
                ctx.add("session", session);
            }
            for (Entry<String, JsonElement> s : route.getAsJsonObject("session").entrySet()) {
                JsonElement value = eval(s.getValue(), ctx);
                if (value.isJsonNull()) {
                    session.remove(s.getKey());
                } else {
                    session.add(s.getKey(), value);
                }
            }
        }
        return true;
    }

    /**
     * Filters, sorts and pages a collection into ctx.items; ctx.total (and ctx.{as}Total) counts the matches before
     * paging. "since" keeps a period's items ("until": those before it), "group" merges the rows of one key ("count": f
     * puts their number in f), "sum" adds a field up into ctx.sum (ctx.{as}Sum; per group) and its mean over the rows into ctx.avg (ctx.{as}Avg), "rankOf" finds a row's place
     * in the sorted matches (ctx.rank, 1-based; if none, the place after them all; the row: ctx.mine). "keyBy": f gives
     * the matches as an object keyed by their field f (with "many": true, each key holds the list of its matches; "many": n, its first n); "pluck": f gives the list of their f values (a list value adds
     * its elements); "each" is a template that each item (${it}) becomes.
     */
    private static void list(JsonObject spec, JsonObject ctx) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : items(spec.get("in").getAsString())) {
            if (matches(item, spec.getAsJsonObject("where"), ctx, false)
                    && contains(item, spec.getAsJsonObject("like"), ctx)
                    && within(item, spec.getAsJsonObject("oneOf"), ctx)
                    && compares(item, spec.getAsJsonObject("after"), ctx, 1)
                    && compares(item, spec.getAsJsonObject("before"), ctx, -1)) {
                hits.add(item);
            }
        }
        String as = spec.has("as") ? spec.get("as").getAsString() : null;
        if (spec.has("since")) {
            hits.removeIf(item -> !since(item, spec.getAsJsonObject("since"), ctx));
        }
        if (spec.has("until")) {
            hits.removeIf(item -> since(item, spec.getAsJsonObject("until"), ctx));
        }
        if (spec.has("group")) {
            String field = spec.has("sum") ? spec.get("sum").getAsString() : null;
            String count = spec.has("count") ? spec.get("count").getAsString() : null;
            Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (JsonObject item : hits) {
                String key = string(item.get(spec.get("group").getAsString()));
                JsonObject row = rows.get(key);
                if (row == null) {
                    rows.put(key, row = item.deepCopy());
                    if (count != null) {
                        row.addProperty(count, 0);
                    }
                } else if (field != null) {
                    double v = row.get(field).getAsDouble() + item.get(field).getAsDouble();
                    row.addProperty(field, v == Math.rint(v) ? (Number) (long) v : v);
                }
                if (count != null) {
                    row.addProperty(count, row.get(count).getAsLong() + 1);
                }
            }
            hits = new ArrayList<>(rows.values());
        }
        if (spec.has("sum")) {
            String field = spec.get("sum").getAsString();
            double sum = 0;
            for (JsonObject item : hits) {
                sum += item.has(field) ? item.get(field).getAsDouble() : 0;
            }
            ctx.addProperty(as == null ? "sum" : as + "Sum", sum == Math.rint(sum) ? (Number) (long) sum : sum);
            ctx.addProperty(as == null ? "avg" : as + "Avg", hits.isEmpty() ? 0 : sum / hits.size());
        }
        if (spec.has("sort")) {
            String sort = spec.get("sort").getAsString();
            boolean desc = sort.startsWith("-");
            String field = desc ? sort.substring(1) : sort;
            Comparator<JsonObject> order = (a, b) -> compare(a.get(field), b.get(field));
            hits.sort(desc ? order.reversed() : order);
        }
        int from = 0;
        int count = hits.size();
        Long page = number(spec, "page", ctx);
        Long rows = number(spec, "rows", ctx);
        Long offset = number(spec, "offset", ctx);
        Long limit = number(spec, "limit", ctx);
        if (page != null && rows != null) {
            from = (int) ((Math.max(page, 1) - 1) * rows);
            count = rows.intValue();
        } else if (offset != null || limit != null) {
            from = offset == null ? 0 : offset.intValue();
            count = limit == null ? count : limit.intValue();
        }
        JsonArray items = new JsonArray();
        for (int i = from; i < hits.size() && i < from + count; i++) {
            ctx.add("it", hits.get(i));
            items.add(spec.has("each") ? eval(spec.get("each"), ctx) : hits.get(i));
        }
        JsonElement out = items;
        if (spec.has("keyBy")) {
            JsonObject byKey = new JsonObject();
            JsonElement many = spec.get("many");
            boolean counted = many != null && many.getAsJsonPrimitive().isNumber();
            boolean listed = counted || many != null && many.getAsBoolean();
            int most = counted ? many.getAsInt() : Integer.MAX_VALUE;
            for (JsonElement item : items) {
                String key = string(item.getAsJsonObject().get(spec.get("keyBy").getAsString()));
                if (!listed) {
                    byKey.add(key, item);
                } else {
                    if (!byKey.has(key)) {
                        byKey.add(key, new JsonArray());
                    }
                    if (byKey.getAsJsonArray(key).size() < most) {
                        byKey.getAsJsonArray(key).add(item);
                    }
                }
            }
            out = byKey;
        } else if (spec.has("pluck")) {
            JsonArray values = new JsonArray();
            for (JsonElement item : items) {
                JsonElement value = item.getAsJsonObject().get(spec.get("pluck").getAsString());
                if (value != null && !value.isJsonNull()) {
                    values.addAll(asArray(value));
                }
            }
            out = values;
        }
        ctx.add(spec.has("as") ? spec.get("as").getAsString() : "items", out);
        ctx.addProperty("total", hits.size());
        if (as != null) {
            ctx.addProperty(as + "Total", hits.size());
        }
        if (spec.has("rankOf")) {
            ctx.addProperty("rank", hits.size() + 1);
            for (int i = 0; i < hits.size(); i++) {
                if (matches(hits.get(i), spec.getAsJsonObject("rankOf"), ctx, true)) {
                    ctx.addProperty("rank", i + 1);
                    ctx.add("mine", hits.get(i));
                    break;
                }
            }
        }
    }

    /** Keeps an item whose time field lies in the period named: today, thisWeek (from Monday), thisMonth; else all. */
    private static boolean since(JsonObject item, JsonObject spec, JsonObject ctx) {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 0);
        start.set(java.util.Calendar.MINUTE, 0);
        start.set(java.util.Calendar.SECOND, 0);
        start.set(java.util.Calendar.MILLISECOND, 0);
        String period = string(eval(spec.get("period"), ctx));
        if (period.equals("thisWeek")) {
            start.add(java.util.Calendar.DAY_OF_MONTH, -((start.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (period.equals("thisMonth")) {
            start.set(java.util.Calendar.DAY_OF_MONTH, 1);
        } else if (!period.equals("today")) {
            return true;
        }
        Long have = toNumber(string(item.get(spec.get("field").getAsString())));
        return have != null && have >= start.getTimeInMillis();
    }

    /**
     * Equality on each field ({"not": v}: any other value); in a list, a condition whose value is absent (a field the
     * request leaves out) is left out, but one on the user (the session's, a request's user id) then matches nothing,
     * and so does one whose value is given empty (an organisation's school code).
     */
    private static boolean matches(JsonObject item, JsonObject where, JsonObject ctx, boolean strict) {
        if (where == null) {
            return true;
        }
        for (Entry<String, JsonElement> cond : where.entrySet()) {
            if (cond.getValue().isJsonObject() && cond.getValue().getAsJsonObject().has("anyOf")) {
                // {"anyOf": "${param.ids}", "sep": "-"}: any one of the joined values (or of a list's)
                JsonObject any = cond.getValue().getAsJsonObject();
                List<String> wants = new ArrayList<>();
                for (JsonElement joined : asArray(eval(any.get("anyOf"), ctx))) {
                    wants.addAll(Arrays.asList(string(joined).split(Pattern.quote(any.get("sep").getAsString()))));
                }
                if (!item.has(cond.getKey()) || !wants.contains(string(item.get(cond.getKey())))) {
                    return false;
                }
                continue;
            }
            if (cond.getValue().isJsonObject() && cond.getValue().getAsJsonObject().has("not")) {
                if (string(item.get(cond.getKey())).equals(string(eval(cond.getValue().getAsJsonObject().get("not"), ctx)))) {
                    return false;
                }
                continue;
            }
            JsonElement value = eval(cond.getValue(), ctx);
            String want = string(value);
            if (value.isJsonNull() && !strict && !USER.matcher(string(cond.getValue())).find()) {
                continue;
            }
            JsonElement have = item.get(cond.getKey());
            if (want.isEmpty() || have == null || have.isJsonNull() || !string(have).equals(want)) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(JsonObject item, JsonObject like, JsonObject ctx) {
        if (like == null) {
            return true;
        }
        for (Entry<String, JsonElement> cond : like.entrySet()) {
            String want = string(eval(cond.getValue(), ctx));
            JsonElement have = item.get(cond.getKey());
            if (!want.isEmpty() && (have == null || !string(have).contains(want))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps items whose field (or one of its elements, or of its "a,b" text) is one of the given values: an array or
     * "a,b" text; none given keeps all, but a condition on the user then matches nothing.
     */
    private static boolean within(JsonObject item, JsonObject oneOf, JsonObject ctx) {
        if (oneOf == null) {
            return true;
        }
        for (Entry<String, JsonElement> cond : oneOf.entrySet()) {
            JsonElement want = eval(cond.getValue(), ctx);
            List<String> wanted = new ArrayList<>();
            for (JsonElement w : want.isJsonArray() ? want.getAsJsonArray() : asArray(new JsonPrimitive(string(want)))) {
                wanted.addAll(Arrays.asList(string(w).split(",")));
            }
            wanted.remove("");
            JsonElement have = item.get(cond.getKey());
            boolean hit = wanted.isEmpty() && !USER.matcher(string(cond.getValue())).find();
            for (JsonElement h : have == null || have.isJsonNull() ? new JsonArray() : asArray(have)) {
                hit |= !java.util.Collections.disjoint(wanted, Arrays.asList(string(h).split(",")));
            }
            if (!hit) {
                return false;
            }
        }
        return true;
    }

    /** Keeps items whose field lies after (sign 1) or before (sign -1) the given time or number (0: no bound, a first page). */
    private static boolean compares(JsonObject item, JsonObject spec, JsonObject ctx, int sign) {
        if (spec == null) {
            return true;
        }
        for (Entry<String, JsonElement> cond : spec.entrySet()) {
            Long bound = toNumber(string(eval(cond.getValue(), ctx)));
            Long have = toNumber(string(item.get(cond.getKey())));
            if (bound != null && bound != 0 && (have == null || Long.signum(Long.compare(have, bound)) != sign)) {
                return false;
            }
        }
        return true;
    }

    /** A find's "atLeast": each field of the item is a number no smaller than the given one (kept coins that cover a cost). */
    private static boolean atLeast(JsonObject item, JsonObject spec, JsonObject ctx) {
        if (spec == null) {
            return true;
        }
        for (Entry<String, JsonElement> cond : spec.entrySet()) {
            Long want = toNumber(string(eval(cond.getValue(), ctx)));
            Long have = toNumber(string(item.get(cond.getKey())));
            if (want == null || have == null || have < want) {
                return false;
            }
        }
        return true;
    }

    private static int compare(JsonElement a, JsonElement b) {
        Long x = a == null ? null : toNumber(string(a));
        Long y = b == null ? null : toNumber(string(b));
        if (x != null && y != null) {
            return Long.compare(x, y);
        }
        return (a == null ? "" : string(a)).compareTo(b == null ? "" : string(b));
    }

    private static Long number(JsonObject spec, String key, JsonObject ctx) {
        return spec.has(key) ? toNumber(string(eval(spec.get(key), ctx))) : null;
    }

    /** A number, or a date as "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd HH:mm" / "yyyy-MM-dd" in milliseconds; null if neither. */
    private static Long toNumber(String s) {
        if (s.matches("-?\\d+")) {
            return Long.parseLong(s);
        }
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(s).getTime();
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * Fills a template: a string that is only "${a.b}" becomes that value (any JSON type), "${a.b}"
     * inside a longer string is replaced by its text, "${a.b|x}" falls back to x when a.b is absent,
     * "${a.b*c.d}" is the product of the two numbers, "${a.b-c.d}" their difference, "${a+b}" their sum (either may be a whole number),
     * "${a*b/c}" a whole quotient (0 when c is 0), "${md5:a.b+c.d}" the MD5 of their joined texts. In an object,
     * "...": "${x}" puts x's fields first; a key after it given null leaves that field out.
     */
    private static JsonElement eval(JsonElement template, JsonObject ctx) {
        if (template == null || template.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            boolean spread = template.getAsJsonObject().has("...");
            for (Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                JsonElement value = eval(e.getValue(), ctx);
                if (e.getKey().equals("...")) {
                    if (value.isJsonObject()) {
                        value.getAsJsonObject().entrySet().forEach(f -> out.add(f.getKey(), f.getValue()));
                    }
                } else if (spread && e.getValue().isJsonNull()) {
                    out.remove(e.getKey());
                } else {
                    out.add(e.getKey(), value);
                }
            }
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                out.add(eval(e, ctx));
            }
            return out;
        }
        if (!template.getAsJsonPrimitive().isString()) {
            return template;
        }
        Matcher m = VAR.matcher(template.getAsString());
        if (m.matches()) {
            return lookup(m.group(1), ctx);
        }
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(string(lookup(m.group(1), ctx))));
        }
        m.appendTail(out);
        return new JsonPrimitive(out.toString());
    }

    private static JsonElement lookup(String expr, JsonObject ctx) {
        int bar = expr.indexOf('|');
        String path = bar < 0 ? expr : expr.substring(0, bar);
        if (path.matches("-?\\d+")) {
            return new JsonPrimitive(Long.parseLong(path));
        }
        if (path.startsWith("md5:")) {
            // "${md5:a.b+c.d}": the hex MD5 of the values' texts joined (a request's sign)
            StringBuilder text = new StringBuilder();
            for (String term : path.substring(4).split("\\+")) {
                text.append(string(lookup(term, ctx)));
            }
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
                return new JsonPrimitive(String.format("%032x", new BigInteger(1, digest)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        if (path.contains("+")) {
            // "${a.b+c.d}": the numbers' sum (a résumé's filled sections)
            BigDecimal sum = BigDecimal.ZERO;
            for (String term : path.split("\\+")) {
                sum = sum.add(new BigDecimal(string(lookup(term, ctx))));
            }
            return new JsonPrimitive(sum.stripTrailingZeros().toPlainString());
        }
        if (path.contains("-")) {
            // "${a.b-c.d}": the first number less the second (coins left after a purchase)
            String[] terms = path.split("-", 2);
            return new JsonPrimitive(new BigDecimal(string(lookup(terms[0], ctx))).subtract(new BigDecimal(string(lookup(terms[1], ctx))))
                    .stripTrailingZeros().toPlainString());
        }
        if (path.contains("/")) {
            String[] terms = path.split("/", 2);
            BigDecimal divisor = new BigDecimal(string(lookup(terms[1], ctx)));
            return new JsonPrimitive(divisor.signum() == 0 ? BigDecimal.ZERO
                    : new BigDecimal(string(lookup(terms[0], ctx))).divide(divisor, 0, java.math.RoundingMode.HALF_UP));
        }
        if (path.contains("*")) {
            BigDecimal product = BigDecimal.ONE;
            for (String factor : path.split("\\*")) {
                product = product.multiply(new BigDecimal(string(lookup(factor, ctx))));
            }
            return new JsonPrimitive(product.stripTrailingZeros().toPlainString());
        }
        // "${xs[it.id].f}": the item of a keyed list xs (its "keyBy") whose key is it.id's value
        Matcher keyed = KEYED.matcher(path);
        StringBuffer byKey = new StringBuffer();
        while (keyed.find()) {
            keyed.appendReplacement(byKey, Matcher.quoteReplacement("." + string(lookup(keyed.group(1), ctx))));
        }
        path = keyed.appendTail(byKey).toString();
        JsonElement at = ctx;
        for (String key : path.split("\\.")) {
            if (at != null && at.isJsonArray()) {
                // a field of a list's items: their values joined by commas ("南京,杭州")
                List<String> values = new ArrayList<>();
                for (JsonElement e : at.getAsJsonArray()) {
                    values.add(e.isJsonObject() ? string(e.getAsJsonObject().get(key)) : "");
                }
                at = new JsonPrimitive(String.join(",", values));
                continue;
            }
            at = at != null && at.isJsonObject() ? at.getAsJsonObject().get(key) : null;
        }
        if (at == null || at.isJsonNull()) {
            return bar < 0 ? JsonNull.INSTANCE : new JsonPrimitive(expr.substring(bar + 1));
        }
        return at.deepCopy();
    }

    private static JsonObject context(JsonObject param) {
        JsonObject ctx = new JsonObject();
        ctx.add("param", param);
        ctx.add("session", session);
        ctx.addProperty("id", ++seq);
        long now = System.currentTimeMillis();
        ctx.addProperty("now", now);
        ctx.addProperty("nowText", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        ctx.addProperty("secondsToHour", 3600 - now / 1000 % 3600);   // left until the next full hour
        ctx.addProperty("base", BASE);
        return ctx;
    }

    /** Query string, form body and the top-level fields of a JSON body, all under ctx.param. */
    private static JsonObject params(HttpExchange exchange, byte[] body) {
        JsonObject param = new JsonObject();
        parseForm(exchange.getRequestURI().getRawQuery(), param);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") && !text.isEmpty()) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                for (Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    param.add(e.getKey(), e.getValue());
                }
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, param);
        }
        return param;
    }

    /** The request's headers by lower-case name (first value each), under ctx.header. */
    private static JsonObject headers(HttpExchange exchange) {
        JsonObject header = new JsonObject();
        for (Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            header.addProperty(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        return header;
    }

    private static void parseForm(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.addProperty(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static Pattern pathPattern(String template) {
        StringBuilder regex = new StringBuilder();
        for (String part : template.split("\\{[^/}]+}", -1)) {
            regex.append(regex.length() == 0 ? "" : "([^/]+)").append(Pattern.quote(part));
        }
        return Pattern.compile(regex.toString());
    }

    private static List<String> pathNames(String template) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^/}]+)}").matcher(template);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    private static String error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        o.addProperty("returnCode", status);
        o.addProperty("msg", message);
        return GSON.toJson(o);
    }

    private static JsonArray asArray(JsonElement e) {
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String string(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : GSON.toJson(e);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
