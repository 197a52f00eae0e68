package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.AndroidIdDataSource;
import app.telemetry.DeviceIdProvider;
import app.telemetry.DeviceInfo;
import app.telemetry.DeviceInputState;
import app.telemetry.LegacyDeviceIdSource;
import app.telemetry.PermissionChecker;
import app.telemetry.RootDetector;

import android.app.KeyguardManager;
import android.content.Context;

import org.json.JSONObject;

/**
 * The report's "device" section: what the device is and how it is set up.
 */
public interface DeviceReport {

    JSONObject toJson();

    /**
     * Makes the device section of one report.
     */
    interface Factory {
        DeviceReport create();
    }

    /**
     * Each report the factory makes reads the device when it is written.
     */
    static Factory createFactory(Context context, PermissionChecker permissionsChecker,
                                 AndroidIdDataSource androidIdDataSource, KeyguardManager keyguardManager,
                                 StorageReport.Factory storageReportFactory, RootDetector rootDetector,
                                 LegacyDeviceIdSource legacyDeviceIdSource, DeviceInfo buildInfo,
                                 DeviceIdProvider deviceIdProvider, LocaleReport.Factory localeReportFactory,
                                 DeviceInputState deviceInputState) {
        return () -> new DeviceDetailsReport(context, permissionsChecker, androidIdDataSource, keyguardManager,
                storageReportFactory, rootDetector, legacyDeviceIdSource, buildInfo, deviceIdProvider,
                localeReportFactory, deviceInputState);
    }
}
