package app.telemetry;

final public class ConfigPair extends BaseValue {

  private final ConnectedNetwork first;

  private final ConnectedNetwork second;

  public ConfigPair(ConnectedNetwork first, ConnectedNetwork second) {
    // BaseValue ignores this argument.
    super(0);
    this.first = first;
    this.second = second;
  }

  public final ConnectedNetwork getFirst() {
    return this.first;
  }

  public final ConnectedNetwork getSecond() {
    return this.second;
  }
}
