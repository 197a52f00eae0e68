/*
 * Collects service state records from a ServiceStateMonitor subscription and hands out copies of
 * them as NetworkSource entries. initialize subscribes once. Each emitted map of key to
 * ServiceStateData is then merged by mergeServiceStates, which builds a report through
 * ServiceStateReportFactory for each entry not yet recorded. shutdown disposes the subscription,
 * which makes initialize callable again, but keeps the records. All access to records and
 * subscription is synchronized on the recorder instance.
 */
package app.telemetry

import com.dranenor.speedtestengine.reporting.models.ServiceStateRecord
import com.dranenor.speedtestengine.reporting.models.telephony.ServiceStateReport
import io.reactivex.disposables.Disposable

class ServiceStateRecorder constructor(
    private val monitor: ServiceStateMonitor, private val serviceStateReportFactory: ServiceStateReportFactory
) : NetworkSource {

    /**
     * Non-null exactly while subscribed; initialize relies on it to reject a second call.
     */
    private var subscription: Disposable? = null

    private val records = ArrayList<ServiceStateRecord>()

    /**
     * Copies the list under the lock, so sorting and the caller's iteration never race with
     * merges. A null comparator keeps insertion order.
     */
    override fun queryEntries(comparator: Comparator<NetworkSourceEntry>?): List<NetworkSourceEntry> {
        val records = synchronized(this) { ArrayList(this.records) }

        comparator?.let {
            records.sortWith(it)
        }


        return records
    }

    override fun initialize() {
        synchronized(this) {
            if (subscription != null) {
                throw IllegalStateException(
                    "ServiceStateRecorder already initialized"
                )
            }

            subscription = monitor.observeServiceStates().subscribeWith(CallbackObserver { map: Map<Int, ServiceStateData> ->
                mergeServiceStates(this, map)
            })

        }
    }

    /**
     * Returns true only when it disposed a live subscription; calling it again, or before
     * initialize, returns false.
     */
    override fun shutdown(): Boolean {
        synchronized(this) {
            val subscription = this.subscription

            if (subscription != null) {
                this.subscription = null
                subscription.dispose()
                return true
            }
        }

        return false
    }

    companion object {
        @JvmStatic
        fun mergeServiceStates(
            recorder: ServiceStateRecorder,
            map: Map<Int, ServiceStateData>
        ) {
            // Each pass of the outer loop adds one record, while the inner do-while skips entries
            // already present and returns once the iterator runs out. Example: if records holds a
            // record at elapsedRealtime 500 for key 1, an incoming entry with key 1 at time 500 is
            // skipped, while key 2 at time 500 is added.
            synchronized(recorder) {
                val iterator = map.entries.iterator()

                while (true) {
                    var valueData: ServiceStateData
                    var key: Int
                    var isSameEntryAdded: Boolean

                    do {
                        if (!iterator.hasNext()) {
                            return
                        }

                        val entry = iterator.next()
                        val k = entry.key
                        valueData = entry.value
                        key = k.toInt()
                        isSameEntryAdded = false

                        // Skip entries already recorded with the same timestamp and key
                        if (recorder.records.isNotEmpty()) {
                            for (r in recorder.records) {
                                if (r.elapsedRealtime() == valueData.elapsedRealtime && r.subscription().id() == key) {
                                    isSameEntryAdded = true
                                    break
                                }
                            }
                        }
                    } while (isSameEntryAdded)

                    val state = valueData.serviceState
                    val report: ServiceStateReport = recorder.serviceStateReportFactory.buildReport(state)

                    recorder.records.add(
                        ServiceStateRecord.Companion.create(
                            valueData.date,
                            valueData.elapsedRealtime,
                            key,
                            report
                        )
                    )
                }
            }
        }
    }
}
