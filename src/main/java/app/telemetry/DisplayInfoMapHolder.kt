/*
 * Collects telephony display-info events for use as a NetworkSource. After initialize, each map of
 * SIM id to snapshot that the monitor emits on the main thread is merged into an event list, and
 * pairs already recorded are skipped. queryEntries copies the list under the same lock that
 * merging holds, then sorts the copy, so readers never see the list mid-update. shutdown disposes
 * the subscription, and initialize may run only once per instance.
 */
package app.telemetry

import com.dranenor.speedtestengine.reporting.models.DisplayInfoEventData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Comparator

internal class DisplayInfoMapHolder(
    private val monitor: TelephonyDisplayInfoMonitor
) : NetworkSource {
    private val events = mutableListOf<DisplayInfoEventData>()
    private var initialized: Boolean = false
    private var subscription: Disposable? = null

    override fun queryEntries(comparator: Comparator<NetworkSourceEntry>?): List<NetworkSourceEntry> {
        val eventsCopy: MutableList<DisplayInfoEventData>
        synchronized(this) {
            eventsCopy = events.toMutableList()
        }
        if (comparator != null) {
            eventsCopy.sortWith(comparator)
        }
        return eventsCopy
    }

    override fun initialize() {
        // A second call throws IllegalStateException, even after shutdown, because nothing resets
        // the flag.
        check(!initialized)
        initialized = true

        monitor.displayInfoObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(CallbackObserver { m -> mergeEvents(this, m) })
            .let { subscription = it }
    }

    override fun shutdown(): Boolean {
        // Returns false if the holder was never initialized or was already shut down.
        val sub = subscription ?: return false
        subscription = null
        sub.safeDispose()

        return true
    }

    companion object {
        fun mergeEvents(source: DisplayInfoMapHolder, eventMap: Map<Int, DisplayInfoSnapshot>) {
            synchronized(source) {
                eventMap.entries.forEach { entry ->
                    val matches =
                        source.events.any {
                            // An entry counts as a duplicate only when both the display info and
                            // the SIM id match; timestamp and metadata are not compared.
                            it.displayInfo == entry.value.displayInfo &&
                                it.simInfo.simId == entry.key.toInt()
                        }

                    if (matches) {
                        return@forEach
                    }

                    source.events += DisplayInfoEventData.create(
                        entry.value.timestamp,
                        entry.value.displayInfo,
                        entry.key.toInt(),
                        entry.value.metadata
                    )
                }
            }
        }
    }
}
