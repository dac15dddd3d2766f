/*
 * Stores one account-sharing record with the can_add, can_delete and can_update values, a selected
 * value and links to an account, a share and a user, and converts it to and from JSON. The JSON
 * constructor fills fields through the Services helpers and clears both server flags. getJson
 * writes a payload whose keys depend on its type argument. The two directions are not symmetric,
 * because getJson never writes selected, server_insert or server_update.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntitySharedAccount extends Services {

    private int can_add = 0;
    private int can_delete = 0;
    private int can_update = 0;
    private int selected = 0;
    /**
     * The foreign keys and pk_shared_account have no initializer, so they stay null until a setter
     * or the JSON constructor sets them.
     */
    private Integer fk_account;

    private Integer fk_shared;
    private Integer fk_user;

    private String server_date = "";
    /**
     * A record built in memory starts with server_insert 1 and server_update 0, and the JSON
     * constructor sets both to 0.
     */
    private int server_insert = 1;
    private int server_update = 0;
    private Integer pk_shared_account;

    public int getCan_add() {
        return this.can_add;
    }

    public int getCan_delete() {
        return this.can_delete;
    }

    public int getCan_update() {
        return this.can_update;
    }

    public Integer getFk_account() {
        return this.fk_account;
    }

    public Integer getFk_shared() {
        return this.fk_shared;
    }

    public Integer getFk_user() {
        return this.fk_user;
    }

    /**
     * type must be non-null. For example, getJson("update") yields pk_shared_account plus can_add,
     * can_delete, can_update, fk_account, fk_shared and fk_user, getJson("backup") also adds
     * server_date, and any other type gives just those six keys.
     */
    public JSONObject getJson(String type) {
        JSONObject data = new JSONObject();
        try {
            if (type.equals("update") || type.equals("backup")) {
                data.put("pk_shared_account", getPk_shared_account());
            }
            data.put("can_add", getCan_add());
            data.put("can_delete", getCan_delete());
            data.put("can_update", getCan_update());
            data.put("fk_account", getFk_account());
            data.put("fk_shared", getFk_shared());
            data.put("fk_user", getFk_user());
            if (type.equals("backup")) {
                data.put("server_date", getServer_date());
            }
        } catch (JSONException e){
            // On a JSONException the keys already put remain, and after captureException receives
            // the tag and label the object is returned anyway.
            captureException("ROOM_DATABASE", e, "EntitySharedAccount: getJson()");
        }
        return data;
    }

    public Integer getPk_shared_account() {
        return this.pk_shared_account;
    }

    public int getSelected() {
        return this.selected;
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

    public void setCan_add(int can_add) {
        this.can_add = can_add;
    }

    public void setCan_delete(int can_delete) {
        this.can_delete = can_delete;
    }

    public void setCan_update(int can_update) {
        this.can_update = can_update;
    }

    public void setFk_account(Integer fk_account) {
        this.fk_account = fk_account;
    }

    public void setFk_shared(Integer fk_shared) {
        this.fk_shared = fk_shared;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setPk_shared_account(Integer pk_shared_account) {
        this.pk_shared_account = pk_shared_account;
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

    /**
     * Reads through the getters and, unlike getJson, also shows selected and both server flags.
     */
    @Override
    public String toString() {
        return "EntitySharedAccounts[ pk_shared_account = " + getPk_shared_account() +
                ", can_add = " + getCan_add() +
                ", can_delete = " + getCan_delete() +
                ", can_update = " + getCan_update() +
                ", selected = " + getSelected() +
                ", fk_account = " + getFk_account() +
                ", fk_shared = " + getFk_shared() +
                ", fk_user = " + getFk_user() +
                ", server_date = " + getServer_date() +
                ", server_insert = " + getServer_insert() +
                ", server_update = " + getServer_update() + "]";
    }
    public EntitySharedAccount() {}
    /**
     * Unlike getJson, this reads selected from the input. server_insert and server_update are then
     * zeroed regardless of what the input holds.
     */
    public EntitySharedAccount (JSONObject data) {
        this.setPk_shared_account(getInteger(data, "pk_shared_account"));
        this.setCan_add(getInt(data, "can_add"));
        this.setCan_delete(getInt(data, "can_delete"));
        this.setCan_update(getInt(data, "can_update"));
        this.setSelected(getInt(data, "selected"));
        this.setFk_account(getInteger(data, "fk_account"));
        this.setFk_shared(getInteger(data, "fk_shared"));
        this.setFk_user(getInteger(data, "fk_user"));
        this.setServer_date(getString(data, "server_date"));
        this.setServer_insert(0);
        this.setServer_update(0);
    }
}
