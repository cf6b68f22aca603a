/*
 * Full-screen player screen that mirrors the playback service and sends user actions back to it.
 * When the activity is created, initView binds the views and reads the current song, pause flag
 * and status from ServiceManager and PlayListManager. The song is shown with a blurred cover, the
 * favorite icon and the download button. After that, onProgress, onMusicEvent and onMusicStatus
 * keep the screen in step with playback, while clicks go to ServiceManager, PlayListManager,
 * PreferencesUtility and MusicDataSourceImpl. The song on screen (musicInfoBean) and the play-mode
 * index (position) are the shared state that the click handlers and the update methods read and
 * replace.
 */
package com.ly.freemusic_new.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.data.MusicDataSourceImpl;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.manager.PlayListManager;
import com.ly.freemusic_new.manager.ServiceManager;
import com.ly.freemusic_new.manager.constant.CountEvent;
import com.ly.freemusic_new.manager.constant.MusicModel;
import com.ly.freemusic_new.manager.constant.PlayStatus;
import com.ly.freemusic_new.ui.dialog.AddToPlaylistDialog;
import com.ly.freemusic_new.ui.dialog.InstallDownloadAppDialog;
import com.ly.freemusic_new.ui.widget.PlayerSeekBar;
import com.ly.freemusic_new.ui.widget.PlaylistPopupWindow;
import com.ly.freemusic_new.ui.widget.looping.RotationLayout;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.MusicUtils;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayerFragment extends ProgressFragment implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ViewPager.OnPageChangeListener {

    private Toolbar mToolBar;
    private ImageView playing_pre;
    private ImageView playing_play;
    private ImageView playing_next;
    private ImageView playing_more;
    private ImageView playing_fav;
    private ImageView playing_playlist;
    private PlayerSeekBar mProgress;
    private RotationLayout rotation_layout;
    private ImageView albumArt;
    private ImageView playing_mode;
    private ImageView playing_down;
    private TextView music_duration_played;
    private TextView music_duration;
    private TextView song_name_textView;
    private TextView singer_textView;
    private ProgressBar progressBar;
    /**
     * Play-mode index in the range 0..2. updateUI(int) maps it to REPEAT_ALL, REPEAT_CURRENT or
     * SHUFFLE_ALL and uses it as an index into modeDrawables, so the order of that switch and of
     * this array must stay the same.
     */
    private int position;
    private int[] modeDrawables = {R.drawable.ic_list_repeat, R.drawable.ic_one_shot, R.drawable.ic_list_shuffle};
    /**
     * The song currently on screen, or null when PlayListManager has nothing playing; the favorite
     * and download handlers skip their work while it is null.
     */
    private MusicInfoBean musicInfoBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_player, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView returned the inflated layout, and
        // initView depends on that.
        initView(getView());
    }

    private void initView(View view) {
        mToolBar = (Toolbar) view.findViewById(R.id.toolbar);
        playing_pre = (ImageView) view.findViewById(R.id.playing_pre);
        playing_play = (ImageView) view.findViewById(R.id.playing_play);
        playing_next = (ImageView) view.findViewById(R.id.playing_next);
        playing_fav = (ImageView) view.findViewById(R.id.playing_fav);
        playing_more = (ImageView) view.findViewById(R.id.playing_more);
        playing_playlist = (ImageView) view.findViewById(R.id.playing_playlist);
        mProgress = (PlayerSeekBar) view.findViewById(R.id.play_seek);
        rotation_layout = (RotationLayout) view.findViewById(R.id.rotation_layout);
        albumArt = (ImageView) view.findViewById(R.id.albumArt);
        playing_mode = (ImageView) view.findViewById(R.id.playing_mode);
        playing_down = (ImageView) view.findViewById(R.id.playing_down);
        music_duration_played = (TextView) view.findViewById(R.id.music_duration_played);
        music_duration = (TextView) view.findViewById(R.id.music_duration);
        song_name_textView = (TextView) view.findViewById(R.id.song_name_textView);
        singer_textView = (TextView) view.findViewById(R.id.singer_textView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        playing_pre.setOnClickListener(this);
        playing_play.setOnClickListener(this);
        playing_next.setOnClickListener(this);
        playing_fav.setOnClickListener(this);
        playing_playlist.setOnClickListener(this);
        playing_mode.setOnClickListener(this);
        playing_down.setOnClickListener(this);
        mProgress.setOnSeekBarChangeListener(this);

        //判断当前正在播放还是暂停
        boolean isPause = ServiceManager.getInstance().isPause();
        // This icon is only provisional: onMusicStatus, called at the end of initView, replaces it
        // whenever the status is PLAY, PAUSE or DISMISS.
        if (isPause) {
            playing_play.setImageResource(R.drawable.play_rdi_btn_pause);
        } else {
            playing_play.setImageResource(R.drawable.play_rdi_btn_play);
        }
        musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
        // The rotating cover only gets a path when the song has artwork; otherwise it keeps
        // whatever it had.
        if (musicInfoBean != null) {
            if (musicInfoBean.artwork_url != null) {
                rotation_layout.setPath(musicInfoBean.artwork_url);
            }
        }

        // Order matters: the seek bar scale is set before any progress arrives, and initToolbar
        // fills the labels and the more-menu from musicInfoBean. updateFavoriteIcon needs
        // musicInfoBean to be assigned already, and the status call comes last so its icon
        // replaces the one chosen from the pause flag.
        initSeekBar();
        initToolbar();
        updateFavoriteIcon();
        onMusicStatus(ServiceManager.getInstance().getStatus());

    }

    /**
     * 设置popup menu
     *
     * @param view
     * @param musicInfoBean
     */
    private void setOnPopupMenuListener(ImageView view, MusicInfoBean musicInfoBean) {
        // A new click listener is installed every time updateUI(MusicInfoBean) runs, so the menu
        // always acts on the latest song, and the PopupMenu is built fresh on each click.
        view.setOnClickListener(view1 -> {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view1);
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.popup_song_addto_playlist:
                        getPlayList(musicInfoBean);
                        break;
                    case R.id.popup_song_search:
                        getActivity().finish();
                        break;
                }
                // Returning false reports the item as not consumed; the chosen action has already
                // run by then.
                return false;
            });
            popupMenu.inflate(R.menu.popup_player_setting);
            popupMenu.show();
        });

    }

    /**
     * 获取所有歌单并显示添加到歌单对话框
     */
    private void getPlayList(MusicInfoBean musicInfoBean) {
        // The dialog opens only after the data source emits the playlist names, and it receives
        // that list together with the song to add.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName().subscribe(list -> {
            AddToPlaylistDialog.newInstance().setData(list, musicInfoBean).show(getActivity().getSupportFragmentManager(), "addToPlaylist");
        });
    }

    private void updateFavoriteIcon() {
        if (musicInfoBean != null) {
            // If isFavorite throws, the trace is printed and the heart keeps its previous
            // drawable.
            try {
                boolean favorite = MusicDataSourceImpl.getInstance(MusicApp.mContext).isFavorite(musicInfoBean);
                if (favorite) {
                    playing_fav.setImageResource(R.drawable.play_icn_loved_prs);
                } else {
                    playing_fav.setImageResource(R.drawable.play_rdi_icn_love);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化模式
     */
    private void initPlayMode() {
        // 设置模式
        position = PreferencesUtility.getInstance(MusicApp.mContext).getMusicModel();
        // Reapplies the saved mode through updateUI(int), which also writes it back to preferences
        // and pushes it to PlayListManager. It runs on every resume and after the playlist popup
        // closes.
        updateUI(position);
    }

    private void initToolbar() {
        if (musicInfoBean != null) {
            updateUI(musicInfoBean);
        }
        // The back arrow just finishes the host activity.
        mToolBar.setNavigationIcon(R.drawable.md_nav_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Does nothing for null. Covers starting with "http" load as URL strings, any other cover is
     * parsed as a Uri, and a null cover shows only the placeholder. currentSong.path must be
     * non-null because it is tested with startsWith.
     */
    public void updateUI(MusicInfoBean currentSong) {
        if (currentSong != null) {
            setOnPopupMenuListener(playing_more, currentSong);
            song_name_textView.setText(currentSong.title);
            singer_textView.setText(currentSong.singer);
            if (currentSong.artwork_url != null) {
                if (currentSong.artwork_url.startsWith("http")) {
                    ImageLoaderManager.imageLoaderBlurry(albumArt, R.drawable.icon_drawer_theme_bg, currentSong.artwork_url);
                } else {
                    Uri uri = Uri.parse(currentSong.artwork_url);
                    ImageLoaderManager.imageLoaderBlurry(albumArt, R.drawable.icon_drawer_theme_bg, uri);
                }
            } else {
                ImageLoaderManager.imageLoaderBlurry(albumArt, R.drawable.icon_drawer_theme_bg);
            }
            // Example: a path of "/sdcard/a.mp3" marks the download button selected and
            // unclickable. A path starting with "http" leaves it unselected, and it stays
            // clickable unless the download app is blocked in preferences.
            if (!currentSong.path.startsWith("http")) {
                playing_down.setSelected(true);
                playing_down.setClickable(false);
            } else {
                playing_down.setSelected(false);
                if (PreferencesUtility.getDownloadAppIsBlock()) {
                    playing_down.setClickable(false);
                } else {
                    playing_down.setClickable(true);
                }

            }

        }
    }

    /**
     * 初始化进度
     */
    private void initSeekBar() {
        // The bar uses a 0..1000 scale; onProgress and onProgressChanged both convert through this
        // same factor of 1000.
        mProgress.setIndeterminate(false);
        mProgress.setProgress(1);
        mProgress.setMax(1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playing_pre:
                ServiceManager.getInstance().previous();
                break;
            case R.id.playing_play:
                ServiceManager.getInstance().play();
                break;
            case R.id.playing_next:
                ServiceManager.getInstance().next();
                break;
            case R.id.playing_mode:
                // Cycles the mode 0 → 1 → 2 → 0, then applies and saves it.
                position++;
                if (position > 2) {
                    position = 0;
                }
                updateUI(position);
                break;
            case R.id.toolbar:
                getActivity().finish();
                break;
            case R.id.playing_playlist:
                // A new popup is made on each click. When it is dismissed, the mode and the
                // current song are read again from preferences and PlayListManager so the screen
                // matches what is playing then.
                PlaylistPopupWindow playlistPopupWindow = new PlaylistPopupWindow(getContext());
                playlistPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                playlistPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        initPlayMode();
                        musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
                        updateUI(musicInfoBean);
                    }
                });
                break;
            case R.id.playing_fav:
                // Nothing to mark once the queue is cleared. The song is removed by path but saved
                // as a whole bean.
                if (musicInfoBean == null) {
                    break;
                }
                // The toggle follows the stored favorite state, not the icon. Afterwards
                // FAVORITE_COUNT is posted so that subscribers such as MyFragment reload their
                // count.
                boolean favorite = MusicDataSourceImpl.getInstance(MusicApp.mContext).isFavorite(musicInfoBean);
                if (favorite) {
                    MusicDataSourceImpl.getInstance(MusicApp.mContext).removeFavorite(musicInfoBean.path);
                    playing_fav.setImageResource(R.drawable.play_rdi_icn_love);
                } else {
                    playing_fav.setImageResource(R.drawable.play_icn_loved_prs);
                    MusicDataSourceImpl.getInstance(MusicApp.mContext).saveFavorite(musicInfoBean);
                }
                EventBus.getDefault().post(CountEvent.FAVORITE_COUNT);
                break;
            case R.id.playing_down:
                if (musicInfoBean != null) {
                    // The song title is passed as the search keyword for the external app.
                    startDownloadApp(v.getContext(), musicInfoBean.title);
                }
                break;
        }
    }

    private void startDownloadApp(Context context,String keyWord) {
        //启动DownloadApp，未安装时提示安装
        try {
            // Launches a fixed component in another package. If that app is missing, startActivity
            // throws ActivityNotFoundException, which is caught here and shows the install dialog
            // instead. That dialog path casts context to AppCompatActivity, so the caller must
            // pass a view context that is that activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.ymusic.freemusic.mp3download.musicplayer",
                    "com.ymusic.download.module.main.MainActivity");
            intent.setComponent(cn);
            // The title travels under the extra key "keyWork", spelled exactly that way.
            intent.putExtra("keyWork",keyWord);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            InstallDownloadAppDialog dialog = new InstallDownloadAppDialog();
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), InstallDownloadAppDialog.class.getName());
        }

    }


    /**
     * 进度
     *
     * @param current
     * @param total
     */
    @Override
    public void onProgress(long current, long total) {
        // Guards against progress callbacks that arrive while the views are not bound.
        if (mProgress == null || music_duration == null || music_duration_played == null) return;
        // Example: current 30000 and total 120000 give 1000*30000/120000 = 250. The product is
        // computed in long, but total must be positive, because a zero total makes the long
        // division throw.
        mProgress.setProgress((int) (1000 * current / total));
        music_duration.setText(MusicUtils.makeTimeString(total));
        music_duration_played.setText(MusicUtils.makeTimeString(current));
    }

    /**
     * 切歌通知界面
     *
     * @param songBean
     * @param changeType
     */
    @Override
    public void onMusicEvent(MusicInfoBean songBean, int changeType) {
        // songBean must be non-null, since its artwork path is read at once. changeType is not
        // used here.
        musicInfoBean = songBean;
        rotation_layout.setPath(musicInfoBean.artwork_url);
        updateUI(musicInfoBean);
        updateFavoriteIcon();
    }


    /**
     * The three page-change callbacks are empty; they exist only to satisfy
     * ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps bar progress back to a playback position. Example: progress 250 with a duration of
        // 200000 gives 250*200000/1000 = 50000. A seek happens only for user drags, so setProgress
        // calls made from onProgress never seek back.
        final int currentTime = (int) (progress * ServiceManager.getInstance().getDuration() / 1000L);
        if (fromUser) {
            ServiceManager.getInstance().slide(currentTime);
            music_duration_played.setText(MusicUtils.makeTimeString(currentTime));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatus(PlayStatus playStatus) {
        // While a track is starting, the spinner shows and the play button loses its listener so
        // taps are ignored. The PAUSE, PLAY and DISMISS branches put the listener back.
        if (playStatus == PlayStatus.START) {// 播放
            progressBar.setVisibility(View.VISIBLE);
            playing_play.setOnClickListener(null);

        }
        if (playStatus == PlayStatus.DISMISS) {
            playing_play.setImageResource(R.drawable.play_rdi_btn_play);
            progressBar.setVisibility(View.GONE);
            playing_play.setOnClickListener(this);
        }
        if (playStatus == PlayStatus.PAUSE) {
            playing_play.setImageResource(R.drawable.play_rdi_btn_play);
            progressBar.setVisibility(View.GONE);
            playing_play.setOnClickListener(this);
        }
        if (playStatus == PlayStatus.PLAY) {
            playing_play.setImageResource(R.drawable.play_rdi_btn_pause);
            progressBar.setVisibility(View.GONE);
            playing_play.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 切换模式
     *
     * @param position
     */
    private void updateUI(int position) {
        // position must be 0..2: a value outside that range skips the switch but then fails on the
        // modeDrawables index.
        switch (position) {
            case 0:
                PlayListManager.getInstance().setMusicModel(MusicModel.REPEAT_ALL);
                break;
            case 1:
                PlayListManager.getInstance().setMusicModel(MusicModel.REPEAT_CURRENT);
                break;
            case 2:
                PlayListManager.getInstance().setMusicModel(MusicModel.SHUFFLE_ALL);
                break;
        }
        // The index is saved on every call, including the reapply done by initPlayMode.
        PreferencesUtility.getInstance(MusicApp.mContext).setMusicModel(position);
        playing_mode.setImageResource(modeDrawables[position]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mode is read from preferences again on each resume, so a change saved elsewhere
        // shows up here.
        initPlayMode();
        L.d("MusicPlayerFragment", "-----------onResume----------");
    }
}
