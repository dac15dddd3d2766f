/*
 * Holds one subscription record as mutable fields and converts it between JSON and object form.
 * The JSON constructor fills every field from the key of the same name through the helpers
 * inherited from Services, and getJson writes the fields back. getJson's mode argument decides
 * only whether the primary key is written. The other two constructors leave most fields at their
 * initial values, so callers fill them through the setters.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntitySubscription extends Services {

    private Integer pk_subscription = 0;

    private String date_start = "";

    private String date_finish = "";

    private Integer store = 0;

    /**
     * order_id and token have no initializer and stay null unless set. JSONObject.put with a null
     * value removes the key, so getJson then leaves these keys out.
     */
    private String order_id;

    private String token;

    private int type = 0;

    private int active = 0;

    private int purchased_subscriptions = 0;

    private int months = 0;

    private Integer fk_user = 0;

    /**
     * Each field is set from a key with exactly its own name. What an absent or null key yields
     * depends on the getInteger, getString and getInt helpers in Services.
     */
    public EntitySubscription(JSONObject jSubscription) {

        setPk_subscription(getInteger(jSubscription, "pk_subscription"));
        setDate_start(getString(jSubscription, "date_start"));
        setDate_finish(getString(jSubscription, "date_finish"));
        setType(getInt(jSubscription, "type"));
        // store is declared Integer but read with getInt, so the int result is autoboxed.
        setStore(getInt(jSubscription, "store"));
        setOrder_id(getString(jSubscription, "order_id"));
        setToken(getString(jSubscription, "token"));
        setActive(getInt(jSubscription, "active"));
        setPurchased_subscriptions(getInt(jSubscription, "purchased_subscriptions"));
        setMonths(getInt(jSubscription, "months"));
        setFk_user(getInteger(jSubscription, "fk_user"));

    }

    public EntitySubscription() {
    }

    /**
     * Only fk_user is set. Dates stay empty, numbers stay 0, and order_id and token stay null.
     */
    public EntitySubscription(Integer fk_user) {
        this.fk_user = fk_user;
    }

    /**
     * Builds a fresh JSONObject from the current getters and never changes this object. mode must
     * be non-null, because mode.equals would throw a NullPointerException.
     */
    public JSONObject getJson(String mode) {

        JSONObject jSubscription = new JSONObject();

        try {

            // pk_subscription is written only for "update" or "backup". Any other mode string, for
            // example "new", produces the same JSON without that key.
            if (mode.equals("update") || mode.equals("backup"))
                jSubscription.put("pk_subscription", getPk_subscription());
            jSubscription.put("date_start", getDate_start());
            jSubscription.put("date_finish", getDate_finish());
            jSubscription.put("store", getStore());
            jSubscription.put("purchased_subscriptions", getPurchased_subscriptions());
            jSubscription.put("active", getActive());
            jSubscription.put("months", getMonths());
            jSubscription.put("order_id", getOrder_id());
            jSubscription.put("token", getToken());
            jSubscription.put("type", getType());
            // A null fk_user, which only setFk_user or a null-yielding helper could produce,
            // removes the key instead of writing it.
            jSubscription.put("fk_user", getFk_user());

        } catch (JSONException error) {
            // After a JSONException the object is still returned, holding only the keys put before
            // the failing call.
            captureException("ROOM_DATABASE", error, "EntitySubscription: getJson()");
        }

        return jSubscription;

    }

    public int getActive() {
        return active;
    }

    public String getDate_finish() {
        return date_finish;
    }

    public String getDate_start() {
        return date_start;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    public int getMonths() {
        return months;
    }

    public String getOrder_id() {
        return order_id;
    }

    public Integer getPk_subscription() {
        return pk_subscription;
    }

    public int getPurchased_subscriptions() {
        return purchased_subscriptions;
    }

    public Integer getStore() {
        return store;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setDate_finish(String date_finish) {
        this.date_finish = date_finish;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPk_subscription(Integer pk_subscription) {
        this.pk_subscription = pk_subscription;
    }

    public void setPurchased_subscriptions(int purchased_subscriptions) {
        this.purchased_subscriptions = purchased_subscriptions;
    }

    public void setStore(Integer store) {
        this.store = store;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {

        // Prints every field, including token, by direct field access rather than through the
        // getters.
        return "EntitySubscription[ pk_subscription = " + pk_subscription +
                ", date_start = " + date_start +
                ", date_finish = " + date_finish +
                ", store = " + store +
                ", order_id = " + order_id +
                ", token = " + token +
                ", type = " + type +
                ", active = " + active +
                ", purchased_subscriptions = " + purchased_subscriptions +
                ", months = " + months +
                ", fk_user = " + fk_user + "]";
    }

}
