/*
 * Lists projects by name, person in charge and location, and opens the project detail screen for a
 * row's pro_id when the row is tapped. setData replaces the adapter's copy of the list and redraws
 * every row.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectBean;
import com.cybevex.crm.ui.activity.project.ProjectDetailActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class ProjectListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<ProjectBean> data;

    public ProjectListAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<ProjectBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_project, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if(data==null||data.isEmpty()||data.get(i)==null)return;
        // The bean is final, so the click listener opens the project bound here.
        final ProjectBean projectBean = data.get(i);
        // The reused layout's views hold the project name in customer_name_tv, the person in
        // charge in email_tv and the location in time_tv.
        viewHolder.setText(R.id.customer_name_tv,projectBean.getName());
        viewHolder.setText(R.id.email_tv,projectBean.getCharge_name());
        viewHolder.setText(R.id.time_tv,projectBean.getLocation());
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pro_id is passed on exactly as the getter returns it, with no conversion.
                ProjectDetailActivity.startAction(context,projectBean.getPro_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        if(data==null||data.isEmpty())return 0;
        else return data.size();
    }
}
