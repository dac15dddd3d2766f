package com.jalrora.gastosdiarios4.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "banks_availables")
public class EntityBankAvailable extends Services {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_bank_available")
    private Integer pk_bank_available;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "logo")
    private String logo;

    public EntityBankAvailable(){}

    /**
     * Reads each field under the same key as its column, so JSON from getJson("json_update") can
     * be fed straight back in.
     */
    public EntityBankAvailable(JSONObject jsonObject){
        setPk_bank_available(getInt(jsonObject, "pk_bank_available"));
        setName(getString(jsonObject, "name"));
        setLogo(getString(jsonObject, "logo"));
    }

    /**
     * action must not be null, since equals is called on it. A JSONException goes to
     * captureException and the partly filled object is still returned.
     */
    public JSONObject getJson(String action){

        JSONObject json = new JSONObject();

        try{

            // The key is written only for json_update and json_backup; any other action yields
            // just name and logo.
            if(action.equals("json_update") || action.equals("json_backup")){
                json.put("pk_bank_available", getPk_bank_available());
            }

            json.put("name", getName());
            json.put("logo", getLogo());

        }catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntityBankAvailable: getJsonData()");
        }

        return json;
    }


    public Integer getPk_bank_available() {
        return pk_bank_available;
    }

    public void setPk_bank_available(Integer pk_bank_available) {
        this.pk_bank_available = pk_bank_available;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    @NonNull
    @Override
    public String toString() {
        return "EntityBankAvailable[ pk_bank_available = "+pk_bank_available+", name = "+name+", logo = "+logo+"]";
    }
}
