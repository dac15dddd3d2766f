/*
 * Answers a single online check by asking ConnectivityManager for the active network's
 * capabilities on each call; nothing is cached.
 */
package com.jalrora.gastosdiarios4.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Tells whether the device has an active network (Wi-Fi, mobile data or Ethernet).
 */
public class NetworkState {

    private final Context context;

    public NetworkState(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) return false;
        // With no active network, getActiveNetwork returns null and the capabilities lookup then
        // gives null, which is read as offline below.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Only the transport is tested, so a network of any other kind, such as Bluetooth, reports
        // false.
        return capabilities != null
                && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
}
