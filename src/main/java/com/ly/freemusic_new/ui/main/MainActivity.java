/*
 * Runs the app's main screen: a drawer menu, a content area where pages are stacked as fragments,
 * and a playback control panel below it. onCreate runs the startup steps in a fixed order: the
 * client id position, the views, asset loads for ads and client ids, the music service, the
 * fragments, the drawer menu, a launcher shortcut, launch timestamps and two background store-page
 * checks. Pages opened by the main fragment, by each child page it opens, or by an incoming
 * intent's "tag" extra all become add transactions on content_frame with a back-stack entry.
 * onBackPressed pops those pages one at a time before it closes the drawer or the activity, and
 * background work runs on the io scheduler and reports back on the main thread.
 */
package com.ly.freemusic_new.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;
import com.ly.freemusic_new.base.BaseMusicInfoBean;
import com.ly.freemusic_new.bean.AdBean;
import com.ly.freemusic_new.bean.AlbumBean;
import com.ly.freemusic_new.bean.ArtistBean;
import com.ly.freemusic_new.bean.ClientIdBean;
import com.ly.freemusic_new.bean.CommonBean;
import com.ly.freemusic_new.bean.FolderBean;
import com.ly.freemusic_new.bean.GenresBean;
import com.ly.freemusic_new.bean.IndexInfoBean;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.bean.PlayListTitleBean;
import com.ly.freemusic_new.bean.soundcloud.AlbumInfoBean;
import com.ly.freemusic_new.bean.soundcloud.PlayListBean;
import com.ly.freemusic_new.bean.soundcloud.SoundCloudGenresBean;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.listener.OnShowNavigationViewListener;
import com.ly.freemusic_new.manager.AssetManager;
import com.ly.freemusic_new.manager.ClientIdManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.ui.dialog.BackDialogFragment;
import com.ly.freemusic_new.ui.dialog.EvaluateDialog;
import com.ly.freemusic_new.ui.dialog.SleepTimeDialog;
import com.ly.freemusic_new.ui.dialog.UpdateDialog;
import com.ly.freemusic_new.ui.main.artist.GenreArtistFragment;
import com.ly.freemusic_new.ui.main.seacrch.SearchFragment;
import com.ly.freemusic_new.util.AppUtil;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.PreferencesUtility;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Each page fragment this activity creates gets this activity as its OnAddFragmentListener, so any
 * page can open another through onAddFragment. The main fragment also gets it as
 * OnShowNavigationViewListener, so it can toggle the drawer through onShow.
 */
public class MainActivity extends BaseActivity implements OnAddFragmentListener, OnShowNavigationViewListener{
    /**
     * Set in initView. setupNavigationIcons and setupDrawerContent use it, so they must run after
     * initView.
     */
    private NavigationView mNavigationView;
    /**
     * Set in initView. It is read by onBackPressed, goHome, onShow and the two drawer helpers.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Indicate screen type, dark themed or not
     */
    private boolean isDarkTheme = false;
    private static final String TAG = "MainActivity";
    /** The store's details page base; the system property points it elsewhere. */
    public static final String PLAY_DETAILS_URL = System.getProperty("freemusic.play.details.url", "https://play.google.com/store/apps/details?id=");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not restored: their listeners are set only where they are made,
        // so initFragment makes the pages again after a rotation or a process restore, once.
        super.onCreate(null);
        // The bar setup runs before the layout is inflated.
        setTranslucentBar();
        // The layout must be set before initView, because findViewById returns views only from the
        // inflated layout.
        setContentView(R.layout.activity_main);
        // 初始化clientId的位置
        ClientIdManager.getInstance().initClientIdPosition();
        // The views are bound here, before setupNavigationIcons and setupDrawerContent below
        // dereference mNavigationView.
        initView();

        /** 获取广告 */
        getAd();
        /** 获取clientId*/
        getClientId();
        /** 开启音乐播放服务 */
        initMusicService();
        /** 获取收藏歌曲个数 */
        getFavoriteCount();
        // Runs after the music service start request and before the drawer setup. It adds the two
        // base fragments and then acts on the launch intent.
        initFragment();
        setupNavigationIcons();
        setupDrawerContent();
        /** add shortcut */
        addShortcut();
        /** 获取国家 */
        getCountry();
        /** 保存当前的时间记录 */
        long timeMillis = System.currentTimeMillis();
        // Overwritten on every onCreate, so it always holds the latest launch time.
        PreferencesUtility.setScreenOnTime(timeMillis);
        /**  第一次保存屏幕打开的时间记录 */
        if (PreferencesUtility.getAbTestTime() == 0) {
            PreferencesUtility.setAbTestTime(timeMillis);
        }

        /** 检测app版本更新 **/
        checkAppVersion();

        /** 网络请求音乐下载app版本号 */
        getDownloadAppVersion();
    }


    private void initView() {
        // The casts depend on activity_main having views with these ids and types; otherwise
        // findViewById gives null or the cast throws.
        mNavigationView = (NavigationView) findViewById(R.id.navigationView);
        mDrawerLayout =  (DrawerLayout) findViewById(R.id.drawerLayout);
    }

    /** 启动音乐服务 **/
    private void initMusicService() {
        // Paired with unbindMusicService in onDestroy.
        ServiceManager.getInstance().startMusicService();
    }

    /** 获取国家 */
    private void getCountry() {
        // The locale's country code, upper-cased so it compares directly with the SIM value below.
        String country = Locale.getDefault().getCountry().toUpperCase();
        Log.d(TAG, " country : " + country);

        // The SIM's country code from the telephony service, also upper-cased.
        String simCountryIso = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        Log.d(TAG, " simCountryIso : " + simCountryIso);

        // && binds tighter than ||, so the test passes only when both codes are US, or both are
        // JP. A match is only logged; nothing else depends on it.
        if (country.equals("US") && simCountryIso.equals("US") ||
                country.equals("JP") && simCountryIso.equals("JP")){
            Log.d(TAG, " 你正在美国或日本 ");
        }
    }

    private void initFragment() {
        /** 添加 主要的fragment */
        MainFragment mainFragment = MainFragment.getInstance();
        // Both listeners are set before the fragment is added, so its first callbacks can already
        // reach this activity.
        mainFragment.setOnAddFragmentListener(this);
        mainFragment.setOnShowNavigationViewListener(this);
        // Added without a back-stack entry, so onBackPressed never pops it; it stays under every
        // page stacked later.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, mainFragment, "mainFragment")
                .commit();

        /** 添加底部控制面板 */
        ControlFragment controlFragment = ControlFragment.getInstance();
        // The control panel goes in its own container and gets no listener from this activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.quickcontrols_container, controlFragment, "controlFragment")
                .commit();

        /** 处理外部传入的intent */
        Intent intent = getIntent();
        // getIntent covers the intent that launched the activity. Intents that arrive later come
        // through onNewIntent, which uses the same handler.
        addOutFragment(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to this running instance opens its page on top of whatever pages are
        // already stacked.
        addOutFragment(intent);
    }

    /**
     * Reads the "tag" extra and adds at most one page for it, since each branch needs a different
     * tag value. A null intent, null extras, a missing tag or an unknown value adds nothing. These
     * adds set no custom animations, unlike those in onAddFragment.
     */
    private void addOutFragment(Intent intent) {
        if (intent != null) {
            Bundle extra = intent.getExtras();
            if (extra != null) {
                String tag = extra.getString("tag");
                if (tag != null && tag.equals("search")) {
                    SearchFragment searchFragment = new SearchFragment();
                    if (intent.getExtras() != null) {
                        // The whole extras bundle, tag included, becomes the search page's
                        // arguments.
                        searchFragment.setArguments(intent.getExtras());
                    }
                    searchFragment.setOnAddFragmentListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_frame, searchFragment, "searchFragment")
                            .addToBackStack(null)
                            .commit();
                }
                if (tag != null && tag.equals("spotify")) {
                    SongListFragment songListFragment = new SongListFragment();
                    // The title, image, type and id keys match the four keys that onAddFragment's
                    // SONG_LIST_FRAGMENT case fills from a MusicInfoBean. The type is "rank", and
                    // each chart tag passes its own fixed id as a string.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "Spotify");
                    bundle.putString("image", "http://cdn.media-host.example/uploadonly/201704/103/ff282730686b809ef8ff20df544ccd0b.png");
                    bundle.putString("type", "rank");
                    bundle.putString("id", String.valueOf(105));
                    songListFragment.setArguments(bundle);
                    songListFragment.setOnAddFragmentListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_frame, songListFragment, "songListFragment")
                            .addToBackStack(null)
                            .commit();
                }
                if (tag != null && tag.equals("billboard")) {
                    // Same shape as the branch above, with a different title, image and id.
                    SongListFragment songListFragment = new SongListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "Billboard HOT");
                    bundle.putString("image", "http://cdn.media-host.example/uploadonly/201705/057/64d7ab493e845b055f04f685be39d378.png");
                    bundle.putString("type", "rank");
                    bundle.putString("id", String.valueOf(102));
                    songListFragment.setArguments(bundle);
                    songListFragment.setOnAddFragmentListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_frame, songListFragment, "songListFragment")
                            .addToBackStack(null)
                            .commit();
                }
                if (tag != null && tag.equals("itunes")) {
                    // Same shape again, with its own title, image and id.
                    SongListFragment songListFragment = new SongListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "iTunes");
                    bundle.putString("image", "http://cdn.media-host.example/uploadonly/201704/103/d901c2792967de1f95e13a58a82a9aa6.png");
                    bundle.putString("type", "rank");
                    bundle.putString("id", String.valueOf(101));
                    songListFragment.setArguments(bundle);
                    songListFragment.setOnAddFragmentListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_frame, songListFragment, "songListFragment")
                            .addToBackStack(null)
                            .commit();
                }
                if (tag != null&&tag.equals("new_hot")){
                    // Opens the same page as onAddFragment's HOT case, with no arguments.
                    HotFragment hotFragment=new HotFragment();
                    hotFragment.setOnAddFragmentListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_frame, hotFragment, "hotFragment")
                            .addToBackStack(null)
                            .commit();
                }
            }
        }
    }

    private void getFavoriteCount() {
        // Called with the application context, not the activity, and any value it returns is
        // ignored here.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getFavoriteCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, " onDestroy : ");
        // Releases the binding to the service started in onCreate.
        ServiceManager.getInstance().unbindMusicService();
    }


    private void setupDrawerContent() {
        // The drawer items open dialogs, the memory setting screen or the share chooser. Item ids
        // with no case do nothing.
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.like_us:
                                EvaluateDialog evaluateDialog = new EvaluateDialog();
                                evaluateDialog.show(getSupportFragmentManager(), EvaluateDialog.class.getSimpleName());
                                break;
                            case R.id.sleep_time:
                                SleepTimeDialog sleepTimeDialog = new SleepTimeDialog();
                                sleepTimeDialog.show(getSupportFragmentManager(), SleepTimeDialog.class.getSimpleName());
                                break;
                            case R.id.locker_setting:
                                // Opens a separate activity on top of this one; the drawer state
                                // is left as it is.
                                startActivity(new Intent(MainActivity.this, MemorySettingActivity.class));
                                break;
                            case R.id.share:
                                shareText();
                                break;
                        }
                        // Returning false tells NavigationView not to show the tapped item as
                        // selected, so no item stays highlighted.
                        return false;
                    }
                }
        );
    }

    /**
     * Method to show menu items icons depending on the theme relative to
     * background(dark or white)
     */
    private void setupNavigationIcons() {
        // The same four menu items get an icon in each branch, so both themes cover the same
        // items.
        if (!isDarkTheme) {
            mNavigationView.getMenu().findItem(R.id.sleep_time).setIcon(R.drawable.ic_watch_later_black_48dp);
            mNavigationView.getMenu().findItem(R.id.like_us).setIcon(R.drawable.ic_add_box_black_48dp);
            mNavigationView.getMenu().findItem(R.id.share).setIcon(R.drawable.ic_sort_black_48dp);
            mNavigationView.getMenu().findItem(R.id.locker_setting).setIcon(R.drawable.ic_settings_black_48dp);
        } else {
            mNavigationView.getMenu().findItem(R.id.sleep_time).setIcon(R.drawable.ic_watch_later_white_48dp);
            mNavigationView.getMenu().findItem(R.id.like_us).setIcon(R.drawable.ic_add_box_white_48dp);
            mNavigationView.getMenu().findItem(R.id.share).setIcon(R.drawable.ic_sort_white_48dp);
            mNavigationView.getMenu().findItem(R.id.locker_setting).setIcon(R.drawable.ic_settings_white_48dp);
        }
    }

    /**
     * Loads the ad config from the bundled "ads.json" asset. subscribeOn places the load on the io
     * scheduler whatever its place in the chain, and observeOn delivers the result on the main
     * thread.
     */
    private void getAd() {
        AssetManager.getInstance()
                .getAds("ads.json")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<AdBean>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests exactly one item, so only the first AdBean is ever delivered.
                        subscription.request(1);
                    }

                    @Override
                    public void onNext(AdBean adBean) {
                        if (adBean != null) {
                            // The whole bean is kept on the application object for other screens
                            // to use.
                            MusicApp.getInstance().setAdBean(adBean);
                        }
                        // Each ad section that is present has its id saved under a fixed
                        // preference key. A missing section leaves the value saved from an earlier
                        // run in place.
                        if (adBean != null){
                            if (adBean.native_big_ad != null){
                                PreferencesUtility.setAD("ad_native_big", adBean.native_big_ad.ad_id);
                            }
                            if (adBean.native_midl_ad != null){
                                PreferencesUtility.setAD("ad_native_mid", adBean.native_midl_ad.ad_id);
                            }
                            if (adBean.native_small_ad != null){
                                PreferencesUtility.setAD("ad_native_small", adBean.native_small_ad.ad_id);
                            }
                            if (adBean.interstitial_ad != null){
                                PreferencesUtility.setAD("ad_interstitial", adBean.interstitial_ad.ad_id);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A load or parse failure is only logged; earlier saved ad ids stay as
                        // they were.
                        Log.d(TAG, "-------onError-------" + throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** 获取ClientId ***/
    private void getClientId() {
        // Loads client ids from the "client_id.json" asset, on the same thread pattern as getAd.
        AssetManager.getInstance()
                .getClientId("client_id.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ClientIdBean>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(1);
                    }

                    @Override
                    public void onNext(ClientIdBean clientIdBean) {
                        // A bean without configs is dropped, so ClientIdManager keeps what it had.
                        // The empty onError below gives the same result on failure.
                        if (clientIdBean != null && clientIdBean.configs != null){
                            ClientIdManager.getInstance().setClientIdBean(clientIdBean);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onAddFragment(int type,final Object object,View view) {
        // One transaction per call. The four animations cover enter, exit, pop enter and pop exit,
        // so pages slide in and out the same way. A type with no case, such as CHARTS, leaves the
        // transaction uncommitted and shows nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out,R.anim.push_right_in, R.anim.push_left_out);


        // Each case builds the page's argument bundle from the object. Cases that cast object
        // throw ClassCastException when it has another type.
        switch (type){
            case FragmentConstants.SONG_LIST_FRAGMENT:
                /** 添加songListFragment在线歌单列表 */
                SongListFragment songListFragment = new SongListFragment();
                Bundle bundle = new Bundle();
                if (object instanceof MusicInfoBean) {
                    MusicInfoBean musicInfoBean = (MusicInfoBean) object;
                    bundle.putString("title", musicInfoBean.title);
                    bundle.putString("image", musicInfoBean.artwork_url);
                    bundle.putString("type", musicInfoBean.type);
                    // The numeric id is stored as a string under "id", the same form
                    // addOutFragment uses.
                    bundle.putString("id", String.valueOf(musicInfoBean.id));
                }
                if (object instanceof AlbumInfoBean) {
                    // AlbumInfoBean, SoundCloudGenresBean and PlayListInfoBean all go under the
                    // same "tracks" key, so the page receives one serialized object whichever type
                    // was passed.
                    bundle.putSerializable("tracks", (AlbumInfoBean) object);
                }
                if(object instanceof SoundCloudGenresBean){
                    bundle.putSerializable("tracks", (SoundCloudGenresBean) object);
                }
                if(object instanceof PlayListBean.PlayListInfoBean){
                    bundle.putSerializable("tracks", (PlayListBean.PlayListInfoBean) object);
                }
                songListFragment.setArguments(bundle);
                songListFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, songListFragment, "songListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.SEARCH_FRAGMENT:
                /** 添加搜索Fragment */
                SearchFragment searchFragment = new SearchFragment();
                if (object instanceof MusicInfoBean) {
                    Bundle extra = new Bundle();
                    MusicInfoBean musicInfoBean = (MusicInfoBean) object;
                    extra.putString("keyWord", musicInfoBean.title);
                    searchFragment.setArguments(extra);
                }

                if (object instanceof String){
                    String keyWord = (String)object;
                    Bundle extra = new Bundle();
                    extra.putString("keyWord", keyWord);
                    searchFragment.setArguments(extra);
                }
                searchFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, searchFragment,"searchFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.ARTIST_DETAIL:
                /** 添加歌手详情Fragment  */
                ArtistBean artistBean =(ArtistBean)object;
                Bundle extra = new Bundle();
                // The artist page receives String.valueOf(artistBean.artistName) under the key
                // "artistId".
                extra.putString("artistId",String.valueOf(artistBean.artistName));
                ArtistDetailFragment artistDetailFragment = new ArtistDetailFragment();
                artistDetailFragment.setArguments(extra);
                artistDetailFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, artistDetailFragment, "artistDetailFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.ALBUM_DETAIL:
                /** 添加专辑详情 */
                AlbumBean albumBean =(AlbumBean)object;
                Bundle albumExtra = new Bundle();
                // The page gets both the album name as text and the numeric album id as a long.
                albumExtra.putString("albumName",String.valueOf(albumBean.albumName));
                albumExtra.putLong("albumId", albumBean.albumId);
                AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
                albumDetailFragment.setArguments(albumExtra);
                albumDetailFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, albumDetailFragment, "albumDetailFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.FOLDER_DETAIL:
                /** 文件夹歌曲列表 */
                FolderBean folderBean = (FolderBean)object;
                Bundle bundleTag = new Bundle();
                // common_tag FOLDER_DETAIL_FRAGMENT marks a folder list. USER_PLAYLIST uses
                // PLAYLIST_FRAGMENT, and COMMON_FRAGMENT passes the bean's own tag.
                bundleTag.putInt("common_tag", FragmentConstants.CommonFragmentConstants.FOLDER_DETAIL_FRAGMENT);
                // The folder path and name travel with the common_tag, and the name becomes the
                // page title.
                bundleTag.putString("folder_path", folderBean.folderPath);
                bundleTag.putString("title", folderBean.folderName);
                CommonSongListFragment commonSongListFragment = new CommonSongListFragment();
                commonSongListFragment.setArguments(bundleTag);
                commonSongListFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, commonSongListFragment, "commonSongListFragment")
                        .addToBackStack(null).commit();
                break;
            case FragmentConstants.MY_LIBRARY:
                /** local music */
                LocalMusicFragment localMusicFragment = new LocalMusicFragment();
                localMusicFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, localMusicFragment, "localMusicFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.PLAY_LIST:
                /** playlist */
                PlayListFragment playListFragment = new PlayListFragment();
                playListFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, playListFragment, "playListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.COMMON_FRAGMENT:
                /** 通用的歌曲播放列表 recent,most play, favorite */
                CommonBean commonBean = (CommonBean)object;
                Bundle commonBundle = new Bundle();
                commonBundle.putInt("common_tag", commonBean.tag);
                commonBundle.putString("title", commonBean.title);
                CommonSongListFragment commonListFragment = new CommonSongListFragment();
                commonListFragment.setArguments(commonBundle);
                commonListFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, commonListFragment, "commonSongListFragment")
                        .addToBackStack(null).commit();
                break;
            case FragmentConstants.USER_PLAYLIST:
                /** 自建歌单 */
                PlayListTitleBean playListTitleBean=(PlayListTitleBean)object;
                Bundle playlistBundle = new Bundle();
                playlistBundle.putInt("common_tag", FragmentConstants.CommonFragmentConstants.PLAYLIST_FRAGMENT);
                playlistBundle.putInt("playlist_id",playListTitleBean.id);
                playlistBundle.putString("title",playListTitleBean.name);
                CommonSongListFragment playlistSongListFragment = new CommonSongListFragment();
                playlistSongListFragment.setArguments(playlistBundle);
                playlistSongListFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, playlistSongListFragment, "commonSongListFragment")
                        .addToBackStack(null).commit();
                break;
            case FragmentConstants.GRID:
                /** >>>>>> GridFragment */
                IndexInfoBean.DataBean bean =(IndexInfoBean.DataBean)object;
                Bundle gridExtra = new Bundle();
                gridExtra.putString("type",bean.type);
                gridExtra.putString("title", bean.module_name);
                GridFragment gridFragment = new GridFragment();
                gridFragment.setArguments(gridExtra);
                gridFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, gridFragment, "gridFragment")
                        .addToBackStack(null)
                        .commit();
                break;

            case FragmentConstants.GENRES_LIST:
                /** >>>>>> GenreListFragment  */
                GenresBean.GenresInfoBean genresInfoBean = (GenresBean.GenresInfoBean)object;
                Bundle genresBundle = new Bundle();
                genresBundle.putSerializable("genres", genresInfoBean);
                GenreListFragment genreListFragment = new GenreListFragment();
                genreListFragment.setArguments(genresBundle);
                genreListFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, genreListFragment, "genreListFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.GENRE:
                /** 艺术家/专辑/流派 列表 */
                GenresBean.GenresTitleInfoBean genresTitleInfoBean = (GenresBean.GenresTitleInfoBean) object;
                Bundle genreBundle = new Bundle();
                genreBundle.putString("title", genresTitleInfoBean.title);
                genreBundle.putString("genres", genresTitleInfoBean.genre);
                GenreFragment genreFragment = new GenreFragment();
                genreFragment.setOnAddFragmentListener(this);
                genreFragment.setArguments(genreBundle);
                transaction.add(R.id.content_frame, genreFragment, "genreFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.ARTIST:
                // Needs a non-empty genreList, because the first entry's genre is read without a
                // check; an empty list throws IndexOutOfBoundsException.
                GenresBean.GenresInfoBean artistGenresInfoBean = (GenresBean.GenresInfoBean)object;
                Bundle bundleArtist = new Bundle();
                bundleArtist.putString("title", artistGenresInfoBean.title);
                bundleArtist.putString("genres", artistGenresInfoBean.genreList.get(0).genre);

                GenreArtistFragment genreArtistFragment = new GenreArtistFragment();
                genreArtistFragment.setArguments(bundleArtist);
                genreArtistFragment.setOnAddFragmentListener(this);

                transaction.add(R.id.content_frame, genreArtistFragment, "genreArtistFragment")
                        .addToBackStack(null)
                        .commit();
                break;
            case FragmentConstants.HOT:
                /** 热点 */
                HotFragment hotFragment = new HotFragment();
                hotFragment.setOnAddFragmentListener(this);
                transaction.add(R.id.content_frame, hotFragment, "hotFragment")
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Stacked pages are popped first, one per press. The drawer is checked only when no pages
        // remain, so an open drawer over a stacked page stays open while that page is popped.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if(mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer();
            }else{
                // With no pages and a closed drawer, the activity finishes directly rather than
                // through the superclass back handling.
                finish();
            }
        }
    }


    /**
     * Closes an open drawer; otherwise it asks through BackDialogFragment instead of finishing.
     */
    private void goHome() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            showBackDialog();
        }
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null if none is visible.
     * Null entries are skipped because the list may contain them.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }


    private void showBackDialog() {
        BackDialogFragment backDialogFragment = new BackDialogFragment();
        // The class name is the dialog's tag, so the manager can find it by that name.
        backDialogFragment.show(getSupportFragmentManager(), BackDialogFragment.class.getName());
    }


    /**
     * Shares the string resources as plain text through a chooser. Any exception from
     * startActivity is only printed, so a failure shows nothing to the user.
     */
    private void shareText() {
        String shareTitle = getResources().getString(R.string.share_title);
        String shareContent = getResources().getString(R.string.share_content);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        sendIntent.setType("text/plain");
        try {
            startActivity(Intent.createChooser(sendIntent, shareTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    List<BaseMusicInfoBean> list = new ArrayList<>();
    /**
     * Called by the main fragment to toggle the drawer: a press closes it if open and opens it
     * otherwise.
     */
    @Override
    public void onShow() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }


    /**
     * Public so fragments holding this activity can close the drawer themselves.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }


    /**
     * Broadcasts the legacy launcher action that asks for a home screen shortcut to this activity.
     * It runs on every onCreate, and the "duplicate" extra set to false asks the launcher not to
     * add a second copy.
     */
    private void addShortcut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra("duplicate", false); // 不允许重复创建

        // 指定当前的Activity为快捷方式启动的对象
        String appClass = "." + this.getLocalClassName();
        ComponentName comp = new ComponentName(getPackageName(), appClass);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.mipmap.icon_loading_default));
        // The shortcut's launch intent is ACTION_MAIN aimed at that component.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));
        sendBroadcast(shortcut);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** 检查app的版本 */
    public void checkAppVersion() {
        // The page for this app's own package id, with a language parameter added.
        String urlString = PLAY_DETAILS_URL + "app.ymusic.android" + "&hl=it";
        // Cleared on destroy (BaseActivity), so a slow answer neither holds nor reaches a closed
        // activity.
        Disposable disposable = Flowable.just(urlString)
                .subscribeOn(Schedulers.io())
                .map(url -> {
                        // Runs on the io thread because of subscribeOn above. The fetch gives up
                        // after 15 seconds and sends a fixed user agent and referrer.
                        Document doc = Jsoup.connect(url)
                        .timeout(15 * 1000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                        // Selects by a CSS class pair, so the result depends on the page's current
                        // markup.
                        Elements elements = doc.select(".hAyfc .htlgb");
                        // Takes the eighth matched element. A page with fewer than eight matches
                        // throws here, and the error handler only logs.
                        return elements.get(7).ownText();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( appVersion -> {
                    // Only an exact match with the built-in version string counts as current. Any
                    // other text, including the same version written another way, shows
                    // UpdateDialog.
                    if ("1.0.1.20190216".equals(appVersion)){
                        L.d("AppUtil", " 当前是最新版本了 : ");
                    }else{
                        L.d("AppUtil", " 当前不是最新版本了 : ");
                        UpdateDialog updateDialog = new UpdateDialog();
                        updateDialog.show(getSupportFragmentManager(), UpdateDialog.class.getName());
                    }
                }, e -> {
                    // Every failure ends here: network, timeout, parsing or the missing element.
                    // Each is only logged, and no dialog is shown.
                    L.d("AppUtil", " app id 不存在 : ");
                });
        mCompositeDisposable.add(disposable);
    }


    /** 在google play 中获取音乐下载app的版本号 */
    private void getDownloadAppVersion(){
        // The value emitted by just is ignored; the map builds the same URL again on its own.
        Flowable.just(PLAY_DETAILS_URL
                + "com.ymusic.freemusic.mp3download.musicplayer" + "&hl=it")
                .subscribeOn(Schedulers.io())
                .map((s) -> {
                    // Fetches the second app's store page with the same timeout, headers, selector
                    // and element index as checkAppVersion.
                    return Jsoup.connect(PLAY_DETAILS_URL
                            + "com.ymusic.freemusic.mp3download.musicplayer" + "&hl=it")
                            .timeout(15 * 1000)
                            .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                            .referrer("http://www.google.com")
                            .get()
                            .select(".hAyfc .htlgb").get(7).ownText();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    // Any successful read clears the block flag, whatever text the element holds.
                    PreferencesUtility.setDownloadAppIsBlock(false);
                    L.d("getDownloadAppVersion", " 音乐下载器还在google play中 : ");
                }, (e) -> {
                    L.d("getDownloadAppVersion", " app id 不存在 : ");
                    // Any failure sets the flag to true, a network error or timeout as well as a
                    // page without the element.
                    PreferencesUtility.setDownloadAppIsBlock(true);
                });
    }

    /**
     * Checks on the io thread whether the package is installed and saves the answer on the main
     * thread. An error saves false.
     */
    private void isDownloadAppInstall() {
        Flowable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return AppUtil.isAvilible(MusicApp.mContext, "com.ymusic.freemusic.mp3download.musicplayer");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isInstall) throws Exception {
                        PreferencesUtility.setDownloadAppIsInstalled(isInstall);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PreferencesUtility.setDownloadAppIsInstalled(false);
                    }
                });
    }
}
