/*
 * Three call states; copyValues hands out a separate copy of the constants array.
 */
package app.telemetry;

public enum CallState {

    RINGING,
    OFFHOOK,
    IDLE;

    public static CallState[] copyValues() {
        return (CallState[]) values().clone();
    }
}
