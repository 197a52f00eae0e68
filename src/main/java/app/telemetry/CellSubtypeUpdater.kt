/*
 * Function object that ignores its map argument and only asks the monitor to refresh its override
 * subtype.
 */
package app.telemetry

internal class CellSubtypeUpdater(
    private val monitor: CellSubtypeMonitor
) : (Map<*, *>) -> Unit {

    override fun invoke(cellSubtypeMap: Map<*, *>) {
        monitor.updateOverrideSubtype()
    }
}
