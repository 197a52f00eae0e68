/*
 * ListenerSet over plain Objects, built by passing true to ListenerSet's constructor.
 */
package app.telemetry;

import com.dranenor.framework.ListenerSet;

public final class DefaultFramework extends ListenerSet<Object> {
   public DefaultFramework() {
      super(true);
   }
}
