/*
 * Lists a project's contacts by name and e-mail. Tapping a row opens the contact detail screen for
 * the contact's company, or shows a no-permission toast when the contact has no company id.
 * setData replaces the adapter's copy of the list and redraws every row.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectContacterBean;
import com.cybevex.crm.ui.activity.customer.ConnecterDetailActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class ProjectContacterAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<ProjectContacterBean> data;
    private int id;
    private String customerName;

    public ProjectContacterAdapter(Context context, int id, String customerName){
        this.context = context;
        this.id = id;
        this.customerName = customerName;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<ProjectContacterBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_customer_conecter, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if(data==null||data.isEmpty()||data.get(i)==null)return;
        // The bean is final, so the click listener keeps the bean from this bind rather than
        // looking it up again at click time.
        final ProjectContacterBean connecterBean = data.get(i);

        viewHolder.setText(R.id.customer_name_tv,connecterBean.getName());
        // Null and empty addresses both become the no-address text; a present address gets two
        // leading spaces.
        String email = data.get(i).getEmail()==null?"":data.get(i).getEmail();
        email = email.length()>0?"  "+email:"  无邮箱地址!";
        viewHolder.setText(R.id.email_tv,email);

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cpy_id counts as no access. Otherwise cpy_id and user_id must both
                // parse as ints, and cpy_id must not be null, since length() is called on it
                // first.
                if(connecterBean.getCpy_id().length()>0)
                    ConnecterDetailActivity.startAction(context,Integer.parseInt(connecterBean.getCpy_id()),Integer.parseInt(connecterBean.getUser_id()),connecterBean.getCpy_name());
                else Toast.makeText(context,"无权限查看!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        if(data==null||data.isEmpty())return 0;
        else return data.size();
    }
}
