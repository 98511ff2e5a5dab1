/*
 * Lists orders, one row per OrderBean, showing the contact_no value, the salesperson and the order
 * date. Tapping a row opens CompactInfoActivity with that order's contact_no, so the same value is
 * both the row title and the key for the detail screen.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.OrderBean;
import com.cybevex.crm.ui.activity.sale.CompactInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<OrderBean> data;


    public OrderAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }


    /**
     * Replaces the contents with a copy of the given list's elements. A null list makes addAll
     * throw NullPointerException.
     */
    public void setData(List<OrderBean> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.adapter_order, parent, false);
        return new ViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final  int position) {
        // The listener looks up the order by position when tapped and passes its contact_no. The
        // texts are set on every bind, so a recycled row is overwritten with this order's values.
        if (data != null && !data.isEmpty()){
            if (data.get(position) == null)return;
            //           设置点击监听
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompactInfoActivity.startAction(context,data.get(position).getContact_no());
                }
            });

            holder.setText(R.id.order_name_tv,data.get(position).getContact_no());
            holder.setText(R.id.user_name_tv,data.get(position).getSale());
            holder.setText(R.id.time_tv,data.get(position).getOrder_date());
        }
    }

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

}
