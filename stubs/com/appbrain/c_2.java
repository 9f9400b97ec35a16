/* Stand-in for the AppBrain ad SDK's banner listener interface. */
package com.appbrain;

public interface c_2 {
    /** Tells whether the banner request ended with an ad shown. */
    void a(boolean didShowAd);

    /** Tells that the banner was clicked. */
    void a();
}
