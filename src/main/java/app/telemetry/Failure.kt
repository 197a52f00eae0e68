/*
 * Stage result that wraps an error value and compares and hashes by that value alone.
 */
package app.telemetry

internal class Failure(val error: Any?) : BaseStageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false
        return error == other.error
    }

    /**
     * A null error hashes to 0, so two failures that both hold null are equal and hash alike.
     */
    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString(): String = "Failure(error=$error)"
}
