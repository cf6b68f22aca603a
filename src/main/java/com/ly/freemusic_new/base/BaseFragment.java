/*
 * Base fragment that reports page-open analytics. Once the host activity is created, it sends a
 * page_open custom event through MTAManager, tagged with the concrete subclass's simple name.
 * onCreate calls an ad-cache hook that only writes a debug log. It also holds an
 * OnAddFragmentListener set by callers, which nothing here invokes.
 */
package com.ly.freemusic_new.base;

import android.music.com.mta.MTAManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ly.freemusic_new.listener.OnAddFragmentListener;
import com.ly.freemusic_new.util.L;

import java.util.Properties;

public class BaseFragment extends Fragment {

    public OnAddFragmentListener mOnAddFragmentListener;

    public void setOnAddFragmentListener(OnAddFragmentListener listener) {
        this.mOnAddFragmentListener = listener;
    }

    public BaseFragment() {
    }

    /**
     * Both visibility-hint overrides only call through to Fragment.
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fragment is already created when the hook logs.
        initAdCache();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any exception from tracking is printed and swallowed, so fragment setup continues.
        try {
            // getClass() gives the runtime subclass, so each subclass reports its own name rather
            // than BaseFragment.
            openFragmentEvent(getClass().getSimpleName());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 广告缓存初始化
     */
    private void initAdCache() {
        L.d("BaseFragment", "--------initAdCache-------");
    }

    /**
     * 打开 fragment 事件
     *
     * @param fragmentName
     */
    private void openFragmentEvent(String fragmentName) {

        L.d("BaseFragment", " fragmentName : " + fragmentName);
        Properties properties = new Properties();
        properties.setProperty("fragmentName", fragmentName);

        // The event key is page_open, with the fragment name as its only property.
        MTAManager.getInstance().trackCustomKVEvent(getContext(), "page_open", properties);
    }
}
