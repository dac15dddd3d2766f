/*
 * Room entity for the credit_cards table with a key, a name and a card type, which it reads from a
 * server JSON object and writes back out as JSON. Unlike the account and budget entities it has no
 * sync flags or owner keys.
 */
package com.jalrora.gastosdiarios4.database.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "credit_cards")
public class EntityCard extends Services {

    @PrimaryKey(autoGenerate = false)
    private Integer pk_card;
    private String name = "";
    private int card_type = 0;

    public EntityCard() {

    }

    @Ignore
    public EntityCard(JSONObject jsonObject) {
        setPk_card(getInteger(jsonObject,"pk_card"));
        setName(getString(jsonObject,"name"));
        setCard_type(getInt(jsonObject,"card_type"));

    }

    public int getCard_type() {
        return card_type;
    }

    /**
     * pk_card is included only for the "update" and "backup" sources, while name and card_type are
     * always put; on a JSONException the error is reported and the partial object is returned.
     */
    @Ignore
    public JSONObject getJson(String source) {
        JSONObject jsonObjectData = new JSONObject();
        try {

            if (source.equals("update") || source.equals("backup")) {
                jsonObjectData.put("pk_card", getPk_card());
            }
            jsonObjectData.put("name", getName());
            jsonObjectData.put("card_type", getCard_type());

        } catch (JSONException jsonException) {
            captureException("ROOM_DATABASE", jsonException, "EntityCard: getJson()");
        }
        return jsonObjectData;
    }

    public String getName() {
        return name;
    }

    public Integer getPk_card() {
        return pk_card;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPk_card(Integer pk_card) {
        this.pk_card = pk_card;
    }

    @Override
    public String toString() {
        return "EntityCard[ pk_card = " + pk_card + ", name = " + name + ", card_type = " +  card_type + "]";
    }
}
