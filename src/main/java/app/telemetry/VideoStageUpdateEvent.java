/*
 * Abstract video event that wraps one VideoSuiteEvent update; the public constructor ignores its
 * int.
 */
package app.telemetry;

public abstract class VideoStageUpdateEvent extends BaseVideoEvent {
    private final VideoSuiteEvent update;

    private VideoStageUpdateEvent(VideoSuiteEvent update) {
        super(0);
        this.update = update;
    }

    public final VideoSuiteEvent getUpdate() {
        return this.update;
    }

    @Override
    public final String toString() {
        // The text uses the label VideoStageListenerEvent.Update rather than this class's name, so
        // logs show that form.
        return "VideoStageListenerEvent.Update(update=" + this.update + ")";
    }

    public VideoStageUpdateEvent(VideoSuiteEvent update, int i) {
        this(update);
    }
}
