package app.telemetry

/**
 * The item [SignalMarker] emits: only its arrival carries meaning.
 */
object CellularChangedSignal
