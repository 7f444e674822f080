/*
 * Base activity that shows several fragments in one frame, with a row of equal-width tab buttons
 * to switch between them. onCreate reads optional TestContentExtras from the intent, binds the
 * views, asks the subclass to fill the fragment list, then shows the first tab. A subclass
 * registers each fragment through createFragment, which adds it to the frame and creates its
 * button, and it must also put the same fragment into the list it is given. Tab switching hides
 * every fragment and shows the chosen one in a single transaction. The current fragment gets the
 * first chance to consume a back press.
 */
package com.kc.openset.ks.ac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kc.openset.R;
import com.kc.openset.ks.TestContentExtras;
import com.kc.openset.ks.base.TestBaseActivity;
import com.kc.openset.ks.base.TestBaseFragment;
import com.kc.openset.util.CircularProgressView;
import com.kc.openset.util.LogUtils;
import com.od.util.ScreenUtils;
import com.qihoo.SdkProtected.OSETSDK.a;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器Activity基类，通过Tab按钮切换多个Fragment
 */
@a
public abstract class TestBaseTabLayoutActivity extends TestBaseActivity {
    private ImageView mIvBack;
    /**
     * Intent extra key under which launch stores the Serializable TestContentExtras and
     * handleIntent reads them back.
     */
    public static final String KEY_EXTRAS = "KEY_EXTRAS";

    private LinearLayout mTabBarContainer;
    /**
     * Taken from extras.firstShowTabIndex and reset to 0 in initData when it is not below the
     * fragment count.
     */
    private int mFirstShowTab;
    private int mCurrentPosition;

    public CircularProgressView cpvProgress;
    public RelativeLayout rlDown;
    private List<Button> mButtonList = new ArrayList<>();
    public TestContentExtras extras;
    /**
     * Filled by the subclass in initFragmentList; its order must match the order of createFragment
     * calls, because a button at index i is styled as selected when fragment i is current.
     */
    private final List<TestBaseFragment> mFragmentList = new ArrayList<>();


    public static void launch(Activity activity, TestContentExtras extras) {
        // The target is fixed to TestContentHomeActivity, whichever subclass is meant; null extras
        // are simply not attached.
        Intent intent = new Intent(activity, TestContentHomeActivity.class);
        if (extras != null) {
            intent.putExtra(KEY_EXTRAS, extras);
        }
        activity.startActivity(intent);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            extras = (TestContentExtras) intent.getSerializableExtra(KEY_EXTRAS);
            if (extras != null) {
                mFirstShowTab = extras.firstShowTabIndex;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ks_activity_test_tab_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This order matters: extras must be read before initData uses them, views must be bound
        // before createFragment adds buttons to the tab bar, and the list must be filled before
        // setCurrentTab checks the index.
        handleIntent();
        initView();
        initData();
        setCurrentTab(mFirstShowTab);
    }

    /**
     * 需要自行的把Fragment添加到集合
     * @param fragmentList 创建的Fragment
     */
    public abstract void initFragmentList(List<TestBaseFragment> fragmentList);

    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTabBarContainer = findViewById(R.id.test_tab_bar_layout);
        cpvProgress = findViewById(R.id.cpv);
        rlDown = findViewById(R.id.rl_down);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The subclass fills the list here, normally calling createFragment, which needs
        // mTabBarContainer from initView.
        initFragmentList(mFragmentList);

        // For example, firstShowTabIndex 4 with three fragments gives tab 0; only values at or
        // above the size are reset.
        if (mFirstShowTab >= mFragmentList.size()) {
            mFirstShowTab = 0;
        }

        // With a single fragment the tab bar is hidden; otherwise it is padded down by the status
        // bar height so the buttons sit below it.
        if (mFragmentList.size() <= 1) {
            mTabBarContainer.setVisibility(View.GONE);
        } else {
            mTabBarContainer.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }

        if (extras != null && extras.needBack) {
            mIvBack.setVisibility(View.VISIBLE);
            int statusHeight = ScreenUtils.getStatusBarHeight(this);
            // The cast assumes the back icon's parent is a FrameLayout; with a status bar of 72 px
            // the margins become top 82 and left 36.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvBack.getLayoutParams();
            layoutParams.topMargin = statusHeight + 10;
            layoutParams.leftMargin = statusHeight / 2;
            mIvBack.setLayoutParams(layoutParams);
        }
    }

    private void hideAllFragment(FragmentTransaction ft) {
        for (Fragment fragment : mFragmentList) {
            ft.hide(fragment);
        }
    }

    private Button newTabButton(String title, final TestBaseFragment fragment) {
        Button button = new Button(this);
        // Zero width with weight 1 gives each button an equal share of the bar's width.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setText(title);
        button.setTextSize(18);
        // Unselected tabs use white at 0x80 alpha, about half opacity; setCurrentButton switches
        // the selected one to opaque white and bold.
        button.setTextColor(0x80ffffff);
        button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so the button follows the fragment's
                // position in mFragmentList.
                setCurrentTab(mFragmentList.indexOf(fragment));
            }
        });
        return button;
    }

    @Override
    public void onBackPressed() {
        // Guards against an empty list, where index 0 would be out of range.
        if (mFragmentList.size() > mCurrentPosition) {
            TestBaseFragment currentFragment = mFragmentList.get(mCurrentPosition);
            // 判断当前Fragment 是否要拦截 back
            if (currentFragment != null && currentFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    private void setCurrentTab(int position) {
        // An index at or above the size is logged and ignored, and the current tab stays as it
        // was.
        if (position >= mFragmentList.size()) {
            LogUtils.logError("KSBaseTabLayoutActivity", "setCurrentTab: 错误的下标 position=" + position + ", size=" + mFragmentList.size());
            return;
        }
        mCurrentPosition = position;
        setCurrentButton();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding every fragment and then showing one in the same transaction leaves exactly one
        // visible.
        hideAllFragment(ft);
        ft.show(mFragmentList.get(mCurrentPosition));
        ft.commitAllowingStateLoss();
    }

    private void setCurrentButton() {
        try {
            for (int i = 0; i < mButtonList.size(); i++) {
                Button actionButton = mButtonList.get(i);
                if (actionButton != null) {
                    // Only the button at mCurrentPosition is styled as selected, and all the
                    // others are reset, so an earlier selection is cleared.
                    if (mCurrentPosition == i) {
                        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        actionButton.setTextColor(Color.WHITE);
                    } else {
                        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        actionButton.setTextColor(0x80ffffff);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final TestBaseFragment createFragment(String title, TestBaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added to the frame but not to mFragmentList; the caller must add it
        // there too, or the tab cannot switch or handle back presses.
        ft.add(R.id.test_main_frame_layout, fragment);
        ft.commitAllowingStateLoss();

        Button actionButton = newTabButton(title, fragment);
        mButtonList.add(actionButton);
        mTabBarContainer.addView(actionButton);
        return fragment;
    }
}
