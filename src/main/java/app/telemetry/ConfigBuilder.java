/*
 * Abstract builder for NetworkSnapshot: each setter records one field and returns a builder so
 * calls can be chained, and build produces the snapshot.
 */
package app.telemetry;

/**
 * Builder for {@link NetworkSnapshot} instances.
 */
public abstract class ConfigBuilder {
    public abstract ConfigBuilder setUsable(boolean usable);

    public abstract ConfigBuilder setNetwork(NetworkHandle network);

    public abstract ConfigBuilder setNetworkSubtype(int networkSubtype);

    public abstract ConfigBuilder setMetered(boolean metered);

    public abstract ConfigBuilder setVpn(boolean vpn);

    public abstract NetworkSnapshot build();

}
