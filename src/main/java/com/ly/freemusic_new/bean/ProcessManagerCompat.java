/*
 * Lists running processes as RepackAndroidAppProcess records and picks the source by API level. Up
 * to and including Lollipop (SDK_INT ≤ 21) it asks ActivityManager; on later versions it uses the
 * AndroidProcesses library. Both paths fill the same fields, name, pid, uid and foreground flag,
 * so callers get one shape either way. A new list is built on each call.
 */
package com.ly.freemusic_new.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class ProcessManagerCompat {

    public static List<RepackAndroidAppProcess> getRunningProcesses(Context context) {

        List<RepackAndroidAppProcess> infoList = new ArrayList<>();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo applicationProcessInfo : processInfoList) {
                // A failure on one entry is printed and skipped, so the other processes are still
                // returned.
                try {
                    // Here foreground is true only at IMPORTANCE_FOREGROUND, and the name is the
                    // process name.
                    infoList.add(new RepackAndroidAppProcess(applicationProcessInfo.processName, applicationProcessInfo.pid, applicationProcessInfo.uid, applicationProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (AndroidAppProcess applicationProcessInfo : AndroidProcesses.getRunningAppProcesses()) {
                // On this path the name comes from getPackageName, and foreground from the
                // library's own flag.
                infoList.add(new RepackAndroidAppProcess(applicationProcessInfo.getPackageName(), applicationProcessInfo.pid, applicationProcessInfo.uid, applicationProcessInfo.foreground));
            }
        }
        return infoList;
    }
}
