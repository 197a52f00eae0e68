package app.telemetry;

import java.util.Set;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;

/**
 * Stores the background report config as separate preference entries, each key prefixed with
 * keyPrefix when one is set.
 */
public class BackgroundReportSettings implements BackgroundReportStore {
    private final SettingsDb settings;
    private final String keyPrefix;

    public BackgroundReportSettings(SettingsDb settings, String keyPrefix) {
        this.settings = settings;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public boolean isUserOptIn() {
        SettingsDb settings1 = this.settings;
        // Reads false when the user has never chosen; use hasUserOptIn to tell that case apart.
        String s = keyFor("backgroundReportsUserOptIn:Boolean");
        return ((PreferencesSettingsDb) settings1).getBoolean(s, false);
    }

    @Override
    public boolean isEnabledByDefault(BackgroundReportConfig report) {
        SettingsDb settings1 = this.settings;
        String s = keyFor("backgroundReportsEnabledByDefault:Boolean");
        // The stored value wins; the report's own flag is used only when none is stored.
        boolean enabledByDefault = report.isEnabledByDefault();
        return ((PreferencesSettingsDb) settings1).getBoolean(s, enabledByDefault);
    }

    /**
     * Starts from the built-in defaults and replaces each field with its stored value, so missing
     * keys keep their defaults.
     */
    @Override
    public BackgroundReportConfig loadReport() {
        BackgroundReportConfig report = BackgroundReportConfig.createDefault();

        SettingsDb settings1 = this.settings;
        String s = keyFor("backgroundReportsFeatureEnabled:Boolean");
        boolean r = report.isFeatureEnabled();
        boolean z = ((PreferencesSettingsDb) settings1).getBoolean(s, r);
        report.setFeatureEnabled(z);

        SettingsDb settings2 = this.settings;
        String s2 = keyFor("backgroundReportsIntervalMillis:Long");
        long e = report.getIntervalMillis();
        // This store's getLong takes the default first and the key second, unlike getBoolean.
        long q2 = ((PreferencesSettingsDb) settings2).getLong(e, s2);
        report.setIntervalMillis(q2);

        SettingsDb settings3 = this.settings;
        String s3 = keyFor("backgroundReportsKeepAliveMillis:Long");
        long p = report.getKeepAliveMillis();
        long q3 = ((PreferencesSettingsDb) settings3).getLong(p, s3);
        report.setKeepAliveMillis(q3);

        SettingsDb settings4 = this.settings;
        String s4 = keyFor("backgroundReportsEnabledByDefault:Boolean");
        boolean enabledByDefault = report.isEnabledByDefault();
        boolean z4 = ((PreferencesSettingsDb) settings4).getBoolean(s4, enabledByDefault);
        report.setEnabledByDefault(z4);

        SettingsDb settings5 = this.settings;
        String s5 = keyFor("networkConnectKeepAliveMillis:Long");
        long g = report.getNetworkConnectKeepAliveMillis();
        long q5 = ((PreferencesSettingsDb) settings5).getLong(g, s5);
        report.setNetworkConnectKeepAliveMillis(q5);

        SettingsDb settings6 = this.settings;
        String s6 = keyFor("networkConnectIntervalMillis:Long");
        long h = report.getNetworkConnectIntervalMillis();
        long q6 = ((PreferencesSettingsDb) settings6).getLong(h, s6);
        report.setNetworkConnectIntervalMillis(q6);

        SettingsDb settings7 = this.settings;
        String s7 = keyFor("networkConnectLegacyBehaviorEnabled:Boolean");
        boolean t = report.isNetworkConnectLegacyBehaviorEnabled();
        boolean z7 = ((PreferencesSettingsDb) settings7).getBoolean(s7, t);
        report.setNetworkConnectLegacyBehaviorEnabled(z7);

        SettingsDb settings8 = this.settings;
        String s8 = keyFor("backgroundReportsEnabledTriggers:StringSet");
        Set<String> set = report.getEnabledTriggers();
        Set<String> set2 = ((PreferencesSettingsDb) settings8).getStringSet(s8, set);

        // Stored triggers replace the defaults entirely; a stored empty set leaves none enabled.
        report.clearTriggers();
        for (String value : set2) {
            report.setTriggerEnabled(value, true);
        }

        SettingsDb settings10 = this.settings;
        String s10 = keyFor("brConfigTag:Long");
        // Read as a string with a null default even though the key ends in ":Long"; saveReport
        // writes it with putString.
        String str2 = ((PreferencesSettingsDb) settings10).getString(s10, null);
        report.setConfigTag(str2);

        SettingsDb settings11 = this.settings;
        String s11 = keyFor("brConfigPolicyMaxSampleFrequency:Long");
        long n = report.getMaxSampleFrequency();
        long q11 = ((PreferencesSettingsDb) settings11).getLong(n, s11);
        report.setMaxSampleFrequency(q11);

        SettingsDb settings12 = this.settings;
        String s12 = keyFor("brConfigPolicyMaxLocationAge:Long");
        long l = report.getMaxLocationAge();
        long q12 = ((PreferencesSettingsDb) settings12).getLong(l, s12);
        report.setMaxLocationAge(q12);

        SettingsDb settings13 = this.settings;
        String s13 = keyFor("brConfigPolicyMinSampleDistance:Float");
        float o = report.getMinSampleDistance();
        // getFloat takes the key first.
        float q13 = ((PreferencesSettingsDb) settings13).getFloat(s13, o);
        report.setMinSampleDistance(q13);

        SettingsDb settings14 = this.settings;
        String s14 = keyFor("brConfigPolicyLocationUpdateTimeout:Long");
        long k = report.getLocationUpdateTimeout();
        long q14 = ((PreferencesSettingsDb) settings14).getLong(k, s14);
        report.setLocationUpdateTimeout(q14);

        SettingsDb settings15 = this.settings;
        String s15 = keyFor("brConfigPolicyLocationSourcePriority:Integer");
        int j = report.getLocationSourcePriority();
        // getInt takes the default first.
        int q15 = ((PreferencesSettingsDb) settings15).getInt(j, s15);
        report.setLocationSourcePriority(q15);

        SettingsDb settings16 = this.settings;
        String s16 = keyFor("brConfigPolicyCloseSampleTimeOverride:Long");
        long i = report.getCloseSampleTimeOverride();
        long q16 = ((PreferencesSettingsDb) settings16).getLong(i, s16);
        report.setCloseSampleTimeOverride(q16);

        SettingsDb settings17 = this.settings;
        String s17 = keyFor("brConfigPolicyMaxLocationAgeTimerMillis:Long");
        long m = report.getMaxLocationAgeTimerMillis();
        long q17 = ((PreferencesSettingsDb) settings17).getLong(m, s17);
        report.setMaxLocationAgeTimerMillis(q17);

        // Every key read here must also be written in saveReport with the same name, or values
        // will not round-trip.
        return report;
    }

    @Override
    public void setUserOptIn(boolean value) {
        SettingsDb settings1 = this.settings;
        String s = keyFor("backgroundReportsUserOptIn:Boolean");
        ((PreferencesSettingsDb) settings1).putBoolean(s, value);
    }

    @Override
    public boolean hasUserOptIn() {
        SettingsDb settings1 = this.settings;
        String s = keyFor("backgroundReportsUserOptIn:Boolean");
        return ((PreferencesSettingsDb) settings1).contains(s);
    }

    @Override
    public void saveReport(BackgroundReportConfig report) {
        String s = keyFor("backgroundReportsEnabledTriggers:StringSet");
        Set<String> set = report.getEnabledTriggers();
        // Triggers and the float field are written through SpeedTestPrefs, not through settings.
        SpeedTestPrefs.saveStringSet(s, set);

        SettingsDb settings2 = this.settings;
        String s2 = keyFor("backgroundReportsFeatureEnabled:Boolean");
        boolean r = report.isFeatureEnabled();
        ((PreferencesSettingsDb) settings2).putBoolean(s2, r);

        SettingsDb settings3 = this.settings;
        String s3 = keyFor("backgroundReportsIntervalMillis:Long");
        long e = report.getIntervalMillis();
        ((PreferencesSettingsDb) settings3).putLong(e, s3);

        SettingsDb settings4 = this.settings;
        String s4 = keyFor("backgroundReportsKeepAliveMillis:Long");
        long p = report.getKeepAliveMillis();
        ((PreferencesSettingsDb) settings4).putLong(p, s4);

        SettingsDb settings5 = this.settings;
        String s5 = keyFor("backgroundReportsEnabledByDefault:Boolean");
        boolean enabledByDefault = report.isEnabledByDefault();
        ((PreferencesSettingsDb) settings5).putBoolean(s5, enabledByDefault);

        SettingsDb settings6 = this.settings;
        String s6 = keyFor("networkConnectKeepAliveMillis:Long");
        long g = report.getNetworkConnectKeepAliveMillis();
        ((PreferencesSettingsDb) settings6).putLong(g, s6);

        SettingsDb settings7 = this.settings;
        String s7 = keyFor("networkConnectIntervalMillis:Long");
        long h = report.getNetworkConnectIntervalMillis();
        ((PreferencesSettingsDb) settings7).putLong(h, s7);

        SettingsDb settings8 = this.settings;
        String s8 = keyFor("networkConnectLegacyBehaviorEnabled:Boolean");
        boolean t = report.isNetworkConnectLegacyBehaviorEnabled();
        ((PreferencesSettingsDb) settings8).putBoolean(s8, t);

        SettingsDb settings9 = this.settings;
        String s9 = keyFor("brConfigTag:Long");
        String s10 = report.getConfigTag();
        ((PreferencesSettingsDb) settings9).putString(s9, s10);

        SettingsDb settings10 = this.settings;
        String s11 = keyFor("brConfigPolicyMaxSampleFrequency:Long");
        long n = report.getMaxSampleFrequency();
        ((PreferencesSettingsDb) settings10).putLong(n, s11);

        SettingsDb settings11 = this.settings;
        String s12 = keyFor("brConfigPolicyMaxLocationAge:Long");
        long l = report.getMaxLocationAge();
        ((PreferencesSettingsDb) settings11).putLong(l, s12);

        String s13 = keyFor("brConfigPolicyMinSampleDistance:Float");
        float o = report.getMinSampleDistance();
        SpeedTestPrefs.saveFloat(s13, o);

        SettingsDb settings13 = this.settings;
        String s14 = keyFor("brConfigPolicyLocationUpdateTimeout:Long");
        long k = report.getLocationUpdateTimeout();
        ((PreferencesSettingsDb) settings13).putLong(k, s14);

        SettingsDb settings14 = this.settings;
        String s15 = keyFor("brConfigPolicyLocationSourcePriority:Integer");
        int j = report.getLocationSourcePriority();
        ((PreferencesSettingsDb) settings14).putInt(j, s15);

        SettingsDb settings15 = this.settings;
        String s16 = keyFor("brConfigPolicyCloseSampleTimeOverride:Long");
        long i = report.getCloseSampleTimeOverride();
        ((PreferencesSettingsDb) settings15).putLong(i, s16);

        SettingsDb settings16 = this.settings;
        String s17 = keyFor("brConfigPolicyMaxLocationAgeTimerMillis:Long");
        long m = report.getMaxLocationAgeTimerMillis();
        ((PreferencesSettingsDb) settings16).putLong(m, s17);

    }

    private String keyFor(String s) {
        String str = this.keyPrefix;
        // Compares by reference with "", so an empty prefix made at runtime is still concatenated;
        // that gives the same key.
        return (str == null || str == "") ? s : StringConcat.concat(new StringBuilder(), this.keyPrefix, s);
    }
}
