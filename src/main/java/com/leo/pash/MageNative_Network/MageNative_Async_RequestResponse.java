package com.leo.pash.MageNative_Network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs the given URL off the main thread and hands the body to the interface on the main thread.
 * A failed or empty URL is logged and hands nothing on.
 */
public class MageNative_Async_RequestResponse extends AsyncTask<String, Void, String> {
    private static final OkHttpClient client = new OkHttpClient();
    private final MageNative_Async_Interface delegate;

    public MageNative_Async_RequestResponse(MageNative_Async_Interface delegate, Context context) {
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... urls) {
        try (Response response = client.newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            Log.e("RequestResponse", urls[0] + ": HTTP " + response.code());
        } catch (IOException | IllegalArgumentException e) {
            Log.e("RequestResponse", urls[0] + ": " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            return;
        }
        try {
            delegate.processFinish(result);
        } catch (JSONException e) {
            Log.e("RequestResponse", "processFinish", e);
        }
    }
}
