/*
 * Room entity for user_subscriptions_shared, recording that a subscription is shared with a user
 * along with an accepted flag. Deleting a referenced user or subscription, or changing its key,
 * cascades to these rows. Besides the JSON constructor and getJson used by the other entities, it
 * can tag its JSON with a get value and build a separate delete request naming the table, key
 * column and id.
 */
package com.jalrora.gastosdiarios4.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "user_subscriptions_shared", foreignKeys={
        @ForeignKey(entity=EntityUser.class, parentColumns="pk_user", childColumns="fk_user", onDelete=ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE),
        @ForeignKey(entity=EntitySubscription.class, parentColumns="pk_subscription", childColumns="fk_subscription", onDelete=ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)
})
public class EntitySharedSubscription extends Services{
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_shared")
    private Integer pk_shared;

    @ColumnInfo(name = "fk_user", index = true)
    private Integer fk_user;

    @ColumnInfo(name = "fk_subscription", index = true)
    private Integer fk_subscription;

    // Plain int starting at 0 for a new share; the JSON constructor overwrites it with what the
    // inherited getInt returns for "accepted".
    @ColumnInfo(name = "accepted")
    private int accepted = 0;

    public EntitySharedSubscription(){}

    public EntitySharedSubscription(JSONObject jsonObject){
        setPk_shared(getInteger(jsonObject, "pk_shared"));
        setFk_user(getInteger(jsonObject, "fk_user"));
        setFk_subscription(getInteger(jsonObject, "fk_subscription"));
        setAccepted(getInt(jsonObject, "accepted"));
    }

    public JSONObject getJson(String action){
        // An empty get means the two-argument form adds no get key.
        return getJson(action, "");
    }

    // With a non-empty get and action json_update, the result holds get, pk_shared, fk_user,
    // fk_subscription and accepted; with an empty get and any other action, only the last three.
    // Neither argument may be null, as both are dereferenced.
    public JSONObject getJson(String action, String get){

        JSONObject json = new JSONObject();

        try{

            if(!get.isEmpty()) json.put("get", get);

            if(action.equals("json_update") || action.equals("json_backup")){
                json.put("pk_shared", getPk_shared());
            }

            json.put("fk_user", getFk_user());
            json.put("fk_subscription", getFk_subscription());
            json.put("accepted", getAccepted());

        }catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntitySharedSubscription: getJsonData()");
        }

        return json;
    }

    // Builds a request of the form get=delete, table, idColumnName=pk_shared and id set to this
    // row's key. It also carries the subscription key under pk_subscription, read from
    // fk_subscription. If pk_shared is null, org.json's put drops the id key instead of storing
    // null.
    public JSONObject getJsonDelete(){

        JSONObject json = new JSONObject();

        try {

            json.put("get", "delete");
            json.put("table", "user_subscriptions_shared");
            json.put("idColumnName", "pk_shared");
            json.put("id", getPk_shared());

            json.put("pk_subscription", fk_subscription);

        } catch (JSONException e) {
            // Any JSONException is reported here and the partly built request is still returned,
            // so callers get an object even on failure.
            captureException("ROOM_DATABASE", e, "EntitySharedSubscription: getJsonDataDelete()");
        }

        return json;
    }

    public Integer getPk_shared() {
        return pk_shared;
    }

    public void setPk_shared(Integer pk_shared) {
        this.pk_shared = pk_shared;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public Integer getFk_subscription() {
        return fk_subscription;
    }

    public void setFk_subscription(Integer fk_subscription) {
        this.fk_subscription = fk_subscription;
    }

    public int getAccepted() {
        return accepted;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    @NonNull
    @Override
    public String toString() {
        return "EntitySharedSubscriptions[ pk_shared = " + pk_shared + ", fk_user = " + fk_user + ", fk_subscription = " + fk_subscription + "]";
    }

}
