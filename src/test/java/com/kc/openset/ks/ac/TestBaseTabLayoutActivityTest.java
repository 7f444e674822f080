/*
 * Tests the tab activity base through a small two-tab subclass and through launch into the content
 * home: the back button's placement and visibility, which tab shows first, tab switching and its
 * styling, and that back goes to the current fragment before the screen closes. launchHome is also
 * the shared way the other tests open the content home as a host app would.
 */
package com.kc.openset.ks.ac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.kc.openset.R;
import com.kc.openset.ks.TestContentExtras;
import com.kc.openset.ks.base.TestBaseFragment;
import com.od.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestBaseTabLayoutActivityTest {

    /**
     * Two tabs, the first able to swallow back, so one activity covers both tab switching and back
     * routing.
     */
    public static class TwoTabActivity extends TestBaseTabLayoutActivity {
        @Override
        public void initFragmentList(List<TestBaseFragment> fragmentList) {
            fragmentList.add(createFragment("A", new BackFragment()));
            fragmentList.add(createFragment("B", new TestBaseFragment()));
        }
    }

    public static class BackFragment extends TestBaseFragment {
        /**
         * What the next back returns; the test flips it to choose between consuming and passing
         * on.
         */
        boolean consume;

        @Override
        public boolean onBackPressed() {
            return consume;
        }
    }

    /**
     * Starts launch from a plain host Activity, takes the Intent it started, checks that it
     * targets the content home, then builds that activity from it with setup so it is created and
     * resumed.
     */
    public static TestContentHomeActivity launchHome(TestContentExtras extras) {
        Activity host = Robolectric.setupActivity(Activity.class);
        TestBaseTabLayoutActivity.launch(host, extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TestContentHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TestContentHomeActivity.class, intent).setup().get();
    }

    @Test
    public void launchOpensHomeWhoseBackButtonClosesIt() {
        TestContentExtras extras = new TestContentExtras();
        extras.needBack = true;
        TestContentHomeActivity home = launchHome(extras);
        View back = home.findViewById(R.id.iv_back);
        int statusBar = ScreenUtils.getStatusBarHeight(home);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) back.getLayoutParams();
        assertEquals(View.VISIBLE, back.getVisibility());
        // topMargin is the status bar height plus 10 and leftMargin half the height, e.g. a bar of
        // 24 gives 34 and 12.
        assertEquals(statusBar + 10, params.topMargin);
        assertEquals(statusBar / 2, params.leftMargin);
        // With the single tab the content home has, the tab bar is gone.
        assertEquals(View.GONE, home.findViewById(R.id.test_tab_bar_layout).getVisibility());
        back.performClick();
        assertTrue(home.isFinishing());

        // Null extras leave needBack false, so the back button is gone.
        assertEquals(View.GONE, launchHome(null).findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void tabsOpenAtTabZeroPastTheEndAndATapShowsOneFragment() {
        TestContentExtras extras = new TestContentExtras();
        // Index 2 is past the end of two tabs, so the first tab is shown instead.
        extras.firstShowTabIndex = 2;
        Intent intent = new Intent().putExtra(TestBaseTabLayoutActivity.KEY_EXTRAS, extras);
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class, intent).setup().get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        LinearLayout bar = activity.findViewById(R.id.test_tab_bar_layout);
        assertEquals(ScreenUtils.getStatusBarHeight(activity), bar.getPaddingTop());
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());

        Button second = (Button) bar.getChildAt(1);
        second.performClick();
        // The tab switch is a fragment transaction, committed asynchronously, so the looper must
        // idle before the hidden states change.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(fragments.get(0).isHidden());
        assertFalse(fragments.get(1).isHidden());
        // The chosen tab turns bold while the other's text drops to half-opaque white.
        assertEquals(Typeface.BOLD, second.getTypeface().getStyle());
        assertEquals(0x80ffffff, ((Button) bar.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void backGoesToTheCurrentFragmentFirst() {
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        BackFragment first = (BackFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Consuming back keeps the activity open; once released, the second back finishes it.
        first.consume = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        first.consume = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
