package app.telemetry;

import com.dranenor.speedtestengine.reporting.DenyList;

import org.json.JSONObject;

/**
 * Builds the JSON payload for the given scan-results flag and deny list.
 */
public abstract class JsonPayloadProvider {
  public abstract JSONObject buildPayload(BooleanFlag includeScanResults, DenyList denyList);
}
