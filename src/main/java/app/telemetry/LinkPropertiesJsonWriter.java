/*
 * Serializes Android LinkProperties into a JSONObject through a SafeJsonBuilder labeled
 * "LinkPropertiesToJson". create() picks this class or the API 30 subclass, which calls toJson
 * here first and adds fields to its result.
 */
package app.telemetry;

import android.net.LinkProperties;

import org.json.JSONObject;

public class LinkPropertiesJsonWriter {
   protected final SafeJsonBuilder jsonBuilder;

   public LinkPropertiesJsonWriter() {
      this(new SafeJsonBuilder("LinkPropertiesToJson"));
   }

   // API 30 and later also report the DHCP server, NAT64 prefix and wake-on-LAN support
   public static LinkPropertiesJsonWriter create() {
      LinkPropertiesJsonWriter writer;
      if (SdkVersion.current() < 30) {
         writer = new LinkPropertiesJsonWriter();
      } else {
         writer = new LinkPropertiesJsonWriterApi30();
      }

      return writer;
   }

   protected static InetAddressReporter createTypeFactory() {
      return new InetAddressReporter();
   }

   protected static LinkAddressJsonWriter createAddressWriter() {
      return new LinkAddressJsonWriter();
   }

   protected LinkPropertiesJsonWriter(SafeJsonBuilder jsonBuilder) {
      this.jsonBuilder = jsonBuilder;
   }

   /**
    * Null input gives null. DNS servers and link addresses are mapped element by element through
    * createList with a converter bound to this writer and stored via putResult; domains and
    * interface name are put as they are.
    */
   public JSONObject toJson(LinkProperties properties) {
      if (properties == null) {
         return null;
      } else {
         JSONObject json = this.jsonBuilder.create(properties);
         this.jsonBuilder.putResult(json, "dnsServers", this.jsonBuilder.createList(properties.getDnsServers(), new DnsServerJsonMapper(this)));
         this.jsonBuilder.put(json, "domains", properties.getDomains());
         this.jsonBuilder.put(json, "interfaceName", properties.getInterfaceName());
         this.jsonBuilder.putResult(json, "linkAddresses", this.jsonBuilder.createList(properties.getLinkAddresses(), new LinkAddressTransform(this)));
         return json;
      }
   }
}
