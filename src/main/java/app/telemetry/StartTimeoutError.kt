/*
 * Error type that VideoResultBuilder maps to the startTimeout codes.
 */
package app.telemetry

class StartTimeoutError(message: String) : BaseException(message)
