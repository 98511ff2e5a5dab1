/*
 * Shows a non-cyclic wheel of strings and returns the highlighted entry, or a cancel, through
 * SelectCallback before closing.
 */
package com.cybevex.crm.tools;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.cybevex.crm.R;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;

public class SingleSelectDialog extends Dialog {
    private WheelView wheelView;
    private TextView sureBtn;
    private TextView cancleBtn;
    private SelectCallback callback;
    /**
     * Holds the item last scrolled to, so confirm reports it without asking the wheel.
     */
    private String selectTitle;
    public SingleSelectDialog(@NonNull Context context, ArrayList<String> list, SelectCallback callback) {
        super(context, R.style.CustomDialog);
        this.callback = callback;
        setCustomDialog(list);
    }

    private void setCustomDialog(ArrayList<String> list) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_single_select, null);
        sureBtn = view.findViewById(R.id.confirm_btn);
        cancleBtn = view.findViewById(R.id.cancel_btn);
        wheelView = view.findViewById(R.id.wheelview);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(list));
        // Presets the first entry so that confirming without scrolling returns list.get(0). With
        // an empty list nothing is preset, and sure receives null.
        if(list.size()>0) {
            wheelView.setCurrentItem(0);
            selectTitle = list.get(0);
        }
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index from the wheel is looked up in the same list the adapter was built
                // from, so both stay in step only if that list is not changed after construction.
                selectTitle = list.get(index);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before cancel(), the same order the cancel button uses.
                callback.sure(selectTitle);
                cancel();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancle();
                cancel();
            }
        });
        super.setContentView(view);
    }


    public interface SelectCallback {
        void sure(String selectTitle);
        void cancle();
    }
}
