/*
 * Tests the short-drama tab end to end against the stub position-id server and stub tube page:
 * default counts and an unknown id, back handling while an episode plays, and unlocking through
 * the reward video. Every test gets its own server on a free port and records each unlock count
 * reported through the global listener.
 */
package com.kc.openset.ks;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kc.openset.HostExample;
import com.kc.openset.OSETGlobalConfig;
import com.kc.openset.ks.ac.TestBaseTabLayoutActivityTest;
import com.kc.openset.ks.ac.TestContentHomeActivity;
import com.kc.openset.server.PosIdServer;
import com.od.util.ScreenUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestTubeFragmentTest {
    private HttpServer server;
    /**
     * Filled by the global unlock listener; JUnit makes a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<Integer> unlocked = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = PosIdServer.start(0, new File("stubs/posid.tsv"));
        OSETGlobalConfig.posIdServer = "http://127.0.0.1:" + server.getAddress().getPort() + "/posid";
        OSETGlobalConfig.unlockEpisodesListener = unlocked::add;
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clears the static listener so later tests in the same process do not add to a stale
        // list.
        OSETGlobalConfig.unlockEpisodesListener = null;
    }

    private static TestContentHomeActivity open(String posId, int free, int unlock) {
        TestContentExtras extras = new TestContentExtras();
        extras.posId = posId;
        extras.freeEpisodeCount = free;
        extras.unlockEpisodeCount = unlock;
        return TestBaseTabLayoutActivityTest.launchHome(extras);
    }

    /** Row 0 is the channel header, row N episode N. */
    private static TextView row(Fragment page, int index) {
        // The page view is a ScrollView whose first child is the row list; the header stays in
        // that list even when hidden, so indexes never shift.
        return (TextView) ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void loadsTheTubePageWithDefaultCounts() throws Exception {
        // The assertions expect these counts to fall back to defaults under which episodes 1 to 5
        // are free and episode 6 is locked.
        TestContentHomeActivity home = open("posid_tube_demo", 0, -1);
        Fragment page = HostExample.awaitTubePage(home, 5000);
        assertEquals(ScreenUtils.getStatusBarHeight(home), home.getSupportFragmentManager().getFragments().get(0).getView().getPaddingTop());
        assertEquals("第5集", row(page, 5).getText().toString());
        assertEquals("第6集 [未解锁]", row(page, 6).getText().toString());

        // The server answers 404 for this id, so no page is ever added and the wait returns null
        // once its second is up.
        assertNull(HostExample.awaitTubePage(open("unknown", 2, 2), 1000));
    }

    @Test
    public void backClosesThePlayingEpisodeThenTheScreen() throws Exception {
        TestContentHomeActivity home = open("posid_tube_demo", 2, 2);
        Fragment page = HostExample.awaitTubePage(home, 5000);
        row(page, 1).performClick();
        assertEquals("第1集 [播放中]", row(page, 1).getText().toString());
        // The first back reaches the tube page, which closes the playing episode and consumes the
        // key, so the screen stays open.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("第1集", row(page, 1).getText().toString());
        // With nothing playing, back falls through to the activity, which finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rewardVideoUnlocksTheItemsCount() throws Exception {
        Fragment page = HostExample.awaitTubePage(open("posid_tube_demo", 2, 4), 5000);
        // With two free episodes, episode 2 is open, so the tap plays it without any reward video
        // or toast.
        row(page, 2).performClick();
        assertEquals(0, ShadowToast.shownToastCount());

        // Episode 3 is locked; the reward stub pays out at once and unlocks the next four locked
        // episodes, 3 to 6, so episode 7 stays locked.
        row(page, 3).performClick();
        assertEquals("恭喜解锁4集剧集", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(4), unlocked);
        assertEquals("第6集", row(page, 6).getText().toString());
        assertEquals("第7集 [未解锁]", row(page, 7).getText().toString());
    }
}
