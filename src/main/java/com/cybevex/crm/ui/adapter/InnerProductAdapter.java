/*
 * Lists package or product codes as plain strings; each row shows a code after a fixed label, plus
 * a delete icon. Tapping delete does not change the list here. It posts a MessageEvent with the
 * row position on the default EventBus, and the list changes only when setData is called again.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.util.MessageAction;
import com.cybevex.crm.util.MessageEvent;
import com.cybevex.crm.util.MessageTarget;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InnerProductAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private ArrayList<String> data;
    public InnerProductAdapter(Context context)
    {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<String> list)
    {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_inner_product, parent, false);
        return new ViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (data == null || data.isEmpty()) return;
        if (data.get(position) == null) return;

        holder.setText(R.id.adapter_inner_code_tv,"包装/产品编码:"+data.get(position));

        holder.setOnClickListener(R.id.delete_code_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries target PACKAGE, action DELETE and the position captured at
                // bind time; for example, tapping the third row posts position 2. Handlers tell it
                // apart from other events by its target and action.
                MessageEvent event = new MessageEvent();
                event.setMessageTarget(MessageTarget.PACKAGE);
                event.setAction(MessageAction.DELETE);
                event.setPosition(position);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty()?0:data.size();
    }

}
