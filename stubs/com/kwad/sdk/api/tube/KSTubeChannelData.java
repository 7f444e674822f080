package com.kwad.sdk.api.tube;

/**
 * Stand-in for the Kuaishou content SDK's channel data, which can't be had here.
 */
public class KSTubeChannelData {
    public final long posId;

    public KSTubeChannelData(long posId) {
        this.posId = posId;
    }

    @Override
    public String toString() {
        return "短剧频道 " + posId;
    }
}
