// Stand-in for the Android-PickerView wheel module's listener: told the index the user scrolls to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
