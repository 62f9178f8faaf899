// Stand-in for the app's REST backend (monolith API, microservices, sign-in service): not the real
// server. This file holds the server's state in memory: users and their passwords, installs
// (devices) per user, tokens, clubs, schedules and bookings, posts, and every record the app sends.
// It starts from the small seed file seed.json beside this file.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BackendData {

    /** A record the app sent or the seed holds, with the time (epoch seconds) it was stored. */
    static class Item {
        final JsonObject json;
        long stored;

        Item(JsonObject json) {
            this.json = json;
            this.stored = now();
        }
    }

    /** One dated class of a club schedule, expanded from a weekly template of the seed. */
    static class Event {
        final String guid;
        final long clubId;
        final JsonObject template;
        final long start;
        final long end;
        final List<Long> attendees = new ArrayList<>();
        final List<Long> waitingList = new ArrayList<>();
        boolean cancelled;

        Event(String guid, long clubId, JsonObject template, long start, long end) {
            this.guid = guid;
            this.clubId = clubId;
            this.template = template;
            this.start = start;
            this.end = end;
        }
    }

    int deviceLimit = 2;
    List<Long> signupClubIds = new ArrayList<>();

    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, String> passwords = new HashMap<>();
    /** Installs per user: install guid to device name, in the order they were registered. */
    final Map<Long, LinkedHashMap<String, String>> installs = new HashMap<>();
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, Long> refreshTokens = new HashMap<>();
    final Map<Long, Set<Long>> following = new HashMap<>();
    final Map<Long, Set<Long>> profileLikes = new HashMap<>();

    final Map<Long, JsonObject> clubs = new LinkedHashMap<>();
    final Map<Long, JsonObject> clubSettings = new HashMap<>();
    final List<JsonObject> schedules = new ArrayList<>();
    final List<JsonObject> goals = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final Map<String, Event> events = new LinkedHashMap<>();

    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final Map<Long, Set<Long>> groupMembers = new HashMap<>();

    /** Posts (messages): each also shows as a social update in the streams. */
    final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    /** Message id to its target: "user:<id>", "group:<id>" or "challenge:<id>". */
    final Map<Long, String> messageTargets = new HashMap<>();
    final Map<Long, Set<Long>> messageLikes = new HashMap<>();
    final Map<Long, List<JsonObject>> comments = new HashMap<>();
    final Map<Long, Set<Long>> commentLikes = new HashMap<>();

    /** Records shared by every user (seed definitions), per collection path. */
    final Map<String, Map<String, Item>> shared = new HashMap<>();
    /** Records per user, per collection path, per id. */
    final Map<Long, Map<String, Map<String, Item>>> records = new HashMap<>();
    /** Single documents per user (settings, privacy ...), per path. */
    final Map<Long, Map<String, JsonObject>> documents = new HashMap<>();

    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    synchronized long newId() {
        return nextId++;
    }

    /**
     * The tokens are 48 hex characters from 24 random bytes and carry no claims. Keycloak, whose
     * openid-connect token endpoint BackendStub answers with these tokens, issues signed JWTs
     * instead, so nothing can be read out of these.
     */
    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    // ---- seed ----

    void loadSeed(String path) throws IOException {
        JsonObject seed;
        Path file = path != null ? Paths.get(path) : Paths.get("stubs", "backendstub", "seed.json");
        if (Files.exists(file)) {
            seed = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            InputStream in = BackendData.class.getResourceAsStream("seed.json");
            if (in == null) {
                throw new IOException("seed file not found: " + file.toAbsolutePath());
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        if (seed.has("device_limit")) {
            deviceLimit = seed.get("device_limit").getAsInt();
        }
        for (JsonElement id : arr(seed, "signup_club_ids")) {
            signupClubIds.add(id.getAsLong());
        }
        for (JsonElement e : arr(seed, "clubs")) {
            JsonObject club = e.getAsJsonObject();
            club.addProperty("timestamp_edit", now());
            clubs.put(club.get("id").getAsLong(), club);
        }
        for (Map.Entry<String, JsonElement> e : obj(seed, "club_settings").entrySet()) {
            JsonObject settings = e.getValue().getAsJsonObject();
            settings.addProperty("club_id", Long.parseLong(e.getKey()));
            clubSettings.put(Long.parseLong(e.getKey()), settings);
        }
        for (JsonElement e : arr(seed, "schedules")) {
            schedules.add(e.getAsJsonObject());
        }
        for (JsonElement e : arr(seed, "goals")) {
            goals.add(e.getAsJsonObject());
        }
        for (JsonElement e : arr(seed, "banners")) {
            banners.add(e.getAsJsonObject());
        }
        for (JsonElement e : arr(seed, "groups")) {
            JsonObject group = e.getAsJsonObject();
            groups.put(group.get("id").getAsLong(), group);
            groupMembers.put(group.get("id").getAsLong(), new LinkedHashSet<>());
        }
        for (Map.Entry<String, JsonElement> e : obj(seed, "collections").entrySet()) {
            Map<String, Item> items = shared.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>());
            for (JsonElement record : e.getValue().getAsJsonArray()) {
                JsonObject json = record.getAsJsonObject();
                items.put(json.get("id").getAsString(), new Item(json));
            }
        }
        for (JsonElement e : arr(seed, "users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            String password = user.remove("password").getAsString();
            List<Long> clubIds = new ArrayList<>();
            for (JsonElement id : arr(user, "club_ids")) {
                clubIds.add(id.getAsLong());
            }
            user.remove("club_ids");
            JsonObject created = createUser(user.get("email").getAsString(), password, user, clubIds);
            for (JsonElement groupId : arr(user, "group_ids")) {
                groupMembers.computeIfAbsent(groupId.getAsLong(), k -> new LinkedHashSet<>())
                    .add(created.get("id").getAsLong());
            }
            created.remove("group_ids");
        }
        expandSchedule(seed);
    }

    /** Turns the weekly class templates of the seed into dated events from a week ago to four weeks ahead. */
    private void expandSchedule(JsonObject seed) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        int index = 0;
        for (JsonElement e : arr(seed, "weekly_classes")) {
            JsonObject template = e.getAsJsonObject();
            long clubId = template.get("club_id").getAsLong();
            int weekday = template.get("weekday").getAsInt();
            LocalTime start = LocalTime.parse(template.get("start").getAsString());
            int minutes = template.get("minutes").getAsInt();
            for (LocalDate day = today.minusDays(7); day.isBefore(today.plusDays(29)); day = day.plusDays(1)) {
                if (day.getDayOfWeek().getValue() != weekday) {
                    continue;
                }
                long startSeconds = day.atTime(start).atZone(zone).toEpochSecond();
                String guid = "c" + clubId + "-" + index + "-" + day.toString().replace("-", "");
                events.put(guid, new Event(guid, clubId, template, startSeconds, startSeconds + minutes * 60L));
            }
            index++;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    // ---- users ----

    JsonObject userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject user : users.values()) {
            if (email.trim().equalsIgnoreCase(user.get("email").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** A new user's fields, as the app's user model reads them. */
    private static final String USER_DEFAULTS = "{\"lastname\":\"\",\"activated\":1,\"pro\":0,\"language\":\"en\","
        + "\"content_language\":\"en\",\"gender\":\"m\",\"birthday\":\"01-01-1980\",\"weight\":0,\"weight_unit\":\"k\","
        + "\"length\":0,\"length_unit\":\"c\",\"user_avatar\":\"\",\"cover_photo\":\"\",\"has_coach\":false,"
        + "\"fitness_points\":0,\"total_kcal\":0,\"total_km\":0,\"total_min\":0,\"club_ids\":[],\"coach_club_ids\":[],"
        + "\"admin_club_ids\":[],\"employee_club_ids\":[],\"member_ids\":[],\"selected_bodymetrics\":[]}";

    /** Creates a user with the fields of the user model the app reads, a member in each given club. */
    JsonObject createUser(String email, String password, JsonObject fields, List<Long> clubIds) {
        long id = newId();
        JsonObject user = JsonParser.parseString(USER_DEFAULTS).getAsJsonObject();
        user.addProperty("id", id);
        user.addProperty("email", email);
        String name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        user.addProperty("username", name);
        user.addProperty("username_url", name);
        user.addProperty("firstname", name);
        user.addProperty("timezone", ZoneId.systemDefault().getId());
        if (fields != null) {
            for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
                user.add(f.getKey(), f.getValue());
            }
            if (fields.has("username") && !fields.has("username_url")) {
                user.add("username_url", fields.get("username"));
            }
        }
        user.addProperty("timestamp_edit", now());
        users.put(id, user);
        passwords.put(id, password);
        for (Long clubId : clubIds) {
            joinClub(user, clubId);
        }
        return user;
    }

    /** Makes the user a member of the club: club id and a new member id in the user record. */
    void joinClub(JsonObject user, long clubId) {
        if (!clubs.containsKey(clubId) || ids(user, "club_ids").contains(clubId)) {
            return;
        }
        user.getAsJsonArray("club_ids").add(clubId);
        JsonObject member = new JsonObject();
        member.addProperty("club_id", clubId);
        member.addProperty("member_id", newId());
        member.addProperty("member_pro", false);
        member.addProperty("external_member_id", "");
        member.addProperty("own_member_id", member.get("member_id").getAsString());
        user.getAsJsonArray("member_ids").add(member);
        user.addProperty("timestamp_edit", now());
    }

    static List<Long> ids(JsonObject o, String key) {
        List<Long> result = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            result.add(e.getAsLong());
        }
        return result;
    }

    /** The clubs a user belongs to as member or coach. */
    List<Long> clubIdsOf(JsonObject user) {
        Set<Long> result = new LinkedHashSet<>(ids(user, "club_ids"));
        result.addAll(ids(user, "coach_club_ids"));
        result.addAll(ids(user, "admin_club_ids"));
        return new ArrayList<>(result);
    }

    String displayName(JsonObject user) {
        String name = (str(user, "firstname") + " " + str(user, "lastname")).trim();
        return name.isEmpty() ? str(user, "username") : name;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** What another user sees of a profile: public fields with counts kept by the server. */
    JsonObject profile(JsonObject user, long viewerId) {
        long id = user.get("id").getAsLong();
        JsonObject p = new JsonObject();
        for (String key : new String[]{"id", "username", "username_url", "firstname", "lastname", "user_avatar",
                "cover_photo", "city", "country", "gender", "pro", "fitness_points"}) {
            if (user.has(key)) {
                p.add(key, user.get(key));
            }
        }
        p.addProperty("user_id", id);
        p.addProperty("user_displayname", displayName(user));
        p.addProperty("is_online", false); // a group's member list (GroupMemberJsonModel) needs it
        p.addProperty("nr_followers", followersOf(id).size());
        p.addProperty("nr_following", following.getOrDefault(id, Set.of()).size());
        p.addProperty("nr_likes", profileLikes.getOrDefault(id, Set.of()).size());
        p.addProperty("is_following", following.getOrDefault(viewerId, Set.of()).contains(id) ? 1 : 0);
        p.addProperty("user_following", following.getOrDefault(viewerId, Set.of()).contains(id));
        p.addProperty("user_liked", profileLikes.getOrDefault(id, Set.of()).contains(viewerId) ? 1 : 0);
        return p;
    }

    /** The current user's own record with the counts kept by the server. */
    JsonObject self(JsonObject user) {
        long id = user.get("id").getAsLong();
        JsonObject copy = user.deepCopy();
        copy.addProperty("nr_followers", followersOf(id).size());
        copy.addProperty("nr_following", following.getOrDefault(id, Set.of()).size());
        copy.addProperty("nr_likes", profileLikes.getOrDefault(id, Set.of()).size());
        return copy;
    }

    List<Long> followersOf(long userId) {
        List<Long> result = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : following.entrySet()) {
            if (e.getValue().contains(userId)) {
                result.add(e.getKey());
            }
        }
        return result;
    }

    // ---- records the app sends ----

    Map<String, Item> records(long userId, String collection) {
        return records.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(collection, k -> new LinkedHashMap<>());
    }

    Map<String, JsonObject> documents(long userId) {
        return documents.computeIfAbsent(userId, k -> new HashMap<>());
    }

    // ---- posts ----

    /** Stores a post and returns it in the message shape; the target is "user:<id>" or "group:<id>". */
    JsonObject post(JsonObject author, String target, String text, String image) {
        long id = newId();
        JsonObject m = new JsonObject();
        m.addProperty("message_id", id);
        m.addProperty("update_id", id);
        m.addProperty("message", text);
        m.addProperty("user_id", author.get("id").getAsLong());
        m.addProperty("user_displayname", displayName(author));
        m.addProperty("user_avatar", str(author, "user_avatar"));
        m.addProperty("timestamp", now());
        m.addProperty("image", image == null ? "" : image);
        m.addProperty("image_width", 0);
        m.addProperty("image_height", 0);
        m.addProperty("video_url", "");
        m.addProperty("comments_allowed", 1);
        m.addProperty("posted_by_employee", 0);
        if (target.startsWith("group:")) {
            m.addProperty("group_id", Long.parseLong(target.substring(6)));
        } else if (target.startsWith("user:")) {
            m.addProperty("wall_user_id", Long.parseLong(target.substring(5)));
        }
        messages.put(id, m);
        messageTargets.put(id, target);
        return m;
    }

    /** A post as one viewer sees it: like and comment counts, and whether the viewer liked it. */
    JsonObject postView(long messageId, long viewerId) {
        JsonObject m = messages.get(messageId).deepCopy();
        Set<Long> likes = messageLikes.getOrDefault(messageId, Set.of());
        List<JsonObject> c = comments.getOrDefault(messageId, List.of());
        m.addProperty("nr_likes", likes.size());
        m.addProperty("user_liked", likes.contains(viewerId) ? 1 : 0);
        m.addProperty("nr_comments", c.size());
        m.addProperty("order", m.get("timestamp").getAsLong());
        if (!c.isEmpty()) {
            JsonObject last = c.get(c.size() - 1);
            m.addProperty("comment", str(last, "comment"));
            m.addProperty("comment_timestamp", last.get("timestamp").getAsLong());
            m.addProperty("comment_user_id", last.get("user_id").getAsLong());
            m.addProperty("comment_user_displayname", str(last, "user_displayname"));
            m.addProperty("comment_user_avatar", str(last, "user_avatar"));
        }
        return m;
    }

    JsonObject commentView(JsonObject comment, long viewerId) {
        JsonObject c = comment.deepCopy();
        Set<Long> likes = commentLikes.getOrDefault(c.get("comment_id").getAsLong(), Set.of());
        c.addProperty("nr_likes", likes.size());
        c.addProperty("user_liked", likes.contains(viewerId) ? 1 : 0);
        return c;
    }

    // ---- schedule ----

    /** Fields of a class the seed leaves at their defaults. */
    private static final String EVENT_DEFAULTS = "{\"instructor_member_id\":0,\"instructor_pic\":\"\",\"is_instructor_pic\":false,"
        + "\"second_instructor_name\":\"\",\"instructors\":[],\"enough_credits\":true,\"service_cost\":0,"
        + "\"hide_participants_amount\":0,\"hide_from_client_view\":0,\"only_managers_book_members\":0,\"cancel_time_msg\":\"\","
        + "\"is_refundable\":true,\"covid19_booking_warning_enabled\":false,\"bookable_from_timestamp\":0}";

    /** An event as one user sees it: booking state, attendee count, whether it is full or over. */
    /** The classes the user has booked, as the app's club event records (start and end in seconds). */
    JsonArray bookedEvents(long userId) {
        JsonArray out = new JsonArray();
        for (Event ev : events.values()) {
            if (ev.attendees.contains(userId)) {
                JsonObject o = new JsonObject();
                o.addProperty("event_id", ev.guid);
                o.addProperty("club_id", ev.clubId);
                o.addProperty("user_id", userId);
                o.addProperty("activity_id", ev.template.has("activity_id") ? ev.template.get("activity_id").getAsLong() : 0);
                o.addProperty("start", ev.start);
                o.addProperty("end", ev.end);
                o.addProperty("deleted", 0);
                o.addProperty("timestamp_edit", now() * 1000);
                out.add(o);
            }
        }
        return out;
    }

    JsonObject eventView(Event ev, long userId) {
        JsonObject t = ev.template;
        JsonObject o = new JsonObject();
        o.addProperty("event_id", ev.guid);
        o.addProperty("schedule_id", t.has("schedule_id") ? t.get("schedule_id").getAsLong() : 0);
        o.addProperty("activity_id", t.has("activity_id") ? t.get("activity_id").getAsLong() : 0);
        o.addProperty("service_name", str(t, "service_name"));
        o.addProperty("description", str(t, "description"));
        o.addProperty("class_location", str(t, "class_location"));
        o.addProperty("instructor_name", str(t, "instructor_name"));
        o.addProperty("instructor_id", t.has("instructor_id") ? t.get("instructor_id").getAsLong() : 0);
        o.addProperty("event_start", ev.start);
        o.addProperty("event_end", ev.end);
        int max = t.has("max_attendees") ? t.get("max_attendees").getAsInt() : 0;
        boolean full = max > 0 && ev.attendees.size() >= max;
        boolean over = ev.start <= now();
        boolean joined = ev.attendees.contains(userId);
        boolean waiting = ev.waitingList.contains(userId);
        o.addProperty("max_attendees", max);
        o.addProperty("attendees", ev.attendees.size());
        o.addProperty("is_full", full);
        o.addProperty("joined", joined ? 1 : 0);
        o.addProperty("on_waiting_list", waiting ? 1 : 0);
        o.addProperty("waiting_list_position", waiting ? ev.waitingList.indexOf(userId) + 1 : 0);
        // A full class stays joinable: the app reads "is_full" (after "joinable") to offer the waiting list.
        o.addProperty("joinable", !over && !ev.cancelled && !joined ? 1 : 0);
        o.addProperty("can_join_waiting_list", !over && full && !joined && !waiting);
        o.addProperty("is_too_late", over);
        o.addProperty("too_late", over); // the range list's (Retrofit) name for it
        o.addProperty("cancel_before_duration", t.has("cancel_before_duration") ? t.get("cancel_before_duration").getAsInt() : 0);
        JsonParser.parseString(EVENT_DEFAULTS).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        if (!str(t, "instructor_name").isEmpty()) {
            // The app reads the instructors from "instructors" ({user_id, member_id, name, picture}).
            JsonObject in = new JsonObject();
            in.addProperty("user_id", 0);
            in.addProperty("member_id", t.has("instructor_id") ? t.get("instructor_id").getAsLong() : 0);
            in.addProperty("name", str(t, "instructor_name"));
            in.addProperty("picture", "");
            JsonArray ins = new JsonArray();
            ins.add(in);
            o.add("instructors", ins);
        }
        o.addProperty("deleted", ev.cancelled ? 1 : 0);
        o.addProperty("club_id", ev.clubId);
        return o;
    }
}
