/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): makes the engine's HTTP
 * requests through the HttpRequestFactory the SDK handed over, and waits for each outcome. A
 * request that has no outcome within its timeout, or whose test is cancelled meanwhile, counts as
 * lost: its OkHttp call is cancelled, and what it still reports is dropped.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.internal.HttpRequest;
import com.dranenor.speedtest.sdk.internal.HttpRequestFactory;
import com.dranenor.speedtest.sdk.internal.HttpRequestHandler;
import com.dranenor.speedtest.sdk.internal.HttpResponse;
import com.dranenor.speedtest.sdk.internal.OkHttpRequest;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.LongConsumer;

import okhttp3.Call;

final class Http {
    /** How often a wait looks at the cancel flag. */
    private static final long POLL_MS = 20;

    /** The outcome of one request. */
    static final class Outcome {
        /** Null when the request timed out or was cancelled. */
        final HttpResponse response;
        final String remoteIp;
        final String localIp;
        /** From the request to its outcome (or to giving up). */
        final long elapsedNanos;
        /** From the connection (or the request, when none was reported) to the outcome. */
        final long transferNanos;

        Outcome(HttpResponse response, String remoteIp, String localIp, long elapsedNanos, long transferNanos) {
            this.response = response;
            this.remoteIp = remoteIp;
            this.localIp = localIp;
            this.elapsedNanos = elapsedNanos;
            this.transferNanos = transferNanos;
        }

        boolean ok() {
            return response != null && response.getSuccess() && response.getCode() / 100 == 2;
        }

        String body() {
            return response == null ? "" : response.getBody();
        }

        /** What went wrong, for an error's reason. */
        String failure() {
            if (response == null) {
                return "no answer in time";
            }
            if (response.getCode() < 0) {
                return response.getBody();
            }
            return "HTTP " + response.getCode() + " " + response.getBody();
        }
    }

    private final HttpRequestFactory factory;

    Http(HttpRequestFactory factory) {
        this.factory = factory;
    }

    Outcome get(String url, long timeoutMs, BooleanSupplier cancelled) {
        Handler handler = new Handler(null);
        HttpRequest request = factory.create(UUID.randomUUID().toString(), handler);
        request.setUrl(url);
        request.addHeader("Cache-Control", "no-store");
        handler.start();
        request.get();
        return handler.await(request, timeoutMs, cancelled);
    }

    /** Told the addresses of the connection a request runs on. */
    interface Connected {
        void onConnected(String remoteIp, String localIp);
    }

    /**
     * The body is only counted; connected gets the connection's addresses and progress the bytes
     * read so far (either may be null).
     */
    Outcome getWithProgress(String url, Connected connected, LongConsumer progress, long timeoutMs,
            BooleanSupplier cancelled) {
        Handler handler = new Handler(progress);
        handler.connected = connected;
        HttpRequest request = factory.create(UUID.randomUUID().toString(), handler);
        request.setUrl(url);
        request.addHeader("Cache-Control", "no-store");
        handler.start();
        request.getWithProgress();
        return handler.await(request, timeoutMs, cancelled);
    }

    Outcome post(String url, String body, String contentType, long timeoutMs, BooleanSupplier cancelled) {
        Handler handler = new Handler(null);
        HttpRequest request = factory.create(UUID.randomUUID().toString(), handler);
        request.setUrl(url);
        handler.start();
        request.post(body, contentType);
        return handler.await(request, timeoutMs, cancelled);
    }

    private static final class Handler extends HttpRequestHandler {
        private final CompletableFuture<HttpResponse> done = new CompletableFuture<>();
        private final LongConsumer progress;
        private volatile Connected connected;
        private volatile String remoteIp = "";
        private volatile String localIp = "";
        private volatile long startNanos;
        private volatile long connectedNanos;

        Handler(LongConsumer progress) {
            this.progress = progress;
        }

        void start() {
            startNanos = System.nanoTime();
        }

        @Override
        public void onSuccess(String guid, HttpResponse response) {
            done.complete(response);
        }

        @Override
        public void onFailure(String guid, HttpResponse response) {
            done.complete(response);
        }

        @Override
        public synchronized void onProgress(String guid, long bytesRead) {
            if (progress != null && !done.isDone()) {
                progress.accept(bytesRead);
            }
        }

        @Override
        public void onConnected(String guid, String remoteIp, String localIp) {
            this.remoteIp = remoteIp;
            this.localIp = localIp;
            connectedNanos = System.nanoTime();
            synchronized (this) {
                if (connected != null && !done.isDone()) {
                    connected.onConnected(remoteIp, localIp);
                }
            }
        }

        /** Once it returns, the request's progress and connection reach the engine no more. */
        Outcome await(HttpRequest request, long timeoutMs, BooleanSupplier cancelled) {
            long deadline = startNanos + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
            HttpResponse response = null;
            while (response == null && !cancelled.getAsBoolean() && System.nanoTime() < deadline) {
                try {
                    response = done.get(POLL_MS, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    // keeps waiting until the deadline
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                } catch (ExecutionException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (response == null) {
                synchronized (this) {
                    done.cancel(false);
                }
                Call call = request instanceof OkHttpRequest ? ((OkHttpRequest) request).getCall() : null;
                if (call != null) {
                    call.cancel();
                }
            }
            long end = System.nanoTime();
            long from = connectedNanos != 0 ? connectedNanos : startNanos;
            return new Outcome(response, remoteIp, localIp, end - startNanos, end - from);
        }
    }
}
