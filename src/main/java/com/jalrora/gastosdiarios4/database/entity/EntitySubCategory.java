/*
 * Keeps one subcategory row, with a name, an icon name, deleted and shown values and links to a
 * category and a user, and converts it to and from JSON. The JSON constructor fills fields through
 * the Services helpers and zeroes both server flags. getJson writes the row with the key and the
 * server date chosen by its two arguments. getJsonDelete builds a short payload that names the
 * row, its user and a subscription supplied by the caller.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntitySubCategory extends Services {

    private String name = "";
    private String icon_name = "";
    private int deleted = 0;
    private int shown = 1;
    private Integer fk_category;
    private Integer fk_user;
    private String server_date = "";
    /**
     * A record built in memory starts with server_insert 1 and server_update 0, and neither is
     * ever put into a JSON payload.
     */
    private int server_insert = 1;
    private int server_update = 0;
    private Integer pk_subcategory;

    public int getDeleted() {
        return this.deleted;
    }

    public Integer getFk_category() {
        return this.fk_category;
    }

    public Integer getFk_user() {
        return this.fk_user;
    }

    public String getIcon_name() {
        return this.icon_name;
    }

    /**
     * type must be non-null. pk_subcategory is added for update or backup, and server_date is
     * added when the flag is true or the type is backup. For example, getJson("insert", true)
     * gives the six data keys plus server_date but no pk_subcategory, and getJson("update", false)
     * gives pk_subcategory and the six keys without server_date.
     */
    public JSONObject getJson(String type, boolean server_date) {
        JSONObject data = new JSONObject();
        try {
            if (type.equals("update") || type.equals("backup")) {
                data.put("pk_subcategory", getPk_subcategory());
            }
            data.put("name", getName());
            data.put("icon_name", getIcon_name());
            data.put("deleted", getDeleted());
            data.put("shown", getShown());
            data.put("fk_category", getFk_category());
            data.put("fk_user", getFk_user());
            if (server_date || type.equals("backup")) {
                data.put("server_date", getServer_date());
            }
        } catch (JSONException e){
            // The object is returned even after a JSONException, holding whatever keys were put
            // before the failing one.
            captureException("ROOM_DATABASE", e, "EntitySubCategory: getJson()");
        }
        return data;
    }

    /**
     * fk_subscription is not a field of this class and is only passed through into the payload.
     * The key and fk_user come from the fields directly, so they are null if they were never set.
     */
    public JSONObject getJsonDelete(Integer fk_subscription) {
        JSONObject data = new JSONObject();
        try {
            data.put("pk_subcategory", this.pk_subcategory);
            data.put("fk_user", this.fk_user);
            data.put("fk_subscription", fk_subscription);
        } catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntitySubCategory: getJsonDelete()");
        }
        return data;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPk_subcategory() {
        return this.pk_subcategory;
    }

    public String getServer_date() {
        return this.server_date;
    }

    public int getServer_insert() {
        return this.server_insert;
    }

    public int getServer_update() {
        return this.server_update;
    }

    public int getShown() {
        return this.shown;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setFk_category(Integer fk_category) {
        this.fk_category = fk_category;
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

    public void setPk_subcategory(Integer pk_subcategory) {
        this.pk_subcategory = pk_subcategory;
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

    @Override
    public String toString() {
        return "EntitySubCategory[ pk_subcategory = " + getPk_subcategory() +
                ", name = " + getName() +
                ", icon_name = " + getIcon_name() +
                ", deleted = " + getDeleted() +
                ", shown = " + getShown() +
                ", fk_category = " + getFk_category() +
                ", fk_user = " + getFk_user() +
                ", server_date = " + getServer_date() +
                ", server_insert = " + getServer_insert() +
                ", server_update = " + getServer_update() + "]";
    }
    public EntitySubCategory() { }
    /**
     * Reads every key that getJson can write, then zeroes server_insert and server_update whatever
     * the input holds.
     */
    public EntitySubCategory(JSONObject data) {
        this.setPk_subcategory(getInteger(data, "pk_subcategory"));
        this.setName(getString(data, "name"));
        this.setIcon_name(getString(data, "icon_name"));
        this.setDeleted(getInt(data, "deleted"));
        this.setShown(getInt(data, "shown"));
        this.setFk_category(getInteger(data, "fk_category"));
        this.setFk_user(getInteger(data, "fk_user"));
        this.setServer_date(getString(data, "server_date"));
        this.setServer_insert(0);
        this.setServer_update(0);
    }
}
