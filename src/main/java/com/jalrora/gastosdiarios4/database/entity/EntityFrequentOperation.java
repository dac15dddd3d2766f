/*
 * Holds one frequent-operation record in memory and converts it to and from JSON. The JSON
 * constructor fills every field through helpers inherited from Services and then sets both server
 * flags to 0. getJson builds the full payload, and its keys depend on the action string and the
 * serverDate flag. getJsonDelete builds a smaller payload of primary key, user and subscription. A
 * JSONException in either builder goes to the inherited captureException under the tag
 * "ROOM_DATABASE" and is not rethrown, so callers always get an object back, possibly only partly
 * filled.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityFrequentOperation extends Services {
    /**
     * Stays null on an object made with the empty constructor until it is set; getJson sends it
     * only for some actions, while getJsonDelete always sends it.
     */
    private Integer pk_frequent_operation;
    private String name = "";
    private int period = 0;
    private int every = 0;
    private int repeated = 0;
    private int countered = 0;
    private String date_initial = "";
    private String date_next = "";
    private double amount = 0.0;
    /**
     * Defaults to "-", and both the JSON constructor and getJson pass the string through
     * unchanged, with no check of its value.
     */
    private String sign = "-";
    private int transfer = 0;
    private String detail = "";
    private int status = 0;
    /**
     * These three optional links start as null, and getJson leaves out each key while its value is
     * null; fk_account and fk_user are always put.
     */
    private Integer fk_to_account = null;
    private Integer fk_category = null;
    private Integer fk_subcategory = null;
    private String server_date = "";
    /**
     * Starts at 1 only for objects made with the empty constructor; the JSON constructor sets it
     * to 0, and server_update is 0 on both paths.
     */
    private int server_insert = 1;
    private int server_update = 0;

    // Foreign Keys
    private Integer fk_user;
    private Integer fk_account;

    // Empty constructor
    public EntityFrequentOperation() {}

    // Constructor from JSON
    public EntityFrequentOperation(JSONObject object) {
        // Each key is read through an inherited Services helper, so what a missing or null key
        // turns into is decided there, not here.
        setPk_frequent_operation(getInteger(object, "pk_frequent_operation"));
        setName(getString(object, "name"));
        setPeriod(getInt(object, "period"));
        setEvery(getInt(object, "every"));
        setRepeated(getInt(object, "repeated"));
        setCountered(getInt(object, "countered"));
        setDate_initial(getString(object, "date_initial"));
        setDate_next(getString(object, "date_next"));
        setAmount(getDouble(object, "amount"));
        setSign(getString(object, "sign"));
        setTransfer(getInt(object, "transfer"));
        setDetail(getString(object, "detail"));
        setStatus(getInt(object, "status"));
        setFk_account(getInteger(object, "fk_account"));
        setFk_to_account(getInteger(object, "fk_to_account"));
        setFk_category(getInteger(object, "fk_category"));
        setFk_subcategory(getInteger(object, "fk_subcategory"));
        setFk_user(getInteger(object, "fk_user"));
        setServer_date(getString(object, "server_date"));
        // Both flags are forced to 0 whatever the incoming JSON holds, while server_date is copied
        // from it.
        setServer_insert(0);
        setServer_update(0);
    }

    // Getters
    public double getAmount() {
        return amount;
    }

    public int getCountered() {
        return countered;
    }

    public String getDate_initial() {
        return date_initial;
    }

    public String getDate_next() {
        return date_next;
    }

    public String getDetail() {
        return detail;
    }

    public int getEvery() {
        return every;
    }

    public Integer getFk_account() {
        return fk_account;
    }

    public Integer getFk_category() {
        return fk_category;
    }

    public Integer getFk_subcategory() {
        return fk_subcategory;
    }

    public Integer getFk_to_account() {
        return fk_to_account;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    /**
     * action must not be null because equals is called on it. For example, "insert" with
     * serverDate false gives neither pk_frequent_operation nor server_date, while "backup" gives
     * both whatever serverDate is.
     */
    public JSONObject getJson(String action, boolean serverDate) {
        JSONObject object = new JSONObject();
        try {
            // Only these five exact strings add the primary key; "insert" or any misspelled action
            // leaves it out.
            if (action.equals("update") || action.equals("backup") ||
                    action.equals("update-one") || action.equals("execute-one") || action.equals("execute-all")) object.put("pk_frequent_operation", this.getPk_frequent_operation());
            object.put("name", this.getName());
            object.put("period", this.getPeriod());
            object.put("every", this.getEvery());
            object.put("repeated", this.getRepeated());
            object.put("countered", this.getCountered());
            object.put("date_initial", this.getDate_initial());
            object.put("date_next", this.getDate_next());
            object.put("amount", this.getAmount());
            object.put("sign", this.getSign());
            object.put("transfer", this.getTransfer());
            object.put("detail", this.getDetail());
            object.put("status", this.getStatus());
            object.put("fk_account", this.getFk_account());
            if (this.getFk_to_account() != null) object.put("fk_to_account", this.getFk_to_account());
            if (this.getFk_category() != null) object.put("fk_category", this.getFk_category());
            if (this.getFk_subcategory() != null) object.put("fk_subcategory", this.getFk_subcategory());
            object.put("fk_user", this.getFk_user());
            // "backup" always adds server_date, so for that action the serverDate argument has no
            // effect.
            if (serverDate || action.equals("backup")) object.put("server_date", this.getServer_date());
        } catch (JSONException e) {
            // org.json throws, for example, when a double such as amount is NaN or infinite; the
            // keys put before that point stay in the returned object.
            captureException("ROOM_DATABASE", e, "EntityFrequentOperation: getJson()");
        }
        return object;
    }

    /**
     * The argument is used only for fk_subscription; the other two values are read from the fields
     * directly, not through the getters.
     */
    public JSONObject getJsonDelete(Integer pk_subscription) {
        JSONObject object = new JSONObject();
        try {
            object.put("pk_frequent_operation", this.pk_frequent_operation);
            object.put("fk_user", this.fk_user);
            object.put("fk_subscription", pk_subscription);
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "EntityFrequentOperation: getJsonDelete()");
        }
        return object;
    }

    public String getName() {
        return name;
    }

    public int getPeriod() {
        return period;
    }

    public Integer getPk_frequent_operation() {
        return pk_frequent_operation;
    }

    public int getRepeated() {
        return repeated;
    }

    public String getServer_date() {
        return server_date;
    }

    public int getServer_insert() {
        return server_insert;
    }

    public int getServer_update() {
        return server_update;
    }

    public String getSign() {
        return sign;
    }

    public int getStatus() {
        return status;
    }

    public int getTransfer() {
        return transfer;
    }
    // Getters

    // Setters
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCountered(int countered) {
        this.countered = countered;
    }

    public void setDate_initial(String date_initial) {
        this.date_initial = date_initial;
    }

    public void setDate_next(String date_next) {
        this.date_next = date_next;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEvery(int every) {
        this.every = every;
    }

    public void setFk_account(Integer fk_account) {
        this.fk_account = fk_account;
    }

    public void setFk_category(Integer fk_category) {
        this.fk_category = fk_category;
    }

    public void setFk_subcategory(Integer fk_subcategory) {
        this.fk_subcategory = fk_subcategory;
    }

    public void setFk_to_account(Integer fk_to_account) {
        this.fk_to_account = fk_to_account;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPk_frequent_operation(Integer pk_frequent_operation) {
        this.pk_frequent_operation = pk_frequent_operation;
    }

    public void setRepeated(int repeated) {
        this.repeated = repeated;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }

    public void setServer_insert(int server_insert) {
        this.server_insert = server_insert;
    }

    public void setServer_update(int server_update) {
        this.server_update = server_update;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    // Setters
    @Override
    public String toString() {
        // Reads the fields directly, and null keys print as "null".
        return "EntityFrequentOperation[ " +
                "pk_frequent_operation = " + pk_frequent_operation +
                ", name = " + name +
                ", period = " + period +
                ", every = " + every +
                ", repeated = " + repeated +
                ", countered = " + countered +
                ", date_initial = " + date_initial +
                ", date_next = " + date_next +
                ", amount = " + amount +
                ", sign = " + sign +
                ", transfer = " + transfer +
                ", detail = " + detail +
                ", status = " + status +
                ", fk_account = " + fk_account +
                ", fk_to_account = " + fk_to_account +
                ", fk_category = " + fk_category +
                ", fk_subcategory = " + fk_subcategory +
                ", fk_user = " + fk_user +
                ", server_date = " + server_date +
                ", server_insert = " + server_insert +
                ", server_update = " + server_update +
                "]";
    }
}
