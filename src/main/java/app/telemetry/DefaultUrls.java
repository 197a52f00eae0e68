package app.telemetry;

import java.util.List;

/**
 * The servers the default video test config plays from; each serves playlist.m3u8 and one
 * playlist per rendition under its base URL.
 */
public final class DefaultUrls {
    public static final DefaultUrls urls = new DefaultUrls(List.of(
            new BaseUrl("default", "Default", "https://video.example/speedtest")));

    private final List<BaseUrl> all;

    private DefaultUrls(List<BaseUrl> all) {
        this.all = all;
    }

    public List<BaseUrl> all() {
        return all;
    }

    /**
     * A server: its label, its id and its base URL.
     */
    public record BaseUrl(String label, String id, String url) {
    }
}
