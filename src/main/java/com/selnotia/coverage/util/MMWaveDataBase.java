package com.selnotia.coverage.util;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

/**
 * Reads the mmWave cities database shipped with the tiles (MMWaveDB.db).
 */
public class MMWaveDataBase {

    private static final String[] COLUMNS = {"City", "State", "Latitude", "Longitude", "Carrier"};

    /**
     * All rows of the cities table with the columns City, State, Latitude, Longitude and Carrier.
     * The rows are copied out and the database closed, so the caller only closes the cursor. A
     * missing or unreadable file gives an empty cursor.
     */
    public Cursor getMMWaveCites(File dbFile) {
        MatrixCursor result = new MatrixCursor(COLUMNS);
        if (dbFile == null || !dbFile.isFile()) {
            return result;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
             Cursor cities = db.query("cities", COLUMNS, null, null, null, null, null)) {
            while (cities.moveToNext()) {
                result.addRow(new Object[]{cities.getString(0), cities.getString(1),
                        cities.getDouble(2), cities.getDouble(3), cities.getString(4)});
            }
        } catch (RuntimeException e) {
            Log.w("MMWaveDataBase", "can't read " + dbFile, e);
        }
        return result;
    }
}
