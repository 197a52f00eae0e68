package com.dranenor.speedtest.sdk.internal;

/**
 * Kind of the payload of a PersistencePayload.
 */
public enum PersistenceType {
    STRING,
    JSON,
    ;
}
