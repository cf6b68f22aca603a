package com.ly.freemusic_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.service.MusicService;
import com.tencent.stat.StatService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PlayStoreServer;
import standin.SoundCloudServer;
import standin.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the tests and the Launcher: what Android's activity and service managers,
 * the device's media and MediaStore, and the servers would do. Not a test.
 *
 * Usage (a JUnit rule in a Robolectric test):
 * <pre>
 *   &#64;RunWith(RobolectricTestRunner.class)
 *   public class SomeJobTest {
 *       &#64;Rule public final AppHost host = new AppHost();
 *       &#64;Test public void opensSearch() {
 *           host.launch("tag=search", "keyWord=adele");      // SplashActivity as the launcher starts it, run on into MainActivity
 *           host.waitFor(() -> host.text().contains("Adele")); // runs the looper and the background work until true (10 s at most)
 *           host.click(R.id.some_view);                        // a click on the top activity (or an open dialog)
 *       }
 *   }
 * </pre>
 * - launch(extras...) starts SplashActivity with the launcher intent ("key=value" extras) and
 *   waits until MainActivity is shown (tapping the splash's skip label once it shows).
 *   start(intent) starts any activity of the app as Android would.
 * - Every Robolectric test class uses this rule, so that each test starts as a new process: the
 *   app's singletons are fresh, and the device's clock shows the real time.
 * - Each step (settle, waitFor, advance) runs the main looper in step with real time, draws a frame
 *   (scrolls move on), builds each
 *   activity the app starts (pausing the one below; a finished one is destroyed and the one below
 *   resumed; singleTask activities get onNewIntent), hands each intent the app starts MusicService
 *   with to the one MusicService (created at launch and bound through its binder), and keeps
 *   intents for other apps (share chooser, store pages, wallpaper picker) in otherIntents().
 * - The server stand-ins run on loopback: soundCloud(), playStore(); the URL properties point
 *   the app at them. The wallpaper stand-in answers as the HTTP proxy, at the bundled list's
 *   own address. MediaPlayer knows a stream URL as a device would: the host fetches it and
 *   gives its WAV length as the duration; a refused or missing one plays with an error.
 * - addLocalSong(title, artist, album, path) puts a song in the MediaStore stand-in (a minute of
 *   WAV is written at path, under the app's files dir when the path is relative).
 * - What a user does and sees: tap(text) (in an open dialog, else the top activity; tap(root, text)
 *   under a view), back(), text(id), page(FragmentClass, texts...) (waits until that page shows
 *   them), fragment(FragmentClass), titles(root, listId), drag(view, ...), playing(title) (waits
 *   until the service plays it), lastOtherIntent().
 */
public class AppHost extends ExternalResource {

    public static final String[] CLIENT_IDS = {"a3f1c09e5b7d4e21", "b8e2d4f6a1c3e5f7", "c7d9e1f3a5b7c9d1"};
    public static final String APP_ID = "app.ymusic.android";
    public static final String DOWNLOAD_APP_ID = "com.ymusic.freemusic.mp3download.musicplayer";
    public static final String APP_VERSION = "1.0.1.20190216";

    private static SoundCloudServer soundCloud;
    private static PlayStoreServer playStore;
    private static WallpaperServer wallpapers;

    static {
        try {
            soundCloud = SoundCloudServer.start(CLIENT_IDS);
            Map<String, String> versions = new HashMap<>();
            versions.put(APP_ID, APP_VERSION);
            versions.put(DOWNLOAD_APP_ID, "2.1.0");
            playStore = PlayStoreServer.start(versions);
            wallpapers = WallpaperServer.start(Paths.get("src/main/assets/wallpager_ranking.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("freemusic.soundcloud.base.url", soundCloud.v1Url());
        System.setProperty("freemusic.soundcloud.v2.base.url", soundCloud.v2Url());
        System.setProperty("freemusic.play.details.url", playStore.detailsUrl());
        // the device reaches the bundled wallpaper list's own address (http://wallpaper.example/)
        // at the stand-in, its HTTP proxy; loopback stays direct
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(wallpapers.port()));
    }

    /** The app's classes whose static singletons a new process starts without. */
    private static final String[] SINGLETONS = {
            "org.greenrobot.eventbus.EventBus",
            "com.ly.freemusic_new.manager.PlayListManager",
            "com.ly.freemusic_new.manager.ServiceManager",
            "com.ly.freemusic_new.manager.MusicManager",
            "com.ly.freemusic_new.manager.NotificationHelper",
            "com.ly.freemusic_new.manager.ClientIdManager",
            "com.ly.freemusic_new.manager.SleepTimeManager",
            "com.ly.freemusic_new.manager.FaceBookADManager",
            "com.ly.freemusic_new.ad.AdShowManager",
            "android.music.com.adslib.FBAdsManager",
            "android.music.com.adslib.GoogleAdsManager",
            "android.music.com.mta.MTAManager",
            "com.ly.freemusic_new.data.MusicDataSourceImpl",
    };

    private static final List<String[]> localSongs = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<Intent> otherIntents = new ArrayList<>();
    private ServiceController<MusicService> musicService;
    private int startId;

    public static SoundCloudServer soundCloud() {
        return soundCloud;
    }

    public static PlayStoreServer playStore() {
        return playStore;
    }

    @Override
    protected void before() {
        catchUp();
        soundCloud.setClientIds(CLIENT_IDS);
        playStore.setVersion(APP_ID, APP_VERSION);
        playStore.setVersion(DOWNLOAD_APP_ID, "2.1.0");
        localSongs.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(AppHost::mediaInfo);
    }

    @Override
    protected void after() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        activities.clear();
        if (musicService != null) {
            musicService.destroy();
            musicService = null;
        }
        // the process ends: the next test's application starts with fresh singletons and a fresh
        // analytics stand-in
        freshProcess();
        StatService.events.clear();
        StatService.started = false;
    }

    /** Starts the app as the launcher does, with "key=value" extras, and runs on into MainActivity. */
    public Activity launch(String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.ly.freemusic_new.ui.main.SplashActivity");
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
        }
        start(intent);
        View skip = top().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("countdown_tv", "id", RuntimeEnvironment.getApplication().getPackageName()));
        // the user taps skip once it shows
        if (skip != null && waitFor(skip::isShown)) {
            skip.performClick();
        }
        waitFor(() -> top().getClass().getSimpleName().equals("MainActivity"));
        return top();
    }

    /** Starts an activity of the app as Android would, and settles. */
    public Activity start(Intent intent) {
        ensureService();
        startActivity(intent);
        settle();
        return top();
    }

    /** The activity on top, that the user sees. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (cls.isInstance(activity) && !activity.isDestroyed()) {
                return (T) activity;
            }
        }
        return null;
    }

    /** The one MusicService. */
    public MusicService service() {
        ensureService();
        return musicService.get();
    }

    /** The system stops MusicService. */
    public void stopService() {
        musicService.destroy();
        musicService = null;
    }

    /** Intents for other apps: choosers, store pages, the wallpaper picker. */
    public List<Intent> otherIntents() {
        return otherIntents;
    }

    /** Runs what is due now, about a tenth of a second. */
    public void settle() {
        step(100);
    }

    /** Runs the app (looper and background work) until the condition holds; false after 10 s. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            step(20);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass on the main looper (and in the background) for ms milliseconds. */
    public void advance(long ms) {
        step(ms);
    }

    /** findViewById on an open dialog, else on the top activity. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View view = dialog.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return (T) top().findViewById(id);
    }

    /** Clicks the view and settles. */
    public void click(int id) {
        View view = view(id);
        if (view == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        view.performClick();
        settle();
    }

    /** Taps the shown view with this text (its clickable parent), in an open dialog first, on screen first, once it shows. */
    public void tap(String text) {
        tap(null, text);
    }

    /** Taps the shown view under root (an open dialog or the top activity when null) with this text, on screen first, once it shows. */
    public void tap(View root, String text) {
        View[] found = new View[1];
        if (!waitFor(() -> {
            List<View> roots = root == null ? roots() : Collections.singletonList(root);
            // a row scrolled below the fold, or a page of a pager beside the shown one, comes last
            for (boolean onScreen : new boolean[]{true, false}) {
                for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--) {
                    found[0] = find(roots.get(i), text, onScreen);
                }
            }
            return found[0] != null;
        })) {
            throw new AssertionError("no \"" + text + "\" on\n" + screen());
        }
        View view = found[0];
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The user presses back on the top activity. */
    public void back() {
        top().onBackPressed();
        settle();
    }

    /** The text of the view (in an open dialog, else the top activity). */
    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The fragment of that class added last, looked for through every fragment manager of the top activity. */
    public <T extends Fragment> T fragment(Class<T> cls) {
        return fragment(((FragmentActivity) top()).getSupportFragmentManager(), cls);
    }

    /** The view of fragment(cls), once it exists and shows each of the texts (in shown views). */
    public View page(Class<? extends Fragment> cls, String... texts) {
        if (!waitFor(() -> {
            Fragment fragment = fragment(cls);
            if (fragment == null || fragment.getView() == null) {
                return false;
            }
            for (String text : texts) {
                if (find(fragment.getView(), text, false) == null) {
                    return false;
                }
            }
            return true;
        })) {
            throw new AssertionError(cls.getSimpleName() + " " + String.join(", ", texts) + "\n" + screen());
        }
        return fragment(cls).getView();
    }

    /** The titles the rows of the list under root show (each row of its adapter bound, on screen or not; ad rows have none). */
    public static List<String> titles(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.title_TextView);
            title = title != null ? title : holder.itemView.findViewById(R.id.name_TextView);
            if (title != null) {
                titles.add(String.valueOf(title.getText()));
            }
        }
        return titles;
    }

    /** A finger on the view from (x0, y0) to (x1, y1) in steps of 20 px, lifted at the end when up. */
    public static void drag(View view, int x0, int y0, int x1, int y1, boolean up) {
        long now = SystemClock.uptimeMillis();
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 20;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, up ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x1, y1, 0));
    }

    /** Waits until the service plays the song of that title; false after 10 s. */
    public boolean playing(String title) {
        return waitFor(() -> {
            MusicInfoBean song = PlayListManager.getInstance().getPlayingMusicInfo();
            return song != null && title.equals(song.title) && ServiceManager.getInstance().getStatus() == PlayStatus.PLAY;
        });
    }

    /** The last intent for another app. */
    public Intent lastOtherIntent() {
        return otherIntents.get(otherIntents.size() - 1);
    }

    /** The texts of the shown views of the top activity and an open dialog, one per line. */
    public String text() {
        StringBuilder builder = new StringBuilder();
        for (View root : roots()) {
            texts(root, builder);
        }
        return builder.toString();
    }

    /** What the screen shows: the views on screen, indented, with their ids and texts. */
    public String screen() {
        StringBuilder builder = new StringBuilder();
        builder.append("== ").append(top().getClass().getSimpleName()).append('\n');
        for (View root : roots()) {
            describe(root, 0, builder);
        }
        return builder.toString();
    }

    /** A song of the MediaStore stand-in; a relative path is put under the app's files dir. */
    public static String addLocalSong(String title, String artist, String album, String path) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(SoundCloudServer.wav(60_000));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        localSongs.add(new String[]{String.valueOf(localSongs.size() + 1), title, artist, file.getAbsolutePath(), album});
        return file.getAbsolutePath();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> cls) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            T found = !f.isAdded() ? null : cls.isInstance(f) ? (T) f : fragment(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The topmost shown view under view whose text is this (the last drawn first), on the screen when onScreen. */
    private static View find(View view, String text, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder builder) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), builder);
            }
        }
    }

    private static void describe(View view, int depth, StringBuilder builder) {
        // on screen: shown, and not scrolled or paged out of the window
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // a generated id
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        CharSequence description = view.getContentDescription();
        boolean leaf = !(view instanceof ViewGroup);
        if (!id.isEmpty() || !text.isEmpty() || leaf) {
            for (int i = 0; i < depth; i++) {
                builder.append("  ");
            }
            builder.append(view.getClass().getSimpleName()).append(id);
            if (!text.isEmpty()) {
                builder.append(" \"").append(text.replace('\n', ' ')).append('"');
            } else if (description != null && description.length() > 0) {
                builder.append(" [").append(description).append(']');
            }
            builder.append('\n');
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!covered(group, i)) {
                    describe(group.getChildAt(i), depth, builder);
                }
            }
        }
    }

    /** Whether a later child with a background (a page added on top) hides the child. */
    private static boolean covered(ViewGroup group, int index) {
        Rect rect = new Rect();
        group.getChildAt(index).getGlobalVisibleRect(rect);
        for (int i = index + 1; i < group.getChildCount(); i++) {
            View above = group.getChildAt(i);
            Rect top = new Rect();
            if (above.isShown() && above.getBackground() != null && above.getGlobalVisibleRect(top) && top.contains(rect)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper in step with real time for ms, carrying out starts as it goes. */
    private void step(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            catchUp();
            boolean busy = true;
            while (busy) {
                busy = handOn();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (top() != null) {
                for (View root : roots()) {
                    frame(root);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** A frame is drawn: the views' scrolls (a drawer sliding, a page turning) move on. */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The device's clock (the main looper's) moves on to the real time, running what falls due. */
    private static void catchUp() {
        long lag = System.currentTimeMillis() - ShadowSystem.currentTimeMillis();
        if (lag > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lag));
        }
    }

    /** Carries out the starts the app asked for; true when there was one. */
    private boolean handOn() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        boolean done = false;
        Intent intent;
        while ((intent = application.getNextStartedService()) != null) {
            done = true;
            if (isMusicService(intent)) {
                ensureService();
                musicService.get().onStartCommand(intent, 0, ++startId);
            }
        }
        while ((intent = application.getNextStartedActivity()) != null) {
            done = true;
            startActivity(intent);
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                done = true;
                boolean wasTop = i == activities.size() - 1;
                controller.pause().stop().destroy();
                activities.remove(i);
                if (wasTop && !activities.isEmpty()) {
                    activities.get(activities.size() - 1).start().resume();
                }
            }
        }
        return done;
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            otherIntents.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get().getClass() == cls && !controller.get().isFinishing()) {
                existing = controller;
            }
        }
        int launchMode;
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
            launchMode = info.launchMode;
        } catch (Exception e) {
            launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        if (existing != null && launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            activities.remove(existing);
            if (!activities.isEmpty()) {
                activities.get(activities.size() - 1).pause().stop();
            }
            activities.add(existing);
            existing.newIntent(intent).start().resume();
            return;
        }
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        activities.add(controller);
        controller.setup();
    }

    private void ensureService() {
        if (musicService == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
            musicService = Robolectric.buildService(MusicService.class, intent).create();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                    musicService.get().onBind(intent));
        }
    }

    private static boolean isMusicService(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().equals(MusicService.class.getName());
    }

    /** What a device knows of a media source: a stream's length, or an error when it can't be had. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String location;
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            location = String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the device reaches SoundCloud's own address (the bundled charts' songs) at the stand-in
        location = location.replace("https://api.soundcloud.com/", soundCloud.v1Url());
        byte[] head = new byte[44];
        int length = -1;
        try {
            if (location.startsWith("http")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream()) {
                        length = in.readNBytes(head, 0, head.length);
                    }
                }
            } else {
                File file = new File(location.startsWith("file:") ? Uri.parse(location).getPath() : location);
                if (file.isFile()) {
                    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                        length = in.read(head);
                    }
                }
            }
        } catch (IOException ignored) {
            length = -1;
        }
        if (length < 0) {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            info.scheduleErrorAtOffset(1, 1, -1004);
            return info;
        }
        int duration = 1000;
        if (length == 44 && head[0] == 'R' && head[8] == 'W') {
            int byteRate = littleEndian(head, 28);
            int dataSize = littleEndian(head, 40);
            duration = (int) (dataSize * 1000L / byteRate);
        }
        return new ShadowMediaPlayer.MediaInfo(duration, 0);
    }

    private static int littleEndian(byte[] bytes, int at) {
        return (bytes[at] & 0xff) | (bytes[at + 1] & 0xff) << 8 | (bytes[at + 2] & 0xff) << 16 | (bytes[at + 3] & 0xff) << 24;
    }

    /** Static singletons back to how a new process has them. */
    private static void freshProcess() {
        for (String name : SINGLETONS) {
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : cls.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != cls) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object instance = field.get(null);
                    if (instance == null) {
                        continue;
                    }
                    for (java.lang.reflect.Method method : cls.getDeclaredMethods()) {
                        // a worker of the old process stops with it
                        if (method.getName().equals("shutDown") && method.getParameterCount() == 0) {
                            method.invoke(instance);
                        }
                    }
                    if (cls.getDeclaredConstructors()[0].getParameterCount() > 0) {
                        // made from a context: the next one is made with the new process's
                        field.set(null, null);
                        continue;
                    }
                    // the instance stays (eager singletons have no way to make another) with a
                    // new instance's state
                    Constructor<?> constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    Object fresh = constructor.newInstance();
                    for (Field member : cls.getDeclaredFields()) {
                        if (!Modifier.isStatic(member.getModifiers())) {
                            member.setAccessible(true);
                            member.set(instance, member.get(fresh));
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
    }

    /** The device's MediaStore: the songs added with addLocalSong. */
    public static class MediaStoreProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM};
            String[] names = projection == null ? columns : projection;
            MatrixCursor cursor = new MatrixCursor(names);
            for (String[] song : localSongs) {
                Object[] row = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    for (int j = 0; j < columns.length; j++) {
                        if (columns[j].equals(names[i])) {
                            row[i] = song[j];
                        }
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
