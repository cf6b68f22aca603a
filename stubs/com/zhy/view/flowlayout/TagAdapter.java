// Stand-in for com.zhy.view.flowlayout.TagAdapter (hongyangAndroid's FlowLayout library): only
// what the project calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Hands a TagFlowLayout its tags: one view for each item of the list.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
