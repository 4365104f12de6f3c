/*
 * Robolectric test that, for each row of the banner table, builds either a home pager fragment or
 * a banner list row with that link_to and id, then clicks the banner. It checks the next started
 * activity's class and extra; a two-column row must start no activity at all.
 */
package com.leo.pash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.leo.pash.MageNative_Activities.MageNative_HomeFragment;
import com.leo.pash.MageNative_Activities.MageNative_Homepage_Banner_Recycler_Adapter;
import com.leo.pash.MageNative_Activities.MageNative_Homepage_Banner_ViewHolder;
import com.leo.pash.MageNative_Activities.MageNative_Web_View;
import com.leo.pash.MageNative_ProductActivities.MageNative_ProductView;
import com.leo.pash.MageNative_ProductActivities.MageNative_Product_Listing;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A banner tap, in the pager and in the lists, opens the screen its link_to names. */
@RunWith(RobolectricTestRunner.class)
public class BannerTapTest {
    /** link_to, id, the screen it opens, its extra and the extra's value. */
    private static final String[][] BANNERS = {
            {"collection", "1001", MageNative_Product_Listing.class.getName(), "ID", "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzEwMDE="},
            {"product", "2004", MageNative_ProductView.class.getName(), "product_id", "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzIwMDQ="},
            {"web_address", "http://localhost:8089/lookbook", MageNative_Web_View.class.getName(), "link", "http://localhost:8089/lookbook"},
            {"page", "31"}};

    /**
     * Reads from the application shadow, where starts from both the fragment and the adapter land.
     * getNextStartedActivity removes the intent it returns, so each banner sees only its own
     * start.
     */
    private static void assertOpens(String[] banner) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Two columns, as for the page banner, means the tap must start nothing.
        if (banner.length == 2) {
            assertNull(started);
        } else {
            assertEquals(banner[2], started.getComponent().getClassName());
            assertEquals(banner[4], started.getStringExtra(banner[3]));
        }
    }

    @Test
    public void pagerBannerTapOpensItsScreen() {
        // One host activity is reused, and each banner adds a fresh fragment into the content
        // view; commitNow creates the fragment's view before the click.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        for (String[] banner : BANNERS) {
            Bundle args = new Bundle();
            args.putString("link_to", banner[0]);
            args.putString("id", banner[1]);
            MageNative_HomeFragment page = new MageNative_HomeFragment();
            page.setArguments(args);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            page.getView().findViewById(R.id.MageNative_bannerimage).performClick();
            assertOpens(banner);
        }
    }

    @Test
    public void listBannerTapOpensItsScreen() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        for (String[] banner : BANNERS) {
            // Each row is a one-element JSON array with an empty image url, so only link_to and id
            // drive the tap.
            JSONArray data = new JSONArray().put(new JSONObject().put("link_to", banner[0]).put("id", banner[1]).put("url", ""));
            MageNative_Homepage_Banner_Recycler_Adapter adapter = new MageNative_Homepage_Banner_Recycler_Adapter(host, data);
            // The holder is created and bound by hand against a plain FrameLayout parent, with no
            // RecyclerView and no layout pass.
            MageNative_Homepage_Banner_ViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
            adapter.bindViewHolder(row, 0);
            row.card.performClick();
            assertOpens(banner);
        }
    }
}
