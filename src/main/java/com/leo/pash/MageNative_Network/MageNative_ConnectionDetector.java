/*
 * Checks connectivity through the system ConnectivityManager, using the context given at
 * construction.
 */
package com.leo.pash.MageNative_Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MageNative_ConnectionDetector {
    private final Context context;

    public MageNative_ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network, as when no network exists, counts as offline.
        return network != null && network.isConnected();
    }
}
