package app.telemetry;

/**
 * Shared single instance; the constructor is private, so DEFAULT is the only one.
 */
public final class DefaultTag extends BaseStageEvent {
   public static final DefaultTag DEFAULT = new DefaultTag();

   private DefaultTag() {
      super(0);
   }
}
