package app.telemetry

/**
 * Runs VideoStage.releaseResources for its owner when invoked.
 */
private class ResetStateAction(
    private val owner: VideoStage,
) : () -> Unit {
    override fun invoke() {
        VideoStage.releaseResources(owner)
    }
}
