/*
 * Process-wide static settings: an optional episode-unlock callback and the URL that position-id
 * lookups are sent to.
 */
package com.kc.openset;

import com.kc.openset.listener.OSETUnlockEpisodesListener;

public class OSETGlobalConfig {
    /** 短剧解锁回调，可为空 */
    public static OSETUnlockEpisodesListener unlockEpisodesListener;
    /** 广告位id服务地址 */
    public static String posIdServer = "http://127.0.0.1:8686/posid";
}
