package com.dranenor.speedtestengine.reporting.models.telephony;

import app.telemetry.PermissionChecker;
import app.telemetry.ReportLogger;

import android.content.Context;
import android.telephony.SubscriptionManager;

import org.json.JSONObject;

/**
 * Makes the report's "subscriptionManager" section: the default subscriptions and, with the phone
 * state permission, how many subscriptions are active.
 */
public class SubscriptionManagerReportFactory {

    private final Context context;
    private final ReportLogger logger = new ReportLogger("SubscriptionManagerReport");

    public SubscriptionManagerReportFactory(Context context) {
        this.context = context;
    }

    /**
     * Null when the subscription service is missing.
     */
    public JSONObject create(PermissionChecker permissions) {
        SubscriptionManager manager =
                (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (manager == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        logger.putValue(json, "defaultSubscriptionId", SubscriptionManager.getDefaultSubscriptionId());
        logger.putValue(json, "defaultDataSubscriptionId", SubscriptionManager.getDefaultDataSubscriptionId());
        logger.putValue(json, "defaultSmsSubscriptionId", SubscriptionManager.getDefaultSmsSubscriptionId());
        logger.putValue(json, "defaultVoiceSubscriptionId", SubscriptionManager.getDefaultVoiceSubscriptionId());
        if (permissions.hasCoarseLocationPermission()) {
            logger.putValue(json, "activeSubscriptionInfoCount", manager.getActiveSubscriptionInfoCount());
            logger.putValue(json, "activeSubscriptionInfoCountMax", manager.getActiveSubscriptionInfoCountMax());
        }
        return json;
    }
}
