/*
 * Walks the app's launch path in order: the launcher activity, the screen the launcher starts, the
 * demo-store tap on that screen, and the home page that the tap starts. Each step is built from
 * the intent the step before it recorded. It asserts nothing beyond await's time limit. It prints
 * the home page's currency, banners, collection rows and products to standard output.
 */
package com.leo.pash;

import static com.leo.pash.StoreTestSupport.await;
import static com.leo.pash.StoreTestSupport.bannerIds;
import static com.leo.pash.StoreTestSupport.rowTexts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.leo.pash.MageNative_Activities.MageNative_Home_Page;
import com.leo.pash.MageNative_Activities.MageNative_MainActivity;
import com.leo.pash.MageNative_Activities.MageNative_MyApplication;
import com.leo.pash.MageNative_IntantDemoActivities.MageNative_Configure_Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The README's start (not part of the test run): starts the stand-in store server on
 * stubs/store.json, launches the app, taps "Demo store" and prints what the home page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StoreTestSupport.server();
        Activity launcher = Robolectric.setupActivity(MageNative_MainActivity.class);
        // This is null if the launcher started nothing, and then the next line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launcher opened " + next.getComponent().getShortClassName());
        Activity configure = Robolectric.buildActivity(MageNative_Configure_Page.class, next).setup().get();
        configure.findViewById(R.id.demo_store).performClick();
        System.out.println("Tapped \"Demo store\"");
        Activity home = Robolectric.buildActivity(MageNative_Home_Page.class, shadowOf(configure).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.MageNative_pager);
        RecyclerView products = (RecyclerView) home.findViewById(R.id.new_arrival);
        // Waits for both the banner pager and the product list, so nothing below reads a missing
        // adapter.
        await(() -> pager.getAdapter() != null && products.getAdapter() != null);

        System.out.println("Currency: " + MageNative_MainActivity.currencycode);
        for (String id : bannerIds(pager)) {
            // A banner id with no entry in collection_name prints with no name.
            System.out.println("Banner " + id + " " + MageNative_MyApplication.collection_name.getOrDefault(id, ""));
        }
        print("Middle banner", (RecyclerView) home.findViewById(R.id.new_arranged));
        print("Bottom banner", (RecyclerView) home.findViewById(R.id.few_new));
        List<String> names = rowTexts(products, R.id.product_name);
        List<String> prices = rowTexts(products, R.id.product_price);
        // names and prices come from the same adapter, so index i pairs a product with its price.
        for (int i = 0; i < names.size(); i++) {
            System.out.println("Product " + names.get(i) + " " + prices.get(i));
        }
    }

    /**
     * Prints one line per row of a banner list, joining the link_to, id and collection_title texts
     * bound for that row.
     */
    private static void print(String label, RecyclerView list) {
        List<String> links = rowTexts(list, R.id.link_to);
        List<String> ids = rowTexts(list, R.id.id);
        List<String> titles = rowTexts(list, R.id.collection_title);
        for (int i = 0; i < links.size(); i++) {
            System.out.println(label + " " + links.get(i) + " " + ids.get(i) + " " + titles.get(i));
        }
    }
}
