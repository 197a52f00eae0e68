/*
 * Wraps a version string and orders versions by their dot-separated integer parts, compared left
 * to right as numbers. Parsing is lazy: compareTo fills the parts cache of each side the first
 * time that side is compared. equals and hashCode use only the raw string.
 */
package app.telemetry;

import java.util.ArrayList;

/**
 * This class will take a version number of the form 1.2.8 and can compare one to another.
 * It will naturally order the version numbers with major.minor.bugfix.patch taking priority in
 * that order.
 */
public final class VersionNumber implements Comparable {

    private final String version;
    /**
     * Cache of the leading integer parts, null until the first compareTo involving this object.
     * Parsing stops at the first segment that is not an integer, so "1.2-rc.3" yields only [1].
     */
    private ArrayList parts;

    public VersionNumber(final String version) {
        if (version == null) {
            throw new NullPointerException("Cannot pass a null version.");
        }

        this.version = version;
    }

    public final String getVersion() {
        return this.version;
    }

    /**
     * Throws ClassCastException for an argument that is not a VersionNumber. Because parts compare
     * as numbers, "1.10" sorts after "1.9".
     */
    public final int compareTo(Object object) {
        final VersionNumber other = (VersionNumber)object;

        if (this.parts == null) {
            this.parts = new ArrayList(5);
            final String[] split = this.version.split("\\.");
            for (String part : split) {
                try {
                    this.parts.add(Integer.parseInt(part));
                }
                catch (NumberFormatException e) {
                    break;
                }
            }
        }

        ArrayList otherParts = other.parts;

        if (otherParts == null) {
            other.parts = new ArrayList(5);
            final String[] split = other.version.split("\\.");
            for (String part : split) {
                try {
                    other.parts.add(Integer.parseInt(part));
                }
                catch (NumberFormatException e) {
                    break;
                }
            }

            otherParts = other.parts;
        }

        // Parts are compared only up to the shorter length; if those all tie, the version with
        // fewer parts is lower, so "1.2" comes before "1.2.0" and before "1.2.1".
        final int min = Math.min(this.parts.size(), otherParts.size());
        for (int i = 0; i < min; i++) {
            final int comparison = ((Integer)this.parts.get(i)).compareTo(
                    (Integer)otherParts.get(i)
            );

            if (comparison != 0) {
                return comparison;
            }
        }

        if (this.parts.size() < otherParts.size()) {
            return -1;
        }
        else if (otherParts.size() < this.parts.size()) {
            return 1;
        }

        return 0;
    }

    /**
     * Compares the raw strings, so "1.02" and "1.2" compare as 0 but are not equal.
     */
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || VersionNumber.class != object.getClass()) return false;

        final VersionNumber that = (VersionNumber)object;

        if (this.version != null) {
            return this.version.equals(that.version);
        }

        return that.version == null;
    }

    public final int hashCode() {
        return this.version == null ? 0 : this.version.hashCode();
    }
}
