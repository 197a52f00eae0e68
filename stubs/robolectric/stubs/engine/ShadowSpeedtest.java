/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): a Robolectric shadow of the
 * SDK's JNI entry point Speedtest.getInstance(), which hands out the Java engine once the library
 * has been loaded through ReLinker, as the native method would only link then.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.internal.Speedtest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Speedtest.class)
public class ShadowSpeedtest {

    @Implementation
    protected static Speedtest getInstance() {
        return Engine.linked();
    }
}
