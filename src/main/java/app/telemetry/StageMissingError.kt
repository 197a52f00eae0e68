package app.telemetry

/**
 * No stage of the config was run.
 */
object StageMissingError : MappableResult("No video test stage was run")
