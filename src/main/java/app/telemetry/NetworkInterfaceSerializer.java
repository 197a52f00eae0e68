package app.telemetry;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes each network interface with its state flags and addresses. A flag the system refuses to
 * read is written as a failure result. Logged under "NetworkInterfaceToJson".
 */
final class NetworkInterfaceSerializer {
    private final SafeJsonBuilder json = new SafeJsonBuilder("NetworkInterfaceToJson");

    /**
     * A null enumeration (no interfaces) gives an empty array.
     */
    final JSONArray toJsonArray(Enumeration<NetworkInterface> networkInterfaces) {
        List<NetworkInterface> interfaces = networkInterfaces == null
                ? Collections.<NetworkInterface>emptyList()
                : Collections.list(networkInterfaces);
        return this.json.mapToArray(interfaces, new Converter<NetworkInterface, JSONObject>() {
            @Override
            public JSONObject convert(NetworkInterface networkInterface) {
                return toJson(networkInterface);
            }
        });
    }

    private JSONObject toJson(NetworkInterface networkInterface) {
        if (networkInterface == null) {
            return null;
        }
        JSONObject output = this.json.create(networkInterface);
        this.json.put(output, "name", networkInterface.getName());
        this.json.put(output, "displayName", networkInterface.getDisplayName());
        this.json.put(output, "index", networkInterface.getIndex());
        this.json.put(output, "virtual", networkInterface.isVirtual());
        try {
            this.json.putResult(output, "up", QueryResult.success(networkInterface.isUp()));
        } catch (SocketException e) {
            this.json.putResult(output, "up", QueryResult.failure());
        }
        try {
            this.json.putResult(output, "loopback", QueryResult.success(networkInterface.isLoopback()));
        } catch (SocketException e) {
            this.json.putResult(output, "loopback", QueryResult.failure());
        }
        try {
            this.json.putResult(output, "pointToPoint", QueryResult.success(networkInterface.isPointToPoint()));
        } catch (SocketException e) {
            this.json.putResult(output, "pointToPoint", QueryResult.failure());
        }
        try {
            this.json.putResult(output, "mtu", QueryResult.success(networkInterface.getMTU()));
        } catch (SocketException e) {
            this.json.putResult(output, "mtu", QueryResult.failure());
        }

        List<JSONObject> addresses = new ArrayList<>();
        for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
            InetAddress address = interfaceAddress.getAddress();
            JSONObject addressJson = this.json.create(interfaceAddress);
            this.json.put(addressJson, "hostAddress", address == null ? null : address.getHostAddress());
            this.json.put(addressJson, "networkPrefixLength", (int) interfaceAddress.getNetworkPrefixLength());
            addresses.add(addressJson);
        }
        this.json.put(output, "interfaceAddresses", new JSONArray(addresses));
        return output;
    }
}
