/*
 * Extends the base LinkProperties serialization with the DHCP server address, the NAT64 prefix and
 * wake-on-LAN support, each written after the base fields. Addresses become nested objects holding
 * only hostAddress, built with their own SafeJsonBuilder labeled "InetAddressToJson".
 */
package app.telemetry;

import android.net.IpPrefix;
import android.net.LinkProperties;

import java.net.InetAddress;

import org.json.JSONObject;

public final class LinkPropertiesJsonWriterApi30 extends LinkPropertiesJsonWriter {
   protected LinkPropertiesJsonWriterApi30() {
   }

   @Override
   public final JSONObject toJson(LinkProperties properties) {
      // Stays null when the link has no NAT64 prefix, so null is then passed for "nat64Prefix".
      JSONObject prefixJson = null;
      if (properties == null) {
         return null;
      } else {
         JSONObject json = super.toJson(properties);
         // Guards against a null result from the base writer before fields are added to it.
         if (json == null) {
            return null;
         } else {
            SafeJsonBuilder addressBuilder = new SafeJsonBuilder("InetAddressToJson");
            InetAddress dhcpServerAddress = properties.getDhcpServerAddress();
            JSONObject dhcpJson;
            // No DHCP server gives null under the DHCP key instead of an empty object.
            if (dhcpServerAddress == null) {
               dhcpJson = null;
            } else {
               dhcpJson = addressBuilder.create(dhcpServerAddress);
               addressBuilder.put(dhcpJson, "hostAddress", dhcpServerAddress.getHostAddress());
            }

            this.jsonBuilder.put(json, "dchpAddress", dhcpJson);
            IpPrefix nat64Prefix = properties.getNat64Prefix();
            if (nat64Prefix != null) {
               // The prefix object holds prefixLength plus a nested address object, which is null
               // when the prefix has no address.
               prefixJson = this.jsonBuilder.create(nat64Prefix);
               this.jsonBuilder.put(prefixJson, "prefixLength", nat64Prefix.getPrefixLength());
               SafeJsonBuilder prefixAddressBuilder = new SafeJsonBuilder("InetAddressToJson");
               InetAddress address = nat64Prefix.getAddress();
               JSONObject addressJson;
               if (address != null) {
                  addressJson = prefixAddressBuilder.create(address);
                  prefixAddressBuilder.put(addressJson, "hostAddress", address.getHostAddress());
               } else {
                  addressJson = null;
               }

               this.jsonBuilder.put(prefixJson, "address", addressJson);
            }

            this.jsonBuilder.put(json, "nat64Prefix", prefixJson);
            this.jsonBuilder.put(json, "wakeOnLandSupported", properties.isWakeOnLanSupported());
            return json;
         }
      }
   }
}
