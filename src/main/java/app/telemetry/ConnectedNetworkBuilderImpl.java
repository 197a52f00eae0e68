/*
 * Mutable builder that gathers the six fields of a NetworkSnapshot and produces an immutable
 * ConnectedNetworkValue. Each field is boxed, so null marks a value not yet set. The setters fill
 * fields one at a time and return the builder for chaining, while the snapshot constructor copies
 * all six from an existing snapshot at once. build() succeeds only when every field is non-null.
 */
package app.telemetry;

final class ConnectedNetworkBuilderImpl extends ConfigBuilder {
   private TransportType transport;
   private Integer networkSubType;
   private Boolean metered;
   private Boolean vpn;
   private Boolean canConnectToInternet;
   private NetworkHandle identifier;

   // the int parameter only distinguishes this constructor from the private one
   ConnectedNetworkBuilderImpl(NetworkSnapshot snapshot, int ignored) {
      this(snapshot);
   }

   public final ConfigBuilder setTransport(TransportType transport) {
      this.transport = transport;
      return this;
   }

   @Override
   public final ConfigBuilder setMetered(boolean metered) {
      this.metered = metered;
      return this;
   }

   @Override
   public final ConfigBuilder setVpn(boolean vpn) {
      this.vpn = vpn;
      return this;
   }

   ConnectedNetworkBuilderImpl() {
   }

   @Override
   public final ConfigBuilder setNetworkSubtype(int networkSubType) {
      this.networkSubType = networkSubType;
      return this;
   }

   /**
    * Copies each getter of the given snapshot; the boolean and int getters autobox, so those four
    * fields can never be null afterwards.
    */
   private ConnectedNetworkBuilderImpl(NetworkSnapshot snapshot) {
      this.transport = snapshot.getTransport();
      this.networkSubType = snapshot.getNetworkSubtype();
      this.metered = snapshot.isMetered();
      this.vpn = snapshot.isVpn();
      this.canConnectToInternet = snapshot.isUsable();
      this.identifier = snapshot.getNetwork();
   }

   @Override
   public final ConfigBuilder setUsable(boolean canConnectToInternet) {
      this.canConnectToInternet = canConnectToInternet;
      return this;
   }

   @Override
   public final ConfigBuilder setNetwork(NetworkHandle identifier) {
      this.identifier = identifier;
      return this;
   }

   @Override
   public final NetworkSnapshot build() {
      // All six must be set, otherwise the unset names are appended in check order; for example,
      // with only transport and vpn unset the message reads "Missing required properties:
      // transport isVpn".
      if (this.transport != null && this.networkSubType != null && this.metered != null && this.vpn != null && this.canConnectToInternet != null && this.identifier != null) {
         // The trailing 0 selects the package-visible ConnectedNetworkValue constructor, which
         // ignores it.
         return new ConnectedNetworkValue(this.transport, this.networkSubType, this.metered, this.vpn, this.canConnectToInternet, this.identifier, 0);
      } else {
         StringBuilder missing = new StringBuilder();
         if (this.transport == null) {
            missing.append(" transport");
         }

         if (this.networkSubType == null) {
            missing.append(" networkSubType");
         }

         if (this.metered == null) {
            missing.append(" isMetered");
         }

         if (this.vpn == null) {
            missing.append(" isVpn");
         }

         if (this.canConnectToInternet == null) {
            missing.append(" canConnectToInternet");
         }

         if (this.identifier == null) {
            missing.append(" identifier");
         }

         throw new IllegalStateException("Missing required properties:" + String.valueOf(missing));
      }
   }
}
