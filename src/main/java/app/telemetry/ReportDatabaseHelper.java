package app.telemetry;

import android.database.sqlite.SQLiteDatabase;

import com.dranenor.speedtestengine.reporting.dao.DaoSession;
import com.dranenor.speedtestengine.reporting.dao.ReportDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The greenDAO master of the report database: creates its tables and opens sessions over it.
 */
public class ReportDatabaseHelper extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createReportTables(SQLiteDatabase db, boolean ifNotExists) {
        ReportDao.createTable(db, ifNotExists);
    }

    public ReportDatabaseHelper(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ReportDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
