/*
 * Part of the stand-in for the Google Play services map renderer (see ShadowGoogleMap): makes the
 * model objects that the renderer would hand out. Their delegate is an empty proxy that is never
 * reached, since the shadows answer every call the app makes.
 */
package stubs.maps;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;

final class MapModels {
    private MapModels() {
    }

    static <T> T create(Class<T> type) {
        try {
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && params[0].isInterface()) {
                    Object delegate = Proxy.newProxyInstance(type.getClassLoader(), params,
                            (proxy, method, args) -> {
                                throw new UnsupportedOperationException(
                                        "the map stand-in has no renderer for " + method.getName());
                            });
                    c.setAccessible(true);
                    return type.cast(c.newInstance(delegate));
                }
            }
            throw new IllegalStateException("no delegate constructor on " + type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
