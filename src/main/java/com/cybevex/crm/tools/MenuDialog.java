/*
 * Shows a three-button menu dialog that hands the user's choice to a SelectCallback and then
 * closes itself.
 */
package com.cybevex.crm.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cybevex.crm.R;

public class MenuDialog extends Dialog {
    private Button connecterBtn;
    private Button competerBtn;
    private SelectCallback callback;
    private Button linkerBtn;
    public MenuDialog(Context context, SelectCallback callback) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
        setDialog();
    }

    private void setDialog() {
        // The layout is inflated without a parent, and the dialog style set in the constructor
        // controls its look once setContentView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_menu, null);
        connecterBtn = view.findViewById(R.id.contact_btn);
        competerBtn = view.findViewById(R.id.compete_btn);
        linkerBtn = view.findViewById(R.id.linker_btn);
        connecterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before cancel(), so it still sees the dialog showing.
                callback.connecter();
                cancel();
            }
        });
        competerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.compete();
                cancel();
            }
        });
        linkerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.linker();
                cancel();
            }
        });
        super.setContentView(view);
    }

    /**
     * Only the compete and linker buttons change text; isMulti picks one pair of labels and false
     * picks the other, while the contact button keeps its layout text.
     */
    public void changeLabels(boolean isMulti) {
        if(isMulti){
            competerBtn.setText("客竞");
            linkerBtn.setText("客网");
        }else{
            competerBtn.setText("项竞");
            linkerBtn.setText("项网");
        }
    }

    public interface SelectCallback {
        void compete();
        void connecter();
        void linker();
    }
}
