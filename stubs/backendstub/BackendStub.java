// Stand-in for the app's REST backend, which can't be had: a small local server (JDK HttpServer,
// Gson) that answers the app's legacy monolith API (/api/v0, /api/v1), its Retrofit clients, the
// microservice gateways (/v2, /v3), the per-service hosts (qr-code, fitzone), the sign-in service
// (iam token endpoint, v2 login/refresh) and the public-IP lookup used at sign-up. It keeps what the
// app sends in memory (BackendData) and answers from it; seed.json gives a club with a schedule and
// activity definitions. Listens on localhost only.
//
// Start: java -cp <classes>:<gson.jar> backendstub.BackendStub [port] [seed.json]
// (port also from -Dbackend.port, default 8089; 0 picks a free port). The app reaches it through
// -Dbackend.url=http://127.0.0.1:<port> (see velrato.android.networking.api.BackendHost).
// A production host the app asks for arrives as /svc/<host>/<path>; plain /<path> works as well.
package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendStub {

    /** A request as the routes see it: method, host asked for, path without leading slash, query, body. */
    static class Req {
        String method;
        String host;
        String path;
        String[] segs;
        final Map<String, String> query = new HashMap<>();
        String authorization;
        String remote;
        JsonElement body;

        String q(String key) {
            return query.get(key);
        }

        JsonObject bodyObject() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: status, body text and its content type. */
    static class Resp {
        final int status;
        final String body;
        final String type;

        Resp(int status, String body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";

    final BackendData data = new BackendData();
    private HttpServer server;
    private java.util.concurrent.ExecutorService pool;
    /** The Fitzone heart-rate websocket stand-in (see FitzoneSocketServer). */
    public FitzoneSocketServer fitzone;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        String seed = args.length > 1 ? args[1] : System.getProperty("backend.seed");
        BackendStub stub = start(port, seed);
        System.out.println("Backend stand-in listening on " + stub.baseUrl() + " and " + stub.socketUrl());
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. seedPath null means stubs/backendstub/seed.json. */
    public static BackendStub start(int port, String seedPath) throws IOException {
        BackendStub stub = new BackendStub();
        stub.data.loadSeed(seedPath);
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::exchange);
        stub.pool = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.pool);
        stub.server.start();
        // The websocket server listens on the next port (a free one when port is 0); the app finds it through backend.ws.url.
        stub.fitzone = FitzoneSocketServer.start(port == 0 ? 0 : port + 1, stub.data);
        System.setProperty("backend.ws.url", stub.socketUrl());
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String socketUrl() {
        return fitzone.url();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try {
            fitzone.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Registers a member of the sign-up clubs (as a sign-up would); returns the user id. For tests. */
    public long addUser(String email, String password) {
        synchronized (data) {
            return data.createUser(email, password, null, data.signupClubIds).get("id").getAsLong();
        }
    }

    /** How many installs (devices) a user may sign in from before the 450 answer. For tests. */
    public void setDeviceLimit(int limit) {
        synchronized (data) {
            data.deviceLimit = limit;
        }
    }

    /** The records a user has sent to a collection path (for example "activity"), as JSON. For tests. */
    public String records(String email, String collection) {
        synchronized (data) {
            JsonArray out = new JsonArray();
            JsonObject user = data.userByEmail(email);
            if (user != null) {
                data.records(user.get("id").getAsLong(), collection).values().forEach(it -> out.add(it.json));
            }
            return GSON.toJson(out);
        }
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = parse(ex);
            synchronized (data) {
                resp = route(r);
            }
        } catch (RuntimeException e) {
            resp = env(500, "Server error: " + e, null);
        }
        byte[] bytes = resp.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        String path = ex.getRequestURI().getRawPath();
        r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        if (path.startsWith("/svc/")) {
            int slash = path.indexOf('/', 5);
            r.host = slash < 0 ? path.substring(5) : path.substring(5, slash);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        r.path = trimSlashes(URLDecoder.decode(path, StandardCharsets.UTF_8));
        r.segs = r.path.isEmpty() ? new String[0] : r.path.split("/");
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.contains("x-www-form-urlencoded") && !text.trim().startsWith("{")) {
            Map<String, String> form = new HashMap<>();
            decodeForm(text, form);
            JsonObject o = new JsonObject();
            form.forEach(o::addProperty);
            r.body = o;
        } else if (!text.isBlank()) {
            try {
                r.body = JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                r.body = null;
            }
        }
        return r;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String trimSlashes(String s) {
        int a = 0;
        int b = s.length();
        while (a < b && s.charAt(a) == '/') {
            a++;
        }
        while (b > a && s.charAt(b - 1) == '/') {
            b--;
        }
        return s.substring(a, b);
    }

    /** The monolith's answer envelope: statuscode, statusmessage, timestamp, result_count and result. */
    static Resp env(int status, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", status);
        o.addProperty("statusmessage", message);
        o.addProperty("timestamp", BackendData.now());
        o.addProperty("result_count", result == null ? 0 : result.isJsonArray() ? result.getAsJsonArray().size() : 1);
        if (result != null) {
            o.add("result", result);
        }
        return new Resp(status, GSON.toJson(o), JSON);
    }

    static Resp ok(JsonElement result) {
        return env(200, "OK", result);
    }

    static Resp json(int status, JsonElement body) {
        return new Resp(status, GSON.toJson(body), JSON);
    }

    static boolean isId(String s) {
        // Numbers, guids and event ids ("c101-1-20261215"): any segment of 8+ letters, digits and dashes with a digit.
        return s.matches("-?\\d+") || s.matches("(?=.*\\d)[A-Za-z0-9-]{8,}");
    }

    static long num(String s, long fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A sync_from value in seconds; values in milliseconds are scaled down. */
    static long syncFrom(Req r) {
        for (String key : new String[]{"sync_from", "syncFrom", "last_sync_time", "lastSyncTime", "since", "updated_since"}) {
            long v = num(r.q(key), -1);
            if (v >= 0) {
                return v > 100_000_000_000L ? v / 1000 : v;
            }
        }
        return 0;
    }

    // ---- routing ----

    Resp route(Req r) {
        String p = r.path;
        if (r.host.contains("ipify") || p.equals("ipify")) {
            if ("json".equals(r.q("format"))) {
                JsonObject o = new JsonObject();
                o.addProperty("ip", r.remote);
                return json(200, o);
            }
            // Answers the address the connection came from, which on this loopback-only server is
            // 127.0.0.1. ipify answers the caller's public address. The format=json shape {ip}
            // matches ipify's.
            return new Resp(200, r.remote, "text/plain; charset=utf-8");
        }
        if (p.endsWith("protocol/openid-connect/token")) {
            return keycloakToken(r);
        }
        if (p.endsWith("protocol/openid-connect/logout")) {
            String refresh = BackendData.str(r.bodyObject(), "refresh_token");
            data.refreshTokens.remove(refresh);
            return new Resp(204, "", JSON);
        }
        if (p.startsWith("api/")) {
            String rest = p.substring(4);
            if (rest.startsWith("v0/") || rest.startsWith("v1/")) {
                rest = rest.substring(3);
            }
            Resp resp = legacy(r, rest);
            // v1 answers carry the server time in milliseconds, v0 answers in seconds.
            if (p.startsWith("api/v1/") && resp.type.equals(JSON)) {
                JsonElement body = JsonParser.parseString(resp.body);
                if (body.isJsonObject() && body.getAsJsonObject().has("timestamp")) {
                    body.getAsJsonObject().addProperty("timestamp", System.currentTimeMillis());
                    return json(resp.status, body);
                }
            }
            return resp;
        }
        if (r.host.contains("fod247") || r.host.contains("brightcove")) {
            return videoOnDemand(r, p);
        }
        if (p.matches("v[23](/.*)?")) {
            return micro(r, p.length() > 3 ? p.substring(3) : "");
        }
        if (p.isEmpty() || p.equals("status")) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "ok");
            return ok(o);
        }
        return micro(r, p);
    }

    /** The user the request signs in as: Basic email:password or a Bearer token; null when refused. */
    JsonObject authenticate(Req r) {
        String a = r.authorization;
        if (a == null) {
            return null;
        }
        JsonObject user = null;
        if (a.startsWith("Basic ")) {
            String decoded;
            try {
                decoded = new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
            int colon = decoded.indexOf(':');
            if (colon < 0) {
                return null;
            }
            JsonObject candidate = data.userByEmail(decoded.substring(0, colon));
            if (candidate != null && decoded.substring(colon + 1).equals(data.passwords.get(candidate.get("id").getAsLong()))) {
                user = candidate;
            }
        } else if (a.startsWith("Bearer ")) {
            Long id = data.accessTokens.get(a.substring(7).trim());
            user = id == null ? null : data.users.get(id);
        }
        if (user == null) {
            return null;
        }
        // A coach may act as a member of a club they coach (act_as_user).
        long actAs = num(r.q("act_as_user"), 0);
        JsonObject other = data.users.get(actAs);
        if (actAs > 0 && other != null && actAs != user.get("id").getAsLong()) {
            for (Long clubId : BackendData.ids(user, "coach_club_ids")) {
                if (BackendData.ids(other, "club_ids").contains(clubId)) {
                    return other;
                }
            }
        }
        return user;
    }

    // ---- sign-in service ----

    private JsonObject tokens(long userId) {
        String access = data.newToken();
        String refresh = data.newToken();
        data.accessTokens.put(access, userId);
        data.refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        // Both lifetimes are fixed, and nothing here ever expires a token: an access token stays
        // valid until the server stops. Keycloak refuses a token once its lifetime has passed.
        o.addProperty("expires_in", 3600);
        o.addProperty("refresh_expires_in", 86400);
        o.addProperty("token_type", "Bearer");
        o.addProperty("scope", "profile");
        return o;
    }

    /**
     * client_id and client_secret are never read, so a request naming any client or none is
     * served. Keycloak refuses a token request from a client it does not know.
     */
    private Resp keycloakToken(Req r) {
        JsonObject f = r.bodyObject();
        String grant = BackendData.str(f, "grant_type");
        Long userId = null;
        if (grant.equals("password")) {
            JsonObject user = data.userByEmail(BackendData.str(f, "username"));
            if (user != null && BackendData.str(f, "password").equals(data.passwords.get(user.get("id").getAsLong()))) {
                userId = user.get("id").getAsLong();
            }
        } else if (grant.equals("refresh_token")) {
            userId = data.refreshTokens.remove(BackendData.str(f, "refresh_token"));
        } else {
            JsonObject e = new JsonObject();
            e.addProperty("error", "unsupported_grant_type");
            return json(400, e);
        }
        if (userId == null) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "invalid_grant");
            e.addProperty("error_description", "Invalid user credentials");
            return json(401, e);
        }
        return json(200, tokens(userId));
    }

    /** v2 login ({username, password}) and refresh: answers {accessToken, refreshToken}. */
    private Resp v2Auth(Req r, boolean refresh) {
        JsonObject b = r.bodyObject();
        Long userId = null;
        if (refresh) {
            String token = BackendData.str(b, "refreshToken");
            if (token.isEmpty() && r.authorization != null && r.authorization.startsWith("Bearer ")) {
                token = r.authorization.substring(7).trim();
            }
            userId = data.refreshTokens.remove(token);
        } else {
            JsonObject user = data.userByEmail(BackendData.str(b, "username"));
            if (user != null && BackendData.str(b, "password").equals(data.passwords.get(user.get("id").getAsLong()))) {
                userId = user.get("id").getAsLong();
            }
        }
        if (userId == null) {
            JsonObject e = new JsonObject();
            e.addProperty("message", "Invalid credentials");
            return json(401, e);
        }
        JsonObject t = tokens(userId);
        JsonObject o = new JsonObject();
        o.add("accessToken", t.get("access_token"));
        o.add("refreshToken", t.get("refresh_token"));
        return json(200, o);
    }

    // ---- monolith API ----

    Resp legacy(Req r, String p) {
        String[] s = p.isEmpty() ? new String[0] : p.split("/");
        if (p.equals("user") && (r.method.equals("PUT") || r.method.equals("POST"))) {
            return signUp(r);
        }
        if (s.length == 4 && s[0].equals("club") && s[2].equals("member") && s[3].equals("activate_user") && !r.method.equals("GET")) {
            return activateUser(r, num(s[1], 0));
        }
        JsonObject u = authenticate(r);
        if (u == null) {
            return env(401, "Invalid credentials", null);
        }
        long uid = u.get("id").getAsLong();
        String m = r.method;
        if (p.equals("user/current")) {
            return m.equals("GET") ? currentUser(r, u) : updateCurrentUser(r, u);
        }
        if (p.equals("user/current/email") && !m.equals("GET")) {
            String email = BackendData.str(r.bodyObject(), "email");
            JsonObject owner = data.userByEmail(email);
            if (!email.contains("@")) {
                return env(400, "Invalid email address", null);
            }
            if (owner != null && owner != u) {
                return env(406, "Email address already in use", null);
            }
            u.addProperty("email", email);
            u.addProperty("timestamp_edit", BackendData.now());
            return ok(data.self(u));
        }
        if (p.equals("user/current/clubs") && !m.equals("GET")) {
            long clubId = r.bodyObject().has("club_id") ? r.bodyObject().get("club_id").getAsLong() : 0;
            if (!data.clubs.containsKey(clubId)) {
                return env(404, "Club not found", null);
            }
            data.joinClub(u, clubId);
            return ok(data.self(u));
        }
        if (m.equals("GET") && (p.equals("user/current/privacy") || p.equals("user/settings"))) {
            return settingsDocument(p, data.documents(uid).getOrDefault(p, new JsonObject()));
        }
        if (p.equals("user/search")) {
            return userSearch(r, uid);
        }
        if (s.length >= 2 && s[0].equals("user") && isId(s[1])) {
            return userProfile(r, u, s);
        }
        if (s.length >= 1 && s[0].equals("update")) {
            return socialUpdate(r, u, s);
        }
        if (s.length >= 1 && (s[0].equals("message") || s[0].equals("comment"))) {
            return message(r, u, s);
        }
        if (s.length >= 2 && s[0].equals("group")) {
            return group(r, u, s);
        }
        if (p.equals("portal/create") && m.equals("POST")) {
            return createPortal(r, u);
        }
        if (s.length == 4 && s[0].equals("club") && isId(s[1]) && p.endsWith("/coach/profiles") && m.equals("GET")) {
            // The coach finder: the profiles the club's coaches keep in it.
            JsonArray out = new JsonArray();
            for (JsonObject coach : data.users.values()) {
                BackendData.Item it = data.records(coach.get("id").getAsLong(), "coach/profile").get(s[1]);
                if (it != null && BackendData.ids(coach, "coach_club_ids").contains(num(s[1], 0))) {
                    out.add(it.json);
                }
            }
            return ok(out);
        }
        if (s.length >= 1 && s[0].equals("club")) {
            Resp club = club(r, u, s);
            if (club != null) {
                return club;
            }
        }
        if (p.equals("content_banners")) {
            JsonArray result = new JsonArray();
            for (JsonObject b : data.banners) {
                if (data.clubIdsOf(u).contains(b.get("club_id").getAsLong())) {
                    result.add(b);
                }
            }
            return ok(result);
        }
        if (p.equals("club_services")) {
            // The services the clubs offer (each club's "services"), once each.
            Map<String, JsonObject> services = new LinkedHashMap<>();
            for (JsonObject c : data.clubs.values()) {
                for (JsonElement e : clubServices(c)) {
                    services.putIfAbsent(BackendData.str(e.getAsJsonObject(), "service_id"), e.getAsJsonObject());
                }
            }
            return ok(page(r, new ArrayList<>(services.values())));
        }
        if (p.startsWith("activity/definition") && m.equals("GET")) {
            return activityDefinitions(r, u, p);
        }
        if (p.startsWith("challenge")) {
            return challenge(r, u, s);
        }
        if (p.equals("plan/definition") && m.equals("GET") && "mine".equals(r.q("club_id"))) {
            return clubPlans(r, u);
        }
        if (s.length == 3 && s[0].equals("coach") && isId(s[1]) && s[2].equals("profile")) {
            return coachProfile(r, u, num(s[1], 0));
        }
        return records(r, u, p, s);
    }

    /** The workouts of the user's clubs (seed collection "club_plans", plan definitions with their club_id) changed since sync_from. */
    private Resp clubPlans(Req r, JsonObject u) {
        long since = syncFrom(r);
        List<Long> mine = data.clubIdsOf(u);
        List<JsonObject> list = new ArrayList<>();
        for (BackendData.Item it : data.shared.getOrDefault("club_plans", Map.of()).values()) {
            if (it.stored >= since && mine.contains(it.json.get("club_id").getAsLong())) {
                list.add(it.json);
            }
        }
        return ok(page(r, list));
    }

    private Resp signUp(Req r) {
        JsonObject b = r.bodyObject();
        String email = BackendData.str(b, "email").trim();
        String password = BackendData.str(b, "password");
        if (!email.contains("@") || password.isEmpty()) {
            return env(400, "Email and password are required", null);
        }
        if (data.userByEmail(email) != null) {
            return env(406, "Email address already in use", null);
        }
        JsonObject fields = new JsonObject();
        if (!BackendData.str(b, "lang").isEmpty()) {
            fields.addProperty("language", BackendData.str(b, "lang"));
            fields.addProperty("content_language", BackendData.str(b, "lang"));
        }
        if (!BackendData.str(b, "timezone").isEmpty()) {
            fields.addProperty("timezone", BackendData.str(b, "timezone"));
        }
        JsonObject user = data.createUser(email, password, fields, data.signupClubIds);
        return ok(data.self(user));
    }

    /**
     * POST portal/create?type=freemium_coaching (a coach's sign-up): creates the coach's own club from
     * {club_name, club_phone, survey_*} with the user as its coach and member (as the seed's coach is of
     * the clubs it coaches; the app keeps only the coach clubs among the user's clubs); answers the club.
     */
    private Resp createPortal(Req r, JsonObject u) {
        JsonObject b = r.bodyObject();
        if (BackendData.str(b, "club_name").trim().isEmpty()) {
            return env(400, "A club name is required", null);
        }
        JsonObject club = data.clubs.values().iterator().next().deepCopy();
        long id = data.newId();
        club.addProperty("id", id);
        club.addProperty("name", BackendData.str(b, "club_name"));
        club.addProperty("phone", BackendData.str(b, "club_phone"));
        club.addProperty("url_id", "club-" + id);
        club.addProperty("is_freemium_coaching", "freemium_coaching".equals(r.q("type")));
        club.add("survey", b);
        club.addProperty("timestamp_edit", BackendData.now());
        data.clubs.put(id, club);
        data.joinClub(u, id);
        u.getAsJsonArray("coach_club_ids").add(id);
        u.addProperty("timestamp_edit", BackendData.now());
        return ok(club);
    }

    /**
     * POST club/{id}/member/activate_user (custom registration): {"data": AES-256-CBC of the fields,
     * key SHA-256 of the club's text key, IV first, Base64}. Creates the account as a member of the
     * club, or with connect_to_existing and the account's password connects it; refusals are 406
     * with {"errors":[{"type": ...}]}.
     */
    private Resp activateUser(Req r, long clubId) {
        JsonObject f;
        try {
            byte[] raw = Base64.getDecoder().decode(BackendData.str(r.bodyObject(), "data"));
            byte[] key = java.security.MessageDigest.getInstance("SHA-256")
                .digest(String.valueOf((65 + clubId) * 754 * clubId + 9476221).getBytes(StandardCharsets.UTF_8));
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Arrays.copyOf(raw, 16)));
            f = JsonParser.parseString(new String(c.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return activateRefused("unexpected");
        }
        String email = BackendData.str(f, "email").trim();
        String password = BackendData.str(f, "password");
        if (!email.contains("@")) {
            return activateRefused("email_invalid");
        }
        if (password.length() < 6) {
            return activateRefused("password_too_short");
        }
        JsonObject user = data.userByEmail(email);
        if (user == null) {
            JsonObject fields = new JsonObject();
            fields.addProperty("timezone", BackendData.str(f, "timezone"));
            user = data.createUser(email, password, fields, List.of(clubId));
        } else if (f.has("connect_to_existing") && f.get("connect_to_existing").getAsBoolean()
            && password.equals(data.passwords.get(user.get("id").getAsLong()))) {
            data.joinClub(user, clubId);
        } else {
            return activateRefused("email_in_use");
        }
        return ok(data.self(user));
    }

    private static Resp activateRefused(String type) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", 406);
        o.addProperty("statusmessage", type);
        o.add("errors", errors);
        return json(406, o);
    }

    /**
     * GET user/current: the sign-in check. A branded app (branded_app_club_id) makes the user a member
     * of its club. With install_guid the install is registered; when the user's installs already fill
     * the device limit the answer is 450 with the installs that could be swapped out
     * (deactivate_install_guid frees one).
     */
    private Resp currentUser(Req r, JsonObject u) {
        long uid = u.get("id").getAsLong();
        long branded = num(r.q("branded_app_club_id"), 0);
        if (branded > 0 && data.clubs.containsKey(branded) && BackendData.ids(u, "club_ids").isEmpty()) {
            data.joinClub(u, branded);
        }
        String guid = r.q("install_guid");
        if (guid != null && !guid.isEmpty()) {
            LinkedHashMap<String, String> devices = data.installs.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            String deactivate = r.q("deactivate_install_guid");
            if (deactivate != null) {
                devices.remove(deactivate);
            }
            if (!devices.containsKey(guid)) {
                if (devices.size() >= data.deviceLimit) {
                    JsonArray swap = new JsonArray();
                    devices.forEach((g, name) -> {
                        JsonObject d = new JsonObject();
                        d.addProperty("install_guid", g);
                        d.addProperty("device_name", name);
                        swap.add(d);
                    });
                    JsonObject result = new JsonObject();
                    result.add("installs_available_for_swap", swap);
                    return env(450, "Device limit reached", result);
                }
                devices.put(guid, r.q("device_name") == null ? "" : r.q("device_name"));
            }
        }
        return ok(data.self(u));
    }

    private Resp updateCurrentUser(Req r, JsonObject u) {
        JsonObject b = r.bodyObject();
        for (String key : new String[]{"length_unit", "weight_unit", "gender", "birthday", "user_avatar", "firstname",
                "lastname", "username", "language", "content_language", "selected_bodymetrics", "weight", "length",
                "city", "country", "timezone", "cover_photo"}) {
            if (b.has(key)) {
                u.add(key, b.get(key));
            }
        }
        if (b.has("email")) {
            JsonObject owner = data.userByEmail(BackendData.str(b, "email"));
            if (owner != null && owner != u) {
                return env(406, "Email address already in use", null);
            }
            u.add("email", b.get("email"));
        }
        u.addProperty("timestamp_edit", BackendData.now());
        return ok(data.self(u));
    }

    /**
     * GET user/current/privacy and v1 user/settings in the shapes the app reads: the privacy settings
     * beside the envelope's fields (the app sends them under the same key), the settings with a paging
     * status and their switches as booleans (the app sends them as 1 and 0).
     */
    private Resp settingsDocument(String p, JsonObject doc) {
        JsonObject o = JsonParser.parseString(ok(doc).body).getAsJsonObject();
        if (p.equals("user/current/privacy")) {
            o.add("user_privacy_settings", doc.has("user_privacy_settings") ? doc.get("user_privacy_settings") : new JsonObject());
            return json(200, o);
        }
        JsonObject settings = new JsonObject();
        doc.entrySet().forEach(e -> settings.add(e.getKey(), e.getKey().equals("avatar_type") || !e.getValue().isJsonPrimitive()
                || !e.getValue().getAsJsonPrimitive().isNumber() ? e.getValue() : new JsonPrimitive(e.getValue().getAsInt() != 0)));
        o.add("result", settings);
        o.add("status", new JsonObject());
        return json(200, o);
    }

    private static JsonArray page(Req r, List<JsonObject> all) {
        long max = num(r.q("max_results"), 0);
        long page = Math.max(1, num(r.q("page"), 1));
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            if (max <= 0 || (i >= (page - 1) * max && i < page * max)) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    private Resp userSearch(Req r, long uid) {
        String q = String.valueOf(r.q("query")).toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject other : data.users.values()) {
            String text = (data.displayName(other) + " " + BackendData.str(other, "username")).toLowerCase();
            if (other.get("id").getAsLong() != uid && text.contains(q)) {
                found.add(data.profile(other, uid));
            }
        }
        return ok(page(r, found));
    }

    private List<JsonObject> profiles(Iterable<Long> ids, long viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (Long id : ids) {
            if (data.users.containsKey(id)) {
                list.add(data.profile(data.users.get(id), viewer));
            }
        }
        return list;
    }

    /** user/{id}, its followers, following, likes, follow and like toggles, updates and wall posts. */
    private Resp userProfile(Req r, JsonObject u, String[] s) {
        long uid = u.get("id").getAsLong();
        JsonObject target = data.users.get(num(s[1], -1));
        if (target == null) {
            return env(404, "User not found", null);
        }
        long tid = target.get("id").getAsLong();
        String sub = s.length > 2 ? s[2] : "";
        boolean write = !r.method.equals("GET");
        switch (sub) {
            case "":
                return ok(data.profile(target, uid));
            case "followers":
                return ok(page(r, profiles(data.followersOf(tid), uid)));
            case "following":
                return ok(page(r, profiles(data.following.getOrDefault(tid, Set.of()), uid)));
            case "likes":
                return ok(page(r, profiles(data.profileLikes.getOrDefault(tid, Set.of()), uid)));
            case "follow":
                if (write) {
                    toggle(data.following.computeIfAbsent(uid, k -> new LinkedHashSet<>()), tid, flag(r, "follow"));
                }
                return ok(data.profile(target, uid));
            case "like":
                if (write) {
                    toggle(data.profileLikes.computeIfAbsent(tid, k -> new LinkedHashSet<>()), uid, flag(r, "like"));
                }
                return ok(data.profile(target, uid));
            case "updates":
                return ok(page(r, stream(uid, tid, String.valueOf(r.q("content")))));
            case "message":
                if (write) {
                    return posted(u, "user:" + tid, r);
                }
                return ok(page(r, stream(uid, tid, "self")));
            default:
                return records(r, u, r.path, s);
        }
    }

    private static boolean flag(Req r, String key) {
        JsonObject b = r.bodyObject();
        return !b.has(key) || b.get(key).getAsString().equals("1") || b.get(key).getAsString().equals("true");
    }

    private static void toggle(Set<Long> set, long id, boolean on) {
        if (on) {
            set.add(id);
        } else {
            set.remove(id);
        }
    }

    /** A new post: answers the message id at the top level (Retrofit model) and in result. */
    private Resp posted(JsonObject u, String target, Req r) {
        JsonObject b = r.bodyObject();
        String text = BackendData.str(b, "message");
        if (text.isBlank() && BackendData.str(b, "image").isEmpty()) {
            return env(400, "Empty message", null);
        }
        JsonObject m = data.post(u, target, text, BackendData.str(b, "image"));
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", 200);
        o.addProperty("statusmessage", "OK");
        o.addProperty("timestamp", BackendData.now());
        o.add("message_id", m.get("message_id"));
        JsonObject result = new JsonObject();
        result.add("message_id", m.get("message_id"));
        o.add("result", result);
        return json(200, o);
    }

    /** The social stream of a user: "self", "buddies" (people followed), "buddies_self", "group". */
    private List<JsonObject> stream(long viewer, long ofUser, String content) {
        Set<Long> authors = new LinkedHashSet<>();
        if (!content.equals("buddies") && !content.equals("group")) {
            authors.add(ofUser);
        }
        if (content.startsWith("buddies")) {
            authors.addAll(data.following.getOrDefault(ofUser, Set.of()));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : data.messages.entrySet()) {
            String target = data.messageTargets.get(e.getKey());
            boolean inGroup = target.startsWith("group:")
                && data.groupMembers.getOrDefault(num(target.substring(6), -1), Set.of()).contains(ofUser);
            boolean byAuthor = authors.contains(e.getValue().get("user_id").getAsLong()) || target.equals("user:" + ofUser);
            if (content.equals("group") ? inGroup : byAuthor) {
                list.add(0, data.postView(e.getKey(), viewer));
            }
        }
        return list;
    }

    /** update/{id}, its likes and comments (an update is the stream form of a post). */
    private Resp socialUpdate(Req r, JsonObject u, String[] s) {
        return message(r, u, s);
    }

    /** message/{id} and update/{id}: detail, like, likers, comments, comment; comment/{id}/like. */
    private Resp message(Req r, JsonObject u, String[] s) {
        long uid = u.get("id").getAsLong();
        long id = s.length > 1 ? num(s[1], -1) : -1;
        String sub = s.length > 2 ? s[2] : "";
        boolean write = !r.method.equals("GET");
        if (s[0].equals("comment")) {
            if (sub.equals("like") && write) {
                toggle(data.commentLikes.computeIfAbsent(id, k -> new LinkedHashSet<>()), uid, flag(r, "like"));
                return ok(new JsonObject());
            }
            return env(404, "Not found", null);
        }
        if (!data.messages.containsKey(id)) {
            return env(404, "Message not found", null);
        }
        switch (sub) {
            case "": {
                JsonArray one = new JsonArray();
                one.add(data.postView(id, uid));
                return ok(s[0].equals("update") ? data.postView(id, uid) : one);
            }
            case "like":
                if (write) {
                    toggle(data.messageLikes.computeIfAbsent(id, k -> new LinkedHashSet<>()), uid, flag(r, "like"));
                }
                return ok(data.postView(id, uid));
            case "likes":
                return ok(page(r, profiles(data.messageLikes.getOrDefault(id, Set.of()), uid)));
            case "comments": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : data.comments.getOrDefault(id, List.of())) {
                    list.add(data.commentView(c, uid));
                }
                return ok(page(r, list));
            }
            case "comment": {
                String text = BackendData.str(r.bodyObject(), "comment");
                if (text.isBlank()) {
                    return env(400, "Empty comment", null);
                }
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", data.newId());
                c.addProperty("comment", text);
                c.addProperty("user_id", uid);
                c.addProperty("user_displayname", data.displayName(u));
                c.addProperty("user_avatar", BackendData.str(u, "user_avatar"));
                c.addProperty("timestamp", BackendData.now());
                c.addProperty("posted_by_employee", 0);
                data.comments.computeIfAbsent(id, k -> new ArrayList<>()).add(c);
                return ok(data.commentView(c, uid));
            }
            default:
                return env(404, "Not found", null);
        }
    }

    private JsonObject groupView(JsonObject g, long uid) {
        JsonObject o = g.deepCopy();
        Set<Long> members = data.groupMembers.getOrDefault(g.get("id").getAsLong(), Set.of());
        o.addProperty("group_id", g.get("id").getAsLong());
        o.addProperty("nr_members", members.size());
        o.addProperty("joined", members.contains(uid) ? 1 : 0);
        o.addProperty("is_member", members.contains(uid));
        // The app's group model reads these keys.
        o.addProperty("descr", BackendData.str(g, "description"));
        o.addProperty("joinable", BackendData.str(g, "privacy").equals("0"));
        o.addProperty("allowed_to_post", members.contains(uid));
        o.addProperty("allowed_to_comment", members.contains(uid) ? 1 : 0);
        return o;
    }

    /** group/joined, group/search, group/{id}, members, join, leave and posts to a group. */
    private Resp group(Req r, JsonObject u, String[] s) {
        long uid = u.get("id").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        if (s[1].equals("joined") || s[1].equals("search")) {
            String q = String.valueOf(r.q("query")).toLowerCase();
            for (JsonObject g : data.groups.values()) {
                boolean mine = data.groupMembers.getOrDefault(g.get("id").getAsLong(), Set.of()).contains(uid);
                boolean inClub = data.clubIdsOf(u).contains(g.get("club_id").getAsLong());
                if (s[1].equals("joined") ? mine : inClub && (r.q("query") == null || BackendData.str(g, "name").toLowerCase().contains(q))) {
                    list.add(groupView(g, uid));
                }
            }
            return ok(page(r, list));
        }
        JsonObject g = data.groups.get(num(s[1], -1));
        if (g == null) {
            return env(404, "Group not found", null);
        }
        long gid = g.get("id").getAsLong();
        Set<Long> members = data.groupMembers.computeIfAbsent(gid, k -> new LinkedHashSet<>());
        String sub = s.length > 2 ? s[2] : "";
        switch (sub) {
            case "":
                return ok(groupView(g, uid));
            case "members":
                return ok(page(r, profiles(members, uid)));
            case "join":
                // The app joins with {"join":1} and leaves with {"join":0} on this same path.
                toggle(members, uid, !r.bodyObject().has("join") || r.bodyObject().get("join").getAsInt() != 0);
                return ok(groupView(g, uid));
            case "leave":
                members.remove(uid);
                return ok(groupView(g, uid));
            case "message":
            case "messages":
                if (!r.method.equals("GET")) {
                    if (!members.contains(uid)) {
                        return env(403, "Not a member of this group", null);
                    }
                    return posted(u, "group:" + gid, r);
                }
                for (Map.Entry<Long, String> e : data.messageTargets.entrySet()) {
                    if (e.getValue().equals("group:" + gid)) {
                        list.add(0, data.postView(e.getKey(), uid));
                    }
                }
                return ok(page(r, list));
            default:
                return env(404, "Not found", null);
        }
    }

    // ---- clubs, schedule and booking ----

    private JsonObject clubView(JsonObject club) {
        return club.deepCopy();
    }

    /** club, club/{id}, club/search, club/mine/mobile_app/settings, club/{id}/goals, schedules and events; null when not a club route. */
    private Resp club(Req r, JsonObject u, String[] s) {
        long uid = u.get("id").getAsLong();
        List<Long> mine = data.clubIdsOf(u);
        if (s.length == 1) {
            long since = syncFrom(r);
            JsonArray out = new JsonArray();
            for (Long id : mine) {
                JsonObject c = data.clubs.get(id);
                if (c != null && c.get("timestamp_edit").getAsLong() >= since) {
                    out.add(clubView(c));
                }
            }
            return ok(out);
        }
        if (s.length == 3 && s[2].equals("support_access_settings")) {
            // The member lets the club's support staff into the account for a week (grant_access true) or ends it.
            if (!r.method.equals("GET")) {
                JsonObject b = r.bodyObject();
                boolean grant = b.has("grant_access") && b.get("grant_access").getAsBoolean();
                u.addProperty("support_access_until", grant ? BackendData.now() + 7 * 24 * 3600 : 0);
            }
            JsonObject result = new JsonObject();
            result.addProperty("access_until", u.has("support_access_until") ? u.get("support_access_until").getAsLong() : 0);
            return ok(result);
        }
        if (s[1].equals("search") || s[1].equals("finder")) {
            String q = String.valueOf(r.q("query")).toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : data.clubs.values()) {
                String text = (BackendData.str(c, "name") + " " + BackendData.str(c, "city")).toLowerCase();
                if (r.q("query") == null || text.contains(q)) {
                    found.add(clubView(c));
                }
            }
            return ok(page(r, found));
        }
        if (s[1].equals("mine") && s.length > 2 && p(s, 2).equals("mobile_app")) {
            JsonArray out = new JsonArray();
            for (Long id : mine) {
                if (data.clubSettings.containsKey(id)) {
                    out.add(data.clubSettings.get(id));
                }
            }
            return ok(out);
        }
        if (!isId(s[1])) {
            return null;
        }
        long clubId = num(s[1], -1);
        if (p(s, 2).equals("events") && r.q("sync_from") != null) {
            // The booked-class sync (DownloadClubEvents sends the user's id in the club's place).
            return ok(data.bookedEvents(uid));
        }
        JsonObject club = data.clubs.get(clubId);
        // Club 0 stands for all the user's clubs (the schedule list asks for club/0/schedules).
        if (club == null && clubId != 0) {
            return env(404, "Club not found", null);
        }
        String sub = p(s, 2);
        switch (sub) {
            case "":
                return club == null ? env(404, "Club not found", null) : ok(clubView(club));
            case "goals": {
                JsonArray out = new JsonArray();
                for (JsonObject g : data.goals) {
                    if (g.get("club_id").getAsLong() == clubId) {
                        out.add(g);
                    }
                }
                return ok(out);
            }
            case "schedules":
            case "schedule": {
                JsonArray out = new JsonArray();
                for (JsonObject sc : data.schedules) {
                    if (sc.get("club_id").getAsLong() == clubId || clubId == 0 && mine.contains(sc.get("club_id").getAsLong())) {
                        out.add(sc);
                    }
                }
                return ok(out);
            }
            case "schedule_filter_settings": {
                // What the club's schedule can be filtered on: {schedules, activities, instructors, locations}.
                JsonObject f = new JsonObject();
                JsonArray schedules = new JsonArray();
                JsonArray activities = new JsonArray();
                java.util.Set<Long> seen = new java.util.TreeSet<>();
                data.schedules.stream().filter(sc -> sc.get("club_id").getAsLong() == clubId).forEach(schedules::add);
                data.events.values().stream().filter(ev -> ev.clubId == clubId && ev.template.has("activity_id"))
                    .forEach(ev -> seen.add(ev.template.get("activity_id").getAsLong()));
                seen.forEach(id -> { JsonObject a = new JsonObject(); a.addProperty("activity_id", id); activities.add(a); });
                f.add("schedules", schedules);
                f.add("activities", activities);
                f.add("instructors", new JsonArray());
                f.add("locations", new JsonArray());
                return ok(f);
            }
            case "event":
            case "events":
                if (clubId != 0 && !mine.contains(clubId)) {
                    return env(403, "Not a member of this club", null);
                }
                return event(r, uid, clubId, s, mine);
            case "club_search": {
                // v1 club/{id}/club_search?lat_max&lat_min&lng_max&lng_min[&services[]]: the clubs whose
                // gps_location lies inside the bounds (and that offer the service), with their club_id.
                JsonArray out = new JsonArray();
                String service = r.q("services[]");
                for (JsonObject c : data.clubs.values()) {
                    JsonObject gps = c.has("gps_location") && c.get("gps_location").isJsonObject() ? c.getAsJsonObject("gps_location") : null;
                    if (gps == null) {
                        continue;
                    }
                    double lat = gps.get("lat").getAsDouble();
                    double lng = gps.get("lng").getAsDouble();
                    boolean inside = lat <= Double.parseDouble(r.q("lat_max")) && lat >= Double.parseDouble(r.q("lat_min"))
                        && lng <= Double.parseDouble(r.q("lng_max")) && lng >= Double.parseDouble(r.q("lng_min"));
                    boolean offered = service == null;
                    for (JsonElement e : offered ? new JsonArray() : clubServices(c)) {
                        offered |= service.equals(BackendData.str(e.getAsJsonObject(), "service_id"));
                    }
                    if (inside && offered) {
                        JsonObject v = clubView(c);
                        v.add("club_id", c.get("id"));
                        out.add(v);
                    }
                }
                return ok(out);
            }
            case "membership":
                return p(s, 4).equals("credits") && club != null ? credits(r, u, club, s) : null;
            case "coach":
                return p(s, 4).equals("clients") && isStaff(u, clubId) ? coachClients(clubId, u) : null;
            case "member":
                if (p(s, 4).equals("coaches") && s.length == 6 && r.method.equals("DELETE")) {
                    // The coach lets go of the client: kept as a deleted assignment, which leaves the client off the coach's list.
                    JsonObject gone = new JsonObject();
                    gone.addProperty("coach_member_id", num(s[5], 0));
                    gone.addProperty("deleted", 1);
                    data.records(uid, "club/" + clubId + "/member/" + s[3] + "/coaches").put(s[5], new BackendData.Item(gone));
                    return ok(new JsonObject());
                }
                if (p(s, 4).equals("permissions") && s.length == 5) {
                    // What the signed-in member may do with the club's members: the coaching staff creates and edits them.
                    JsonObject permissions = new JsonObject();
                    permissions.add("member_permissions", GSON.toJsonTree(isStaff(u, clubId) ? List.of("create_member", "edit_member") : List.of()));
                    return ok(permissions);
                }
                if (p(s, 3).equals("notes") && s.length == 4) {
                    return memberNotes(r, u, clubId);
                }
                return p(s, 3).equals("visits") && s.length == 4 && club != null ? visits(r, u, club) : null;
            default:
                return null;
        }
    }

    /**
     * v1 club/{id}/member/notes: the coach's notes on the club's members, kept in the coach's records
     * "club/{id}/member/notes" by note_id. GET ?member_id= lists that member's notes ({note_id,
     * member_id, timestamp, note_text, note_type, from_user_avatar, from_user_name, from_user_id,
     * deleted}); POST adds one (answers {note_id}); PUT changes the one its note_id names.
     */
    private Resp memberNotes(Req r, JsonObject u, long clubId) {
        Map<String, BackendData.Item> notes = data.records(u.get("id").getAsLong(), "club/" + clubId + "/member/notes");
        if (r.method.equals("GET")) {
            JsonArray out = new JsonArray();
            for (BackendData.Item it : notes.values()) {
                if (it.json.get("member_id").getAsLong() == num(r.q("member_id"), 0)) {
                    out.add(it.json);
                }
            }
            return ok(out);
        }
        JsonObject b = r.bodyObject();
        boolean named = b.has("note_id") && !b.get("note_id").isJsonNull();
        if (r.method.equals("PUT") && !(named && notes.containsKey(b.get("note_id").getAsString()))) {
            return env(404, "Note not found", null);
        }
        String id = named && r.method.equals("PUT") ? b.get("note_id").getAsString() : String.valueOf(data.newId());
        JsonObject n = new JsonObject();
        n.addProperty("note_id", num(id, 0));
        n.add("member_id", b.get("member_id"));
        n.addProperty("timestamp", b.has("timestamp_edit") ? b.get("timestamp_edit").getAsLong() : BackendData.now());
        n.add("note_text", b.get("note_text"));
        n.add("note_type", b.get("note_type"));
        n.add("from_user_avatar", u.get("user_avatar"));
        n.addProperty("from_user_name", data.displayName(u));
        n.add("from_user_id", u.get("id"));
        n.addProperty("deleted", b.has("deleted") && b.get("deleted").getAsInt() == 1);
        notes.put(id, new BackendData.Item(n));
        JsonObject result = new JsonObject();
        result.addProperty("note_id", num(id, 0));
        return ok(result);
    }

    /**
     * v1 club/{id}/coach/{user}/clients: the club's members, the staff aside, as the coach's clients (one page),
     * with what the coach sent to club/{id}/member[/{member}]: the clients added (not yet users) and the changes.
     */
    private Resp coachClients(long clubId, JsonObject coach) {
        Map<Long, JsonObject> clients = new LinkedHashMap<>();
        for (JsonObject user : data.users.values()) {
            for (JsonElement m : BackendData.arr(user, "member_ids")) {
                boolean let = data.records(coach.get("id").getAsLong(), "club/" + clubId + "/member/" + m.getAsJsonObject().get("member_id") + "/coaches")
                    .values().stream().anyMatch(it -> it.json.has("deleted") && it.json.get("deleted").getAsInt() == 1);
                if (m.getAsJsonObject().get("club_id").getAsLong() != clubId || isStaff(user, clubId) || let) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.add("member_id", m.getAsJsonObject().get("member_id"));
                c.add("user_id", user.get("id"));
                c.addProperty("club_id", clubId);
                for (String key : new String[] {"gender", "length", "weight", "firstname", "lastname", "email", "birthday"}) {
                    c.add(key, user.get(key));
                }
                c.add("lang", user.get("language"));
                c.add("picture", user.get("user_avatar"));
                c.add("is_pro", m.getAsJsonObject().get("member_pro"));
                clients.put(c.get("member_id").getAsLong(), c);
            }
        }
        for (BackendData.Item it : data.records(coach.get("id").getAsLong(), "club/" + clubId + "/member").values()) {
            JsonObject c = clients.computeIfAbsent(it.json.get("member_id").getAsLong(), k -> new JsonObject());
            it.json.entrySet().stream().filter(e -> !List.of("id", "user_id", "deleted").contains(e.getKey())).forEach(e -> c.add(e.getKey(), e.getValue()));
            c.addProperty("club_id", clubId);
        }
        JsonObject o = new JsonObject();
        o.add("status", new JsonObject());
        o.add("result", GSON.toJsonTree(clients.values()));
        return json(200, o);
    }

    /**
     * v1 coach/{user}/profile[?club_id]: the coach's professional profile in a club, kept per club in the coach's
     * records "coach/profile" (404 while there is none); POST and PUT by the coach save it with the coach's names.
     * club/{club}/coach/profiles (in legacy): the profiles of the club's coaches.
     */
    private Resp coachProfile(Req r, JsonObject u, long coachId) {
        JsonObject coach = data.users.get(coachId);
        if (coach == null) {
            return env(404, "Coach not found", null);
        }
        Map<String, BackendData.Item> profiles = data.records(coachId, "coach/profile");
        if (r.method.equals("GET")) {
            BackendData.Item one = profiles.get(String.valueOf(num(r.q("club_id"), 0)));
            return one == null ? env(404, "No profile", null) : ok(one.json);
        }
        if (coachId != u.get("id").getAsLong()) {
            return env(403, "Not your profile", null);
        }
        JsonObject profile = r.bodyObject().deepCopy();
        long clubId = profile.has("club_id") ? profile.get("club_id").getAsLong() : 0;
        profile.addProperty("user_id", coachId);
        profile.addProperty("member_id", 0);
        for (JsonElement m : BackendData.arr(coach, "member_ids")) {
            if (m.getAsJsonObject().get("club_id").getAsLong() == clubId) {
                profile.add("member_id", m.getAsJsonObject().get("member_id"));
            }
        }
        profile.add("first_name", coach.get("firstname"));
        profile.add("last_name", coach.get("lastname"));
        profile.add("gender", coach.get("gender"));
        profiles.put(String.valueOf(clubId), new BackendData.Item(profile));
        return ok(profile);
    }

    private static String p(String[] s, int i) {
        return s.length > i ? s[i] : "";
    }

    /** The user holding membership memberId of the club, or null. */
    private JsonObject memberOf(long clubId, long memberId) {
        for (JsonObject user : data.users.values()) {
            for (JsonElement m : BackendData.arr(user, "member_ids")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("club_id").getAsLong() == clubId && o.get("member_id").getAsLong() == memberId) {
                    return user;
                }
            }
        }
        return null;
    }

    private static boolean isStaff(JsonObject u, long clubId) {
        return BackendData.ids(u, "coach_club_ids").contains(clubId) || BackendData.ids(u, "employee_club_ids").contains(clubId)
            || BackendData.ids(u, "admin_club_ids").contains(clubId);
    }

    /** The kept records of a collection (seed "collections" or added here) of one membership: by member_id, or member_email for seeded members. */
    private List<JsonObject> memberRecords(String collection, long clubId, long memberId, JsonObject owner) {
        List<JsonObject> out = new ArrayList<>();
        for (BackendData.Item it : data.shared.getOrDefault(collection, Map.of()).values()) {
            JsonObject o = it.json;
            if (o.get("club_id").getAsLong() == clubId && (o.has("member_id") ? o.get("member_id").getAsLong() == memberId
                    : BackendData.str(o, "member_email").equalsIgnoreCase(BackendData.str(owner, "email")))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * club/{id}/membership/{member}/credits: GET the balance per service type ({club_id, member_id,
     * credit_amount, service_type, credit_unlimited, service_name}); PUT {service_type, credit_amount
     * (the change), notes, valid_until yyyy-MM-dd} adds a history entry (staff of the club only);
     * .../credits/history?service_type=&since= (seconds) the entries ({id, change, new_amount, note,
     * editor_name, timestamp, is_unlimited, type, valid_from_timestamp, valid_until_timestamp}).
     * Kept in the collection "member_credits" (seeded entries name their member by member_email).
     */
    private Resp credits(Req r, JsonObject u, JsonObject club, String[] s) {
        long clubId = club.get("id").getAsLong();
        long memberId = num(p(s, 3), -1);
        JsonObject owner = memberOf(clubId, memberId);
        if (owner == null) {
            return env(404, "Membership not found", null);
        }
        boolean staff = isStaff(u, clubId);
        if (owner != u && !staff) {
            return env(403, "Not allowed to see these credits", null);
        }
        List<JsonObject> entries = memberRecords("member_credits", clubId, memberId, owner);
        entries.sort((a, b) -> Long.compare(a.get("timestamp").getAsLong(), b.get("timestamp").getAsLong()));
        if (p(s, 5).equals("history")) {
            long since = num(r.q("since"), 0);
            JsonArray out = new JsonArray();
            for (JsonObject e : entries) {
                if (BackendData.str(e, "service_type").equals(String.valueOf(r.q("service_type"))) && e.get("timestamp").getAsLong() >= since) {
                    JsonObject item = e.deepCopy();
                    item.remove("member_email");
                    item.addProperty("member_id", memberId);
                    out.add(item);
                }
            }
            return ok(out);
        }
        if (r.method.equals("GET")) {
            Map<String, JsonObject> byService = new LinkedHashMap<>();
            for (JsonObject e : entries) {
                JsonObject c = byService.computeIfAbsent(BackendData.str(e, "service_type"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("club_id", clubId);
                    o.addProperty("member_id", memberId);
                    o.addProperty("credit_amount", 0);
                    o.addProperty("service_type", k);
                    o.addProperty("credit_unlimited", false);
                    o.addProperty("service_name", BackendData.str(e, "service_name"));
                    return o;
                });
                c.addProperty("credit_amount", c.get("credit_amount").getAsInt() + e.get("change").getAsInt());
                c.addProperty("credit_unlimited", e.has("is_unlimited") && e.get("is_unlimited").getAsBoolean());
            }
            JsonArray out = new JsonArray();
            byService.values().forEach(out::add);
            return ok(out);
        }
        if (!staff) {
            return env(403, "Only the club's staff may change credits", null);
        }
        JsonObject b = r.bodyObject();
        String service = BackendData.str(b, "service_type");
        int change = b.has("credit_amount") ? b.get("credit_amount").getAsInt() : 0;
        int balance = change;
        String serviceName = service;
        for (JsonObject e : entries) {
            if (BackendData.str(e, "service_type").equals(service)) {
                balance += e.get("change").getAsInt();
                serviceName = BackendData.str(e, "service_name");
            }
        }
        long now = BackendData.now();
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(data.newId()));
        e.addProperty("club_id", clubId);
        e.addProperty("member_id", memberId);
        e.addProperty("service_type", service);
        e.addProperty("service_name", serviceName);
        e.addProperty("change", change);
        e.addProperty("new_amount", balance);
        e.addProperty("note", BackendData.str(b, "notes"));
        e.addProperty("editor_name", data.displayName(u));
        e.addProperty("timestamp", now);
        e.addProperty("is_unlimited", false);
        e.addProperty("type", change >= 0 ? "addition" : "subtraction");
        String validUntil = BackendData.str(b, "valid_until");
        if (!validUntil.isEmpty()) {
            e.addProperty("valid_from_timestamp", now);
            e.addProperty("valid_until_timestamp", LocalDate.parse(validUntil).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1);
        }
        data.shared.computeIfAbsent("member_credits", k -> new LinkedHashMap<>()).put(e.get("id").getAsString(), new BackendData.Item(e));
        return ok(new JsonObject());
    }

    /**
     * v1 club/{id}/member/visits?from_id=&to_id=&per_page=: a member's visits, newest first, one page
     * of those that checked in before to_id (milliseconds), with status {next_page: "to_id=<ms>",
     * results_remaining}. The app's requester sends the member id as from_id. Kept in the collection
     * "member_visits" (check-in and check-out in milliseconds).
     */
    private Resp visits(Req r, JsonObject u, JsonObject club) {
        long clubId = club.get("id").getAsLong();
        long memberId = num(r.q("from_id"), -1);
        JsonObject owner = memberOf(clubId, memberId);
        if (owner == null) {
            return env(404, "Membership not found", null);
        }
        if (owner != u && !isStaff(u, clubId)) {
            return env(403, "Not allowed to see these visits", null);
        }
        long before = num(r.q("to_id"), Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : memberRecords("member_visits", clubId, memberId, owner)) {
            if (v.get("check_in_timestamp").getAsLong() < before) {
                JsonObject item = v.deepCopy();
                item.remove("member_email");
                item.addProperty("member_id", memberId);
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("check_in_timestamp").getAsLong(), a.get("check_in_timestamp").getAsLong()));
        int perPage = (int) Math.max(1, num(r.q("per_page"), 30));
        JsonArray result = new JsonArray();
        found.stream().limit(perPage).forEach(result::add);
        int remaining = Math.max(0, found.size() - perPage);
        JsonObject body = JsonParser.parseString(ok(result).body).getAsJsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("next_page", remaining > 0 ? "to_id=" + result.get(result.size() - 1).getAsJsonObject().get("check_in_timestamp").getAsLong() : null);
        status.addProperty("results_remaining", remaining);
        body.add("status", status);
        return json(200, body);
    }

    /**
     * club/{id}/event: a day (event/yyyy/mm/dd or event?date=), a range (from/to, epoch seconds or
     * dates), one event (event/{guid}[/details]) and the bookings: join, leave, waitinglist/join,
     * waitinglist/leave. Booking a full class is refused with 409, booking a past class with 403.
     */
    private Resp event(Req r, long uid, long clubId, String[] s, List<Long> mine) {
        long scheduleId = num(r.q("schedule_id"), 0);
        long from;
        long to;
        if (s.length >= 6 && s[3].matches("\\d{4}")) {
            LocalDate day = LocalDate.of(Integer.parseInt(s[3]), Integer.parseInt(s[4]), Integer.parseInt(s[5]));
            from = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            to = from + 86400;
        } else if (s.length >= 4) {
            BackendData.Event ev = data.events.get(s[3]);
            if (ev != null && !mine.contains(ev.clubId)) {
                return env(403, "Not a member of this club", null);
            }
            return eventAction(r, uid, s);
        } else if (r.q("date") != null) {
            from = LocalDate.parse(r.q("date").replace('/', '-')).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            to = from + 86400;
        } else {
            // The Retrofit schedule client sends the range as timestamp_start/timestamp_end.
            from = time(r.q("from") != null ? r.q("from") : r.q("timestamp_start"), BackendData.now() - 86400L);
            to = time(r.q("to") != null ? r.q("to") : r.q("timestamp_end"), from + 28 * 86400L);
        }
        List<JsonObject> list = new ArrayList<>();
        for (BackendData.Event ev : data.events.values()) {
            long sid = ev.template.has("schedule_id") ? ev.template.get("schedule_id").getAsLong() : 0;
            boolean club = ev.clubId == clubId || clubId == 0 && mine.contains(ev.clubId);
            if (club && ev.start >= from && ev.start < to && (scheduleId == 0 || sid == scheduleId)) {
                list.add(data.eventView(ev, uid));
            }
        }
        list.sort((a, b) -> Long.compare(a.get("event_start").getAsLong(), b.get("event_start").getAsLong()));
        return ok(page(r, list));
    }

    private static long time(String v, long fallback) {
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        if (v.matches("\\d+")) {
            long n = Long.parseLong(v);
            return n > 100_000_000_000L ? n / 1000 : n;
        }
        return LocalDate.parse(v.replace('/', '-').substring(0, 10)).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private Resp eventAction(Req r, long uid, String[] s) {
        BackendData.Event ev = data.events.get(s[3]);
        if (ev == null) {
            return env(404, "Event not found", null);
        }
        String action = String.join("/", java.util.Arrays.copyOfRange(s, 4, s.length));
        if (action.isEmpty() || action.equals("details") || r.method.equals("GET")) {
            return ok(data.eventView(ev, uid));
        }
        boolean over = ev.start <= BackendData.now();
        int max = ev.template.has("max_attendees") ? ev.template.get("max_attendees").getAsInt() : 0;
        switch (action) {
            case "join":
                if (ev.attendees.contains(uid)) {
                    return env(409, "Already booked", data.eventView(ev, uid));
                }
                if (over || ev.cancelled) {
                    return env(403, "This class can no longer be booked", data.eventView(ev, uid));
                }
                if (max > 0 && ev.attendees.size() >= max) {
                    return env(409, "This class is full", data.eventView(ev, uid));
                }
                ev.waitingList.remove(uid);
                ev.attendees.add(uid);
                break;
            case "leave":
                if (!ev.attendees.remove(uid)) {
                    return env(409, "Not booked", data.eventView(ev, uid));
                }
                if (over) {
                    ev.attendees.add(uid);
                    return env(403, "Too late to cancel", data.eventView(ev, uid));
                }
                if (!ev.waitingList.isEmpty()) {
                    ev.attendees.add(ev.waitingList.remove(0));
                }
                break;
            case "waitinglist/join":
                if (ev.attendees.contains(uid) || ev.waitingList.contains(uid)) {
                    return env(409, "Already booked or on the waiting list", data.eventView(ev, uid));
                }
                if (max == 0 || ev.attendees.size() < max) {
                    return env(409, "This class is not full", data.eventView(ev, uid));
                }
                ev.waitingList.add(uid);
                break;
            case "waitinglist/leave":
                if (!ev.waitingList.remove(uid)) {
                    return env(409, "Not on the waiting list", data.eventView(ev, uid));
                }
                break;
            default:
                return env(404, "Not found", null);
        }
        return ok(data.eventView(ev, uid));
    }

    // ---- definitions, challenges and the records the app syncs ----

    /** activity/definition (platform), /club (the user's clubs'), /mine (the user's own). */
    private Resp activityDefinitions(Req r, JsonObject u, String p) {
        long since = syncFrom(r);
        List<JsonObject> list = new ArrayList<>();
        if (p.equals("activity/definition/mine")) {
            for (BackendData.Item it : data.records(u.get("id").getAsLong(), "activity/definition").values()) {
                if (it.stored >= since) {
                    list.add(it.json);
                }
            }
            return ok(page(r, list));
        }
        boolean club = p.equals("activity/definition/club");
        List<Long> mine = data.clubIdsOf(u);
        for (BackendData.Item it : data.shared.getOrDefault("activity/definition", Map.of()).values()) {
            long clubId = it.json.has("club_id") ? it.json.get("club_id").getAsLong() : 0;
            if (it.stored >= since && (club ? mine.contains(clubId) : clubId == 0)) {
                list.add(it.json);
            }
        }
        return ok(page(r, list));
    }

    /**
     * challenge/search, challenge/joined, challenge/{id}[/join|/leave|/leaderboard|/updates|/message] over
     * the seed's challenges; progress is summed from the activities the user sent in the challenge period;
     * the updates are the participants' posts to the challenge.
     */
    private Resp challenge(Req r, JsonObject u, String[] s) {
        long uid = u.get("id").getAsLong();
        Map<String, BackendData.Item> all = data.shared.getOrDefault("challenge", Map.of());
        String sub = p(s, 1);
        List<JsonObject> list = new ArrayList<>();
        if (sub.equals("search") || sub.equals("joined") || sub.isEmpty()) {
            String q = String.valueOf(r.q("query")).toLowerCase();
            for (BackendData.Item it : all.values()) {
                boolean joined = data.records(uid, "challenge/joined").containsKey(it.json.get("id").getAsString());
                boolean match = sub.equals("joined") ? joined
                    : r.q("query") == null || r.q("query").isEmpty() || BackendData.str(it.json, "name").toLowerCase().contains(q);
                if (match) {
                    list.add(challengeView(it.json, uid));
                }
            }
            return ok(page(r, list));
        }
        BackendData.Item c = all.get(sub);
        if (c == null) {
            return env(404, "Challenge not found", null);
        }
        String action = p(s, 2);
        if (action.equals("join") && !r.method.equals("GET")) {
            data.records(uid, "challenge/joined").put(sub, new BackendData.Item(new JsonObject()));
        } else if (action.equals("leave") && !r.method.equals("GET")) {
            data.records(uid, "challenge/joined").remove(sub);
        } else if (action.equals("updates")) {
            // The posts to the challenge, newest first.
            for (Map.Entry<Long, String> e : data.messageTargets.entrySet()) {
                if (e.getValue().equals("challenge:" + sub)) {
                    list.add(0, data.postView(e.getKey(), uid));
                }
            }
            return ok(page(r, list));
        } else if ((action.equals("message") || action.equals("messages")) && !r.method.equals("GET")) {
            if (!data.records(uid, "challenge/joined").containsKey(sub)) {
                return env(403, "Not a participant of this challenge", null);
            }
            return posted(u, "challenge:" + sub, r);
        } else if (action.equals("leaderboard")) {
            for (JsonObject other : data.users.values()) {
                long oid = other.get("id").getAsLong();
                if (data.records(oid, "challenge/joined").containsKey(sub)) {
                    JsonObject row = data.profile(other, uid);
                    double progress = challengeProgress(c.json, oid);
                    double goal = c.json.has("goal_value") ? c.json.get("goal_value").getAsDouble() : 0;
                    row.addProperty("progress_value", progress);
                    // The fields of the app's ranking model (ChallengeRankingJsonModel).
                    row.addProperty("dif_since_start", progress % 1 == 0 ? String.valueOf((long) progress) : String.valueOf(progress));
                    row.addProperty("unit", BackendData.str(c.json, "unit"));
                    row.addProperty("in_progress", goal <= 0 || progress < goal);
                    if (!row.has("user_avatar")) {
                        row.addProperty("user_avatar", "");
                    }
                    list.add(row);
                }
            }
            list.sort((a, b) -> Double.compare(b.get("progress_value").getAsDouble(), a.get("progress_value").getAsDouble()));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).addProperty("rank", i + 1);
                list.get(i).addProperty("ranking", i + 1);
            }
            return ok(page(r, list));
        }
        return ok(challengeView(c.json, uid));
    }

    private JsonObject challengeView(JsonObject c, long uid) {
        JsonObject o = c.deepCopy();
        String id = c.get("id").getAsString();
        int participants = 0;
        for (Long other : data.users.keySet()) {
            participants += data.records(other, "challenge/joined").containsKey(id) ? 1 : 0;
        }
        double progress = challengeProgress(c, uid);
        double goal = c.has("goal_value") ? c.get("goal_value").getAsDouble() : 0;
        o.addProperty("joined", data.records(uid, "challenge/joined").containsKey(id));
        o.addProperty("number_of_participants", participants);
        o.addProperty("progress_value", progress);
        o.addProperty("progress_perc", goal <= 0 ? 0 : (int) Math.min(100, progress * 100 / goal));
        return o;
    }

    /** Distance, minutes or count of the user's activities of the challenge's kinds within its period. */
    private double challengeProgress(JsonObject c, long uid) {
        List<Long> kinds = BackendData.ids(c, "activity_ids");
        long from = c.has("start_timestamp") ? c.get("start_timestamp").getAsLong() : 0;
        long to = c.has("end_timestamp") && c.get("end_timestamp").getAsLong() > 0 ? c.get("end_timestamp").getAsLong() : Long.MAX_VALUE;
        String unitType = BackendData.str(c, "unit_type");
        double sum = 0;
        for (BackendData.Item it : data.records(uid, "activity").values()) {
            JsonObject a = it.json;
            long kind = a.has("act_id") ? a.get("act_id").getAsLong() : 0;
            long when = a.has("timestamp") ? a.get("timestamp").getAsLong() : it.stored;
            if (a.has("deleted") && a.get("deleted").getAsInt() == 1 || !kinds.isEmpty() && !kinds.contains(kind) || when < from || when > to) {
                continue;
            }
            if (unitType.equals("distance")) {
                sum += a.has("distance") ? a.get("distance").getAsDouble() : 0;
            } else if (unitType.equals("duration")) {
                sum += a.has("duration") ? a.get("duration").getAsDouble() / 60 : 0;
            } else {
                sum += 1;
            }
        }
        return sum;
    }

    /** The id field a created record is answered with, as the app's sync reads it. */
    private static String idKey(String collection) {
        switch (collection) {
            case "activity":
                return "act_inst_id";
            case "plan/definition":
                return "plan_id";
            case "plan/instance":
                return "plan_inst_id";
            default:
                String last = collection.substring(collection.lastIndexOf('/') + 1);
                return last.isEmpty() ? "id" : last + "_id";
        }
    }

    /**
     * Every other monolith path: the records the app sends (activities, plans, body metrics, food,
     * notes, payments ...) kept per user, and single documents (settings, privacy). GET lists the
     * shared seed records and the user's records changed since sync_from (deleted ones included, so
     * the app sees deletions), or one record by id; PUT/POST creates or updates; DELETE marks deleted.
     */
    private Resp records(Req r, JsonObject u, String p, String[] s) {
        long uid = u.get("id").getAsLong();
        boolean hasId = s.length > 1 && isId(s[s.length - 1]);
        String id = hasId ? s[s.length - 1] : null;
        String coll = hasId ? p.substring(0, p.lastIndexOf('/')) : p;
        boolean document = p.contains("settings") || p.contains("privacy") || p.startsWith("user/current");
        Map<String, BackendData.Item> own = data.records(uid, coll);
        Map<String, BackendData.Item> common = data.shared.getOrDefault(coll, Map.of());
        switch (r.method) {
            case "GET": {
                if (document) {
                    JsonObject doc = data.documents(uid).get(p);
                    return ok(doc == null ? new JsonObject() : doc);
                }
                if (hasId) {
                    BackendData.Item it = own.containsKey(id) ? own.get(id) : common.get(id);
                    return it == null ? env(404, "Not found", null) : ok(it.json);
                }
                long since = syncFrom(r);
                List<JsonObject> list = new ArrayList<>();
                for (Map<String, BackendData.Item> source : List.of(common, own)) {
                    for (BackendData.Item it : source.values()) {
                        if (it.stored >= since) {
                            list.add(it.json);
                        }
                    }
                }
                return ok(page(r, list));
            }
            case "DELETE": {
                BackendData.Item it = hasId ? own.get(id) : null;
                if (it == null) {
                    return hasId ? env(404, "Not found", null) : ok(new JsonObject());
                }
                it.json.addProperty("deleted", 1);
                it.stored = BackendData.now();
                return ok(new JsonObject());
            }
            default: {
                JsonObject body = r.bodyObject();
                if (document) {
                    JsonObject doc = data.documents(uid).computeIfAbsent(p, k -> new JsonObject());
                    body.entrySet().forEach(e -> doc.add(e.getKey(), e.getValue()));
                    return ok(doc);
                }
                String key = idKey(coll);
                if (id == null) {
                    id = String.valueOf(data.newId());
                }
                BackendData.Item it = own.computeIfAbsent(id, k -> new BackendData.Item(new JsonObject()));
                body.entrySet().forEach(e -> it.json.add(e.getKey(), e.getValue()));
                it.json.addProperty("id", num(id, 0));
                it.json.addProperty(key, num(id, 0));
                it.json.addProperty("user_id", uid);
                if (!it.json.has("deleted")) {
                    it.json.addProperty("deleted", 0);
                }
                it.stored = BackendData.now();
                JsonObject result = new JsonObject();
                result.addProperty("id", num(id, 0));
                result.addProperty(key, num(id, 0));
                if (coll.equals("plan/definition")) {
                    result.add("act_ids", planActivityIds(it.json));
                }
                return ok(result);
            }
        }
    }

    /** New ids for the activities of each plan day (act_days: one array per day), as the plan sync reads them. */
    private JsonArray planActivityIds(JsonObject plan) {
        JsonArray out = new JsonArray();
        for (JsonElement day : BackendData.arr(plan, "act_days")) {
            JsonArray ids = new JsonArray();
            if (day.isJsonArray()) {
                for (JsonElement activity : day.getAsJsonArray()) {
                    long id = data.newId();
                    if (activity.isJsonObject()) {
                        activity.getAsJsonObject().addProperty("act_inst_id", id);
                    }
                    ids.add(id);
                }
            }
            out.add(ids);
        }
        return out;
    }

    /** The services a club offers (its "services"), empty when it names none. */
    private static JsonArray clubServices(JsonObject club) {
        return club.has("services") ? club.getAsJsonArray("services") : new JsonArray();
    }

    // ---- video on demand (fod247 API) and the video platform's Playback API (Brightcove) ----

    private final Set<String> vodTokens = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The VOD videos kept in the seed collection "vod_videos" (VOD API shape, keyed by "id"):
     * auth connect/token (client_credentials) gives a token; v2/videos with it answers {Results: [...]}.
     * Brightcove playback/v1/accounts/{account}/videos/{id} answers the same video as a Playback API
     * record: {id, name, description, duration (ms), poster, thumbnail, account_id}; 404 when unknown.
     */
    private Resp videoOnDemand(Req r, String p) {
        Map<String, BackendData.Item> videos = data.shared.getOrDefault("vod_videos", new LinkedHashMap<>());
        if (p.endsWith("connect/token")) {
            if (!"client_credentials".equals(BackendData.str(r.bodyObject(), "grant_type"))) {
                return json(400, JsonParser.parseString("{\"error\":\"unsupported_grant_type\"}"));
            }
            JsonObject t = new JsonObject();
            t.addProperty("access_token", UUID.randomUUID().toString());
            t.addProperty("expires_in", 3600);
            t.addProperty("token_type", "Bearer");
            vodTokens.add(t.get("access_token").getAsString());
            return json(200, t);
        }
        if (p.equals("v2/videos")) {
            if (r.authorization == null || !vodTokens.contains(r.authorization.replaceFirst("^Bearer ", ""))) {
                return json(401, JsonParser.parseString("{\"message\":\"Unauthorized\"}"));
            }
            JsonArray results = new JsonArray();
            for (BackendData.Item it : videos.values()) {
                JsonObject v = it.json.deepCopy();
                v.add("ID", v.remove("id"));
                results.add(v);
            }
            JsonObject o = new JsonObject();
            o.add("Results", results);
            return json(200, o);
        }
        String[] s = p.split("/");
        // No policy key is looked for in the Accept or Authorization header, while the Brightcove
        // Playback API refuses a request without one. The answer also lacks the sources list that
        // a real Playback API video record carries.
        if (s.length == 6 && p.startsWith("playback/v1/accounts/") && s[4].equals("videos")) {
            BackendData.Item it = videos.get(s[5]);
            if (it == null) {
                return json(404, JsonParser.parseString("[{\"error_code\":\"VIDEO_NOT_FOUND\",\"message\":\"The designated resource was not found.\"}]"));
            }
            JsonObject v = it.json;
            JsonObject o = new JsonObject();
            o.addProperty("id", v.get("id").getAsString());
            o.addProperty("account_id", s[3]);
            o.add("name", v.get("Name"));
            o.add("description", v.get("Description"));
            o.addProperty("duration", v.get("Duration").getAsLong() * 1000);
            String thumb = v.has("Images") ? BackendData.str(v.getAsJsonObject("Images"), "Thumb") : "";
            o.addProperty("poster", thumb);
            o.addProperty("thumbnail", thumb);
            return json(200, o);
        }
        return json(404, new JsonObject());
    }

    // ---- microservices (gateway v2/v3, qr-code, fitzone) ----

    /**
     * Microservice resources (habits, training sessions, qr codes ...): records per user keyed by guid,
     * answered as {data, timestamp, meta}. POST creates ({data:{guid}}), PUT updates ({data: guid}),
     * DELETE marks deleted. auth/login and auth/refresh answer the v2 tokens.
     */
    Resp micro(Req r, String p) {
        if (p.endsWith("login") && !r.method.equals("GET")) {
            return v2Auth(r, false);
        }
        if (p.endsWith("refresh") && !r.method.equals("GET")) {
            return v2Auth(r, true);
        }
        JsonObject u = authenticate(r);
        if (u == null) {
            JsonObject e = new JsonObject();
            e.addProperty("message", "Unauthorized");
            return json(401, e);
        }
        long uid = u.get("id").getAsLong();
        String[] s = p.isEmpty() ? new String[0] : p.split("/");
        StringBuilder coll = new StringBuilder(r.host.startsWith("qr-code") || r.host.startsWith("fitzone") ? r.host.substring(0, r.host.indexOf('.') < 0 ? r.host.length() : r.host.indexOf('.')) : "ms");
        String id = null;
        for (int i = 0; i < s.length; i++) {
            if (isId(s[i])) {
                if (i == s.length - 1) {
                    id = s[i];
                }
            } else {
                coll.append('/').append(s[i]);
            }
        }
        Map<String, BackendData.Item> own = data.records(uid, coll.toString());
        JsonObject out = new JsonObject();
        switch (r.method) {
            case "GET": {
                if (id != null) {
                    BackendData.Item it = own.get(id);
                    if (it == null) {
                        return json(404, new JsonObject());
                    }
                    out.add("data", it.json);
                    return json(200, out);
                }
                long since = syncFrom(r);
                List<JsonObject> list = new ArrayList<>();
                for (BackendData.Item it : own.values()) {
                    if (it.stored >= since) {
                        list.add(it.json);
                    }
                }
                long perPage = num(r.q("per_page"), num(r.q("limit"), 0));
                long page = Math.max(1, num(r.q("page"), 1));
                JsonArray items = new JsonArray();
                for (int i = 0; i < list.size(); i++) {
                    if (perPage <= 0 || (i >= (page - 1) * perPage && i < page * perPage)) {
                        items.add(list.get(i));
                    }
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("total_results", list.size());
                meta.addProperty("page", page);
                meta.addProperty("per_page", perPage <= 0 ? list.size() : perPage);
                out.add("data", items);
                out.addProperty("timestamp", BackendData.now());
                out.add("meta", meta);
                return json(200, out);
            }
            case "DELETE": {
                BackendData.Item it = id == null ? null : own.get(id);
                if (it == null) {
                    return json(404, new JsonObject());
                }
                it.json.addProperty("deleted", true);
                it.stored = BackendData.now();
                return new Resp(204, "", JSON);
            }
            default: {
                JsonObject body = r.bodyObject();
                if (id == null) {
                    id = body.has("guid") ? body.get("guid").getAsString() : UUID.randomUUID().toString();
                }
                BackendData.Item it = own.computeIfAbsent(id, k -> new BackendData.Item(new JsonObject()));
                body.entrySet().forEach(e -> it.json.add(e.getKey(), e.getValue()));
                if (coll.toString().endsWith("/habits")) {
                    // The habits service takes its switches as 1/0 but keeps and answers them as
                    // booleans, and stamps the edit time (millis) unless the edit brings its own.
                    for (String f : new String[]{"enabled", "reminder_enabled"}) {
                        if (it.json.has(f) && it.json.get(f).isJsonPrimitive() && it.json.getAsJsonPrimitive(f).isNumber()) {
                            it.json.addProperty(f, it.json.get(f).getAsInt() != 0);
                        }
                    }
                    if (!body.has("timestamp_edit")) {
                        it.json.addProperty("timestamp_edit", System.currentTimeMillis());
                    }
                }
                it.json.addProperty("guid", id);
                it.json.addProperty("user_id", uid);
                it.stored = BackendData.now();
                if (r.method.equals("POST")) {
                    JsonObject guid = new JsonObject();
                    guid.addProperty("guid", id);
                    out.add("data", guid);
                    return json(201, out);
                }
                out.addProperty("data", id);
                return json(200, out);
            }
        }
    }
}
