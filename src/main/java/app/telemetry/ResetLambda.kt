/*
 * Wraps a VideoTestHarness as a no-argument function that calls reset.
 */
package app.telemetry

internal class ResetLambda(private val owner: VideoTestHarness) : () -> Unit {
    override fun invoke() {
        owner.reset()
    }
}
