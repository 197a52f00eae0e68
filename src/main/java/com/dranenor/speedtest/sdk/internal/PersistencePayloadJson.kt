/*
 * Serializable mirror of PersistencePayload with the same four fields, converting both ways so
 * payloads can be stored as JSON; the date uses TimePointDateSerializer.
 */
package com.dranenor.speedtest.sdk.internal

import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class PersistencePayloadJson(
    @Serializable(with = TimePointDateSerializer::class)
    val date: Date,
    val identifier: String,
    val type: PersistenceType,
    val payload: String
) {

    fun toPayload(): PersistencePayload {
        return PersistencePayload(
            date,
            identifier,
            type,
            payload
        )
    }

    companion object {
        fun fromPayload(value: PersistencePayload): PersistencePayloadJson {
            return PersistencePayloadJson(
                value.date,
                value.identifier,
                value.type,
                value.payload
            )
        }
    }
}
