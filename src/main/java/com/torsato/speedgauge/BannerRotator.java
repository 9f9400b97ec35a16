/*
 * Shows one banner ad at a time in a container, trying ad providers in the order given by a
 * pipe-separated code list read at construction, where "im" loads InMobi and "ab" loads AppBrain,
 * matched ignoring case. Each loadNextBanner call removes the current banner view and moves
 * currentIndex to the next known code. Provider listeners such as InMobiAdListener can therefore
 * call it again when a request fails. Once the last entry has been reached, later calls leave the
 * display as it is.
 */
package com.torsato.speedgauge;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrainBanner;
import com.appbrain.b_2;
import com.inmobi.androidsdk.IMAdView;

/**
 * Rotates banner ads across the ad providers in priority order.
 */
public class BannerRotator {

    private static final String TAG = BannerRotator.class.getSimpleName();
    
    private final LayoutInflater inflater;
    private final ViewGroup container;
    private View bannerView = null;
    /**
     * Index into priorities of the provider now shown; it starts at -1 so the first loadNextBanner
     * call begins at entry 0.
     */
    private int currentIndex = -1;
    private String[] priorities = null;
    final Activity activity;

    /**
     * Creates the banner rotator.
     */
    public BannerRotator(Activity activity, ViewGroup container,
            LayoutInflater inflater) {

        this.activity = activity;
        this.inflater = inflater;
        this.container = container;
        // get priorities
        final String prioritiesStr = b_2.b().a("banner_priority", "im|ab");
        try {
            // The pipe is escaped because split takes a regex. If splitting throws, as it would on
            // a null string, the built-in order of InMobi then AppBrain is used.
            priorities = prioritiesStr.split("\\|");
        } catch (Exception e) {
            priorities = "im|ab".split("\\|");
        }
    }

    /**
     * Loads an InMobi Ad.
     */
    private void loadInMobiBanner() {

        Log.v(TAG, "Loading InMobi Banner");
        // Inflating with attachToRoot true adds the layout to the container, so the ad view is
        // then found by id inside it. If it is missing, bannerView stays null and no request is
        // made.
        inflater.inflate(R.layout.im_ad, container, true);
        IMAdView imAdView = (IMAdView) container.findViewById(R.id.ad);
        bannerView = imAdView;
        if (imAdView != null) {
            imAdView.setIMAdListener(new InMobiAdListener(this, imAdView));
            imAdView.loadNewAd();
        }
    }

    /**
     * Loads an AppBrain Ad.
     */
    private void loadAppBrainBanner() {

        Log.v(TAG, "Loading AppBrain Banner");
        AppBrainBanner appBrainAdView = new AppBrainBanner(activity);
        container.addView(appBrainAdView);
        bannerView = appBrainAdView;
        if (bannerView != null) {
            appBrainAdView.setBannerListener(new AdCallbackListener(this));
            appBrainAdView.a();
        }
    }

    /**
     * Removes the current banner and loads the one of the next known provider in the priority list.
     */
    public void loadNextBanner() {

        // Guard example with "ab|im": the first call loads AppBrain at index 0, the second removes
        // it and loads InMobi at index 1, and the third does nothing because 1 is the last index.
        if (currentIndex < priorities.length - 1) {

            if (bannerView != null) {
                ViewGroup adContainer = (ViewGroup) bannerView.getParent();
                adContainer.removeView(bannerView);
                bannerView = null;
            }

            currentIndex++;

            boolean adShown = false;

            while (currentIndex < priorities.length && !adShown) {

                if (priorities[currentIndex]
                        .equalsIgnoreCase("im")) {

                    loadInMobiBanner();
                    adShown = true;

                } else if (priorities[currentIndex]
                        .equalsIgnoreCase("ab")) {

                    loadAppBrainBanner();
                    adShown = true;

                } else {

                    // Unknown codes are skipped. If none of the remaining codes is known, the loop
                    // ends with currentIndex at priorities.length and nothing is shown.
                    currentIndex++;
                    adShown = false;
                }
            }

            if (adShown && bannerView != null) {
                // Keeps the framework from saving and restoring the ad view's own state with the
                // activity.
                bannerView.setSaveEnabled(false);
            }
        }
    }
}
