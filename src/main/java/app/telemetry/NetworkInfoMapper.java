package app.telemetry;

import android.net.NetworkInfo;

/**
 * Gives the subtype that overrides the one platform NetworkInfo reports, or empty when none
 * applies.
 */
public interface NetworkInfoMapper {
    Optional<Integer> map(NetworkInfo networkInfo);
}
