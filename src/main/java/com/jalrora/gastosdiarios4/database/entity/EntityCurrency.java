/*
 * Holds one currency row (ISO code, symbol and owning user) and maps it to and from org.json
 * objects for a server. The no-arg constructor sets server_insert to 1, while the JSON constructor
 * clears both server flags. getJson adds pk_currency only for "update" or "backup". It has no
 * server_date and no delete payload.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityCurrency extends Services {

    private Integer pk_currency;
    private String iso_code;
    private String symbol;
    private Integer fk_user;
    private int server_insert;
    private int server_update;

    public EntityCurrency() {
        this.iso_code = "";
        this.symbol = "";
        // fk_user starts null, and org.json drops null values, so getJson omits that key until a
        // user is set.
        this.fk_user = null;
        this.server_insert = 1;
        this.server_update = 0;
    }

    /**
     * Every field except the server flags comes from the JSON key of the same name; the flags are
     * forced to 0.
     */
    public EntityCurrency(JSONObject json) {
        setPk_currency( getInteger(json, "pk_currency") );
        setIso_code( getString(json, "iso_code") );
        setSymbol(getString(json, "symbol") );
        setFk_user( getInteger(json, "fk_user") );
        setServer_insert( 0 );
        setServer_update( 0 );
    }

    public JSONObject getJson(String source) {
        JSONObject json = new JSONObject();
        try {
            // source must not be null. For any other value, such as "insert", the key is left out.
            if (source.equals("update") || source.equals("backup")) {
                json.put("pk_currency", getPk_currency());
            }
            json.put("iso_code", getIso_code());
            json.put("symbol", getSymbol());
            json.put("fk_user", getFk_user());
        } catch (JSONException e) {
            // The partially built object is still returned after the error is reported.
            captureException("ROOM_DATABASE", e, "EntityCurrency: getJson()");
        }
        return json;
    }

    public void setPk_currency(Integer pk_currency) {
        this.pk_currency = pk_currency;
    }

    public Integer getPk_currency() {
        return this.pk_currency;
    }

    public void setIso_code(String iso_code) {
        this.iso_code = iso_code;
    }

    public String getIso_code() {
        return this.iso_code;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public Integer getFk_user() {
        return this.fk_user;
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
        // Built through the getters and lists all six fields.
        return "EntityCurrency[ "
                + "pk_currency = " + getPk_currency() + ", "
                + "iso_code = " + getIso_code() + ", "
                + "symbol = " + getSymbol() + ", "
                + "fk_user = " + getFk_user() + ", "
                + "server_insert = " + getServer_insert() + ", "
                + "server_update = " + getServer_update() + "]";
    }

}
