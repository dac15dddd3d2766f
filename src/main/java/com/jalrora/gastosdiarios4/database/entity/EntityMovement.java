/*
 * Models one money movement as a mutable record and converts it to and from org.json objects for
 * exchange with a server. A new object starts with defaults for a locally created entry. The JSON
 * constructor fills every field through lookup helpers inherited from Services, derives the short
 * date from the "date" value, and clears the server_insert and server_update flags. getJson builds
 * update, backup or other payloads, getJsonTransfer builds a payload for a movement between two
 * accounts, and getJsonDelete sends only the keys that identify the row. Each builder reports a
 * JSONException through captureException and still returns the object built so far.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityMovement extends Services {
   private Integer pk_movement;
   private double amount = 0.0;
   /**
    * Defaults to "-" for a new movement; getJson sends it unchanged and getJsonTransfer leaves it
    * out.
    */
   private String sign = "-";
   private String detail = "";
   /**
    * When set by the JSON constructor, date holds only the first 10 characters of date_time; on a
    * new object both stay "".
    */
   private String date = "";
   private String date_time = "";
   private int status = 0;
   private int transfer = 0;
   private String transfer_code = "";
   private String beneficiary = "";
   private String place_name = "";
   private String latitude = "";
   private String longitude = "";
   /**
    * Null rather than "" marks the absence of a credit group: getJson and getJsonTransfer test it
    * against null, and the JSON constructor keeps it null when the key is absent or JSON null.
    */
   private String credit_group = null;
   private int credit_number = 0;
   private int credit_total = 0;
   private int credit_msi = 0;
   private Integer fk_account = null;
   private Integer fk_category = null;
   private Integer fk_subcategory = null;
   private Integer fk_frequent_operation = null;
   private Integer fk_user;
   private String server_date = "";
   /**
    * A new object starts with server_insert 1 and server_update 0; the JSON constructor sets both
    * to 0 for a record read from a payload.
    */
   private int server_insert = 1;
   private int server_update = 0;

   public EntityMovement() {
   }

   /**
    * Same as the two-argument constructor with ignoreFrequentOperation false, so
    * fk_frequent_operation is read from the object.
    */
   public EntityMovement(JSONObject object){
      this(object, false);
   }

   // When ignoreFrequentOperation is true, fk_frequent_operation is left null
   public EntityMovement(JSONObject object, boolean ignoreFrequentOperation) {
      // Each value is read through helpers inherited from Services; the JSON key "date" fills
      // date_time, matching the key getJson writes it under.
      this.setPk_movement(this.getInteger(object, "pk_movement"));
      this.setAmount(this.getDouble(object, "amount"));
      this.setSign(this.getString(object, "sign"));
      this.setStatus(this.getInt(object, "status"));
      this.setTransfer(this.getInt(object, "transfer"));
      this.setDate_time(this.getString(object, "date"));
      this.setServer_date(this.getString(object, "server_date"));
      // The same "date" value is read again to cut out date: for a 19-character value only
      // characters 0 to 9 are kept, and a value shorter than 10 characters leaves date at "".
      String dateTime = this.getString(object, "date");
      if (dateTime.length() >= 10) {
         this.setDate(dateTime.substring(0, 10));
      }

      this.setDetail(this.getString(object, "detail"));
      this.setPlace_name(this.getString(object, "place_name"));
      this.setLatitude(this.getString(object, "latitude"));
      this.setLongitude(this.getString(object, "longitude"));
      this.setBeneficiary(this.getString(object, "beneficiary"));
      // Checked with has and isNull first so that a missing key or a JSON null yields a Java null,
      // which keeps the null tests in the JSON builders meaningful.
      this.setCredit_group(object.has("credit_group") && !object.isNull("credit_group") ? this.getString(object, "credit_group") : null);
      this.setCredit_number(this.getInt(object, "credit_number"));
      this.setCredit_total(this.getInt(object, "credit_total"));
      this.setCredit_msi(this.getInt(object, "credit_msi"));
      this.setTransfer_code(this.getString(object, "transfer_code"));
      this.setFk_account(this.getInteger(object, "fk_account"));
      this.setFk_category(this.getInteger(object, "fk_category"));
      this.setFk_subcategory(this.getInteger(object, "fk_subcategory"));
      this.setFk_frequent_operation(!ignoreFrequentOperation ? this.getInteger(object, "fk_frequent_operation") : null);
      this.setFk_user(this.getInteger(object, "fk_user"));
      // Both flags are zeroed after the field reads, overriding the field defaults of 1 and 0.
      this.setServer_insert(0);
      this.setServer_update(0);
   }

   public double getAmount() {
      return this.amount;
   }

   public String getBeneficiary() {
      return this.beneficiary;
   }

   /**
    * Builds a new list on every call: the 25 field names in declaration order followed by
    * "server_delete", which has no field in this class, 26 entries in all.
    */
   public List<String> getColumNames() {
      ArrayList<String> columns = new ArrayList<>();
      columns.add("pk_movement");
      columns.add("amount");
      columns.add("sign");
      columns.add("detail");
      columns.add("date");
      columns.add("date_time");
      columns.add("status");
      columns.add("transfer");
      columns.add("transfer_code");
      columns.add("beneficiary");
      columns.add("place_name");
      columns.add("latitude");
      columns.add("longitude");
      columns.add("credit_group");
      columns.add("credit_number");
      columns.add("credit_total");
      columns.add("credit_msi");
      columns.add("fk_account");
      columns.add("fk_category");
      columns.add("fk_subcategory");
      columns.add("fk_frequent_operation");
      columns.add("fk_user");
      columns.add("server_date");
      columns.add("server_insert");
      columns.add("server_update");
      columns.add("server_delete");
      return columns;
   }

   public String getCredit_group() {
      return this.credit_group;
   }

   public int getCredit_msi() {
      return this.credit_msi;
   }

   public int getCredit_number() {
      return this.credit_number;
   }

   public int getCredit_total() {
      return this.credit_total;
   }

   public String getDate() {
      return this.date;
   }

   public String getDate_time() {
      return this.date_time;
   }

   public String getDetail() {
      return this.detail;
   }

   public Integer getFk_account() {
      return this.fk_account;
   }

   public Integer getFk_category() {
      return this.fk_category;
   }

   public Integer getFk_frequent_operation() {
      return this.fk_frequent_operation;
   }

   public Integer getFk_subcategory() {
      return this.fk_subcategory;
   }

   public Integer getFk_user() {
      return this.fk_user;
   }

   /**
    * Builds the payload for action: "update" and "backup" add pk_movement, and "backup" also
    * forces every optional key in. Any other action omits location, beneficiary, credit group,
    * frequent operation, category and subcategory when they are empty or null. For example, an
    * action other than "update" or "backup" with place_name "" and transfer 0 sends no place_name,
    * latitude, longitude or transfer_code. action must not be null, since equals is called on it.
    */
   public JSONObject getJson(String action, boolean includeServerDate) {
      JSONObject json = new JSONObject();

      try {
         if (action.equals("update") || action.equals("backup")) {
            json.put("pk_movement", this.getPk_movement());
         }

         json.put("amount", this.getAmount());
         json.put("sign", this.getSign());
         // A null detail is sent as "" so the key is always present.
         json.put("detail", this.getDetail() != null ? this.getDetail() : "");
         // The "date" key carries date_time, not the 10-character date, matching what the JSON
         // constructor reads back.
         json.put("date", this.getDate_time());
         json.put("status", this.getStatus());
         json.put("transfer", this.getTransfer());
         if (includeServerDate || action.equals("backup")) {
            json.put("server_date", this.getServer_date());
         }

         // transfer_code is sent only when transfer equals 1, or in a backup.
         if (this.getTransfer() == 1 || action.equals("backup")) {
            json.put("transfer_code", this.getTransfer_code());
         }

         // place_name alone decides whether all three location keys go out, so latitude and
         // longitude are dropped with an empty place name even if they hold values.
         if (!this.getPlace_name().isEmpty() || action.equals("backup")) {
            json.put("place_name", this.getPlace_name());
            json.put("latitude", this.getLatitude());
            json.put("longitude", this.getLongitude());
         }

         if (!this.getBeneficiary().isEmpty() || action.equals("backup")) {
            json.put("beneficiary", this.getBeneficiary());
         }

         if (this.getCredit_group() != null || action.equals("backup")) {
            json.put("credit_group", this.getCredit_group());
         }

         // The credit counters and fk_account are written for every action, even at their
         // defaults.
         json.put("credit_number", this.getCredit_number());
         json.put("credit_total", this.getCredit_total());
         json.put("credit_msi", this.getCredit_msi());
         json.put("fk_account", this.getFk_account());
         if (this.getFk_frequent_operation() != null || action.equals("backup")) {
            json.put("fk_frequent_operation", this.getFk_frequent_operation());
         }

         if (this.getFk_category() != null || action.equals("backup")) {
            json.put("fk_category", this.getFk_category());
         }

         if (this.getFk_subcategory() != null || action.equals("backup")) {
            json.put("fk_subcategory", this.getFk_subcategory());
         }

         json.put("fk_user", this.getFk_user());
      } catch (JSONException e) {
         this.captureException("ROOM_DATABASE", e, "EntityMovement: getJson()");
      }

      return json;
   }

   /**
    * The delete payload holds just the keys that identify the row plus the caller's
    * fkSubscription, read straight from the fields rather than through getters.
    */
   public JSONObject getJsonDelete(Integer fkSubscription) {
      JSONObject json = new JSONObject();

      try {
         json.put("pk_movement", this.pk_movement);
         json.put("fk_user", this.fk_user);
         json.put("fk_subscription", fkSubscription);
      } catch (JSONException e) {
         this.captureException("ROOM_DATABASE", e, "EntityMovement: getJsonDelete()");
      }

      return json;
   }

   /**
    * The amounts come from amountSource and amountTarget instead of this.amount, so the two sides
    * can differ; fkToAccount names the receiving account, and pkTransfer is sent with pk_movement
    * only for action "update". Unlike getJson there is no backup case, and sign, credit_msi,
    * server_date, category and subcategory are never sent.
    */
   public JSONObject getJsonTransfer(String action, int fkToAccount, Integer pkTransfer, double amountSource, double amountTarget) {
      JSONObject json = new JSONObject();

      try {
         if (action.equals("update")) {
            json.put("pk_movement", this.getPk_movement());
            json.put("pk_transfer", pkTransfer);
         }

         json.put("amount_source", amountSource);
         json.put("amount_target", amountTarget);
         json.put("date", this.getDate_time());
         json.put("status", this.getStatus());
         json.put("detail", this.getDetail() != null ? this.getDetail() : "");
         json.put("transfer", this.getTransfer());
         // transfer_code is sent unconditionally here, whatever the value of transfer.
         json.put("transfer_code", this.getTransfer_code());
         if (!this.getPlace_name().isEmpty()) {
            json.put("place_name", this.getPlace_name());
            json.put("latitude", this.getLatitude());
            json.put("longitude", this.getLongitude());
         }

         if (!this.getBeneficiary().isEmpty()) {
            json.put("beneficiary", this.getBeneficiary());
         }

         if (this.getCredit_group() != null) {
            json.put("credit_group", this.getCredit_group());
         }

         json.put("credit_number", this.getCredit_number());
         json.put("credit_total", this.getCredit_total());
         if (this.getFk_frequent_operation() != null) {
            json.put("fk_frequent_operation", this.getFk_frequent_operation());
         }

         json.put("fk_account", this.getFk_account());
         json.put("fk_to_account", fkToAccount);
         json.put("fk_user", this.getFk_user());
      } catch (JSONException e) {
         this.captureException("ROOM_DATABASE", e, "EntityMovement: getJsonTransfer()");
      }

      return json;
   }

   public String getLatitude() {
      return this.latitude;
   }

   public String getLongitude() {
      return this.longitude;
   }

   public Integer getPk_movement() {
      return this.pk_movement;
   }

   public String getPlace_name() {
      return this.place_name;
   }

   public String getServer_date() {
      return this.server_date;
   }

   public int getServer_insert() {
      return this.server_insert;
   }

   public int getServer_update() {
      return this.server_update;
   }

   public String getSign() {
      return this.sign;
   }

   public int getStatus() {
      return this.status;
   }

   public int getTransfer() {
      return this.transfer;
   }

   public String getTransfer_code() {
      return this.transfer_code;
   }

   public void setAmount(double amount) {
      this.amount = amount;
   }

   public void setBeneficiary(String beneficiary) {
      this.beneficiary = beneficiary;
   }

   public void setCredit_group(String credit_group) {
      this.credit_group = credit_group;
   }

   public void setCredit_msi(int credit_msi) {
      this.credit_msi = credit_msi;
   }

   public void setCredit_number(int credit_number) {
      this.credit_number = credit_number;
   }

   public void setCredit_total(int credit_total) {
      this.credit_total = credit_total;
   }

   public void setDate(String date) {
      this.date = date;
   }

   public void setDate_time(String date_time) {
      this.date_time = date_time;
   }

   public void setDetail(String detail) {
      this.detail = detail;
   }

   public void setFk_account(Integer fk_account) {
      this.fk_account = fk_account;
   }

   public void setFk_category(Integer fk_category) {
      this.fk_category = fk_category;
   }

   public void setFk_frequent_operation(Integer fk_frequent_operation) {
      this.fk_frequent_operation = fk_frequent_operation;
   }

   public void setFk_subcategory(Integer fk_subcategory) {
      this.fk_subcategory = fk_subcategory;
   }

   public void setFk_user(Integer fk_user) {
      this.fk_user = fk_user;
   }

   public void setLatitude(String latitude) {
      this.latitude = latitude;
   }

   public void setLongitude(String longitude) {
      this.longitude = longitude;
   }

   public void setPk_movement(Integer pk_movement) {
      this.pk_movement = pk_movement;
   }

   public void setPlace_name(String place_name) {
      this.place_name = place_name;
   }

   public void setServer_date(String server_date) {
      this.server_date = server_date;
   }

   public void setServer_insert(int server_insert) {
      this.server_insert = server_insert;
   }

   public void setServer_update(int server_update) {
      this.server_update = server_update;
   }

   public void setSign(String sign) {
      this.sign = sign;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public void setTransfer(int transfer) {
      this.transfer = transfer;
   }

   public void setTransfer_code(String transfer_code) {
      this.transfer_code = transfer_code;
   }

   @Override
   public String toString() {
      // Prints every field through its getter, in declaration order.
      return "EntityMovement[ pk_movement = " + this.getPk_movement() + ", amount = " + this.getAmount() + ", sign = " + this.getSign() + ", detail = " + this.getDetail() + ", date = " + this.getDate() + ", date_time = " + this.getDate_time() + ", status = " + this.getStatus() + ", transfer = " + this.getTransfer() + ", transfer_code = " + this.getTransfer_code() + ", beneficiary = " + this.getBeneficiary() + ", place_name = " + this.getPlace_name() + ", latitude = " + this.getLatitude() + ", longitude = " + this.getLongitude() + ", credit_group = " + this.getCredit_group() + ", credit_number = " + this.getCredit_number() + ", credit_total = " + this.getCredit_total() + ", credit_msi = " + this.getCredit_msi() + ", fk_account = " + this.getFk_account() + ", fk_category = " + this.getFk_category() + ", fk_subcategory = " + this.getFk_subcategory() + ", fk_frequent_operation = " + this.getFk_frequent_operation() + ", fk_user = " + this.getFk_user() + ", server_date = " + this.getServer_date() + ", server_insert = " + this.getServer_insert() + ", server_update = " + this.getServer_update() + "]";
   }
}
