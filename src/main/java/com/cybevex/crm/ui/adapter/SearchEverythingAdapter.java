/*
 * Lists mixed global-search results, one row per SearchBean, with a type label in front of the
 * item name and a row click that opens the matching detail screen. setData replaces the rows and
 * addData appends to them, and both redraw the whole list. onBindViewHolder uses the item type (0
 * to 4) to pick the label. It also points the row click at toTarget, which uses the same type
 * codes to choose the activity to start.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.SearchBean;
import com.cybevex.crm.ui.activity.customer.ConnecterDetailActivity;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;
import com.cybevex.crm.ui.activity.project.ProjectDetailActivity;
import com.cybevex.crm.ui.activity.sale.CompactInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchEverythingAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    /**
     * Rows are copied into this list with addAll, so changing the caller's list afterwards does
     * not change what is shown.
     */
    private ArrayList<SearchBean> data;

    public SearchEverythingAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<SearchBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends a further page of results. */
    public void addData(List<SearchBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_search_everything, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // getItemCount reports 0 for an empty list, so in practice this guard only skips null
        // entries.
        if (data != null && data.isEmpty() != true && data.get(position) != null) {
            final SearchBean searchBean = data.get(position);
            // A type outside 0 to 4 sets no text, so a recycled row keeps whatever label it last
            // showed.
            switch (searchBean.getItem_type()){
                case 0://客户
                    holder.setText(R.id.content_tv,"客户:"+searchBean.getItem_name());
                    break;
                case 1://联系人
                    holder.setText(R.id.content_tv,"联系人:"+searchBean.getItem_name());
                    break;
                case 2://报价单
                    holder.setText(R.id.content_tv,"报价单:"+searchBean.getItem_name());
                    break;
                case 3://合同
                    holder.setText(R.id.content_tv,"销售合同:"+searchBean.getItem_name());
                    break;
                case 4://项目
                    holder.setText(R.id.content_tv,"项目:"+searchBean.getItem_name());
                    break;
            }
            // The listener is replaced on every bind, so a recycled row opens the item it now
            // shows and not the one it showed before.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTarget(searchBean.getItem_type(),searchBean.getItem_id(),searchBean.getItem_name());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null && data.isEmpty()!=true ? data.size() : 0;
    }

    /**
     * Types 0, 1 and 4 pass the numeric id, while types 2 and 3 both open the same screen keyed by
     * item name. The contact screen also gets 0 and an empty string as its other arguments. Any
     * other type starts nothing.
     */
    private void toTarget(int item_type, int item_id, String item_name){
        switch (item_type){
            case 0://客户
                CustomerDetailActivity.startAction(context,item_id);
                break;
            case 1://联系人
                ConnecterDetailActivity.startAction(context,0,item_id,"");
                break;
            case 2://报价单
                CompactInfoActivity.startAction(context,item_name);

                break;
            case 3://合同
                CompactInfoActivity.startAction(context,item_name);

                break;
            case 4://项目
                ProjectDetailActivity.startAction(context,item_id);

                break;
        }
    }
}
