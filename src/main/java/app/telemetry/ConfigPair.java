package app.telemetry;

final public class ConfigPair extends BaseValue {

  private final NetworkSnapshot first;

  private final NetworkSnapshot second;

  public ConfigPair(NetworkSnapshot first, NetworkSnapshot second) {
    // BaseValue ignores this argument.
    super(0);
    this.first = first;
    this.second = second;
  }

  public final NetworkSnapshot getFirst() {
    return this.first;
  }

  public final NetworkSnapshot getSecond() {
    return this.second;
  }
}
