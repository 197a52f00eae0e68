/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): a Robolectric shadow of the
 * native Config.newConfig, which names the test configuration the engine will fetch.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.config.Config;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Config.class)
public class ShadowConfig {

    @Implementation
    protected static Config newConfig(String name) {
        Engine.linked();
        return new Configs.Named(name);
    }
}
