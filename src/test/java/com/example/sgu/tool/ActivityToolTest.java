/*
 * Checks ActivityTool's static list of screens through a minimal BaseActivity subclass.
 * killOthersActivity finishes all but one, finishAllActivity finishes the rest, and a destroyed
 * screen drops out of the list. Each test first calls finishAllActivity because the list outlives
 * single tests.
 */
package com.example.sgu.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.sgu.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityToolTest {

    public static class TinyActivity extends BaseActivity {
    }

    private static ActivityController<TinyActivity> start() {
        // Only create() runs, and the assertions expect that to be enough for the screen to be
        // listed.
        return Robolectric.buildActivity(TinyActivity.class).create();
    }

    @Test
    public void killOthersKeepsOnlyTheGivenScreenAndFinishAllEndsIt() {
        ActivityTool.finishAllActivity();
        TinyActivity first = start().get();
        TinyActivity keep = start().get();
        TinyActivity last = start().get();

        ActivityTool.killOthersActivity(keep);
        assertTrue(first.isFinishing());
        assertTrue(last.isFinishing());
        assertFalse(keep.isFinishing());

        ActivityTool.finishAllActivity();
        assertTrue(keep.isFinishing());
    }

    @Test
    public void aDestroyedScreenLeavesTheStack() {
        ActivityTool.finishAllActivity();
        ActivityController<TinyActivity> gone = start();
        TinyActivity live = start().get();
        // Destroying through the controller does not call finish(). So gone stays not finishing
        // unless finishAllActivity still reaches it.
        gone.destroy();

        ActivityTool.finishAllActivity();
        assertFalse(gone.get().isFinishing());
        assertTrue(live.isFinishing());
    }
}
