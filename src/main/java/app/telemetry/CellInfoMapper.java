/*
 * Converter used by NetworkInfoCollector's mapToArray to turn each CellInfo into JSON; any input
 * that is not a CellInfo throws ClassCastException.
 */
package app.telemetry;

import android.telephony.CellInfo;

import com.dranenor.speedtestengine.reporting.models.CellInfoToJSON;

final class CellInfoMapper implements Converter {
    @Override
    public final Object convert(Object obj) {
        return CellInfoToJSON.Companion.toJson((CellInfo) obj);
    }

}
