package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;

/**
 * Stand-in for the reward-video ad service, which can't be had here: showAd plays no video
 * and reports show, video start, video end, reward and close to the listener.
 */
public class OSETRewardVideoCache {
    private static final OSETRewardVideoCache INSTANCE = new OSETRewardVideoCache();
    private OSETVideoListener listener;

    public static OSETRewardVideoCache getInstance() {
        return INSTANCE;
    }

    public OSETRewardVideoCache setOSETVideoListener(OSETVideoListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls every listener synchronously here, unlike a real ad whose events follow actual
     * playback.
     */
    public void showAd(Activity activity) {
        // No position id was loaded into this cache, so none is reported.
        listener.onShow(null);
        listener.onVideoStart();
        listener.onVideoEnd(null);
        listener.onReward(null, 0);
        listener.onClose(null);
    }
}
