package app.telemetry;

/**
 * Video error kinds. Each constant's ordinal follows its declaration order.
 */
public enum VideoErrorType {
    invalidConfig,
    playerError,
    userCancel,
    userBackground,
    startTimeout,
    timeout,
    unknown
}
