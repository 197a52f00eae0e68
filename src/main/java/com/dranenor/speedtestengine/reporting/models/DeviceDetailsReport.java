package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.AndroidIdDataSource;
import app.telemetry.DeviceIdProvider;
import app.telemetry.DeviceInfo;
import app.telemetry.DeviceInputState;
import app.telemetry.LegacyDeviceIdSource;
import app.telemetry.PermissionChecker;
import app.telemetry.ReportLogger;
import app.telemetry.RootDetector;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * The device section as DeviceReport.createFactory builds it: the build, the ids, the lock and
 * root state, locale and storage, and how the device is being driven. Every value is read when
 * toJson is called.
 */
final class DeviceDetailsReport implements DeviceReport {

    private final Context context;
    private final PermissionChecker permissionsChecker;
    private final AndroidIdDataSource androidIdDataSource;
    private final KeyguardManager keyguardManager;
    private final StorageReport.Factory storageReportFactory;
    private final RootDetector rootDetector;
    private final LegacyDeviceIdSource legacyDeviceIdSource;
    private final DeviceInfo buildInfo;
    private final DeviceIdProvider deviceIdProvider;
    private final LocaleReport.Factory localeReportFactory;
    private final DeviceInputState deviceInputState;
    private final ReportLogger logger = new ReportLogger("DeviceReport");

    DeviceDetailsReport(Context context, PermissionChecker permissionsChecker,
                        AndroidIdDataSource androidIdDataSource, KeyguardManager keyguardManager,
                        StorageReport.Factory storageReportFactory, RootDetector rootDetector,
                        LegacyDeviceIdSource legacyDeviceIdSource, DeviceInfo buildInfo,
                        DeviceIdProvider deviceIdProvider, LocaleReport.Factory localeReportFactory,
                        DeviceInputState deviceInputState) {
        this.context = context;
        this.permissionsChecker = permissionsChecker;
        this.androidIdDataSource = androidIdDataSource;
        this.keyguardManager = keyguardManager;
        this.storageReportFactory = storageReportFactory;
        this.rootDetector = rootDetector;
        this.legacyDeviceIdSource = legacyDeviceIdSource;
        this.buildInfo = buildInfo;
        this.deviceIdProvider = deviceIdProvider;
        this.localeReportFactory = localeReportFactory;
        this.deviceInputState = deviceInputState;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        logger.putValue(json, "manufacturer", DeviceInfo.getManufacturer());
        logger.putValue(json, "model", Build.MODEL);
        logger.putValue(json, "hardware", DeviceInfo.getHardware());
        logger.putValue(json, "radioVersion", DeviceInfo.getRadioVersion());
        logger.putValue(json, "sdkVersion", DeviceInfo.getSdkVersion());
        logger.putValue(json, "deviceGuid", deviceIdProvider.getDeviceGuid());
        // Like the report's own Android ID, it is sent only with the coarse location permission.
        if (permissionsChecker.hasCoarseLocationPermission()) {
            logger.putValue(json, "androidId", androidIdDataSource.androidId(context));
        }
        logger.putValue(json, "legacyDeviceId", legacyDeviceIdSource.getDeviceId());
        logger.putValue(json, "isRooted", rootDetector.isRooted());
        logger.putValue(json, "isKeyguardSecure", keyguardManager.isKeyguardSecure());
        logger.putValue(json, "isUsingUiAutomation", deviceInputState.isUsingUiAutomation());
        logger.putValue(json, "isInputDeviceVirtual", deviceInputState.isInputDeviceVirtual());
        logger.putValue(json, "touchDurationMillis", deviceInputState.touchDurationMillis());
        LocaleReport locale = localeReportFactory.create();
        if (locale != null) {
            logger.putValue(json, "locale", locale.toJson());
        }
        StorageReport storage = storageReportFactory.create();
        if (storage != null) {
            logger.putValue(json, "storage", storage.toJson());
        }
        return json;
    }
}
