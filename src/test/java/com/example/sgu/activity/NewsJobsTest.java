/*
 * Exercises HomeActivity's news tab against the responses set up by StandIn.base(). The first test
 * checks the tab label, the four listed articles and the count after a refresh, then opens one
 * article and checks its fields and inline picture in NewsDetailsActivity. The second test
 * replaces HttpRequestManager's OkHttpClient with one whose every call fails. It then checks that
 * a refresh clears the shown rows, stops the spinner and toasts the error. StandIn.await waits on
 * each condition because loading finishes asynchronously.
 */
package com.example.sgu.activity;

import static com.example.sgu.activity.WalletJobsTest.frame;
import static com.example.sgu.activity.WalletJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.sgu.R;
import com.example.sgu.StandIn;
import com.example.sgu.okhttp.HttpRequestManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** J45: the News tab lists the stand-in's articles, and a tap opens one's details. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Test
    public void theNewsTabListsTheArticlesOnceAndOpensOne() throws Exception {
        StandIn.base();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Index 3 is taken to be the news tab, and the next line confirms this through the custom
        // view's label.
        TabLayout.Tab tab = ((TabLayout) home.findViewById(R.id.tab_home_)).getTabAt(3);
        assertEquals(home.getString(R.string.news), ((TextView) tab.getCustomView().findViewById(android.R.id.text1)).getText().toString());
        tab.select();
        RecyclerView rv = home.findViewById(R.id.rv_news);
        // Waiting for both an adapter and exactly four bound rows keeps the assertions below from
        // running before the load completes.
        StandIn.await(() -> rv.getAdapter() != null && rv.getChildCount() == 4);
        assertEquals("Check-in streaks earn more each day", text(rv.getChildAt(0), R.id.tv_item_news_title));
        assertEquals("Community", text(rv.getChildAt(0), R.id.tv_item_news_zuozhe));
        assertEquals("Mainnet passes one million blocks", text(rv.getChildAt(3), R.id.tv_item_news_title));

        // a pull's spinner calls the refresh listener when its animation ends, which needs a drawn window
        SwipeRefreshLayout pull = home.findViewById(R.id.sl_news);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The listener itself must turn the spinner on, because onRefresh is called without the
        // layout's own gesture handling.
        assertTrue(pull.isRefreshing());
        StandIn.await(() -> !pull.isRefreshing());
        // Still four after the reload, so refreshed articles replace the list instead of being
        // appended to it.
        assertEquals(4, rv.getAdapter().getItemCount());

        rv.getChildAt(2).performClick();
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back puts its extras through the same
        // serialization as a real launch.
        shadowOf(home).getNextStartedActivity().writeToParcel(parcel, 0);
        // The position is rewound to 0 so that createFromParcel reads from the start and not from
        // the end of the written data.
        parcel.setDataPosition(0);
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, Intent.CREATOR.createFromParcel(parcel))
                .setup().visible().get();
        assertEquals("Wallet adds cloud mining rooms", text(details, R.id.tv_nd_title));
        assertEquals("Server owners can now open rooms that others join with coins.", text(details, R.id.tv_nd_c_title));
        assertEquals("Product team", text(details, R.id.tv_nd_c_zz));
        assertEquals("2026-12-14 10:00", text(details, R.id.tv_nd_c_time));
        TextView content = details.findViewById(R.id.tv_nd_c);
        assertTrue(content.getText().toString().startsWith("Rooms recruit members for seven, fifteen or thirty days."));
        // the picture in the content is fetched from the stand-in and takes the logo's place
        NewsDetailsActivity.MyImageGetter.URLDrawable picture = (NewsDetailsActivity.MyImageGetter.URLDrawable)
                ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0].getDrawable();
        // The drawable is swapped in place once the download finishes, and the width of 540 tells
        // the fetched bitmap apart from the first one shown.
        StandIn.await(() -> picture.drawable instanceof BitmapDrawable && ((BitmapDrawable) picture.drawable).getBitmap().getWidth() == 540);
        details.findViewById(R.id.img_nd_back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void aPullEmptiesTheShownListAndAFailedOneStopsItsSpinner() throws Exception {
        StandIn.base();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((TabLayout) home.findViewById(R.id.tab_home_)).getTabAt(3).select();
        RecyclerView rv = home.findViewById(R.id.rv_news);
        StandIn.await(() -> rv.getAdapter() != null && rv.getChildCount() == 4);
        Field client = HttpRequestManager.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        // The original client is kept so the finally block can restore it, because
        // HttpRequestManager.INSTANCE is shared by later tests.
        OkHttpClient online = (OkHttpClient) client.get(HttpRequestManager.INSTANCE);
        // newBuilder keeps the client's settings and adds an interceptor that fails every request
        // with IOException("offline").
        client.set(HttpRequestManager.INSTANCE, online.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            SwipeRefreshLayout pull = home.findViewById(R.id.sl_news);
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            frame(rv);
            // The rows are gone after one frame and before the spinner stops, so a refresh empties
            // the list before its request has returned.
            assertEquals(0, rv.getChildCount());
            StandIn.await(() -> !pull.isRefreshing());
            // The toast shows the exception's own message, which ties the failure path to the
            // IOException thrown above.
            assertEquals("offline", ShadowToast.getTextOfLatestToast());
        } finally {
            client.set(HttpRequestManager.INSTANCE, online);
        }
    }
}
