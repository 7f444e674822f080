/*
 * Runs the whole flow once as a demonstration: it starts the position-id server on a free port,
 * points the global config at it, launches the content home the way a host activity would, waits
 * for the tube page, then prints every visible text and saves a rendered image of the window.
 * awaitTubePage is also what the other tests use to wait for the background lookup and the page
 * load to finish.
 */
package com.kc.openset;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kc.openset.ks.TestContentExtras;
import com.kc.openset.ks.ac.TestBaseTabLayoutActivityTest;
import com.kc.openset.server.PosIdServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start (mvn test -Dtest=HostExample): a host app's Activity launches the content home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server to build
        // the lookup URL.
        HttpServer server = PosIdServer.start(0, new File("stubs/posid.tsv"));
        OSETGlobalConfig.posIdServer = "http://127.0.0.1:" + server.getAddress().getPort() + "/posid";
        TestContentExtras extras = new TestContentExtras();
        extras.posId = "posid_tube_demo";
        extras.needBack = true;
        // A host Activity calls TestBaseTabLayoutActivity.launch, and the activity it asks for starts.
        FragmentActivity home = TestBaseTabLayoutActivityTest.launchHome(extras);
        // The result is not checked, so after a timeout the run still prints and saves whatever
        // the screen shows.
        awaitTubePage(home, 5000);
        server.stop(0);

        View decor = home.getWindow().getDecorView();
        System.out.println("The screen shows:");
        print(decor);
        // Drawing real pixels into this bitmap relies on the NATIVE graphics mode set on the
        // class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until the tube page is in its container, or null when time is up. */
    public static Fragment awaitTubePage(FragmentActivity home, long millis) throws InterruptedException {
        // The content home's first fragment is the tab fragment, whose child manager hosts the
        // tube page; with no fragments at all this get throws.
        Fragment tube = home.getSupportFragmentManager().getFragments().get(0);
        for (long end = System.currentTimeMillis() + millis; ; Thread.sleep(20)) {
            // Each pass runs the work posted to the main looper, such as fragment transactions,
            // while the sleep gives the lookup thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = tube.getChildFragmentManager().findFragmentById(R.id.content_alliance_ad_container);
            // The page is checked before the deadline, so one last pass always runs after time is
            // up, even with millis of 0.
            if (page != null || System.currentTimeMillis() > end) {
                return page;
            }
        }
    }

    private static void print(View view) {
        // isShown leaves out texts in hidden views or under hidden parents, such as a header set
        // to GONE.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Walks the tree depth first; for a view that is not a group the loop condition fails at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
