/*
 * Orders Kotlin Pairs by their first element, which must be a Long; compareValues ranks a null
 * first element before any number.
 */
package app.telemetry;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairFirstComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Pair pair1 = (Pair)first;
        Pair pair2 = (Pair)second;
        return ComparisonsKt.compareValues((Long)pair1.getFirst(), (Long)pair2.getFirst());
    }
}
