/*
 * Detail screen for one wallpaper passed in the starting intent, showing a preview image, a native
 * ad slot and one button. The button's label depends on whether the wallpaper file is already in
 * the wallpaper directory. Tapping the button passes the same bean on to WallPaperPreviewActivity.
 * onCreate runs initView, initBundleData and initUi in that order. initUi reads the bean, so it
 * must follow initBundleData, while the click handler reads the field only when tapped.
 */
package com.ly.freemusic_new.ui.main.wallpager;

import android.content.Intent;
import android.music.com.adslib.AdLayout;
import android.music.com.adslib.view.LockScreenAdLayout;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;
import com.ly.freemusic_new.bean.wallpager.WallPagerInfoBean;
import com.ly.freemusic_new.manager.ImageLoaderManager;
import com.ly.freemusic_new.ui.widget.ScaleImageView;
import com.ly.freemusic_new.util.FileUtils;

import java.io.File;

public class WallPaperDownloadActivity extends BaseActivity {
    private View hide_view;
    private ImageView back_iv;
    private ScaleImageView preview_iv;
    private NativeAdLayout ad_layout;
    private TextView download_tv;
    private WallPagerInfoBean wallPagerInfoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentBar();
        setContentView(R.layout.activity_wall_pager_download);
        initView();
        initBundleData();
        initUi();
    }

    private void initView(){
        hide_view = findViewById(R.id.hide_view);
        back_iv = (ImageView)findViewById(R.id.back_iv);
        preview_iv = (ScaleImageView)findViewById(R.id.preview_iv);
        ad_layout = (NativeAdLayout) findViewById(R.id.ad_layout);
        download_tv = (TextView)findViewById(R.id.download_tv);
        download_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), WallPaperPreviewActivity.class);
                Bundle bundle = new Bundle();
                // Forwarded under the same key this activity reads its own bean from.
                bundle.putSerializable("wall_pager", wallPagerInfoBean);
                intent.putExtras(bundle);
                view.getContext().startActivity(intent);
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addFBView();
    }


    private void addFBView(){
        // The ad view is built in code and is added to ad_layout, at index 0, only once an ad has
        // loaded. onInit and onError do nothing, so after a failed load ad_layout never gets the
        // ad view.
        LockScreenAdLayout lockScreenAdLayout = new LockScreenAdLayout(this,null);
        final String placementID="YOUR_FB_PLACEMENT_ID";
        lockScreenAdLayout.initAd("small",placementID,ad_layout);
        lockScreenAdLayout.setOnNativeAdLoadedListener(
                new AdLayout.OnNativeAdLoadedListener() {
                    @Override
                    public void onInit() {

                    }

                    @Override
                    public void onSuccess() {
                        ad_layout.setVisibility(View.VISIBLE);
                        ad_layout.addView(lockScreenAdLayout, 0);
                    }

                    @Override
                    public void onError() {

                    }
                }
        );
    }

    private void initBundleData(){
        // The caller must put a Serializable WallPagerInfoBean under "wall_pager"; initUi uses it
        // right away.
        wallPagerInfoBean = (WallPagerInfoBean)getIntent().getExtras().getSerializable("wall_pager");
    }

    private void initUi(){
        ImageLoaderManager.imageLoader(preview_iv,wallPagerInfoBean.img_v);
        // The local path is the wallpaper directory, a slash, then the file name that FileUtils
        // derives from the bean's url; a downloaded copy is looked for here.
        String path = FileUtils.getInstance().getWallPagerDir()+"/"+ FileUtils.getInstance().getFileNameByUrl(wallPagerInfoBean.url);
        File file = new File(path);
        // An existing file means the wallpaper was already downloaded, so the button offers to set
        // it instead of downloading it; the click opens the preview screen either way.
        if (file.exists()){
            download_tv.setText(MusicApp.mContext.getResources().getString(R.string.setting_wall_pager));
        }else {
            download_tv.setText(MusicApp.mContext.getResources().getString(R.string.download));
        }
    }
}
