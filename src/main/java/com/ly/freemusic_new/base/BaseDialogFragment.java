package com.ly.freemusic_new.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 基类    处理 dialog fragment 显示隐藏
 */

public class BaseDialogFragment extends DialogFragment {

    /**
     * 重写show 捕获异常
     *
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the host state is saved throws IllegalStateException; it is swallowed, so
        // the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏 fragment 时候 关闭键盘
     */
    @Override
    public void dismiss() {
        // Hide the keyboard before dismissing, while the view is still attached.
        closeKeyboard();
        super.dismiss();
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard() {
        // Needs an attached activity and a created view; without them (a dialog from
        // onCreateDialog has no view, a detached fragment no activity) nothing is hidden.
        if (getActivity() == null || getView() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
