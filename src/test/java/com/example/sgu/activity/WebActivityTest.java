/*
 * Drives the Setting tab of HomeActivity into WebActivity, directly or through AboutusActivity,
 * and checks each page's title and loaded URL. Under Robolectric a click only records the started
 * Intent. So next() pulls each one and showsPage builds a WebActivity from it by hand. The back
 * buttons are checked through isFinishing.
 */
package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.StandIn;
import com.example.sgu.utils.ResUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J40 block explorer and J41 about us, from the Setting tab: each opens WebActivity with its page and title. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Takes the oldest Intent not yet read from the application's record of started activities. It
     * is null when nothing was started since the last read, which the loop at the end relies on.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * StandIn.base() runs before the activity is built. Tab index 2 is the Setting tab, so the
     * TabLayout must hold at least three tabs or getTabAt returns null.
     */
    private static HomeActivity settingTab() {
        StandIn.base();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_home_)).getTabAt(2).select();
        return home;
    }

    /** Opens the started WebActivity and checks the title it shows and the page its WebView loaded. */
    private static WebActivity showsPage(Intent started, String url, String title) {
        // Building from the recorded Intent hands WebActivity the extras the clicked row put in
        // it. So the asserted title and URL come from the click, not from defaults.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals(title, ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
        return web;
    }

    @Test
    public void theBlockExplorerOpensUnderItsTitle() {
        settingTab().findViewById(R.id.tv_setting_liulanqi).performClick();
        WebActivity web = showsPage(next(), "http://explorer.chain.example/", "区块链浏览器");
        web.findViewById(R.id.img_web_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutUsRowsOpenTheirPagesAndTheOthersDoNothing() {
        settingTab().findViewById(R.id.rl_setting_guanyuwomen).performClick();
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class, next()).setup().get();
        about.findViewById(R.id.rl_about_guanwang).performClick();
        showsPage(next(), "http://www.exampleproject.example", ResUtils.getString(R.string.official_website));
        about.findViewById(R.id.rl_about_twitter).performClick();
        showsPage(next(), "https://twitter.com/ExampleProject", "Twitter");
        about.findViewById(R.id.rl_about_weibo).performClick();
        showsPage(next(), "https://weibo.com/u/1000000001", ResUtils.getString(R.string.weibo));
        about.findViewById(R.id.rl_about_db).performClick();
        showsPage(next(), "https://t.me/exampleproject001", ResUtils.getString(R.string.telegram));

        // Each of these rows must start nothing. Every earlier page Intent has already been read,
        // so a null next() after each click shows that this click queued no Intent.
        for (int row : new int[]{R.id.rl_about_youtube, R.id.rl_about_fb, R.id.rl_about_weixingongzhonghao,
                R.id.rl_about_kefu, R.id.rl_about_qqkefu}) {
            about.findViewById(row).performClick();
            assertNull(next());
        }
        about.findViewById(R.id.img_aboutus_back).performClick();
        assertTrue(about.isFinishing());
    }
}
