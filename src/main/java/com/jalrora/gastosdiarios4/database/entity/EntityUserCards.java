/*
 * Holds one row that links a user to a card and a preference, with a display flag and an ordering
 * position. Records built from JSON are marked as already synced by clearing both server flags. A
 * record built empty starts with server_insert 1 and server_update 0. getJson writes the link
 * fields, adds the key only for "update" or "backup", and adds server_date only for "backup". The
 * server flags are never written to JSON.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityUserCards extends Services {

    /**
     * The key and foreign-key fields are Integer with no initializer, so they are null until set.
     * getJson omits any of them that is null, because JSONObject.put removes a key given a null
     * value.
     */
    private Integer pk_user_card;

    /**
     * Cards default to shown (1) when built with the no-argument constructor.
     */
    private int shown = 1;

    private int order_card = 0;

    private Integer fk_card;

    private Integer fk_preference;

    private Integer fk_user;

    private String server_date = "";

    /**
     * server_insert defaults to 1 and server_update to 0, so a new empty record counts as pending
     * insert but not pending update.
     */
    private int server_insert = 1;

    private int server_update = 0;

    public EntityUserCards(JSONObject jUserCards) {

        setPk_user_card(getInteger(jUserCards, "pk_user_card"));
        setShown(getInt(jUserCards, "shown"));
        setOrder_card(getInt(jUserCards, "order_card"));
        setFk_card(getInteger(jUserCards, "fk_card"));
        setFk_preference(getInteger(jUserCards, "fk_preference"));
        setFk_user(getInteger(jUserCards, "fk_user"));
        setServer_date(getString(jUserCards, "server_date"));
        // Both flags are cleared regardless of any server_insert or server_update keys in the
        // JSON.
        setServer_insert(0);
        setServer_update(0);

    }

    public EntityUserCards() {
    }


    public Integer getFk_card() {
        return fk_card;
    }

    public Integer getFk_preference() {
        return fk_preference;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    /**
     * mode must be non-null because of the equals calls. No object state changes.
     */
    public JSONObject getJson(String mode) {

        JSONObject jUserCards = new JSONObject();

        try {

            // For example, mode "backup" yields pk_user_card, the five link fields and
            // server_date, while "update" yields the same without server_date.
            if (mode.equals("update") || mode.equals("backup"))
                jUserCards.put("pk_user_card", getPk_user_card());
            jUserCards.put("shown", getShown());
            jUserCards.put("order_card", getOrder_card());
            jUserCards.put("fk_card", getFk_card());
            jUserCards.put("fk_preference", getFk_preference());
            jUserCards.put("fk_user", getFk_user());

            if (mode.equals("backup"))
                jUserCards.put("server_date", getServer_date());

        } catch (JSONException error) {
            // On a JSONException the keys added so far are still returned.
            captureException("ROOM_DATABASE", error, "EntityUserCards: getJson()");
        }

        return jUserCards;

    }

    public int getOrder_card() {
        return order_card;
    }

    public Integer getPk_user_card() {
        return pk_user_card;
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

    public void setFk_card(Integer fk_card) {
        this.fk_card = fk_card;
    }

    public void setFk_preference(Integer fk_preference) {
        this.fk_preference = fk_preference;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setOrder_card(int order_card) {
        this.order_card = order_card;
    }

    public void setPk_user_card(Integer pk_user_card) {
        this.pk_user_card = pk_user_card;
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

        // Uses the getters, so the output shows both server flags, which getJson never includes.
        return "EntityUserCards[ pk_user_card = " + getPk_user_card() +
                ", shown = " + getShown() +
                ", order_card = " + getOrder_card() +
                ", fk_card = " + getFk_card() +
                ", fk_preference = " + getFk_preference() +
                ", fk_user = " + getFk_user() +
                ", server_date = " + getServer_date() +
                ", server_insert = " + getServer_insert() +
                ", server_update = " + getServer_update() + "]";
    }

}
