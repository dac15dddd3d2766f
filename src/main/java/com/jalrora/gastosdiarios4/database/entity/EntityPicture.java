/*
 * Holds one picture record tied to a movement through fk_movement, and turns it into JSON payloads
 * for saving or deleting it on a server. The JSON constructor reads only pk_picture, name,
 * fk_movement and fk_user and zeroes the three server flags. path stays "" until set, and getJson
 * never sends it either.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityPicture extends Services implements Serializable {
   private Integer pk_picture;
   private String name = "";
   private String path = "";
   private Integer fk_movement;
   private Integer fk_user;
   /**
    * A new object starts with server_insert 1 and the other two flags at 0; the JSON constructor
    * sets all three to 0.
    */
   private int server_insert = 1;
   private int server_update = 0;
   private int server_confirm = 0;

   public EntityPicture(){

   }

   /**
    * Values are read through helpers inherited from Services; path is not among them.
    */
   public EntityPicture(JSONObject object) {
      this.setPk_picture(this.getInteger(object, "pk_picture"));
      this.setName(this.getString(object, "name"));
      this.setFk_movement(this.getInteger(object, "fk_movement"));
      this.setFk_user(this.getInteger(object, "fk_user"));
      this.setServer_insert(0);
      this.setServer_update(0);
      this.setServer_confirm(0);
   }

   public Integer getFk_movement() {
      return this.fk_movement;
   }

   public Integer getFk_user() {
      return this.fk_user;
   }

   /**
    * pk_picture is added only for "update" or "backup"; name, fk_movement and fk_user go out for
    * every action. action must not be null, since equals is called on it. A JSONException is
    * passed to captureException and the partly filled object is returned.
    */
   public JSONObject getJson(String action) {
      JSONObject json = new JSONObject();

      try {
         if (action.equals("update") || action.equals("backup")) {
            json.put("pk_picture", this.getPk_picture());
         }

         json.put("name", this.getName());
         json.put("fk_movement", this.getFk_movement());
         json.put("fk_user", this.getFk_user());
      } catch (JSONException e) {
         this.captureException("ROOM_DATABASE", e, "EntityPicture: getJson()");
      }

      return json;
   }

   /**
    * Sends only the identifying keys plus the caller's fkSubscription, read straight from the
    * fields.
    */
   public JSONObject getJsonDelete(Integer fkSubscription) {
      JSONObject json = new JSONObject();

      try {
         json.put("pk_picture", this.pk_picture);
         json.put("fk_user", this.fk_user);
         json.put("fk_subscription", fkSubscription);
      } catch (JSONException e) {
         this.captureException("ROOM_DATABASE", e, "EntityPicture: getJsonDelete()");
      }

      return json;
   }

   public String getName() {
      return this.name;
   }

   public String getPath() {
      return this.path;
   }

   public Integer getPk_picture() {
      return this.pk_picture;
   }

   public int getServer_confirm() {
      return this.server_confirm;
   }

   public int getServer_insert() {
      return this.server_insert;
   }

   public int getServer_update() {
      return this.server_update;
   }

   public void setFk_movement(Integer fk_movement) {
      this.fk_movement = fk_movement;
   }

   public void setFk_user(Integer fk_user) {
      this.fk_user = fk_user;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public void setPk_picture(Integer pk_picture) {
      this.pk_picture = pk_picture;
   }

   public void setServer_confirm(int server_confirm) {
      this.server_confirm = server_confirm;
   }

   public void setServer_insert(int server_insert) {
      this.server_insert = server_insert;
   }

   public void setServer_update(int server_update) {
      this.server_update = server_update;
   }

   @Override
   public String toString() {
      // Prints every field, path included, through its getter.
      return "EntityPicture[ pk_picture = " + this.getPk_picture() + ", name = " + this.getName() + ", path = " + this.getPath() + ", , fk_movement = " + this.getFk_movement() + ", fk_user = " + this.getFk_user() + ", server_insert = " + this.getServer_insert() + ", server_update = " + this.getServer_update() + ", server_confirm = " + this.getServer_confirm() + "]";
   }
}
