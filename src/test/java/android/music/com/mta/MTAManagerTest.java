package android.music.com.mta;

import android.content.Intent;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ui.main.LockScreenActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Job 31: MusicApp starts MTA and Bugly; page_open and the named events reach the analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class MTAManagerTest {

    @Rule
    public final AppHost host = new AppHost();

    private static boolean has(String id, String key, String value) {
        return StatService.events.stream().anyMatch(event -> event.id.equals(id)
                && (key == null || value.equals(event.properties.getProperty(key))));
    }

    @Test
    public void appStartsAnalyticsAndPagesAndEventsReachIt() throws ReflectiveOperationException {
        // AppHost clears the stand-in when a test's process ends: this test's MusicApp started it
        assertTrue(StatService.started);
        assertEquals("BUGLY_APP_ID_PLACEHOLDER", CrashReport.getAppID());
        // Bugly's app id outlives the process here; the context its init keeps is this test's app
        Field context = CrashReport.class.getDeclaredField("a");
        context.setAccessible(true);
        assertSame(RuntimeEnvironment.getApplication(), context.get(null));

        host.launch("tag=search", "keyWord=adele");
        assertTrue(host.waitFor(() -> has("search_keyword", "keyword", "adele")));
        assertTrue(has("page_open", "fragmentName", "SearchFragment"));
        assertTrue(has("page_begin", "page", "MainActivity"));

        host.start(new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class));
        assertTrue(has("page_open", "fragmentName", "LockScreenActivity"));
        host.click(R.id.setting_ImageView);
        assertTrue(has("lock_screen_setting", null, null));
    }
}
