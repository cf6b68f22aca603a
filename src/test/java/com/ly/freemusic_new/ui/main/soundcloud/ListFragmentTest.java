package com.ly.freemusic_new.ui.main.soundcloud;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ly.freemusic_new.AppHost;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ui.adapter.RemoteMusicAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 10's pull to refresh: New & Hot's top list reloads when pulled down.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Rule
    public final AppHost host = new AppHost();

    private static ListFragment top(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof ListFragment && f.getArguments().getInt(ListFragment.LIST_TYPE) == ListFragment.LIST_TYPE_TOP_50) {
                return (ListFragment) f;
            }
            ListFragment found = top(f.getChildFragmentManager().getFragments());
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pullingTheTopListDownReloadsIt() {
        // every client id refused: the first load fails and leaves the list empty
        AppHost.soundCloud().setClientIds();
        host.launch();
        assertTrue(host.waitFor(() -> {
            ListFragment f = top(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments());
            return f != null && f.getView() != null && f.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE;
        }));
        View page = top(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()).getView();
        RecyclerView list = page.findViewById(R.id.list_rv);
        assertEquals(0, list.getAdapter().getItemCount());

        AppHost.soundCloud().setClientIds(AppHost.CLIENT_IDS);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 400, 0));
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == 40));
        assertEquals("Hello", ((RemoteMusicAdapter) list.getAdapter()).getData().get(0).title);
    }
}
