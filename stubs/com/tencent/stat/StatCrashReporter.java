// Stand-in for Tencent MTA analytics (com.tencent.stat): while Java crash capture is on, a crash it
// is given is kept as a "java_crash" event and handed to the callbacks. No native code runs here,
// so the native status is only kept.
package com.tencent.stat;

import android.content.Context;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatCrashReporter {

    private static final StatCrashReporter INSTANCE = new StatCrashReporter();

    private boolean mJavaCrashHandlerStatus;
    private final List<StatCrashCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean status) {
        mJavaCrashHandlerStatus = status;
    }

    /** There is no native code to watch. */
    public void setJniNativeCrashStatus(boolean status) {
    }

    public void addCrashCallback(StatCrashCallback callback) {
        mCallbacks.add(callback);
    }

    public void reportJavaCrash(Thread thread, Throwable ex) {
        if (!mJavaCrashHandlerStatus) return;
        Properties properties = new Properties();
        properties.setProperty("crash", String.valueOf(ex));
        StatService.keep("java_crash", properties);
        for (StatCrashCallback callback : mCallbacks) {
            callback.onJavaCrash(thread, ex);
        }
    }
}
