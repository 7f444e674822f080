package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeData;
import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou content SDK's short-drama (tube) page, which can't be had here: one
 * drama's episodes as a plain list under a channel header, the first free ones open and the rest
 * locked. Tapping an open episode plays it; a locked one is unlocked through the reward callback.
 */
public class KsTubePage extends Fragment {
    private static final int EPISODE_COUNT = 20;

    public interface InteractListener {
        boolean isNeedBlock(KsContentPage.ContentItem item);

        void onTubeChannelClick(KSTubeChannelData channel);

        void showAdIfNeeded(Activity activity, KsContentPage.ContentItem item, RewardCallback callback);
    }

    public interface RewardCallback {
        void onRewardArrived();
    }

    private final List<KsContentPage.ContentItem> items = new ArrayList<>();
    private KSTubeParam param;
    private KSTubeChannelData channel;
    private KsContentPage.ContentItem playing;
    private KsContentPage.PageListener pageListener;
    private KsContentPage.VideoListener videoListener;
    private InteractListener interactListener;
    private LinearLayout list;

    /**
     * Builds all episodes locally at once with no network request, unlike the real SDK page, which
     * fetches its dramas from Kuaishou's service.
     */
    void load(KsScene scene, KSTubeParam param) {
        this.param = param;
        channel = new KSTubeChannelData(scene.posId);
        for (int i = 1; i <= EPISODE_COUNT; i++) {
            items.add(new KsContentPage.ContentItem(i, new KSTubeData(i > param.freeEpisodeCount, param.unlockEpisodeCount)));
        }
    }

    public Fragment getFragment() {
        return this;
    }

    public void setPageListener(KsContentPage.PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
        videoListener = listener;
    }

    public void setPageInteractListener(InteractListener listener) {
        interactListener = listener;
    }

    /** @return true when it closed a playing episode */
    public boolean onBackPressed() {
        if (playing == null) {
            return false;
        }
        leave();
        refresh();
        return true;
    }

    public void destroy() {
        pageListener = null;
        videoListener = null;
        interactListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        refresh();
        return scroll;
    }

    private void refresh() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        TextView header = row(channel.toString());
        header.setVisibility(param.hideTitleBar ? View.GONE : View.VISIBLE);
        header.setOnClickListener(v -> {
            if (interactListener != null) interactListener.onTubeChannelClick(channel);
        });
        for (KsContentPage.ContentItem item : items) {
            String mark = item.tubeData.isLocked() ? " [未解锁]" : item == playing ? " [播放中]" : "";
            row(item + mark).setOnClickListener(v -> onItemClick(item));
        }
    }

    private TextView row(String text) {
        TextView view = new TextView(list.getContext());
        view.setText(text);
        view.setTextSize(18);
        view.setPadding(24, 16, 24, 16);
        list.addView(view);
        return view;
    }

    /**
     * Playing only marks the row here; unlike the real page, no video plays, and onVideoPlayStart
     * fires at once with completion never reported.
     */
    private void onItemClick(KsContentPage.ContentItem item) {
        if (item.tubeData.isLocked() && interactListener != null && interactListener.isNeedBlock(item)) {
            interactListener.showAdIfNeeded(getActivity(), item, () -> {
                int count = param.unlockEpisodeCount;
                for (KsContentPage.ContentItem next : items) {
                    if (count > 0 && next.tubeData.isLocked()) {
                        next.tubeData.unlock();
                        count--;
                    }
                }
                refresh();
            });
            return;
        }
        leave();
        playing = item;
        if (pageListener != null) pageListener.onPageEnter(item);
        if (videoListener != null) videoListener.onVideoPlayStart(item);
        refresh();
    }

    private void leave() {
        if (playing != null && pageListener != null) pageListener.onPageLeave(playing);
        playing = null;
    }
}
