/*
 * Stage result wrapping any value, with data-class equality and hashing on it.
 */
package app.telemetry

internal data class Success(val value: Any?) : BaseStageResult()
