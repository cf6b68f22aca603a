/*
 * Lists the artists of one genre in alphabetical order, with a side letter bar that jumps to the
 * first artist of a letter. The "title" and "genres" arguments set the toolbar text and pick the
 * asset file artists_<genres>.json. The loaded entries are wrapped in User objects, sorted and
 * handed to the adapter. onViewCreated wires the views and runs before onActivityCreated, which
 * relies on commonToolbar already being found.
 */
package com.ly.freemusic_new.ui.main.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseAdsFragment;
import com.ly.freemusic_new.bean.ArtistListBean;
import com.ly.freemusic_new.manager.AssetManager;
import com.ly.freemusic_new.ui.widget.CommonToolbar;
import com.ly.freemusic_new.ui.widget.MyLinearLayoutManager;
import com.ly.freemusic_new.ui.widget.decoration.DividerGridItemDecoration;
import com.ly.freemusic_new.ui.widget.indexlistview.ArtistsIndexAdapter;
import com.ly.freemusic_new.ui.widget.indexlistview.SideBar;
import com.ly.freemusic_new.ui.widget.indexlistview.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class GenreArtistFragment extends BaseAdsFragment {

    private CommonToolbar commonToolbar;
    private RecyclerView mRecyclerView;
    private SideBar side_bar;
    private ArtistsIndexAdapter mArtistsIndexAdapter;
    private MyLinearLayoutManager mLinearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        side_bar = view.findViewById(R.id.side_bar);
        side_bar.setVisibility(View.VISIBLE);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mArtistsIndexAdapter = new ArtistsIndexAdapter(getContext());
        mArtistsIndexAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mLinearLayoutManager = new MyLinearLayoutManager(getContext());
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mArtistsIndexAdapter);
        commonToolbar = view.findViewById(R.id.commonToolbar);
        // Scans the adapter's data from the top and scrolls to the first item whose first letter
        // equals selectStr, ignoring case; e.g. with letters A, A, B, C, choosing "b" scrolls to
        // index 2. With empty data or no match, nothing scrolls.
        side_bar.setOnStrSelectCallBack((index, selectStr) -> {
            if (mArtistsIndexAdapter != null && mArtistsIndexAdapter.getData() != null && mArtistsIndexAdapter.getData().size() > 0) {
                for (int i = 0; i < mArtistsIndexAdapter.getData().size(); i++) {
                    if (selectStr.equalsIgnoreCase(mArtistsIndexAdapter.getData().get(i).getFirstLetter())) {
                        mLinearLayoutManager.scrollToPosition(i);
                        return;
                    }
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with arguments, because bundle is dereferenced without a
        // null check and getString would throw on null.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        commonToolbar.setTitle(title);
        String genres = bundle.getString("genres");
        // For example, genres "rock" gives "artists_rock.json"; if the key is absent, string
        // concatenation gives "artists_null.json".
        String fileName = "artists_" + genres + ".json";
        AssetManager.getInstance().getArtist(fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArtistListBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A single item is requested, so only the first ArtistListBean emitted is
                        // handled.
                        s.request(1);
                    }

                    @Override
                    public void onNext(ArtistListBean artistListBean) {
                        // Each list entry becomes one User, so users has exactly as many items as
                        // artistListBean.list.
                        List<User> users = new ArrayList<>();
                        for (int i = 0; i < artistListBean.list.size(); i++) {
                            User user = new User(artistListBean.list.get(i));
                            users.add(user);
                        }
                        // The sort uses User's own ordering, and the side bar scan depends on this
                        // order to reach the first artist of a letter.
                        Collections.sort(users);
                        mArtistsIndexAdapter.addData(users);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
