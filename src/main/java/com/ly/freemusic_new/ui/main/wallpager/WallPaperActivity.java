/*
 * Lists wallpapers in a two-column grid, filled from the data that AssetManager reads for the name
 * wallpager_ranking.json. onCreate builds the views and the adapter first and only then
 * subscribes, so the adapter exists when results arrive. The recommend list from the parsed data
 * is handed to the adapter. On error only a log line is written and the grid stays empty.
 */
package com.ly.freemusic_new.ui.main.wallpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ly.freemusic_new.MusicApp;
import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseActivity;
import com.ly.freemusic_new.bean.wallpager.WallPagerRankingBean;
import com.ly.freemusic_new.manager.AssetManager;
import com.ly.freemusic_new.ui.adapter.WallPaperAdapter;
import com.ly.freemusic_new.ui.widget.CommonToolbar;
import com.ly.freemusic_new.ui.widget.decoration.SpacesItemDecoration;
import com.ly.freemusic_new.util.L;
import com.ly.freemusic_new.util.SizeUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WallPaperActivity extends BaseActivity {
    private CommonToolbar         toolBar;
    private RecyclerView          wall_pager_rv;
    private WallPaperAdapter mWallPagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_pager);
        initView();
        getWallPagerData();
    }

    private void initView(){
        toolBar = (CommonToolbar)findViewById(R.id.toolBar);
        toolBar.setTitle(MusicApp.mContext.getResources().getString(R.string.wallpaper));
        mWallPagerAdapter = new WallPaperAdapter(this);
        wall_pager_rv = (RecyclerView)findViewById(R.id.wall_pager_rv);
        // The grid's own size does not depend on its items, which lets RecyclerView skip a full
        // relayout when the data changes.
        wall_pager_rv.setHasFixedSize(true);
        wall_pager_rv.setLayoutManager(new GridLayoutManager(this,2));
        // A spacing of 10 dp is turned into pixels for the screen density, for example 20 px at
        // density 2.
        wall_pager_rv.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2Px(MusicApp.mContext,10)));
        wall_pager_rv.setAdapter(mWallPagerAdapter);
    }

    private void getWallPagerData(){
        L.d(WallPaperActivity.class.getSimpleName()," --------getWallPagerData------- ");
        Disposable disposable = AssetManager.getInstance().getWallPagerRanking("wallpager_ranking.json")
                .subscribe(new Consumer<WallPagerRankingBean>() {
                    @Override
                    public void accept(WallPagerRankingBean rankingBean) throws Exception {
                        L.d(WallPaperActivity.class.getSimpleName()," rankingBean : " + rankingBean.data.recommend.size());
                        mWallPagerAdapter.setData(rankingBean.data.recommend);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.d(WallPaperActivity.class.getSimpleName()," error : " + throwable.getMessage());
                    }
                });
        // The subscription is kept in the base class's composite so it can be disposed together
        // with the others.
        mCompositeDisposable.add(disposable);
    }
}
