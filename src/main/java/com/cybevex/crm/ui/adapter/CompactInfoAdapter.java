/*
 * Flattens one CompactBean into eight label-value strings joined by "1!" and shows each one as a
 * row with a label and a value. setData clears the list, rebuilds it with toTransdata and then
 * notifies, so every call fully replaces what is shown.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.CompactBean;

import java.util.ArrayList;

public class CompactInfoAdapter extends RecyclerView.Adapter<ViewHolder> {
    private ArrayList<String> data;
    private Context context;

    public CompactInfoAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
    }

    /**
     * bean must be non-null, since toTransdata reads its getters directly.
     */
    public void setData(CompactBean bean) {
        data.clear();
        toTransdata(bean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_compact_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data != null && !data.isEmpty() && data.get(position) != null) {
            // Each entry is "label1!value"
            final String[] s = data.get(position).split("1!");
            TextView textView = (TextView) holder.getView(R.id.info_name_tv);
            holder.setText(R.id.info_name_tv, s[0]);
            holder.setVisible(R.id.info_name_tv, true);
            // The label size is set in sp on every bind.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Only the final row turns on its bottom divider, for example position 7 of eight
            // rows.
            if (position == data.size() - 1) {
                holder.setVisible(R.id.bottom_line_view, true);
            }
            // split drops trailing empty strings, so an empty value such as "税1!" yields just
            // ["税"] and the value text is left untouched.
            if (s.length > 1) {
                holder.setText(R.id.info_tv, s[1] != null ? s[1] : "");
            }
        }
    }

    @Override
    public int getItemCount() {
        return (data == null || data.isEmpty()) ? 0 : data.size();
    }

    /**
     * Always adds eight rows in a fixed order; only the second row depends on state.
     */
    private void toTransdata(CompactBean bean) {
        data.add("客户1!" + bean.getCustomName());
        // A "sale" contract shows its confirm date; any other state shows its order date.
        if ("sale".equals(bean.getState())) {
            data.add("确认日期1!" + bean.getConfirmDate());
        } else {
            data.add("订购日期1!" + bean.getDateOrder());
        }

        data.add("发票地址1!" + bean.getInvoiceAddress());
        data.add("发货地址1!" + bean.getDeliveryAddress());
        StringBuilder payment = new StringBuilder();
        // The literal string "false" is shown as an empty value rather than as the word.
        if (!bean.getPaymentProvision().equals("false")) {
            payment.append(bean.getPaymentProvision());
        }
        data.add("付款条款1!" + payment.toString());
        data.add("未含税1!" + bean.getTaxFreeAmount());
        data.add("税1!" + bean.getTaxAmount());
        data.add("总计1!" + bean.getTotalAmount());
    }
}
