package app.telemetry;

import android.net.NetworkInfo;

/**
 * Turns platform NetworkInfo into NetworkTypeInfo.
 */
public interface NetworkInfoMapper {
    NetworkTypeInfo map(NetworkInfo networkInfo);
}
