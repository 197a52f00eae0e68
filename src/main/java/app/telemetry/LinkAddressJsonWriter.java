package app.telemetry;

import android.net.LinkAddress;

import java.net.InetAddress;

import org.json.JSONObject;

public final class LinkAddressJsonWriter {
    private final SafeJsonBuilder jsonWriter = new SafeJsonBuilder("LinkAddressToJson");

    public final JSONObject toJson(LinkAddress linkAddress) {
        if (null == linkAddress) {
            return null;
        }

        JSONObject output = this.jsonWriter.create(linkAddress);
        JSONObject inetAddress = null;
        // A fresh writer is created on every call.
        SafeJsonBuilder inetAddressWriter = new SafeJsonBuilder("InetAddressToJson");
        InetAddress address = linkAddress.getAddress();
        if (address != null) {
            inetAddress = inetAddressWriter.create(address);
            inetAddressWriter.put(inetAddress, "hostAddress", address.getHostAddress());
        }

        // Stored as null when the LinkAddress has no address, so the key is still written.
        this.jsonWriter.put(output, "address", inetAddress);
        this.jsonWriter.put(output, "flags", linkAddress.getFlags());
        this.jsonWriter.put(output, "scope", linkAddress.getScope());
        this.jsonWriter.put(output, "prefixLength", linkAddress.getPrefixLength());
        return output;
    }
}
