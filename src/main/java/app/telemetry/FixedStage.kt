/*
 * Stage type pinned to one rendition; two FixedStage values are equal and hash alike exactly when
 * their renditions are equal, so they work as map keys.
 */
package app.telemetry

class FixedStage(val rendition: Rendition) : StageType() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is FixedStage) {
            return false
        } else {
            return this.rendition == (other as FixedStage).rendition
        }
    }

    override fun hashCode(): Int {
        return this.rendition.hashCode()
    }

    override fun toString(): String {
        return "Fixed(rendition=" + this.rendition + ")"
    }
}
