package com.ly.freemusic_new.ad;

import android.content.Context;
import android.content.Intent;
import android.music.com.adslib.AdBuilder;
import android.music.com.adslib.FBAdsManager;
import android.music.com.adslib.PreferencesUtility;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.ui.main.ad.InterstitialAdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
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
        PreferencesUtility.setAdShowCurrentTime(context, start - AdShowManager.MIN - 1000);
        host.launch("tag=search", "keyWord=adele");
        assertTrue(host.waitFor(() -> FBAdsManager.getInstance().isAdLoaded()));
        host.top().onBackPressed();
        host.settle();
        assertTrue(PreferencesUtility.getADShowCurrentTime(context) > start);
        assertFalse(FBAdsManager.getInstance().isAdLoaded());
        assertFalse(AdShowManager.getInstance().showAdmobInterstitialAd());
    }

    @Test
    public void halfHourRuleAtItsEdge() {
        PreferencesUtility.setAdShowCurrentTime(context, System.currentTimeMillis() - AdShowManager.MIN + 1000);
        assertFalse(AdShowManager.getInstance().showAdmobInterstitialAd());
        host.settle();
        assertNull(FBAdsManager.getInstance().interstitialAd);

        long last = System.currentTimeMillis() - AdShowManager.MIN - 1000;
        PreferencesUtility.setAdShowCurrentTime(context, last);
        assertTrue(AdShowManager.getInstance().showAdmobInterstitialAd());
        assertTrue(host.waitFor(() -> PreferencesUtility.getADShowCurrentTime(context) > last + AdShowManager.MIN));
        assertFalse(FBAdsManager.getInstance().isAdLoaded());
    }

    @Test
    public void googleAndInmobiPathsAndTheInterstitialActivityShowNothing() {
        AdShowManager.getInstance().showInterstitialAd(
                new AdBuilder.Builder(context, "interstitial_internal_ad").setType(3).build());
        host.start(new Intent(context, InterstitialAdActivity.class));
        assertNull(host.top(InterstitialAdActivity.class));
        assertNull(FBAdsManager.getInstance().interstitialAd);
        assertEquals(0, PreferencesUtility.getADShowCurrentTime(context));
    }
}
