package app.telemetry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * Proxy handler that runs every call asynchronously on the executor and returns null at once, so
 * proxied methods must return void or an object type.
 */
public final class ExecutorInvocationHandler implements InvocationHandler {
    private final Executor executor;
    final Object target;

    /**
     * Constructs a new {@code ExecutorInvocationHandler}.
     * @param executor the executor used to run target method invocations
     * @param target   the target object whose methods will be invoked
     */
    public ExecutorInvocationHandler(Executor executor, Object target) {
        this.executor = executor;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // The call runs later on the executor; exceptions surface there, never to the caller.
        this.executor.execute(new MethodInvocationTask(this, method, args));
        return null;
    }
}
