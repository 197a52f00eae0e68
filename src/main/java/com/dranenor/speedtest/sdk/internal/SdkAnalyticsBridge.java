package com.dranenor.speedtest.sdk.internal;

import java.util.HashMap;

/**
 * Lets the native engine log analytics events through the SDK's analytics.
 */
public interface SdkAnalyticsBridge {
    void logEvent(String name, HashMap<String, String> params);

    void setUserProperty(String name, String value);
}
