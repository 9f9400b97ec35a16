/* Stand-in for the InMobi ad SDK's banner listener interface. */
package com.inmobi.androidsdk;

public interface IMAdListener {
    void onShowAdScreen(IMAdView view);

    void onLeaveApplication(IMAdView view);

    void onDismissAdScreen(IMAdView view);

    void onAdRequestFailed(IMAdView view, IMAdRequest.ErrorCode errorCode);

    void onAdRequestCompleted(IMAdView view);
}
