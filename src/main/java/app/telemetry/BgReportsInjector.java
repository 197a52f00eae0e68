/*
 * Dagger members injector for BgReportService that fills the service's bgReportManager and
 * bgReportServiceCallback fields from two providers. injectMembers asks each provider for a value
 * at injection time, the manager first and then the callback, and passes the values to the static
 * setters. Those setters can also be called directly with ready-made values. create builds the
 * same injector as the constructor does.
 */
package app.telemetry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BgReportsInjector implements MembersInjector<com.dranenor.speedtestengine.reporting.bgreports.BgReportService> {
    private final Provider<com.dranenor.speedtestengine.reporting.bgreports.BgReportManager> reporterProvider;

    private final Provider<BgReportCallback> settingsProvider;

    public BgReportsInjector(
            Provider<com.dranenor.speedtestengine.reporting.bgreports.BgReportManager> reporterProvider,
            Provider<BgReportCallback> settingsProvider) {
        this.reporterProvider = reporterProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<com.dranenor.speedtestengine.reporting.bgreports.BgReportService> create(
            Provider<com.dranenor.speedtestengine.reporting.bgreports.BgReportManager> reporterProvider,
            Provider<BgReportCallback> settingsProvider) {
        return new BgReportsInjector(
                reporterProvider, settingsProvider);
    }

    @Override
    public void injectMembers(com.dranenor.speedtestengine.reporting.bgreports.BgReportService instance) {
        // A provider is queried on each injectMembers call, so injecting two services makes two
        // requests to each provider.
        injectReporter(instance, reporterProvider.get());
        injectSettings(instance, settingsProvider.get());
    }

    public static void injectReporter(com.dranenor.speedtestengine.reporting.bgreports.BgReportService instance,
                                      com.dranenor.speedtestengine.reporting.bgreports.BgReportManager reporter) {
        // Assigns the field directly, so the field must stay visible to this package for this code
        // to compile.
        instance.bgReportManager = reporter;
    }

    public static void injectSettings(com.dranenor.speedtestengine.reporting.bgreports.BgReportService instance,
                                      BgReportCallback settings) {
        instance.bgReportServiceCallback = settings;
    }
}
