/*
 * Reads movement rows from an Android Cursor into EntityMovement objects by column name.
 * getEntityMovements steps through the cursor, and getEntityMovement fills one entity per row
 * through getInt, getDouble and getString. Each of those getters logs an IllegalStateException or
 * SQLiteException and returns 0, 0 or an empty string instead.
 */
package com.jalrora.gastosdiarios4.utils;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

/**
 * The Range lint check is suppressed because getColumnIndex can return -1, and the check flags
 * passing that result straight to the getters.
 */
@SuppressLint("Range")
public class CursorConverter {

    private static final String TAG = "CURSOR_CONVERTER";

    public double getDouble(Cursor cursor, String column) {
        double value = 0;
        try {
            value = cursor.getDouble(cursor.getColumnIndex(column));
        } catch (IllegalStateException | SQLiteException error) {
            Log.e(TAG, "getDoubleCursor: " + error);
        }
        return value;
    }

    public EntityMovement getEntityMovement(Cursor cursor) {
        EntityMovement object = new EntityMovement();
        // A null cursor yields an entity whose fields are left at their defaults rather than null.
        if (cursor != null) {
            object.setPk_movement(getInt(cursor, "pk_movement"));
            object.setAmount(getDouble(cursor, "amount"));
            object.setSign(getString(cursor, "sign"));
            object.setDetail(getString(cursor, "detail"));
            object.setLatitude(getString(cursor, "latitude"));
            object.setLongitude(getString(cursor, "longitude"));
            object.setBeneficiary(getString(cursor, "beneficiary"));
            object.setDate(getString(cursor, "date"));
            object.setDate_time(getString(cursor, "date_time"));
            object.setStatus(getInt(cursor, "status"));
            object.setTransfer(getInt(cursor, "transfer"));
            object.setTransfer_code(getString(cursor, "transfer_code"));
            object.setFk_account(getInt(cursor, "fk_account"));
            object.setFk_category(getInt(cursor, "fk_category"));
            object.setFk_subcategory(getInt(cursor, "fk_subcategory"));
            object.setServer_date(getString(cursor, "server_date"));
        }
        return object;
    }

    public List<EntityMovement> getEntityMovements(Cursor cursor) {
        ArrayList<EntityMovement> list = new ArrayList<>();
        // moveToNext starts from the cursor's current position. A fresh cursor yields every row,
        // while a cursor that has already moved yields only the rows after it.
        while (cursor.moveToNext()) {
            list.add(getEntityMovement(cursor));
        }
        return list;
    }

    public int getInt(Cursor cursor, String column) {
        int value = 0;
        try {
            value = cursor.getInt(cursor.getColumnIndex(column));
        } catch (IllegalStateException | SQLiteException error) {
            Log.e(TAG, "getIntegerCursor: " + error);
        }
        return value;
    }

    public String getString(Cursor cursor, String column) {
        // Starting from an empty string makes a failed read return empty text, while a SQL NULL in
        // the column is returned as the cursor gives it.
        String value = "";
        try {
            value = cursor.getString(cursor.getColumnIndex(column));
        } catch (IllegalStateException | SQLiteException error) {
            Log.e(TAG, "getStringCursor: " + error);
        }
        return value;
    }
}
