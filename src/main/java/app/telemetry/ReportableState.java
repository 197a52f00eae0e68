package app.telemetry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public interface ReportableState {

    int STATE_IDLE = 0;

    int STATE_ACTIVE = 1;

    int STATE_FINISHED = 2;

    /**
     * Source retention drops the annotation from class files, so reflection cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RetainedSourceOnly {
    }

    void setListener(ResultCallback listener);

    int getState();

    JSONObject toJson();
}
