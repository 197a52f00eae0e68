/*
 * Contract for an item exposing a name, timestamp, integer type and JSON form.
 */
package app.telemetry;

import java.util.Date;

import org.json.JSONObject;

public interface ConnectivitySnapshot {
   String getName();

   JSONObject toJson();

   Date getTimestamp();

   int getType();
}
