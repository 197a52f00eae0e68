/*
 * Collects the JSON key names used to build and read reports, with the stage names kept in Stage.
 */
package com.dranenor.speedtestengine.reporting;

public class ReportKeys {

    public static final String PROVIDER = "provider";

    public static final String GUID = "guid";

    public static final String SCHEMA_REVISION = "schemaRevision";

    public static final String PLATFORM = "platform";

    public static final String EXTENDED = "extended";

    public static final String POWER = "power";

    public static final String KEYGUARD_MANAGER = "keyguardManager";

    /**
     * ReportEnricher joins this key with START or END to find the location to geocode, as
     * start/location and end/location.
     */
    public static final String LOCATION = "location";

    public static final String SENSORS = "sensors";

    public static final String LAST_KNOWN_LOCATIONS = "lastKnownLocations";

    public static final String EVENTS = "events";
    public static final String CONNECTIVITY = "connectivity";

    public static final String TELEPHONY = "telephony";

    public static final String TELEPHONY_MANAGER = "telephonyManager";

    public static final String SUBSCRIPTION_MANAGER = "subscriptionManager";

    public static final String DEVICE = "device";

    public static final String ACTIVITY_MANAGER = "activityManager";

    public static final String USER = "user";

    public static final String APP = "app";

    public static final String START = "start";

    public static final String IS_VPN = "isVpn";
    public static final String IS_SPEEDTEST_VPN = "isSpeedtestVpn";

    public static final String END = "end";

    public static final String NETWORK = "network";

    public static final String USAGE_STATS_MANAGER = "usageStatsManager";

    public static final String TRAFFIC_STATS = "trafficStats";

    public static final String TIME = "time";

    public static final String CONFIG = "config";

    public static final String IS_DATA_ENABLED = "isDataEnabled";

    public static final String LOG = "log";

    /**
     * An inner class can hold these because they are compile-time constants, so no ReportKeys
     * instance is needed to read them.
     */
    public class Stage {

        public static final String PRE = "pre";

        public static final String POST = "post";

        public static final String CORE = "core";

        public static final String CONSTANTS = "constants";
    }
}
