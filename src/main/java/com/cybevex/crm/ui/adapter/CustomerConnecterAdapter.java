/*
 * Shows one contact's details as eight "label:value" rows built by toTransdata, with row 0 naming
 * the linked customer. setData stores the parent customer's id before notifying. A tap on row 0
 * opens CustomerDetailActivity with that id.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ConnecterDetailBean;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class CustomerConnecterAdapter extends RecyclerView.Adapter<ViewHolder> {
    private ArrayList<String> data;
    private Context context;
    private String type;
    private String name;
    /**
     * Id of the linked customer, taken from the last bean passed to setData and read when row 0 is
     * tapped.
     */
    private int parent_id;

    /**
     * type becomes the value of the contact-type row.
     */
    public CustomerConnecterAdapter(Context context, String name, String type) {
        data = new ArrayList<>();
        this.context = context;
        data = new ArrayList<>();
        this.name = name;
        this.type = type;
    }

    public void setData(ConnecterDetailBean connecterDetailBean) {
        this.data.clear();
        parent_id = connecterDetailBean.getParent_id();
        toTransdata(connecterDetailBean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_connecter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (data != null && !data.isEmpty() && data.get(position) != null) {
            // Each entry is "label:value"; the value itself may contain ':'
            String[] s = data.get(position).split(":", 2);
            holder.setText(R.id.left_text_view, s[0]);
            // s[1] always exists because every entry contains ':', and a positive split limit
            // keeps a trailing empty value; for example "关联客户:" gives ["关联客户", ""].
            holder.setText(R.id.right_text_view, s[1]);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first row is the linked customer
                    if (position == 0) {
                        CustomerDetailActivity.startAction(context, parent_id);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (data == null || data.isEmpty()) ? 0 : data.size();
    }

    /**
     * Order matters, because the click handler treats position 0 as the linked customer. Empty
     * fields after the first become "*", so an empty phone gives "电话:*". Each getter read here,
     * apart from the parent name, must return non-null, since length is called on it.
     */
    private void toTransdata(ConnecterDetailBean bean) {
        data.add("关联客户:" + bean.getParent_name());
        data.add("联系人类型:" + type);
        String phone = bean.getPhone();
        data.add("电话:" + (phone.length() > 0 ? phone : "*"));
        String mobile = bean.getMobile();
        data.add("手机:" + (mobile.length() > 0 ? mobile : "*"));
        String email = bean.getEmail();
        data.add("Email:" + (email.length() > 0 ? email : "*"));
        String title = bean.getTitle();
        data.add("称谓:" + (title.length() > 0 ? title : "*"));
        String fun = bean.getFunction();
        data.add("工作岗位:" + (fun.length() > 0 ? fun : "*"));
        String description = bean.getComment();
        data.add("备注:" + (description.length() > 0 ? description : "*"));
    }
}
