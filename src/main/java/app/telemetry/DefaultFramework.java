package app.telemetry;

import com.dranenor.framework.FrameworkBase;

/**
 * Passes true to the framework base; the flag is fixed for every instance.
 */
public final class DefaultFramework extends FrameworkBase {
   public DefaultFramework() {
      super(true);
   }
}
