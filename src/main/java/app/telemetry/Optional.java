/*
 * Holder of a possibly-null value with Optional-style methods and an ifPresent that takes a Kotlin
 * function. Unlike ofLocation, of accepts null and then behaves like empty, so isPresent, get and
 * ifPresent all depend only on whether the stored value is null.
 */
package app.telemetry;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Optional<T> {
    protected final T value;

    /**
     * Rejects null with a NullPointerException instead of producing an empty holder.
     */
    public static Optional<Location> ofLocation(Location location) {
        if (location == null) {
            throw new NullPointerException();
        }
        return new Optional<>(location);
    }

    /**
     * Throws NullPointerException on an empty holder; check isPresent or call orNull to avoid it.
     */
    public final T get() {
        if (this.value == null) {
            throw new NullPointerException();
        } else {
            return this.value;
        }
    }

    Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public final T orNull() {
        return this.value;
    }

    @Override
    public final boolean equals(Object value) {
        if (this == value) {
            return true;
        } else if (value != null && Optional.class == value.getClass()) {
            Optional<?> optional = (Optional<?>)value;
            Object value1 = optional.value;
            if (this.value != null) {
                if (!this.value.equals(value1)) {
                    return false;
                }
            } else if (value1 != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Empty holders hash to 0, which agrees with equals treating all empty holders as equal.
        return this.value != null ? this.value.hashCode() : 0;
    }

    public static <T> Optional<T> empty() {
        return new Optional<>(null);
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    /**
     * Runs the action with the value when one is present; an empty instance does nothing.
     */
    public final void ifPresent(Function1<? super T, Unit> action) {
        if (this.value != null) {
            action.invoke(this.value);
        }
    }

    @Override
    public final String toString() {
        return "Optional{mValue=" + this.value + '}';
    }
}
