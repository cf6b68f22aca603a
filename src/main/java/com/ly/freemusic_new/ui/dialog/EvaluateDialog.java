package com.ly.freemusic_new.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.util.PreferencesUtility;

/**
 * Asks for a rating; rate marks the app evaluated and opens its store page, later closes.
 */
public class EvaluateDialog extends ConfirmDialog {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view, R.string.evaluate_message, R.string.rate, R.string.later, v -> {
            PreferencesUtility.setEvaluate(true);
            UpdateDialog.openStorePage(getContext(), UpdateDialog.APP_ID);
            dismiss();
        });
    }
}
