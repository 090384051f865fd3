/*
 * Loads banner and interstitial ads through the mobile ads library and reports loaded ads to an
 * AdsListener. Two static flags, one for each ad kind and shared by all callers, stop a second
 * request of the same kind while one is in flight. Each flag is cleared when its load succeeds or
 * fails.
 */
package com.gardenix.developer.srilankadrivingexam.extra;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsManager {

    private static final String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static boolean pendingBannerAd = false, pendingInterstitialAd = false;

    public static void loadBannerAd(final AdView adView, final AdsListener adsListener) {
        // A call made while a banner request is pending is dropped, not queued. A null adView
        // returns before the flag is set.
        if (!pendingBannerAd) {
            if (adView != null) {
                pendingBannerAd = true;
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The banner is made visible only once an ad has loaded.
                        adView.setVisibility(View.VISIBLE);
                        adsListener.onBannerAdLoad();
                        pendingBannerAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        pendingBannerAd = false;
                    }
                });
            }
        }
    }

    public static void loadInterstitialAd(final Context context, final AdsListener adsListener) {
        if (!pendingInterstitialAd) {
            pendingInterstitialAd = true;
            // A new interstitial is created for each request and handed to the listener on load,
            // for the caller to show.
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(INTERSTITIAL_AD_ID);
            AdRequest interstitialAdRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            interstitialAd.loadAd(interstitialAdRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adsListener.onInterstitialAdLoad(interstitialAd);
                    pendingInterstitialAd = false;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // The error code is ignored; clearing the flag lets the next call retry.
                    pendingInterstitialAd = false;
                }
            });
        }
    }

    public interface AdsListener {
        void onBannerAdLoad();

        void onInterstitialAdLoad(InterstitialAd interstitialAd);
    }
}
