/*
 * Told how many episodes a completed reward video unlocked.
 */
package com.kc.openset.listener;

public interface OSETUnlockEpisodesListener {
    void onUnlockSuccess(int unlockEpisodeCount);
}
