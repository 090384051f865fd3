/*
 * Robolectric tests of BaseActivity's connectivity path on two screens. A road-sign viewer must
 * show its banner after a connectivity broadcast. An exam must fetch an interstitial only then,
 * and must show it when it finishes. Each test first reports no connection directly and checks
 * that nothing loaded, then sends the broadcast and runs the main looper before asserting.
 */
package com.gardenix.developer.srilankadrivingexam;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Sending only queues the broadcast; idling the main looper delivers it and runs what it
     * posts.
     */
    private static void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aConnectionShowsTheRoadSignBanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadSignsViewActivity.class);
        RoadSignsViewActivity activity = Robolectric.buildActivity(RoadSignsViewActivity.class, intent).setup().get();
        View adView = activity.findViewById(R.id.adView);

        // A disconnected report must not load anything, so the banner is still GONE.
        activity.onNetworkConnectionChanged(false);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, adView.getVisibility());

        // A connectivity broadcast reaches the resumed screen's receiver, which loads the banner
        // and makes it visible.
        connectivityChanged();
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void theExamLoadsAnInterstitialAndShowsItWhenItFinishes() {
        ActivityController<QuestionsActivity> controller = Robolectric.buildActivity(QuestionsActivity.class, QuestionsActivityTest.exam(2)).setup();
        QuestionsActivity activity = controller.get();
        // Reporting no connection must leave the interstitial field unset.
        activity.onNetworkConnectionChanged(false);
        shadowOf(getMainLooper()).idle();
        assertNull(activity.interstitialAd);

        connectivityChanged();
        // After the broadcast the field holds the loaded ad, so finish has something to show.
        assertNotNull(activity.interstitialAd);
        activity.finish();
        // One log line under the InterstitialAd tag means finish showed the ad exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Pausing runs onPause, which unregisters the receiver and listener that setup registered.
        controller.pause();
    }
}
