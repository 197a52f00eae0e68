/*
 * Player event carrying a BaseException, printed as PlayerError.
 */
package app.telemetry

internal data class PlayerErrorEvent(
    val error: BaseException,
) : PlayerEvent() {
    override fun toString() = "PlayerError(error=$error)"
}
