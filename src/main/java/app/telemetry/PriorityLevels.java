package app.telemetry;

import java.util.Map;

import androidx.annotation.NonNull;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Priority levels with their value and name mapping.
 */
public abstract class PriorityLevels {
    private static final Map<String, Integer> levelsByName;

    public static final int ALARM;

    static {
        // Alarm is 0 and watch is 1, so lower numbers mean higher priority.
        ALARM = 0;
        // Values must stay unique; nameOf returns the first name matching a value.
        levelsByName = MapsKt.mapOf(
                TuplesKt.to("info", 2),
                TuplesKt.to("watch", ALARM + 1),
                TuplesKt.to("alarm", ALARM)
        );
    }

    /**
     * Get name associated with given priority level. Levels which are not mapped to predefined
     * names will be named as "undefined"
     *
     * @param level An integer defining priority level.
     * @return Name as a description of given priority level.
     */
    @NonNull
    public static final String nameOf(int level) {
        // Linear scan by value; with three entries the cost is trivial.
        for (Map.Entry<String, Integer> entry : levelsByName.entrySet()) {
            if (entry.getValue().intValue() == level) {
                String key = entry.getKey();
                if (key != null) {
                    return key;
                }
                // A matching entry with a null key stops the search and falls through to
                // "undefined".
                break;
            }
        }

        return "undefined";
    }

}
