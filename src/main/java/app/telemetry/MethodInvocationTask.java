/*
 * Runnable queued by ExecutorInvocationHandler for each proxied call; on the executor's thread it
 * reflectively calls the method on the handler's target with the captured arguments.
 */
package app.telemetry;

import java.lang.reflect.Method;

final class MethodInvocationTask implements Runnable {
    final ExecutorInvocationHandler handler;
    final Method method;
    final Object[] args;

    MethodInvocationTask(ExecutorInvocationHandler handler, Method method, Object[] args) {
        this.handler = handler;
        this.method = method;
        this.args = args;
    }

    @Override
    public final void run() {
        try {
            this.method.invoke(this.handler.target, this.args);
        } catch (Exception e) {
            String msg = "target=" + handler.target + " method=" + method;
            // Any failure, including an exception thrown by the target, is rethrown unchecked,
            // with the target and method named in the message.
            throw new RuntimeException(msg, e);
        }
    }
}
