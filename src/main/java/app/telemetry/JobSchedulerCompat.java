/*
 * Sets a periodic JobInfo interval and passes the flex window only when SdkVersion.current() is 24
 * or higher; below that the flex value is ignored.
 */
package app.telemetry;

import android.app.job.JobInfo;

public abstract class JobSchedulerCompat {
  public static void setPeriodic(JobInfo.Builder builder, long pd, long flexMs) {
    if (SdkVersion.current() >= 24) {
      builder.setPeriodic(pd, flexMs);
    } else {
      builder.setPeriodic(pd);
    }
  }
}
