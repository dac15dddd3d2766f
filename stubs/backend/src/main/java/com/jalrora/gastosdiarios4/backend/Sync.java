package com.jalrora.gastosdiarios4.backend;

import static com.jalrora.gastosdiarios4.backend.Events.FORBIDDEN;
import static com.jalrora.gastosdiarios4.backend.Events.fail;
import static com.jalrora.gastosdiarios4.backend.Events.ok;
import static com.jalrora.gastosdiarios4.backend.Store.copy;
import static com.jalrora.gastosdiarios4.backend.Store.num;
import static com.jalrora.gastosdiarios4.backend.Store.str;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sync changes, sync all, the shared data of other users, reset, and backups (saved as JSON files
 * under dataDir/backups/&lt;pk_user&gt;/, restored table by table with progress).
 */
final class Sync {

    private final Events ev;
    private final Store s;

    Sync(Events events) {
        this.ev = events;
        this.s = events.s;
    }

    /** Whether a row is part of the user's own data: it is theirs or it is on one of their accounts. */
    boolean owns(int user, String table, JSONObject row) {
        if (table.equals("table_currencies")) return num(row, "fk_user", 0) == user;
        if (num(row, "fk_user", 0) == user) return true;
        Integer account = num(row, "fk_account");
        if (table.equals("table_pictures")) {
            JSONObject m = s.get("table_movements", num(row, "fk_movement"));
            if (m == null) return false;
            if (num(m, "fk_user", 0) == user) return true;
            account = num(m, "fk_account");
        }
        JSONObject acc = s.get("table_accounts", account);
        return acc != null && num(acc, "fk_user", 0) == user;
    }

    List<JSONObject> owned(int user, String table) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : s.table(table).values()) if (owns(user, table, r)) list.add(r);
        return list;
    }

    // ------------------------------------------------------------------ sync-changes

    /**
     * The rows the device saved while it could not reach the server. Inserted rows come with the
     * device's temporary keys: they get server keys, and foreign keys in the same batch that point
     * at a temporary key are pointed at the new one. The reply has the server rows the app's
     * saveOnDatabase reads: data_insert / data_update per table, data_delete, and user_accounts
     * (its server_date) with the preference and subscription.
     */
    Events.Reply changes(Events.Ctx ctx, JSONObject d) {
        int user = ev.user(ctx);
        JSONObject ins = d.optJSONObject("data_insert");
        JSONObject upd = d.optJSONObject("data_update");
        JSONArray del = d.optJSONArray("data_delete");
        Map<String, Map<Integer, Integer>> keys = new HashMap<>();
        JSONObject outIns = new JSONObject();
        JSONObject outUpd = new JSONObject();
        JSONArray outDel = new JSONArray();
        for (String table : Store.EVENT.keySet()) {
            JSONArray rows = ins == null ? null : ins.optJSONArray(table);
            if (rows == null) continue;
            String pk = Store.PK.get(table);
            int floor = 0;
            for (int i = 0; i < rows.length(); i++) floor = Math.max(floor, num(rows.optJSONObject(i), pk, 0));
            Map<Integer, Integer> map = keys.computeIfAbsent(table, k -> new HashMap<>());
            JSONArray out = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = copy(rows.optJSONObject(i));
                Integer temp = num(row, pk);
                remapTemp(row, keys);
                row.remove(pk);
                if (!row.has("fk_user") || row.isNull("fk_user")) row.put("fk_user", user);
                if (!s.canWrite(user, table, row)) continue;
                JSONObject saved = s.insert(table, row, floor);
                if (temp != null) map.put(temp, num(saved, pk));
                out.put(copy(saved));
                ev.notifyRow(ctx, Store.EVENT.get(table) + "-insert", table, saved);
            }
            outIns.put(table, out);
        }
        insertPictures(ctx, user, ins, keys, outIns);
        for (String table : new String[]{"table_cards", "table_accounts", "table_categories", "table_subcategories",
            "table_budgets", "table_debts", "table_debts_records", "table_goals", "table_goals_records",
            "table_frequent_operations", "table_movements", "table_pictures"}) {
            JSONArray rows = upd == null ? null : upd.optJSONArray(table);
            if (rows == null) continue;
            String pk = Store.PK.get(table);
            JSONArray out = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject fields = copy(rows.optJSONObject(i));
                Integer key = num(fields, pk);
                if (key != null && keys.containsKey(table) && keys.get(table).containsKey(key)) key = keys.get(table).get(key);
                remapTemp(fields, keys);
                JSONObject row = s.get(table, key);
                if (row == null) {
                    fields.remove(pk);
                    if (!fields.has("fk_user")) fields.put("fk_user", user);
                    if (!s.canWrite(user, table, fields)) continue;
                    row = s.insert(table, fields, key);
                } else if (s.canWrite(user, table, row)) {
                    s.update(table, row, fields);
                } else {
                    continue;
                }
                out.put(copy(row));
                if (Store.EVENT.containsKey(table)) ev.notifyRow(ctx, Store.EVENT.get(table) + "-update", table, row);
            }
            outUpd.put(table, out);
        }
        JSONObject userRow = s.get("user_accounts", user);
        JSONObject u = upd == null ? null : upd.optJSONObject("user_accounts");
        if (u != null) {
            JSONObject fields = copy(u);
            for (String k : new String[]{"pk_user", "password", "owner", "date_creation", "email"}) fields.remove(k);
            s.update("user_accounts", userRow, fields);
        } else {
            s.update("user_accounts", userRow, new JSONObject());
        }
        JSONObject p = upd == null ? null : upd.optJSONObject("user_preferences");
        JSONObject pref = ev.preferenceOf(user);
        if (p != null && pref != null) s.update("user_preferences", pref, copy(p).put("fk_user", user));
        outUpd.put("user_accounts", s.userOut(userRow)).put("user_preferences", copy(pref))
            .put("user_subscriptions", copy(ev.subscriptionOf(user)));
        for (int i = 0; del != null && i < del.length(); i++) {
            JSONObject mark = del.optJSONObject(i);
            String table = str(mark, "table_name");
            Integer id = num(mark, "value");
            if (!Store.PK.containsKey(table) || id == null) continue;
            if (keys.containsKey(table) && keys.get(table).containsKey(id)) id = keys.get(table).get(id);
            JSONObject row = s.get(table, id);
            String date = Store.now();
            if (row != null) {
                if (!s.canWrite(user, table, row)) continue;
                Set<Integer> audience = s.audience(table, row);
                s.delete(table, id);
                if (Store.EVENT.containsKey(table)) {
                    ev.notify(ctx, Store.EVENT.get(table) + "-delete", new JSONObject().put("id", id).put("server_date", date), audience, false);
                }
            }
            outDel.put(new JSONObject().put("table_name", table).put("id", id).put("value", id).put("server_date", date));
        }
        withOperationMovements(outIns);
        withOperationMovements(outUpd);
        Events.Reply r = ok("Synchronized.");
        r.data.put("data_insert", outIns).put("data_update", outUpd).put("data_delete", outDel);
        return r;
    }

    /**
     * The app drops its local movements of each recurring operation it gets back here
     * (DbFrequentOperations.syncArray), so the operation's due movements are created and all its
     * movements are sent along with it.
     */
    private void withOperationMovements(JSONObject section) {
        JSONArray ops = section.optJSONArray("table_frequent_operations");
        if (ops == null || ops.length() == 0) return;
        JSONArray movements = section.optJSONArray("table_movements");
        if (movements == null) movements = new JSONArray();
        Set<Integer> listed = new TreeSet<>();
        for (int i = 0; i < movements.length(); i++) listed.add(num(movements.optJSONObject(i), "pk_movement", 0));
        for (int i = 0; i < ops.length(); i++) {
            JSONObject op = s.get("table_frequent_operations", num(ops.optJSONObject(i), "pk_frequent_operation"));
            if (op == null) continue;
            ev.scheduler.run(op);
            ops.put(i, copy(op));
            for (JSONObject m : s.rows("table_movements", "fk_frequent_operation", num(op, "pk_frequent_operation"))) {
                if (listed.add(num(m, "pk_movement", 0))) movements.put(copy(m));
            }
        }
        section.put("table_movements", movements);
    }

    /** Pictures ride in data_insert like any table; their movement may be new in the same batch. */
    private void insertPictures(Events.Ctx ctx, int user, JSONObject ins, Map<String, Map<Integer, Integer>> keys, JSONObject outIns) {
        JSONArray rows = ins == null ? null : ins.optJSONArray("table_pictures");
        if (rows == null) return;
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = copy(rows.optJSONObject(i));
            remapTemp(row, keys);
            row.remove("pk_picture");
            if (!row.has("fk_user")) row.put("fk_user", user);
            if (s.canWrite(user, "table_pictures", row)) out.put(copy(s.insert("table_pictures", row, null)));
        }
        outIns.put("table_pictures", out);
    }

    private static void remapTemp(JSONObject row, Map<String, Map<Integer, Integer>> keys) {
        for (String k : Store.keys(row)) {
            String ref = Store.FK.get(k);
            Integer v = num(row, k);
            if (ref != null && v != null && keys.containsKey(ref) && keys.get(ref).containsKey(v)) row.put(k, keys.get(ref).get(v));
        }
    }

    // ------------------------------------------------------------------ sync-all / sync-shared

    Events.Reply all(Events.Ctx ctx) {
        int user = ev.user(ctx);
        Events.Reply r = ok("");
        r.data.put("user_accounts", s.userOut(s.get("user_accounts", user)));
        for (String table : Store.USER_TABLES) r.data.put(table, Store.array(owned(user, table)));
        r.data.put("table_currencies", ev.currencies(user));
        JSONArray between = new JSONArray();
        JSONArray accounts = new JSONArray();
        JSONArray users = new JSONArray();
        JSONArray prefs = new JSONArray();
        JSONArray subs = new JSONArray();
        Set<Integer> owners = new TreeSet<>();
        for (JSONObject sb : s.table("shared_between_users").values()) {
            boolean receiver = num(sb, "fk_user_receiver", 0) == user;
            if (!receiver && num(sb, "fk_user_shared", 0) != user) continue;
            between.put(copy(sb));
            if (!receiver) continue;
            for (JSONObject sa : s.rows("shared_accounts", "fk_shared", num(sb, "pk_shared"))) accounts.put(copy(sa));
            owners.add(num(sb, "fk_user_shared", 0));
        }
        for (int owner : owners) {
            users.put(s.userOut(s.get("user_accounts", owner)));
            prefs.put(copy(ev.preferenceOf(owner)));
            subs.put(copy(ev.subscriptionOf(owner)));
        }
        r.data.put("shared_data", new JSONObject().put("shared_between_users", between).put("shared_accounts", accounts)
            .put("shared_users", users).put("shared_preferences", prefs).put("shared_subscriptions", subs));
        r.data.put("pk_notification", s.noteSeq);
        return r;
    }

    /** The part of another user's data shared with this one: the shared accounts and their movements. */
    Events.Reply syncShared(Events.Ctx ctx, JSONObject d) {
        int user = ev.user(ctx);
        int owner = num(d, "fk_user_shared", 0);
        JSONObject sb = s.get("shared_between_users", num(d, "fk_shared"));
        if (sb == null || num(sb, "fk_user_shared", 0) != owner
            || (num(sb, "fk_user_receiver", 0) != user && owner != user)) return fail(FORBIDDEN);
        JSONArray accounts = new JSONArray();
        JSONArray movements = new JSONArray();
        JSONArray pictures = new JSONArray();
        for (JSONObject sa : s.rows("shared_accounts", "fk_shared", num(sb, "pk_shared"))) {
            JSONObject acc = s.get("table_accounts", num(sa, "fk_account"));
            if (acc == null) continue;
            accounts.put(copy(acc));
            for (JSONObject m : s.rows("table_movements", "fk_account", num(acc, "pk_account"))) {
                movements.put(copy(m));
                for (JSONObject p : s.rows("table_pictures", "fk_movement", num(m, "pk_movement"))) pictures.put(copy(p));
            }
        }
        Events.Reply r = ok("");
        r.data.put("table_currencies", ev.currencies(owner)).put("table_accounts", accounts)
            .put("table_categories", Store.array(s.rows("table_categories", "fk_user", owner)))
            .put("table_subcategories", Store.array(s.rows("table_subcategories", "fk_user", owner)))
            .put("table_movements", movements).put("table_pictures", pictures);
        return r;
    }

    // ------------------------------------------------------------------ shared between users

    private JSONObject sharedData(List<JSONObject> between, int viewer) {
        JSONArray accounts = new JSONArray();
        JSONArray users = new JSONArray();
        JSONArray prefs = new JSONArray();
        JSONArray subs = new JSONArray();
        Set<Integer> others = new TreeSet<>();
        for (JSONObject sb : between) {
            for (JSONObject sa : s.rows("shared_accounts", "fk_shared", num(sb, "pk_shared"))) accounts.put(copy(sa));
            others.add(num(sb, "fk_user_shared", 0));
            others.add(num(sb, "fk_user_receiver", 0));
        }
        others.remove(viewer);
        for (int o : others) {
            if (s.get("user_accounts", o) == null) continue;
            users.put(s.userOut(s.get("user_accounts", o)));
            prefs.put(copy(ev.preferenceOf(o)));
            subs.put(copy(ev.subscriptionOf(o)));
        }
        return new JSONObject().put("shared_between_users", Store.array(between)).put("shared_accounts", accounts)
            .put("user_accounts", users).put("user_preferences", prefs).put("user_subscriptions", subs);
    }

    Events.Reply shared(Events.Ctx ctx, String event, JSONObject d) {
        int user = ev.user(ctx);
        Events.Reply r = ok("Saved.");
        switch (event) {
            case "shared-between-user-get": {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject sb : s.table("shared_between_users").values()) {
                    if (num(sb, "fk_user_shared", 0) == user || num(sb, "fk_user_receiver", 0) == user) mine.add(sb);
                }
                r.data = sharedData(mine, user);
                return r;
            }
            case "shared-between-user-insert": {
                JSONObject rec = ev.record(d);
                int receiver = num(rec, "fk_user_receiver", 0);
                if (s.get("user_accounts", receiver) == null || receiver == user) return fail("USER_NOT_FOUND");
                JSONObject sb = s.insert("shared_between_users", new JSONObject().put("fk_user_receiver", receiver)
                    .put("fk_user_shared", user).put("fk_subscription", rec.opt("fk_subscription")), null);
                insertSharedAccounts(user, d.optJSONArray("shared_accounts_insert"), num(sb, "pk_shared"), receiver);
                r.data = sharedData(List.of(sb), user);
                ev.notify(ctx, event, sharedData(List.of(sb), receiver), Set.of(receiver), false);
                return r;
            }
            case "shared-between-user-update": {
                JSONArray inserted = new JSONArray();
                JSONArray updated = new JSONArray();
                JSONArray deleted = new JSONArray();
                Set<Integer> others = new TreeSet<>();
                JSONArray ins = d.optJSONArray("shared_accounts_insert");
                for (int i = 0; ins != null && i < ins.length(); i++) {
                    JSONObject sb = s.get("shared_between_users", num(ins.optJSONObject(i), "fk_shared"));
                    if (sb == null || num(sb, "fk_user_shared", 0) != user) return fail(FORBIDDEN);
                    others.add(num(sb, "fk_user_receiver", 0));
                    JSONArray one = new JSONArray().put(ins.optJSONObject(i));
                    for (JSONObject row : insertSharedAccounts(user, one, num(sb, "pk_shared"), num(sb, "fk_user_receiver", 0))) inserted.put(copy(row));
                }
                JSONArray upd = d.optJSONArray("shared_accounts_update");
                for (int i = 0; upd != null && i < upd.length(); i++) {
                    JSONObject row = ownShared(user, num(upd.optJSONObject(i), "pk_shared_account"), others);
                    JSONObject fields = new JSONObject();
                    for (String k : new String[]{"can_add", "can_update", "can_delete"}) fields.put(k, upd.optJSONObject(i).opt(k));
                    updated.put(copy(s.update("shared_accounts", row, fields)));
                }
                JSONArray del = d.optJSONArray("shared_accounts_delete");
                for (int i = 0; del != null && i < del.length(); i++) {
                    Integer id = num(del.optJSONObject(i), "pk_shared_account");
                    ownShared(user, id, others);
                    s.delete("shared_accounts", id);
                    deleted.put(new JSONObject().put("id", id).put("server_date", Store.now()));
                }
                r.data.put("shared_accounts_insert", inserted).put("shared_accounts_update", updated)
                    .put("shared_accounts_delete", deleted);
                ev.notify(ctx, event, copy(r.data), others, false);
                return r;
            }
            case "shared-between-user-delete": {
                Integer id = num(d, "id");
                JSONObject sb = s.get("shared_between_users", id);
                if (sb != null) {
                    if (num(sb, "fk_user_shared", 0) != user && num(sb, "fk_user_receiver", 0) != user) return fail(FORBIDDEN);
                    Set<Integer> both = Set.of(num(sb, "fk_user_shared", 0), num(sb, "fk_user_receiver", 0));
                    s.delete("shared_between_users", id);
                    ev.notify(ctx, event, new JSONObject().put("id", id).put("server_date", Store.now()), both, false);
                }
                r.data.put("id", id).put("server_date", Store.now());
                return r;
            }
            default:
                return fail("Unknown event: " + event);
        }
    }

    private List<JSONObject> insertSharedAccounts(int user, JSONArray rows, int pkShared, int receiver) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = copy(rows.optJSONObject(i));
            JSONObject acc = s.get("table_accounts", num(row, "fk_account"));
            if (acc == null || num(acc, "fk_user", 0) != user) throw new Events.Failure(FORBIDDEN);
            row.remove("pk_shared_account");
            row.put("fk_shared", pkShared).put("fk_user", receiver);
            out.add(s.insert("shared_accounts", row, null));
        }
        return out;
    }

    private JSONObject ownShared(int user, Integer pk, Set<Integer> others) {
        JSONObject row = s.get("shared_accounts", pk);
        JSONObject sb = row == null ? null : s.get("shared_between_users", num(row, "fk_shared"));
        if (sb == null || num(sb, "fk_user_shared", 0) != user) throw new Events.Failure(FORBIDDEN);
        others.add(num(sb, "fk_user_receiver", 0));
        return row;
    }

    // ------------------------------------------------------------------ reset

    /** Empties the user's data and keeps the default accounts and categories the app sends. */
    Events.Reply reset(Events.Ctx ctx, JSONObject d) {
        int user = ev.user(ctx);
        for (String table : Store.USER_TABLES) {
            if (table.equals("table_currencies") || table.equals("table_cards")) continue;
            for (JSONObject row : owned(user, table)) s.delete(table, num(row, Store.PK.get(table)));
        }
        ev.insertAll("table_accounts", d.optJSONArray("table_accounts"), user);
        ev.insertAll("table_categories", d.optJSONArray("table_categories"), user);
        s.update("user_accounts", s.get("user_accounts", user), new JSONObject().put("db_reset_date", Store.now()));
        Events.Reply r = ok("Database reset.");
        r.data.put("insert", new JSONObject()
            .put("table_accounts", Store.array(s.rows("table_accounts", "fk_user", user)))
            .put("table_categories", Store.array(s.rows("table_categories", "fk_user", user))));
        ev.notify(ctx, "reset-database", copy(r.data), Set.of(user), false);
        return r;
    }

    // ------------------------------------------------------------------ backups

    private File folder(int user) {
        return new File(s.dataDir, "backups/" + user);
    }

    Events.Reply backups(Events.Ctx ctx, String event, JSONObject d) {
        int user = ev.user(ctx);
        File folder = folder(user);
        try {
            switch (event) {
                case "save-backup": {
                    JSONObject tables = new JSONObject();
                    for (String table : Store.USER_TABLES) tables.put(table, Store.array(owned(user, table)));
                    String date = Store.now();
                    String name = "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date()) + ".json";
                    Files.createDirectories(folder.toPath());
                    JSONObject backup = new JSONObject().put("date", date).put("fk_user", user).put("tables", tables)
                        .put("user_preferences", copy(ev.preferenceOf(user)));
                    Files.write(new File(folder, name).toPath(), backup.toString().getBytes(StandardCharsets.UTF_8));
                    Events.Reply r = ok("Backup saved.");
                    r.data.put("name", name).put("path", "backups/" + user + "/" + name).put("date", date);
                    return r;
                }
                case "get-list-backups": {
                    File[] list = folder.listFiles((dir, n) -> n.endsWith(".json"));
                    if (list == null) list = new File[0];
                    Arrays.sort(list, (a, b) -> b.getName().compareTo(a.getName()));
                    JSONArray out = new JSONArray();
                    for (File f : list) {
                        String date = new JSONObject(Files.readString(f.toPath())).optString("date", "");
                        out.put(new JSONObject().put("name", f.getName()).put("path", "backups/" + user + "/" + f.getName()).put("date", date));
                    }
                    Events.Reply r = ok("");
                    r.array = out;
                    r.arrayKey = "backups";
                    return r;
                }
                case "delete-backups": {
                    File[] list = folder.listFiles();
                    for (File f : list == null ? new File[0] : list) Files.deleteIfExists(f.toPath());
                    return ok("Backups deleted.");
                }
                case "restore-backup": {
                    String path = str(d, "path");
                    File file = new File(s.dataDir, path);
                    if (!path.startsWith("backups/" + user + "/") || path.contains("..") || !file.isFile()) {
                        return fail("Backup not found.");
                    }
                    JSONObject backup = new JSONObject(Files.readString(file.toPath()));
                    s.restoreProgress.put(user, 0);
                    Thread t = new Thread(() -> restore(ctx, user, backup), "backend-restore-" + user);
                    t.setDaemon(true);
                    t.start();
                    return ok("Restore started.");
                }
                default: {
                    Integer progress = s.restoreProgress.get(user);
                    if (progress != null && progress < 0) return fail("The backup could not be restored.");
                    Events.Reply r = ok("");
                    r.data.put("progress", progress == null ? 0 : progress);
                    return r;
                }
            }
        } catch (IOException e) {
            return fail(event + ": " + e.getMessage());
        }
    }

    /** Replaces the user's rows table by table; a socket client is told the progress as it goes. */
    private void restore(Events.Ctx ctx, int user, JSONObject backup) {
        ev.pusher.send(ctx.connection, "restore-started", "", new JSONObject().put("progress", 0));
        JSONObject tables = backup.optJSONObject("tables");
        String[] order = Store.USER_TABLES;
        try {
            for (int i = 0; i < order.length; i++) {
                synchronized (s) {
                    String table = order[order.length - 1 - i];
                    for (JSONObject row : owned(user, table)) s.table(table).remove(num(row, Store.PK.get(table)));
                }
                pace();
            }
            for (int i = 0; i < order.length; i++) {
                int progress;
                synchronized (s) {
                    JSONArray rows = tables == null ? null : tables.optJSONArray(order[i]);
                    for (int k = 0; rows != null && k < rows.length(); k++) s.put(order[i], copy(rows.optJSONObject(k)));
                    progress = (i + 1) * 100 / (order.length + 1);
                    s.restoreProgress.put(user, progress);
                }
                ev.pusher.send(ctx.connection, "restore-progress", "", new JSONObject().put("progress", progress));
                pace();
            }
            synchronized (s) {
                JSONObject pref = backup.optJSONObject("user_preferences");
                if (pref != null && num(pref, "pk_preference") != null) s.put("user_preferences", copy(pref));
                s.restoreProgress.put(user, 100);
            }
            ev.pusher.send(ctx.connection, "restore-finished", "Backup restored.", new JSONObject().put("progress", 100));
        } catch (RuntimeException e) {
            synchronized (s) {
                s.restoreProgress.put(user, -1);
            }
            ev.pusher.send(ctx.connection, "restore-failed", "The backup could not be restored: " + e.getMessage(), new JSONObject());
        }
    }

    private static void pace() {
        try {
            Thread.sleep(Long.getLong("backend.restoreStepMillis", 40L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
