/*
 * Subclasses share one layout and call setUp from their onViewCreated, after the view exists,
 * passing the message, both button labels and the ok action.
 */
package com.ly.freemusic_new.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ly.freemusic_new.R;
import com.ly.freemusic_new.base.BaseDialogFragment;

/**
 * A question with two buttons (dialog_confirm): ok does the dialog's action, cancel closes.
 */
public abstract class ConfirmDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm, container, false);
    }

    /**
     * message, ok and cancel are string resource ids passed to setText(int). Cancel always
     * dismisses; the ok listener must dismiss on its own if the dialog should close.
     */
    protected void setUp(View view, int message, int ok, int cancel, View.OnClickListener onOk) {
        ((TextView) view.findViewById(R.id.message_TextView)).setText(message);
        Button okButton = view.findViewById(R.id.ok_Button);
        okButton.setText(ok);
        okButton.setOnClickListener(onOk);
        Button cancelButton = view.findViewById(R.id.cancel_Button);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(v -> dismiss());
    }
}
