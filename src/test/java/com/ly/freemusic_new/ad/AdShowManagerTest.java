/*
 * Checks interstitial ads through the app under the AppHost rule. Leaving a search screen shows
 * the preloaded interstitial and stores the show time in preferences. After that, another
 * interstitial is refused until AdShowManager.MIN has passed. A load with no fill reaches the
 * caller's OnAdLoadedListener.onFailed. InterstitialAdActivity closes as soon as it starts.
 * AdSettings.noFill is static, so the test that sets it also resets it.
 */
package com.ly.freemusic_new.ad;

import android.content.Context;
import android.content.Intent;
import android.music.com.adslib.AdBuilder;
import android.music.com.adslib.FBAdsManager;
import android.music.com.adslib.OnAdLoadedListener;
import android.music.com.adslib.PreferencesUtility;

import com.facebook.ads.AdSettings;
import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.ui.main.ad.InterstitialAdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 29: interstitials, at most one per 30 minutes, with the show time recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdShowManagerTest {

    @Rule
    public final AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void leavingSearchShowsThePreloadedInterstitialThenNoneForHalfAnHour() {
        long start = System.currentTimeMillis();
        // Backdating the last show by MIN plus a second opens the interval, so the interstitial on
        // leaving search is not held back by an earlier show.
        PreferencesUtility.setAdShowCurrentTime(context, start - AdShowManager.MIN - 1000);
        host.launch("tag=search", "keyWord=adele");
        // The preload is asynchronous, so the test polls until the ad is loaded. Pressing back
        // before that would find no ad to show.
        assertTrue(host.waitFor(() -> FBAdsManager.getInstance().isAdLoaded()));
        host.back();
        // The stored time must be later than start, which proves the show wrote a fresh time over
        // the backdated one.
        assertTrue(PreferencesUtility.getADShowCurrentTime(context) > start);
        assertFalse(FBAdsManager.getInstance().isAdLoaded());
        // a second short of half an hour since the last: none
        PreferencesUtility.setAdShowCurrentTime(context, System.currentTimeMillis() - AdShowManager.MIN + 1000);
        // Only MIN minus one second has passed since the last show, so the interval check refuses
        // and the call returns false.
        assertFalse(AdShowManager.getInstance().showAdmobInterstitialAd());
    }

    @Test
    public void theCallersListenerHearsOfAFailedLoad() {
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda can
        // read, because captured locals must be effectively final.
        boolean[] failed = new boolean[1];
        AdBuilder adBuilder = new AdBuilder.Builder(context, "interstitial_internal_ad").setType(1)
                .setOnAdLoadedListener(new OnAdLoadedListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {
                        failed[0] = true;
                    }

                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onClicked() {
                    }
                }).build();
        // The flag is set so the load fails. The finally block clears it even if the wait fails,
        // so later tests in the same run load normally.
        AdSettings.noFill = true;
        try {
            AdShowManager.getInstance().showInterstitialAd(adBuilder);
            assertTrue(host.waitFor(() -> failed[0]));
        } finally {
            AdSettings.noFill = false;
        }
    }

    @Test
    public void interstitialActivityClosesAtOnce() {
        host.start(new Intent(context, InterstitialAdActivity.class));
        // The activity is expected to finish at once, so none is left on top.
        assertNull(host.top(InterstitialAdActivity.class));
    }
}
