/*
 * Lists customers by name only, each with a checkbox, for picking several customers to attach to a
 * note. Ticks are stored by adapter position in checkStatus, so clearChecked must run before a new
 * list replaces the rows. returnSelectId and returnName walk the same ticked positions and return
 * comma-separated user ids and names.
 */
package com.cybevex.crm.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.CustomerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectCustomerForNoteAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private ArrayList<CustomerBean> data;
    /**
     * Maps position to tick state; a missing key counts as unticked, and unticking stores false.
     */
    private Map<Integer, Boolean> checkStatus;

    @SuppressLint("UseSparseArrays")
    public SelectCustomerForNoteAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        checkStatus = new HashMap<>();
    }

    public void setData(List<CustomerBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops every tick; called when a new search replaces the list, as ticks are kept by position.
     */
    public void clearChecked() {
        checkStatus.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_select_customer_for_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        if (data != null && data.isEmpty() != true && data.get(position) != null) {
            holder.setText(R.id.customer_name_tv, data.get(position).getName());
            CheckBox check_box = (CheckBox) holder.getView(R.id.select_customer_check_box);
            // Without this, setChecked on a recycled box would trigger the listener from its
            // previous position and change that position's stored tick.
            check_box.setOnCheckedChangeListener(null);
            if (checkStatus.get(position) != null) {
                check_box.setChecked(checkStatus.get(position));
            } else {
                check_box.setChecked(false);
            }
            check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkStatus.put(position, isChecked);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null && data.isEmpty() != true ? data.size() : 0;
    }

    /**
     * Each ticked position must still index data. Ids follow the map's key order and each is
     * followed by a comma: users 4 and 11 give something like "4,11,". No ticks give an empty
     * string.
     */
    public String returnSelectId() {
        StringBuilder builder = new StringBuilder();
        Set<Integer> set = checkStatus.keySet();
        for (Integer position : set) {
            if (checkStatus.get(position) == true) {
                builder.append(data.get(position).getUser_id() + ",");
            }
        }
        return builder.toString();
    }

    /**
     * Walks the same key set as returnSelectId, so if no tick changes in between, the nth name
     * belongs to the same row as the nth id. Each name is followed by a comma.
     */
    public String returnName() {
        StringBuilder builder = new StringBuilder();
        Set<Integer> set = checkStatus.keySet();
        for (Integer position : set) {
            if (checkStatus.get(position) == true) {
                builder.append(data.get(position).getName() + ",");
            }
        }
        return builder.toString();
    }

}
