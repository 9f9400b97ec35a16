/*
 * Stand-in for the AppBrain ad SDK's banner view. No ad network is reachable here, so every
 * request ends, on the main thread, with no ad shown.
 */
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AppBrainBanner extends View {

    private c_2 listener;

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setBannerListener(c_2 listener) {
        this.listener = listener;
    }

    /** Requests a banner. */
    public void a() {
        Log.i(b_2.TAG, "banner requested, no ad to show");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(false);
            }
        });
    }
}
