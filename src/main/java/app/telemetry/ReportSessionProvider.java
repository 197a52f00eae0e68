/*
 * Hands out the report DAO, building the DAO session from the database on first use and reusing it
 * afterwards.
 */
package app.telemetry;

import android.database.sqlite.SQLiteDatabase;

import com.dranenor.speedtestengine.reporting.dao.DaoSession;
import com.dranenor.speedtestengine.reporting.dao.ReportDao;

public class ReportSessionProvider {
    private DaoSession daoSession;
    private final SQLiteDatabase db;

    public ReportSessionProvider(SQLiteDatabase db) {
        this.db = db;
    }

    public ReportDao getReportDao() {
        if (this.daoSession == null) {
            // Created lazily, so construction does no database work.
            this.daoSession = new ReportDatabaseHelper(this.db).newSession();
        }
        return this.daoSession.getReportDao();
    }
}
