/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): the native DeviceInfoHandler
 * of one test. It takes the start and end reports and the mid-test connection ticks that the SDK's
 * DeviceInfo collects, each as JSON (an empty buffer when DeviceInfo had nothing).
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.internal.DeviceInfo;
import com.dranenor.speedtest.sdk.internal.DeviceInfoCollectionState;
import com.dranenor.speedtest.sdk.internal.DeviceInfoHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class DeviceReports extends DeviceInfoHandler {
    private final Map<DeviceInfoCollectionState, CompletableFuture<String>> answers = new ConcurrentHashMap<>();
    private final DeviceInfo deviceInfo;
    private final boolean background;

    DeviceReports(DeviceInfo deviceInfo, boolean background) {
        this.deviceInfo = deviceInfo;
        this.background = background;
    }

    /** Tells DeviceInfo of a point of the test that has no answer (the mid-test starts). */
    void tell(DeviceInfoCollectionState state) {
        deviceInfo.requestDeviceInfo(this, state, background);
    }

    /**
     * Asks DeviceInfo for the report of a point of the test and waits for it; an empty object when
     * the answer is empty, not JSON, or does not come in time.
     */
    JSONObject ask(DeviceInfoCollectionState state, long timeoutMs) {
        CompletableFuture<String> answer = new CompletableFuture<>();
        answers.put(state, answer);
        deviceInfo.requestDeviceInfo(this, state, background);
        try {
            String json = answer.get(timeoutMs, TimeUnit.MILLISECONDS);
            return json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (TimeoutException | JSONException e) {
            return new JSONObject();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new JSONObject();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onDeviceStartEndReceived(ByteBuffer data, DeviceInfoCollectionState state) {
        received(data, state);
    }

    @Override
    public void onDeviceMidStateReceived(ByteBuffer data, DeviceInfoCollectionState state) {
        received(data, state);
    }

    private void received(ByteBuffer data, DeviceInfoCollectionState state) {
        CompletableFuture<String> answer = answers.get(state);
        if (answer != null) {
            answer.complete(Buffers.string(data));
        }
    }
}
