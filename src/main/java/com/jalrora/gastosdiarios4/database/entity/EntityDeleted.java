/*
 * Records a deletion as a table name, a column name and an int value, together with subscription
 * and user keys, and maps it to and from org.json objects. Records made locally come from the
 * five-argument constructor, which sets server_delete to 1. Records read from JSON get
 * server_delete 0. getJson sends the descriptive fields, adding pk_delete for "update" or "backup"
 * and server_date when asked or for "backup".
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityDeleted extends Services {

    private Integer pk_delete;
    private String table_name;
    private String column_name;
    /**
     * Held as an int, so only integer values can be recorded.
     */
    private int value;
    private Integer fk_subscription;
    private Integer fk_user;
    private String server_date;
    private int server_delete;

    public EntityDeleted() {
        this.table_name = "";
        this.column_name = "";
        this.value = 0;
        this.server_date = "";
        this.server_delete = 0;
    }

    /**
     * Calls this() first so server_date keeps its empty default before the given values overwrite
     * the rest. pk_delete stays null.
     */
    public EntityDeleted(String TABLE, String COLUMN, int VALUE, Integer fk_subscription, Integer fk_user) {
        this();
        setTable_name(TABLE);
        setColumn_name(COLUMN);
        setValue(VALUE);
        setFk_user(fk_user);
        setFk_subscription(fk_subscription);
        setServer_delete( 1 );
    }

    /**
     * Does not call this(), but it assigns every field itself, forcing server_delete to 0.
     */
    public EntityDeleted(JSONObject json) {
        setPk_delete( getInteger(json, "pk_delete") );
        setTable_name( getString(json, "table_name") );
        setColumn_name( getString(json, "column_name") );
        setValue( getInt(json, "value") );
        setFk_subscription( getInteger(json, "fk_subscription") );
        setFk_user( getInteger(json, "fk_user") );
        setServer_date( getString(json, "server_date") );
        setServer_delete( 0 );
    }

    /**
     * source must not be null. For example, getJson("backup", false) still includes pk_delete and
     * server_date, while getJson("insert", false) has neither. server_delete itself is never sent.
     */
    public JSONObject getJson(String source, boolean getServerDate) {
        JSONObject json = new JSONObject();
        try {
            if (source.equals("update") || source.equals("backup")) {
                json.put("pk_delete", getPk_delete());
            }
            json.put("table_name", getTable_name());
            json.put("column_name", getColumn_name());
            json.put("value", getValue());
            json.put("fk_subscription", getFk_subscription());
            json.put("fk_user", getFk_user());
            if (getServerDate || source.equals("backup")) {
                json.put("server_date", getServer_date());
            }
        } catch (JSONException e) {
            // The partially built object is still returned after the error is reported.
            captureException("ROOM_DATABASE", e, "EntityDeleted: getJson()");
        }
        return json;
    }

    public void setPk_delete(Integer pk_delete) {
        this.pk_delete = pk_delete;
    }

    public Integer getPk_delete() {
        return this.pk_delete;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getTable_name() {
        return this.table_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_name() {
        return this.column_name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public void setFk_subscription(Integer fk_subscription) {
        this.fk_subscription = fk_subscription;
    }

    public Integer getFk_subscription() {
        return this.fk_subscription;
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

    public void setServer_delete(int server_delete) {
        this.server_delete = server_delete;
    }

    public int getServer_delete() {
        return this.server_delete;
    }

    @Override
    public String toString() {
        // Built through the getters and lists all eight fields.
        return "EntityDeleted[ "
                + "pk_delete = " + getPk_delete() + ", "
                + "table_name = " + getTable_name() + ", "
                + "column_name = " + getColumn_name() + ", "
                + "value = " + getValue() + ", "
                + "fk_subscription = " + getFk_subscription() + ", "
                + "fk_user = " + getFk_user() + ", "
                + "server_date = " + getServer_date() + ", "
                + "server_delete = " + getServer_delete() + "]";
    }
}
