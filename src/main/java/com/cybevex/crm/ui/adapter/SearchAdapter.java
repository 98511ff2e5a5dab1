/*
 * Lists search results as order rows labelled by contact_no, and opens the contract info screen
 * for that number when a row is tapped. setData replaces the adapter's copy of the list and
 * redraws every row.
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

public class SearchAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<OrderBean> data;

    public SearchAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<OrderBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_search, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // A null bean leaves the recycled row showing whatever text and listener it held before.
        if (data != null && !data.isEmpty() && data.get(i)!=null) {
            viewHolder.setText(R.id.order_name_tv,data.get(i).getContact_no());

            // the last row has no bottom divider
            viewHolder.setVisible(R.id.bottom_line_view,i!=data.size()-1);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read at tap time from the current list, at the position captured
                    // during this bind.
                    CompactInfoActivity.startAction(context,data.get(i).getContact_no());
                }
            });

        }
    }




    @Override
    public int getItemCount() {
        if(data==null||data.isEmpty())return 0;
        else return data.size();
    }
}
