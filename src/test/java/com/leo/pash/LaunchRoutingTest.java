/*
 * Robolectric test that takes the launcher through its three routes in order; every step shares
 * one preference store and one connectivity state.
 */
package com.leo.pash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.leo.pash.MageNative_Activities.MageNative_Error_Page;
import com.leo.pash.MageNative_Activities.MageNative_Home_Page;
import com.leo.pash.MageNative_Activities.MageNative_MainActivity;
import com.leo.pash.MageNative_IntantDemoActivities.MageNative_Configure_Page;
import com.leo.pash.MageNative_SessionActivities.MageNative_Storetype_Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the configure, home or error page, and finishes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    /**
     * Each launch builds a new launcher, requires it to be finishing after onCreate, and returns
     * the class of the activity it started.
     */
    private static String launch() {
        Activity main = Robolectric.setupActivity(MageNative_MainActivity.class);
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByStoreTypeAndConnection() {
        Context context = RuntimeEnvironment.getApplication();
        // Fresh preferences have no storetype, so the first launch goes to the configure page.
        assertEquals(MageNative_Configure_Page.class.getName(), launch());

        new MageNative_Storetype_Session(context).pref.edit().putString("storetype", "demo").commit();
        assertEquals(MageNative_Home_Page.class.getName(), launch());

        // With no active network the launcher picks the error page even though a store type is
        // saved, because it checks the connection first.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(MageNative_Error_Page.class.getName(), launch());
    }
}
