/*
 * Builds report tasks, each put together from one shared set of collectors, monitors and section
 * factories held by the factory. createReport gives each task a random id and creates its
 * underlying report through the injected report factory. createDefaultTask wraps a type 1 task in
 * a ConfigReportBridge, and createBackgroundTask runs a task through a background report builder
 * on the executor service. Each task gets its own network source combining service state and
 * display info, while the identifier generator is built once and shared by every task.
 */
package com.dranenor.speedtestengine.reporting;

import app.telemetry.AppReport;
import app.telemetry.BackgroundTask;
import app.telemetry.BackgroundTasks;
import app.telemetry.BestLocationProvider;
import app.telemetry.BooleanFlag;
import app.telemetry.CompositeNetworkSource;
import app.telemetry.ConfigReportBridge;
import app.telemetry.ConfigResolver;
import app.telemetry.ConnectivityChangeReporter;
import app.telemetry.DeviceIdProvider;
import app.telemetry.DisplayInfoMapHolder;
import app.telemetry.DualSimInfo;
import app.telemetry.IdGenerator;
import app.telemetry.JsonPayloadProvider;
import app.telemetry.LegacyNetworkDataSource;
import app.telemetry.LegacyUploadReportListener;
import app.telemetry.ModelFactory;
import app.telemetry.PermissionChecker;
import app.telemetry.PowerReportCollector;
import app.telemetry.ReportDispatcher;
import app.telemetry.PermissionsUpdateSource;
import app.telemetry.ReportLogger;
import app.telemetry.ServiceStateMonitor;
import app.telemetry.ServiceStateRecorder;
import app.telemetry.ServiceStateReportFactory;
import app.telemetry.SettingsDb;
import app.telemetry.SignalStrengthMonitor;
import app.telemetry.TelephonyDisplayInfoMonitor;
import app.telemetry.VpnStatusSource;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.asyncbuilder.AsyncReportBuilder;
import com.dranenor.speedtestengine.reporting.bgreports.builder.BackgroundReportBuilder;
import com.dranenor.speedtestengine.reporting.models.DeviceReport;
import com.dranenor.speedtestengine.reporting.models.KeyguardReport;
import com.dranenor.speedtestengine.reporting.models.TimeReport;
import com.dranenor.speedtestengine.reporting.models.UsageStatsReport;
import com.dranenor.speedtestengine.reporting.models.TrafficStatsReport;
import com.dranenor.speedtestengine.reporting.models.ActivityManagerReport;
import com.dranenor.speedtestengine.reporting.models.telephony.SubscriptionManagerReportFactory;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;
import com.dranenor.speedtestengine.reporting.subreports.LocationSubreport;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ReportTaskFactory implements app.telemetry.ReportFactory {

    /**
     * Creates the underlying report for each task from that task's id and type.
     */
    protected final ReportFactory reportFactory;
    protected final Context context;
    protected final Executor executor;
    /**
     * Runs background tasks and is also passed to their builders.
     */
    protected final ExecutorService service;

    protected final VpnStatusSource vpnStatus;
    protected final SettingsDb settings;
    protected final LegacyNetworkDataSource connections;
    protected LegacyUploadReportListener uploadListener;
    protected final BestLocationProvider bestLocation;
    protected final DualSimInfo dualSim;
    protected final JsonPayloadProvider networkProvider;
    protected final AppReport.Factory appReports;
    protected final PowerReportCollector powerReport;
    protected final LocationSubreport locationReport;
    /**
     * Supplies a new async builder for each background task.
     */
    protected final AsyncReportBuilder asyncBuilderFactory;
    protected final ConnectivityChangeReporter connectivityChanges;
    protected final ConfigResolver configResolver;

    /**
     * Used with serviceStateMonitor to build the ServiceStateRecorder that each task gets.
     */
    protected final ServiceStateReportFactory serviceStateReports;
    protected final ServiceStateMonitor serviceStateMonitor;
    /**
     * Feeds the DisplayInfoMapHolder built for each task.
     */
    protected final TelephonyDisplayInfoMonitor displayInfoMonitor;
    protected final ReportLogger logger;
    protected final SignalStrengthMonitor signalStrength;
    protected final PermissionsUpdateSource permissionChanges;
    protected final PermissionChecker permissions;
    /**
     * Built in the constructor from permissions and context rather than injected, and shared by
     * every task.
     */
    protected final IdGenerator idGenerator;
    protected final DeviceReport.Factory deviceReports;
    protected final KeyguardReport keyguardReport;
    protected final ActivityManagerReport.Factory activityManagerReports;
    protected final TelephonyInfoCollector telephonyReport;
    protected final SubscriptionManagerReportFactory subscriptionReports;

    protected final DeviceIdProvider deviceIds;

    protected final IspInfo.IspInfoProvider ispInfo;
    protected final ReportDispatcher consumerReports;

    /**
     * Builds the usage stats section; the public constructor binds it to the context.
     */
    protected final ModelFactory<UsageStatsReport> usageStatsFactory;
    protected final ModelFactory<TrafficStatsReport> trafficStatsFactory;
    protected final ModelFactory<TimeReport> timeFactory;

    /**
     * The parameter order differs from the package-private constructor, which takes the three
     * section factories after deviceReports, followed by keyguardReport.
     */
    public ReportTaskFactory(Context context, Executor executor, ExecutorService service, SettingsDb settings,
                             VpnStatusSource vpnStatus,
                             ReportFactory reportFactory, LegacyNetworkDataSource connections,
                             BestLocationProvider bestLocation, DualSimInfo dualSim,
                             SignalStrengthMonitor signalStrength,
                             JsonPayloadProvider networkProvider,
                             AppReport.Factory appReports,
                             LegacyUploadReportListener uploadListener,
                             PowerReportCollector powerReport,
                             LocationSubreport locationReport,
                             AsyncReportBuilder asyncBuilderFactory,
                             ConnectivityChangeReporter connectivityChanges,
                             PermissionsUpdateSource permissionChanges,
                             PermissionChecker permissions,
                             TelephonyInfoCollector telephonyReport,
                             SubscriptionManagerReportFactory subscriptionReports,
                             DeviceReport.Factory deviceReports,
                             KeyguardReport keyguardReport,
                             ActivityManagerReport.Factory activityManagerReports,
                             ReportLogger logger,
                             ServiceStateMonitor serviceStateMonitor,
                             DeviceIdProvider deviceIds,
                             TelephonyDisplayInfoMonitor displayInfoMonitor,
                             final IspInfo.IspInfoProvider ispInfo,
                             ServiceStateReportFactory serviceStateReports, ReportDispatcher consumerReports,
                             ConfigResolver configResolver) {
        // This constructor fixes the three section model factories. The usage stats section needs
        // the context, so it is wrapped in a lambda.
        this(context, executor, service, settings, vpnStatus, reportFactory, connections, bestLocation,
                dualSim, signalStrength, networkProvider, appReports, uploadListener, powerReport,
                locationReport,
                asyncBuilderFactory,
                connectivityChanges, permissionChanges, permissions, telephonyReport,
                subscriptionReports, deviceReports,
                inputData -> UsageStatsReport.create(context, inputData),
                TrafficStatsReport::create, TimeReport::create, keyguardReport, activityManagerReports, logger,
                serviceStateMonitor, deviceIds, displayInfoMonitor, ispInfo, serviceStateReports, consumerReports,
                configResolver
        );
    }

    /**
     * Lets callers supply the three section factories directly. Every argument is stored as given,
     * and the identifier generator is derived from permissions and context.
     */
    ReportTaskFactory(Context context, Executor executor, ExecutorService service, SettingsDb settings,
                             VpnStatusSource vpnStatus,
                             ReportFactory reportFactory, LegacyNetworkDataSource connections,
                             BestLocationProvider bestLocation, DualSimInfo dualSim,
                             SignalStrengthMonitor signalStrength,
                             JsonPayloadProvider networkProvider,
                             AppReport.Factory appReports,
                             LegacyUploadReportListener uploadListener,
                             PowerReportCollector powerReport,
                             LocationSubreport locationReport,
                             AsyncReportBuilder asyncBuilderFactory,
                             ConnectivityChangeReporter connectivityChanges,
                             PermissionsUpdateSource permissionChanges,
                             PermissionChecker permissions,
                             TelephonyInfoCollector telephonyReport,
                             SubscriptionManagerReportFactory subscriptionReports,
                             DeviceReport.Factory deviceReports,
                             ModelFactory<UsageStatsReport> usageStatsFactory,
                             ModelFactory<TrafficStatsReport> trafficStatsFactory,
                             ModelFactory<TimeReport> timeFactory,
                             KeyguardReport keyguardReport,
                             ActivityManagerReport.Factory activityManagerReports,
                             ReportLogger logger,
                             ServiceStateMonitor serviceStateMonitor,
                             DeviceIdProvider deviceIds,
                             TelephonyDisplayInfoMonitor displayInfoMonitor,
                             final IspInfo.IspInfoProvider ispInfo,
                             ServiceStateReportFactory serviceStateReports, ReportDispatcher consumerReports,
                             ConfigResolver configResolver) {
        this.executor = executor;
        this.service = service;
        this.context = context;
        this.settings = settings;
        this.vpnStatus = vpnStatus;
        this.reportFactory = reportFactory;
        this.connections = connections;
        this.bestLocation = bestLocation;
        this.dualSim = dualSim;
        this.signalStrength = signalStrength;
        this.networkProvider = networkProvider;
        this.appReports = appReports;
        this.uploadListener = uploadListener;
        this.powerReport = powerReport;
        this.locationReport = locationReport;
        this.asyncBuilderFactory = asyncBuilderFactory;
        this.connectivityChanges = connectivityChanges;
        this.permissionChanges = permissionChanges;
        this.permissions = permissions;
        this.idGenerator = new IdGenerator(permissions, context);

        this.telephonyReport = telephonyReport;
        this.subscriptionReports = subscriptionReports;

        this.deviceReports = deviceReports;
        this.usageStatsFactory = usageStatsFactory;
        this.trafficStatsFactory = trafficStatsFactory;
        this.timeFactory = timeFactory;
        this.keyguardReport = keyguardReport;
        this.activityManagerReports = activityManagerReports;
        this.logger = logger;
        this.serviceStateMonitor = serviceStateMonitor;
        this.displayInfoMonitor = displayInfoMonitor;
        this.deviceIds = deviceIds;
        this.ispInfo = ispInfo;
        this.serviceStateReports = serviceStateReports;
        this.consumerReports = consumerReports;
        this.configResolver = configResolver;
    }

    /**
     * Uses a new flag left in its default state, while createBackgroundTask enables its flag
     * first. The task is type 1, so isBackground reports it as not background.
     */
    public ConfigReportBridge createDefaultTask() {
        return new ConfigReportBridge(createReport(1, new BooleanFlag()));
    }

    /**
     * Each call builds a new flag, task and async builder, and then runs the task and builder as a
     * background task on the executor service.
     */
    public BackgroundTask createBackgroundTask(int type) {
        BooleanFlag cancel = new BooleanFlag();
        cancel.setEnabled(true);
        ReportTask task = createReport(type, cancel);

        return BackgroundTasks.create(service,
                new BackgroundReportBuilder(service, task, asyncBuilderFactory.create(),
                        logger, configResolver));
    }

    @Override
    public ReportTask createReport(int type, BooleanFlag canceled) {
        // A random UUID string, so ids from separate calls are distinct in practice.
        final String id = UUID.randomUUID().toString();
        return createTaskWithId(id, type, canceled);
    }

    /**
     * Takes the id from the caller, so a subclass or test can fix it; the same id names both the
     * underlying report and the task.
     */
    protected ReportTask createTaskWithId(String id, int type, BooleanFlag canceled) {
        // A new composite for each task, so the recorder and holder added below belong to this
        // task only.
        CompositeNetworkSource collectors = new CompositeNetworkSource();
        collectors.addSource(new ServiceStateRecorder(serviceStateMonitor, serviceStateReports));
        collectors.addSource(new DisplayInfoMapHolder(displayInfoMonitor));

        // isBackground(type) decides the background marker passed in. The id is passed twice, once
        // to reportFactory.createReport and once to the task itself.
        ReportTask task = new ReportTask(context, settings, vpnStatus,
                connections, bestLocation,
                dualSim, signalStrength,
                networkProvider,
                canceled, appReports, powerReport, locationReport,
                connectivityChanges,
                reportFactory.createReport(id, type),
                id,
                permissionChanges, permissions,
                idGenerator,
                telephonyReport, subscriptionReports,
                deviceReports, usageStatsFactory, trafficStatsFactory, timeFactory, keyguardReport,
                activityManagerReports, logger, deviceIds, collectors,
                isBackground(type), ispInfo, consumerReports
        );

        return task;
    }

    /**
     * Only type 3 reports are marked "background" in the report's config.
     */
    protected boolean isBackground(int type) {
        // Example: type 3 gives true, and type 1 or any other value gives false.
        return type == 3;
    }
}
