// Stand-in for com.snapchat.djinni.NativeObjectManager of the djinni support library, which Maven
// Central does not serve. Like the library's class it ties the lifetime of a native object to the
// Java proxy that wraps it: once a registered proxy has been garbage collected, the static
// nativeDestroy(long) of the proxy's class is called with the native reference.
package com.snapchat.djinni;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NativeObjectManager {
    private static final ReferenceQueue<Object> QUEUE = new ReferenceQueue<>();
    private static final Set<NativeReference> REFERENCES = Collections.synchronizedSet(new HashSet<>());
    private static Thread cleaner;

    private NativeObjectManager() {
    }

    private static final class NativeReference extends PhantomReference<Object> {
        private final Method destroy;
        private final long nativeRef;

        NativeReference(Object proxy, Method destroy, long nativeRef) {
            super(proxy, QUEUE);
            this.destroy = destroy;
            this.nativeRef = nativeRef;
        }

        void destroy() throws ReflectiveOperationException {
            destroy.invoke(null, nativeRef);
        }
    }

    /**
     * Registers proxy, whose class must declare a static nativeDestroy(long), as the owner of
     * nativeRef.
     */
    public static void register(Object proxy, long nativeRef) {
        Method destroy;
        try {
            destroy = proxy.getClass().getMethod("nativeDestroy", long.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(proxy.getClass() + " has no static nativeDestroy(long)", e);
        }
        REFERENCES.add(new NativeReference(proxy, destroy, nativeRef));
        startCleaner();
    }

    private static synchronized void startCleaner() {
        if (cleaner != null) {
            return;
        }
        cleaner = new Thread(NativeObjectManager::cleanUp, "djinni-native-object-cleaner");
        cleaner.setDaemon(true);
        cleaner.start();
    }

    private static void cleanUp() {
        while (true) {
            try {
                Reference<?> reference = QUEUE.remove();
                NativeReference nativeReference = (NativeReference) reference;
                REFERENCES.remove(nativeReference);
                nativeReference.destroy();
            } catch (InterruptedException e) {
                return;
            } catch (ReflectiveOperationException e) {
                // A proxy whose native side cannot be destroyed is skipped; the others still are.
            }
        }
    }
}
