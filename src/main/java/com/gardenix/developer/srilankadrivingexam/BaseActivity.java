package com.gardenix.developer.srilankadrivingexam;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

import com.gardenix.developer.srilankadrivingexam.extra.AdsManager;
import com.gardenix.developer.srilankadrivingexam.extra.NetworkStateReceiver;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of every screen: while resumed it listens for connectivity, and once connected it loads the
 * ads that the screen enabled with setAdsEnabled. A loaded interstitial is shown when the screen
 * finishes.
 */
public class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.ConnectivityListener, AdsManager.AdsListener {

    private boolean bannerAdEnabled, interstitialAdEnabled;
    private NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
    InterstitialAd interstitialAd;

    //Called before super.onCreate by the screens that show ads
    protected void setAdsEnabled(boolean bannerAdEnabled, boolean interstitialAdEnabled) {
        this.bannerAdEnabled = bannerAdEnabled;
        this.interstitialAdEnabled = interstitialAdEnabled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkStateReceiver.registerNetworkListener(this);
    }

    @Override
    protected void onPause() {
        NetworkStateReceiver.unregisterNetworkListener();
        unregisterReceiver(networkStateReceiver);
        super.onPause();
    }

    @Override // May be called on a worker thread, so the ads are loaded on the main thread
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerAdEnabled)
                        AdsManager.loadBannerAd(findViewById(R.id.adView), BaseActivity.this);
                    if (interstitialAdEnabled && interstitialAd == null)
                        AdsManager.loadInterstitialAd(BaseActivity.this, BaseActivity.this);
                }
            });
        }
    }

    @Override
    public void onBannerAdLoad() {
    }

    @Override
    public void onInterstitialAdLoad(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void finish() {
        if (interstitialAd != null)
            interstitialAd.show();
        super.finish();
    }
}
