/*
 * Builds the content home's single short-drama tab, passing the launch extras' position id, free
 * and unlock counts and back flag into TestTubeFragment.newInstance.
 */
package com.kc.openset.ks.ac;

import com.kc.openset.ks.TestContentExtras;
import com.kc.openset.ks.TestTubeFragment;
import com.kc.openset.ks.base.TestBaseFragment;

import java.util.List;

/**
 * 内容首页：launch启动的页面，一个短剧Tab
 */
public class TestContentHomeActivity extends TestBaseTabLayoutActivity {

    @Override
    public void initFragmentList(List<TestBaseFragment> fragmentList) {
        // Launching with null extras, as launchHome(null) does, falls back to defaults: no
        // position id, zero counts and no back button.
        TestContentExtras extras = this.extras != null ? this.extras : new TestContentExtras();
        // The content lies under the status bar; the back button needs room for a title bar.
        fragmentList.add(createFragment("短剧", TestTubeFragment.newInstance(extras.posId,
                extras.freeEpisodeCount, extras.unlockEpisodeCount, extras.needBack, true)));
    }
}
