/*
 * Lists contacts related to a customer, one row per RelationBean with the related person's name
 * and email. setData replaces the whole list. remove drops a single row and notifies RecyclerView
 * of just that position, so the change can be animated.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.RelationBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class CustomerRelationAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private ArrayList<RelationBean> data;

    public CustomerRelationAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void  setData(ArrayList<RelationBean> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops one row, as the swipe-delete lists do once the server has deleted it.
     */
    public void remove(int position) {
        // ArrayList.remove shifts every later item down by one and throws
        // IndexOutOfBoundsException for a position outside 0..size-1. notifyItemRemoved must
        // follow so that RecyclerView's row count matches the list.
        data.remove(position);
        notifyItemRemoved(position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.adapter_customer_conecter, parent, false);
        return new ViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (data == null || data.isEmpty()) return;
        if (data.get(position) == null)return;

        final RelationBean  relationBean = data.get(position);
        holder.setText(R.id.customer_name_tv,relationBean.getDst_name());
        String email = data.get(position).getDst_email();
        if (email == null)
            email = "";
        holder.setText(R.id.email_tv,email.length() > 0 ? "  " +email : "  无邮箱地址!" );

//        点击监听
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationBean.isIs_customer();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }



}
