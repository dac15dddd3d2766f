// Stand-in for Google Analytics v4's GoogleAnalytics (com.google.android.gms:play-services-analytics; the served artifact has no implementation here): it hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics(context);
        return instance;
    }

    /** configResId names the tracker's xml settings; the stand-in keeps only its name. */
    public Tracker newTracker(int configResId) {
        return new Tracker(context.getResources().getResourceEntryName(configResId));
    }
}
