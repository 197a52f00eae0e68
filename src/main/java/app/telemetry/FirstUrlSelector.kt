/*
 * Picks the stage's first asset URL; an empty list throws NoSuchElementException.
 */
package app.telemetry

class FirstUrlSelector : UrlSelector {
    override fun selectUrl(stage: VideoStageParams): StageUrl {
        return stage.assetUrls.first()
    }
}
