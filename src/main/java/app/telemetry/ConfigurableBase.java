package app.telemetry;

/**
 * Holds a Config2 fixed at construction; subclasses read it through getConfig.
 */
public abstract class ConfigurableBase extends BaseSpeedEvent {
   private final Config2 config;

   private ConfigurableBase(Config2 config) {
      super(0);
      this.config = config;
   }

   /**
    * The int argument is ignored and only selects this public constructor.
    */
   public ConfigurableBase(Config2 config, int ignored) {
      this(config);
   }

   public final Config2 getConfig() {
      return this.config;
   }
}
