package com.dranenor.speedtestengine.reporting;

import app.telemetry.AppInfo;
import app.telemetry.BackgroundTask;
import app.telemetry.BackgroundTasks;
import app.telemetry.BatchBuilder;
import app.telemetry.BooleanFlag;
import app.telemetry.Clock;
import app.telemetry.ClockSource;
import app.telemetry.CollectorGroup;
import app.telemetry.ConfigReportBridge;
import app.telemetry.ConnectionState;
import app.telemetry.DeviceInfo;
import app.telemetry.DeviceInfoCollector;
import app.telemetry.EventLog;
import app.telemetry.EventProvider;
import app.telemetry.IdGenerator;
import app.telemetry.LocationSource;
import app.telemetry.ModelFactory;
import app.telemetry.NetworkProvider;
import app.telemetry.PermissionChecker;
import app.telemetry.PermissionsCollector;
import app.telemetry.PermissionsInspector;
import app.telemetry.ReportDispatcher;
import app.telemetry.ReportLogger;
import app.telemetry.ReportRepository;
import app.telemetry.ReportTaskCreator;
import app.telemetry.SensorProvider;
import app.telemetry.SettingsDb;
import app.telemetry.TelemetryConfig;
import app.telemetry.TelephonyReporting;
import app.telemetry.Uploader;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.asyncbuilder.AsyncBuilderFactory;
import com.dranenor.speedtestengine.reporting.bgreports.builder.BackgroundReportBuilder;
import com.dranenor.speedtestengine.reporting.models.ReportMetadata;
import com.dranenor.speedtestengine.reporting.models.ReportSectionOne;
import com.dranenor.speedtestengine.reporting.models.ReportSectionThree;
import com.dranenor.speedtestengine.reporting.models.ReportSectionTwo;
import com.dranenor.speedtestengine.reporting.models.ReportSource;
import com.dranenor.speedtestengine.reporting.models.UsageReport;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfo;
import com.dranenor.speedtestengine.reporting.models.telephony.TelephonyInfoCollector;
import com.dranenor.speedtestengine.reporting.subreports.LocationSubreport;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Builds report tasks with a fresh random id and shared collaborators; only the collector group is
 * new for each task.
 */
public class ReportTaskFactory implements ReportTaskCreator {

    protected final ReportFactory reportState;
    protected final Context context;
    protected final Executor executor;
    protected final ExecutorService service;

    protected final TelemetryConfig telemetryConfig;
    protected final SettingsDb settings;
    protected final ConnectionState connectionState;
    protected BatchBuilder batchBuilder;
    protected final ReportRepository reportStore;
    protected final Uploader uploader;
    protected final NetworkProvider networkProvider;
    protected final TelephonyReporting.Provider telephonyProvider;
    protected final LocationSource locationProvider;
    protected final LocationSubreport subReportFactory;
    protected final AsyncBuilderFactory asyncBuilderFactory;
    protected final EventLog eventLog;
    protected final ReportLogger logger;

    protected final EventProvider eventProvider;
    protected final DeviceInfo deviceInfo;
    protected final PermissionsInspector permissionsChecker;
    protected final AppInfo appInfo;
    protected final SensorProvider sensorProvider;
    protected final Clock clock;
    protected final PermissionChecker subscriptionsConfig;
    protected final IdGenerator idGenerator;
    protected final UsageReport.Builder usageBuilder;
    protected final ReportMetadata userProvider;
    protected final ReportSource.Builder reportBuilder;
    protected final TelephonyInfoCollector deviceProvider;
    protected final TelephonyInfo trafficProvider;

    protected final ClockSource clockSource;

    protected final IspInfo.IspInfoProvider idFactory;
    protected final ReportDispatcher userInfo;

    protected final ModelFactory<ReportSectionThree> models1Factory;
    protected final ModelFactory<ReportSectionTwo> models2Factory;
    protected final ModelFactory<ReportSectionOne> models3Factory;

    public ReportTaskFactory(Context context, Executor executor, ExecutorService service, SettingsDb settings,
                             TelemetryConfig telemetryConfig,
                             ReportFactory state, ConnectionState connections,
                             ReportRepository reports, Uploader uploader,
                             SensorProvider sensors,
                             NetworkProvider networkProvider,
                             TelephonyReporting.Provider telephonyProvider,
                             BatchBuilder batchBuilder,
                             LocationSource locationProvider,
                             LocationSubreport subReportFactory,
                             AsyncBuilderFactory asyncBuilderFactory,
                             EventLog eventLog,
                             Clock clock,
                             PermissionChecker subscriptionsConfig,
                             TelephonyInfoCollector deviceStateProvider,
                             TelephonyInfo trustProvider,
                             UsageReport.Builder usageBuilder,
                             ReportMetadata userProvider,
                             ReportSource.Builder reportBuilder,
                             AppInfo appInfo,
                             DeviceInfo deviceInfo,
                             ClockSource clockSource,
                             PermissionsInspector permissionsChecker,
                             final IspInfo.IspInfoProvider idFactory,
                             EventProvider eventProvider, ReportDispatcher userInfo,
                             ReportLogger logger) {
        // This constructor fixes the three section model factories. Section three needs the
        // context, so it is wrapped in a lambda.
        this(context, executor, service, settings, telemetryConfig, state, connections, reports,
                uploader, sensors, networkProvider, telephonyProvider, batchBuilder, locationProvider,
                subReportFactory,
                asyncBuilderFactory,
                eventLog, clock, subscriptionsConfig, deviceStateProvider, trustProvider, usageBuilder,
                inputData -> ReportSectionThree.create(context, inputData),
                ReportSectionTwo::create, ReportSectionOne::create, userProvider, reportBuilder, appInfo,
                deviceInfo, clockSource, permissionsChecker, idFactory, eventProvider, userInfo,
                logger
        );
    }

    ReportTaskFactory(Context context, Executor executor, ExecutorService service, SettingsDb settings,
                             TelemetryConfig telemetryConfig,
                             ReportFactory state, ConnectionState connections,
                             ReportRepository reports, Uploader uploader,
                             SensorProvider sensors,
                             NetworkProvider networkProvider,
                             TelephonyReporting.Provider telephonyProvider,
                             BatchBuilder batchBuilder,
                             LocationSource locationProvider,
                             LocationSubreport subReportFactory,
                             AsyncBuilderFactory asyncBuilderFactory,
                             EventLog eventLog,
                             Clock clock,
                             PermissionChecker subscriptionsConfig,
                             TelephonyInfoCollector deviceStateProvider,
                             TelephonyInfo carrierProvider,
                             UsageReport.Builder usageBuilder,
                             ModelFactory<ReportSectionThree> models1Factory,
                             ModelFactory<ReportSectionTwo> models2Factory,
                             ModelFactory<ReportSectionOne> models3Factory,
                             ReportMetadata userProvider,
                             ReportSource.Builder reportBuilder,
                             AppInfo appInfo,
                             DeviceInfo deviceInfo,
                             ClockSource clockSource,
                             PermissionsInspector permissionsChecker,
                             final IspInfo.IspInfoProvider idFactory,
                             EventProvider eventProvider, ReportDispatcher userInfo,
                             ReportLogger logger) {
        this.executor = executor;
        this.service = service;
        this.context = context;
        this.settings = settings;
        this.telemetryConfig = telemetryConfig;
        this.reportState = state;
        this.connectionState = connections;
        this.reportStore = reports;
        this.uploader = uploader;
        this.sensorProvider = sensors;
        this.networkProvider = networkProvider;
        this.telephonyProvider = telephonyProvider;
        this.batchBuilder = batchBuilder;
        this.locationProvider = locationProvider;
        this.subReportFactory = subReportFactory;
        this.asyncBuilderFactory = asyncBuilderFactory;
        this.eventLog = eventLog;
        this.clock = clock;
        this.subscriptionsConfig = subscriptionsConfig;
        // The id generator is built once here and shared by every task this factory creates.
        this.idGenerator = new IdGenerator(subscriptionsConfig, context);

        this.deviceProvider = deviceStateProvider;
        this.trafficProvider = carrierProvider;

        this.usageBuilder = usageBuilder;
        this.models1Factory = models1Factory;
        this.models2Factory = models2Factory;
        this.models3Factory = models3Factory;
        this.userProvider = userProvider;
        this.reportBuilder = reportBuilder;
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.permissionsChecker = permissionsChecker;
        this.clockSource = clockSource;
        this.idFactory = idFactory;
        this.eventProvider = eventProvider;
        this.userInfo = userInfo;
        this.logger = logger;
    }

    public ConfigReportBridge createDefaultTask() {
        // Type 1 with a cancel flag that is left in its initial state.
        return new ConfigReportBridge(createReport(1, new BooleanFlag()));
    }

    /**
     * Background tasks start with the cancel flag already enabled, unlike the default task.
     */
    public BackgroundTask createBackgroundTask(int type) {
        BooleanFlag cancel = new BooleanFlag();
        cancel.setEnabled(true);
        ReportTask subTest = createReport(type, cancel);

        return BackgroundTasks.create(service,
                new BackgroundReportBuilder(service, subTest, asyncBuilderFactory.create(),
                        appInfo, logger));
    }

    @Override
    public ReportTask createReport(int type, BooleanFlag canceled) {
        // Each report gets a random UUID, so two calls never share an id.
        final String id = UUID.randomUUID().toString();
        return createTaskWithId(id, type, canceled);
    }

    protected ReportTask createTaskWithId(String id, int type, BooleanFlag canceled) {
        // Collectors are created for each task so tasks do not share collector state.
        CollectorGroup underTest = new CollectorGroup();
        underTest.add(new DeviceInfoCollector(deviceInfo, eventProvider));
        underTest.add(new PermissionsCollector(permissionsChecker));

        ReportTask task = new ReportTask(context, settings, telemetryConfig,
                connectionState, reportStore,
                uploader, sensorProvider,
                networkProvider,
                canceled, telephonyProvider, locationProvider, subReportFactory,
                eventLog,
                reportState.createReport(id, type),
                id,
                clock, subscriptionsConfig,
                idGenerator,
                deviceProvider, trafficProvider,
                usageBuilder, models1Factory, models2Factory, models3Factory, userProvider,
                reportBuilder, appInfo, clockSource, underTest,
                isTypeThree(type), idFactory, userInfo
        );

        return task;
    }

    /**
     * Only type 3 sets the last flag passed to ReportTask.
     */
    protected boolean isTypeThree(int type) {
        return type == 3;
    }
}
