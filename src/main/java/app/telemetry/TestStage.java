/*
 * Lists test stages in declaration order; copyOfValues returns a fresh copy of values().
 */
package app.telemetry;

public enum TestStage {
    CONFIGURING,
    STAGES,
    COMPLETE;

    public static TestStage[] copyOfValues() {
        return values().clone();
    }
}
