/*
 * Gives out one KsLoadManager shared by all callers, created at class load, and a fresh scene
 * builder per position id.
 */
package com.od.util;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * 快手内容SDK的入口
 */
public class KsAdHelper {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsScene.Builder createSceneBuilder(long posId) {
        return new KsScene.Builder(posId);
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
