/*
 * Keeps the timer's settings in PreferencesUtility and drives SleepTimeManager from them: start
 * stores the minutes and the start time, then resets the manager, while cancel stores zero and
 * shuts the manager down. The text of time left is updated only from SleepTimeBean events, which
 * the dialog receives while it is started. A stored time of zero marks the timer as off, which
 * both cancel and the event handler rely on.
 */
package com.ly.freemusic_new.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseDialogFragment;
import com.ly.freemusic_new.bean.SleepTimeBean;
import com.ly.freemusic_new.manager.SleepTimeManager;
import com.ly.freemusic_new.util.MusicUtils;
import com.ly.freemusic_new.util.PreferencesUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The sleep timer: start counts the given minutes down through SleepTimeManager and shows the time
 * left; cancel stops it.
 */
public class SleepTimeDialog extends BaseDialogFragment {

    private EditText mMinutesEditText;
    private TextView mRemainTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sleep_time, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMinutesEditText = view.findViewById(R.id.minutes_EditText);
        mRemainTextView = view.findViewById(R.id.remain_TextView);
        view.findViewById(R.id.start_Button).setOnClickListener(v -> {
            String minutes = mMinutesEditText.getText().toString();
            // 0 minutes would leave the manager's thread spinning without a timer
            if (!minutes.isEmpty() && Long.parseLong(minutes) > 0) {
                PreferencesUtility.setSleepTime(Long.parseLong(minutes));
                // The start time is the current clock in milliseconds, stored next to the minutes
                // before the manager is reset.
                PreferencesUtility.setStartSleepTime(System.currentTimeMillis());
                SleepTimeManager.getInstance().resetSleepTime();
            }
        });
        view.findViewById(R.id.cancel_Button).setOnClickListener(v -> {
            PreferencesUtility.setSleepTime(0);
            SleepTimeManager.getInstance().shutDown();
            mRemainTextView.setText(R.string.sleep_time_off);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so registration stays paired and
        // events only update the text while the dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepTimeEvent(SleepTimeBean bean) {
        // one posted just before a cancel may arrive after it
        if (PreferencesUtility.getSleepTime() > 0) {
            // bean.time is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
            mRemainTextView.setText(getString(R.string.sleep_time_remain, MusicUtils.makeTimeString(bean.time * 1000)));
        }
    }
}
