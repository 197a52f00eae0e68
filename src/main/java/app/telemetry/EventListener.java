package app.telemetry;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface EventListener {

    // Called when there is an update for the video test.
    void onVideoUpdate(BaseEvent event);
}
