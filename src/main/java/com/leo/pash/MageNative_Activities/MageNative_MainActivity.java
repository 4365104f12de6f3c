package com.leo.pash.MageNative_Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.leo.pash.MageNative_IntantDemoActivities.MageNative_Configure_Page;
import com.leo.pash.MageNative_Network.MageNative_ConnectionDetector;
import com.leo.pash.MageNative_SessionActivities.MageNative_Storetype_Session;

/**
 * The launcher: opens the error page without a connection, the configure page until a store type
 * is saved, else the home page, and then finishes.
 */
public class MageNative_MainActivity extends Activity {
    /** The shop's currency prefix, set by the home page from the shop's money format. */
    public static String currencycode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next;
        if (!new MageNative_ConnectionDetector(this).isConnectingToInternet()) {
            next = MageNative_Error_Page.class;
        } else if (new MageNative_Storetype_Session(this).pref.getString("storetype", "").isEmpty()) {
            next = MageNative_Configure_Page.class;
        } else {
            next = MageNative_Home_Page.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
