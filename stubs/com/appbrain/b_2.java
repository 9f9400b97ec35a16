/*
 * Stand-in for the AppBrain ad SDK's entry class. No ad network is reachable here, so it answers
 * as the service does when it has nothing to give: offers are logged and not shown, and no remote
 * settings were fetched.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class b_2 {

    static final String TAG = "AppBrain";

    private static final Offers OFFERS = new Offers();
    private static final RemoteSettings SETTINGS = new RemoteSettings();

    private b_2() {
    }

    /** Starts the ad service for the application. */
    public static void a(Context context) {
        Log.i(TAG, "service started for " + context.getPackageName());
    }

    /** The full-screen offers. */
    public static Offers a() {
        return OFFERS;
    }

    /** The remote settings. */
    public static RemoteSettings b() {
        return SETTINGS;
    }

    public static final class Offers {
        /** Would show the full-screen offer over the activity; here there is none to show. */
        public void a(Activity activity) {
            Log.i(TAG, "offer requested by " + activity.getClass().getSimpleName() + ", none to show");
        }
    }

    public static final class RemoteSettings {
        /** Returns the fetched value of the key; none were fetched, so the fallback. */
        public String a(String key, String fallback) {
            return fallback;
        }
    }
}
