package app.telemetry;

import android.net.wifi.ScanResult;

import org.json.JSONObject;

final class ScanResultsSerializer implements Converter<ScanResult, JSONObject> {
  final ScanResultSerializer encoder;

  /**
   * The writer argument is unused. Each instance gets its own encoder.
   */
  ScanResultsSerializer(WifiStateJsonWriter writer) {
    this.encoder = WifiExtras.createEncoder();
  }

  @Override
  public final JSONObject convert(ScanResult scanResult) {
    ScanResultSerializer scanSerializer = this.encoder;
    JSONObject jsonObject;
    // A null scan result converts to null.
    if (scanResult == null) {
      jsonObject = null;
    } else {
      jsonObject = scanSerializer.serializer.create(scanResult);
      // Fields read directly from ScanResult go through put.
      scanSerializer.serializer.put(jsonObject, "BSSID", scanResult.BSSID);
      scanSerializer.serializer.put(jsonObject, "SSID", scanResult.SSID);
      scanSerializer.serializer.put(jsonObject, "capabilities", scanResult.capabilities);
      scanSerializer.serializer.put(jsonObject, "frequency", scanResult.frequency);
      scanSerializer.serializer.put(jsonObject, "level", scanResult.level);
      // These values come as results from ScanResultValues and go through putResult, unlike the
      // direct fields above.
      scanSerializer.serializer.putResult(jsonObject, "centerFreq0", ScanResultValues.getCenterFreq0(scanResult));
      scanSerializer.serializer.putResult(jsonObject, "centerFreq1", ScanResultValues.getCenterFreq1(scanResult));
      scanSerializer.serializer.putResult(jsonObject, "channelWidth", ScanResultValues.getChannelWidth(scanResult));
      scanSerializer.serializer.putResult(jsonObject, "operatorFriendlyName", ScanResultValues.getOperatorFriendlyName(scanResult));
      scanSerializer.serializer.putResult(jsonObject, "timestamp", ScanResultValues.getTimestamp(scanResult));
      scanSerializer.serializer.putResult(jsonObject, "venueName", ScanResultValues.getVenueName(scanResult));
      scanSerializer.serializer.putResult(jsonObject, "wifiStandard", ScanResultValues.getWifiStandard(scanResult));
    }

    return jsonObject;
  }
}
