/*
 * Opens the named SQLite database at version 1 and has ReportDatabaseUpgrader create its tables
 * when the file is first created.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.ReportDatabaseUpgrader
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SDKSQLiteDatabase(val context: Context, val dbName: String)
    : SQLiteOpenHelper(context, dbName, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        ReportDatabaseUpgrader.createTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
         */
        private val DATABASE_VERSION = 1
    }
}
