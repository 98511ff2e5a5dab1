/*
 * A RecyclerView holder that adapters bind through view ids instead of their own fields. getView
 * looks each child up once and keeps it in a SparseArray, and every setter goes through getView.
 * The setters cast the result, so an id that belongs to a different kind of view throws
 * ClassCastException.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder shared by the adapters: looks the row's child views up by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keys are view ids and values are the views found under itemView. The cache lives as long as
     * the holder, across rebinds.
     */
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // If an id is absent from the row, findViewById returns null. Storing that null looks the
        // same as a cache miss, so the search repeats on each call and the caller receives null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setVisible(int viewId, boolean visible) {
        // GONE is used instead of INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
