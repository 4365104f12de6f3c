/*
 * Builds a Shopify GraphClient whose credentials depend on the store type saved in preferences.
 * Each call to getGraphClient reads the preferences through MageNative_Storetype_Session. When the
 * type is "instantdemo", the API key and shop URL come from preferences; otherwise they come from
 * string resources. Both values are kept in fields, and an OkHttp interceptor adds the key as the
 * storefront access token header on each outgoing request.
 */
package com.leo.pash.MageNative_Activities;

import android.content.Context;
import android.util.Log;

import com.leo.pash.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.leo.pash.R;
import com.shopify.buy3.GraphClient;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MageNative_Create_Graphclient {
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    Context context;
    MageNative_Storetype_Session storetype;
    String api, url;

    public MageNative_Create_Graphclient(Context context) {
        this.context = context;
    }

    public GraphClient getGraphClient() {
        storetype = new MageNative_Storetype_Session(context);
        // A missing storetype reads as an empty string, so it takes the resource branch.
        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
            api = storetype.pref.getString("api_key", "");
            url = storetype.pref.getString("edt_shop_url", "");
            Log.i("changed","instant_demo");
        } else {
            api = context.getResources().getString(R.string.shopify_api_key);
            url = context.getResources().getString(R.string.shopify_url);
            Log.i("changed","demo");
        }
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    final Request original = chain.request();
                    final Request.Builder builder = original.newBuilder().method(original.method(), original.body());
                    builder.header("X-Shopify-Storefront-Access-Token", api);
                    return chain.proceed(builder.build());
                }).build();

        // The HTTP cache lives in an http folder under the app cache directory and is capped at 10
        // * 1024 * 1024 = 10,485,760 bytes.
        return GraphClient.builder(context).shopDomain(url).accessToken(api).httpClient(httpClient).httpCache(new File(context.getCacheDir(), "/http"), 10 * 1024 * 1024).build();
    }
}
