/*
 * Robolectric tests that drive the ad views through AppHost. The first test opens the lock screen
 * activity and waits until its native ad container holds a LockScreenAdLayout with filled texts.
 * It then reopens the activity with AdSettings.noFill set and expects the other layout's fields
 * instead. The second test builds a SmallAdLayout from attributes alone and checks its fields
 * after one settle.
 */
package android.music.com.adslib.view;

import android.content.Context;
import android.content.Intent;
import android.music.com.adslib.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.ui.main.LockScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 30: the native ad views fill from a loaded ad; the lock screen falls back to MoPub.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayoutsTest {

    /**
     * A new AppHost for each test resets the app's singletons, then stops the activities and the
     * service afterwards.
     */
    @Rule
    public final AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockScreenShowsItsAdAndFallsBackToMoPubOnAnError() {
        host.start(new Intent(context, LockScreenActivity.class));
        // Polls for up to 10 s because the ad loads asynchronously; the container's first child
        // shows which layout was chosen.
        assertTrue(host.waitFor(() -> ((ViewGroup) host.view(R.id.native_rl)).getChildAt(0) instanceof LockScreenAdLayout));
        assertEquals("Test Ad", host.text(R.id.title_tv));
        assertEquals("This is a test ad.", host.text(R.id.body_tv));
        assertEquals("Learn more", host.text(R.id.native_ad_call_to_action));
        assertEquals(View.VISIBLE, host.view(R.id.ad_layout).getVisibility());

        // Finishing and settling destroys the first activity, so the next start builds a new one
        // instead of bringing the old one back.
        host.top().finish();
        host.settle();
        // noFill is static and would stay set for later tests; the finally block resets it even
        // when an assertion fails.
        AdSettings.noFill = true;
        try {
            host.start(new Intent(context, LockScreenActivity.class));
            assertTrue(host.waitFor(() -> host.view(R.id.native_title) != null));
            assertEquals("Test Ad", host.text(R.id.native_title));
            assertEquals("This is a test ad.", host.text(R.id.native_text));
            // title_tv belongs only to the first layout, so its absence shows the fallback layout
            // replaced it.
            assertNull(host.view(R.id.title_tv));
        } finally {
            AdSettings.noFill = false;
        }
    }

    @Test
    public void smallAdLoadsTheUnitOfItsAttributesAndFills() {
        // ad_type and ad_unit arrive through the attribute set, the way a layout file would pass
        // them.
        SmallAdLayout small = new SmallAdLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ad_type, "small")
                .addAttribute(R.attr.ad_unit, "YOUR_FACEBOOK_PLACEMENT_ID").build());
        // One settle lets the ad load finish and fill the views before they are read.
        host.settle();
        assertEquals("Test Ad", ((TextView) small.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Test ad", ((TextView) small.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Sponsored", ((TextView) small.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
    }
}
