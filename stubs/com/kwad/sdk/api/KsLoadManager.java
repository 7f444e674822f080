package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

/**
 * Stand-in for the Kuaishou content SDK's load manager, which can't be had here.
 */
public class KsLoadManager {
    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        KsTubePage page = new KsTubePage();
        page.load(scene, param);
        return page;
    }
}
