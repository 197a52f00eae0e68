/*
 * Schema steps for the report database.
 */
package app.telemetry;

import android.database.sqlite.SQLiteDatabase;

public class ReportDatabaseUpgrader {
    public static void createTables(SQLiteDatabase db) {
        ReportDatabaseHelper.createReportTables(db, false);
    }

    public static void addReportColumns(SQLiteDatabase db) {
        // NOT NULL needs the DEFAULT 0 so existing rows get a value; running this twice fails
        // because the column already exists.
        db.execSQL("ALTER TABLE \"REPORT\" ADD \"TYPE\" INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE \"REPORT\" ADD \"ATTEMPTED_COUNT\" INTEGER NOT NULL DEFAULT 0;");
    }
}
