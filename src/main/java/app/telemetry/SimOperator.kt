/*
 * Holds nullable operator names and code; the code alone decides whether two operators match.
 */
package app.telemetry

data class SimOperator(
    val longName: String?,
    val shortName: String?,
    val code: String?,
) {
    /**
     * A null other gives false, and two null codes count as equal.
     */
    fun hasSameCode(other: SimOperator?) = other != null && code == other.code

    fun duplicate() = SimOperator(longName, shortName, code)

    override fun toString(): String =
        "SpeedTestSimOperator(longName=$longName, shortName=$shortName, code=$code)"
}
