/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): a Robolectric shadow of the
 * native ValidatedConfig.validate, which fetches the named config from the test server, selects a
 * server and reports through the ConfigHandler.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.config.Config;
import com.dranenor.speedtest.sdk.config.ConfigHandler;
import com.dranenor.speedtest.sdk.config.ValidatedConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ValidatedConfig.class)
public class ShadowValidatedConfig {

    @Implementation
    protected static void validate(Config config, ConfigHandler handler) {
        Engine.linked().validate(config, handler);
    }
}
