/*
 * Room entity for banks_availables_country, a link row pairing one available bank with one country
 * through two indexed foreign keys. Both keys cascade on delete, so removing a bank or a country
 * from its parent table also removes its link rows. Rows come from JSON through the inherited
 * Services readers and go back out through getJson, where the action string decides whether the
 * link's own key is included.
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

@Entity(tableName = "banks_availables_country", foreignKeys={
        @ForeignKey(entity=EntityBankAvailable.class, parentColumns="pk_bank_available",
        childColumns="fk_bank_available", onDelete=ForeignKey.CASCADE),
        @ForeignKey(entity=EntityCountry.class, parentColumns="pk_country",
        childColumns="fk_country", onDelete=ForeignKey.CASCADE)
})
public class EntityBankAvailableCountry extends Services {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_banks_available_country", index = true)
    private Integer pk_banks_available_country;

    @ColumnInfo(name = "fk_bank_available", index = true)
    private Integer fk_bank_available;

    @ColumnInfo(name = "fk_country", index = true)
    private Integer fk_country;

    public EntityBankAvailableCountry(){}

    // Keys match the column names; the link key and fk_country go through getInteger while
    // fk_bank_available goes through getInt.
    public EntityBankAvailableCountry(JSONObject jsonObject){
        setPk_banks_available_country(getInteger(jsonObject, "pk_banks_available_country"));
        setFk_bank_available(getInt(jsonObject, "fk_bank_available"));
        setFk_country(getInteger(jsonObject, "fk_country"));
    }

    // For json_update or json_backup the result holds pk_banks_available_country,
    // fk_bank_available and fk_country; for any other action only the two foreign keys. A null
    // action throws from equals, and a JSONException is passed to captureException with the
    // partial object returned.
    public JSONObject getJson(String action){

        JSONObject json = new JSONObject();

        try{

            // With Android's org.json, putting a null value removes the key, so an unsaved row
            // with no key yields no pk entry even here.
            if(action.equals("json_update") || action.equals("json_backup")){
                json.put("pk_banks_available_country", getPk_banks_available_country());
            }

            json.put("fk_bank_available", getFk_bank_available());
            json.put("fk_country", getFk_country());

        }catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntityBankAvailableCountry: getJsonData()");
        }

        return json;
    }

    public Integer getPk_banks_available_country() {
        return pk_banks_available_country;
    }

    public void setPk_banks_available_country(Integer pk_banks_available_country) {
        this.pk_banks_available_country = pk_banks_available_country;
    }

    public Integer getFk_bank_available() {
        return fk_bank_available;
    }

    public void setFk_bank_available(Integer fk_bank_available) {
        this.fk_bank_available = fk_bank_available;
    }

    public Integer getFk_country() {
        return fk_country;
    }

    public void setFk_country(Integer fk_country) {
        this.fk_country = fk_country;
    }


    @NonNull
    @Override
    public String toString() {
        return "EntityBankAvailableCountry[ pk_banks_available_country = "+pk_banks_available_country+", fk_bank_available = "+fk_bank_available+", fk_country = "+fk_country+"]";
    }
}
