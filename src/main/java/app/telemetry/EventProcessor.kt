/*
 * Runs one video test session at a time. start builds a result builder from the config and a suite
 * from the factory, posts the suite's start to the UI thread and begins watching application
 * state. stop and finish end the session, build a report and clear the suite. Events reach the
 * registered listeners through notifyVideoUpdate, and the companion helpers give other classes
 * access to the private suite, listeners, builder and state provider.
 */
package app.telemetry

class EventProcessor(
    private val videoSuiteFactory: VideoSuiteFactory,
    private val applicationStateProvider: ApplicationStateProvider
) {
    private var suite: VideoSuite? = null
    private lateinit var reportBuilder: VideoResultBuilder

    private val listeners = mutableListOf<EventListener>()

    fun start(options: VideoTestOptions): Boolean {
        if (!UiThreadUtils.isUiThread()) {
            throw RuntimeException("Method needs to be called from the UI thread")
        }

        // If a session is already running, start returns false without touching the builder or the
        // factory.
        if (suite != null) {
            return false
        }

        val videoOptions = options.config

        // This is assigned only here, so the companion event builders throw if they are called
        // before any start.
        reportBuilder = VideoResultBuilder(videoOptions)

        // A missing stage filter or URL selector falls back to the defaults declared at the end of
        // the class.
        val createdSuite = videoSuiteFactory
            .create(
                this,
                VideoSuiteOptions(
                    options.config,
                    options.videoTestStageFilter ?: fallbackStageFilter,
                    options.videoTestStageUrlSelector ?: fallbackStageUrlSelector,
                    options.limitAdaptiveVideoResolutionToViewSize
                )
            )
        suite = createdSuite

        UiThreadUtils.post(StartSuiteAction(createdSuite))

        applicationStateProvider.start(this)

        return true
    }

    fun stop() {
        if (!UiThreadUtils.isUiThread()) {
            throw RuntimeException("Method needs to be called from the UI thread")
        }

        val currentSession = suite ?: return

        applicationStateProvider.stop()

        val result = currentSession.stop(true)
        val report = reportBuilder.buildResult(result)

        val completion = SessionRecord(result, report)

        suite = null

        // The stop completion is posted for later delivery, whereas finish notifies listeners
        // right away.
        UiThreadUtils.post(StopSuiteAction(this, completion))
    }

    /**
     * Unlike start and stop, this has no UI-thread check, and it reports the session as failed
     * with UserBackgroundedException instead of building a normal result.
     */
    fun finish() {
        val currentSession = suite ?: return

        val summary = currentSession.stop(false)
        val exception = UserBackgroundedException
        val report = reportBuilder.buildErrorResult(exception, summary)

        val completion = SessionRecord(summary, report)

        suite = null

        applicationStateProvider.stop()

        val message = VideoTestFailedEvent(
            exception,
            completion
        )

        notifyVideoUpdate(this, message)
    }

    companion object {
        internal fun clearSuite(d: EventProcessor) {
            d.suite = null
        }

        internal fun getListeners(d: EventProcessor): MutableList<EventListener> = d.listeners

        internal fun createFailedEvent(d: EventProcessor, m: SuiteError) : VideoTestFailedEvent {
            val report = d.reportBuilder.buildErrorResult(m.error, m.result)
            val completion = SessionRecord(
                m.result,
                report
            )
            return VideoTestFailedEvent(
                m.error,
                completion
            )
        }

        internal fun createCompleteEvent(d: EventProcessor, s: SuiteResult) : VideoTestCompleteEvent {
            val report = d.reportBuilder.buildSummaryResult(s)
            val completion = SessionRecord(
                s,
                report
            )
            return VideoTestCompleteEvent(completion)
        }

        internal fun getStateProvider(d: EventProcessor) : ApplicationStateProvider = d.applicationStateProvider

        internal fun notifyVideoUpdate(d: EventProcessor, q: BaseEvent) {
            d.listeners.forEach { it.onVideoUpdate(q) }
        }

    }

    /**
     * This is declared after the companion but set during construction, so it is ready before any
     * start call reads it.
     */
    private val fallbackStageFilter = DefaultVideoTestStageFilter()

    private val fallbackStageUrlSelector = FirstUrlSelector()
}
