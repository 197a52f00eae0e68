/*
 * Persistent report row holding an id, payload text, a state code, creation and update dates, a
 * JSON string, a count and flags, plus a link to its DAO. The plain getters and setters change
 * only the in-memory fields. The row is written, reloaded or removed only through save, refresh or
 * delete, and those first need attachSession to have been called with a live DaoSession.
 */
package app.telemetry;

import com.dranenor.speedtestengine.reporting.dao.DaoSession;
import com.dranenor.speedtestengine.reporting.dao.ReportDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;

import java.util.Date;

public class ReportRecord {

    private Long id;
    private String payload;
    /**
     * ReportValidator.setState accepts only 0, 1 and 2 (STATE_ACTIVE, STATE_DONE, STATE_FAILED),
     * but this field's own setter takes any int.
     */
    private int state;
    /**
     * The getters return the stored Date instances themselves, so changing a returned Date changes
     * this record without any setter call.
     */
    private java.util.Date createdDate;
    private java.util.Date updatedDate;
    /**
     * Holds serialized JSON text; ReportValidator parses it on read and treats null or unparsable
     * text as an empty object.
     */
    private String json;
    private int count;
    private int flags;

    /**
     * Marked transient so the session and DAO are never among the stored fields; only
     * attachSession sets them.
     */
    private transient DaoSession session;

    /** Used for active entity operations. */
    private transient ReportDao reportDao;

    public ReportRecord() {
    }

    public ReportRecord(Long id) {
        this.id = id;
    }

    public ReportRecord(Long id, String payload, int state, java.util.Date createdDate, java.util.Date updatedDate, String json, int count, int flags) {
        this.id = id;
        this.payload = payload;
        this.state = state;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
        this.json = json;
        this.count = count;
        this.flags = flags;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (reportDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        reportDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void save() {
        if (reportDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        reportDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (reportDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        reportDao.refresh(this);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public java.util.Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(java.util.Date createdDate) {
        this.createdDate = createdDate;
    }

    public java.util.Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(java.util.Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Passing null detaches the record: reportDao becomes null, and delete, save and refresh then
     * throw DaoException.
     */
    public void attachSession(DaoSession session) {
        this.session = session;
        reportDao = session != null ? session.getReportDao() : null;
    }

}
