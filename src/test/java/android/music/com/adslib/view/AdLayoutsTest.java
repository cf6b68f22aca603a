package android.music.com.adslib.view;

import android.content.Context;
import android.content.Intent;
import android.music.com.adslib.AdLayout;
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

    @Rule
    public final AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void lockScreenShowsItsAdAndFallsBackToMoPubOnAnError() {
        host.start(new Intent(context, LockScreenActivity.class));
        assertTrue(host.waitFor(() -> ((ViewGroup) host.view(R.id.native_rl)).getChildAt(0) instanceof LockScreenAdLayout));
        View ad = ((ViewGroup) host.view(R.id.native_rl)).getChildAt(0);
        assertEquals("Test Ad", text(ad, R.id.title_tv));
        assertEquals("This is a test ad.", text(ad, R.id.body_tv));
        assertEquals("Learn more", text(ad, R.id.native_ad_call_to_action));
        assertEquals(View.VISIBLE, host.view(R.id.ad_layout).getVisibility());

        host.top().finish();
        host.settle();
        AdSettings.noFill = true;
        try {
            host.start(new Intent(context, LockScreenActivity.class));
            assertTrue(host.waitFor(() -> host.view(R.id.native_title) != null));
            assertEquals("Test Ad", ((TextView) host.view(R.id.native_title)).getText().toString());
            assertEquals("This is a test ad.", ((TextView) host.view(R.id.native_text)).getText().toString());
            assertNull(host.view(R.id.title_tv));
        } finally {
            AdSettings.noFill = false;
        }
    }

    @Test
    public void smallAdFromItsAttributesAndFullScreenAdFill() {
        SmallAdLayout small = new SmallAdLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ad_type, "small")
                .addAttribute(R.attr.ad_unit, "YOUR_FACEBOOK_PLACEMENT_ID").build());
        FullScreenAdLayout full = new FullScreenAdLayout(context);
        boolean[] outcome = new boolean[2];
        full.setOnNativeAdLoadedListener(new AdLayout.OnNativeAdLoadedListener() {
            public void onSuccess() {
                outcome[0] = true;
            }

            public void onInit() {
            }

            public void onError() {
                outcome[1] = true;
            }
        });
        full.initAd(AdLayout.AD_FULL_SCREEN, "", null);
        host.settle();
        assertEquals("Test Ad", text(small, R.id.native_ad_title));
        assertEquals("Test ad", text(small, R.id.native_ad_social_context));
        assertEquals("Sponsored", text(small, R.id.native_ad_sponsored_label));
        assertTrue(outcome[1] && !outcome[0]);
        assertEquals("", text(full, R.id.native_ad_title));

        full.initAd(AdLayout.AD_FULL_SCREEN, "YOUR_FB_PLACEMENT_ID", null);
        host.settle();
        assertTrue(outcome[0]);
        assertEquals("This is a test ad.", text(full, R.id.native_ad_body));
        assertEquals(1, ((ViewGroup) full.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
