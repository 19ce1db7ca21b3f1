/*
 * Robolectric tests that drive the splash, intro pager, register, unlock, home and agreement
 * screens by clicks, typing and simulated swipes, then check toasts, stored preferences, finishing
 * state and which activity each action started. Started activities are read from the application's
 * queue one at a time, so each check consumes the intent it matched and a later check sees the
 * next one. Each test starts with empty preferences, which the first-run test relies on.
 */
package com.example.sgu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.example.sgu.activity.HomeActivity;
import com.example.sgu.activity.LoginActivity;
import com.example.sgu.activity.ProtocolActivity;
import com.example.sgu.activity.RegisterActivity;
import com.example.sgu.activity.SplashActivity;
import com.example.sgu.activity.VpActivity;
import com.example.sgu.tool.SPTool;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1 register, J2 unlock, J3 agreement, J6 intro: from the launcher on, as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AccessJobsTest {

    /** The screen the last click opened, of class expected. */
    static Intent opened(Class<?> expected) {
        // Robolectric removes the intent it returns, so each call checks the next started screen;
        // with nothing started the intent is null and the call fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(int id) {
        // Expected messages are read from resources, so checks follow the app's current texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Sets the text in one step, without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Drags the page leftwards with a finger and lets it settle. */
    private static void swipe(ViewPager pager) {
        // All events share this down time, as one gesture requires.
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 280, 200, 0));
        // Twelve moves from x 260 to 40, 20 px and 10 ms apart, give the pager a fast leftward
        // fling.
        for (int x = 260; x >= 40; x -= 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 200, 0));
        // About a second of 16 ms frames, with computeScroll called by hand to advance the settle
        // animation.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    private static Intent splashAfterDelay() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits out the splash delay so its timed navigation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // May be null if the splash started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheIntroWhoseLastPageOpensRegister() throws Exception {
        Intent intro = splashAfterDelay();
        assertEquals(VpActivity.class.getName(), intro.getComponent().getClassName());
        VpActivity vp = Robolectric.buildActivity(VpActivity.class, intro).setup().get();
        // The pager is the banner view's first child.
        ViewPager pager = (ViewPager) ((ViewGroup) vp.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());

        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
        // By page 1, all three pages exist as children, so each can be checked for a loaded image.
        assertEquals(3, pager.getChildCount());
        for (int page = 0; page < 3; page++) {
            ImageView image = (ImageView) pager.getChildAt(page);
            StandIn.await(() -> image.getDrawable() != null);
        }
        // The first-run flag is still unset until the last page is reached.
        assertFalse(SPTool.getBoolean(vp, "first"));
        swipe(pager);
        assertEquals(2, pager.getCurrentItem());
        // Reaching page 2, with no tap, opens Register, sets the flag and finishes the intro.
        opened(RegisterActivity.class);
        assertTrue(SPTool.getBoolean(vp, "first"));
        assertTrue(vp.isFinishing());

        // Seen once: the next launch without a code goes straight to Register.
        assertEquals(RegisterActivity.class.getName(), splashAfterDelay().getComponent().getClassName());
    }

    @Test
    public void registerStoresTheCodeAndOpensLogin() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Six identical digits, then the agreement box ticked, are the conditions for success.
        type(register, R.id.et_register_sr, "246810");
        type(register, R.id.et_register_qr, "246810");
        register.findViewById(R.id.cb_register_).performClick();
        register.findViewById(R.id.btn_register_zc).performClick();
        assertEquals(text(R.string.registration_success), ShadowToast.getTextOfLatestToast());
        assertEquals("246810", SPTool.getString(register, "userid"));
        opened(LoginActivity.class);
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerRefusesMismatchWrongLengthAndUntickedAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is code, confirmation and a label for the failure message; the box is never
        // ticked, so the first two cases fail on their codes before the agreement matters.
        String[][] cases = {{"123456", "123457", "inconsistent"}, {"12345", "12345", "length"}, {"123456", "123456", "agreement"}};
        int[] messages = {R.string.inconsistent_password, R.string.unlock_code_error, R.string.please_agree_to_the_user_greement};
        for (int i = 0; i < cases.length; i++) {
            type(register, R.id.et_register_sr, cases[i][0]);
            type(register, R.id.et_register_qr, cases[i][1]);
            register.findViewById(R.id.btn_register_zc).performClick();
            // The toast shows which check failed first: a mismatch, then a five-digit code, then
            // the agreement.
            assertEquals(cases[i][2], text(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // Nothing is stored, and the screen stays open after all three refusals.
        assertEquals("", SPTool.getString(register, "userid"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void unlockWithTheStoredCodeOpensHomeWithFourTabs() {
        StandIn.base();
        // The unlock code is stored before the screen opens, as registration would leave it.
        SPTool.putString(RuntimeEnvironment.getApplication(), "userid", "112233");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.cb_login_).performClick();
        type(login, R.id.et_login_sr, "112233");
        login.findViewById(R.id.btn_login_dl).performClick();
        // Home is built from the very intent Login started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, opened(HomeActivity.class)).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tab_home_)).getTabCount());
    }

    @Test
    public void unlockRefusesUntickedAgreementAndAWrongCode() {
        SPTool.putString(RuntimeEnvironment.getApplication(), "userid", "112233");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_sr, "112233");
        login.findViewById(R.id.btn_login_dl).performClick();
        assertEquals(text(R.string.please_agree_to_the_user_greement), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.cb_login_).performClick();
        // Differs from the stored code only in its last digit.
        type(login, R.id.et_login_sr, "112234");
        login.findViewById(R.id.btn_login_dl).performClick();
        assertEquals(text(R.string.inconsistent_password), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts any screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementOpensFromRegisterLoginAndSettingAndBackCloses() {
        StandIn.base();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_register_agreement).performClick();
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, opened(ProtocolActivity.class)).setup().get();
        // Back closes only the agreement screen; Register stays open.
        protocol.findViewById(R.id.img_pro_back).performClick();
        assertTrue(protocol.isFinishing());
        assertFalse(register.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_agreement).performClick();
        opened(ProtocolActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_home_)).getTabAt(2).select();
        // The settings row sits on the third tab, which is selected just before.
        home.findViewById(R.id.rl_setting_yinsizhengce).performClick();
        // Idles the main looper so work the click posted runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        opened(ProtocolActivity.class);
    }
}
