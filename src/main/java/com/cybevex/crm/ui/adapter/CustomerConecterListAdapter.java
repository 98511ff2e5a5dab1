/*
 * Lists a customer's contacts with name, function and email. Tapping a row opens
 * ConnecterDetailActivity for that contact, passing the uid and customer name given at
 * construction. setData replaces the whole list and redraws it.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ConnecterBean;
import com.cybevex.crm.ui.activity.customer.ConnecterDetailActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class CustomerConecterListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private ArrayList<ConnecterBean> data;
    /**
     * Passed unchanged to each detail screen opened from a row.
     */
    private int uid;
    private String customerName;
    private Context context;

    public CustomerConecterListAdapter(Context context, int uid, String customer_name) {
        this.context = context;
        this.uid = uid;
        this.customerName = customer_name;
        data = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setData runs again.
     */
    public void setData(ArrayList<ConnecterBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_customer_conecter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data != null && !data.isEmpty() && data.get(position) != null) {
            final ConnecterBean connecterBean = data.get(position);
            holder.setText(R.id.customer_name_tv, connecterBean.getName());
            holder.setText(R.id.belong_name_tv, connecterBean.getFunction());
            String mail = data.get(position).getEmail();
            // A null email is treated as empty, which gives the no-email text.
            if (mail == null) {
                mail = "";
            }
            // Both branches prefix the shown text with two spaces.
            holder.setText(R.id.email_tv, mail.length() > 0 ? "  " + mail : "  无邮箱地址!");
            // Set on every bind, so a recycled row opens the contact it now shows, through the
            // final connecterBean it captures.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnecterDetailActivity.startAction(context, uid, connecterBean.getUser_id(), customerName);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (data == null || data.isEmpty()) ? 0 : data.size();
    }
}
