package com.dranenor.speedtestengine.reporting;

import app.telemetry.AppReport;
import app.telemetry.BestLocationProvider;
import app.telemetry.BooleanFlag;
import app.telemetry.CompositeNetworkSource;
import app.telemetry.ConnectivityChangeReporter;
import app.telemetry.DeviceIdProvider;
import app.telemetry.DualSimInfo;
import app.telemetry.ErrorReporter;
import app.telemetry.IdGenerator;
import app.telemetry.JsonPayloadProvider;
import app.telemetry.LegacyNetworkDataSource;
import app.telemetry.LocationWithProvider;
import app.telemetry.ModelFactory;
import app.telemetry.NetworkSourceEntry;
import app.telemetry.Observers;
import app.telemetry.PermissionChecker;
import app.telemetry.PowerReportCollector;
import app.telemetry.ReportDispatcher;
import app.telemetry.PermissionsUpdateSource;
import app.telemetry.ReportLogger;
import app.telemetry.SettingsDb;
import app.telemetry.SignalStrengthMonitor;
import app.telemetry.VpnStatusSource;

import com.dranenor.speedtestengine.reporting.consumer.ReportSubscriber;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.models.DeviceReport;
import com.dranenor.speedtestengine.reporting.models.DisplayInfoEventData;
import com.dranenor.speedtestengine.reporting.models.ModelJson;
import com.dranenor.speedtestengine.reporting.models.KeyguardReport;
import com.dranenor.speedtestengine.reporting.models.TimeReport;
import com.dranenor.speedtestengine.reporting.models.UsageStatsReport;
import com.dranenor.speedtestengine.reporting.models.TrafficStatsReport;
import com.dranenor.speedtestengine.reporting.models.ActivityManagerReport;
import com.dranenor.speedtestengine.reporting.models.ServiceStateRecord;
import com.dranenor.speedtestengine.reporting.models.telephony.SubscriptionManagerReportFactory;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;
import com.dranenor.speedtestengine.reporting.subreports.LocationSubreport;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One report in the making. Each section is collected as a JSON part submitted to the
 * InProgressReport: the report's identity, device and app at the start, then a snapshot of the
 * device state under each stage ("start", "end", or a named section such as "config"), the
 * recorded network events and the host app's data at the end. Parts whose key the deny list
 * denies are left out. execute saves the report, discard drops it.
 */
public class ReportTask {

    private final Context context;
    private final VpnStatusSource vpnStatus;
    private final LegacyNetworkDataSource connections;
    private final BestLocationProvider bestLocation;
    private final DualSimInfo dualSim;
    private final JsonPayloadProvider networkProvider;
    private final BooleanFlag includeScanResults;
    private final AppReport.Factory appReports;
    private final PowerReportCollector powerReport;
    private final LocationSubreport locationReport;
    private final ConnectivityChangeReporter connectivityChanges;
    private final InProgressReport report;
    private final String id;
    private final PermissionChecker permissions;
    private final IdGenerator idGenerator;
    private final TelephonyInfoCollector telephonyReport;
    private final SubscriptionManagerReportFactory subscriptionReports;
    private final DeviceReport.Factory deviceReports;
    private final ModelFactory<UsageStatsReport> usageStatsFactory;
    private final ModelFactory<TrafficStatsReport> trafficStatsFactory;
    private final ModelFactory<TimeReport> timeFactory;
    private final KeyguardReport keyguardReport;
    private final ActivityManagerReport.Factory activityManagerReports;
    private final ReportLogger logger;
    private final DeviceIdProvider deviceIds;
    private final CompositeNetworkSource collectors;
    private final boolean background;
    private final IspInfo.IspInfoProvider ispInfo;
    private final ReportDispatcher consumerReports;

    private DenyList denyList = DenyList.empty();
    private JSONObject pending = new JSONObject();

    public ReportTask(Context context, SettingsDb settings, VpnStatusSource vpnStatus,
                      LegacyNetworkDataSource connections, BestLocationProvider bestLocation,
                      DualSimInfo dualSim, SignalStrengthMonitor signalStrength,
                      JsonPayloadProvider networkProvider, BooleanFlag includeScanResults,
                      AppReport.Factory appReports, PowerReportCollector powerReport,
                      LocationSubreport locationReport, ConnectivityChangeReporter connectivityChanges,
                      InProgressReport report, String id, PermissionsUpdateSource permissionChanges,
                      PermissionChecker permissions, IdGenerator idGenerator,
                      TelephonyInfoCollector telephonyReport,
                      SubscriptionManagerReportFactory subscriptionReports,
                      DeviceReport.Factory deviceReports,
                      ModelFactory<UsageStatsReport> usageStatsFactory,
                      ModelFactory<TrafficStatsReport> trafficStatsFactory,
                      ModelFactory<TimeReport> timeFactory,
                      KeyguardReport keyguardReport, ActivityManagerReport.Factory activityManagerReports,
                      ReportLogger logger, DeviceIdProvider deviceIds, CompositeNetworkSource collectors,
                      boolean background, IspInfo.IspInfoProvider ispInfo,
                      ReportDispatcher consumerReports) {
        // The settings, the signal strength monitor and the permission changes reach the report
        // through the telephony and network collectors, not directly.
        this.context = context;
        this.vpnStatus = vpnStatus;
        this.connections = connections;
        this.bestLocation = bestLocation;
        this.dualSim = dualSim;
        this.networkProvider = networkProvider;
        this.includeScanResults = includeScanResults;
        this.appReports = appReports;
        this.powerReport = powerReport;
        this.locationReport = locationReport;
        this.connectivityChanges = connectivityChanges;
        this.report = report;
        this.id = id;
        this.permissions = permissions;
        this.idGenerator = idGenerator;
        this.telephonyReport = telephonyReport;
        this.subscriptionReports = subscriptionReports;
        this.deviceReports = deviceReports;
        this.usageStatsFactory = usageStatsFactory;
        this.trafficStatsFactory = trafficStatsFactory;
        this.timeFactory = timeFactory;
        this.keyguardReport = keyguardReport;
        this.activityManagerReports = activityManagerReports;
        this.logger = logger;
        this.deviceIds = deviceIds;
        this.collectors = collectors;
        this.background = background;
        this.ispInfo = ispInfo;
        this.consumerReports = consumerReports;
    }

    public String getReportId() {
        return id;
    }

    public void setDenyList(DenyList denyList) {
        this.denyList = denyList;
    }

    /**
     * Starts the report: its identity, device and app parts, the "start" snapshot, and the
     * recording of network events until finish.
     */
    public void start(String name, DenyList denyList) {
        this.denyList = denyList;
        collectors.initialize();
        submit(this::header);
        if (denyList.isAllowed(ReportKeys.DEVICE)) {
            submit(() -> JsonReportBuilder.build(deviceSection(), ReportKeys.DEVICE));
        }
        if (denyList.isAllowed(ReportKeys.APP)) {
            submit(() -> JsonReportBuilder.build(appReports.create().toJson(), ReportKeys.APP));
        }
        JSONObject config = new JSONObject();
        logger.putValue(config, "name", name);
        logger.putValue(config, "background", background);
        addEntry(config, ReportKeys.CONFIG);
        flushPending();
        startSection(ReportKeys.START);
    }

    /**
     * Collects a snapshot of the device state under the given section key.
     */
    public void startSection(String section) {
        submit(() -> JsonReportBuilder.build(timeFactory.create(denyList).toJson(), section, ReportKeys.TIME));
        submitIfAllowed(ReportKeys.TRAFFIC_STATS, () -> trafficStatsFactory.create(denyList).toJson(), section);
        submitIfAllowed(ReportKeys.USAGE_STATS_MANAGER, () -> usageStatsFactory.create(denyList).toJson(), section);
        submitIfAllowed(ReportKeys.POWER, () -> powerReport.buildReport(context), section);
        submitIfAllowed(ReportKeys.NETWORK,
                () -> networkProvider.buildPayload(includeScanResults, denyList.getChild(ReportKeys.NETWORK)), section);
        submitIfAllowed(ReportKeys.CONNECTIVITY, this::connectivitySection, section);
        submitIfAllowed(ReportKeys.TELEPHONY_MANAGER, () -> ModelJson.toJsonObject(telephonyReport.buildReport()), section);
        submitIfAllowed(ReportKeys.SUBSCRIPTION_MANAGER, () -> subscriptionReports.create(permissions), section);
        submitIfAllowed(ReportKeys.KEYGUARD_MANAGER, () -> keyguardReport.toJson(), section);
        submitIfAllowed(ReportKeys.ACTIVITY_MANAGER, () -> ModelJson.toJsonObject(activityManagerReports.create()), section);
        if (denyList.isAllowed(ReportKeys.IS_VPN)) {
            report.submit(vpnStatus.isAvailable().map(isVpn -> JsonReportBuilder.build(isVpn, section, ReportKeys.IS_VPN)))
                    .subscribe(new ReportSubscriber.ReportObserver());
        }
        if (denyList.isAllowed(ReportKeys.LOCATION)) {
            report.submit(locationReport.getLocationReport().map(location -> locationSection(location, section)))
                    .subscribe(new ReportSubscriber.ReportObserver());
        }
    }

    public void addIpInfo(String ip, String externalIp, DenyList denyList) {
        if (!denyList.isAllowed(ReportKeys.NETWORK)) {
            return;
        }
        JSONObject addresses = new JSONObject();
        logger.putValue(addresses, "ip", ip);
        logger.putValue(addresses, "externalIp", externalIp);
        addEntry(addresses, ReportKeys.START, ReportKeys.NETWORK);
        flushPending();
    }

    /**
     * Collects the "end" snapshot, the network events recorded since start, the ISP and the host
     * app's data.
     */
    public void finish() {
        startSection(ReportKeys.END);
        List<NetworkSourceEntry> entries = collectors.queryEntries(null);
        collectors.shutdown();
        if (denyList.isAllowed(ReportKeys.EVENTS)) {
            submit(() -> JsonReportBuilder.build(eventsOf(entries), ReportKeys.EVENTS));
        }
        if (denyList.isAllowed(ReportKeys.PROVIDER)) {
            report.submit(ispInfo.rxSingleIspInfo().map(this::ispSection))
                    .subscribe(new ReportSubscriber.ReportObserver());
        }
        consumerReports.sendReport(report, denyList);
    }

    /**
     * Saves the report on the calling thread once every part is in; a failure is thrown here.
     */
    public void execute() {
        report.process().blockingAwait();
    }

    /**
     * Saves the report without waiting.
     */
    public void flush() {
        report.process().subscribe(Observers.completableObserver(true));
    }

    public void discard() {
        collectors.shutdown();
        report.delete().subscribe(Observers.completableObserver(false));
    }

    public void onTestsComplete() {
        finish();
    }

    public void onAborted() {
        discard();
    }

    /**
     * Keeps an entry, placed under the given path, until flushPending submits it.
     */
    public void addEntry(JSONObject entry, String... path) {
        new JsonReportBuilder(pending).merge(JsonReportBuilder.build(entry, path));
    }

    public void flushPending() {
        if (pending.length() == 0) {
            return;
        }
        final JSONObject entries = pending;
        pending = new JSONObject();
        report.submit(Single.just(entries)).subscribe(new ReportSubscriber.ReportObserver());
    }

    private void submit(Callable<JSONObject> part) {
        report.submit(Single.fromCallable(part)).subscribe(new ReportSubscriber.ReportObserver());
    }

    private void submitIfAllowed(String key, Callable<JSONObject> part, String section) {
        if (!denyList.isAllowed(key)) {
            return;
        }
        submit(() -> {
            JSONObject json = part.call();
            return json == null ? new JSONObject() : JsonReportBuilder.build(json, section, key);
        });
    }

    private JSONObject header() {
        JSONObject header = new JSONObject();
        logger.putValue(header, ReportKeys.GUID, id);
        logger.putValue(header, ReportKeys.PLATFORM, "android");
        return header;
    }

    private JSONObject deviceSection() {
        DeviceReport device = deviceReports.create();
        JSONObject json = device == null ? new JSONObject() : device.toJson();
        logger.putValue(json, "deviceGuid", deviceIds.getDeviceGuid());
        logger.putValue(json, "androidId", idGenerator.androidId());
        return json;
    }

    private JSONObject connectivitySection() {
        JSONObject json = new JSONObject();
        logger.putValue(json, "connectionType", connections.getConnectionType().name());
        logger.putValue(json, "isDualSim", dualSim.isDualSimDetected());
        JSONObject change = connectivityChanges.toJson();
        return change == null ? json : new JsonReportBuilder(json).merge(change).toJson();
    }

    private JSONObject locationSection(JSONObject location, String section) {
        LocationWithProvider best = bestLocation.getBestLocation();
        if (best.getLocation() != null && best.getProvider() != null) {
            logger.putValue(location, "bestProvider", best.getProvider().name());
        }
        return JsonReportBuilder.build(location, section, ReportKeys.LOCATION);
    }

    private JSONObject ispSection(IspInfo isp) {
        JSONObject json = new JSONObject();
        logger.putValue(json, "displayProvider", isp.getDisplayProvider());
        logger.putValue(json, "providerSource", isp.getProviderSource());
        return JsonReportBuilder.build(json, ReportKeys.PROVIDER);
    }

    /**
     * The recorded service-state and display-info changes, in the order they happened.
     */
    static JSONArray eventsOf(List<NetworkSourceEntry> entries) {
        List<NetworkSourceEntry> sorted = new ArrayList<>(entries);
        sorted.sort((a, b) -> Long.compare(elapsedRealtime(a), elapsedRealtime(b)));
        JSONArray events = new JSONArray();
        for (NetworkSourceEntry entry : sorted) {
            if (entry instanceof ServiceStateRecord) {
                events.put(((ServiceStateRecord) entry).toJson());
            } else if (entry instanceof DisplayInfoEventData) {
                events.put(((DisplayInfoEventData) entry).toJson());
            } else {
                ErrorReporter.report(new IllegalArgumentException("Unknown event " + entry));
            }
        }
        return events;
    }

    private static long elapsedRealtime(NetworkSourceEntry entry) {
        if (entry instanceof ServiceStateRecord) {
            return ((ServiceStateRecord) entry).elapsedRealtime();
        }
        if (entry instanceof DisplayInfoEventData) {
            return ((DisplayInfoEventData) entry).getTimestamp();
        }
        return Long.MAX_VALUE;
    }
}
