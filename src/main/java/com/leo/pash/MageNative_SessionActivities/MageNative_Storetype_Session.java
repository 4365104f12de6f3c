package com.leo.pash.MageNative_SessionActivities;

import android.content.Context;
import android.content.SharedPreferences;

import com.leo.pash.MageNative_Activities.MageNative_Create_Graphclient;

/**
 * The store-type preferences: "storetype" ("demo" or "instantdemo"), and for an instant demo
 * "edt_shop_url" and "api_key".
 */
public class MageNative_Storetype_Session {
    public SharedPreferences pref;

    public MageNative_Storetype_Session(Context context) {
        pref = context.getSharedPreferences(MageNative_Create_Graphclient.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }
}
