package com.jalrora.gastosdiarios4.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "table_countries")
public class EntityCountry extends Services {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_country")
    private Integer pk_country;

    @ColumnInfo(name = "name")
    private String name;

    public EntityCountry(){}

    public EntityCountry(JSONObject jsonObject){
        setPk_country(getInteger(jsonObject, "pk_country"));
        setName(getString(jsonObject, "name"));
    }

    public JSONObject getJson(String action){

        JSONObject json = new JSONObject();

        try{

            // pk_country is added only for json_update and json_backup, so other actions yield
            // just the name. A null action throws from equals, and a JSONException is sent to
            // captureException.
            if(action.equals("json_update") || action.equals("json_backup")){
                json.put("pk_country", getPk_country());
            }

            json.put("name", getName());

        }catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntityCountry: getJson()");
        }

        return json;
    }

    public Integer getPk_country() {
        return pk_country;
    }

    public void setPk_country(Integer pk_country) {
        this.pk_country = pk_country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        return "EntityCountry[ pk_country = "+pk_country+", name = "+name+"]";
    }
}
