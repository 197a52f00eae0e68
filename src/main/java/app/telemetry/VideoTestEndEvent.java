package app.telemetry;

/**
 * Holds the test's SessionRecord, fixed at construction; subclasses read it through getConfig.
 */
public abstract class VideoTestEndEvent extends BaseEvent {
   private final SessionRecord config;

   private VideoTestEndEvent(SessionRecord config) {
      super(0);
      this.config = config;
   }

   /**
    * The int argument is ignored and only selects this public constructor.
    */
   public VideoTestEndEvent(SessionRecord config, int ignored) {
      this(config);
   }

   public final SessionRecord getConfig() {
      return this.config;
   }
}
