/*
 * Serves as the in-process backend that the app's server layer talks to. handle locks the shared
 * Store for the whole call and routes each event to a handler here, in Sync or Files, or to the
 * generic table handler. Handlers that need a signed-in user call user(ctx), and any Failure or
 * other runtime error becomes a failed Reply. Writes go through save: it inserts pending parent
 * rows first, points the record's foreign keys at their new keys, then checks canWrite. Each
 * change then reaches the row's audience through notify or notifyRow and the Pusher.
 */
package com.jalrora.gastosdiarios4.backend;

import static com.jalrora.gastosdiarios4.backend.Store.copy;
import static com.jalrora.gastosdiarios4.backend.Store.num;
import static com.jalrora.gastosdiarios4.backend.Store.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers every event the app's server layer sends, over HTTP ({@code {event, data}} posted to a
 * path) or over the WebSocket (the same event names). Each answer has the shape the client's
 * syncLocal / saveFromWebSocket / saveFromNotifications read: the saved server row under its table
 * name in {@code data}, with its server key (pk_*) and server_date.
 */
final class Events {

    static final String AUTH_ERROR = "The authorization token is invalid.";
    static final String FORBIDDEN = "The record belongs to another user.";

    /** Where notifications and WebSocket messages go out (the socket server). */
    interface Pusher {
        void push(Store.Note note);

        void send(Object connection, String event, String message, JSONObject data);
    }

    /** Who is asking: the session of the X-Token (null on the token-default path). */
    static final class Ctx {
        Store.Session session;
        String token = "";
        String baseUrl = "";
        Object connection;
    }

    static final class Reply {
        boolean success = true;
        String message = "";
        JSONObject data = new JSONObject();
        JSONArray array;
        String arrayKey;
        final Map<String, Object> top = new LinkedHashMap<>();
    }

    static final class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    final Store s;
    final Pusher pusher;
    final Sync sync;
    final Files files;
    final Scheduler scheduler;

    Events(Store store, Pusher pusher) {
        this.s = store;
        this.pusher = pusher;
        this.sync = new Sync(this);
        this.files = new Files(this);
        this.scheduler = new Scheduler(store);
    }

    static Reply ok(String message) {
        Reply r = new Reply();
        r.message = message;
        return r;
    }

    static Reply fail(String message) {
        Reply r = new Reply();
        r.success = false;
        r.message = message;
        return r;
    }

    int user(Ctx ctx) {
        // A session made by sendCode is passwordOnly, so it fails here for every handler that
        // calls user(ctx); passwordUpdate checks the session itself so that such a token still
        // works there.
        if (ctx.session == null || ctx.session.passwordOnly) throw new Failure(AUTH_ERROR);
        return ctx.session.user;
    }

    JSONObject record(JSONObject d) {
        JSONObject rec = d.optJSONObject("record");
        if (rec == null) throw new Failure("The record is missing.");
        return rec;
    }

    /** Keeps a notification for the row's audience and pushes it to their open sockets. */
    void notify(Ctx ctx, String event, JSONObject json, Set<Integer> users, boolean echo) {
        Set<Integer> to = new TreeSet<>(users);
        // The caller is always added to the recipients, even when the users set leaves them out.
        if (ctx.session != null) to.add(ctx.session.user);
        pusher.push(s.note(event, json, to, ctx.token, echo));
    }

    /** A message for the users' other open sockets only (the app has no handler to keep it). */
    void live(Ctx ctx, String event, JSONObject json, int user) {
        Store.Note n = s.note(event, json, Set.of(user), ctx.token, false);
        n.keep = false;
        pusher.push(n);
    }

    void notifyRow(Ctx ctx, String event, String table, JSONObject row) {
        notify(ctx, event, new JSONObject().put(table, copy(row)), s.audience(table, row), false);
    }

    Reply handle(Ctx ctx, String event, JSONObject d) {
        synchronized (s) {
            try {
                // The telemetry entry is stored before dispatch, so it stays even when the event
                // then fails.
                if (d.has("control_registration")) {
                    s.telemetry.put(new JSONObject().put("event", event).put("date", Store.now())
                        .put("record", d.opt("control_registration")));
                }
                return dispatch(ctx, event, d);
            } catch (Failure e) {
                return fail(e.getMessage());
            } catch (RuntimeException e) {
                // Any other runtime error becomes a failed reply whose message starts with the
                // event name, such as "movement-insert: " followed by the exception text.
                return fail(event + ": " + e);
            }
        }
    }

    private Reply dispatch(Ctx ctx, String event, JSONObject d) {
        switch (event) {
            case "check-connection": return ok("Connected.");
            case "user-login": return login(d);
            case "user-search": return search(d);
            case "user-initial-register": return register(d);
            case "user-recover": return recover(d);
            case "aws-send-code": return sendCode(d);
            case "data-defaults-insert": return defaults(ctx, d);
            case "control-installation-insert":
            case "control-onboarding-insert":
            case "control-registration-insert":
                s.telemetry.put(new JSONObject().put("event", event).put("date", Store.now()).put("record", d.opt("record")));
                return ok("Saved.");
            case "user-update": return userUpdate(ctx, d);
            case "user-disable": return userDisable(ctx, d);
            case "user-logout":
                s.sessions.remove(ctx.token);
                return ok("Logged out.");
            case "user-password-validate": return passwordValidate(ctx, d);
            case "user-password-update": return passwordUpdate(ctx, d);
            case "preference-update":
            case "preference-update-theme": return preference(ctx, event, d);
            case "subscription-update":
            case "subscription-get":
            case "renew-subscription": return subscription(ctx, event, d);
            case "account-reset": return accountReset(ctx, d);
            case "account-update-currencies": return accountCurrencies(ctx, d);
            case "card-insert-default":
            case "card-get-list":
            case "card-update-list": return cards(ctx, event, d);
            case "movement-insert":
            case "movement-update": return movement(ctx, event, d);
            case "movement-delete-multiple": return movementsDelete(ctx, d);
            case "movement-update-multiple": return movementsUpdate(ctx, d);
            case "credit-installments-insert": return installments(ctx, d);
            case "transfer-insert":
            case "transfer-update": return transfer(ctx, event, d);
            case "transfer-delete": return transferDelete(ctx, d);
            case "frequent-operation-insert":
            case "frequent-operation-update":
            case "update-one": return operationSave(ctx, event, d);
            case "frequent-operation-clear": return operationClear(ctx, d);
            case "execute-one": return executeOne(ctx, d);
            case "execute-all": return executeAll(ctx, d);
            case "shared-between-user-get":
            case "shared-between-user-insert":
            case "shared-between-user-update":
            case "shared-between-user-delete": return sync.shared(ctx, event, d);
            case "sync-changes": return sync.changes(ctx, d);
            case "sync-all": return sync.all(ctx);
            case "sync-shared": return sync.syncShared(ctx, d);
            case "reset-database": return sync.reset(ctx, d);
            case "save-backup":
            case "get-list-backups":
            case "delete-backups":
            case "restore-backup":
            case "restore-progress": return sync.backups(ctx, event, d);
            case "pending-notifications":
            case "pending-shared-notifications": return notifications(ctx, d);
            case "available-plans": return plans(ctx);
            case "aws-public-url":
            case "aws-delete":
            case "aws-upload-profile": return files.event(ctx, event, d);
            default: return table(ctx, event, d);
        }
    }

    // ------------------------------------------------------------------ users (token-default)

    JSONObject preferenceOf(int user) {
        return s.first("user_preferences", "fk_user", user);
    }

    JSONObject subscriptionOf(int user) {
        return s.first("user_subscriptions", "fk_user", user);
    }

    /** The global currencies plus the user's own. */
    JSONArray currencies(int user) {
        JSONArray a = new JSONArray();
        for (JSONObject c : s.table("table_currencies").values()) {
            Integer owner = num(c, "fk_user");
            if (owner == null || owner == user) a.put(copy(c));
        }
        return a;
    }

    private Reply userData(int pk, String token) {
        Reply r = ok("");
        r.top.put("found", true);
        r.data.put("token", token)
            .put("user_accounts", s.userOut(s.get("user_accounts", pk)))
            .put("user_subscriptions", copy(subscriptionOf(pk)))
            .put("user_preferences", copy(preferenceOf(pk)))
            .put("table_currencies", currencies(pk))
            .put("pk_notification", s.noteSeq);
        return r;
    }

    private Reply login(JSONObject d) {
        JSONObject u = s.userByEmail(str(d, "email"));
        if (u == null) {
            Reply r = ok("USER_NOT_FOUND");
            r.top.put("found", false);
            return r;
        }
        int pk = num(u, "pk_user");
        if (s.disabled.contains(pk)) return fail("USER_DISABLED");
        // service 1 is the Google sign-in: the client sends only the e-mail Google gave it.
        if (num(d, "service", 0) == 0 && !str(d, "password").equals(s.passwords.get(pk))) {
            return fail("The password is incorrect.");
        }
        return userData(pk, s.newSession(pk, false));
    }

    private Reply search(JSONObject d) {
        JSONObject u = s.userByEmail(str(d, "email"));
        Reply r = ok(u == null ? "USER_NOT_FOUND" : "");
        r.top.put("found", u != null);
        r.top.put("disabled", u != null && s.disabled.contains(num(u, "pk_user")));
        if (u != null) r.data.put("user_accounts", s.userOut(u));
        return r;
    }

    private Reply register(JSONObject d) {
        JSONObject rec = record(d);
        String email = str(rec, "email").trim();
        if (email.isEmpty()) return fail("The e-mail is required.");
        if (s.userByEmail(email) != null) return fail("User already exists.");
        JSONObject user = new JSONObject().put("email", email).put("name", str(rec, "name"))
            .put("apple_id", "").put("country_code", str(rec, "country_code")).put("city", str(rec, "city"))
            .put("photo_name", str(rec, "photo_name")).put("owner", 0).put("db_reset_date", "")
            .put("date_creation", Store.now());
        int pk = num(s.insert("user_accounts", user, null), "pk_user");
        s.passwords.put(pk, str(rec, "password"));
        s.insert("user_subscriptions", new JSONObject().put("date_start", "").put("date_finish", "")
            .put("store", 0).put("order_id", "").put("token", "").put("type", 0).put("active", 0)
            .put("purchased_subscriptions", 0).put("months", 0).put("fk_user", pk), null);
        JSONObject usd = s.first("table_currencies", "iso_code", "USD");
        JSONObject pref = new JSONObject().put("symbol_side", 1).put("show_symbol", 1).put("show_iso_code", 0)
            .put("decimal_format", 0).put("decimal_number", 2).put("format_date", 0).put("format_time", 0)
            .put("transfers", 1).put("transfers_home", 1).put("transfers_agenda", 1)
            .put("transfers_reports_date", 0).put("transfers_reports_category", 0).put("theme", 0)
            .put("floating_button", 0).put("first_weekday", 0).put("hour_notify", "").put("notify", 0)
            .put("service", 0).put("fk_currency", num(usd, "pk_currency")).put("fk_user", pk);
        s.insert("user_preferences", pref, null);
        return userData(pk, s.newSession(pk, false));
    }

    private Reply recover(JSONObject d) {
        Integer pk = num(d, "pk_user");
        JSONObject u = s.get("user_accounts", pk);
        if (u == null) return fail("USER_NOT_FOUND");
        s.disabled.remove(pk);
        Reply r = ok("Account recovered.");
        r.data.put("user_accounts", s.userOut(u));
        return r;
    }

    /**
     * Keeps the code e-mail (it is not sent). For a known address the reply also carries a token
     * that allows only user-password-update, which the app uses after the code is confirmed.
     */
    private Reply sendCode(JSONObject d) {
        String email = str(d, "email");
        JSONObject u = s.userByEmail(email);
        boolean search = d.optBoolean("search", false);
        Reply r = ok("Code sent.");
        r.top.put("found", u != null);
        if (search && u == null) {
            r.message = "USER_NOT_FOUND";
            return r;
        }
        s.emails.put(new JSONObject().put("type", "code").put("to", email).put("subject", str(d, "subject"))
            .put("message", str(d, "message")).put("app_name", str(d, "app_name"))
            .put("code", str(d, "code")).put("date", Store.now()));
        if (u != null) {
            int pk = num(u, "pk_user");
            r.data.put("user_accounts", new JSONObject().put("pk_user", pk).put("token", s.newSession(pk, true)));
        }
        return r;
    }

    /** The default accounts, categories and home cards of a new account, inserted once. */
    private Reply defaults(Ctx ctx, JSONObject d) {
        JSONArray accounts = d.optJSONArray("table_accounts");
        JSONArray categories = d.optJSONArray("table_categories");
        JSONArray cards = d.optJSONArray("table_cards");
        // Without a session, the user is the fk_user of the first row of the first non-empty
        // array, tried in the order accounts, categories, cards.
        Integer user = ctx.session != null ? Integer.valueOf(ctx.session.user) : null;
        for (JSONArray a : new JSONArray[]{accounts, categories, cards}) {
            if (user == null && a != null && a.length() > 0) user = num(a.optJSONObject(0), "fk_user");
        }
        if (user == null || s.get("user_accounts", user) == null) return fail("USER_NOT_FOUND");
        // Accounts and categories are inserted only while the user has no account, so a repeated
        // call inserts nothing and just returns the stored rows.
        if (s.rows("table_accounts", "fk_user", user).isEmpty()) {
            insertAll("table_accounts", accounts, user);
            insertAll("table_categories", categories, user);
        }
        if (s.rows("table_cards", "fk_user", user).isEmpty()) insertAll("table_cards", cards, user);
        Reply r = ok("Saved.");
        r.data.put("table_accounts", Store.array(s.rows("table_accounts", "fk_user", user)))
            .put("table_categories", Store.array(s.rows("table_categories", "fk_user", user)))
            .put("table_cards", Store.array(s.rows("table_cards", "fk_user", user)));
        return r;
    }

    void insertAll(String table, JSONArray rows, int user) {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = copy(rows.optJSONObject(i));
            // The client's key is dropped so that Store.insert assigns one, and fk_user is forced
            // to the resolved user.
            row.remove(Store.PK.get(table));
            row.put("fk_user", user);
            s.insert(table, row, null);
        }
    }

    // ------------------------------------------------------------------ users (with a session)

    private Reply userUpdate(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        JSONObject rec = copy(record(d));
        JSONObject row = s.get("user_accounts", user);
        // These fields are stripped so that a profile update cannot change the password, the owner
        // flag or the creation date.
        rec.remove("password");
        rec.remove("owner");
        rec.remove("date_creation");
        s.update("user_accounts", row, rec);
        Reply r = ok("Saved.");
        r.data.put("user_accounts", s.userOut(row));
        notify(ctx, "user-update", new JSONObject().put("user_accounts", s.userOut(row)), Set.of(user), false);
        return r;
    }

    private Reply userDisable(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        if (num(d, "pk_user", user) != user) return fail(FORBIDDEN);
        s.disabled.add(user);
        JSONObject row = s.get("user_accounts", user);
        Reply r = ok("Account disabled.");
        r.data.put("user_accounts", s.userOut(row));
        live(ctx, "user-disable", new JSONObject().put("user_accounts", s.userOut(row)), user);
        s.dropSessions(user);
        return r;
    }

    private Reply passwordValidate(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        JSONObject u = s.userByEmail(str(d, "email"));
        boolean valid = u != null && num(u, "pk_user") == user && str(d, "password").equals(s.passwords.get(user));
        Reply r = valid ? ok("") : fail("The password is incorrect.");
        r.data.put("valid", valid);
        return r;
    }

    private Reply passwordUpdate(Ctx ctx, JSONObject d) {
        if (ctx.session == null) throw new Failure(AUTH_ERROR);
        int user = ctx.session.user;
        JSONObject u = s.userByEmail(str(d, "email"));
        if (u == null || num(u, "pk_user") != user) return fail(FORBIDDEN);
        s.passwords.put(user, str(d, "password"));
        s.update("user_accounts", u, new JSONObject());
        // A one-use token from sendCode ends once it has changed the password; a normal session
        // stays open.
        if (ctx.session.passwordOnly) s.sessions.remove(ctx.token);
        Reply r = ok("Password updated.");
        r.data.put("user_accounts", s.userOut(u));
        return r;
    }

    /** Also answers the sign-up step that has no session yet (updateWithTokenDefault). */
    private Reply preference(Ctx ctx, String event, JSONObject d) {
        JSONObject rec = record(d);
        JSONObject row = s.get("user_preferences", num(rec, "pk_preference"));
        if (row == null && num(rec, "fk_user") != null) row = preferenceOf(num(rec, "fk_user"));
        if (row == null) return fail("Preferences not found.");
        int owner = num(row, "fk_user", 0);
        // With a session the caller must own the row. Without one, the record's fk_user must
        // match, and it defaults to -1 so that a record lacking fk_user fails.
        if (ctx.session != null ? ctx.session.user != owner : num(rec, "fk_user", -1) != owner) return fail(FORBIDDEN);
        JSONObject fields = copy(rec);
        // fk_user is pinned to the owner, so the update cannot move the row to another user.
        fields.put("fk_user", owner);
        s.update("user_preferences", row, fields);
        Reply r = ok("Saved.");
        r.data.put("user_preferences", copy(row));
        notify(ctx, event, new JSONObject().put("user_preferences", copy(row)), Set.of(owner), false);
        return r;
    }

    /**
     * The stand-in cannot check a purchase with the store, so it grants no plan: it keeps what the
     * app reports (store, order_id, token) and answers with the subscription as it stands, unpaid
     * for a new account.
     */
    private Reply subscription(Ctx ctx, String event, JSONObject d) {
        int user = user(ctx);
        JSONObject row = subscriptionOf(user);
        if (event.equals("subscription-update")) {
            JSONObject rec = record(d);
            JSONObject claim = new JSONObject();
            for (String k : new String[]{"store", "order_id", "token"}) if (rec.has(k)) claim.put(k, rec.opt(k));
            s.update("user_subscriptions", row, claim);
        }
        Reply r = ok("");
        r.data.put("user_subscriptions", copy(row));
        return r;
    }

    private Reply plans(Ctx ctx) {
        user(ctx);
        Reply r = ok("");
        r.array = new JSONArray(Store.resource("plans.json"));
        r.arrayKey = "plans";
        return r;
    }

    private Reply notifications(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        Reply r = ok("");
        r.data.put("notifications", s.pending(user, ctx.token, num(d, "pk_notification", 0)))
            .put("user_subscriptions", copy(subscriptionOf(user)))
            .put("pk_notification", s.noteSeq);
        return r;
    }

    // ------------------------------------------------------------------ tables

    /**
     * Parent rows the client had not sent yet ({@code pendings}), inserted before the record.
     * Returns each table's new key, which the record's foreign keys are then pointed at.
     */
    Map<String, Integer> pendings(Ctx ctx, JSONObject pendings, JSONObject out) {
        Map<String, Integer> fresh = new LinkedHashMap<>();
        if (pendings == null) return fresh;
        // Each new key goes into fresh before the next table's pending row is remapped, so a later
        // pending row can point at a parent inserted just before it.
        for (String table : Store.PK.keySet()) {
            JSONObject p = pendings.optJSONObject(table);
            if (p == null) continue;
            JSONObject row = copy(p);
            row.remove(Store.PK.get(table));
            remap(row, fresh);
            // A pending row whose fk_user is absent or null gets the caller's.
            if (row.isNull("fk_user") || !row.has("fk_user")) row.put("fk_user", user(ctx));
            if (!s.canWrite(user(ctx), table, row)) throw new Failure(FORBIDDEN);
            JSONObject saved = s.insert(table, row, null);
            fresh.put(table, num(saved, Store.PK.get(table)));
            out.put(table, copy(saved));
            notifyRow(ctx, Store.EVENT.get(table) + "-insert", table, saved);
        }
        return fresh;
    }

    static void remap(JSONObject row, Map<String, Integer> fresh) {
        for (String k : Store.keys(row)) {
            String ref = Store.FK.get(k);
            // fk_to_account is never remapped, so a transfer's target account keeps the key the
            // client sent.
            if (ref != null && fresh.containsKey(ref) && !k.equals("fk_to_account")) row.put(k, fresh.get(ref));
        }
    }

    /** Inserts or updates a record (with its pendings) and returns the saved server row. */
    JSONObject save(Ctx ctx, String table, JSONObject rec, JSONObject pendings, JSONObject out, boolean insert) {
        int user = user(ctx);
        JSONObject fields = copy(rec);
        remap(fields, pendings(ctx, pendings, out));
        // On update, a key that matches no row leaves row null, and the record is then inserted as
        // new.
        JSONObject row = insert ? null : s.get(table, num(fields, Store.PK.get(table)));
        if (row != null) {
            if (!s.canWrite(user, table, row)) throw new Failure(FORBIDDEN);
            return s.update(table, row, fields);
        }
        fields.remove(Store.PK.get(table));
        if (!fields.has("fk_user") || fields.isNull("fk_user")) fields.put("fk_user", user);
        if (!s.canWrite(user, table, fields)) throw new Failure(FORBIDDEN);
        return s.insert(table, fields, null);
    }

    /** The generic {prefix}-insert / -update / -disable / -delete events of each table. */
    private Reply table(Ctx ctx, String event, JSONObject d) {
        // The action is split at the last dash, so "frequent-operation-update" gives prefix
        // "frequent-operation" and action "update".
        int cut = event.lastIndexOf('-');
        String prefix = cut > 0 ? event.substring(0, cut) : event;
        String action = cut > 0 ? event.substring(cut + 1) : "";
        String table = null;
        // If several tables map to the same prefix, the last one in EVENT's iteration order wins.
        for (Map.Entry<String, String> e : Store.EVENT.entrySet()) if (e.getValue().equals(prefix)) table = e.getKey();
        if (table == null) return fail("Unknown event: " + event);
        int user = user(ctx);
        Reply r = ok("Saved.");
        switch (action) {
            case "insert":
            case "update": {
                JSONObject row = save(ctx, table, record(d), d.optJSONObject("pendings"), r.data, action.equals("insert"));
                r.data.put(table, copy(row));
                notifyRow(ctx, event, table, row);
                return r;
            }
            case "disable": {
                JSONObject row = s.get(table, num(d, Store.PK.get(table)));
                if (row == null) return fail("Record not found.");
                if (!s.canWrite(user, table, row)) return fail(FORBIDDEN);
                s.update(table, row, new JSONObject().put("deleted", 1));
                r.data.put(table, copy(row));
                notifyRow(ctx, event, table, row);
                return r;
            }
            case "delete": {
                Integer id = num(d, "id");
                JSONObject row = s.get(table, id);
                // A missing id still gets a success reply with the id, so a repeated delete does
                // not fail.
                if (row != null) {
                    if (!s.canWrite(user, table, row)) return fail(FORBIDDEN);
                    Set<Integer> audience = s.audience(table, row);
                    s.delete(table, id);
                    r.data.put("id", id).put("server_date", Store.now());
                    notify(ctx, event, copy(r.data), audience, false);
                }
                r.data.put("id", id).put("server_date", Store.now());
                r.message = "Deleted.";
                return r;
            }
            default:
                return fail("Unknown event: " + event);
        }
    }

    private Reply accountReset(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        Integer pk = num(d, "pk_account");
        JSONObject account = s.get("table_accounts", pk);
        if (account == null) return fail("Record not found.");
        if (!s.canWrite(user, "table_accounts", account)) return fail(FORBIDDEN);
        for (JSONObject m : s.rows("table_movements", "fk_account", pk)) s.delete("table_movements", num(m, "pk_movement"));
        Reply r = ok("Saved.");
        r.data.put("pk_account", pk).put("server_date", Store.now());
        notify(ctx, "account-reset", copy(r.data), s.audience("table_accounts", account), false);
        return r;
    }

    /** The main currency changes: the preference and the listed accounts take the new currency. */
    private Reply accountCurrencies(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        Integer currency = num(d, "fk_currency");
        if (s.get("table_currencies", currency) == null) return fail("Currency not found.");
        JSONObject pref = preferenceOf(user);
        s.update("user_preferences", pref, new JSONObject().put("fk_currency", currency));
        JSONArray accounts = new JSONArray();
        JSONArray ids = d.optJSONArray("fk_accounts");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject a = s.get("table_accounts", ids.optInt(i));
            if (a != null && s.canWrite(user, "table_accounts", a)) {
                accounts.put(copy(s.update("table_accounts", a, new JSONObject().put("fk_currency", currency))));
            }
        }
        Reply r = ok("Saved.");
        r.data.put("table_accounts", accounts).put("user_preferences", copy(pref));
        notify(ctx, "account-update-currencies", copy(r.data), Set.of(user), false);
        return r;
    }

    private Reply cards(Ctx ctx, String event, JSONObject d) {
        int user = user(ctx);
        List<JSONObject> mine = s.rows("table_cards", "fk_user", user);
        if (event.equals("card-insert-default") && mine.isEmpty()) {
            Integer pref = num(d, "fk_preference");
            if (pref == null) pref = num(preferenceOf(user), "pk_preference");
            // Ten cards are made only when the user has none: order_card runs 0 to 9 and fk_card
            // runs 1 to 10.
            for (int i = 0; i < 10; i++) {
                s.insert("table_cards", new JSONObject().put("shown", 1).put("order_card", i).put("fk_card", i + 1)
                    .put("fk_preference", pref).put("fk_user", user), null);
            }
        }
        if (event.equals("card-update-list")) {
            JSONArray list = d.optJSONArray("cards");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject c = list.optJSONObject(i);
                JSONObject row = s.get("table_cards", num(c, "pk_user_card"));
                // Unknown keys and other users' cards are skipped without failing the request.
                if (row != null && num(row, "fk_user", 0) == user) s.update("table_cards", row, c);
            }
        }
        Reply r = ok("Saved.");
        r.data.put("table_cards", Store.array(s.rows("table_cards", "fk_user", user)));
        // card-get-list only reads; the other two events notify under the name card-update-list.
        if (!event.equals("card-get-list")) notify(ctx, "card-update-list", copy(r.data), Set.of(user), false);
        return r;
    }

    // ------------------------------------------------------------------ movements and transfers

    /** Picture rows for the temporary names the app sent with a movement. */
    JSONArray pictures(JSONArray names, JSONObject... movements) {
        JSONArray out = new JSONArray();
        for (int i = 0; names != null && i < names.length(); i++) {
            Object name = names.opt(i);
            if (!(name instanceof String)) continue;
            for (JSONObject m : movements) {
                JSONObject p = new JSONObject().put("name", name).put("path", "")
                    .put("fk_movement", num(m, "pk_movement")).put("fk_user", num(m, "fk_user"));
                out.put(copy(s.insert("table_pictures", p, null)));
            }
        }
        return out;
    }

    JSONArray deletePictures(int user, JSONArray pks) {
        JSONArray out = new JSONArray();
        for (int i = 0; pks != null && i < pks.length(); i++) {
            JSONObject p = s.get("table_pictures", pks.optInt(i));
            if (p != null && s.canWrite(user, "table_pictures", p)) {
                files.deleteStored(p);
                s.delete("table_pictures", pks.optInt(i));
            }
            out.put(pks.optInt(i));
        }
        return out;
    }

    /**
     * movement-insert / movement-update. Over the WebSocket the app reads the movement from the
     * top of {@code data} (DbMovements.insertPending), over HTTP from data.table_movements: the
     * reply carries both.
     */
    private Reply movement(Ctx ctx, String event, JSONObject d) {
        int user = user(ctx);
        Reply r = ok("Saved.");
        JSONObject row = save(ctx, "table_movements", record(d), d.optJSONObject("pendings"), r.data, event.endsWith("insert"));
        JSONObject pics = d.optJSONObject("pictures");
        r.data.put("table_pictures", pictures(pics == null ? null : pics.optJSONArray("names"), row));
        if (event.endsWith("update")) r.data.put("pk_delete", deletePictures(user, pics == null ? null : pics.optJSONArray("pk_delete")));
        r.data.put("table_movements", copy(row));
        for (String k : Store.keys(row)) r.data.put(k, row.opt(k));
        notify(ctx, event, copy(r.data), s.audience("table_movements", row), false);
        return r;
    }

    private Reply movementsDelete(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        JSONArray ids = d.optJSONArray("ids");
        String date = Store.now();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject row = s.get("table_movements", ids.optInt(i));
            if (row == null) continue;
            // A forbidden row stops the loop, but the rows deleted before it stay deleted and
            // their notifications have already been sent.
            if (!s.canWrite(user, "table_movements", row)) return fail(FORBIDDEN);
            Set<Integer> audience = s.audience("table_movements", row);
            s.delete("table_movements", ids.optInt(i));
            notify(ctx, "movement-delete", new JSONObject().put("id", ids.optInt(i)).put("server_date", date), audience, false);
        }
        Reply r = ok("Deleted.");
        r.data.put("ids", ids == null ? new JSONArray() : ids).put("server_date", date);
        return r;
    }

    private Reply movementsUpdate(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        JSONObject rec = record(d);
        JSONArray ids = rec.optJSONArray("ids");
        JSONObject fields = new JSONObject();
        for (String k : new String[]{"fk_account", "fk_category", "fk_subcategory"}) fields.put(k, rec.has(k) ? rec.opt(k) : JSONObject.NULL);
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject row = s.get("table_movements", ids.optInt(i));
            if (row == null) continue;
            if (!s.canWrite(user, "table_movements", row)) return fail(FORBIDDEN);
            s.update("table_movements", row, fields);
            out.put(copy(row));
            notifyRow(ctx, "movement-update", "table_movements", row);
        }
        Reply r = ok("Saved.");
        r.data.put("table_movements", out);
        return r;
    }

    /** Credit-card installments: the movements come back in the order they were sent. */
    private Reply installments(Ctx ctx, JSONObject d) {
        Reply r = ok("Saved.");
        JSONArray list = d.optJSONArray("movements");
        JSONArray out = new JSONArray();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject row = save(ctx, "table_movements", list.optJSONObject(i), null, r.data, true);
            rows.add(row);
            out.put(copy(row));
            notifyRow(ctx, "movement-insert", "table_movements", row);
        }
        r.data.put("table_movements", out);
        // The picture names are attached only to the first installment.
        r.data.put("table_pictures", rows.isEmpty() ? new JSONArray() : pictures(d.optJSONArray("pictures"), rows.get(0)));
        return r;
    }

    /** A transfer is two movements with one transfer_code: the expense on fk_account, the income on fk_to_account. */
    private Reply transfer(Ctx ctx, String event, JSONObject d) {
        int user = user(ctx);
        JSONObject rec = record(d);
        JSONObject base = copy(rec);
        for (String k : new String[]{"amount_source", "amount_target", "fk_to_account", "pk_movement", "pk_transfer"}) base.remove(k);
        base.put("transfer", 1);
        // A transfer without a code gets "T" followed by the current time in milliseconds.
        if (str(base, "transfer_code").isEmpty()) base.put("transfer_code", "T" + System.currentTimeMillis());
        JSONObject expense = copy(base).put("sign", "-").put("amount", rec.optDouble("amount_source", 0));
        JSONObject income = copy(base).put("sign", "+").put("amount", rec.optDouble("amount_target", 0))
            .put("fk_account", rec.opt("fk_to_account"));
        boolean update = event.endsWith("update");
        // On update, the expense is saved under pk_movement and the income under pk_transfer; on
        // insert, both get new keys.
        if (update) {
            expense.put("pk_movement", rec.opt("pk_movement"));
            income.put("pk_movement", rec.opt("pk_transfer"));
        }
        Reply r = ok("Saved.");
        JSONObject e = save(ctx, "table_movements", expense, null, r.data, !update);
        JSONObject i = save(ctx, "table_movements", income, null, r.data, !update);
        JSONObject pics = d.optJSONObject("pictures");
        r.data.put("movement_expense", copy(e)).put("movement_income", copy(i))
            .put("table_pictures", pictures(pics == null ? null : pics.optJSONArray("names"), e, i))
            .put("pk_delete", deletePictures(user, pics == null ? null : pics.optJSONArray("pk_delete")));
        notify(ctx, event, copy(r.data), s.audience("table_movements", e), false);
        return r;
    }

    private Reply transferDelete(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        Set<Integer> audience = new TreeSet<>();
        for (String k : new String[]{"pk_movement_1", "pk_movement_2"}) {
            JSONObject row = s.get("table_movements", num(d, k));
            if (row == null) continue;
            if (!s.canWrite(user, "table_movements", row)) return fail(FORBIDDEN);
            audience.addAll(s.audience("table_movements", row));
        }
        s.delete("table_movements", num(d, "pk_movement_1"));
        s.delete("table_movements", num(d, "pk_movement_2"));
        Reply r = ok("Deleted.");
        r.data.put("pk_movement_1", num(d, "pk_movement_1")).put("pk_movement_2", num(d, "pk_movement_2"))
            .put("server_date", Store.now());
        notify(ctx, "transfer-delete", copy(r.data), audience, false);
        return r;
    }

    // ------------------------------------------------------------------ recurring operations

    JSONArray movementsOf(JSONObject op) {
        return Store.array(s.rows("table_movements", "fk_frequent_operation", num(op, "pk_frequent_operation")));
    }

    /** Saves the operation and creates its movements that are already due. */
    private Reply operationSave(Ctx ctx, String event, JSONObject d) {
        Reply r = ok("Saved.");
        JSONObject op = save(ctx, "table_frequent_operations", record(d), null, r.data, event.endsWith("insert"));
        List<JSONObject> created = scheduler.run(op);
        r.data.put("table_frequent_operations", copy(op)).put("table_movements", Store.array(created));
        notify(ctx, event.equals("update-one") ? "frequent-operation-update" : event, copy(r.data),
            s.audience("table_frequent_operations", op), false);
        for (JSONObject m : created) notifyRow(ctx, "movement-insert", "table_movements", m);
        return r;
    }

    /** Deletes the movements the operation created. */
    private Reply operationClear(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        JSONObject op = s.get("table_frequent_operations", num(record(d), "pk_frequent_operation"));
        if (op == null) return fail("Record not found.");
        if (!s.canWrite(user, "table_frequent_operations", op)) return fail(FORBIDDEN);
        for (JSONObject m : s.rows("table_movements", "fk_frequent_operation", num(op, "pk_frequent_operation"))) {
            s.delete("table_movements", num(m, "pk_movement"));
        }
        s.update("table_frequent_operations", op, new JSONObject());
        Reply r = ok("Saved.");
        r.data.put("table_frequent_operations", copy(op));
        notify(ctx, "frequent-operation-clear", copy(r.data), s.audience("table_frequent_operations", op), false);
        return r;
    }

    /**
     * Runs one operation now. The app then drops all its local movements of the operation and
     * keeps those in the reply, so the reply lists all of them. With "delete" the operation starts
     * over, active again, from its first date.
     */
    private Reply executeOne(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        JSONObject op = s.get("table_frequent_operations", num(d, "pk_frequent_operation"));
        if (op == null) return fail("Record not found.");
        if (!s.canWrite(user, "table_frequent_operations", op)) return fail(FORBIDDEN);
        if (d.optBoolean("delete", false)) {
            for (JSONObject m : s.rows("table_movements", "fk_frequent_operation", num(op, "pk_frequent_operation"))) {
                s.delete("table_movements", num(m, "pk_movement"));
            }
            s.update("table_frequent_operations", op, new JSONObject().put("countered", 0).put("date_next", str(op, "date_initial")).put("status", 1));
        }
        scheduler.run(op);
        Reply r = ok("Saved.");
        r.data.put("table_frequent_operations", copy(op)).put("table_movements", movementsOf(op));
        notify(ctx, "execute-one", copy(r.data), s.audience("table_frequent_operations", op), false);
        return r;
    }

    /**
     * The daily operations-scheduler: runs every active operation of the user. The app reads one
     * operation from the reply (over the WebSocket it merges it into the first of its local
     * operations), so the reply holds the user's operation with the lowest key and every executed
     * operation also reaches this device and the user's other devices as a notification.
     */
    private Reply executeAll(Ctx ctx, JSONObject d) {
        int user = user(ctx);
        Reply r = ok("Saved.");
        JSONArray all = new JSONArray();
        List<JSONObject> ops = s.rows("table_frequent_operations", "fk_user", user);
        // The operations are sorted by key, so ops.get(0) below is the lowest one.
        ops.sort((a, b) -> Integer.compare(num(a, "pk_frequent_operation", 0), num(b, "pk_frequent_operation", 0)));
        for (int i = 0; i < ops.size(); i++) {
            JSONObject op = ops.get(i);
            // Inactive operations are skipped here but stay in the sorted list, so the reply's
            // operation may be one that did not run.
            if (num(op, "status", 0) != 1) continue;
            JSONArray created = Store.array(scheduler.run(op));
            for (int k = 0; k < created.length(); k++) all.put(created.get(k));
            JSONObject json = new JSONObject().put("table_frequent_operations", copy(op)).put("table_movements", created);
            notify(ctx, "execute-all", json, s.audience("table_frequent_operations", op), true);
        }
        if (!ops.isEmpty()) r.data.put("table_frequent_operations", copy(ops.get(0)));
        r.data.put("table_movements", all);
        return r;
    }
}
