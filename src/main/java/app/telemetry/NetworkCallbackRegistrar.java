package app.telemetry;

import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

abstract class NetworkCallbackRegistrar {
  public static void registerDefaultCallback(
      ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
    // Callbacks are always delivered on the main thread.
    Handler handler = new Handler(Looper.getMainLooper());
    // The overload that takes a Handler exists from API 26. Older levels get the relay, which
    // posts to the same main-thread handler.
    if (Build.VERSION.SDK_INT >= 26) {
      connectivityManager.registerDefaultNetworkCallback(callback, handler);
    } else {
      connectivityManager.registerDefaultNetworkCallback(new NetworkCallbackRelay(handler, callback));
    }
  }
}
