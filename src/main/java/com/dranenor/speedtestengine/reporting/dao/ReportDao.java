package com.dranenor.speedtestengine.reporting.dao;

import app.telemetry.ReportRecord;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * The greenDAO DAO of the upload queue's table "REPORT". The record's payload holds the report
 * guid, its count the report type and its flags the upload attempts; the queue takes reports
 * never tried (updated date 0) before retried ones, each oldest first.
 */
public class ReportDao extends AbstractDao<ReportRecord, Long> {

    public static final String TABLENAME = "REPORT";

    /**
     * Properties of entity ReportRecord; their ordinals are the column order of the table.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Guid = new Property(1, String.class, "payload", false, "GUID");
        public static final Property State = new Property(2, int.class, "state", false, "STATE");
        public static final Property Date = new Property(3, java.util.Date.class, "createdDate", false, "CREATED_DATE");
        /** The last upload attempt; 0 until the first one, so fresh reports go first. */
        public static final Property Priority = new Property(4, java.util.Date.class, "updatedDate", false, "UPDATED_DATE");
        public static final Property Json = new Property(5, String.class, "json", false, "JSON");
        public static final Property Type = new Property(6, int.class, "count", false, "TYPE");
        public static final Property UploadAttempts = new Property(7, int.class, "flags", false, "ATTEMPTED_COUNT");
    }

    private final DaoSession daoSession;

    public ReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GUID\" TEXT," +
                "\"STATE\" INTEGER NOT NULL ," +
                "\"CREATED_DATE\" INTEGER," +
                "\"UPDATED_DATE\" INTEGER," +
                "\"JSON\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL DEFAULT 0," +
                "\"ATTEMPTED_COUNT\" INTEGER NOT NULL DEFAULT 0);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReportRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(2, payload);
        }
        stmt.bindLong(3, entity.getState());
        Date createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindLong(4, createdDate.getTime());
        }
        Date updatedDate = entity.getUpdatedDate();
        if (updatedDate != null) {
            stmt.bindLong(5, updatedDate.getTime());
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(6, json);
        }
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getFlags());
    }

    @Override
    protected void attachEntity(ReportRecord entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ReportRecord readEntity(Cursor cursor, int offset) {
        ReportRecord entity = new ReportRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ReportRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPayload(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setCreatedDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setUpdatedDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setFlags(cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(ReportRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ReportRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
