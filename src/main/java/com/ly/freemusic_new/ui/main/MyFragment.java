/*
 * Builds the "My" tab: six square tiles with tinted icons and four song or playlist counts. The
 * favorite, recent-play and playlist counts are read synchronously from MusicDataSourceImpl, while
 * the library count comes from an asynchronous local scan that needs storage permission. The
 * isGetSongCount flag decides whether a permission check ends in counting songs or in opening the
 * library. The fragment is an EventBus subscriber between onActivityCreated and onDestroy, and it
 * reloads single counts when a CountEvent arrives on the main thread.
 */
package com.ly.freemusic_new.ui.main;

import android.Manifest;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.CommonBean;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.data.LocalSongsDataSourceImpl;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.constant.CountEvent;
import com.ly.freemusic_new.manager.constant.FragmentConstants;
import com.ly.freemusic_new.permission.PermissionCallback;
import com.ly.freemusic_new.permission.PermissionManager;
import com.ly.freemusic_new.ui.widget.SquareRelativeLayout;
import com.ly.freemusic_new.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener {


    private SquareRelativeLayout library_view;
    private SquareRelativeLayout favorite_view;
    private SquareRelativeLayout play_ranking_view;
    private SquareRelativeLayout playlist_view;
    private SquareRelativeLayout recent_play_view;
    private SquareRelativeLayout recent_add_view;


    private TextView library_count_TextView;
    private TextView favorite_count_TextView;
    private TextView recent_play_count_TextView;
    private TextView playlist_count_TextView;

    // true:获取songcount
    // false:打开曲库
    private boolean isGetSongCount = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy; the subscriber method writes to the count
        // TextViews bound further down.
        EventBus.getDefault().register(this);
        View view = getView();
        ImageView library_ImageView = (ImageView) view.findViewById(R.id.library_ImageView);
        ImageView playlist_ImageView = (ImageView) view.findViewById(R.id.playlist_ImageView);
        ImageView favorite_ImageView = (ImageView) view.findViewById(R.id.favorite_ImageView);
        ImageView recent_play_ImageView = (ImageView) view.findViewById(R.id.recent_play_ImageView);
        ImageView recent_add_ImageView = (ImageView) view.findViewById(R.id.recent_add_ImageView);
        ImageView play_ranking_ImageView = (ImageView) view.findViewById(R.id.play_ranking_ImageView);
        // Each tile icon is redrawn in colorPrimary.
        changeImageColor(library_ImageView);
        changeImageColor(playlist_ImageView);
        changeImageColor(favorite_ImageView);
        changeImageColor(recent_play_ImageView);
        changeImageColor(recent_add_ImageView);
        changeImageColor(play_ranking_ImageView);

        library_view = (SquareRelativeLayout) view.findViewById(R.id.library_view);
        playlist_view = (SquareRelativeLayout) view.findViewById(R.id.playlist_view);
        favorite_view = (SquareRelativeLayout) view.findViewById(R.id.favorite_view);
        recent_play_view = (SquareRelativeLayout) view.findViewById(R.id.recent_play_view);
        recent_add_view = (SquareRelativeLayout) view.findViewById(R.id.recent_add_view);
        play_ranking_view = (SquareRelativeLayout) view.findViewById(R.id.play_ranking_view);

        library_count_TextView = (TextView) view.findViewById(R.id.library_count_TextView);
        favorite_count_TextView = (TextView) view.findViewById(R.id.favorite_count_TextView);
        recent_play_count_TextView = (TextView) view.findViewById(R.id.recent_play_count_TextView);
        playlist_count_TextView = (TextView) view.findViewById(R.id.playlist_count_TextView);


        library_view.setOnClickListener(this);
        playlist_view.setOnClickListener(this);
        favorite_view.setOnClickListener(this);
        recent_play_view.setOnClickListener(this);
        recent_add_view.setOnClickListener(this);
        play_ranking_view.setOnClickListener(this);
        // Resets to count mode so that the startup permission flow counts local songs instead of
        // opening the library.
        isGetSongCount = true;
        checkPermissionAndThenLoad();
        getFavoriteCount();
        getRecentPlayCount();
        getPlayListCount();
    }


    /**
     *更换item颜色
     * @param imageView
     */
    private void changeImageColor(ImageView imageView) {
        // Takes the icon's current drawable, tints it with a single-color ColorStateList and sets
        // the result back.
        imageView.setImageDrawable(MusicUtils.tintDrawable(imageView.getDrawable(), ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary))));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.library_view:
                // Switches the flag so that the permission flow opens the library instead of
                // counting. The flag stays false until onActivityCreated runs again.
                isGetSongCount = false;
                checkPermissionAndThenLoad();
                break;
            case R.id.playlist_view: {
                // The playlist screen is opened with an empty string as its data, and the tile is
                // passed as the source view.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.PLAY_LIST, "", view);
            }
            break;
            case R.id.favorite_view: {
                // Favorites and recent plays both open the common fragment; the CommonBean carries
                // the sub-screen type and the title shown.
                CommonBean commonBean = new CommonBean(FragmentConstants.CommonFragmentConstants.FAVORITE_FRAGMENT, "Favorite");
                mOnAddFragmentListener.onAddFragment(FragmentConstants.COMMON_FRAGMENT, commonBean, view);
            }
            break;
            case R.id.recent_play_view: {
                CommonBean commonBean = new CommonBean(FragmentConstants.CommonFragmentConstants.RECENT_PLAY_FRAGMENT, "Recent Play");
                mOnAddFragmentListener.onAddFragment(FragmentConstants.COMMON_FRAGMENT, commonBean, view);
            }
            break;
        }
    }

    /**
     * 获取收藏歌曲
     */
    private void getFavoriteCount() {
        // MusicUtils.getSongs formats the raw count for the label; the same formatting is used for
        // every count on this tab.
        long favoriteCount = MusicDataSourceImpl.getInstance(MusicApp.mContext).getFavoriteCount();
        favorite_count_TextView.setText(MusicUtils.getSongs(favoriteCount));
    }

    /**
     * 获取歌曲数量
     */
    private void getSongCount() {
        try {
            // Errors thrown while subscribing, and errors the load emits, are printed. The count
            // label then keeps its previous text.
            LocalSongsDataSourceImpl.getInstance().getSongs().subscribe(new Consumer<List<MusicInfoBean>>() {
                @Override
                public void accept(List<MusicInfoBean> songs) throws Exception {
                    library_count_TextView.setText(MusicUtils.getSongs(songs.size()));
                }
            }, Throwable::printStackTrace);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最近播放歌曲
     */
    private void getRecentPlayCount() {
        long recentPlayCount = MusicDataSourceImpl.getInstance(MusicApp.mContext).getRecentPlayCount();
        recent_play_count_TextView.setText(MusicUtils.getSongs(recentPlayCount));
    }

    /**
     * 获取歌单个数
     */
    private void getPlayListCount() {
        long playListCount = MusicDataSourceImpl.getInstance(MusicApp.mContext).getPlayListCount();
        playlist_count_TextView.setText(MusicUtils.getSongs(playListCount));
    }


    private void checkPermissionAndThenLoad() {
        // With permission granted, the flag picks count or open. Without it, an indefinite
        // Snackbar is shown when a rationale is due and its OK asks again; otherwise the
        // permission is requested directly. Requests are made only on API 16 and higher, the level
        // where READ_EXTERNAL_STORAGE was added.
        if (PermissionManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (isGetSongCount) {
                getSongCount();
            } else {
                mOnAddFragmentListener.onAddFragment(FragmentConstants.MY_LIBRARY, "", null);
            }
        } else {//判断是否需要向用户解释，为什么要申请该权限
            if (PermissionManager.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Snackbar.make(getView(), "Listener will need to read external storage to display songs on your device.", Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    //再次弹出权限请求对话框，
                                    PermissionManager.askForPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, permissionReadstorageCallback);
                                }
                            }
                        }).show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    PermissionManager.askForPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, permissionReadstorageCallback);
                }
            }
        }
    }

    /**
     * When permission is granted in count mode, this re-enters checkPermissionAndThenLoad, which
     * now passes the check and starts the scan. A refusal does nothing, so the library label keeps
     * its old text.
     */
    private final PermissionCallback permissionReadstorageCallback = new PermissionCallback() {
        @Override
        public void permissionGranted() {
            if (isGetSongCount) {
                checkPermissionAndThenLoad();
            } else {
                mOnAddFragmentListener.onAddFragment(FragmentConstants.MY_LIBRARY, "", null);
            }
        }

        @Override
        public void permissionRefused() {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountEvent event) {
        // Each event reloads only the count it names.
        if (event == CountEvent.FAVORITE_COUNT) {
            getFavoriteCount();
        }
        if (event == CountEvent.SONG_COUNT) {

        }
        if (event == CountEvent.RECENTPLAY_COUNT) {
            getRecentPlayCount();
        }
        if (event == CountEvent.PLAYLIST_COUNT) {
            getPlayListCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
