/*
 * Fills ConfirmDialog's layout with the install texts; the ok action opens the store page for
 * DOWNLOAD_APP_ID, not for the app's own id, then closes the dialog.
 */
package com.ly.freemusic_new.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ly.freemusic_new.R;

/**
 * Shown when the download app is missing: install opens its store page, cancel closes.
 */
public class InstallDownloadAppDialog extends ConfirmDialog {
    /**
     * Application id handed to UpdateDialog.openStorePage.
     */
    private static final String DOWNLOAD_APP_ID = "com.ymusic.freemusic.mp3download.musicplayer";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view, R.string.install_download_app, R.string.install, R.string.cancel, v -> {
            UpdateDialog.openStorePage(getContext(), DOWNLOAD_APP_ID);
            dismiss();
        });
    }
}
