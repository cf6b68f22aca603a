// Stand-in for Tencent MTA analytics (com.tencent.stat): its settings. Debug makes StatService log
// each event; the stand-in sends nothing, so the others have nothing to set.
package com.tencent.stat;

public class StatConfig {

    static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }
}
