/*
 * Fills ConfirmDialog's layout with the exit texts; its ok action finishes the host activity and
 * does not call dismiss, as finishing the activity also takes the dialog away.
 */
package com.ly.freemusic_new.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ly.freemusic_new.R;

/**
 * Asks before leaving; exit finishes the activity, cancel closes.
 */
public class BackDialogFragment extends ConfirmDialog {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view, R.string.exit_message, R.string.exit, R.string.cancel, v -> getActivity().finish());
    }
}
