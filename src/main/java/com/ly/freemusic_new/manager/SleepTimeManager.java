/*
 * Counts down a sleep timer on one background thread. Each second the thread reads the timer's
 * start time and length from preferences, then posts the remaining seconds on the EventBus in one
 * reused bean. When the count reaches zero, it sends the play command if music is playing and then
 * shuts itself down. resetSleepTime starts the thread and shutDown stops it; both are synchronized
 * on the single instance.
 */
package com.ly.freemusic_new.manager;

import android.util.Log;

import com.ly.freemusic_new.bean.SleepTimeBean;
import com.ly.freemusic_new.util.PreferencesUtility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SleepTimeManager {

    private volatile ExecutorService singleThreadExecutor;
    /**
     * The same bean is posted on every tick, so subscribers see its time field change and should
     * copy the value rather than keep the object.
     */
    private SleepTimeBean sleepTimeBean;
    private volatile boolean isRunning = true;

    private static final SleepTimeManager ourInstance = new SleepTimeManager();

    public static SleepTimeManager getInstance() {
        return ourInstance;
    }


    private SleepTimeManager() {
        sleepTimeBean = new SleepTimeBean();
    }


    /**
     * When a loop is already running, this only sets the flag; the thread reads any new preference
     * values on its next pass.
     */
    public synchronized void resetSleepTime() {
        isRunning = true;
        if (singleThreadExecutor == null)
            initExecutor();
    }

    private void initExecutor() {

        // The loop keeps this local reference so it can tell whether its own executor is still the
        // current one.
        final ExecutorService executor = singleThreadExecutor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // a thread that shutDown has let go stops, even when a new one has started since
                while (isRunning && executor == singleThreadExecutor) {
                    // Both values are read again on every pass, so a timer restarted in
                    // preferences takes effect without restarting the thread.
                    long startTime = PreferencesUtility.getStartSleepTime();
                    long endTime = System.currentTimeMillis();
                    long sleepTimeInterval = PreferencesUtility.getSleepTime();
                    if (sleepTimeInterval > 0 && startTime > 0) {
                        // sleep time is in minutes, remaining time in seconds
                        long timeInterval = sleepTimeInterval * 60 - ((endTime - startTime) / 1000);
                        Log.d("SleepTimeManager"," time : "+timeInterval);
                        // Example: a 30-minute timer started 90500 ms ago gives 1800 - 90 = 1710
                        // seconds, because the integer division drops the 500 ms.
                        if (timeInterval > 0) {
                            sleepTimeBean.time = timeInterval;
                            EventBus.getDefault().post(sleepTimeBean);
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (ServiceManager.getInstance().isPlaying()) {
                                ServiceManager.getInstance().play();
                            }
                            // Runs on the worker thread itself; shutdown does not interrupt the
                            // running task, so the loop ends because the flag and the executor
                            // field are now cleared.
                            shutDown();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clearing the field lets the next resetSleepTime create a new executor.
     */
    public synchronized void shutDown() {
        isRunning = false;
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
            singleThreadExecutor = null;
        }
    }
}
