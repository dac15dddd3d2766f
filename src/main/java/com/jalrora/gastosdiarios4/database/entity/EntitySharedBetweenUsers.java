/*
 * Holds one sharing link between two users plus a subscription key, all as nullable Integers, and
 * converts it to and from JSON. The JSON constructor reads all four keys through the Services
 * helpers. getJson and getJsonDelete write them back, and getJson leaves pk_shared out unless the
 * option is update or backup.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntitySharedBetweenUsers extends Services {

    /**
     * None of the four fields has an initializer, so on a record made with the no-argument
     * constructor each stays null until it is set.
     */
    @SuppressWarnings("unused")
    private Integer pk_shared;
    @SuppressWarnings("unused")
    private Integer fk_user_receiver;
    @SuppressWarnings("unused")
    private Integer fk_user_shared;
    @SuppressWarnings("unused")
    private Integer fk_subscription;


    @SuppressWarnings("unused")
    public Integer getFk_subscription() {
        return this.fk_subscription;
    }
    @SuppressWarnings("unused")
    public Integer getFk_user_receiver() {
        return this.fk_user_receiver;
    }
    @SuppressWarnings("unused")
    public Integer getFk_user_shared() {
        return this.fk_user_shared;
    }

    /**
     * option must be non-null. For example, getJson("update") or getJson("backup") gives all four
     * keys, while any other option such as "insert" gives the three keys without pk_shared. No
     * server date is added for any option.
     */
    @SuppressWarnings("unused")
    public JSONObject getJson(String option) {
        JSONObject data = new JSONObject();
        try {
            if(option.equals("update") || option.equals("backup")) data.put("pk_shared", getPk_shared());
            data.put("fk_user_receiver", getFk_user_receiver());
            data.put("fk_user_shared", getFk_user_shared());
            data.put("fk_subscription", getFk_subscription());
        } catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntitySharedBetweenUsers: getJsonData()");
        }
        return data;
    }

    /**
     * Always writes all four keys and reads the fields directly rather than through the getters,
     * so its keys match those of getJson for update or backup. On a JSONException the partly
     * filled object is still returned.
     */
    public JSONObject getJsonDelete() {
        JSONObject data = new JSONObject();
        try {
            data.put("pk_shared", this.pk_shared);
            data.put("fk_user_receiver", this.fk_user_receiver);
            data.put("fk_user_shared", this.fk_user_shared);
            data.put("fk_subscription", this.fk_subscription);
        } catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntitySharedBetweenUsers: getJsonDelete()");
        }
        return data;
    }

    @SuppressWarnings("unused")
    public Integer getPk_shared() {
        return this.pk_shared;
    }

    @SuppressWarnings("unused")
    public void setFk_subscription(Integer fk_subscription) {
        this.fk_subscription = fk_subscription;
    }

    @SuppressWarnings("unused")
    public void setFk_user_receiver(Integer fk_user_receiver) {
        this.fk_user_receiver = fk_user_receiver;
    }
    @SuppressWarnings("unused")
    public void setFk_user_shared(Integer fk_user_shared) {
        this.fk_user_shared = fk_user_shared;
    }
    @SuppressWarnings("unused")
    public void setPk_shared(Integer pk_shared) {
        this.pk_shared = pk_shared;
    }
    public EntitySharedBetweenUsers() {}

    @Override
    public String toString() {
        return "EntitySharedBetweenUsers[ pk_shared = " + pk_shared +
                ", fk_user_receiver = " + fk_user_receiver +
                ", fk_user_shared = " + fk_user_shared +
                ", fk_subscription = " + fk_subscription + "]";
    }
    public EntitySharedBetweenUsers(JSONObject data) {
        this.setPk_shared(getInteger(data, "pk_shared"));
        this.setFk_user_receiver(getInteger(data, "fk_user_receiver"));
        this.setFk_user_shared(getInteger(data, "fk_user_shared"));
        this.setFk_subscription(getInteger(data, "fk_subscription"));
    }
}
