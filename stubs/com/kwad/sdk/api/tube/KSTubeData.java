package com.kwad.sdk.api.tube;

/**
 * Stand-in for the Kuaishou content SDK's episode data, which can't be had here.
 */
public class KSTubeData {
    private boolean locked;
    private final int unlockEpisodeCount;

    public KSTubeData(boolean locked, int unlockEpisodeCount) {
        this.locked = locked;
        this.unlockEpisodeCount = unlockEpisodeCount;
    }

    public boolean isLocked() {
        return locked;
    }

    public void unlock() {
        locked = false;
    }

    public int getUnlockEpisodeCount() {
        return unlockEpisodeCount;
    }
}
