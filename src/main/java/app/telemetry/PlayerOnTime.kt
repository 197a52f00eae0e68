/*
 * Player event carrying a playback position as a float.
 */
package app.telemetry

data class PlayerOnTime(val position: Float) : PlayerEvent()
