/*
 * Callback that receives one untyped result object through onResult.
 */
package app.telemetry;

public interface ResultCallback {

    void onResult(Object res);
}
