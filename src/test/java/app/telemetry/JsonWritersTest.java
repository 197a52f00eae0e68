package app.telemetry;

import android.location.Location;
import android.net.LinkAddress;
import android.net.LinkProperties;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The report's JSON writers: which keys they write, absent values, and how numbers come out.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonWritersTest {
    @Test
    public void locationJsonWritesOnlyTheFieldsTheFixHas() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(59.5);
        fix.setLongitude(18.25);
        fix.setAccuracy(5f);
        fix.setSpeed(0.1f);

        LocationToJson writer = LocationJsonFactory.create(Clock.getInstance());
        // Read back from text, as the report's reader sees it.
        JSONObject json = new JSONObject(writer.toJson(fix).toString());

        assertEquals("gps", json.getString("provider"));
        assertEquals(59.5, json.getDouble("latitude"), 0.0);
        assertEquals(18.25, json.getDouble("longitude"), 0.0);
        assertEquals(5.0, json.getDouble("accuracy"), 0.0);
        // A float is written at float precision: 0.1, not 0.10000000149011612.
        assertEquals(0.1, json.getDouble("speed"), 0.0);
        assertFalse(json.getBoolean("fromMockProvider"));
        assertFalse(json.has("altitude"));
        assertFalse(json.has("bearing"));
        assertNull(writer.toJson(null));
    }

    @Test
    public void linkPropertiesJsonKeepsKeysOfAbsentValues() throws Exception {
        LinkProperties properties = new LinkProperties();
        properties.setInterfaceName("wlan0");
        properties.addDnsServer(InetAddress.getByName("127.0.0.53"));
        properties.addLinkAddress(new LinkAddress("127.0.0.2/8"));

        JSONObject json = LinkPropertiesJsonWriter.create().toJson(properties);

        assertEquals("wlan0", json.getString("interfaceName"));
        JSONArray dnsServers = json.getJSONArray("dnsServers");
        assertEquals(1, dnsServers.length());
        assertEquals("127.0.0.53", dnsServers.getJSONObject(0).getString("hostAddress"));
        JSONObject linkAddress = json.getJSONArray("linkAddresses").getJSONObject(0);
        assertEquals(8, linkAddress.getInt("prefixLength"));
        assertEquals("127.0.0.2", linkAddress.getJSONObject("address").getString("hostAddress"));
        // Values the properties lack are written as null, so their keys are still there.
        assertTrue(json.has("domains") && json.isNull("domains"));
        assertTrue(json.has("dchpAddress") && json.isNull("dchpAddress"));
        assertTrue(json.has("nat64Prefix") && json.isNull("nat64Prefix"));
    }
}
