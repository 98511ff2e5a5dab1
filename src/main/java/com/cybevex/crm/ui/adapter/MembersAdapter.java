/*
 * Lists the members of a sales group, one row per SalerBean showing the member's name. Three
 * tappable areas pass the member's user id to the customer, project and note screens, each with
 * the scope "saleman". These mirror GroupAdapter's team-scoped rows. setData replaces the list and
 * redraws it.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.SalerBean;
import com.cybevex.crm.ui.activity.customer.CustomerWithParamsActivity;
import com.cybevex.crm.ui.activity.notes.PersonalNoteActivity;
import com.cybevex.crm.ui.activity.project.ProjectWithParamsActivity;

import java.util.ArrayList;

public class MembersAdapter  extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    /**
     * Created in the constructor and refilled in place by setData; never null.
     */
    private ArrayList<SalerBean> data;
    public MembersAdapter (Context context)
    {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<SalerBean> list)
    {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_members, parent, false);
        return new ViewHolder(context,inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // With no items, getItemCount returns 0, so this guard only matters if a bind is requested
        // anyway. A null bean leaves the row as it was last bound.
        if (data != null && !data.isEmpty()) {
            if (data.get(position) == null) return;
            // Final so that the three listeners below keep the bean bound to this row rather than
            // reading the list at tap time.
            final SalerBean salerBean = data.get(position);
            holder.setText(R.id.group_name_tv,salerBean.getUser_name());

            holder.getView(R.id.customer_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerWithParamsActivity.startAction(context, salerBean.getUser_id(), "saleman");
                }
            });

            holder.getView(R.id.project_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The true flag is passed through unchanged, as on the group-scoped project
                    // screen.
                    ProjectWithParamsActivity.startAction(context, salerBean.getUser_id(),"saleman", true);
                }
            });

            holder.getView(R.id.note_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalNoteActivity.startAction(context, salerBean.getUser_id(), "saleman");
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return data == null || data.isEmpty()?0:data.size();
    }


}
