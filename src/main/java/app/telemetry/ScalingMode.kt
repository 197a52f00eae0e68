package app.telemetry

/**
 * How a stage picks its rendition: adaptively, or fixed to one rendition. The lower-case names
 * are the report values.
 */
enum class ScalingMode {
    adaptive,
    fixed
}
