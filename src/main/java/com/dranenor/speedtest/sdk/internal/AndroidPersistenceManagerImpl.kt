/*
 * Stores SDK data as JSON strings: payloads under caller-chosen keys, plus the API key and
 * SpeedtestOptions under fixed keys. Each key written by put is also added to a string set stored
 * under KEYS_LIST, which getAll and removeAll walk to find payloads. Values are written through
 * SettingsDb, while remove, removeAll and getSpeedtestOptions work on the preferences from
 * SpeedTestPrefs.getPrefs(context).
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.SettingsDb
import app.telemetry.SpeedTestPrefs
import android.content.Context
import com.dranenor.speedtest.sdk.SpeedtestOptions
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class AndroidPersistenceManagerImpl(
    private val settings: SettingsDb,
    private val context: Context,
) : AndroidPersistenceManager {
    val KEYS_LIST: String = "SpeedtestSDK.KEYS_LIST"
    val API_KEY: String = "SpeedtestSDK.API_KEY"
    val SPEEDTEST_OPTIONS_KEY = "SpeedtestOptionsKey"

    /**
     * Changes a copy of the stored set and writes it back only when the key is new.
     */
    private fun addToKeysList(key: String) {
        val keysList = settings.getStringSet(KEYS_LIST, setOf()).toMutableSet()
        if (!keysList.contains(key)) {
            keysList.add(key)
            SpeedTestPrefs.saveStringSet(KEYS_LIST, keysList)
        }
    }

    /**
     * Returns whether the key was listed; remove's result depends only on this.
     */
    private fun removeFromKeysList(key: String): Boolean {
        val keysList = settings.getStringSet(KEYS_LIST, setOf())

        if (keysList.contains(key)) {
            keysList.remove(key)
            SpeedTestPrefs.saveStringSet(KEYS_LIST, keysList)
            return true
        }
        return false
    }

    /**
     * Returns null when nothing is stored under the key; a stored string that fails to decode
     * makes decodeFromString throw.
     */
    override fun get(key: String): PersistencePayload? {
        val payloadJsonString = settings.getString(key, null)
        if (payloadJsonString != null) {
            val payloadJson =
                Json.decodeFromString(PersistencePayloadJson.serializer(), payloadJsonString)
            return payloadJson.toPayload()
        }
        return null
    }

    /**
     * Listed keys with no stored value are skipped, so the result can be shorter than the key
     * list; its order follows the set's iteration.
     */
    override fun getAll(): ArrayList<PersistencePayload> {
        val payloads: ArrayList<PersistencePayload> = arrayListOf()
        val savedKeysList = settings.getStringSet(KEYS_LIST, setOf())

        for (key in savedKeysList) {
            val payloadJsonString = settings.getString(key, null)
            if (payloadJsonString != null) {
                val payloadJson =
                    Json.decodeFromString(PersistencePayloadJson.serializer(), payloadJsonString)
                payloads.add(payloadJson.toPayload())
            }
        }
        return payloads
    }

    override fun getApiKey(): String? = settings.getString(API_KEY, null)

    /**
     * Stored options come first, then the given default, then a new SpeedtestOptions(). A
     * NullPointerException or SerializationException while reading or decoding returns a new
     * SpeedtestOptions(), not the given default.
     */
    override fun getSpeedtestOptions(defaultSpeedtestOptions: SpeedtestOptions?): SpeedtestOptions =
        try {
            val options =
                SpeedTestPrefs
                    .getPrefs(context)
                    .getString(SPEEDTEST_OPTIONS_KEY, null)
            when {
                options != null -> Json.decodeFromString(SpeedtestOptions.serializer(), options)
                defaultSpeedtestOptions == null -> SpeedtestOptions()
                else -> defaultSpeedtestOptions
            }
        } catch (e: NullPointerException) {
            SpeedtestOptions()
        } catch (e: SerializationException) {
            SpeedtestOptions()
        }

    /**
     * Overwrites any earlier payload under the key; the key list never gets a duplicate entry.
     */
    override fun put(
        key: String,
        value: PersistencePayload,
    ) {
        val payloadJsonString =
            Json.encodeToString(
                PersistencePayloadJson.serializer(),
                PersistencePayloadJson.fromPayload(value),
            )
        settings.putString(key, payloadJsonString)
        addToKeysList(key)
    }

    /**
     * The value is removed with apply(), which writes asynchronously. The result only tells
     * whether the key was in KEYS_LIST.
     */
    override fun remove(key: String): Boolean {
        val editor = SpeedTestPrefs.getPrefs(context).edit()
        editor.remove(key)
        editor.apply()
        return removeFromKeysList(key)
    }

    override fun removeAll(): Boolean {
        val editor = SpeedTestPrefs.getPrefs(context).edit()
        val savedKeysList = settings.getStringSet(KEYS_LIST, setOf())
        for (key in savedKeysList) {
            editor.remove(key)
        }

        editor.remove(API_KEY)
        editor.remove(SPEEDTEST_OPTIONS_KEY)
        editor.remove(KEYS_LIST)
        // All removals go through one editor; commit() writes synchronously and returns whether
        // the write succeeded.
        return editor.commit()
    }

    override fun storeApiKey(value: String) = settings.putString(API_KEY, value)

    override fun storeSpeedtestOptions(option: SpeedtestOptions) =
        settings.putString(
            SPEEDTEST_OPTIONS_KEY,
            Json.encodeToString(SpeedtestOptions.serializer(), option),
        )
}
