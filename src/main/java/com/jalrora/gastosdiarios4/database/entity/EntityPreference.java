/*
 * Holds one set of display and behaviour preferences as plain fields and converts them between an
 * object and JSON. Callers either start from defaults, through the no-argument or the fk_user
 * constructor, and then adjust fields with setters, or they rebuild a record from a JSONObject
 * with the getInt, getInteger and getString helpers inherited from Services. getJson goes the
 * other way, and its type argument decides which key fields join the payload. The setters and both
 * JSON paths share these fields and no other state, so a round trip through getJson and the JSON
 * constructor keeps only the keys that both sides handle.
 */
package com.jalrora.gastosdiarios4.database.entity;

import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityPreference extends Services {

    /**
     * Each default below stays in place until a setter or the JSON constructor replaces it, and no
     * setter checks the range of the value it stores.
     */
    private int symbol_side = 1;
    private int show_symbol = 1;
    private int show_iso_code = 0;

    private int decimal_format = 0;
    private int decimal_number = 2;

    private int format_date = 0;
    private int format_time = 0;

    private int transfers = 1;
    private int transfers_home = 1;
    private int transfers_agenda = 1;
    private int transfers_reports_date = 0;
    private int transfers_reports_category = 0;

    private int theme = 0;
    private int floating_button = 0;

    private int first_weekday = 0;

    /**
     * hour_notify and notify are neither written by getJson nor read by the JSON constructor, so
     * only their setters change them and a record rebuilt from JSON keeps their declared defaults.
     */
    private String hour_notify = "";
    private int notify = 0;
    private int service = 0;

    /**
     * fk_currency and fk_user are boxed Integers, so unlike the int fields they can hold null if a
     * setter is given null.
     */
    private Integer fk_currency = 68;
    private Integer fk_user = 0;

    private String server_date = "";

    /**
     * server_update starts at 1 for a record built in memory, but the JSON constructor forces it
     * to 0 and getJson never sends it.
     */
    private int server_update = 1;

    /**
     * pk_preference goes into the JSON only when the type is update or backup.
     */
    private Integer pk_preference = 0;

    public int getDecimal_format() {
        return this.decimal_format;
    }

    public int getDecimal_number() {
        return this.decimal_number;
    }

    public int getFirst_weekday() {
        return this.first_weekday;
    }

    public Integer getFk_currency() {
        return this.fk_currency;
    }

    public Integer getFk_user() {
        return this.fk_user;
    }

    public int getFloating_button() {
        return this.floating_button;
    }

    public int getFormat_date() {
        return this.format_date;
    }

    public int getFormat_time() {
        return this.format_time;
    }

    public String getHour_notify() {
        return this.hour_notify;
    }

    /**
     * Builds a new JSONObject on each call, and type must be non-null because equals is called on
     * it. For example, getJson("update") yields pk_preference plus the eighteen shared keys,
     * getJson("backup") adds server_date to those, and any other type such as "insert" yields only
     * the eighteen shared keys.
     */
    public JSONObject getJson(String type) {
        JSONObject data = new JSONObject();
        try {
            if (type.equals("update") || type.equals("backup")){
                data.put("pk_preference", getPk_preference());
            }
            data.put("symbol_side", getSymbol_side());
            data.put("show_symbol", getShow_symbol());
            data.put("show_iso_code", getShow_iso_code());
            data.put("decimal_format", getDecimal_format());
            data.put("decimal_number", getDecimal_number());
            data.put("format_date", getFormat_date());
            data.put("format_time", getFormat_time());
            data.put("transfers", getTransfers());
            data.put("transfers_home", getTransfers_home());
            data.put("transfers_agenda", getTransfers_agenda());
            data.put("transfers_reports_date", getTransfers_reports_date());
            data.put("transfers_reports_category", getTransfers_reports_category());
            data.put("theme", getTheme());
            data.put("floating_button", getFloating_button());
            data.put("first_weekday", getFirst_weekday());
            data.put("service", getService());
            data.put("fk_currency", getFk_currency());
            data.put("fk_user", getFk_user());
            // Only the backup type carries server_date, so an update payload holds the key but no
            // server date.
            if (type.equals("backup")) {
                data.put("server_date", getServer_date());
            }
        } catch (JSONException e){
            // A JSONException stops filling at the failing put, and captureException receives the
            // tag and method label. The partly filled object is still returned rather than null.
            captureException("ROOM_DATABASE", e, "EntityPreference: getJson()");
        }
        return data;
    }

    public int getNotify() {
        return this.notify;
    }

    public Integer getPk_preference() {
        return this.pk_preference;
    }

    public String getServer_date() {
        return this.server_date;
    }

    public int getServer_update() {
        return this.server_update;
    }

    public int getService() {
        return this.service;
    }

    public int getShow_iso_code() {
        return this.show_iso_code;
    }

    public int getShow_symbol() {
        return this.show_symbol;
    }

    public int getSymbol_side() {
        return this.symbol_side;
    }

    public int getTheme() {
        return this.theme;
    }

    public int getTransfers() {
        return this.transfers;
    }

    public int getTransfers_agenda() {
        return this.transfers_agenda;
    }

    public int getTransfers_home() {
        return this.transfers_home;
    }

    public int getTransfers_reports_category() {
        return this.transfers_reports_category;
    }

    public int getTransfers_reports_date() {
        return this.transfers_reports_date;
    }

    public void setDecimal_format(int decimal_format) {
        this.decimal_format = decimal_format;
    }

    public void setDecimal_number(int decimal_number) {
        this.decimal_number = decimal_number;
    }

    public void setFirst_weekday(int first_weekday) {
        this.first_weekday = first_weekday;
    }

    public void setFk_currency(Integer fk_currency) {
        this.fk_currency = fk_currency;
    }

    public void setFk_user(Integer fk_user) {
        this.fk_user = fk_user;
    }

    public void setFloating_button(int floating_button) {
        this.floating_button = floating_button;
    }

    public void setFormat_date(int format_date) {
        this.format_date = format_date;
    }

    public void setFormat_time(int format_time) {
        this.format_time = format_time;
    }

    public void setHour_notify(String hour_notify) {
        this.hour_notify = hour_notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public void setPk_preference(Integer pk_preference) {
        this.pk_preference = pk_preference;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }

    public void setServer_update(int server_update) {
        this.server_update = server_update;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setShow_iso_code(int show_iso_code) {
        this.show_iso_code = show_iso_code;
    }

    public void setShow_symbol(int show_symbol) {
        this.show_symbol = show_symbol;
    }

    public void setSymbol_side(int symbol_side) {
        this.symbol_side = symbol_side;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTransfers(int transfers) {
        this.transfers = transfers;
    }

    public void setTransfers_agenda(int transfers_agenda) {
        this.transfers_agenda = transfers_agenda;
    }

    public void setTransfers_home(int transfers_home) {
        this.transfers_home = transfers_home;
    }

    public void setTransfers_reports_category(int transfers_reports_category) {
        this.transfers_reports_category = transfers_reports_category;
    }

    public void setTransfers_reports_date(int transfers_reports_date) {
        this.transfers_reports_date = transfers_reports_date;
    }

    /**
     * Lists every field, including hour_notify, notify and server_update that getJson leaves out,
     * so the output shows the full local state of the record.
     */
    @Override
    public String toString() {
        return "EntityPreference[ pk_preference = " + pk_preference +
                ", symbol_side = " + symbol_side +
                ", show_symbol = " + show_symbol +
                ", show_iso_code = " + show_iso_code +
                ", decimal_format = " + decimal_format +
                ", decimal_number = " + decimal_number +
                ", format_date = " + format_date +
                ", format_time = " + format_time +
                ", transfers = " + transfers +
                ", transfers_home = " + transfers_home +
                ", transfers_agenda = " + transfers_agenda +
                ", transfers_reports_date = " + transfers_reports_date +
                ", transfers_reports_category = " + transfers_reports_category +
                ", theme = " + theme +
                ", floating_button = " + floating_button +
                ", first_weekday = " + first_weekday +
                ", hour_notify = " + hour_notify +
                ", notify = " + notify +
                ", service = " + service +
                ", fk_currency = " + fk_currency +
                ", fk_user = " + fk_user +
                ", server_date = " + server_date +
                ", server_update = " + server_update + "]";
    }
    public EntityPreference() {
    }
    /**
     * Reads the same keys that getJson writes for a backup, each through the matching inherited
     * helper. hour_notify and notify are not read.
     */
    public EntityPreference(JSONObject data){
        this.setPk_preference(getInteger(data, "pk_preference"));
        this.setSymbol_side(getInt(data, "symbol_side"));
        this.setShow_symbol(getInt(data, "show_symbol"));
        this.setShow_iso_code(getInt(data, "show_iso_code"));
        this.setDecimal_format(getInt(data, "decimal_format"));
        this.setDecimal_number(getInt(data, "decimal_number"));
        this.setFormat_date(getInt(data, "format_date"));
        this.setFormat_time(getInt(data, "format_time"));
        this.setTransfers(getInt(data, "transfers"));
        this.setTransfers_home(getInt(data, "transfers_home"));
        this.setTransfers_agenda(getInt(data, "transfers_agenda"));
        this.setTransfers_reports_date(getInt(data, "transfers_reports_date"));
        this.setTransfers_reports_category(getInt(data, "transfers_reports_category"));
        this.setTheme(getInt(data, "theme"));
        this.setFloating_button(getInt(data, "floating_button"));
        this.setFirst_weekday(getInt(data, "first_weekday"));
        this.setService(getInt(data, "service"));
        this.setFk_currency(getInteger(data, "fk_currency"));
        this.setFk_user(getInteger(data, "fk_user"));
        this.setServer_date(getString(data, "server_date"));
        // Set to 0 whatever the input holds, so a record loaded from JSON differs here from the
        // no-argument default of 1.
        this.setServer_update(0);
    }

    /**
     * Sets only fk_user, and every other field, fk_currency included, keeps its declared default.
     */
    public EntityPreference(Integer fk_user) {
        this.fk_user = fk_user;
    }
}
