/*
 * Room entity for the budget table, holding an amount with its period, number and year plus
 * optional links to an account, category and subcategory, and converting to and from server JSON.
 * The JSON constructor copies each column from a server object and sets both sync flags to 0,
 * whereas objects built with the no-arg constructor start with server_insert 1. getJson picks its
 * keys from source and includeServerDate, and getJsonDelete sends just the budget key with its
 * user and subscription keys.
 */
package com.jalrora.gastosdiarios4.database.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field names double as column names, and Room reaches the private fields through the getters and
 * setters, so each field needs its matching pair.
 */
@Entity(tableName = "budget")
public class EntityBudget extends Services {
    /**
     * autoGenerate is false: pk_budget holds the value given to setPk_budget, locally or from
     * pk_budget in server JSON.
     */
    @PrimaryKey(autoGenerate = false)
    private Integer pk_budget;
    private int period = 0;
    private double amount = 0.0;
    private int shown = 1;
    private int number = 0;
    private int year = 0;
    private int show_home = 1;
    private int only_once = 0;
    private String date_creation = "";
    private String server_date = "";
    private int server_insert = 1;
    private int server_update = 0;
    /**
     * fk_subscription and fk_user start at 0 rather than null, while the account, category and
     * subcategory links start as null.
     */
    private Integer fk_subscription = 0;
    private Integer fk_user = 0;
    private Integer fk_account = null;
    private Integer fk_category = null;
    private Integer fk_subcategory = null;

    public EntityBudget() {

    }

    /**
     * Ignored by Room, which builds rows with the no-arg constructor instead.
     */
    @Ignore
    public EntityBudget(JSONObject jsonObject) {

        setPk_budget(getInteger(jsonObject,"pk_budget"));
        setPeriod(getInt(jsonObject, "period"));
        setAmount(getDouble(jsonObject, "amount"));
        setShown(getInt(jsonObject, "shown"));
        setNumber(getInt(jsonObject, "number"));
        setYear(getInt(jsonObject, "year"));
        setShow_home(getInt(jsonObject, "show_home"));
        setOnly_once(getInt(jsonObject, "only_once"));
        setDate_creation(getString(jsonObject, "date_creation"));
        setFk_account(getInteger(jsonObject, "fk_account"));
        setFk_category(getInteger(jsonObject,"fk_category"));
        setFk_subcategory(getInteger(jsonObject,"fk_subcategory"));
        setFk_subscription(getInteger(jsonObject,"fk_subscription"));
        setFk_user(getInteger(jsonObject, "fk_user"));
        setServer_date(getString(jsonObject, "server_date"));
        // The sync flags are not read from the JSON, so a row taken from the server is stored with
        // both flags at 0.
        setServer_insert(0);
        setServer_update(0);
    }

    public double getAmount() {
        return amount;
    }

    public String getDate_creation() {
        return date_creation;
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

    public Integer getFk_subscription() {
        return fk_subscription;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    /**
     * "update" and "backup" add pk_budget; server_date is added when includeServerDate is true or
     * source is "backup". For example, getJson("update", false) has pk_budget but no server_date,
     * and getJson("x", true) has server_date but no pk_budget. A null source throws
     * NullPointerException, which the JSONException catch does not handle.
     */
    @Ignore
    public JSONObject getJson(String source, boolean includeServerDate) {
        JSONObject jsonObjectData = new JSONObject();

        try {

            if (source.equals("update") || source.equals("backup")) {
                jsonObjectData.put("pk_budget", getPk_budget());
            }

            // These eight values are put on every call, whatever the source.
            jsonObjectData.put("amount", getAmount());
            jsonObjectData.put("period", getPeriod());
            jsonObjectData.put("number", getNumber());
            jsonObjectData.put("year", getYear());
            jsonObjectData.put("only_once", getOnly_once());
            jsonObjectData.put("shown", getShown());
            jsonObjectData.put("show_home", getShow_home());
            jsonObjectData.put("date_creation", getDate_creation());

            // The three optional links are put only when set, so a budget tied only to a category
            // sends fk_category alone of the three.
            if (getFk_account() != null) {
                jsonObjectData.put("fk_account", getFk_account());
            }
            if (getFk_category() != null) {
                jsonObjectData.put("fk_category", getFk_category());
            }
            if (getFk_subcategory() != null) {
                jsonObjectData.put("fk_subcategory", getFk_subcategory());
            }
            if (includeServerDate || source.equals("backup")) {
                jsonObjectData.put("server_date", getServer_date());
            }
            // Put without a null check; with Android's JSONObject a null value removes the key, so
            // these two are absent when null and present as 0 by default.
            jsonObjectData.put("fk_subscription", getFk_subscription());
            jsonObjectData.put("fk_user", getFk_user());

        } catch (JSONException jsonException) {
            // After captureException reports the error, the partly built object is returned.
            captureException("ROOM_DATABASE", jsonException, "EntityBudget: getJsonData()");
        }

        return jsonObjectData;
    }

    /**
     * Puts the same three keys each time; on a JSONException the error is reported and the partly
     * filled object is returned.
     */
    @Ignore
    public JSONObject getJsonDelete() {
        JSONObject jsonObjectData = new JSONObject();

        try {
            jsonObjectData.put("pk_budget", this.pk_budget);
            jsonObjectData.put("fk_user", this.fk_user);
            jsonObjectData.put("fk_subscription", this.fk_subscription);
            return jsonObjectData;
        } catch (JSONException jsonException) {
            captureException("ROOM_DATABASE", jsonException, "EntityBudget: getJsonDelete()");
        }

        return jsonObjectData;
    }

    public int getNumber() {
        return number;
    }

    public int getOnly_once() {
        return only_once;
    }

    public int getPeriod() {
        return period;
    }

    public Integer getPk_budget() {
        return pk_budget;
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

    public int getShow_home() {
        return show_home;
    }

    public int getShown() {
        return shown;
    }

    public int getYear() {
        return year;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDate_creation(String date_creation) {
        this.date_creation = date_creation;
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

    public void setFk_subscription(Integer fk_subscription) {
        this.fk_subscription = fk_subscription;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOnly_once(int only_once) {
        this.only_once = only_once;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPk_budget(Integer pk_budget) {
        this.pk_budget = pk_budget;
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

    public void setShow_home(int show_home) {
        this.show_home = show_home;
    }

    public void setShown(int shown) {
        this.shown = shown;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Covers every column, including both sync flags.
        return "EntityBudget[ pk_budget = " + getPk_budget() + ", period = " + getPeriod() + ", amount = " + getAmount() + ", shown = " + getShown()
                + ", number = " + getNumber() + ", year = " + getYear() + ", show_home = " + getShow_home() + ", only_once = " + getOnly_once()
                + ", date_creation = " + getDate_creation() + ", fk_account = " + getFk_account() + ", fk_category = " + getFk_category() + ", fk_subcategory = " + getFk_subcategory()
                + ", fk_subscription = " + getFk_subscription() + ", fk_user = " + getFk_user() + ", server_date = " + getServer_date()
                + ", server_insert = " + getServer_insert() + ", server_update = " + getServer_update() +  "]";
    }
}
