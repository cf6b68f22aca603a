/*
 * A full-screen splash that shows a native ad and then opens MainActivity. onCreate makes the
 * window immersive, starts the ad load and turns the countdown text into a skip button. One second
 * later the text appears and a one-second tick counts down from 5, opening MainActivity when the
 * count reaches zero. A tap on the text opens it at once. gotoMainActivity clears the countdown,
 * forwards the launch intent's data, and finishes the splash.
 */
package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.music.com.adslib.AdLayout;
import android.music.com.adslib.view.FullScreenAdLayout;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {


    private NativeAdLayout ad_layout;
    private TextView countdown_tv;
    /**
     * Holds the countdown ticker. gotoMainActivity clears it and onDestroy disposes it.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        hideBottomUIMenu();
        setContentView(R.layout.activity_splash);
        mCompositeDisposable = new CompositeDisposable();
        ad_layout = findViewById(R.id.ad_layout);
        countdown_tv = findViewById(R.id.countdown_tv);
        loadAd();

        // A tap skips the rest of the countdown.
        countdown_tv.setOnClickListener(v -> {
            gotoMainActivity();
        });
    }

    private void loadAd() {
        // The countdown starts one second after onCreate whatever the ad does, so a slow or failed
        // ad does not hold the splash.
        countdown_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown_tv.setVisibility(View.VISIBLE);
                countdown();
            }
        }, 1000);
        FullScreenAdLayout fullScreenAdLayout = new FullScreenAdLayout(SplashActivity.this);
        fullScreenAdLayout.setOnNativeAdLoadedListener(new AdLayout.OnNativeAdLoadedListener() {
            @Override
            public void onInit() {

            }

            @Override
            public void onError() {
                L.d("SplashActivity", "---------onError--------");
            }

            @Override
            public void onSuccess() {
                L.d("SplashActivity", "---------onSuccess--------");
                // The ad view is added only once the ad has loaded; on error the container stays
                // empty and only a log line is written.
                if (ad_layout != null)
                    ad_layout.addView(fullScreenAdLayout);
            }

        });
        fullScreenAdLayout.initAd("full_screen", "YOUR_FB_PLACEMENT_ID", ad_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, setTranslucentBar lays content under the status bar, and the ad
            // gets 24dp of top padding.
            fullScreenAdLayout.setPadding(0, SizeUtils.dp2Px(MusicApp.mContext, 24), 0, 0);
        }
    }



    @Override
    public void setTranslucentBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Content is laid out behind a transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Hides navigation and lays content out full screen and stable;
            // SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until the user swipes them back.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * Counts the ticks. The first tick comes 2 seconds after start and shows "4 skip", then 3, 2,
     * 1; the fifth tick, about 6 seconds in, brings count to 0 and opens MainActivity.
     */
    int count = 5;
    private void countdown() {
        // Ticks first after 1000ms and then every 1000ms on RxJava's computation scheduler;
        // observeOn moves the label update and navigation to the main thread.
        Disposable disposable = Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    count--;
                    if (count < 1) {
                        // gotoMainActivity clears the composite, which stops the ticker, so a
                        // later tick cannot open MainActivity again.
                        gotoMainActivity();
                    } else {
                        countdown_tv.setText(count + " skip");
                    }

                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed, not cleared: a countdown that the delayed start begins after this is disposed
        // as it is added, so a splash left early opens nothing later.
        mCompositeDisposable.dispose();
    }

    private void gotoMainActivity() {
        if (mCompositeDisposable!=null)
            mCompositeDisposable.clear();
        Intent intent = new Intent(this, MainActivity.class);
        Uri uri=getIntent().getData();
        if (uri!=null)
            intent.putExtra("jumpFrom",uri.getQueryParameter("appName"));
        // All extras of the launching intent are copied as well.
        intent.putExtras(getIntent());
        startActivity(intent);
        // The splash finishes, so Back from MainActivity does not return to it.
        finish();
    }
}
