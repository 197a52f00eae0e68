/*
 * Returns the failed/partial report configuration the provider currently holds. When that is null,
 * it returns the result of PartialFailedSettings.buildDefaults instead.
 */
package app.telemetry;

import com.dranenor.speedtestengine.reporting.PartialFailedSettings;

public class ConfigResolver {
  private final FailedPartialConfigProvider provider;
  private final PartialFailedSettings defaultsProvider;

  public ConfigResolver(FailedPartialConfigProvider provider, PartialFailedSettings defaultsProvider) {
    this.provider = provider;
    this.defaultsProvider = defaultsProvider;
  }

  public ReportConfig getConfig() {
    ReportConfig config = provider.getCurrentFailedPartialConfig();
    if (config != null) {
      return config;
    }
    return defaultsProvider.buildDefaults();
  }
}
