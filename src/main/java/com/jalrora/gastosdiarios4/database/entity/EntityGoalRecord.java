/*
 * Holds one goal record entry, with date, amount and the fk_goal link, and converts it to and from
 * JSON. The JSON constructor reads each field through inherited Services helpers and sets both
 * server flags to 0. getJson builds the upload or backup payload, and getJsonDelete builds a
 * payload of only the primary key, user and subscription. A JSONException in either builder is
 * logged through the inherited captureException and the partly built object is returned.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityGoalRecord extends Services {
    private Integer pk_goal_record;
    private String date = "";
    private double amount = 0.0;
    /**
     * Unlike the optional links in EntityFrequentOperation, getJson puts this key every time, with
     * no null check.
     */
    private Integer fk_goal;
    private String server_date = "";
    /**
     * Set to 1 for objects made with the empty constructor; the JSON constructor sets it to 0.
     */
    private int server_insert = 1;
    private int server_update = 0;

    // Foreign Keys
    private Integer fk_user;

    // Empty constructor
    public EntityGoalRecord() {}

    // Constructor from JSON
    public EntityGoalRecord(JSONObject object) {
        setPk_goal_record(getInteger(object, "pk_goal_record"));
        setDate(getString(object, "date"));
        setAmount(getDouble(object, "amount"));
        setFk_goal(getInteger(object, "fk_goal"));
        setFk_user(getInteger(object, "fk_user"));
        setServer_date(getString(object, "server_date"));
        setServer_insert(0);
        // Both flags are fixed at 0 whatever the incoming JSON holds, while server_date is copied
        // from it.
        setServer_update(0);
    }

    // Getters
    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public Integer getFk_goal() {
        return fk_goal;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    /**
     * action must not be null because equals is called on it. For example, "update" with
     * serverDate false gives pk_goal_record, date, amount, fk_goal and fk_user but no server_date,
     * while "backup" gives all six keys.
     */
    public JSONObject getJson(String action, boolean serverDate) {
        JSONObject object = new JSONObject();
        try {
            if (action.equals("update") || action.equals("backup")) object.put("pk_goal_record", this.getPk_goal_record());
            object.put("date", this.getDate());
            object.put("amount", this.getAmount());
            object.put("fk_goal", this.getFk_goal());
            object.put("fk_user", this.getFk_user());
            if (serverDate || action.equals("backup")) object.put("server_date", this.getServer_date());
        } catch (JSONException e) {
            // A non-finite amount is one input that org.json rejects here; the keys put before it
            // stay in the returned object.
            captureException("ROOM_DATABASE", e, "EntityGoalRecord: getJson()");
        }
        return object;
    }

    public JSONObject getJsonDelete(Integer pk_subscription) {
        JSONObject object = new JSONObject();
        try {
            // The primary key is always sent here, even when it is null on an object that was
            // never given one.
            object.put("pk_goal_record", this.pk_goal_record);
            object.put("fk_user", this.fk_user);
            object.put("fk_subscription", pk_subscription);
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "EntityGoalRecord: getJsonDelete()");
        }
        return object;
    }

    public Integer getPk_goal_record() {
        return pk_goal_record;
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
    // Getters

    // Setters
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFk_goal(Integer fk_goal) {
        this.fk_goal = fk_goal;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setPk_goal_record(Integer pk_goal_record) {
        this.pk_goal_record = pk_goal_record;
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
    // Setters

    @Override
    public String toString() {
        return "EntityGoalRecord[ " +
                "pk_goal_record = " + getPk_goal_record() +
                ", date = " + getDate() +
                ", amount = " + getAmount() +
                ", fk_goal = " + getFk_goal() +
                ", fk_user = " + getFk_user() +
                ", server_date = " + getServer_date() +
                ", server_insert = " + getServer_insert() +
                ", server_update = " + getServer_update() +
                "]";
    }
}
