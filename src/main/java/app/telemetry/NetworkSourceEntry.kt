package app.telemetry

/**
 * An entry recorded by a network source (a display-info or service-state event), the common type
 * the sources are merged and sorted as.
 */
interface NetworkSourceEntry
