package com.kwad.sdk.api.tube;

/**
 * Stand-in for the Kuaishou content SDK's tube page settings, which can't be had here.
 */
public class KSTubeParam {
    public boolean hideTitleBar;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
}
