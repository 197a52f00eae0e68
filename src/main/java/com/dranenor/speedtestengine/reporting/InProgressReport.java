/*
 * Contract for a report that accepts submitted JSON parts until it is processed or deleted; each
 * call returns a Completable, and the exceptions mark calls that come after one of those end
 * states.
 */
package com.dranenor.speedtestengine.reporting;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.json.JSONObject;

public interface InProgressReport {

    Completable process();

    Completable submit(Single<JSONObject> report);

    Completable delete();

    class AlreadyProcessedException extends Exception {
    }

    class DeletePreemptedException extends Exception {
    }

    class AlreadyDeletedException extends Exception {
    }
}
