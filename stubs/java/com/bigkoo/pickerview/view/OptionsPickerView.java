// Stand-in for the Android-PickerView OptionsPickerView: a dialog with three linked wheels (the
// second lists the entries under the first's pick, the third those under the second's); confirming
// hands the three indices to the listener. A level with no entries shows one blank item.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final WheelView[] wheels = new WheelView[3];
    private final AlertDialog dialog;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnItemSelectedListener(index -> fill(1));
        wheels[1].setOnItemSelectedListener(index -> fill(2));
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setPositiveButton("确定", (d, which) -> listener.onOptionsSelect(wheels[0].getCurrentItem(),
                        wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), row))
                .setNegativeButton("取消", null)
                .create();
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1));
        wheels[0].setCurrentItem(0);
        fill(1);
    }

    public void show() {
        dialog.show();
    }

    /** Refills the wheels from level `from` on after the one above has turned, each at its first entry. */
    private void fill(int from) {
        if (from == 1) {
            wheels[1].setAdapter(new ArrayWheelAdapter<>(at(options2, wheels[0].getCurrentItem())));
            wheels[1].setCurrentItem(0);
        }
        List<List<T>> areas = at(options3, wheels[0].getCurrentItem());
        wheels[2].setAdapter(new ArrayWheelAdapter<>(at(areas, wheels[1].getCurrentItem())));
        wheels[2].setCurrentItem(0);
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return index < lists.size() ? lists.get(index) : Collections.<E>emptyList();
    }
}
