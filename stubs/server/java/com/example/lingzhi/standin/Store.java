// Stand-in for the app's backend database: the in-memory store behind StandInServer, seeded from
// stubs/server/resources/standin/seed.json. Every table is a JsonArray of JsonObject rows keyed by
// table name, so tests can read and edit any row directly (mark an order "SUCCESS", set a user's
// "isVIP" to "Y", put coins in "coin"). Lock on the store while editing it from a test.
package com.example.lingzhi.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    /** Resource path of the seed data. */
    public static final String SEED = "/standin/seed.json";

    private final JsonObject db;
    /** Uploaded files and OSS objects by server path ("/files/..." or the OSS object path). */
    final Map<String, byte[]> blobs = new ConcurrentHashMap<>();
    final Map<String, String> blobTypes = new ConcurrentHashMap<>();

    Store(JsonObject db) {
        this.db = db;
    }

    /** A store filled from the seed data file (class path first, then the source tree). */
    public static Store seeded() {
        try {
            InputStream in = Store.class.getResourceAsStream(SEED);
            if (in == null) {
                in = Files.newInputStream(Paths.get("stubs/server/resources" + SEED));
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Store(new JsonParser().parse(reader).getAsJsonObject());
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + SEED, e);
        }
    }

    /** The table of that name (created empty when absent). */
    public synchronized JsonArray table(String name) {
        JsonElement t = db.get(name);
        if (t == null || !t.isJsonArray()) {
            t = new JsonArray();
            db.add(name, t);
        }
        return t.getAsJsonArray();
    }

    /** A top-level object of the seed ("settings", "configGroups", "appVersion", ...). */
    public synchronized JsonObject object(String name) {
        JsonElement o = db.get(name);
        if (o == null || !o.isJsonObject()) {
            o = new JsonObject();
            db.add(name, o);
        }
        return o.getAsJsonObject();
    }

    /** Every row of a table, as a list (a copy of the list; the rows are the stored ones). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The rows whose field equals value (compared as text, so 5 and "5" match). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (same(row.get(field), value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The row with that id, or null. */
    public JsonObject byId(String table, Object id) {
        return id == null ? null : find(table, "id", id);
    }

    /** Adds a row, giving it the next free id when it has none, and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject r : rows(table)) {
                max = Math.max(max, num(r, "id"));
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** Removes the given row (by identity). */
    public synchronized boolean remove(String table, JsonObject row) {
        JsonArray t = table(table);
        for (int i = 0; i < t.size(); i++) {
            if (t.get(i) == row) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The user holding this token, or null. */
    public synchronized JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || value == null) {
            return false;
        }
        String a = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String b = String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long num(JsonObject row, String field) {
        return (long) dbl(row, field);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
