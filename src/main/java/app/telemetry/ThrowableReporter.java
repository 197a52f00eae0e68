package app.telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.JsonReportBuilder;

/**
 * Creates a report of a {@code Throwable}
 */
public final class ThrowableReporter {

    private final SafeJsonBuilder reportBuilder;

    public ThrowableReporter() {
        // Both parts are non-empty, so the section is "ThrowableReport/ThrowableReport".
        String section = Strings.join("ThrowableReport", "ThrowableReport");
        reportBuilder = new SafeJsonBuilder(section);
    }

    /**
     * Creates a {@link JSONObject} containing data associated with a throwable. This is generally
     * used to collect useful information to debug crashes.
     *
     * @param throwable - The throwable to wrap into a report format. <code>null</code> can be passed
     *                  in with the expectation of a report being generated as a fallback.
     * @return The data for the given throwable. If the given throwable is null a generic
     * {@link Exception} will instead be reported.
     */
    @NonNull
    public static JSONObject buildThrowableReport(@Nullable Throwable throwable) {
        // A null argument still yields a report, built from a placeholder exception, and the miss
        // is logged.
        if (throwable == null) {
            ErrorReporter.logMessage("Reporting", "createThrowableSubReport: No exception given", null, 12);
            throwable = new Exception("No exception given");
        }
        ThrowableReporter reporter = new ThrowableReporter();
        List<Throwable> errors = new ArrayList<>(4);
        Throwable next = throwable;
        // A cause chain that loops back on itself would never end this loop.
        while (next != null) {
            errors.add(next);
            // Collect the whole causal chain, outermost first.
            next = next.getCause();
        }
        errors = Collections.unmodifiableList(errors);
        // Reverse so the root cause comes first.
        ArrayList<Throwable> orderedErrors = new ArrayList<>(errors);
        Collections.reverse(orderedErrors);

        JsonReportBuilder builder = new JsonReportBuilder();
        // Each throwable in the root-first list is mapped into one entry under "exceptions".
        JSONArray exceptions = reporter.reportBuilder.mapToArray(orderedErrors, new ErrorMapper(reporter));
        builder.merge(JsonReportBuilder.build(exceptions, "exceptions"));

        return builder.toJson();
    }

    @Nullable
    static JSONObject buildSubReport(ThrowableReporter reporter, @Nullable Throwable e) {
        JSONObject sub = null;

        if (e != null) {
            sub = reporter.reportBuilder.newObject(e);
            String msg = e.getMessage();
            reporter.reportBuilder.put(sub, "message", msg);
        }

        return sub;
    }
}
