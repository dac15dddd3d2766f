/*
 * Room entity for banks_user, linking a user to one available bank. Deleting either the user or
 * the bank cascades to these rows. The key field is pk_banks_user in Java but is stored as
 * pk_banks_linked, which is also the key the JSON constructor reads and getJson writes. getJson
 * adds that key only for update and backup actions.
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

@Entity(tableName = "banks_user", foreignKeys={
        @ForeignKey(entity=EntityUser.class, parentColumns="pk_user", childColumns="fk_user", onDelete=ForeignKey.CASCADE),
        @ForeignKey(entity=EntityBankAvailable.class, parentColumns="pk_bank_available", childColumns="fk_bank_available", onDelete=ForeignKey.CASCADE)
})
public class EntityBanksUser extends Services {

    // Renaming this field leaves the column and JSON key pk_banks_linked unchanged, while changing
    // the column name alters the table schema.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "pk_banks_linked")
    private Integer pk_banks_user;

    // Both foreign keys start as null, so a row from the empty constructor has no user or bank
    // until the setters run.
    @ColumnInfo(name = "fk_user", index = true)
    private Integer fk_user = null;

    @ColumnInfo(name = "fk_bank_available", index = true)
    private Integer fk_bank_available = null;

    public EntityBanksUser(){}

    public EntityBanksUser(JSONObject jsonObject){
        setPk_banks_user(getInteger(jsonObject, "pk_banks_linked"));
        setFk_user(getInteger(jsonObject, "fk_user"));
        setFk_bank_available(getInteger(jsonObject, "fk_bank_available"));
    }

    // action must be non-null. The output always carries fk_user and fk_bank_available, plus
    // pk_banks_linked for json_update or json_backup.
    public JSONObject getJson(String action){

        JSONObject json = new JSONObject();

        try{

            if(action.equals("json_update") || action.equals("json_backup")){
                json.put("pk_banks_linked", getPk_banks_user());
            }

            json.put("fk_user", getFk_user());
            json.put("fk_bank_available", getFk_bank_available());

        }catch (JSONException e){
            captureException("ROOM_DATABASE", e, "EntityBanksUser: getJsonData()");
        }

        return json;
    }

    public Integer getPk_banks_user() {
        return pk_banks_user;
    }

    public void setPk_banks_user(Integer pk_banks_user) {
        this.pk_banks_user = pk_banks_user;
    }

    public Integer getFk_user() {
        return fk_user;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public Integer getFk_bank_available() {
        return fk_bank_available;
    }

    public void setFk_bank_available(Integer fk_bank_available) {
        this.fk_bank_available = fk_bank_available;
    }

    @NonNull
    @Override
    public String toString() {
        return "EntityBanksUser[ pk_banks_linked = " + pk_banks_user + ", fk_user = " + fk_user + ", fk_bank_available = " + fk_bank_available + "]";
    }
}
