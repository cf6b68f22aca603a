/*
 * Robolectric tests for the home screen, run through the AppHost rule. The first test checks that
 * launching MainActivity adds its main and control fragments, starts the music service in the NONE
 * state, loads the first bundled client id and the interstitial ad id into the "music_preferences"
 * file, and stamps the screen-on and A/B test times. The second checks that a recreated home holds
 * each page fragment once and that its menu still opens the drawer.
 */
package com.ly.freemusic_new.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.manager.ClientIdManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the home screen, the music service, the bundled ads and client ids, the screen times.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void homeShowsItsPagesStartsTheServiceAndLoadsTheBundledSettings() {
        // Taken before the launch, so both stored times must be at or after it.
        long before = System.currentTimeMillis();
        MainActivity main = (MainActivity) host.launch();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mainFragment"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("controlFragment"));
        // The service starts asynchronously, so the test waits for it to report NONE.
        assertTrue(host.waitFor(() -> ServiceManager.getInstance().getStatus() == PlayStatus.NONE));
        assertTrue(host.waitFor(() -> AppHost.CLIENT_IDS[0].equals(ClientIdManager.getInstance().getCurrentClientId())));
        SharedPreferences preferences = main.getSharedPreferences("music_preferences", Context.MODE_PRIVATE);
        // The ad settings arrive after launch and are read straight from the shared preferences
        // file.
        assertTrue(host.waitFor(() -> "YOUR_INTERSTITIAL_AD_ID".equals(preferences.getString("ad_interstitial", null))));
        assertTrue(PreferencesUtility.getScreenOnTime() >= before);
        assertTrue(PreferencesUtility.getAbTestTime() >= before);
    }

    @Test
    public void aRecreatedHomeShowsEachPageOnceAndItsMenuWorks() {
        // The tag extra makes the home open its hot page too.
        MainActivity main = (MainActivity) host.launch("tag=new_hot");
        // a rotation
        main.recreate();
        host.settle();
        MainActivity recreated = (MainActivity) host.top();
        StringBuilder pages = new StringBuilder();
        for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
            pages.append(f.getTag()).append(' ');
        }
        // After recreation, the fragments must appear once each in this order, with no duplicate
        // pages added by the second onCreate.
        assertEquals("mainFragment controlFragment hotFragment ", pages.toString());
        // Back first closes the hot page so the menu button can be clicked.
        host.back();
        host.click(R.id.menu_ImageView);
        host.advance(500);
        assertTrue(((DrawerLayout) recreated.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
    }
}
