/*
 * Wraps a Tencent analytics SDK (MTA) and the Bugly crash reporter behind one eagerly created
 * singleton. initMTA prepares the statistics API, context and config, registers activity lifecycle
 * callbacks, sets up the crash module and then starts the service. The remaining methods forward
 * page and custom-event tracking straight to StatService.
 */
package android.music.com.mta;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.util.Properties;

public class MTAManager {
    private MTAManager(){

    }
    /**
     * Created when the class loads, so getInstance always returns this single instance.
     */
    private static final MTAManager ourInstance = new MTAManager();

    public static MTAManager getInstance() {
        return ourInstance;
    }


    public void initMTA(Application application){

        StatisticsDataAPI.instance(application);
        //MTA数据统计初始化
        StatService.setContext(application);
        // debug模式
        initMTAConfig(true, application);

        // 注册Activity生命周期回调
        StatService.registerActivityLifecycleCallbacks(application);

        // Crash-module setup runs before the service is started below.
        MTACrashModule.initMtaCrashModule(application);


        /* 启动统计服务 */
        try {
            // A failed start is only printed, so initMTA still returns normally and later tracking
            // calls go to a service that did not start.
            StatService.startStatService(application, "MTA_APP_KEY_PLACEHOLDER", "3.4.3");
        } catch (MtaSDkException e) {
            e.printStackTrace();
        }
    }

    /**
     * In debug mode only debug output is switched on. The non-debug branch also enables automatic
     * exception capture and periodic reporting every 10 minutes. The crash reporter settings after
     * the branch apply in both modes.
     */
    private void initMTAConfig(boolean isDebug, Application application){
        // debug模式
        if (isDebug) {
            StatConfig.setDebugEnable(true);  // Debug模式开启
        } else {
            StatConfig.setDebugEnable(false);  // Debug模式关闭
            StatConfig.setAutoExceptionCaught(true);  // 设置自动捕获crash信息
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);  // 设置上报策略为定时上报
            StatConfig.setSendPeriodMinutes(10);  // 上报周期为10分钟
        }

        StatCrashReporter.getStatCrashReporter(application).setJavaCrashHandlerStatus(true);  // 捕获java crash信息
        StatCrashReporter.getStatCrashReporter(application).setJniNativeCrashStatus(true);  // 捕获native crash信息
        // The callback only writes debug logs about Java and native crashes.
        StatCrashReporter.getStatCrashReporter(application).addCrashCallback(new StatCrashCallback() {
            @Override
            public void onJniNativeCrash(String tombstoneMsg) {
                Log.d("Test", "Native crash happened, tombstone message:" + tombstoneMsg);
            }

            @Override
            public void onJavaCrash(Thread thread, Throwable ex) {
                Log.d("Test", "Java crash happened, " + "thread: " + thread + ",Throwable:" + ex.toString());
            }
        });
    }


    public void initBugly(Application application){
        CrashReport.initCrashReport(application, "BUGLY_APP_ID_PLACEHOLDER", false);
    }

    /**
     * Sends an event by id alone. The overload below also attaches key-value properties.
     */
    public void trackCustomKVEvent(Context context, String event_id) {
        StatService.trackCustomEvent(context, event_id);
    }

    /**
     * Pairs with trackEndPage called with the same pageName.
     */
    public void trackBeginPage(Context context,String pageName){
        StatService.trackBeginPage(context, pageName);
    }

    public void trackEndPage(Context context,String pageName){
        StatService.trackEndPage(context, pageName);
    }

    public void trackCustomKVEvent(Context context, String event_id, Properties properties) {
        StatService.trackCustomKVEvent(context, event_id, properties);
    }
}
