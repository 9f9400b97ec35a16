package com.torsato.speedgauge;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

/**
 * InMobi listener, will notify the Banner Rotator to attempt a new ad load when the ad could not be loaded or if no ads where available.
 */
class InMobiAdListener implements IMAdListener {
    
    final BannerRotator rotator;
    private final IMAdView adView;
    
    InMobiAdListener (BannerRotator rotator, IMAdView adView) {
        this.rotator = rotator;
        this.adView = adView;
    }

    @Override
    public void onShowAdScreen(IMAdView view) {}
    
    @Override
    public void onLeaveApplication(IMAdView view) {}
    
    @Override
    public void onDismissAdScreen(IMAdView view) {}
    
    /*
     * Loads the next ad from other provider if none is available from InMobi.
     */
    @Override
    public void onAdRequestFailed(IMAdView view, IMAdRequest.ErrorCode errorCode) {
        
        switch (errorCode) {
            case INVALID_REQUEST:
            case NETWORK_ERROR:
            case INTERNAL_ERROR:
            case NO_FILL: {
                // Stops loading and detaches this listener so the failed view sends no more
                // callbacks before it is replaced.
                adView.stopLoading();
                adView.setIMAdListener(null);                
                // The change of banner is posted to the UI thread because it changes the view
                // tree.
                rotator.activity.runOnUiThread(new AdRefreshRunnable(this));                
                break;
            }
            // other error codes are ignored
        }
    }
    
    @Override
    public void onAdRequestCompleted(IMAdView view) {}
}
