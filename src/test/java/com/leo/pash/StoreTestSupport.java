package com.leo.pash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leo.pash.MageNative_Activities.MageNative_HomePageBanner;

import com.leo.pash.MageNative_SessionActivities.MageNative_Storetype_Session;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StoreServer;

/** Runs the stand-in store server on stubs/store.json and waits for the app's background work. */
public final class StoreTestSupport {
    public static final String TOKEN = "pash-demo-storefront-token";

    public static StoreServer server() throws IOException {
        return StoreServer.start("stubs/store.json", 8089);
    }

    /** Saves the store type, and for an instant demo its shop URL and key, as the configure page does. */
    public static void storeType(String type, String shopUrl, String apiKey) {
        Context context = RuntimeEnvironment.getApplication();
        new MageNative_Storetype_Session(context).pref.edit().putString("storetype", type)
                .putString("edt_shop_url", shopUrl).putString("api_key", apiKey).commit();
    }

    /** The ids of the banners in a home page pager. */
    public static List<String> bannerIds(ViewPager pager) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ids.add(((MageNative_HomePageBanner) pager.getAdapter()).getItem(i).getArguments().getString("id"));
        }
        return ids;
    }

    /** The texts of one view in each row of a list, bound as the list binds them. */
    public static List<String> rowTexts(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(new FrameLayout(list.getContext()), 0);
            list.getAdapter().bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
