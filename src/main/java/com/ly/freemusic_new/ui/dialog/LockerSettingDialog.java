package com.ly.freemusic_new.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.util.PreferencesUtility;

/**
 * The lock screen's setting: turn the locker off (no lock screen on the next screen-off), or keep it.
 */
public class LockerSettingDialog extends ConfirmDialog {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view, R.string.locker_message, R.string.turn_off, R.string.keep, v -> {
            PreferencesUtility.setShowLocker(false);
            dismiss();
        });
    }
}
