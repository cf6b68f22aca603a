/*
 * Runs a full-screen lock panel for music playback that shows the current track, a clock, shortcut
 * buttons, a row of preset singer tags and an ad slot. onCreate looks up the views, reads the
 * playing track from PlayListManager, starts a clock on an RxJava interval, and requests a
 * Facebook ad layout that falls back to a MoPub native ad when it reports an error. Later playback
 * changes arrive through EventBus subscriptions. The subscriptions are registered in onCreate and
 * removed in onDestroy, together with the clock subscription, the MoPub loader and any open
 * camera. Shortcut buttons and singer tags open MainActivity with a "tag" extra string such as
 * "search" or "spotify", then finish the panel.
 */
package com.ly.freemusic_new.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.music.com.adslib.AdLayout;
import android.music.com.adslib.view.LockScreenAdLayout;
import android.music.com.mta.MTAManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.PlayConstants;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.dialog.LockerSettingDialog;
import com.ly.freemusic_new.ui.main.wallpager.WallPaperActivity;
import com.ly.freemusic_new.ui.widget.MyTagFlowLayout;
import com.ly.freemusic_new.ui.widget.SlidingScrollView;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.SizeUtils;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenActivity extends BaseActivity implements SlidingScrollView.OnOpenListener, View.OnClickListener {
    private static final String TAG = "LockScreenActivity";
    public static final String AD_TAG = "ad_tag";
    private ImageView lock_music_pre, lock_music_play, lock_music_next;
    private TextView lock_music_name, lock_music_artist;
    private TextView lock_time, lock_date;
    private ImageView lock_background, logo_ImageView;
    private SlidingScrollView sliding_ScrollView;
    private LinearLayout ad_layout;
    private NativeAdLayout native_rl;
    /**
     * Last track read by updateUI from PlayListManager. It may be null, and then the labels and
     * logo keep whatever they showed before.
     */
    private MusicInfoBean musicInfoBean;
    /**
     * Created by getTime and cleared in onDestroy. The null check there covers a destroy that
     * happens before getTime has run.
     */
    private CompositeDisposable mCompositeDisposable;
    private RelativeLayout boost_RelativeLayout, search_RelativeLayout;
    private ImageView setting_ImageView, new_hot_iv, spotofy_iv, billboard_iv;
    private MyTagFlowLayout mTagFlowLayout;
    /**
     * Backing list for mTagAdapter and the lookup for tapped tags by position. initSingers fills
     * it before initView attaches the adapter, so the flow layout sees every name on its first
     * layout.
     */
    private List<String> singers = new ArrayList<>();
    private ImageView flash_light_iv;
    /**
     * Held open only while the torch is on, so null means the torch is off. It is released by a
     * second tap on the torch button or by onDestroy.
     */
    private Camera mCamera;
    private ImageView wall_pager_iv;
    /**
     * Set in initView on the line before setAdapter, because getView below dereferences it as soon
     * as the flow layout builds its tags.
     */
    private LayoutInflater mInflater;
    /**
     * Builds one TextView per singer name from item_singer_tag. A single character gets a square
     * tag, and a longer name widens the tag by its measured text width.
     */
    private TagAdapter mTagAdapter = new TagAdapter<String>(singers) {

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) mInflater.inflate(R.layout.item_singer_tag, mTagFlowLayout, false);
            tv.setText(s);
            // Both sizes are converted from dp to pixels on every call: 30 dp for the height and
            // base width, and 18 dp for the top and right margins.
            int widthHeight = SizeUtils.dp2Px(MusicApp.mContext, 30);
            int margin = SizeUtils.dp2Px(MusicApp.mContext, 18);

            // Adds the name's width at 12 sp to the 30 dp base. For example, at density 2 the base
            // is 60 px, so a name measuring 80 px gets a 140 by 60 px tag.
            if (s.length() > 1) {
                int textWidth = (int) getTextWidth(s, 12);
                int width = textWidth + widthHeight;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, widthHeight);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(0, margin, margin, 0);
                tv.setLayoutParams(layoutParams);
            } else {
                // One-character names skip the text measurement and use a plain 30 dp square with
                // the same margins.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthHeight, widthHeight);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(0, margin, margin, 0);
                tv.setLayoutParams(layoutParams);
            }
            return tv;
        }
    };
    /**
     * Set only by loadNativeAd, which runs only after the Facebook layout reports an error.
     * onDestroy destroys moPubNative and drops both listeners.
     */
    private MoPubNative moPubNative;
    private ViewBinder viewBinder;
    private MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener;
    private NativeAd.MoPubNativeEventListener moPubNativeEventListener;
    private MoPubAdRenderer moPubAdRenderer;
    private AdapterHelper adapterHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window decor flags are set before setContentView so the layout is measured full screen
        // and without the navigation bar.
        setTranslucentBar();
        hideBottomUIMenu();
        // Paired with the unregister in onDestroy. Until then, onMessageEvent and onMusicStatus
        // receive events on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_lock_screen);
        //初始化搜索的歌手
        initSingers();
        // initView must run after initSingers, so the adapter sees the filled list. It must also
        // run before updateUI and getTime, which write to the views it looks up.
        initView();
        updateUI();
        getTime();
        Properties properties = new Properties();
        properties.setProperty("fragmentName", "LockScreenActivity");
        // Reports a "page_open" event to MTAManager with fragmentName set to this activity's name.
        MTAManager.getInstance().trackCustomKVEvent(this, "page_open", properties);
        // Ad loading runs last because both ad paths write into ad_layout and native_rl from
        // initView.
        addFBView();
    }

    @Override
    public void setTranslucentBar() {
        // Below Lollipop nothing changes. From Lollipop on, content draws under the status bar and
        // the bar itself is transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void updateUI() {
        // Re-reads the playing track on every call, so the playback buttons and events refresh the
        // panel just by calling this.
        musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
        if (musicInfoBean != null) {
            if (musicInfoBean.title != null) lock_music_name.setText(musicInfoBean.title);
            if (musicInfoBean.singer != null) lock_music_artist.setText(musicInfoBean.singer);

            if (musicInfoBean.artwork_url != null) {
                // A URL starting with "http" is passed to the loader as a string. Anything else,
                // such as a content or file path for a local track, is parsed into a Uri first. A
                // null URL loads only the default circle logo.
                if (musicInfoBean.artwork_url.startsWith("http")) {
                    ImageLoaderManager.imageLoaderCircle(logo_ImageView, R.drawable.circle_logo, musicInfoBean.artwork_url);
                } else {
                    Uri uri = Uri.parse(musicInfoBean.artwork_url);
                    ImageLoaderManager.imageLoaderCircle(logo_ImageView, R.drawable.circle_logo, uri);
                }
            } else {
                ImageLoaderManager.imageLoaderCircle(logo_ImageView, R.drawable.circle_logo);
            }
        }
    }

    private void initView() {
        sliding_ScrollView = (SlidingScrollView) findViewById(R.id.sliding_ScrollView);
        sliding_ScrollView.setOnOpenListener(this);
        lock_music_pre = (ImageView) findViewById(R.id.lock_music_pre);
        lock_music_play = (ImageView) findViewById(R.id.lock_music_play);
        lock_music_next = (ImageView) findViewById(R.id.lock_music_next);

        lock_music_name = (TextView) findViewById(R.id.lock_music_name);
        lock_music_artist = (TextView) findViewById(R.id.lock_music_artist);

        lock_time = (TextView) findViewById(R.id.lock_time);
        lock_date = (TextView) findViewById(R.id.lock_date);

        lock_background = (ImageView) findViewById(R.id.lock_background);
        logo_ImageView = (ImageView) findViewById(R.id.logo_ImageView);

        ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        native_rl = (NativeAdLayout) findViewById(R.id.native_rl);
        // Hidden until an ad loads. INVISIBLE rather than GONE keeps its space in the layout, so
        // nothing shifts when the ad appears.
        ad_layout.setVisibility(View.INVISIBLE);

        boost_RelativeLayout = (RelativeLayout) findViewById(R.id.boost_RelativeLayout);
        search_RelativeLayout = (RelativeLayout) findViewById(R.id.search_RelativeLayout);
        setting_ImageView = (ImageView) findViewById(R.id.setting_ImageView);
        new_hot_iv = (ImageView) findViewById(R.id.new_hot_iv);
        spotofy_iv = (ImageView) findViewById(R.id.spotofy_iv);
        billboard_iv = (ImageView) findViewById(R.id.billboard_iv);
        mTagFlowLayout = (MyTagFlowLayout) findViewById(R.id.singers_layout);
        mTagFlowLayout.setMaxSelectCount(1);
        flash_light_iv = (ImageView) findViewById(R.id.flash_light_iv);
        wall_pager_iv = (ImageView) findViewById(R.id.wall_paper_iv);
        wall_pager_iv.setOnClickListener(this);
        mInflater = LayoutInflater.from(this);
        mTagFlowLayout.setAdapter(mTagAdapter);
        // A tag tap logs the singer name, opens MainActivity with "tag" set to "search" and the
        // name as "keyWord", and finishes the panel. The lambda returns false to the flow layout.
        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            final String s = singers.get(position);

            Properties properties = new Properties();
            properties.setProperty("lock_screen_search_singer_name", s);
            MTAManager.getInstance().trackCustomKVEvent(LockScreenActivity.this, "lock_screen_search_singer", properties);

            Intent intent = new Intent(LockScreenActivity.this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "search");
            if (null != s) {
                bundle.putString("keyWord", s);
            }
            intent.putExtras(bundle);
            // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
            // above it instead of stacking a new copy. NEW_TASK lets it start from this lock
            // panel.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return false;
        });
        lock_music_pre.setOnClickListener(this);
        lock_music_play.setOnClickListener(this);
        lock_music_next.setOnClickListener(this);
        boost_RelativeLayout.setOnClickListener(this);
        search_RelativeLayout.setOnClickListener(this);
        setting_ImageView.setOnClickListener(this);
        new_hot_iv.setOnClickListener(this);
        spotofy_iv.setOnClickListener(this);
        billboard_iv.setOnClickListener(this);
        flash_light_iv.setOnClickListener(this);
        // Sets the first icon from the service status: PAUSE or DISMISS shows the play icon, and
        // PLAY shows the pause icon. Any other status keeps the layout's default. onMusicStatus
        // applies the same mapping later.
        if (ServiceManager.getInstance().getStatus() == PlayStatus.PAUSE || ServiceManager.getInstance().getStatus() == PlayStatus.DISMISS) {
            lock_music_play.setImageResource(R.drawable.lock_btn_play);
        }
        if (ServiceManager.getInstance().getStatus() == PlayStatus.PLAY) {
            lock_music_play.setImageResource(R.drawable.lock_btn_pause);
        }
    }

    private void initSingers() {
        if (null != singers) {
            // Appends ten fixed names. Calling this twice would duplicate them, and onCreate is
            // its only caller.
            singers.add("nella kharisma");
            singers.add("via vallen");
            singers.add("Taylor Swift");
            singers.add("Rihanna");
            singers.add("Eminem");
            singers.add("Justin Bieber");
            singers.add("Adele");
            singers.add("Shakira");
            singers.add("Beyoncé");
            singers.add("Jennifer Lopez");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For the back key this returns true without calling super.onKeyUp, so the key is reported
        // as handled. Every other key returns false, also without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK && isConsumeBackKey();
    }

    private boolean isConsumeBackKey() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Done first, so no event handler runs against views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mCompositeDisposable != null) {
            // Disposes the minute ticker, so no later tick writes to lock_time or lock_date.
            mCompositeDisposable.clear();
        }

        if (moPubNative != null) {
            moPubNative.destroy();
            moPubNative = null;
        }
        moPubNativeNetworkListener = null;
        moPubNativeEventListener = null;
        // The torch goes off with the panel.
        if (mCamera != null) {
            // Releasing the camera also turns off a torch left on, as the comment above says.
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer position) {
        // The value returned by getMusicInfo is not kept here. updateUI reads the playing track
        // from PlayListManager itself.
        PlayListManager.getInstance().getMusicInfo(position);
        updateUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatus(PlayStatus status) {
        // Uses the same status-to-icon mapping as initView. Statuses other than PAUSE, DISMISS and
        // PLAY leave the icon unchanged.
        if (status == PlayStatus.PAUSE || status == PlayStatus.DISMISS) {
            lock_music_play.setImageResource(R.drawable.lock_btn_play);
        }
        if (status == PlayStatus.PLAY) {
            lock_music_play.setImageResource(R.drawable.lock_btn_pause);
        }
    }

    @Override
    public void onOpen() {
        // Called by SlidingScrollView when the panel is slid open. It finishes, then broadcasts
        // ACTION_SCREEN_CLOSE through the application context so receivers learn that the lock
        // panel closed.
        finish();
        MusicApp.mContext.sendBroadcast(new Intent(PlayConstants.ACTION_SCREEN_CLOSE));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Five navigation cases share one pattern: an optional analytics event, a MainActivity
            // intent whose "tag" extra names the target, NEW_TASK and CLEAR_TOP flags, then
            // finish.
            case R.id.boost_RelativeLayout:
                MTAManager.getInstance().trackCustomKVEvent(LockScreenActivity.this, "lock_screen_boost");
                intent = new Intent(LockScreenActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "new_hot");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.search_RelativeLayout:
                MTAManager.getInstance().trackCustomKVEvent(LockScreenActivity.this, "lock_screen_search");
                intent = new Intent(LockScreenActivity.this, MainActivity.class);
                bundle = new Bundle();
                bundle.putString("tag", "search");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.setting_ImageView:
                MTAManager.getInstance().trackCustomKVEvent(LockScreenActivity.this, "lock_screen_setting");
                // The settings dialog opens over the panel, and the panel stays open.
                LockerSettingDialog lockerSettingDialog = new LockerSettingDialog();
                lockerSettingDialog.show(getSupportFragmentManager(), LockerSettingDialog.class.getName());
                break;
            case R.id.new_hot_iv:
                intent = new Intent(LockScreenActivity.this, MainActivity.class);
                bundle = new Bundle();
                bundle.putString("tag", "itunes");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.spotofy_iv:
                intent = new Intent(LockScreenActivity.this, MainActivity.class);
                bundle = new Bundle();
                bundle.putString("tag", "spotify");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.billboard_iv:
                intent = new Intent(LockScreenActivity.this, MainActivity.class);
                bundle = new Bundle();
                bundle.putString("tag", "billboard");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.flash_light_iv:
                try {
                    // A tap with the torch on releases the camera, which turns the torch off.
                    if (mCamera != null) {
                        mCamera.release();
                        mCamera = null;
                        break;
                    }
                    // Camera.open() takes the first back-facing camera. The preview is started
                    // before torch mode is applied. Any exception, such as the camera being busy,
                    // is printed and the tap has no further effect.
                    mCamera = Camera.open();
                    mCamera.startPreview();
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lock_music_pre:
                // Each playback button calls the service and then updateUI to show the new track.
                // The play/pause icon is updated by onMusicStatus instead.
                ServiceManager.getInstance().previous();
                updateUI();
                break;
            case R.id.lock_music_play:
                ServiceManager.getInstance().play();
                updateUI();
                break;
            case R.id.lock_music_next:
                ServiceManager.getInstance().next();
                updateUI();
                break;
            case R.id.wall_paper_iv:
                MTAManager.getInstance().trackCustomKVEvent(LockScreenActivity.this, "wall_paper");
                // Opens the wallpaper screen without the MainActivity flags, then closes the
                // panel.
                startActivity(new Intent(this, WallPaperActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前时间
     */
    private void getTime() {
        // A new container is made on each call. getTime is called only from onCreate.
        mCompositeDisposable = new CompositeDisposable();
        // The first tick fires at once, so the clock is filled immediately; later ticks are one
        // minute apart, counted from subscription. Dropping on backpressure discards ticks the
        // main thread cannot take, and results are observed on the main thread because they set
        // TextViews.
        Disposable disposable = Flowable.interval(0, 1, TimeUnit.MINUTES)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The "-" in the pattern separates the 12-hour time from the month/day and
                        // short weekday name. Splitting on it yields time[0] for lock_time, for
                        // example "09:05", and time[1] for lock_date.
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm-MM/dd E",
                                Locale.getDefault());
                        String format = sdf.format(new Date());
                        String[] time = format.split("-");
                        lock_time.setText(time[0]);
                        lock_date.setText(time[1]);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    private void loadNativeAd() {
        try {
            adapterHelper = new AdapterHelper(this, 0, 3);
            // This listener only logs impressions and clicks.
            moPubNativeEventListener = new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                    L.d(TAG, "onImpression");
                }

                @Override
                public void onClick(View view) {
                    L.d(TAG, "onClick");
                }
            };

            moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd ad) {
                    L.d(TAG, " onNativeLoad ");
                    ad_layout.setVisibility(View.VISIBLE);
                    View adView = adapterHelper.getAdView(null, ad_layout, ad, new ViewBinder.Builder(0).build());
                    ad.setMoPubNativeEventListener(moPubNativeEventListener);
                    native_rl.addView(adView);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    L.d(TAG, " onNativeFail : " + errorCode);
                }
            };

            // Maps the fields of layout_mopub_native_ad to their view ids. The renderer built from
            // it is registered before makeRequest, so a loaded ad has a renderer.
            viewBinder = new ViewBinder.Builder(R.layout.layout_mopub_native_ad)
                    .mainImageId(R.id.native_main_image)
                    .iconImageId(R.id.native_icon_image)
                    .titleId(R.id.native_title)
                    .textId(R.id.native_text)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            moPubNative = new MoPubNative(this, "YOUR_MOPUB_AD_UNIT_ID", moPubNativeNetworkListener);
            moPubAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
            moPubNative.registerAdRenderer(moPubAdRenderer);
            moPubNative.makeRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public float getTextWidth(String text, int size) {
        TextPaint paint = new TextPaint();
        // Converts size from sp to pixels with scaledDensity, then measures the text. For example,
        // a scaledDensity of 3 and a size of 12 give 36 px text.
        float textSize = MusicApp.mContext.getResources().getDisplayMetrics().scaledDensity * size;
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    private void addFBView() {
        LockScreenAdLayout lockScreenAdLayout = new LockScreenAdLayout(this, null);
        // Tries the Facebook layout first. onError falls back to loadNativeAd, and onSuccess shows
        // ad_layout and inserts the layout as native_rl's first child.
        lockScreenAdLayout.initAd("small", "YOUR_FACEBOOK_PLACEMENT_ID", native_rl);
        lockScreenAdLayout.setOnNativeAdLoadedListener(new AdLayout.OnNativeAdLoadedListener() {
            @Override
            public void onInit() {

            }

            @Override
            public void onError() {
                loadNativeAd();
            }

            @Override
            public void onSuccess() {
                ad_layout.setVisibility(View.VISIBLE);
                native_rl.addView(lockScreenAdLayout, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
