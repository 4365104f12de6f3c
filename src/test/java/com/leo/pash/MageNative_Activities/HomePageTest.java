/*
 * Robolectric tests of the home page against a local store server. Each test sets the store type
 * through the test support helpers, builds the page, and polls with await until the page's
 * asynchronous loads land. They cover the demo store's banners, titles, lists and device
 * registration, and the instant demo's collection banners. They also cover title lookups that skip
 * a deleted collection or fail, and wrong settings or a lost connection sending the user to the
 * configure or error page.
 */
package com.leo.pash.MageNative_Activities;

import static com.leo.pash.StoreTestSupport.await;
import static com.leo.pash.StoreTestSupport.bannerIds;
import static com.leo.pash.StoreTestSupport.rowTexts;
import static com.leo.pash.StoreTestSupport.server;
import static com.leo.pash.StoreTestSupport.storeType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.leo.pash.MageNative_IntantDemoActivities.MageNative_Configure_Page;
import com.leo.pash.R;
import com.leo.pash.StoreTestSupport;
import com.shopify.graphql.support.ID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import standin.StoreServer;

/** The home page of the demo store, of an instant demo, and its errors. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Collection titles live in a static map on the application class, so the map is cleared
     * before each test to keep one test's titles out of the next.
     */
    @Before
    public void clearTitles() {
        MageNative_MyApplication.collection_name.clear();
    }

    private static ViewPager pager(MageNative_Home_Page home) {
        return (ViewPager) home.findViewById(R.id.MageNative_pager);
    }

    @Test
    public void demoStoreShowsBackendBannersTitlesListsProductsAndRegistersTheDevice() throws Exception {
        StoreServer server = server();
        // Device registrations are cleared first, so only this page's own registration can satisfy
        // the wait below.
        server.devices.clear();
        storeType("demo", "", "");
        ActivityController<MageNative_Home_Page> controller = Robolectric.buildActivity(MageNative_Home_Page.class).setup();
        MageNative_Home_Page home = controller.get();
        // Polls until the pager and the new-arrival list both have adapters and the server has
        // recorded a device, so the checks below read settled data.
        await(() -> pager(home).getAdapter() != null && home.new_arrival.getAdapter() != null && !server.devices.isEmpty());

        assertEquals(Arrays.asList("1001", "2004", "1004"), bannerIds(pager(home)));
        assertEquals(Arrays.asList("http://localhost:8089/lookbook", "1003"), rowTexts(home.new_arranged, R.id.id));
        assertEquals("Accessories", rowTexts(home.new_arranged, R.id.collection_title).get(1));
        // A row that showed the Accessories title, reused for the untitled web banner.
        RecyclerView.ViewHolder row = home.new_arranged.getAdapter().createViewHolder(home.new_arranged, 0);
        home.new_arranged.getAdapter().bindViewHolder(row, 1);
        home.new_arranged.getAdapter().bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.collection_title).getVisibility());
        assertEquals(Arrays.asList("31"), rowTexts(home.few_new, R.id.id));
        assertEquals("Summer Sale", MageNative_MyApplication.collection_name.get("1001"));
        assertEquals("Outlet", MageNative_MyApplication.collection_name.get("1004"));
        // The first collection of the home page JSON (New Arrivals), reversed for the reverse layout.
        assertEquals(Arrays.asList("Leather Belt", "Denim Jacket"), rowTexts(home.new_arrival, R.id.product_name));
        assertEquals(Arrays.asList("$35.00", "$79.00"), rowTexts(home.new_arrival, R.id.product_price));

        // The first registration must carry this device's Firebase token and the android type.
        Map<String, String> device = server.devices.get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("device_id"));
        assertEquals("android", device.get("type"));

        // Waits for the pager to move to page 1 by itself. After destroy, the page's timer must
        // reject new tasks, as a cancelled java.util.Timer does.
        await(() -> pager(home).getCurrentItem() == 1);
        controller.destroy();
        assertThrows(IllegalStateException.class, () -> home.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void instantDemoShowsTheShopsFirstThreeCollectionsAsBanners() throws Exception {
        server();
        storeType("instantdemo", "localhost:8089", StoreTestSupport.TOKEN);
        MageNative_Home_Page home = Robolectric.setupActivity(MageNative_Home_Page.class);
        await(() -> pager(home).getAdapter() != null);

        // Banner ids are the numeric collection ids, and titles are stored under those same ids.
        assertEquals(Arrays.asList("1001", "1002", "1003"), bannerIds(pager(home)));
        assertEquals("New Arrivals", MageNative_MyApplication.collection_name.get("1002"));
        await(() -> !home.loaderH.isShowing());
    }

    @Test
    public void bannerTitlesSkipACollectionThatNoLongerExists() throws Exception {
        server();
        storeType("instantdemo", "localhost:8089", StoreTestSupport.TOKEN);
        MageNative_Home_Page home = Robolectric.setupActivity(MageNative_Home_Page.class);
        await(() -> pager(home).getAdapter() != null);
        // Keeps the current adapter so the wait below can tell that the pager was rebuilt after
        // the new lookup.
        Object built = pager(home).getAdapter();
        // A banner links to a collection that was deleted since.
        home.collection_list.add(new ID(Base64.encodeToString("gid://shopify/Collection/9999".getBytes(), Base64.DEFAULT).trim()));
        home.fetchCollectionName();
        await(() -> pager(home).getAdapter() != built);
    }

    @Test
    public void failedTitleQueryDropsTheLoaderAndSaysWhy() throws Exception {
        server();
        storeType("instantdemo", "localhost:8089", StoreTestSupport.TOKEN);
        MageNative_Home_Page home = Robolectric.setupActivity(MageNative_Home_Page.class);
        await(() -> pager(home).getAdapter() != null);
        // The shop stops answering before the title query starts.
        storeType("instantdemo", "localhost:1", StoreTestSupport.TOKEN);
        // The loader is shown by hand so the test can see the failure path hide it.
        home.loaderH.show();
        home.fetchCollectionName();
        await(() -> !home.loaderH.isShowing() && ShadowToast.getLatestToast() != null);
    }

    @Test
    public void wrongShopUrlOrKeyReturnsToTheConfigurePage() throws Exception {
        server();
        // Each case pairs a bad setting with the toast that must explain it: a wrong path gives
        // the URL message, and a wrong key gives the key message.
        String[][] cases = {
                {"localhost:8089/nope", StoreTestSupport.TOKEN, "Please check your shop URL"},
                {"localhost:8089", "wrong-key", "Please check your access key"}};
        for (String[] c : cases) {
            storeType("instantdemo", c[0], c[1]);
            MageNative_Home_Page home = Robolectric.setupActivity(MageNative_Home_Page.class);
            // peek checks without removing the intent, so the next line can still take it.
            await(() -> shadowOf(home).peekNextStartedActivity() != null);
            assertEquals(MageNative_Configure_Page.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failureWhileOfflineOpensTheErrorPage() throws Exception {
        // Both an unanswering shop and no active network are set, so the request fails while the
        // device is offline.
        storeType("instantdemo", "localhost:1", StoreTestSupport.TOKEN);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MageNative_Home_Page home = Robolectric.setupActivity(MageNative_Home_Page.class);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(MageNative_Error_Page.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
