// Stand-in for the Android-PickerView wheel module's item interface: the text a wheel shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
