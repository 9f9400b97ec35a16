/*
 * Stand-in for the InMobi ad SDK's banner view. No ad network is reachable here, so every request
 * fails, on the main thread, with NO_FILL.
 */
package com.inmobi.androidsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class IMAdView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IMAdListener listener;

    public IMAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIMAdListener(IMAdListener listener) {
        this.listener = listener;
    }

    public void loadNewAd() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdRequestFailed(this, IMAdRequest.ErrorCode.NO_FILL);
            }
        });
    }

    /** Drops a request that has not been answered yet. */
    public void stopLoading() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
