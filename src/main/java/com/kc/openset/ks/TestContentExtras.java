/*
 * Launch settings for the content home, carried to it as a Serializable Intent extra.
 */
package com.kc.openset.ks;

import java.io.Serializable;

/**
 * 启动内容首页时的参数
 */
public class TestContentExtras implements Serializable {
    public int firstShowTabIndex;
    public boolean needBack;
    public String posId;
    public int freeEpisodeCount;
    public int unlockEpisodeCount;
}
