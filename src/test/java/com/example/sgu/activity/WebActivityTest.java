package com.example.sgu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.sgu.R;
import com.example.sgu.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J41: an About-us row opens its page under its title; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theWebsiteRowOpensThePageUnderItsTitle() {
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        about.findViewById(R.id.rl_about_guanwang).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals(ResUtils.getString(R.string.official_website),
                ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(started.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());

        web.findViewById(R.id.img_web_back).performClick();
        assertTrue(web.isFinishing());
    }
}
