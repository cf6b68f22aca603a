package com.ly.freemusic_new.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.ui.main.MainActivity;
import com.ly.freemusic_new.util.L;

/**
 * Tells of a newer version in the store; update opens the app's store page, later closes.
 */
public class UpdateDialog extends ConfirmDialog {

    static final String APP_ID = "app.ymusic.android";

    /** Opens an app's page in the store (the page MainActivity reads versions from). */
    static void openStorePage(Context context, String appId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.PLAY_DETAILS_URL + appId)));
        } catch (ActivityNotFoundException e) {
            L.d("UpdateDialog", " no store or browser : " + e.getMessage());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view, R.string.update_message, R.string.update, R.string.later, v -> {
            openStorePage(getContext(), APP_ID);
            dismiss();
        });
    }
}
