package com.selnotia.coverage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.Closeable;
import java.io.File;

/**
 * A TileProvider over an MBTiles file: an SQLite database whose "tiles" table holds one image per
 * zoom_level, tile_column and tile_row, rows counted from the south (TMS). A missing or unreadable
 * file gives a provider that has no tiles.
 */
class MapBoxOfflineTileProvider implements TileProvider, Closeable {

    private static final int TILE_SIZE = 256;

    private SQLiteDatabase database;

    MapBoxOfflineTileProvider(File file) {
        if (file != null && file.isFile()) {
            try {
                database = SQLiteDatabase.openDatabase(file.getPath(), null,
                        SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (RuntimeException e) {
                Log.w("MapBoxOfflineTileProvider", "can't open " + file, e);
            }
        }
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        if (!isDatabaseAvailable()) {
            return NO_TILE;
        }
        int row = (1 << zoom) - 1 - y;
        String[] args = {String.valueOf(zoom), String.valueOf(x), String.valueOf(row)};
        try (Cursor cursor = database.query("tiles", new String[]{"tile_data"},
                "zoom_level = ? AND tile_column = ? AND tile_row = ?", args, null, null, null)) {
            if (cursor.moveToFirst()) {
                return new Tile(TILE_SIZE, TILE_SIZE, cursor.getBlob(0));
            }
        } catch (RuntimeException e) {
            Log.w("MapBoxOfflineTileProvider", "can't read tile " + zoom + "/" + x + "/" + y, e);
        }
        return NO_TILE;
    }

    boolean isDatabaseAvailable() {
        return database != null && database.isOpen();
    }

    @Override
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
