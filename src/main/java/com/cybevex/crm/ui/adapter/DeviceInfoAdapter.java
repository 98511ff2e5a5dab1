/*
 * Edits point and brand values for a list of devices in place. Each row shows a device name and
 * two EditTexts, whose TextWatchers write every change straight back into the matching
 * PointAndBrandBean. The caller loads items with setData and later reads the edited beans with
 * returnData. returnData returns the adapter's own live list rather than a copy, so edits and
 * outside changes are shared.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.PointAndBrandBean;

import java.util.ArrayList;

/**
 * 补充分包 品牌信息
 */
public class DeviceInfoAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    /**
     * Holds the beans the watchers change; it is the same object that returnData hands out.
     */
    private ArrayList<PointAndBrandBean> data;

    public DeviceInfoAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public void setData(ArrayList<PointAndBrandBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_device_fin, parent, false);
        return new ViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
       if (data == null || data.isEmpty())return;
        if (data.get(position) == null)return;
        holder.setText(R.id.device_name,data.get(position).getName());
        // Point and brand are editable in place. A recycled row still holds the watchers of the
        // position it showed before (kept in the field's tag); they are removed before the fields
        // are filled from the bean, so they neither write into that item nor pile up. Then this
        // position's watchers are attached.
        final EditText pointEdit = (EditText) holder.getView(R.id.point_edit);
        pointEdit.removeTextChangedListener((TextWatcher) pointEdit.getTag());
        pointEdit.setText(data.get(position).getPoint());
        final EditText brandEdit = (EditText) holder.getView(R.id.input_pinpai_edit);
        brandEdit.removeTextChangedListener((TextWatcher) brandEdit.getTag());
        brandEdit.setText(data.get(position).getBrand());
        TextWatcher pointWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the full current text on each keystroke, so the bean matches what the
                // field shows. The position used is the one captured when this watcher was
                // created.
                data.get(position).setPoint(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Added only after setText, so filling the field from the bean does not trigger a write
        // back. The tag keeps the watcher so that the next bind of this view can detach it.
        pointEdit.addTextChangedListener(pointWatcher);
        pointEdit.setTag(pointWatcher);
        TextWatcher brandWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                data.get(position).setBrand(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        brandEdit.addTextChangedListener(brandWatcher);
        brandEdit.setTag(brandWatcher);
    }

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /**
     * Hands out the live list; any watcher still attached keeps writing into these same beans.
     */
    public ArrayList<PointAndBrandBean> returnData(){
        return data;
    }


}
