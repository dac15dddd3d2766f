// Stand-in for Google Analytics v4's Tracker (com.google.android.gms:play-services-analytics; the served artifact has no implementation here): hits are built and logged, never sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "ANALYTICS";

    private final String name;
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** The hit gets the current screen name, like the real tracker's, and is only logged. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) hit.put("screenName", screenName);
        Log.d(TAG, name + ": " + hit);
    }
}
