package app.telemetry;

import android.app.KeyguardManager;
import android.os.Build;

/**
 * Below each method's API level the query returns failure without calling the manager, so older
 * devices never reach the missing method.
 */
public abstract class KeyguardQueries {
  public static QueryResult queryDeviceLocked(KeyguardManager manager) {
    if (SdkVersion.current() < Build.VERSION_CODES.LOLLIPOP_MR1) {
      return QueryResult.failure();
    }

    return QueryResult.success(Boolean.valueOf(manager.isDeviceLocked()));
  }

  public static QueryResult queryDeviceSecure(KeyguardManager manager) {
    if (SdkVersion.current() < Build.VERSION_CODES.M) {
      return QueryResult.failure();
    }

    return QueryResult.success(Boolean.valueOf(manager.isDeviceSecure()));
  }
}
