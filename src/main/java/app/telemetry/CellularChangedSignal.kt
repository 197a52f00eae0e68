package app.telemetry

/**
 * The item [ActiveCellNetworkChangeMonitor] emits: only its arrival carries meaning.
 */
object CellularChangedSignal
