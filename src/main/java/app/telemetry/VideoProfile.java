package app.telemetry;

import java.util.List;

/**
 * A rendition the default config plays in a fixed stage: its name, the rendition (and playlist)
 * name, bitrate in bits per second, frame rate and size.
 */
public record VideoProfile(String name, String rendition, int bitrate, float frameRate, int widthPx,
                           int heightPx) {

    /**
     * The profile as a config rendition played from the given URLs.
     */
    public static Rendition withUrls(VideoProfile profile, List<StageUrl> urls) {
        return new Rendition(profile.rendition(), profile.name(), profile.bitrate(),
                profile.frameRate(), new Resolution(profile.widthPx(), profile.heightPx()), urls);
    }
}
