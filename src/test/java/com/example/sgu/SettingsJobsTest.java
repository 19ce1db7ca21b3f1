/*
 * Exercises rows of HomeActivity's Setting tab. settingTab() stores code 135790 as userid, builds
 * HomeActivity and selects tab 2. Each test taps a row, passes the expected class to
 * AccessJobsTest.opened() and builds that activity from the Intent it returns, because Robolectric
 * records started activities but never launches them. Assertions check the visible result (toasts,
 * hint visibility, finishing) and what SPTool stored. The tests therefore rely on preferences
 * written by one activity being read by the next within the same test.
 */
package com.example.sgu;

import static com.example.sgu.AccessJobsTest.opened;
import static com.example.sgu.AccessJobsTest.text;
import static com.example.sgu.AccessJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sgu.activity.ChangePasswordActivity;
import com.example.sgu.activity.HomeActivity;
import com.example.sgu.activity.LanguageActivity;
import com.example.sgu.activity.LoginActivity;
import com.example.sgu.activity.ProtocolActivity;
import com.example.sgu.tool.SPTool;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J4 change the code, J5 lock, J42 clear cache, J43 version, J44 language: from the Setting tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** HomeActivity (unlocked with code 135790) showing its Setting tab. */
    private static HomeActivity settingTab(Intent intent) {
        // Called only for its side effect, so the backend system properties are set before
        // HomeActivity reads them.
        StandIn.base();
        // Makes HomeActivity open as an unlocked session. The change-code tests also use 135790 as
        // the correct old code.
        SPTool.putString(RuntimeEnvironment.getApplication(), "userid", "135790");
        // intent is null for a plain start, or the restart Intent in the language test.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_home_)).getTabAt(2).select();
        return home;
    }

    /** Taps a row; ButterKnife takes the next tap only after the main looper has run. */
    private static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChangePasswordActivity changeScreen() {
        HomeActivity home = settingTab(null);
        tap(home, R.id.tv_setting_mimagenggai);
        // The change screen is built from the Intent the row tap started, so any extras it carries
        // reach the screen.
        return Robolectric.buildActivity(ChangePasswordActivity.class, opened(ChangePasswordActivity.class)).setup().get();
    }

    @Test
    public void changeCodeStoresTheNewCode() {
        ChangePasswordActivity change = changeScreen();
        // Correct old code, a new code and an identical confirmation pass every check before
        // confirm is pressed.
        type(change, R.id.et_cp_yuan, "135790");
        type(change, R.id.et_cp_xin, "864200");
        type(change, R.id.et_cp_qr, "864200");
        change.findViewById(R.id.tv_cp_qr).performClick();
        assertEquals(text(R.string.success), ShadowToast.getTextOfLatestToast());
        // On success the new code replaces 135790 under userid and the screen finishes itself.
        assertEquals("864200", SPTool.getString(change, "userid"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void changeCodeShowsWrongOldCodeAndRefusesAMismatchedConfirmation() {
        ChangePasswordActivity change = changeScreen();
        View hint = change.findViewById(R.id.tv_cp_er);
        // The hint reacts while typing, before any button press. One digit off shows it, and the
        // correct code hides it again.
        type(change, R.id.et_cp_yuan, "135791");
        assertEquals(View.VISIBLE, hint.getVisibility());
        type(change, R.id.et_cp_yuan, "135790");
        assertEquals(View.GONE, hint.getVisibility());

        type(change, R.id.et_cp_xin, "864200");
        // A mismatched confirmation is reported as soon as it is typed. The toast is then reset so
        // the next assertion proves the confirm button reports it again, instead of reading the
        // earlier toast.
        type(change, R.id.et_cp_qr, "864201");
        assertEquals(text(R.string.inconsistent_password), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        change.findViewById(R.id.tv_cp_qr).performClick();
        assertEquals(text(R.string.inconsistent_password), ShadowToast.getTextOfLatestToast());
        // A refusal leaves the stored code at 135790 and keeps the screen open.
        assertEquals("135790", SPTool.getString(change, "userid"));
        assertFalse(change.isFinishing());
    }

    @Test
    public void lockClosesEveryScreenAndTheStoredCodeStillUnlocks() {
        HomeActivity home = settingTab(null);
        // A second screen is opened first so the lock can be shown to finish screens other than
        // home.
        tap(home, R.id.rl_setting_yinsizhengce);
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, opened(ProtocolActivity.class)).setup().get();
        // Lock starts LoginActivity, and both already open screens must be finishing afterwards.
        tap(home, R.id.tv_setting_tuichudenglu);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(LoginActivity.class)).setup().get();
        assertTrue(home.isFinishing());
        assertTrue(protocol.isFinishing());

        // After cb_login_ is tapped, the unchanged stored code is typed, and the test ends by
        // taking a HomeActivity start from opened().
        login.findViewById(R.id.cb_login_).performClick();
        type(login, R.id.et_login_sr, "135790");
        login.findViewById(R.id.btn_login_dl).performClick();
        opened(HomeActivity.class);
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        HomeActivity home = settingTab(null);
        // The file sits in a subdirectory, so the empty-list check below also proves directories
        // are removed, not just files.
        File cached = new File(home.getCacheDir(), "image_manager_disk_cache/a.0");
        // Both calls return true only when they create something, so the setup itself is asserted.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        tap(home, R.id.rl_setting_qingchuhuancun);
        // Zero top-level entries means the image_manager_disk_cache directory itself was deleted.
        assertEquals(0, home.getCacheDir().list().length);
        assertEquals(text(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionRowShowsTheAppVersionName() {
        HomeActivity home = settingTab(null);
        // The row shows the version name, expected to be 1.0.
        assertEquals("1.0", ((TextView) home.findViewById(R.id.rl_setting_1_0)).getText().toString());
    }

    @Test
    public void languageChoiceRestartsHomeInThatLanguage() {
        HomeActivity home = settingTab(null);
        // Parallel arrays: pass 0 picks English and pass 1 Chinese. Each pass expects the stored
        // language code, the label on the language row and the drawable for the sign-in image.
        String[] languages = {"en", "ch"};
        int[] rows = {R.id.rl_l_yingwen, R.id.rl_l_zhongwen};
        String[] current = {"English", "简体中文"};
        int[] signInImage = {R.drawable.apply_qd_en, R.drawable.app_qiandao};
        for (int i = 0; i < languages.length; i++) {
            tap(home, R.id.rl_setting_yuyan);
            LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, opened(LanguageActivity.class)).setup().get();
            language.findViewById(rows[i]).performClick();
            language.findViewById(R.id.tv_l_wancheng).performClick();
            assertEquals(languages[i], SPTool.getString(language, "language"));
            Intent restart = opened(HomeActivity.class);
            // getFlags is compared whole, so the restart Intent must carry exactly NEW_TASK and
            // CLEAR_TASK and no other flag.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
            HomeActivity old = home;
            // Robolectric does not clear the task, so home is rebuilt from the restart Intent. The
            // old instance must already be finishing because of the language flow.
            home = settingTab(restart);
            assertTrue(old.isFinishing());
            assertEquals(current[i], ((TextView) home.findViewById(R.id.tv_setting_zhongwen)).getText().toString());
            // getCreatedFromResId tells which drawable resource the ImageView was given, here the
            // per-language sign-in image.
            assertEquals(signInImage[i], shadowOf(((ImageView) home.findViewById(R.id.iv_app_qiandao)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void changeCodeRefusesANewCodeEditedAfterItsConfirmation() {
        ChangePasswordActivity change = changeScreen();
        type(change, R.id.et_cp_yuan, "135790");
        type(change, R.id.et_cp_xin, "864200");
        type(change, R.id.et_cp_qr, "864200");
        // Changing the new code after a matching confirmation must count as a mismatch. Confirm is
        // refused and userid stays 135790.
        type(change, R.id.et_cp_xin, "864201");
        change.findViewById(R.id.tv_cp_qr).performClick();
        assertEquals(text(R.string.inconsistent_password), ShadowToast.getTextOfLatestToast());
        assertEquals("135790", SPTool.getString(change, "userid"));
    }
}
