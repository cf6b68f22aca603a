// Stand-in for Tencent MTA analytics (com.tencent.stat): keeps the events it is given in events,
// where a test can read them, and logs them while debug is on; it sends nothing anywhere.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatService {

    public static final List<Event> events = new CopyOnWriteArrayList<>();
    public static boolean started;

    /**
     * Events are kept in memory, so no context is needed.
     */
    public static void setContext(Context context) {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion)
            throws MtaSDkException {
        started = true;
    }

    /**
     * Each activity's resume and pause become the begin and end of its page.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                trackBeginPage(a, a.getClass().getSimpleName());
            }

            public void onActivityPaused(Activity a) {
                trackEndPage(a, a.getClass().getSimpleName());
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static void trackCustomEvent(Context context, String eventId) {
        keep(eventId, new Properties());
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        keep(eventId, properties);
    }

    public static void trackBeginPage(Context context, String pageName) {
        Properties properties = new Properties();
        properties.setProperty("page", pageName);
        keep("page_begin", properties);
    }

    public static void trackEndPage(Context context, String pageName) {
        Properties properties = new Properties();
        properties.setProperty("page", pageName);
        keep("page_end", properties);
    }

    static void keep(String eventId, Properties properties) {
        events.add(new Event(eventId, properties));
        if (StatConfig.debugEnable) Log.d("StatService", eventId + " " + properties);
    }

    public static class Event {
        public final String id;
        public final Properties properties;

        Event(String id, Properties properties) {
            this.id = id;
            this.properties = properties;
        }
    }
}
