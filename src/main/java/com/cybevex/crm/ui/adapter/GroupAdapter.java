/*
 * Shows sales groups, one row per GroupBean with the team name and leader. Each row has four
 * tappable areas, and all of them pass the group's team id on. One opens the salesperson list for
 * the team; the customer, project and note areas open their screens with the scope "salegroup".
 * setData replaces the list and redraws everything.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.GroupBean;
import com.cybevex.crm.ui.activity.customer.CustomerWithParamsActivity;
import com.cybevex.crm.ui.activity.notes.PersonalNoteActivity;
import com.cybevex.crm.ui.activity.project.ProjectWithParamsActivity;
import com.cybevex.crm.ui.activity.saler.SalerListActivity;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<ViewHolder> {
        private Context context;
        /**
         * Created once in the constructor and refilled by setData; never null.
         */
        private ArrayList<GroupBean> data;
        public GroupAdapter (Context context)
        {
            this.context = context;
            data = new ArrayList<>();
        }

        public void setData(ArrayList<GroupBean> list)
        {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_salers, parent, false);
            return new ViewHolder(context,inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            if (data != null && !data.isEmpty()) {
                if (data.get(position) == null) return;
                // Final so that each click listener keeps the bean of the row it was bound to.
                final GroupBean groupBean = data.get(position);
                // The team name is set as is. The leader line is blank when the leader name is
                // null or empty; otherwise the name follows a fixed label prefix.
                holder.setText(R.id.group_name_tv,groupBean.getTeam_name());
                //设置组长
                holder.setText(R.id.leader_name_tv,TextUtils.isEmpty(groupBean.getLeader_name()) ? "" : "组长:"+groupBean.getLeader_name());

                // The listeners are set on every bind and replace the previous ones on a recycled
                // row, so taps act on the group now shown.
                holder.getView(R.id.saler_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入销售人员列表
                        SalerListActivity.startAction(context, groupBean.getTeam_id());
                    }
                });

                holder.getView(R.id.customer_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomerWithParamsActivity.startAction(context, groupBean.getTeam_id(), "salegroup");
                    }
                });

                holder.getView(R.id.project_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same scope string as the customer and note screens, plus a true
                        // flag passed through to ProjectWithParamsActivity.
                        ProjectWithParamsActivity.startAction(context, groupBean.getTeam_id(),"salegroup", true);
                    }
                });

                holder.getView(R.id.note_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonalNoteActivity.startAction(context, groupBean.getTeam_id(), "salegroup");
                    }
                });
            }
        }



        @Override
        public int getItemCount() {
            return data == null || data.isEmpty()?0:data.size();
        }


}
