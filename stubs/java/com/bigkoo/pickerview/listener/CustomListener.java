// Stand-in for the Android-PickerView listener CustomListener: receives the app's own picker layout
// once inflated, so it can bind its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
