/*
 * Holds one movement against a debt and maps it to and from org.json objects. A movement has an
 * amount with a sign string, a date, a detail text and links to an account, a debt and a user. The
 * JSON constructor reads each column and zeroes the server flags, while the no-arg constructor
 * sets server_insert to 1. getJson picks pk_debt_record by source and server_date by source or
 * flag. getJsonDelete sends the record key, the user and a subscription supplied by the caller.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityDebtRecord extends Services {

    private Integer pk_debt_record;
    private double amount;
    private String sign;
    private String date;
    private String detail;
    private Integer fk_account;
    private Integer fk_debt;
    private Integer fk_user;
    private String server_date;
    private int server_insert;
    private int server_update;

    /**
     * Local defaults: amount 0, sign "-" and empty date and detail strings. pk_debt_record and all
     * three foreign keys stay null.
     */
    public EntityDebtRecord() {
        this.amount = 0;
        this.sign = "-";
        this.date = "";
        this.detail = "";
        this.server_date = "";
        this.server_insert = 1;
        this.server_update = 0;
    }

    /**
     * Amount is read with getDouble and the keys as Integer objects. The server flags are forced
     * to 0 whatever the JSON holds.
     */
    public EntityDebtRecord(JSONObject json) {
        setPk_debt_record( getInteger(json, "pk_debt_record") );
        setAmount( getDouble(json, "amount") );
        setSign( getString(json, "sign") );
        setDate( getString(json, "date") );
        setDetail( getString(json, "detail") );
        setFk_account( getInteger(json, "fk_account") );
        setFk_debt( getInteger(json, "fk_debt") );
        setFk_user( getInteger(json, "fk_user") );
        setServer_date( getString(json, "server_date") );
        setServer_insert( 0 );
        setServer_update( 0 );
    }

    /**
     * source must not be null. For example, getJson("backup", false) still includes pk_debt_record
     * and server_date, getJson("insert", true) has server_date but no key, and getJson("insert",
     * false) has neither.
     */
    public JSONObject getJson(String source, boolean getServerDate) {
        JSONObject json = new JSONObject();
        try {
            if (source.equals("update") || source.equals("backup")) {
                json.put("pk_debt_record", getPk_debt_record());
            }
            // A NaN or infinite amount makes put throw JSONException, so the returned object holds
            // at most pk_debt_record.
            json.put("amount", getAmount());
            json.put("sign", getSign());
            json.put("date", getDate());
            json.put("detail", getDetail());
            // org.json drops null values, so an unset fk_account, fk_debt or fk_user is omitted
            // rather than sent as null.
            json.put("fk_account", getFk_account());
            json.put("fk_debt", getFk_debt());
            json.put("fk_user", getFk_user());
            if (getServerDate || source.equals("backup")) {
                json.put("server_date", getServer_date());
            }
        } catch (JSONException e) {
            // The partially built object is still returned after the error is reported.
            captureException("ROOM_DATABASE", e, "EntityDebtRecord: getJson()");
        }
        return json;
    }

    /**
     * The subscription comes from the caller because a record has no such field; the key and user
     * are read from the fields.
     */
    public JSONObject getJsonDelete(Integer fk_subscription) {
        JSONObject json = new JSONObject();
        try {
            json.put("pk_debt_record", pk_debt_record);
            json.put("fk_user", fk_user);
            json.put("fk_subscription", fk_subscription);
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "EntityDebtRecord: getJsonDelete()");
        }
        return json;
    }

    public void setPk_debt_record(Integer pk_debt_record) {
        this.pk_debt_record = pk_debt_record;
    }

    public Integer getPk_debt_record() {
        return this.pk_debt_record;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return this.sign;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setFk_account(Integer fk_account) {
        this.fk_account = fk_account;
    }

    public Integer getFk_account() {
        return this.fk_account;
    }

    public void setFk_debt(Integer fk_debt) {
        this.fk_debt = fk_debt;
    }

    public Integer getFk_debt() {
        return this.fk_debt;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public Integer getFk_user() {
        return this.fk_user;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }

    public String getServer_date() {
        return this.server_date;
    }

    public void setServer_insert(int server_insert) {
        this.server_insert = server_insert;
    }

    public int getServer_insert() {
        return this.server_insert;
    }

    public void setServer_update(int server_update) {
        this.server_update = server_update;
    }

    public int getServer_update() {
        return this.server_update;
    }

    @Override
    public String toString() {
        // Built through the getters and lists all eleven fields.
        return "EntityDebtRecord[ "
                + "pk_debt_record = " + getPk_debt_record() + ", "
                + "amount = " + getAmount() + ", "
                + "sign = " + getSign() + ", "
                + "date = " + getDate() + ", "
                + "detail = " + getDetail() + ", "
                + "fk_account = " + getFk_account() + ", "
                + "fk_debt = " + getFk_debt() + ", "
                + "fk_user = " + getFk_user() + ", "
                + "server_date = " + getServer_date() + ", "
                + "server_insert = " + getServer_insert() + ", "
                + "server_update = " + getServer_update() + "]";
    }

}
