/*
 * Holds one debt and maps it to and from org.json objects. A debt has a name, a detail, an amount
 * with a separate sign string, loan and expiration date strings, a status, an icon and a show_home
 * flag, and it links to an account and a user. The JSON constructor reads each column by key and
 * clears the server flags, while the no-arg constructor fills local defaults with server_insert 1.
 * getJson chooses keys from source plus a getServerDate switch. getJsonDelete builds a three-key
 * payload naming the debt, the user and a subscription that the caller supplies.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityDebt extends Services {

    private Integer pk_debt;
    private String name;
    private String detail;
    private double amount;
    private String sign;
    private String date_loan;
    private String date_expiration;
    private int status;
    private String icon_name;
    private int show_home;
    private Integer fk_account;
    private Integer fk_user;
    private String server_date;
    private int server_insert;
    private int server_update;

    /**
     * Local defaults: empty strings for text and both dates, amount 0, sign "-", status 0 and
     * show_home 0. pk_debt, fk_account and fk_user stay null.
     */
    public EntityDebt() {
        this.name = "";
        this.detail = "";
        this.amount = 0;
        this.sign = "-";
        this.date_loan = "";
        this.date_expiration = "";
        this.status = 0;
        this.icon_name = "";
        this.show_home = 0;
        this.server_date = "";
        this.server_insert = 1;
        this.server_update = 0;
    }

    /**
     * The amount goes through getDouble and status and show_home through getInt. Keys and foreign
     * keys are read as Integer objects so they can be null. The server flags are forced to 0.
     */
    public EntityDebt(JSONObject json) {
        setPk_debt( getInteger(json, "pk_debt") );
        setName( getString(json, "name") );
        setDetail( getString(json, "detail") );
        setAmount( getDouble(json, "amount") );
        setSign( getString(json, "sign") );
        setDate_loan( getString(json, "date_loan") );
        setDate_expiration( getString(json, "date_expiration") );
        setStatus( getInt(json, "status") );
        setIcon_name( getString(json, "icon_name") );
        setShow_home( getInt(json, "show_home") );
        setFk_account( getInteger(json, "fk_account") );
        setFk_user( getInteger(json, "fk_user") );
        setServer_date( getString(json, "server_date") );
        setServer_insert( 0 );
        setServer_update( 0 );
    }

    /**
     * server_date is written when getServerDate is true or source is "backup". For example,
     * getJson("update", true) carries pk_debt and server_date, while getJson("insert", false)
     * carries neither. source must not be null.
     */
    public JSONObject getJson(String source, boolean getServerDate) {
        JSONObject json = new JSONObject();
        try {
            if (source.equals("update") || source.equals("backup")) {
                json.put("pk_debt", getPk_debt());
            }
            json.put("name", getName());
            // put with a double throws JSONException for NaN or infinity. The catch then returns
            // an object that stops after name, holding only name, plus pk_debt for "update" or
            // "backup".
            json.put("amount", getAmount());
            json.put("detail", getDetail());
            json.put("sign", getSign());
            json.put("date_loan", getDate_loan());
            json.put("date_expiration", getDate_expiration());
            json.put("status", getStatus());
            json.put("icon_name", getIcon_name());
            json.put("show_home", getShow_home());
            json.put("fk_account", getFk_account());
            json.put("fk_user", getFk_user());
            if (getServerDate || source.equals("backup")) {
                json.put("server_date", getServer_date());
            }
        } catch (JSONException e) {
            // The partially built object is still returned after the error is reported.
            captureException("ROOM_DATABASE", e, "EntityDebt: getJson()");
        }
        return json;
    }

    /**
     * The subscription comes in as a parameter because a debt has no such field. pk_debt and
     * fk_user are read directly, and null values are left out by put.
     */
    public JSONObject getJsonDelete(Integer fk_subscription) {
        JSONObject json = new JSONObject();
        try {
            json.put("pk_debt", pk_debt);
            json.put("fk_user", fk_user);
            json.put("fk_subscription", fk_subscription);
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "EntityDebt: getJsonDelete()");
        }
        return json;
    }

    public void setPk_debt(Integer pk_debt) {
        this.pk_debt = pk_debt;
    }

    public Integer getPk_debt() {
        return this.pk_debt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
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

    public void setDate_loan(String date_loan) {
        this.date_loan = date_loan;
    }

    public String getDate_loan() {
        return this.date_loan;
    }

    public void setDate_expiration(String date_expiration) {
        this.date_expiration = date_expiration;
    }

    public String getDate_expiration() {
        return this.date_expiration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getIcon_name() {
        return this.icon_name;
    }

    public void setShow_home(int show_home) {
        this.show_home = show_home;
    }

    public int getShow_home() {
        return this.show_home;
    }

    public void setFk_account(Integer fk_account) {
        this.fk_account = fk_account;
    }

    public Integer getFk_account() {
        return this.fk_account;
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
        // Built through the getters and lists all fifteen fields, server flags included.
        return "EntityDebt[ "
                + "pk_debt = " + getPk_debt() + ", "
                + "name = " + getName() + ", "
                + "detail = " + getDetail() + ", "
                + "amount = " + getAmount() + ", "
                + "sign = " + getSign() + ", "
                + "date_loan = " + getDate_loan() + ", "
                + "date_expiration = " + getDate_expiration() + ", "
                + "status = " + getStatus() + ", "
                + "icon_name = " + getIcon_name() + ", "
                + "show_home = " + getShow_home() + ", "
                + "fk_account = " + getFk_account() + ", "
                + "fk_user = " + getFk_user() + ", "
                + "server_date = " + getServer_date() + ", "
                + "server_insert = " + getServer_insert() + ", "
                + "server_update = " + getServer_update() + "]";
    }

}
