/*
 * Stores a background report configuration and the user's opt-in choice as separate typed settings
 * entries. loadReport starts from BackgroundReportConfig.createDefault() and, field by field,
 * takes the stored value or falls back to that default, so with nothing stored the defaults come
 * back. saveReport writes the same fields under the same keys, so the two methods must stay in
 * step: a field added to only one of them is never saved or never read. Every key goes through
 * keyFor, so instances with different prefixes keep separate entries in one SettingsDb.
 */
package app.telemetry;

import java.util.Set;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;

public class BackgroundReportSettings implements BackgroundReportStore {
    /**
     * Holds most entries; its long and int accessors take the default or value before the key,
     * unlike its boolean and string ones.
     */
    private final SettingsDb settings;
    /**
     * Put in front of every key; null means the bare keys are used.
     */
    private final String keyPrefix;

    public BackgroundReportSettings(SettingsDb settings, String keyPrefix) {
        this.settings = settings;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public boolean isUserOptIn() {
        // The fallback is false, so a user who never answered counts as not opted in; hasUserOptIn
        // tells those two cases apart.
        String s = keyFor("backgroundReportsUserOptIn:Boolean");
        return settings.getBoolean(s, false);
    }

    @Override
    public boolean isEnabledByDefault(BackgroundReportConfig report) {
        // Same key loadReport reads; when it is unset, the report's own enabled-by-default flag is
        // the answer.
        String s = keyFor("backgroundReportsEnabledByDefault:Boolean");
        boolean enabledByDefault = report.isEnabledByDefault();
        return settings.getBoolean(s, enabledByDefault);
    }

    @Override
    public BackgroundReportConfig loadReport() {
        // Starting from the default config means any field with no stored entry keeps its built-in
        // value.
        BackgroundReportConfig report = BackgroundReportConfig.createDefault();

        String s = keyFor("backgroundReportsFeatureEnabled:Boolean");
        boolean r = report.isFeatureEnabled();
        // getBoolean takes the key first and the fallback second.
        boolean z = settings.getBoolean(s, r);
        report.setFeatureEnabled(z);

        String s2 = keyFor("backgroundReportsIntervalMillis:Long");
        long e = report.getIntervalMillis();
        // getLong takes the fallback first and the key second, the reverse of getBoolean.
        long q2 = settings.getLong(e, s2);
        report.setIntervalMillis(q2);

        String s3 = keyFor("backgroundReportsKeepAliveMillis:Long");
        long p = report.getKeepAliveMillis();
        long q3 = settings.getLong(p, s3);
        report.setKeepAliveMillis(q3);

        String s4 = keyFor("backgroundReportsEnabledByDefault:Boolean");
        boolean enabledByDefault = report.isEnabledByDefault();
        boolean z4 = settings.getBoolean(s4, enabledByDefault);
        report.setEnabledByDefault(z4);

        String s5 = keyFor("networkConnectKeepAliveMillis:Long");
        long g = report.getNetworkConnectKeepAliveMillis();
        long q5 = settings.getLong(g, s5);
        report.setNetworkConnectKeepAliveMillis(q5);

        String s6 = keyFor("networkConnectIntervalMillis:Long");
        long h = report.getNetworkConnectIntervalMillis();
        long q6 = settings.getLong(h, s6);
        report.setNetworkConnectIntervalMillis(q6);

        String s7 = keyFor("networkConnectLegacyBehaviorEnabled:Boolean");
        boolean t = report.isNetworkConnectLegacyBehaviorEnabled();
        boolean z7 = settings.getBoolean(s7, t);
        report.setNetworkConnectLegacyBehaviorEnabled(z7);

        String s8 = keyFor("backgroundReportsEnabledTriggers:StringSet");
        Set<String> set = report.getEnabledTriggers();
        Set<String> set2 = settings.getStringSet(s8, set);

        // Clearing first makes the stored set replace the default triggers rather than add to
        // them; a stored empty set leaves no trigger enabled.
        report.clearTriggers();
        for (String value : set2) {
            report.setTriggerEnabled(value, true);
        }

        String s10 = keyFor("brConfigTag:Long");
        // Unlike the other fields, the fallback is null rather than the default config's tag, so
        // with no stored entry the tag becomes null.
        String str2 = settings.getString(s10, null);
        report.setConfigTag(str2);

        String s11 = keyFor("brConfigPolicyMaxSampleFrequency:Long");
        long n = report.getMaxSampleFrequency();
        long q11 = settings.getLong(n, s11);
        report.setMaxSampleFrequency(q11);

        String s12 = keyFor("brConfigPolicyMaxLocationAge:Long");
        long l = report.getMaxLocationAge();
        long q12 = settings.getLong(l, s12);
        report.setMaxLocationAge(q12);

        String s13 = keyFor("brConfigPolicyMinSampleDistance:Float");
        float o = report.getMinSampleDistance();
        float q13 = settings.getFloat(s13, o);
        report.setMinSampleDistance(q13);

        String s14 = keyFor("brConfigPolicyLocationUpdateTimeout:Long");
        long k = report.getLocationUpdateTimeout();
        long q14 = settings.getLong(k, s14);
        report.setLocationUpdateTimeout(q14);

        String s15 = keyFor("brConfigPolicyLocationSourcePriority:Integer");
        int j = report.getLocationSourcePriority();
        // getInt also takes the fallback before the key.
        int q15 = settings.getInt(j, s15);
        report.setLocationSourcePriority(q15);

        String s16 = keyFor("brConfigPolicyCloseSampleTimeOverride:Long");
        long i = report.getCloseSampleTimeOverride();
        long q16 = settings.getLong(i, s16);
        report.setCloseSampleTimeOverride(q16);

        String s17 = keyFor("brConfigPolicyMaxLocationAgeTimerMillis:Long");
        long m = report.getMaxLocationAgeTimerMillis();
        long q17 = settings.getLong(m, s17);
        report.setMaxLocationAgeTimerMillis(q17);

        return report;
    }

    @Override
    public void setUserOptIn(boolean value) {
        String s = keyFor("backgroundReportsUserOptIn:Boolean");
        // After this write hasUserOptIn returns true, even when value is false.
        settings.putBoolean(s, value);
    }

    @Override
    public boolean hasUserOptIn() {
        String s = keyFor("backgroundReportsUserOptIn:Boolean");
        // True once any opt-in value has been written, true or false, so callers can tell a user
        // who never chose from one who declined.
        return settings.contains(s);
    }

    @Override
    public void saveReport(BackgroundReportConfig report) {
        String s = keyFor("backgroundReportsEnabledTriggers:StringSet");
        Set<String> set = report.getEnabledTriggers();
        // Triggers and the float field are written through SpeedTestPrefs, not through settings.
        SpeedTestPrefs.saveStringSet(s, set);

        String s2 = keyFor("backgroundReportsFeatureEnabled:Boolean");
        boolean r = report.isFeatureEnabled();
        settings.putBoolean(s2, r);

        String s3 = keyFor("backgroundReportsIntervalMillis:Long");
        long e = report.getIntervalMillis();
        // putLong and putInt take the value before the key, matching the getters' order.
        settings.putLong(e, s3);

        String s4 = keyFor("backgroundReportsKeepAliveMillis:Long");
        long p = report.getKeepAliveMillis();
        settings.putLong(p, s4);

        String s5 = keyFor("backgroundReportsEnabledByDefault:Boolean");
        boolean enabledByDefault = report.isEnabledByDefault();
        settings.putBoolean(s5, enabledByDefault);

        String s6 = keyFor("networkConnectKeepAliveMillis:Long");
        long g = report.getNetworkConnectKeepAliveMillis();
        settings.putLong(g, s6);

        String s7 = keyFor("networkConnectIntervalMillis:Long");
        long h = report.getNetworkConnectIntervalMillis();
        settings.putLong(h, s7);

        String s8 = keyFor("networkConnectLegacyBehaviorEnabled:Boolean");
        boolean t = report.isNetworkConnectLegacyBehaviorEnabled();
        settings.putBoolean(s8, t);

        String s9 = keyFor("brConfigTag:Long");
        String s10 = report.getConfigTag();
        settings.putString(s9, s10);

        String s11 = keyFor("brConfigPolicyMaxSampleFrequency:Long");
        long n = report.getMaxSampleFrequency();
        settings.putLong(n, s11);

        String s12 = keyFor("brConfigPolicyMaxLocationAge:Long");
        long l = report.getMaxLocationAge();
        settings.putLong(l, s12);

        String s13 = keyFor("brConfigPolicyMinSampleDistance:Float");
        float o = report.getMinSampleDistance();
        SpeedTestPrefs.saveFloat(s13, o);

        String s14 = keyFor("brConfigPolicyLocationUpdateTimeout:Long");
        long k = report.getLocationUpdateTimeout();
        settings.putLong(k, s14);

        String s15 = keyFor("brConfigPolicyLocationSourcePriority:Integer");
        int j = report.getLocationSourcePriority();
        settings.putInt(j, s15);

        String s16 = keyFor("brConfigPolicyCloseSampleTimeOverride:Long");
        long i = report.getCloseSampleTimeOverride();
        settings.putLong(i, s16);

        String s17 = keyFor("brConfigPolicyMaxLocationAgeTimerMillis:Long");
        long m = report.getMaxLocationAgeTimerMillis();
        settings.putLong(m, s17);

    }

    /**
     * A null prefix yields the base key; any other prefix is put in front, so prefix "a_" turns
     * backgroundReportsUserOptIn:Boolean into a_backgroundReportsUserOptIn:Boolean.
     */
    private String keyFor(String s) {
        String str = this.keyPrefix;
        return (str == null || str == "") ? s : StringConcat.concat(new StringBuilder(), this.keyPrefix, s);
    }
}
