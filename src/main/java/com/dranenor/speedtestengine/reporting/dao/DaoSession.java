package com.dranenor.speedtestengine.reporting.dao;

import app.telemetry.ReportRecord;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * The greenDAO session over the report database: it holds the report DAO and the records it has
 * loaded.
 */
public class DaoSession extends AbstractDaoSession {

    private final ReportDao reportDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig reportDaoConfig = daoConfigMap.get(ReportDao.class).clone();
        reportDaoConfig.initIdentityScope(type);
        reportDao = new ReportDao(reportDaoConfig, this);
        registerDao(ReportRecord.class, reportDao);
    }

    public ReportDao getReportDao() {
        return reportDao;
    }
}
