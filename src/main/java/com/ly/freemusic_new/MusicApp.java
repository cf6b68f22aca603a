package com.ly.freemusic_new;

import android.app.Application;
import android.content.Context;
import android.music.com.adslib.FBAdsManager;
import android.music.com.mta.MTAManager;

import com.ly.freemusic_new.bean.AdBean;
import com.ly.freemusic_new.manager.NotificationHelper;

/**
 * The application: keeps the application context for the managers and starts what runs with the
 * app (analytics, crash reports, ads and the notification channel).
 */
public class MusicApp extends Application {

    public static Context mContext;

    private static MusicApp instance;

    private AdBean mAdBean;

    public static MusicApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        MTAManager.getInstance().initMTA(this);
        MTAManager.getInstance().initBugly(this);
        FBAdsManager.getInstance().init(this);
        NotificationHelper.getInstance().init(this);
    }

    public void setAdBean(AdBean adBean) {
        this.mAdBean = adBean;
    }
}
