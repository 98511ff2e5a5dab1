// Stand-in for the Android-PickerView TimePickerView: a dialog showing the app's picker layout with a
// row of wheels appended to the layout's root ViewGroup, one per date field shown. The picked date is
// kept within the range; returnData() hands it to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final String[] labels;
    private final Dialog dialog;
    private Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start,
                          Calendar end, boolean[] type, String[] labels, int layoutRes, CustomListener customListener) {
        this.listener = listener;
        this.start = start;
        this.end = end;
        this.labels = labels;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            wheels[i] = new WheelView(context);
            wheels[i].setOnItemSelectedListener(index -> select());
            row.addView(wheels[i]);
            // The day wheel's length follows the month, in turnTo.
            int last = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 12 : i == 3 ? 23 : 59;
            if (i != 2) wheels[i].setAdapter(items(i, last));
        }
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, null);
        customListener.customLayout(root);
        root.addView(row);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        turnTo((Calendar) date.clone());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        listener.onTimeSelect(date.getTime(), null);
    }

    /** The value of wheel i's first item: the range's first year, month 1, day 1, else 0. */
    private int first(int i) {
        return i == 0 ? start.get(Calendar.YEAR) : i < 3 ? 1 : 0;
    }

    private ArrayWheelAdapter<String> items(int i, int last) {
        List<String> items = new ArrayList<>();
        for (int v = first(i); v <= last; v++) items.add(v + labels[i]);
        return new ArrayWheelAdapter<>(items);
    }

    /** Reads the wheels into a date, the day cut to the length of the month. */
    private void select() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) c.set(FIELDS[i], first(i) + wheels[i].getCurrentItem() - (i == 1 ? 1 : 0));
        }
        int day = wheels[2] != null ? 1 + wheels[2].getCurrentItem() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        turnTo(c);
    }

    /** Keeps c within the range and turns the wheels to it. */
    private void turnTo(Calendar c) {
        date = c.before(start) ? (Calendar) start.clone() : c.after(end) ? (Calendar) end.clone() : c;
        if (wheels[2] != null) wheels[2].setAdapter(items(2, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) wheels[i].setCurrentItem(date.get(FIELDS[i]) + (i == 1 ? 1 : 0) - first(i));
        }
    }
}
