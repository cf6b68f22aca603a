package android.music.com.mta;

import android.app.Application;

import com.tencent.stat.StatCrashReporter;

/**
 * MTA's crash module: hands each uncaught Java crash to StatCrashReporter, then on to the handler
 * that was there before (or prints it, as Java does without one).
 */
public class MTACrashModule {

    public static void initMtaCrashModule(Application application) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            StatCrashReporter.getStatCrashReporter(application).reportJavaCrash(thread, ex);
            if (previous != null) previous.uncaughtException(thread, ex);
            else ex.printStackTrace();
        });
    }
}
