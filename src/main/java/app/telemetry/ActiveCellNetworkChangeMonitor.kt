package app.telemetry

import io.reactivex.Observable

/**
 * Signals each change of the active cellular network.
 */
interface ActiveCellNetworkChangeMonitor {
    fun activeCellNetworkChanges(): Observable<CellularChangedSignal>
}
