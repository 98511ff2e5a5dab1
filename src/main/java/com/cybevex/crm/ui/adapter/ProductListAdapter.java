/*
 * Shows order line items as rows of a table, with one OrdersBean per row. The caller replaces the
 * whole list through setData, which copies the items into the adapter's own list and redraws every
 * row. onBindViewHolder then writes a row's product name, subsection label, ordered quantity,
 * unit, price and delivered quantity into text views, and shows the header strip only above the
 * first row.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.OrdersBean;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    /**
     * Created in the constructor and only cleared or refilled afterwards, so it is never null.
     */
    private ArrayList<OrdersBean> data;

    public ProductListAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Copies the items, so later changes to the caller's list show only after another setData
     * call; the argument must not be null, since ArrayList.addAll throws on null.
     */
    public void setData(List<OrdersBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_product_list, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if(data==null||data.isEmpty()||data.get(i)==null)return;
        // only the first row shows the table header
        viewHolder.setVisible(R.id.table_header_ll,i==0);
        OrdersBean bean = data.get(i);
        if(bean==null)return;
        // A missing name or unit shows the literal text "null" rather than a blank cell.
        String productName = bean.getProductName()==null?"null":bean.getProductName();
        // The subsection "Material" shows the material label, null or "false" gives a single
        // space, and any other value leaves the cell empty.
        StringBuilder subAccount = new StringBuilder();
        if(bean.getSubsection()==null){
            subAccount.append(" ");
        }else {
            if(bean.getSubsection().equals("Material")){
                subAccount.append("物料");
            }else if(bean.getSubsection().equals("false")){
                subAccount.append(" ");
            }
        }
        int orderQuantity = bean.getOrderQuantity();
        String volumeUnit = bean.getVolumeUnit()==null?"null":bean.getVolumeUnit();
        String price = String.valueOf(bean.getPrice());
        viewHolder.setText(R.id.product_name_tv,productName);
        viewHolder.setText(R.id.xiao_jie_tv,subAccount.toString());
        viewHolder.setText(R.id.quantity_ordered_tv, String.valueOf(orderQuantity));
        viewHolder.setText(R.id.charge_unit_tv,volumeUnit);
        viewHolder.setText(R.id.unit_price_tv,price);
        // The delivered quantity is read straight from the bean with no fallback text.
        viewHolder.setText(R.id.shipped_tv,String.valueOf(bean.getDeliveredQuantity()));
    }

    @Override
    public int getItemCount() {
        if(data==null||data.isEmpty())return 0;
        else return data.size();
    }
}
