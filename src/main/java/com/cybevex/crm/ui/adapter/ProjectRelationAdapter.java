/*
 * Lists people linked to a project by user name and e-mail, using the contact row layout. setData
 * replaces the whole list and redraws every row. remove drops one row and tells the RecyclerView
 * about that single removal only.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectRelationBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class ProjectRelationAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<ProjectRelationBean> data;

    public ProjectRelationAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<ProjectRelationBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Drops one row, as the swipe-delete lists do once the server has deleted it.
     */
    public void remove(int position) {
        // position must lie between 0 and size minus 1, or ArrayList.remove throws
        // IndexOutOfBoundsException. notifyItemRemoved has to follow the removal so that the
        // view's item count matches getItemCount.
        data.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_customer_conecter, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if(data==null||data.isEmpty()||data.get(i)==null)return;
        final ProjectRelationBean relationBean = data.get(i);

        viewHolder.setText(R.id.customer_name_tv,relationBean.getUser_name());
        // Null and empty addresses both become the no-address text; a present address gets two
        // leading spaces.
        String email = data.get(i).getUser_email()==null?"":data.get(i).getUser_email();
        email = email.length()>0?"  "+email:"  无邮箱地址!";
        viewHolder.setText(R.id.email_tv,email);

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationBean.isIs_customer();
            }
        });
    }

    @Override
    public int getItemCount() {
        if(data==null||data.isEmpty())return 0;
        else return data.size();
    }
}
