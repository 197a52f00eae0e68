/*
 * Value event for the player's first frame, holding its height and width; equals, hashCode and
 * toString all use both fields.
 */
package app.telemetry;

public final class PlayerFirstFrame extends PlayerEvent {
    private final int playerHeight;
    private final int playerWidth;

    public PlayerFirstFrame(int playerHeight, int playerWidth) {
        super(0);
        this.playerHeight = playerHeight;
        this.playerWidth = playerWidth;
    }

    public final int getPlayerHeight() {
        return playerHeight;
    }

    public final int getPlayerWidth() {
        return playerWidth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerFirstFrame)) {
            return false;
        }
        PlayerFirstFrame t = (PlayerFirstFrame) obj;
        if (playerHeight != t.playerHeight) {
            return false;
        }
        return playerWidth == t.playerWidth;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * height + width: 1080 high and 1920 wide gives 33480 + 1920 = 35400.
        // Overflow wraps silently.
        int i = playerHeight * 31;
        return playerWidth + i;
    }

    @Override
    public final String toString() {
        return "PlayerFirstFrame(playerHeight=" + playerHeight + ", playerWidth=" + playerWidth + ")";
    }
}
