package com.ly.freemusic_new.ui.main.soundcloud;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 10's pull to refresh: New & Hot's top list reloads when pulled down.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void pullingTheTopListDownReloadsIt() {
        // every client id refused: the first load fails and leaves the list empty
        AppHost.soundCloud().setClientIds();
        host.launch();
        // the first of New & Hot's pages: the top list
        View page = host.page(NewAndTopFragment.class);
        assertTrue(host.waitFor(() -> page.findViewById(R.id.progressBar) != null && page.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        RecyclerView list = page.findViewById(R.id.list_rv);
        assertEquals(0, list.getAdapter().getItemCount());

        AppHost.soundCloud().setClientIds(AppHost.CLIENT_IDS);
        AppHost.drag(list, 50, 10, 50, 400, true);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 40));
        assertEquals("Hello", AppHost.titles(page, R.id.list_rv).get(0));
    }
}
