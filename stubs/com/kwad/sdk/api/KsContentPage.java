package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeData;

/**
 * Stand-in for the Kuaishou content SDK's content page types, which can't be had here.
 */
public interface KsContentPage {

    class ContentItem {
        public final int episode;
        public final KSTubeData tubeData;

        ContentItem(int episode, KSTubeData tubeData) {
            this.episode = episode;
            this.tubeData = tubeData;
        }

        @Override
        public String toString() {
            return "第" + episode + "集";
        }
    }

    interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageResume(ContentItem item);
    }

    interface VideoListener {
        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayStart(ContentItem item);
    }
}
