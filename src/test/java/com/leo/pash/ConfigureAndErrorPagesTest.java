/*
 * Robolectric tests of three screens: the configure page's validation and saved preferences, the
 * error page's retry intent, and the expired page's text and Back behaviour. Each test builds its
 * activity with setupActivity and reads the started intent from the activity's shadow.
 */
package com.leo.pash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.leo.pash.MageNative_Activities.MageNative_Error_Page;
import com.leo.pash.MageNative_Activities.MageNative_Expired_Page;
import com.leo.pash.MageNative_Activities.MageNative_Home_Page;
import com.leo.pash.MageNative_Activities.MageNative_MainActivity;
import com.leo.pash.MageNative_IntantDemoActivities.MageNative_Configure_Page;
import com.leo.pash.MageNative_SessionActivities.MageNative_Storetype_Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The configure page, the no-connection page and the expired page. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureAndErrorPagesTest {

    /**
     * A page that hands over to home must both start the home page and be finishing.
     */
    private static void assertOpensHome(Activity page) {
        assertEquals(MageNative_Home_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void configurePageSavesTheChosenStore() {
        Activity page = Robolectric.setupActivity(MageNative_Configure_Page.class);
        SharedPreferences pref = new MageNative_Storetype_Session(page).pref;
        EditText key = (EditText) page.findViewById(R.id.api_key);
        ((EditText) page.findViewById(R.id.edt_shop_url)).setText("localhost:8089");
        page.findViewById(R.id.configure_continue).performClick();
        assertNotNull(key.getError());
        assertFalse(pref.contains("storetype"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // With both fields filled, the same click saves the instant-demo type with the URL and
        // key, then opens home.
        key.setText(StoreTestSupport.TOKEN);
        page.findViewById(R.id.configure_continue).performClick();
        assertEquals("instantdemo", pref.getString("storetype", ""));
        assertEquals("localhost:8089", pref.getString("edt_shop_url", ""));
        assertEquals(StoreTestSupport.TOKEN, pref.getString("api_key", ""));
        assertOpensHome(page);

        // A fresh page using the same preferences checks that the demo button overwrites storetype
        // with demo.
        page = Robolectric.setupActivity(MageNative_Configure_Page.class);
        page.findViewById(R.id.demo_store).performClick();
        assertEquals("demo", pref.getString("storetype", ""));
        assertOpensHome(page);
    }

    @Test
    public void retryRestartsTheLauncherAsANewTask() {
        Activity page = Robolectric.setupActivity(MageNative_Error_Page.class);
        page.findViewById(R.id.conti).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(MageNative_MainActivity.class.getName(), started.getComponent().getClassName());
        // The flags must equal exactly new-task plus clear-task, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void expiredPageShowsItsMessageAndBackClosesIt() {
        Activity page = Robolectric.setupActivity(MageNative_Expired_Page.class);
        // The expired page's first content child is taken to be its message text view.
        assertEquals(page.getString(R.string.expired), ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
