// Stand-in for Tencent MTA analytics (com.tencent.stat): told of each crash the reporter gets.
package com.tencent.stat;

public interface StatCrashCallback {

    void onJniNativeCrash(String tombstoneMsg);

    void onJavaCrash(Thread thread, Throwable ex);
}
