/*
 * Answers network queries by blocking until the monitor's observe() source yields an
 * ActiveNetworkHolder and returning its network; getCurrentNetwork and getDefaultNetwork run the
 * same lookup.
 */
package app.telemetry;

public final class ConnectionProvider implements ConnectivityChangeCoordinator {
   private final ConnectivityMonitor source;

   public ConnectionProvider(ConnectivityMonitor source) {
      new DefaultFramework();
      this.source = source;
   }

   public final NetworkSnapshot getCurrentNetwork() {
      return ((ActiveNetworkHolder)BlockingAwait.await(this.source.observe())).getNetwork();
   }

   public final NetworkSnapshot getDefaultNetwork() {
      return ((ActiveNetworkHolder)BlockingAwait.await(this.source.observe())).getNetwork();
   }
}
