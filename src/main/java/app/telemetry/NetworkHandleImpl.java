package app.telemetry;

/**
 * A platform network handle, with the object it was taken from when a caller keeps one (null
 * otherwise). Equal handles with equal sources are the same network.
 */
final class NetworkHandleImpl extends NetworkHandle {
    private final long handle;
    private final Object source;

    NetworkHandleImpl(long handle, Object source) {
        this.handle = handle;
        this.source = source;
    }

    @Override
    final long getHandle() {
        return this.handle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkHandleImpl)) {
            return false;
        }
        NetworkHandleImpl that = (NetworkHandleImpl) other;
        return this.handle == that.handle
                && (this.source == null ? that.source == null : this.source.equals(that.source));
    }

    @Override
    public final int hashCode() {
        int result = (int) (this.handle ^ (this.handle >>> 32));
        return result * 31 + (this.source != null ? this.source.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NetworkHandle{handle=" + this.handle + ", source=" + this.source + "}";
    }
}
