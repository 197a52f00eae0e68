/*
 * Memberless annotation with SOURCE retention, invisible to reflection at run time.
 */
package app.telemetry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Marker2 {
}
