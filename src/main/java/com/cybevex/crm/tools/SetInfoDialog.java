/*
 * Builds its view once in the constructor with the CustomDialog style and wires two buttons.
 * Confirm hands the current text to callback.sure, cancel calls callback.cancle, and each then
 * cancels the dialog.
 */
package com.cybevex.crm.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cybevex.crm.R;

/**
 * Text input dialog for a follow-up note. The text stays in the dialog between show() calls until
 * setContent replaces it.
 */
public class SetInfoDialog extends Dialog {
    private EditText contentEdt;
    private SetInfoCallback callback;

    /**
     * callback must not be null, since both buttons call it without a check.
     */
    public SetInfoDialog(Context context, SetInfoCallback callback) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
        setDialog();
    }

    private void setDialog() {
        // Inflated with a null parent, so the root's XML layout parameters are not applied against
        // a parent.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_info, null);
        contentEdt = view.findViewById(R.id.content_edt);
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed exactly as typed, untrimmed, and may be empty.
                callback.sure(getContent());
                cancel();
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancle();
                cancel();
            }
        });
        // super.setContentView installs the inflated view as the whole dialog content.
        super.setContentView(view);
    }

    public String getContent() {
        return contentEdt.getText().toString();
    }

    public void setContent(String content) {
        contentEdt.setText(content);
    }

    public interface SetInfoCallback {
        void sure(String msg);
        void cancle();
    }
}
