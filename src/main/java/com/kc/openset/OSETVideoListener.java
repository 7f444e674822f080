/*
 * Receives a reward video's events; the reward stub here calls onShow, onVideoStart, onVideoEnd,
 * onReward, then onClose, in that order.
 */
package com.kc.openset;

/**
 * 激励视频回调
 */
public interface OSETVideoListener {
    void onLoad();

    void onServiceResponse(int error);

    void onShow(String posid);

    void onError(String posid, String msg);

    void onClick();

    void onVideoStart();

    void onVideoEnd(String posid);

    void onClose(String posid);

    void onReward(String posid, int error);
}
