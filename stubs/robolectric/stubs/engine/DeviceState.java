/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): the native
 * DeviceStateChangeHandler the engine registers with the SDK's DeviceInfo. It keeps the latest
 * location (Location JSON), connection type and call state, which the engine writes into the
 * start and end sections of each result.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.internal.DeviceStateChangeHandler;
import com.dranenor.speedtest.sdk.model.ConnectionType;
import com.dranenor.speedtest.sdk.model.DeviceCallInfo;

import java.nio.ByteBuffer;

final class DeviceState extends DeviceStateChangeHandler {
    volatile String location;
    volatile ConnectionType connectionType = ConnectionType.UNKNOWN;
    volatile DeviceCallInfo call;

    @Override
    public void onLocationChangedBinary(ByteBuffer location) {
        this.location = Buffers.string(location);
    }

    @Override
    public void onNetworkStateChanged(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    @Override
    public void onCallStateChanged(DeviceCallInfo callInfo) {
        this.call = callInfo;
    }
}
