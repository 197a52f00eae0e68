package app.telemetry

/**
 * Picks the URL a stage plays from among its asset URLs.
 */
interface UrlSelector {
    fun selectUrl(stage: VideoStageParams): StageUrl
}
