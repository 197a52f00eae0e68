package com.dranenor.speedtest.sdk.internal;

import java.util.Date;
import java.util.Objects;

/**
 * One entry of the native engine's key-value store.
 */
public final class PersistencePayload {
    
    final Date mDate;

    final String mIdentifier;

    final PersistenceType mType;

    final String mPayload;
    
    public PersistencePayload(
        Date date,
        String identifier,
        PersistenceType type,
        String payload
    ) {
        this.mDate = date;
        this.mIdentifier = identifier;
        this.mType = type;
        this.mPayload = payload;
    }
    
    public Date getDate() {
        return mDate;
    }
    
    public String getIdentifier() {
        return mIdentifier;
    }
    
    public PersistenceType getType() {
        return mType;
    }
    
    public String getPayload() {
        return mPayload;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PersistencePayload)) {
            return false;
        }
        PersistencePayload other = (PersistencePayload) o;
        return Objects.equals(this.mDate, other.mDate) && Objects.equals(this.mIdentifier, other.mIdentifier) && Objects.equals(this.mType, other.mType) && Objects.equals(this.mPayload, other.mPayload);
    }
    
    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + Objects.hashCode(this.mDate);
        h = h * 31 + Objects.hashCode(this.mIdentifier);
        h = h * 31 + Objects.hashCode(this.mType);
        h = h * 31 + Objects.hashCode(this.mPayload);
        return h;
    }
    
    @Override
    public String toString() {
        return "PersistencePayload{" +
                "mDate=" + mDate + "," +
                "mIdentifier=" + mIdentifier + "," +
                "mType=" + mType + "," +
                "mPayload=" + mPayload +
        "}";
    }
}
