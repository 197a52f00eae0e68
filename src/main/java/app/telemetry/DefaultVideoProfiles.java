package app.telemetry;

import java.util.List;

/**
 * The renditions the default video test config has one fixed stage for, lowest first.
 */
public final class DefaultVideoProfiles {
    private static final List<VideoProfile> PROFILES = List.of(
            new VideoProfile("240p", "240p", 400_000, 30f, 426, 240),
            new VideoProfile("360p", "360p", 800_000, 30f, 640, 360),
            new VideoProfile("480p", "480p", 1_400_000, 30f, 854, 480),
            new VideoProfile("720p", "720p", 2_800_000, 30f, 1280, 720),
            new VideoProfile("1080p", "1080p", 5_000_000, 30f, 1920, 1080),
            new VideoProfile("2160p", "2160p", 16_000_000, 30f, 3840, 2160));

    private DefaultVideoProfiles() {
    }

    public static List<VideoProfile> profiles() {
        return PROFILES;
    }
}
