/*
 * Wraps a ReportTarget so that calls go to a delegate while callbacks always receive this wrapper.
 * wrap builds the delegate as a dynamic ReportTarget proxy backed by an ExecutorInvocationHandler
 * made from the given executor and target.
 */
package app.telemetry;

import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

import com.dranenor.speedtestengine.reporting.InProgressReport;

public class ReportProxy implements ReportTarget {
    private final ReportTarget delegate;
    private final String id;

    public ReportProxy(ReportTarget delegate, String id) {
        this.delegate = delegate;
        this.id = id;
    }

    public static ReportProxy wrap(Executor executor, ReportTarget target) {
        // The id is read from the real target once, here, so getId never goes through the proxy.
        return new ReportProxy((ReportTarget) Proxy.newProxyInstance(
                ExecutorInvocationHandler.class.getClassLoader(),
                new Class[]{ReportTarget.class},
                new ExecutorInvocationHandler(executor, target)),
                target.getId());
    }

    @Override
    public void dispatch() {
        delegate.dispatch();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void report(String s, String s1, ResultCallback callback) {
        // The delegate's result argument is dropped and the caller's callback receives this
        // ReportProxy instead, so callers see the wrapper and not the inner target.
        delegate.report(s, s1, given0 -> callback.onResult(this));
    }

    @Override
    public void report(String s, String s1, InProgressReport data, ResultCallback callback) {
        delegate.report(s, s1, data, given0 -> callback.onResult(this));
    }
}
