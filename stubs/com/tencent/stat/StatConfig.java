package com.tencent.stat;

/**
 * Stand-in for Tencent MTA analytics (com.tencent.stat): its settings. Debug makes StatService log
 * each event; the stand-in sends nothing, so the others are only kept.
 */
public class StatConfig {

    static boolean debugEnable;
    static boolean autoExceptionCaught;
    static StatReportStrategy statSendStrategy;
    static int sendPeriodMinutes;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }
}
