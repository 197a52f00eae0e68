/*
 * Immutable value holding the newly active subscription id; two instances are equal exactly when
 * their ids match.
 */
package app.telemetry;

public final class ActiveSubscriptionChange {
    private final int activeSubId;

    public ActiveSubscriptionChange(int activeSubId) {
        this.activeSubId = activeSubId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveSubscriptionChange)) {
            return false;
        }
        return this.activeSubId == ((ActiveSubscriptionChange) other).activeSubId;
    }

    @Override
    public final int hashCode() {
        // The id itself serves as the hash, consistent with equals comparing only the id.
        return this.activeSubId;
    }

    @Override
    public final String toString() {
        return "ActiveSubscriptionChange(newActiveSubId=" + this.activeSubId + ")";
    }
}
