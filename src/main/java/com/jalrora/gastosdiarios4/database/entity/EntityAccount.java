/*
 * Room entity for the accounts table that also converts to and from the JSON exchanged with the
 * server. Room uses the no-arg constructor, while the JSON constructor copies every column from a
 * server object and marks the row as synced by setting server_insert and server_update to 0.
 * getJson builds the payload for sending or backing up an account and chooses its keys by source,
 * and getJsonDelete builds the smaller payload that identifies an account to delete. Reading JSON
 * values and reporting errors rely on the inherited Services helpers.
 */
package com.jalrora.gastosdiarios4.database.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field name is used as the column name, and Room reaches the private fields through the
 * matching getters and setters, so renaming a field or its accessor changes or breaks the mapping.
 */
@Entity(tableName = "accounts")
public class EntityAccount extends Services {

    /**
     * autoGenerate is false, so the key is whatever setPk_account was given, either locally or
     * from pk_account in server JSON.
     */
    @PrimaryKey(autoGenerate = false)
    private Integer pk_account;
    private String account_name = "";
    private int type = 0;
    private String detail = "";
    private double initial_balance = 0.0;
    private String sign = "-";
    private int selected = 0;
    private double negative_limit = 0;
    private double positive_limit = 0;
    private double rate = 1.0;
    private int shown = 1;
    private int deleted = 0;
    private String icon_name = "";
    private String color_hex = "ffffff";
    private int credit_card = 0;
    /**
     * The credit days are boxed so they can be null when no day is set; getJson then leaves them
     * out of the payload.
     */
    private Integer credit_cut_day = null;
    private Integer credit_payment_day = null;
    private double credit_interest_rate = 0;
    private String server_date = "";
    /**
     * Is 1 for objects built with the no-arg constructor; the JSON constructor sets it, and
     * server_update, to 0.
     */
    private int server_insert = 1;
    private int server_update = 0;
    private Integer fk_currency;
    private Integer fk_user;
    private Integer fk_subscription;

    /**
     * Room creates instances here and fills every column through the setters, so the field
     * initializers only matter for objects built in code.
     */
    public EntityAccount() {

    }

    @Ignore
    public EntityAccount(JSONObject jsonObject) {

        // Keys read with getInteger go into Integer fields that can hold null, such as the credit
        // days and foreign keys, while getInt and getDouble fill the primitive fields.
        setPk_account(getInteger(jsonObject, "pk_account"));
        setAccount_name(getString(jsonObject, "account_name"));
        setType(getInt(jsonObject, "type"));
        setDetail(getString(jsonObject, "detail"));
        setInitial_balance(getDouble(jsonObject, "initial_balance"));
        setSign(getString(jsonObject, "sign"));
        setNegative_limit(getDouble(jsonObject, "negative_limit"));
        setPositive_limit(getDouble(jsonObject, "positive_limit"));
        setRate(getDouble(jsonObject, "rate"));
        setIcon_name(getString(jsonObject, "icon_name"));
        setColor_hex(getString(jsonObject, "color_hex"));
        setCredit_card(getInt(jsonObject, "credit_card"));
        setCredit_cut_day(getInteger(jsonObject, "credit_cut_day"));
        setCredit_payment_day(getInteger(jsonObject, "credit_payment_day"));
        setCredit_interest_rate(getDouble(jsonObject, "credit_interest_rate"));
        setShown(getInt(jsonObject, "shown"));
        setSelected(getInt(jsonObject, "selected"));
        setDeleted(getInt(jsonObject, "deleted"));
        setFk_currency(getInteger(jsonObject, "fk_currency"));
        setFk_subscription(getInteger(jsonObject, "fk_subscription"));
        setFk_user(getInteger(jsonObject, "fk_user"));
        // server_date comes from the JSON, but the two sync flags are never read from it and are
        // forced to 0 next.
        setServer_date(getString(jsonObject, "server_date"));
        setServer_insert(0);
        setServer_update(0);

    }

    public String getAccount_name() {
        return account_name;
    }

    public String getColor_hex() {
        return color_hex;
    }

    public int getCredit_card() {
        return credit_card;
    }

    public Integer getCredit_cut_day() {
        return credit_cut_day;
    }

    public double getCredit_interest_rate() {
        return credit_interest_rate;
    }

    public Integer getCredit_payment_day() {
        return credit_payment_day;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getFk_currency() {
        return fk_currency;
    }

    public Integer getFk_subscription() {
        return fk_subscription;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public double getInitial_balance() {
        return initial_balance;
    }

    /**
     * source decides the shape: "update" and "backup" add pk_account, only "backup" adds
     * server_date, and any other string sends neither. For example, getJson("update") has
     * pk_account but no server_date. A null source throws NullPointerException at the first equals
     * call, and the JSONException catch does not handle it.
     */
    @Ignore
    public JSONObject getJson(String source) {
        JSONObject jsonObjectData = new JSONObject();
        try {

            if (source.equals("update") || source.equals("backup")) {
                jsonObjectData.put("pk_account", pk_account);
            }
            jsonObjectData.put("account_name", getAccount_name());
            jsonObjectData.put("sign", getSign());
            jsonObjectData.put("type", getType());

            // With Android's JSONObject, putting a null value removes the key instead of storing
            // JSON null, so null credit days and foreign keys below are simply absent from the
            // payload.
            if (getDetail() != null) {
                jsonObjectData.put("detail", getDetail());
            }
            // Putting a double throws JSONException for NaN or infinite values, which is one way
            // the catch below is reached.
            jsonObjectData.put("initial_balance", getInitial_balance());
            jsonObjectData.put("positive_limit", getPositive_limit());
            jsonObjectData.put("negative_limit", getNegative_limit());
            jsonObjectData.put("selected", getSelected());
            jsonObjectData.put("rate", getRate());
            jsonObjectData.put("shown", getShown());
            jsonObjectData.put("deleted", getDeleted());
            jsonObjectData.put("icon_name", getIcon_name());
            jsonObjectData.put("color_hex", getColor_hex());
            jsonObjectData.put("credit_card", getCredit_card());
            jsonObjectData.put("credit_cut_day", getCredit_cut_day());
            jsonObjectData.put("credit_payment_day", getCredit_payment_day());
            jsonObjectData.put("credit_interest_rate", getCredit_interest_rate());
            jsonObjectData.put("fk_currency", getFk_currency());
            jsonObjectData.put("fk_subscription", getFk_subscription());
            jsonObjectData.put("fk_user", getFk_user());

            if (source.equals("backup")) {
                jsonObjectData.put("server_date", getServer_date());
            }

        } catch (JSONException jsonException) {
            // The exception is reported through captureException and the partly filled object is
            // still returned, holding every key put before the failure.
            captureException("ROOM_DATABASE", jsonException, "EntityAccount: getJsonData()");
        }
        return jsonObjectData;
    }

    @Ignore
    public JSONObject getJsonDelete() {
        JSONObject jsonObjectData = new JSONObject();

        try {
            jsonObjectData.put("pk_account", pk_account);
            jsonObjectData.put("fk_user", fk_user);
            jsonObjectData.put("fk_subscription", fk_subscription);
            return jsonObjectData;
        } catch (JSONException jsonException) {
            captureException("ROOM_DATABASE", jsonException, "EntityAccount: getJsonDelete()");
        }

        return jsonObjectData;
    }

    public double getNegative_limit() {
        return negative_limit;
    }

    public Integer getPk_account() {
        return pk_account;
    }

    public double getPositive_limit() {
        return positive_limit;
    }

    public double getRate() {
        return rate;
    }

    public int getSelected() {
        return selected;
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

    public int getShown() {
        return shown;
    }

    public String getSign() {
        return sign;
    }

    public int getType() {
        return type;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setColor_hex(String color_hex) {
        this.color_hex = color_hex;
    }

    public void setCredit_card(int credit_card) {
        this.credit_card = credit_card;
    }

    public void setCredit_cut_day(Integer credit_cut_day) {
        this.credit_cut_day = credit_cut_day;
    }

    public void setCredit_interest_rate(double credit_interest_rate) {
        this.credit_interest_rate = credit_interest_rate;
    }

    public void setCredit_payment_day(Integer credit_payment_day) {
        this.credit_payment_day = credit_payment_day;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFk_currency(Integer fk_currency) {
        this.fk_currency = fk_currency;
    }

    public void setFk_subscription(Integer fk_subscription) {
        this.fk_subscription = fk_subscription;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public void setInitial_balance(double initial_balance) {
        this.initial_balance = initial_balance;
    }

    public void setNegative_limit(double negative_limit) {
        this.negative_limit = negative_limit;
    }

    public void setPk_account(Integer pk_account) {
        this.pk_account = pk_account;
    }

    public void setPositive_limit(double positive_limit) {
        this.positive_limit = positive_limit;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSelected(int selected) {
        this.selected = selected;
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

    public void setShown(int shown) {
        this.shown = shown;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints every column, including the sync flags, in an order that differs from the field
        // declarations.
        return "EntityAccount[ pk_account = " + pk_account + ", account_name = " + account_name + ", type = " + type + ", detail = " + detail +
                ", initial_balance = " + initial_balance + ", sign = " + sign + ", selected = " + selected + ", icon_name = " + icon_name +
                ", color_hex = " + color_hex + ", credit_card = " + credit_card + ", credit_cut_day = " + credit_cut_day +
                ", credit_payment_day = " + credit_payment_day + ", credit_interest_rate = " + credit_interest_rate + ", negative_limit = " + negative_limit +
                ", positive_limit = " + positive_limit + ", rate = " + rate + ", shown = " + shown + ", deleted = " + deleted +
                ", fk_currency = " + fk_currency + ", fk_subscription = " + fk_subscription + ", fk_user = " + fk_user +
                ", server_date = " + server_date + ", server_insert = " + server_insert + ", server_update = " + server_update + "]";
    }
}
