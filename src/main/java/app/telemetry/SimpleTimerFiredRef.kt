/*
 * Function object that, when invoked, tells its timer it has fired.
 */
package app.telemetry

internal class SimpleTimerFiredRef(private val receiver: SimpleTimer) :  () -> Unit {
    override fun invoke() {
        this.receiver.onSimpleTimerFired()
    }
}
