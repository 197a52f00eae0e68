package app.telemetry

import java.util.Comparator

internal class CompositeNetworkSource : PermissionsManager {
    val sources = mutableListOf<PermissionsManager>()

    override fun queryPermissions(comparator: Comparator<NetworkSourceEntry>?): List<NetworkSourceEntry> {
        val entries = mutableListOf<NetworkSourceEntry>()
        sources.forEach {
            // Children get no comparator, so sorting happens once over the merged list.
            val results = it.queryPermissions(null)
            entries.addAll(results)
        }
        return if (comparator != null) {
            entries.sortedWith(comparator)
        } else {
            entries
        }
    }

    override fun initialize() {
        sources.forEach {
            it.initialize()
        }
    }

    override fun shutdown(): Boolean {
        // With no sources registered, shutdown reports true without calling anything.
        if (sources.isEmpty()) {
            return true
        }
        // Every source is shut down; the result turns false as soon as one of them reports false
        var result = true
        sources.forEach {
            if (!it.shutdown()) {
                result = false
            }
        }
        // Sources are dropped after shutdown, so a second call hits the empty case and returns
        // true.
        sources.clear()

        return result
    }

    fun addSource(source: PermissionsManager) {
        sources += source
    }

    fun removeSource(source: PermissionsManager) {
        sources -= source
    }
}
