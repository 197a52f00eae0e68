package app.telemetry;

import java.util.Date;

/**
 * Until the three-argument constructor sets them, count is 1 and both bounds are -1. createdAt is
 * always the construction time.
 */
public final class LocationFix {
  protected int count = 1;
  protected double lowerBound = -1;
  protected double upperBound = -1;
  protected Date createdAt = null;

  public LocationFix() {
    createdAt = new Date();
  }

    public LocationFix(int count, double lowerBound, double upperBound) {
    this.count = count;
      this.lowerBound = lowerBound;
      this.upperBound = upperBound;
    createdAt = new Date();
  }

    public final double getLowerBound() {
        return lowerBound;
    }

    public final double getUpperBound() {
        return upperBound;
    }
}
