/*
 * Holds one goal record in memory and converts it to and from JSON, in the same way as the other
 * Services-based entities. The JSON constructor reads each field through inherited Services
 * helpers and sets both server flags to 0. getJson builds the upload or backup payload, and
 * getJsonDelete builds a payload of only the primary key, user and subscription. A JSONException
 * in either builder is passed to the inherited captureException and not rethrown.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityGoal extends Services {
    private Integer pk_goal;
    private String name = "";
    private double amount = 0.0;
    private String date_desired = "";
    private int status = 0;
    private String icon_name = "";
    /**
     * Defaults to "ffffff" only when the empty constructor is used; the JSON constructor replaces
     * it with whatever the helper returns for "color_hex".
     */
    private String color_hex = "ffffff";
    private String server_date = "";
    /**
     * Set to 1 on an empty-constructed object but to 0 by the JSON constructor; server_update is 0
     * on both paths.
     */
    private int server_insert = 1;
    private int server_update = 0;

    // Foreign Keys
    private Integer fk_user;

    // Empty constructor
    public EntityGoal() {}

    // Constructor from JSON
    public EntityGoal(JSONObject object) {
        // The setters are independent, so their order does not matter; only the last two lines
        // ignore the JSON and set fixed values.
        setPk_goal(getInteger(object, "pk_goal"));
        setName(getString(object, "name"));
        setAmount(getDouble(object, "amount"));
        setDate_desired(getString(object, "date_desired"));
        setColor_hex(getString(object, "color_hex"));
        setStatus(getInt(object, "status"));
        setIcon_name(getString(object, "icon_name"));
        setFk_user(getInteger(object, "fk_user"));
        setServer_date(getString(object, "server_date"));
        setServer_insert(0);
        setServer_update(0);
    }

    // Getters
    public double getAmount() {
        return amount;
    }

    public String getColor_hex() {
        return color_hex;
    }

    public String getDate_desired() {
        return date_desired;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public JSONObject getJson(String action, boolean serverDate) {
        JSONObject object = new JSONObject();
        try {
            // Only "update" and "backup" add pk_goal, a shorter list than the one used for
            // frequent operations; for example, an "insert" payload holds the other seven keys
            // without it.
            if (action.equals("update") || action.equals("backup")) object.put("pk_goal", this.getPk_goal());
            object.put("name", this.getName());
            object.put("amount", this.getAmount());
            object.put("date_desired", this.getDate_desired());
            object.put("color_hex", this.getColor_hex());
            object.put("status", this.getStatus());
            object.put("icon_name", this.getIcon_name());
            // Put unconditionally, unlike the null checks on the optional keys of
            // EntityFrequentOperation.
            object.put("fk_user", this.getFk_user());
            // With action "backup", server_date is added even when serverDate is false.
            if (serverDate || action.equals("backup")) object.put("server_date", this.getServer_date());
        } catch (JSONException e) {
            // org.json throws, for example, if amount is NaN or infinite; the caller then gets the
            // keys put before the failure.
            captureException("ROOM_DATABASE", e, "EntityGoal: getJson()");
        }
        return object;
    }

    public JSONObject getJsonDelete(Integer pk_subscription) {
        JSONObject object = new JSONObject();
        try {
            // The fields are read directly, and the subscription key comes only from the argument.
            object.put("pk_goal", this.pk_goal);
            object.put("fk_user", this.fk_user);
            object.put("fk_subscription", pk_subscription);
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "EntityGoal: getJsonDelete()");
        }
        return object;
    }

    public String getName() {
        return name;
    }

    public Integer getPk_goal() {
        return pk_goal;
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

    public int getStatus() {
        return status;
    }
    // Getters

    // Setters
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setColor_hex(String color_hex) {
        this.color_hex = color_hex;
    }

    public void setDate_desired(String date_desired) {
        this.date_desired = date_desired;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPk_goal(Integer pk_goal) {
        this.pk_goal = pk_goal;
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

    public void setStatus(int status) {
        this.status = status;
    }
    // Setters

    @Override
    public String toString() {
        return "EntityGoal[ " +
                "pk_goal = " + getPk_goal() +
                ", name = " + getName() +
                ", amount = " + getAmount() +
                ", date_desired = " + getDate_desired() +
                ", color_hex = " + getColor_hex() +
                ", status = " + getStatus() +
                ", icon_name = " + getIcon_name() +
                ", fk_user = " + getFk_user() +
                ", server_date = " + getServer_date() +
                ", server_insert = " + getServer_insert() +
                ", server_update = " + getServer_update() +
                "]";
    }
}
