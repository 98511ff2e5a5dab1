/*
 * Lists project contacts with a round avatar, a name and an e-mail line, and opens the customer
 * detail screen when a row is tapped. setData replaces the adapter's copy of the list and redraws
 * every row. onBindViewHolder parses each contact's user_id as an int, both for the click target
 * and for the avatar address. setCustomIcon loads the avatar through Glide, sending a token header
 * from the login helper and showing the default user icon while loading and on error.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectContacterBean;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectConnecterAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<ProjectContacterBean> data;

    public ProjectConnecterAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<ProjectContacterBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_customer_list, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if(data==null||data.isEmpty()||data.get(i)==null)return;
        // The listener is set again on each bind, replacing the one a recycled view carried, and
        // it reads data.get(i) only when tapped.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_id must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException on anything else.
                CustomerDetailActivity.startAction(context,Integer.parseInt(data.get(i).getUser_id()));
            }
        });
        setCustomIcon((ImageView) viewHolder.getView(R.id.customer_icon_iv),Integer.parseInt(data.get(i).getUser_id()));
        viewHolder.setText(R.id.customer_name_tv,data.get(i).getName());
        String email = data.get(i).getEmail()==null?"":data.get(i).getEmail();
        email = email.length()>0?"  "+email:"  无邮箱地址!";
        viewHolder.setText(R.id.email_tv,email);
    }

    @Override
    public int getItemCount() {
        if(data==null||data.isEmpty())return 0;
        else return data.size();
    }



    /**
     * The image address is BASE_URL followed by "crm/api/v1/headImgs/" and the uid, so uid 42 ends
     * in "headImgs/42".
     */
    private void setCustomIcon(ImageView iv,int uid){
        // the head image endpoint requires the login token header
        GlideUrl glideUrl = new GlideUrl(URLConstant.BASE_URL +"crm/api/v1/headImgs/"+uid, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> headers = new HashMap<>();
                headers.put("token",LoginAndLogoutTool.getmInstance().getToken());
                return headers;
            }
        });

        // CircleCrop clips the loaded image to a circle, and the same icon is used as placeholder
        // and as error image.
        Glide.with(context)
                .load(glideUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(iv);
    }
}
