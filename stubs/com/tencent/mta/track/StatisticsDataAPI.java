// Stand-in for Tencent MTA visual event tracking (com.tencent.mta.track): the process-wide entry;
// the app gives it no events of its own.
package com.tencent.mta.track;

import android.content.Context;

public class StatisticsDataAPI {

    private static StatisticsDataAPI sInstance;

    private StatisticsDataAPI() {
    }

    public static synchronized StatisticsDataAPI instance(Context context) {
        if (sInstance == null) sInstance = new StatisticsDataAPI();
        return sInstance;
    }
}
