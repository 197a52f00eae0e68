/*
 * Base for stage results; the int constructor ignores its argument.
 */
package app.telemetry;

public abstract class BaseStageResult {
    protected BaseStageResult() {
    }

    public BaseStageResult(int i) {
        this();
    }
}
