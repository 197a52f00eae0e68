package com.dranenor.speedtestengine.reporting.bgreports;

import io.reactivex.Completable;

/**
 * Decides whether another background report may be made now.
 */
public interface BGReportCreatePolicy {

    /**
     * Completes when the report may be made; errors when it may not.
     */
    Completable ensureCreateReportAllowed(BGReportQuota quotaUsed);
}
