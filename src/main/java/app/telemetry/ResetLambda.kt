package app.telemetry

/**
 * Callable wrapper that resets the given controller each time it is invoked.
 */
internal class ResetLambda(private val owner: ResetController) : () -> Unit {
    override fun invoke() {
        ResetController.reset(owner)
    }
}
