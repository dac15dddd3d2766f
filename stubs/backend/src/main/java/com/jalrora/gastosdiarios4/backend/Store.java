package com.jalrora.gastosdiarios4.backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in backend's state: every table the app syncs, users and their sessions (tokens), the
 * notifications kept for other devices and shared users, and the e-mails and telemetry it was
 * asked to send or record. Everything is in memory; pictures and backups go to {@link #dataDir}.
 * Only the org.json calls that Android's own org.json also has are used, so the stand-in runs
 * inside Robolectric as well as on its own.
 */
final class Store {

    /** Table name to primary-key column, in the order parents come before children. */
    static final Map<String, String> PK = new LinkedHashMap<>();
    /** Foreign-key column to the table it points at. */
    static final Map<String, String> FK = new HashMap<>();
    /** Table name to the prefix of its events ("table_debts_records" -> "debt-record"). */
    static final Map<String, String> EVENT = new LinkedHashMap<>();

    static {
        String[][] tables = {
            {"user_accounts", "pk_user", ""}, {"user_preferences", "pk_preference", ""},
            {"user_subscriptions", "pk_subscription", ""}, {"table_currencies", "pk_currency", "currency"},
            {"table_accounts", "pk_account", "account"}, {"table_categories", "pk_category", "category"},
            {"table_subcategories", "pk_subcategory", "subcategory"}, {"table_budgets", "pk_budget", "budget"},
            {"table_debts", "pk_debt", "debt"}, {"table_debts_records", "pk_debt_record", "debt-record"},
            {"table_goals", "pk_goal", "goal"}, {"table_goals_records", "pk_goal_record", "goal-record"},
            {"table_frequent_operations", "pk_frequent_operation", "frequent-operation"},
            {"table_movements", "pk_movement", "movement"}, {"table_pictures", "pk_picture", ""},
            {"table_cards", "pk_user_card", ""}, {"shared_between_users", "pk_shared", ""},
            {"shared_accounts", "pk_shared_account", ""}};
        for (String[] t : tables) {
            PK.put(t[0], t[1]);
            if (!t[2].isEmpty()) EVENT.put(t[0], t[2]);
        }
        String[][] fks = {{"fk_currency", "table_currencies"}, {"fk_account", "table_accounts"},
            {"fk_to_account", "table_accounts"}, {"fk_category", "table_categories"},
            {"fk_subcategory", "table_subcategories"}, {"fk_debt", "table_debts"}, {"fk_goal", "table_goals"},
            {"fk_frequent_operation", "table_frequent_operations"}, {"fk_movement", "table_movements"},
            {"fk_shared", "shared_between_users"}, {"fk_preference", "user_preferences"}};
        for (String[] f : fks) FK.put(f[0], f[1]);
    }

    /** The tables a user's own data lives in (what sync-all, backups and reset deal with). */
    static final String[] USER_TABLES = {"table_currencies", "table_accounts", "table_categories",
        "table_subcategories", "table_budgets", "table_debts", "table_debts_records", "table_goals",
        "table_goals_records", "table_frequent_operations", "table_movements", "table_pictures", "table_cards"};

    static final class Session {
        final String token;
        final int user;
        final boolean passwordOnly;

        Session(String token, int user, boolean passwordOnly) {
            this.token = token;
            this.user = user;
            this.passwordOnly = passwordOnly;
        }
    }

    static final class Note {
        int pk;
        String event;
        String json;
        Set<Integer> users;
        String origin;
        boolean echo;
        /** False for a message only pushed to open sockets, never handed out as a pending notification. */
        boolean keep = true;
    }

    final File dataDir;
    final Map<String, LinkedHashMap<Integer, JSONObject>> tables = new HashMap<>();
    final Map<String, Integer> next = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, String> passwords = new HashMap<>();
    final Set<Integer> disabled = new TreeSet<>();
    final List<Note> notes = new ArrayList<>();
    final JSONArray emails = new JSONArray();
    final JSONArray telemetry = new JSONArray();
    final Map<Integer, Integer> restoreProgress = new HashMap<>();
    int noteSeq;

    Store(File dataDir) {
        this.dataDir = dataDir;
        for (String t : PK.keySet()) {
            tables.put(t, new LinkedHashMap<>());
            next.put(t, 1);
        }
        JSONArray currencies = new JSONArray(resource("currencies.json"));
        for (int i = 0; i < currencies.length(); i++) put("table_currencies", currencies.getJSONObject(i));
    }

    // ---------------------------------------------------------------- JSON helpers

    static String resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource " + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JSONObject o, String key) {
        return o == null || !o.has(key) || o.isNull(key) ? "" : String.valueOf(o.opt(key));
    }

    static Integer num(JSONObject o, String key) {
        if (o == null || !o.has(key) || o.isNull(key)) return null;
        Object v = o.opt(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.valueOf(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int num(JSONObject o, String key, int fallback) {
        Integer v = num(o, key);
        return v == null ? fallback : v;
    }

    static JSONObject copy(JSONObject o) {
        return o == null ? new JSONObject() : new JSONObject(o.toString());
    }

    static List<String> keys(JSONObject o) {
        List<String> list = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) list.add(it.next());
        return list;
    }

    static JSONArray array(Iterable<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(copy(r));
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    // ---------------------------------------------------------------- rows

    LinkedHashMap<Integer, JSONObject> table(String name) {
        LinkedHashMap<Integer, JSONObject> t = tables.get(name);
        if (t == null) throw new JSONException("Unknown table " + name);
        return t;
    }

    JSONObject get(String table, Integer pk) {
        return pk == null ? null : table(table).get(pk);
    }

    /** Stores a row under the key it already holds, moving the table's counter past it. */
    JSONObject put(String table, JSONObject row) {
        int pk = num(row, PK.get(table));
        table(table).put(pk, row);
        next.put(table, Math.max(next.get(table), pk + 1));
        return row;
    }

    /**
     * Inserts a new row with a server key. The key is above {@code floor}, the highest temporary
     * local key the client sent for this table, so no server key equals a key the client still
     * uses for another row (the client gives new rows its highest key + 1).
     */
    JSONObject insert(String table, JSONObject record, Integer floor) {
        String pkName = PK.get(table);
        int pk = next.get(table);
        if (floor != null && floor >= pk) pk = floor + 1;
        JSONObject row = copy(record);
        row.remove("server_insert");
        row.remove("server_update");
        row.put(pkName, pk);
        row.put("server_date", now());
        return put(table, row);
    }

    /** Copies every field but the key onto an existing row. */
    JSONObject update(String table, JSONObject row, JSONObject fields) {
        String pkName = PK.get(table);
        for (String k : keys(fields)) {
            if (!k.equals(pkName) && !k.equals("server_insert") && !k.equals("server_update")) {
                row.put(k, fields.opt(k));
            }
        }
        row.put("server_date", now());
        return row;
    }

    /** Deletes a row and, as the app's own schema does, every row that points at it. */
    void delete(String table, Integer pk) {
        if (pk == null || table(table).remove(pk) == null) return;
        if (table.equals("table_pictures")) return;
        for (Map.Entry<String, String> fk : FK.entrySet()) {
            if (!fk.getValue().equals(table)) continue;
            for (String child : PK.keySet()) {
                for (JSONObject r : new ArrayList<>(table(child).values())) {
                    if (pk.equals(num(r, fk.getKey()))) delete(child, num(r, PK.get(child)));
                }
            }
        }
    }

    List<JSONObject> rows(String table, String column, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : table(table).values()) {
            if (value == null ? r.isNull(column) || !r.has(column) : String.valueOf(value).equals(str(r, column))) {
                list.add(r);
            }
        }
        return list;
    }

    JSONObject first(String table, String column, Object value) {
        List<JSONObject> list = rows(table, column, value);
        return list.isEmpty() ? null : list.get(0);
    }

    // ---------------------------------------------------------------- users

    JSONObject userByEmail(String email) {
        for (JSONObject u : table("user_accounts").values()) {
            if (str(u, "email").equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    /** The user row as the client gets it: never the password. */
    JSONObject userOut(JSONObject user) {
        JSONObject out = copy(user);
        out.put("password", "");
        return out;
    }

    String newSession(int user, boolean passwordOnly) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(token, user, passwordOnly));
        return token;
    }

    void dropSessions(int user) {
        sessions.values().removeIf(s -> s.user == user);
    }

    /** The other users linked to this one by sharing, in either direction. */
    Set<Integer> linkedUsers(int user) {
        Set<Integer> set = new TreeSet<>();
        for (JSONObject s : table("shared_between_users").values()) {
            int owner = num(s, "fk_user_shared", 0);
            int receiver = num(s, "fk_user_receiver", 0);
            if (owner == user) set.add(receiver);
            if (receiver == user) set.add(owner);
        }
        set.remove(user);
        return set;
    }

    /**
     * The users who see a row: its owner, and for a row on an account, the account's owner and the
     * users the account is shared with.
     */
    Set<Integer> audience(String table, JSONObject row) {
        Set<Integer> set = new TreeSet<>();
        Integer owner = num(row, "fk_user");
        if (owner != null) set.add(owner);
        Integer account = table.equals("table_accounts") ? num(row, "pk_account") : num(row, "fk_account");
        if (table.equals("table_pictures")) {
            JSONObject movement = get("table_movements", num(row, "fk_movement"));
            if (movement != null) account = num(movement, "fk_account");
        }
        JSONObject acc = get("table_accounts", account);
        if (acc != null) {
            if (num(acc, "fk_user") != null) set.add(num(acc, "fk_user"));
            for (JSONObject sa : rows("shared_accounts", "fk_account", account)) {
                JSONObject sb = get("shared_between_users", num(sa, "fk_shared"));
                if (sb != null) {
                    set.add(num(sb, "fk_user_receiver", 0));
                    set.add(num(sb, "fk_user_shared", 0));
                }
            }
        }
        set.remove(0);
        return set;
    }

    boolean canWrite(int user, String table, JSONObject row) {
        return audience(table, row).contains(user);
    }

    // ---------------------------------------------------------------- notifications

    Note note(String event, JSONObject json, Set<Integer> users, String origin, boolean echo) {
        Note n = new Note();
        n.pk = ++noteSeq;
        n.event = event;
        n.json = json.toString();
        n.users = new TreeSet<>(users);
        n.origin = origin;
        n.echo = echo;
        notes.add(n);
        return n;
    }

    boolean visible(Note n, int user, String token) {
        return n.users.contains(user) && (n.echo || !n.origin.equals(token));
    }

    /** The notifications a device has not seen yet, oldest first, as RequestNotifications reads them. */
    JSONArray pending(int user, String token, int after) {
        JSONArray list = new JSONArray();
        for (Note n : notes) {
            if (n.keep && n.pk > after && visible(n, user, token)) {
                list.put(new JSONObject().put("pk_notification", n.pk).put("event", n.event).put("json", n.json));
            }
        }
        return list;
    }
}
