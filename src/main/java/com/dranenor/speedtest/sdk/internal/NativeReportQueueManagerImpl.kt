/*
 * Bridges a native report queue interface onto a ReportQueue and a report DAO, running each queue
 * or database call as an RxJava Single on one scheduler. Check-in, delete, enqueue and
 * configuration calls are fire-and-forget, while checkout and size calls block the caller with
 * blockingGet until the work finishes. Guids are turned into records through a lowercased DAO
 * lookup, and QueuedReportType values are translated to integer type codes through the companion
 * maps. With the default single-thread scheduler, queued work runs one task at a time in
 * submission order, so a blocking read runs after the writes submitted before it.
 */
package com.dranenor.speedtest.sdk.internal

import android.database.sqlite.SQLiteBlobTooBigException
import app.telemetry.Observers
import app.telemetry.ReportConfig
import app.telemetry.ReportRecord as ReportEntity
import app.telemetry.ReportSessionProvider
import app.telemetry.disposeWithReason
import com.dranenor.speedtestengine.reporting.QueuedReport
import com.dranenor.speedtestengine.reporting.ReportQueue
import com.dranenor.speedtestengine.reporting.ReportRecord
import com.dranenor.speedtestengine.reporting.dao.ReportDao
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date

class NativeReportQueueManagerImpl (
    private val mReportQueue: ReportQueue,
    private val mDaoAccessor: ReportSessionProvider,
    private val scheduler : Scheduler
) : NativeReportQueueManager {

    /**
     * Defaults to Schedulers.single(), one shared worker thread, which keeps queue and database
     * operations serialized.
     */
    constructor(mReportQueue: ReportQueue, mDaoAccessor: ReportSessionProvider) :
            this(mReportQueue, mDaoAccessor, Schedulers.single())


    /**
     * Read through on each access, so these return the queue's current settings rather than a
     * cached copy.
     */
    val maxFailAttempts: Int
        get() = mReportQueue.maxUploadAttempts

    val queueSize: Int
        get() = mReportQueue.maxReports

    @Synchronized
    override fun checkInReportsWithCancellation(guids: ArrayList<String>) {
         Single.fromCallable {
            mReportQueue.releaseReports(getQueuedReportsFromGuids(guids))
        }
        .subscribeOn(scheduler)
        .subscribeWith(Observers.singleObserver())
    }

    @Synchronized
    override fun checkInReportsWithFailure(guids: ArrayList<String>) {
         Single.fromCallable {
            mReportQueue.onUploadFailed(getQueuedReportsFromGuids(guids))
        }
        .subscribeOn(scheduler)
        .subscribeWith(Observers.singleObserver())
    }

    @Synchronized
    override fun checkInReportsWithSuccess(guids: ArrayList<String>) {
      Single.fromCallable {
            mReportQueue.deleteReports(getQueuedReportsFromGuids(guids))
        }
        .subscribeOn(scheduler)
        .subscribeWith(Observers.singleObserver())
    }

    @Synchronized
    override fun checkOutReportBatch(size: Int): ArrayList<ReportQueueEntry> {
        // Passes every QueuedReportType, so only types absent from the companion map are dropped
        // by the conversion.
        return checkOutReportBatchForTypes(size, ArrayList(QueuedReportType.values().asList()))
    }

    @Synchronized
    override fun checkOutReportBatchForTypes(
        size: Int,
        allowedTypes: ArrayList<QueuedReportType>
    ): ArrayList<ReportQueueEntry> {
        val typesSet = convertQueuedReportTypes(allowedTypes)

        // Blocks the calling thread until takeReports finishes on the scheduler; an error thrown
        // there is rethrown here by blockingGet.
        val queuedReports = Single.fromCallable { 
            mReportQueue.takeReports(size, typesSet)
        }
        .subscribeOn(scheduler)
        .blockingGet()

        val reports = ArrayList<ReportQueueEntry>()
        for (queuedReport in queuedReports) {
            // Type codes map back through REPORT_TYPE_TO_QUEUED_TYPE, so 9 yields SPEEDTEST, 10
            // yields BACKGROUND, and any other code falls back to UNCLASSIFIED.
            val queuedType = REPORT_TYPE_TO_QUEUED_TYPE[queuedReport.type]
                ?: QueuedReportType.UNCLASSIFIED

            val configJson = queuedReport.toJson().optJSONObject("config")
            // configJson is null when the report JSON has no config object, which leaves type null
            // until the next line sets it to unknown.
            var type = configJson?.optString("name", "unknown")
            if (type == null) type = "unknown"

            val guid = queuedReport.name
            // The whole report JSON, not just its config, becomes the entry's data buffer.
            val data = queuedReport.toJson().toString()
            val bytes = data.toByteArray()
            val dataBuffer = bytes.toDirectByteBuffer()
            val entry = ReportQueueEntry(guid, type, dataBuffer, queuedType)
            reports.add(entry)
        }

        return reports
    }

   
    @Synchronized
    override fun clearQueue() {
        // These three convert to the codes {9, 10}, so clearing removes both stored report type
        // codes.
        val allowedTypes = listOf(QueuedReportType.SPEEDTEST, QueuedReportType.BACKGROUND, QueuedReportType.UNCLASSIFIED)
        deleteReportsForTypes(ArrayList(allowedTypes))
    }

   
    @Synchronized
    override fun deleteReportsForTypes(allowedTypes: ArrayList<QueuedReportType>) {
        Single.fromCallable { deleteReportsForTypesSync(allowedTypes) }
        .subscribeOn(scheduler)
        .subscribeWith(Observers.singleObserver())
    }

   
    @Synchronized
    fun deleteReportsForTypesSync(allowedTypes: ArrayList<QueuedReportType>) {
        val reportTypes = convertQueuedReportTypes(allowedTypes)

        // The count sets how many five-row deletes run: starting at 12 the loop deletes at 12, 7
        // and 2, then stops at -3 after three passes.
        var reportCount = getReportSize(reportTypes.toList())
        while (reportCount > 0) {
            try {
                mDaoAccessor.reportDao
                    .queryBuilder()
                    //Deletes only the requested reportTypes.
                    .where(ReportDao.Properties.Type.`in`(reportTypes))
                    .limit(5)
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities()

                reportCount -= 5

            } catch (e: SQLiteBlobTooBigException) {
                //Fall back on deleting all if the blobs are too big.
                mDaoAccessor.reportDao.deleteAll()
                // Leaves the loop after the full wipe, since there is nothing left to count down.
                break
            }
        }
    }

    @Synchronized
    override fun deleteReportsWithGuids(guids: ArrayList<String>) {
        val disposable = Single.fromCallable {
            mReportQueue.deleteReports(getQueuedReportsFromGuids(guids))
        }
        .subscribeOn(scheduler)
        .subscribe()

        disposable.disposeWithReason("Must complete")
    }

    @Synchronized
    override fun enqueueReport(guid: String, jsonReport: ByteBuffer, type: QueuedReportType) {
        // Decodes the bytes from the buffer's position to its limit with the platform default
        // charset, advancing the buffer's position.
        val reportString = Charset.defaultCharset().decode(jsonReport).toString()
        enqueueReport(guid, reportString, type)
    }

    @Synchronized
    fun enqueueReport(guid: String, jsonReport: String, type: QueuedReportType) {
        Single.fromCallable {
            enqueueReportSync(guid, jsonReport, type)
        }
        .subscribeOn(scheduler)
        .subscribeWith(Observers.singleObserver())
    }
   
    private fun enqueueReportSync(guid: String, jsonReport: String, type: QueuedReportType) {
        val newReport = ReportEntity()
        // Stored lowercased; getQueuedReportsFromGuids also lowercases the guids it searches for.
        newReport.payload = guid.lowercase()
        // A type with no mapping is stored as 0.
        newReport.count = QUEUED_TYPE_TO_REPORT_TYPE[type] ?: 0
        newReport.createdDate = Date()
        newReport.updatedDate = Date(0)
        newReport.state = 0
        newReport.json = jsonReport
        mDaoAccessor.reportDao.insert(newReport)

        val queuedReport = QueuedReport.fromRecord(newReport)
        // The queue is told only after the insert, so the record it receives already exists in the
        // database.
        mReportQueue.onQueueUpdated(queuedReport)
    }

    @Synchronized
    override fun size(): Int {
        return Single.fromCallable { getReportSize() }
        .subscribeOn(scheduler)
        .blockingGet()
    }

    @Synchronized
    fun sizeByType(allowedTypes: List<QueuedReportType>): Int {
        // The !! throws on the calling thread, before anything is scheduled, for any type missing
        // from QUEUED_TYPE_TO_REPORT_TYPE.
        val reportTypes = allowedTypes.map { QUEUED_TYPE_TO_REPORT_TYPE[it]!! }
        return Single.fromCallable { getReportSize(reportTypes) }
        .subscribeOn(scheduler)
        .blockingGet()
    }

    @Synchronized
    override fun updateConfiguration(maxFailedAttempts: Int, queueSize: Int) {
        val config = ReportConfig.defaultConfig()
        config.maxConcurrency = maxFailedAttempts
        config.batchSize = queueSize
        Single.fromCallable { mReportQueue.updateSettings(config) }
        .subscribeOn(scheduler)
        .subscribeWith(Observers.singleObserver())
    }

    companion object {
        /**
         * Convert between QueuedReportType from Speedtest Library and the report type constants
         * used by the report queue.
         */
        private val QUEUED_TYPE_TO_REPORT_TYPE =
            mapOf(
                QueuedReportType.UNCLASSIFIED to 9,
                QueuedReportType.SPEEDTEST to 9,
                QueuedReportType.BACKGROUND to 10
            )

        /**
         * Inverting a map with duplicate values keeps the last entry per code, so 9 maps to
         * SPEEDTEST rather than UNCLASSIFIED, and 10 maps to BACKGROUND.
         */
        private val REPORT_TYPE_TO_QUEUED_TYPE =
            QUEUED_TYPE_TO_REPORT_TYPE.entries.associateBy(
                { it.value },
                { it.key }
            )

        private val ALL_REPORT_TYPES =
            listOf(
                10,
                9
            )
    }

    /**
    * Looks up the reports with the given (lowercased) guids and returns them as records that can
    * be passed into releaseReports or deleteReports within the report queue.
    */
    private fun getQueuedReportsFromGuids(guids: ArrayList<String>): List<ReportRecord> {
        // Empty guids are skipped and duplicates collapse in first-seen order, e.g. ["AB", "",
        // "ab"] gives {"ab"}.
        val lowerGuidSet = LinkedHashSet<String>()
        guids.forEach {
            if (it.isNotEmpty()) {
                lowerGuidSet.add(it.lowercase())
            }
        }

        val queryBuilder = mDaoAccessor.reportDao.queryBuilder()
        val reports: ArrayList<ReportRecord> = ArrayList()
        try {
            queryBuilder
            .where(ReportDao.Properties.Guid.`in`(lowerGuidSet.toList()))
            .build()
            .list()
            .forEach { report ->
                reports.add(ReportRecord.fromRecord(report))
            }
        } catch (re: RuntimeException) {
            print("Failed to get it $re")
            // On any RuntimeException the partly filled list is emptied, so callers act on no
            // reports rather than a partial set.
            reports.clear()
        }

        return reports
    }


    private fun convertQueuedReportTypes(allowedTypes: ArrayList<QueuedReportType>) : Set<Int>{
        // Unmapped types are skipped and codes deduplicate, so [UNCLASSIFIED, SPEEDTEST,
        // BACKGROUND] yields {9, 10}.
        val reportTypes = LinkedHashSet<Int>()
        allowedTypes.forEach {
            if (QUEUED_TYPE_TO_REPORT_TYPE.containsKey(it)) {
                reportTypes.add(QUEUED_TYPE_TO_REPORT_TYPE[it]!!)
            }
        }

        return reportTypes
    }

    private fun getReportSize(allowedTypes: List<Int> = ALL_REPORT_TYPES) : Int {
        // Counts only rows whose State is 1 among the given type codes; with no argument it uses
        // both codes in ALL_REPORT_TYPES.
        return mDaoAccessor.reportDao
            .queryBuilder()
            .where(
                ReportDao.Properties.Type.`in`(allowedTypes),
                ReportDao.Properties.State.`in`(1)
            )
            .buildCount()
            .count().toInt()
    }
}
