/*
 * Shows one track's artwork cropped to a circle and spins the fragment's root view while the
 * fragment is started. Each onStart builds a fresh animator from 0 degrees, and onStop and
 * onDestroy cancel it.
 */
package com.ly.freemusic_new.ui.main;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseFragment;
import com.ly.freemusic_new.bean.MusicInfoBean;
import com.ly.freemusic_new.manager.ImageLoaderManager;

import java.lang.ref.WeakReference;

/**
 * Circular artwork that rotates while started. setData must be called before onActivityCreated,
 * which reads artwork_url from the arguments that setData fills (a recreated fragment gets them
 * back).
 */
public class LoopMusicFragment extends BaseFragment {
    private MusicInfoBean musicInfoBean;
    private View view;
    private ObjectAnimator animator;
    private WeakReference<ObjectAnimator> animatorWeakReference;

    /**
     * Stores the bean under "music", the key onActivityCreated reads. putSerializable requires
     * MusicInfoBean to be Serializable.
     */
    public void setData(MusicInfoBean musicInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", musicInfoBean);
        setArguments(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        startAnimator();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each onStart builds a new animator, so the one running now is cancelled here.
        stopAnimator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_loop_music, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();
        // getArguments() is null if setData was never called. artwork_url is passed on without a
        // null check.
        musicInfoBean = (MusicInfoBean) getArguments().getSerializable("music");
        ImageLoaderManager.imageLoaderCircleBitmap((ImageView) view.findViewById(R.id.logo_ImageView),
                R.mipmap.icon_loading_default, musicInfoBean.artwork_url);
    }

    private void startAnimator() {
        // Rotates the whole root view from 0 to 360 degrees. This needs getView(), so it runs
        // after onCreateView.
        animatorWeakReference = new WeakReference<>(ObjectAnimator.ofFloat(getView(),
                "rotation", 0, 360));
        animator = animatorWeakReference.get();
        animator.setRepeatCount(Integer.MAX_VALUE);
        // A linear interpolator over 25000 ms gives a steady 14.4 degrees per second, and a repeat
        // count of Integer.MAX_VALUE keeps it going indefinitely.
        animator.setDuration(25000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing if onStop already cancelled the animator and cleared the field.
        stopAnimator();
    }
}
