/*
 * Part of the stand-in for the SDK maker's native engine libSpeedtestSDK.so, which can't be had
 * (see Engine): a Robolectric shadow of ReLinker, which on a device unpacks and loads the native
 * library. Loading "SpeedtestSDK" here makes the Java engine of this stand-in the one that
 * Speedtest.getInstance() hands out; any other library is not there to load.
 */
package stubs.engine;

import android.content.Context;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Implements(ReLinker.class)
public class ShadowReLinker {
    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    @Implementation
    protected static void loadLibrary(Context context, String library) {
        if (!Engine.LIBRARY.equals(library)) {
            throw new MissingLibraryException(library, new String[0], new String[0]);
        }
        LOADED.add(library);
    }

    /** Whether the library was loaded, as a native method's link would need. */
    static boolean isLoaded(String library) {
        return LOADED.contains(library);
    }
}
