/*
 * Robolectric tests for the splash screen, run through the AppHost rule. The first starts
 * SplashActivity with a deep link and an extra, and waits through the countdown text while the ad
 * slot holds a full-screen ad. It then expects MainActivity to open carrying the link's appName as
 * jumpFrom and the campaign extra unchanged. The second checks that leaving during the countdown
 * cancels the later opening.
 */
package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.music.com.adslib.view.FullScreenAdLayout;
import android.net.Uri;
import android.view.ViewGroup;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the splash shows its ad and counts down, then opens MainActivity with the launch extras.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void showsAdAndCountdownThenOpensMainWithTheExtras() {
        // The appName query parameter is expected to come through as the jumpFrom extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setData(Uri.parse("freemusic://open?appName=Spotify"))
                .putExtra("campaign", "winter");
        host.start(intent);
        // The countdown is shown as seconds followed by "skip", starting from 4.
        assertTrue(host.waitFor(() -> host.text().contains("4 skip")));
        ViewGroup slot = host.view(R.id.ad_layout);
        // The ad is inserted as the slot's first child.
        assertTrue(slot.getChildAt(0) instanceof FullScreenAdLayout);
        assertTrue(host.text().contains("This is a test ad."));
        // Waiting until the count reaches 1 shows it ran down rather than stopping at 4.
        assertTrue(host.waitFor(() -> host.text().contains("1 skip")));
        assertTrue(host.waitFor(() -> host.top() instanceof MainActivity));
        Intent main = host.top().getIntent();
        assertEquals("Spotify", main.getStringExtra("jumpFrom"));
        assertEquals("winter", main.getStringExtra("campaign"));
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(host.waitFor(() -> host.text().contains("4 skip")));
        host.back();
        // Five seconds covers the whole countdown, so any delayed opening would have happened by
        // now.
        host.advance(5000);
        assertNull(host.top(MainActivity.class));
    }
}
