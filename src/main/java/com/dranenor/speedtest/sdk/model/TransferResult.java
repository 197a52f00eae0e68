package com.dranenor.speedtest.sdk.model;

/**
 * Transfer speed of a download or upload stage, handed over by the native engine while the stage
 * runs and when it finishes.
 */
public final class TransferResult {

    final double mSpeedMbps;

    public TransferResult(
        double speedMbps
    ) {
        this.mSpeedMbps = speedMbps;
    }

    /**
     * speed in megabits per second
     */
    public double getSpeedMbps() {
        return mSpeedMbps;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransferResult)) {
            return false;
        }
        TransferResult other = (TransferResult) o;
        return this.mSpeedMbps == other.mSpeedMbps;
    }

    @Override
    public int hashCode() {
        return 527 + Double.hashCode(this.mSpeedMbps);
    }

    @Override
    public String toString() {
        return "TransferResult{" +
                "mSpeedMbps=" + mSpeedMbps +
        "}";
    }
}
