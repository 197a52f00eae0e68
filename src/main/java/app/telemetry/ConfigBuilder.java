package app.telemetry;

/**
 * Builder for {@link NetworkSnapshot} instances.
 */
public abstract class ConfigBuilder {
    /**
     * Each setter returns the builder so calls can be chained before build().
     */
    public abstract ConfigBuilder setEnabled(boolean enabled);

    public abstract ConfigBuilder setConnectionType(NetworkHandle type);

    public abstract ConfigBuilder setSubId(int subId);

    public abstract ConfigBuilder setMetered(boolean metered);

    public abstract ConfigBuilder setRoaming(boolean roaming);

    public abstract NetworkSnapshot build();

}
