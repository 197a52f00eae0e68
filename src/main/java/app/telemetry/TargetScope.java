package app.telemetry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention: javac drops it, so it cannot be read at run time.
 */
@Retention(RetentionPolicy.SOURCE) // Retained only in source
@Target({
        ElementType.FIELD,          // Fields
        ElementType.METHOD,         // Methods
        ElementType.PARAMETER,      // Method parameters
        ElementType.LOCAL_VARIABLE, // Local variables within methods or blocks
        ElementType.TYPE_USE         // Wherever a type is used (including generics)
})
public @interface TargetScope {
}
