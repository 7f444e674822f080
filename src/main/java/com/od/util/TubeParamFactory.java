/*
 * Copies the title-bar flag and both episode counts into a new KSTubeParam exactly as given; no
 * range checks or defaults are applied here.
 */
package com.od.util;

import com.kwad.sdk.api.tube.KSTubeParam;

public class TubeParamFactory {
    /**
     * @param hideTitleBar 隐藏短剧页自带的标题栏
     */
    public static KSTubeParam create(boolean hideTitleBar, int freeEpisodeCount, int unlockEpisodeCount) {
        KSTubeParam param = new KSTubeParam();
        param.hideTitleBar = hideTitleBar;
        param.freeEpisodeCount = freeEpisodeCount;
        param.unlockEpisodeCount = unlockEpisodeCount;
        return param;
    }
}
