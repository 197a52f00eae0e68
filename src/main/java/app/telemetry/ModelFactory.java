package app.telemetry;

import com.dranenor.speedtestengine.reporting.DenyList;

/**
 * Makes one section model of a report, leaving out the branches the deny list denies.
 */
public interface ModelFactory<T> {
    T create(DenyList denyList);
}
