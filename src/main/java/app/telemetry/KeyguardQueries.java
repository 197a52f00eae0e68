package app.telemetry;

import android.app.KeyguardManager;
import android.os.Build;

/**
 * Below each method's API level the query returns failure without calling the manager, so older
 * devices never reach the missing method.
 */
public abstract class KeyguardQueries {
  public static Result2 queryDeviceLocked(KeyguardManager manager) {
    if (SdkVersion.current() < Build.VERSION_CODES.LOLLIPOP_MR1) {
      return Result2.failure();
    }

    return Result2.success((Object) Boolean.valueOf(manager.isDeviceLocked()));
  }

  public static Result2 queryDeviceSecure(KeyguardManager manager) {
    if (SdkVersion.current() < Build.VERSION_CODES.M) {
      return Result2.failure();
    }

    return Result2.success((Object) Boolean.valueOf(manager.isDeviceSecure()));
  }
}
