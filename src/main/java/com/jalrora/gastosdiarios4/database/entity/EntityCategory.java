/*
 * Holds one category row and converts it to and from org.json objects for exchange with a server.
 * A category is either built empty with local defaults or read from a received JSONObject through
 * the key readers inherited from Services. getJson and getJsonDelete turn it back into JSON,
 * choosing keys by a source string. The server_insert and server_update ints are set only by the
 * constructors and setters and are never written into any JSON here.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityCategory extends Services {

    private Integer pk_category;
    private String name;
    private String sign;
    private String icon_name;
    private String color_hex;
    private int shown;
    private int deleted;
    private Integer fk_subscription;
    private Integer fk_user;
    private String server_date;
    private int server_insert;
    private int server_update;

    /**
     * Defaults for a category created locally: sign "-", colour "ffffff" with no leading '#',
     * shown 1 and deleted 0. pk_category, fk_subscription and fk_user stay null.
     */
    public EntityCategory() {
        this.name = "";
        this.sign = "-";
        this.icon_name = "";
        this.color_hex = "ffffff";
        this.shown = 1;
        this.deleted = 0;
        this.server_date = "";
        // Only this constructor starts server_insert at 1; a category read from JSON gets 0, so
        // the flag tells the two origins apart.
        this.server_insert = 1;
        this.server_update = 0;
    }

    /**
     * Fills every field by key from the JSONObject; what a missing key yields depends on the
     * inherited getString, getInteger and getInt.
     */
    public EntityCategory(JSONObject json) {
        String hex = getString(json, "color_hex");
        // Every '#' is removed so the stored colour has the same bare form as the default, e.g.
        // "#1a2b3c" becomes "1a2b3c".
        if (hex.contains("#")) {
            hex = hex.replace("#", "");
        }
        setPk_category( getInteger(json, "pk_category") );
        setName( getString(json, "name") );
        setSign( getString(json, "sign") );
        setIcon_name( getString(json, "icon_name") );
        setColor_hex( hex );
        setShown( getInt(json, "shown") );
        setDeleted( getInt(json, "deleted") );
        setFk_subscription( getInteger(json, "fk_subscription") );
        setFk_user( getInteger(json, "fk_user") );
        setServer_date( getString(json, "server_date") );
        setServer_insert( 0 );
        setServer_update( 0 );
    }

    /**
     * source must not be null because equals is called on it. Only "update" and "backup" carry
     * pk_category, and only "backup" carries server_date: getJson("insert") has neither,
     * getJson("update") adds the key, and getJson("backup") adds both.
     */
    public JSONObject getJson(String source) {
        JSONObject json = new JSONObject();
        try {
            if (source.equals("update") || source.equals("backup")) {
                // With org.json, putting a null value removes the key, so a null pk_category or
                // foreign key is left out rather than written as null.
                json.put("pk_category", getPk_category());
            }
            json.put("name", getName());
            json.put("sign", getSign());
            json.put("icon_name", getIcon_name());
            json.put("color_hex", getColor_hex());
            json.put("shown", getShown());
            json.put("deleted", getDeleted());
            json.put("fk_subscription", getFk_subscription());
            json.put("fk_user", getFk_user());
            if (source.equals("backup")) {
                json.put("server_date", getServer_date());
            }
        } catch (JSONException e) {
            // After the error is reported, the object built so far is still returned, so later
            // keys can be missing.
            captureException("ROOM_DATABASE", e, "getJson()");
        }
        return json;
    }

    /**
     * Minimal payload naming the row and its owners, read straight from the fields; it sends no
     * other column.
     */
    public JSONObject getJsonDelete() {
        JSONObject json = new JSONObject();
        try {
            json.put("pk_category", pk_category);
            json.put("fk_user", fk_user);
            json.put("fk_subscription", fk_subscription);
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "EntityCategory: getJsonDelete()");
        }
        return json;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDeleted() {
        return this.deleted;
    }

    public void setPk_category(Integer pk_category) {
        this.pk_category = pk_category;
    }

    public Integer getPk_category() {
        return this.pk_category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return this.sign;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getIcon_name() {
        return this.icon_name;
    }

    public void setColor_hex(String color_hex) {
        this.color_hex = color_hex;
    }

    public String getColor_hex() {
        return this.color_hex;
    }

    public void setShown(int shown) {
        this.shown = shown;
    }

    public int getShown() {
        return this.shown;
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
        // Lists all twelve fields, server flags included, reading the fields directly.
        return "EntityCategory[ "
                + "pk_category = " + pk_category + ", "
                + "name = " + name + ", "
                + "sign = " + sign + ", "
                + "icon_name = " + icon_name + ", "
                + "color_hex = " + color_hex + ", "
                + "shown = " + shown + ", "
                + "deleted = " + deleted + ", "
                + "fk_subscription = " + fk_subscription + ", "
                + "fk_user = " + fk_user + ", "
                + "server_date = " + server_date + ", "
                + "server_insert = " + server_insert + ", "
                + "server_update = " + server_update + "]";
    }

}
