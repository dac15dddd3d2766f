/*
 * Holds one user record and converts it between JSON and object form. The JSON constructor reads
 * most fields through the Services helpers and marks the record as not pending a server update.
 * getJson writes a subset of fields, depending on the mode. owner, db_reset_date and server_update
 * are never written to JSON, and db_reset_date is never read from it.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityUser extends Services {

    private Integer pk_user = 0;

    private String email = "";

    /**
     * apple_id has no initializer and stays null unless set, which matters for the conditional
     * output in getJson.
     */
    private String apple_id;

    private String name = "";

    private String password = "";

    private String country_code = "";

    private String city = "";

    private String photo_name = "";

    private int owner = 0;

    /**
     * This field changes only through setDb_reset_date, because neither the JSON constructor nor
     * getJson touches it.
     */
    private String db_reset_date = "";

    private String server_date = "";

    /**
     * Copies ten keys into same-named fields and then forces server_update to 0. A record built
     * from JSON therefore differs from one built with the no-argument constructor, which keeps 1.
     */
    public EntityUser(JSONObject jUser) {
        setPk_user(getInteger(jUser, "pk_user"));
        setEmail(getString(jUser, "email"));
        setApple_id(getString(jUser, "apple_id"));
        setName(getString(jUser, "name"));
        setPassword(getString(jUser, "password"));
        setCountry_code(getString(jUser, "country_code"));
        setCity(getString(jUser, "city"));
        setPhoto_name(getString(jUser, "photo_name"));
        setOwner(getInt(jUser, "owner"));
        setServer_date(getString(jUser, "server_date"));
        setServer_update(0);
    }

    public EntityUser() {
    }

    /**
     * Although it is declared after the constructors, this initializer runs before any constructor
     * body. For that reason the setServer_update(0) call in the JSON constructor overrides it.
     */
    private int server_update = 1;

    public String getApple_id() {
        return apple_id;
    }

    public String getCity() {
        return city;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getDb_reset_date() {
        return db_reset_date;
    }

    public String getEmail() {
        return email;
    }

    /**
     * mode must be non-null. "update" and "backup" add pk_user, and "backup" also affects
     * apple_id.
     */
    public JSONObject getJson(String mode) {

        JSONObject jUser = new JSONObject();

        try {

            if (mode.equals("update") || mode.equals("backup"))
                jUser.put("pk_user", getPk_user());
            jUser.put("email", getEmail());
            jUser.put("name", getName());
            jUser.put("password", getPassword());
            jUser.put("country_code", getCountry_code());
            jUser.put("city", getCity());
            jUser.put("photo_name", getPhoto_name());
            // apple_id is added in any mode when it is non-empty. For example, a null or "" value
            // is skipped here.
            if (getApple_id() != null && !getApple_id().isEmpty())
                jUser.put("apple_id", getApple_id());

            // In backup mode apple_id is put again. A non-empty value overwrites itself, "" is now
            // written as an empty string, and null still removes the key, so it stays absent.
            if (mode.equals("backup"))
                jUser.put("apple_id", getApple_id());

            jUser.put("server_date", getServer_date());

        } catch (JSONException error) {
            // The partly built object is returned after a JSONException.
            captureException("ROOM_DATABASE", error, "EntityUser: getJson()");
        }

        return jUser;

    }

    public String getName() {
        return name;
    }

    public int getOwner() {
        return owner;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoto_name() {
        return photo_name;
    }

    public Integer getPk_user() {
        return pk_user;
    }

    public String getServer_date() {
        return server_date;
    }

    public int getServer_update() {
        return server_update;
    }

    public void setApple_id(String apple_id) {
        this.apple_id = apple_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDb_reset_date(String db_reset_date) {
        this.db_reset_date = db_reset_date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoto_name(String photo_name) {
        this.photo_name = photo_name;
    }

    public void setPk_user(Integer pk_user) {
        this.pk_user = pk_user;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }

    public void setServer_update(int server_update) {
        this.server_update = server_update;
    }

    @Override
    public String toString() {

        return "EntityUser[ pk_user = " + pk_user +
                ", email = " + email +
                ", apple_id = " + apple_id +
                ", name = " + name +
                ", password = " + password +
                ", country_code = " + country_code +
                ", city = " + city +
                ", photo_name = " + photo_name +
                ", owner = " + owner +
                ", server_date = " + server_date +
                ", server_update = " + server_update + "]";
    }

}
