/*
 * Runs the app's launch path under Robolectric at a fixed phone-sized, extra-high-density
 * configuration with native graphics. launch() starts the local backend through StandIn.base(),
 * creates SplashActivity and advances the main looper three seconds so its delayed routing fires.
 * It then builds whichever activity the splash asked to start and draws it into a PNG. The tests
 * differ only in what is stored beforehand. With nothing stored the route ends at VpActivity, a
 * stored userid ends at HomeActivity, and destroying the splash before the delay starts nothing.
 */
package com.example.sgu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.sgu.activity.HomeActivity;
import com.example.sgu.activity.SplashActivity;
import com.example.sgu.activity.VpActivity;
import com.example.sgu.tool.SPTool;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (the README's start command): the stand-in server on loopback, the launcher
 * activity, SplashActivity's routing, and the screen reached, printed and saved as a PNG in target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /** Starts the launcher, lets it route, opens the screen it routes to and saves a picture of it. */
    private static Activity launch(String name) throws Exception {
        System.out.println("stand-in server: " + StandIn.base());
        // The splash instance is not kept; only the start request it records with the shadow
        // application is used below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds of simulated time lets the splash's delayed post run. With less,
        // getNextStartedActivity returns null and next.getComponent() throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The routed class is loaded by name from the Intent's component and started with that
        // same Intent, so any extras the splash set reach it. visible() attaches the window so the
        // decor view has a real size for the drawing below.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        // 100 rounds of idle plus a 20 ms sleep give background work about two seconds of wall
        // time to post results before the picture is taken.
        for (int i = 0; i < 100; i++) {
            // images and the node's answers arrive from background threads
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = "target/launch-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value has no effect on lossless PNG. The path is relative to the working
            // directory, and FileOutputStream throws if target/ does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen reached: " + screen.getClass().getSimpleName() + " (" + file + ")");
        return screen;
    }

    @Test
    public void aFirstRunShowsTheIntro() throws Exception {
        assertEquals(VpActivity.class, launch("first-run").getClass());
    }

    @Test
    public void aStoredCodeOpensTheWallets() throws Exception {
        // Stored before launch so SplashActivity finds a code and routes to HomeActivity instead
        // of the intro.
        SPTool.putString(RuntimeEnvironment.getApplication(), "userid", "123456");
        Activity home = launch("unlocked");
        assertEquals(HomeActivity.class, home.getClass());
        TabLayout tabs = home.findViewById(R.id.tab_home_);
        // Tab 1 uses a custom view whose text1 must carry the apply string in the current locale.
        assertEquals(home.getString(R.string.apply), ((TextView) tabs.getTabAt(1).getCustomView().findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        // The splash is paused, stopped and destroyed before any looper time passes. The
        // three-second idle afterwards shows its delayed routing was cancelled, not merely late.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
