// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (hongyangAndroid's FlowLayout library):
// only what the project calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Each tag view sits in its own frame (so its
 * FrameLayout.LayoutParams apply); a tap toggles its selection, within the max select count
 * (1 moves the selection to the tapped tag; 0 or less is no limit), and is reported to the
 * OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(tagView);
            frame.setOnClickListener(v -> {
                toggleSelect(position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, position, this);
                }
            });
            addView(frame);
        }
    }

    private void toggleSelect(int position) {
        if (mSelectedView.remove(position)) {
            setChecked(position, false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int old = mSelectedView.iterator().next();
            mSelectedView.clear();
            setChecked(old, false);
            mSelectedView.add(position);
            setChecked(position, true);
        } else if (mSelectedMax <= 0 || mSelectedView.size() < mSelectedMax) {
            mSelectedView.add(position);
            setChecked(position, true);
        }
    }

    private void setChecked(int position, boolean checked) {
        // A frame's selection reaches its tag view too.
        getChildAt(position).setSelected(checked);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
