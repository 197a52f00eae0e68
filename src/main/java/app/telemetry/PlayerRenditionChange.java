/*
 * Value event for a rendition change, identified only by its bitrate.
 */
package app.telemetry;

public final class PlayerRenditionChange extends PlayerEvent {
    private final int renditionBitrate;

    public PlayerRenditionChange(int renditionBitrate) {
        super(0);
        this.renditionBitrate = renditionBitrate;
    }

    public final int getRenditionBitrate() {
        return renditionBitrate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerRenditionChange)) {
            return false;
        }
        PlayerRenditionChange t = (PlayerRenditionChange) obj;
        return renditionBitrate == t.renditionBitrate;
    }

    @Override
    public final int hashCode() {
        // The bitrate itself is the hash, which matches equals comparing only that field; for
        // example, two events at 2500000 both hash to 2500000.
        return renditionBitrate;
    }

    @Override
    public final String toString() {
        return "PlayerRenditionChange(renditionBitrate=" + renditionBitrate + ")";
    }
}
