/*
 * Immutable NetworkSnapshot holding six fields set once through the constructor and read back by
 * the getters. equals compares against any NetworkSnapshot through its getters, so it can match
 * other implementations with the same values. hashCode mixes the same six fields in a fixed order,
 * and toString lists them by name.
 */
package app.telemetry;

final class ConnectedNetworkValue extends NetworkSnapshot {
   private final TransportType transport;
   private final int networkSubType;
   private final boolean metered;
   private final boolean vpn;
   private final boolean canConnectToInternet;
   private final NetworkHandle identifier;

   /**
    * Entry point used by the builder; the int argument is ignored and only separates this
    * signature from the private constructor.
    */
   ConnectedNetworkValue(TransportType transport, int networkSubType, boolean metered, boolean vpn, boolean canConnectToInternet, NetworkHandle identifier, int ignored) {
      this(transport, networkSubType, metered, vpn, canConnectToInternet, identifier);
   }

   @Override
   public final boolean isUsable() {
      return this.canConnectToInternet;
   }

   @Override
   public final NetworkHandle getNetwork() {
      return this.identifier;
   }

   @Override
   public final boolean isMetered() {
      return this.metered;
   }

   @Override
   public final boolean isVpn() {
      return this.vpn;
   }

   @Override
   public final int getNetworkSubtype() {
      return this.networkSubType;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal = true;
      if (other == this) {
         return true;
      } else {
         if (other instanceof NetworkSnapshot) {
            NetworkSnapshot snapshot = (NetworkSnapshot)other;
            // transport and identifier are compared with equals, the four primitives with !=; any
            // single mismatch makes the result false.
            if (!this.transport.equals(snapshot.getTransport()) || this.networkSubType != snapshot.getNetworkSubtype() || this.metered != snapshot.isMetered() || this.vpn != snapshot.isVpn() || this.canConnectToInternet != snapshot.isUsable() || !this.identifier.equals(snapshot.getNetwork())) {
               equal = false;
            }

            return equal;
         } else {
            return false;
         }
      }
   }

   @Override
   public final TransportType getTransport() {
      return this.transport;
   }

   @Override
   public final int hashCode() {
      int transportHash = this.transport.hashCode();
      int subType = this.networkSubType;
      // Booleans hash as 1231 for true and 1237 for false, matching Boolean.hashCode; usableHash
      // starts at the true value and is switched below.
      short usableHash = 1231;
      short meteredHash;
      if (this.metered) {
         meteredHash = 1231;
      } else {
         meteredHash = 1237;
      }

      int vpnHash;
      if (this.vpn) {
         vpnHash = 1231;
      } else {
         vpnHash = 1237;
      }

      if (!this.canConnectToInternet) {
         usableHash = 1237;
      }

      // Starts from transportHash ^ 1000003, then for each further field multiplies by 1000003 and
      // XORs in that field, in the order subtype, metered, vpn, usable, identifier; a non-metered
      // network feeds 1237 at the metered step.
      return (((((transportHash ^ 1000003) * 1000003 ^ subType) * 1000003 ^ meteredHash) * 1000003 ^ vpnHash) * 1000003 ^ usableHash) * 1000003 ^ this.identifier.hashCode();
   }

   @Override
   public final String toString() {
      return "ConnectedNetwork{transport=" + this.transport + ", networkSubType=" + this.networkSubType + ", isMetered=" + this.metered + ", isVpn=" + this.vpn + ", canConnectToInternet=" + this.canConnectToInternet + ", identifier=" + this.identifier + "}";
   }

   private ConnectedNetworkValue(TransportType transport, int networkSubType, boolean metered, boolean vpn, boolean canConnectToInternet, NetworkHandle identifier) {
      this.transport = transport;
      this.networkSubType = networkSubType;
      this.metered = metered;
      this.vpn = vpn;
      this.canConnectToInternet = canConnectToInternet;
      this.identifier = identifier;
   }
}
