package app.telemetry;

import java.net.InetAddress;

import org.json.JSONObject;

/**
 * Converts an InetAddress to JSON.
 */
final class DnsServerJsonMapper implements Converter<InetAddress, JSONObject> {
  final InetAddressReporter jsonWriter;

  /**
   * The argument is unused. The serializer comes from the static factory.
   */
  DnsServerJsonMapper(LinkPropertiesJsonWriter linkPropertiesWriter) {
    this.jsonWriter = LinkPropertiesJsonWriter.createTypeFactory();
  }

  @Override
  public JSONObject convert(InetAddress address) {
    InetAddressReporter serializer = this.jsonWriter;
    JSONObject jsonObject;
    if (address == null) {
      jsonObject = null;
    } else {
      jsonObject = serializer.json.create(address);
      serializer.json.put(jsonObject, "hostAddress", address.getHostAddress());
    }

      return jsonObject;
  }
}
