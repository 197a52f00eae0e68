/*
 * Orders kotlin Pairs by their Long first element; compareValues puts a null first element before
 * any non-null one.
 */
package app.telemetry;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairLongComparator implements Comparator {
    @Override
    public final int compare(Object other, Object obj) {
        return ComparisonsKt.compareValues((Long) ((Pair) other).getFirst(), (Long) ((Pair) obj).getFirst());
    }
}
