/*
 * Shows a wallpaper preview and makes sure its file is on the device before it can be set.
 * onCreate reads the WallPagerInfoBean extra, loads img_v into the preview, builds mPath from the
 * wallpaper dir and the file name taken from the url, and then either enables the set button at
 * once or starts download. download runs downloadFile on the io scheduler and comes back to the
 * main thread to enable the button or show the failure text; its subscription goes into
 * mCompositeDisposable. setWallPager writes mPath and the voice choice to PreferencesUtility, then
 * opens the system live wallpaper picker on LiveWallpaperService.
 */
package com.ly.freemusic_new.ui.main.wallpager;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;
import com.ly.freemusic_new.bean.wallpager.WallPagerInfoBean;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.util.FileUtils;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.PreferencesUtility;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the wallpaper under "wall_pager" into FileUtils' wallpaper dir (unless it is there
 * already); once it is there, the set button stores its path and the voice choice for
 * LiveWallpaperService and opens the live wallpaper picker on that service.
 */
public class WallPaperPreviewActivity extends BaseActivity {
    private static final String TAG = "WallPaperPreviewActivity";
    private ImageView mPreviewIv;
    private TextView mStatusTv, mSetTv;
    private CheckBox mVoiceCb;
    /**
     * The local file path, fixed in onCreate; it is both the download target and the path stored
     * when the wallpaper is set.
     */
    private String mPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        setContentView(R.layout.activity_wall_pager_preview);
        mPreviewIv = (ImageView) findViewById(R.id.preview_iv);
        mStatusTv = (TextView) findViewById(R.id.status_tv);
        mVoiceCb = (CheckBox) findViewById(R.id.voice_cb);
        mSetTv = (TextView) findViewById(R.id.set_tv);
        mSetTv.setOnClickListener(view -> setWallPager());

        // The intent must carry a WallPagerInfoBean under "wall_pager": img_v feeds the preview,
        // url the download.
        WallPagerInfoBean wallPagerInfoBean = (WallPagerInfoBean) getIntent().getExtras().getSerializable("wall_pager");
        ImageLoaderManager.imageLoader(mPreviewIv, wallPagerInfoBean.img_v);
        // The file name comes from the url, so the same url always maps to the same file and a
        // second visit finds it on disk.
        mPath = FileUtils.getInstance().getWallPagerDir() + "/" + FileUtils.getInstance().getFileNameByUrl(wallPagerInfoBean.url);
        if (new File(mPath).exists()) {
            onDownloaded();
        } else {
            download(wallPagerInfoBean.url);
        }
    }

    private void download(String url) {
        // The button stays disabled until onDownloaded, so setWallPager can only store a path
        // whose file exists.
        mSetTv.setEnabled(false);
        mStatusTv.setText(R.string.wall_pager_downloading);
        mCompositeDisposable.add(Flowable.fromCallable(() -> downloadFile(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<File>() {
                    @Override
                    protected void onStart() {
                        // The callable yields a single File, so one request is enough.
                        request(1);
                    }

                    @Override
                    public void onNext(File file) {
                        onDownloaded();
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.d(TAG, " download error : " + t.getMessage());
                        // After a failure the set button stays disabled and only the status text
                        // changes.
                        mStatusTv.setText(R.string.wall_pager_download_failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Writes into a part file first and renames it when whole, so a file at mPath is always a
     * finished download.
     */
    private File downloadFile(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File part = new File(mPath + ".part");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The connection is released in finally, whether the copy finished or threw.
            connection.disconnect();
        }
        File file = new File(mPath);
        // A failed rename becomes an IOException, which reaches onError and shows the failure
        // text.
        if (!part.renameTo(file)) {
            throw new IOException("cannot rename " + part);
        }
        return file;
    }

    private void onDownloaded() {
        mStatusTv.setText(R.string.wall_pager_downloaded);
        mSetTv.setEnabled(true);
    }

    /**
     * The path and the checkbox state are read and saved at click time, before the picker opens.
     */
    private void setWallPager() {
        PreferencesUtility.setWallPagerVideo(mPath);
        PreferencesUtility.setWallPagerVideoVoice(mVoiceCb.isChecked());
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names this app's LiveWallpaperService as the component the system picker should preview.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaperService.class));
        startActivity(intent);
    }
}
