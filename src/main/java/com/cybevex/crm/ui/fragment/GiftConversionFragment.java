/*
 * Shows a static screen: onCreateView inflates the gift conversion layout without attaching it to
 * the container, and the fragment manager adds the returned view itself.
 */
package com.cybevex.crm.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;

public class GiftConversionFragment extends Fragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_conversion, container, false);
    }
}
