/*
 * Borrows a set from the SetPool base in clear() and looks only at its first element, if any.
 */
package app.telemetry;

import com.dranenor.framework.SetPool;

import java.util.Iterator;
import java.util.Set;

final class ObjectSetCleaner extends SetPool {
    private ObjectSetCleaner() {
    }

    // No delegate is expected here; dispatching to one ends in a throw.
    public final void clear() {
        Set<Object> set = (Set) acquire();
        try {
            Iterator<Object> iterator = set.iterator();
            if (iterator.hasNext()) {
                DelegateStub.call(iterator.next());
                throw null;
            }
        } finally {
            // Runs even when the dispatch throws, so the set always goes back to the pool.
            release(set);
        }
    }

    ObjectSetCleaner(int unused) {
        this();
    }
}
