package app.telemetry;

/**
 * The transport, subtype, metered and VPN state of one network, as used when choosing the active
 * network.
 */
public abstract class NetworkSnapshot {
  public abstract boolean isUsable();

  public abstract NetworkHandle getNetwork();

  public abstract boolean isMetered();

  public abstract boolean isVpn();

  public abstract int getNetworkSubtype();

  public abstract TransportType getTransport();
}
