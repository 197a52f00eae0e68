package app.telemetry;

/**
 * Shared single instance: the first frame showed. The constructor is private, so INSTANCE is the
 * only one.
 */
public final class VideoFirstFrameEvent extends BaseStageEvent {
   public static final VideoFirstFrameEvent INSTANCE = new VideoFirstFrameEvent();

   private VideoFirstFrameEvent() {
      super(0);
   }
}
