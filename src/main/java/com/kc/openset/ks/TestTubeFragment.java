/*
 * Embeds a KsTubePage as a child fragment and puts locked episodes behind a rewarded video ad.
 * Once the view exists, the fragment reads its arguments, applies top padding and requests a
 * position id asynchronously. The string response is parsed, and the page is built and its
 * listeners bound on the UI thread. When the SDK asks for an ad on a locked item, a listener is
 * set on the shared OSETRewardVideoCache and the ad is shown; its reward callback tells the SDK
 * the episodes are unlocked. tubePage stays null until the id arrives, so destroy and back
 * handling both check it first.
 */
package com.kc.openset.ks;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kc.openset.OSETGlobalConfig;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;
import com.kc.openset.ad.OSETRewardVideoCache;
import com.kc.openset.ks.base.TestBaseFragment;
import com.kc.openset.listener.OSETUnlockEpisodesListener;
import com.kc.openset.util.LogUtils;
import com.kc.openset.util.ToastUtils;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.od.util.KsAdHelper;
import com.od.util.ScreenUtils;
import com.od.util.TubeParamFactory;
import com.qihoo.SdkProtected.OSETSDK.a;

@a
public class TestTubeFragment extends TestBaseFragment {
    /**
     * Null until loadTubePage runs after the asynchronous position id response, so every use
     * outside the post-load path needs a null check.
     */
    private KsTubePage tubePage;
    private KSTubeParam tubeParam;
    /**
     * These two initial values apply only when no arguments Bundle is present; otherwise
     * readArguments replaces them with the Bundle values or its own fallbacks of 5 and 3.
     */
    private int freeEpisodeCount = 3;
    private int unlockEpisodeCount = 2;
    private boolean needTitleBarAdapter;
    private boolean needStatusBarAdapter;

    /**
     * The keys written here must match those read in readArguments, and the values take effect
     * only once onViewCreated runs.
     */
    public static TestTubeFragment newInstance(String posId, int freeEpisodeCount, int unlockEpisodeCount, boolean needAdapterTitleBar, boolean needAdapterStatusBar) {
        Bundle bundle = new Bundle();
        TestTubeFragment fragment = new TestTubeFragment();
        bundle.putString("KEY_POS_ID", posId);
        bundle.putInt("KEY_FREE_EPISODE_COUNT", freeEpisodeCount);
        bundle.putInt("KEY_UNLOCK_EPISODE_COUNT", unlockEpisodeCount);
        bundle.putBoolean("KEY_NEED_ADAPTER_TITLE_BAR", needAdapterTitleBar);
        bundle.putBoolean("KEY_NEED_ADAPTER_STATUS_BAR", needAdapterStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int videoType() {
        return 3;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ks_fragment_tube_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing is created if the position id never arrived or failed to parse, so there may be
        // no page to release.
        if (tubePage != null) {
            tubePage.destroy();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int freeEpisodeCount = bundle.getInt("KEY_FREE_EPISODE_COUNT", 5);
            int unlockEpisodeCount = bundle.getInt("KEY_UNLOCK_EPISODE_COUNT", 3);
            // A non-positive count is replaced by the fallback: passing 0 free episodes yields 5,
            // and passing -1 unlock episodes yields 3.
            this.freeEpisodeCount = freeEpisodeCount > 0 ? freeEpisodeCount : 5;
            this.unlockEpisodeCount = unlockEpisodeCount > 0 ? unlockEpisodeCount : 3;
            this.needTitleBarAdapter = bundle.getBoolean("KEY_NEED_ADAPTER_TITLE_BAR", false);
            this.needStatusBarAdapter = bundle.getBoolean("KEY_NEED_ADAPTER_STATUS_BAR", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before applyTopPadding, which depends on the two adapter flags,
        // and before loadTubePage, which uses the episode counts.
        readArguments();
        applyTopPadding(view);
        httpPosId(new Callback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A non-numeric response throws NumberFormatException, which the catch below
                    // logs, and then no page is loaded at all.
                    final long posId = Long.parseLong(response);
                    // The callback may arrive after the fragment has detached, and in that case
                    // there is no activity to post to.
                    if (getMActivity() == null) return;
                    // The callback may run off the main thread, while the fragment transaction and
                    // SDK page setup must run on the UI thread.
                    getMActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadTubePage(posId);
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void applyTopPadding(View view) {
        // The two adjustments add up; for example, with a density of 3 and both flags set, the
        // padding is 144 px plus the status bar height, and with neither flag set it is 0, which
        // resets any existing top padding.
        int padding = 0;
        if (needTitleBarAdapter) {
            padding += ScreenUtils.dp2px(getContext(), 48.0F);
        }
        if (needStatusBarAdapter) {
            padding += ScreenUtils.getStatusBarHeight(getContext());
        }
        view.setPadding(0, padding, 0, 0);
    }

    private void bindListeners() {
        // Called only from loadTubePage after tubePage is assigned; calling it earlier would
        // dereference null.
        tubePage.setPageListener(createPageListener());
        tubePage.setVideoListener(createVideoListener());
        tubePage.setPageInteractListener(new KsTubePage.InteractListener() {
            @Override
            public boolean isNeedBlock(KsContentPage.ContentItem contentItem) {
                // Returning true makes the SDK treat the item as blocked, which leads it to
                // request an ad through showAdIfNeeded.
                return contentItem.tubeData.isLocked();
            }

            @Override
            public void onTubeChannelClick(KSTubeChannelData channel) {
                Log.d("TestKSTube", "onTubeChannelClick: " + channel);
            }

            @Override
            public void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {
                Log.d("TestKSTube", "showAdIfNeeded: " + contentItem);
                showRewardAd(activity, contentItem, rewardCallback);
            }
        });
    }

    private void loadTubePage(long posId) {
        KsScene scene = KsAdHelper.createSceneBuilder(posId).build();
        // The first argument is passed as false, and the counts come from readArguments, so they
        // are always positive here.
        tubeParam = TubeParamFactory.create(false, freeEpisodeCount, unlockEpisodeCount);
        tubePage = KsAdHelper.getLoadManager().loadTubePage(scene, tubeParam);
        // commitAllowingStateLoss lets the replace go through even if the load finishes after the
        // host's state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.content_alliance_ad_container, tubePage.getFragment()).commitAllowingStateLoss();
        bindListeners();
    }

    private KsContentPage.PageListener createPageListener() {
        return new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "页面Enter: " + contentItem);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "页面Leave: " + contentItem);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "页面Pause: " + contentItem);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "页面Resume: " + contentItem);
            }
        };
    }

    private KsContentPage.VideoListener createVideoListener() {
        return new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "播放Completed: " + contentItem);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                Log.d("TestKSTube", "播放Error: " + contentItem);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "播放Paused: " + contentItem);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "播放Resume: " + contentItem);
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.d("TestKSTube", "播放Start: " + contentItem);
            }
        };
    }

    private void showRewardAd(Activity activity, final KsContentPage.ContentItem contentItem, final KsTubePage.RewardCallback rewardCallback) {
        // OSETRewardVideoCache is a singleton, so each call replaces the listener set by any
        // earlier ad request.
        OSETRewardVideoCache.getInstance().setOSETVideoListener(new OSETVideoListener() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onServiceResponse(int error) {

            }

            @Override
            public void onShow(String posid) {

            }

            @Override
            public void onError(String posid, String msg) {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoEnd(String posid) {

            }

            @Override
            public void onClose(String posid) {

            }

            // The error argument is not checked, so any onReward call counts as a successful
            // unlock; no other callback tells the SDK anything.
            @Override
            public void onReward(String posid, int error) {
                LogUtils.logInfo("TestKSTube", "短剧广告激励视频解锁成功");
                notifySdkRewardSuccess(contentItem, rewardCallback);
            }
        }).showAd(activity);
    }

    private void notifySdkRewardSuccess(KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {
        Log.d("TestKSTube", "notifySDKRewardSuccess");
        // The SDK is told about the reward first, and only then is the unlock count read from the
        // item's tubeData for the toast and global listener.
        rewardCallback.onRewardArrived();
        int unlockEpisodeCount = contentItem.tubeData.getUnlockEpisodeCount();
        ToastUtils.show(getContext(), "恭喜解锁" + unlockEpisodeCount + "集剧集");
        // 通知解锁了多少集
        OSETUnlockEpisodesListener unlockEpisodesListener = OSETGlobalConfig.unlockEpisodesListener;
        // The global listener is optional, so when it is absent the unlock only shows the toast.
        if (unlockEpisodesListener != null) {
            unlockEpisodesListener.onUnlockSuccess(unlockEpisodeCount);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Before the page loads, back handling falls through to the base fragment; afterwards the
        // SDK page decides whether it consumes the press.
        if (tubePage != null) {
            return tubePage.onBackPressed();
        }
        return super.onBackPressed();
    }
}
