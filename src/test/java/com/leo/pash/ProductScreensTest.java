/*
 * Robolectric tests that open the listing, product and web screens against a local store server on
 * port 8089 that answers from stubs/store.json. Before each test, demoStore starts the server,
 * saves the demo store type and sets the shared currencycode, which the expected prices carry as
 * their "$" prefix. Each test builds one activity through open with a single string extra. It then
 * uses await to run the main looper until the screen has filled its views.
 */
package com.leo.pash;

import static com.leo.pash.StoreTestSupport.await;
import static com.leo.pash.StoreTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.leo.pash.MageNative_Activities.MageNative_MainActivity;
import com.leo.pash.MageNative_Activities.MageNative_Web_View;
import com.leo.pash.MageNative_ProductActivities.MageNative_ProductView;
import com.leo.pash.MageNative_ProductActivities.MageNative_Product_Listing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The product listing, the product view and the web view. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    /**
     * Product id passed to the product view; the listing test also expects a tap on the first row
     * to carry it as product_id.
     */
    private static final String LINEN_SHIRT = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzIwMDE=";

    @Before
    public void demoStore() throws Exception {
        StoreTestSupport.server();
        StoreTestSupport.storeType("demo", "", "");
        // As the home page sets it from the shop's money format.
        MageNative_MainActivity.currencycode = "$";
    }

    /**
     * Builds the screen with one string extra and takes it through setup(), which creates, starts
     * and resumes it before returning.
     */
    private static Activity open(Class<? extends Activity> screen, String extra, String value) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value)).setup().get();
    }

    @Test
    public void listingShowsTheCollectionsProductsAndATapOpensOne() throws Exception {
        MageNative_Product_Listing listing = (MageNative_Product_Listing) open(MageNative_Product_Listing.class, "ID", "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzEwMDE=");
        // The fragment in the frame container must have a RecyclerView as its root view, or this
        // cast fails.
        RecyclerView list = (RecyclerView) listing.getSupportFragmentManager().findFragmentById(R.id.MageNative_frame_container).getView();
        // The list may have no adapter yet when setup returns, so the main looper runs until it
        // has one.
        await(() -> list.getAdapter() != null);

        assertEquals(Arrays.asList("Linen Shirt", "Canvas Shorts", "Straw Hat"), rowTexts(list, R.id.product_name));
        assertEquals(Arrays.asList("$29.90", "$24.50", "$15.00"), rowTexts(list, R.id.product_price));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        // getNextStartedActivity also removes the intent it returns from the shadow's queue.
        Intent started = shadowOf(listing).getNextStartedActivity();
        assertEquals(MageNative_ProductView.class.getName(), started.getComponent().getClassName());
        assertEquals(LINEN_SHIRT, started.getStringExtra("product_id"));
    }

    @Test
    public void productViewShowsTheProduct() throws Exception {
        Activity product = open(MageNative_ProductView.class, "product_id", LINEN_SHIRT);
        TextView title = (TextView) product.findViewById(R.id.product_title);
        await(() -> title.length() > 0);

        assertEquals("Linen Shirt", title.getText().toString());
        assertEquals("$29.90", ((TextView) product.findViewById(R.id.product_price)).getText().toString());
        assertEquals("A loose shirt of washed linen.", ((TextView) product.findViewById(R.id.product_description)).getText().toString());
    }

    @Test
    public void productViewOfAnUnknownProductShowsAToast() throws Exception {
        open(MageNative_ProductView.class, "product_id", "unknown");
        // The latest toast text stays null until a toast is shown, so this waits for the toast
        // from the failed lookup.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewLoadsTheLink() {
        Activity web = open(MageNative_Web_View.class, "link", "http://localhost:8089/lookbook");
        // Takes the WebView as the first child of the content view, so the screen must set it as
        // its content.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // This is checked with no await, so the screen has to load the link while it is being
        // created.
        assertEquals("http://localhost:8089/lookbook", shadowOf(view).getLastLoadedUrl());
    }
}
