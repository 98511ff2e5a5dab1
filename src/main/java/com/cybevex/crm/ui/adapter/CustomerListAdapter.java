/*
 * Shows a list of customers as RecyclerView rows. setData replaces the held list and redraws it,
 * and onBindViewHolder fills one row per customer with an avatar, the name, the owner's name, one
 * contact number and a person marker. Tapping a row opens CustomerDetailActivity for that
 * customer's user id. setCustomIcon loads each avatar over HTTP through Glide, with the login
 * token sent as a request header.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.cybevex.crm.bean.CustomerBean;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerListAdapter extends RecyclerView.Adapter<ViewHolder>{

    private Context context;
    /**
     * Created in the constructor and never reassigned, so it is never null; setData refills it in
     * place.
     */
    private ArrayList<CustomerBean> data;


    public CustomerListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }


    /**
     * Copies the list's elements into the adapter's own list, so later changes to the caller's
     * list show only after another setData call. A null list makes addAll throw
     * NullPointerException.
     */
    public void setData(List<CustomerBean> list){
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.adapter_customer_list, parent, false);
        return new ViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final  int position) {
        if (data != null && !data.isEmpty()){
            if (data.get(position) == null)return;
//            设置点击监听
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerDetailActivity.startAction(context,data.get(position).getUser_id());
                }
            });
            ImageView icon_iv = (ImageView) holder.getView(R.id.customer_icon_iv);
//            头像
            setCustomIcon(icon_iv,data.get(position).getUser_id());
//            用户姓名
            holder.setText(R.id.customer_name_tv,data.get(position).getName());
            String mobile = data.get(position).getMobile();
            String phone = data.get(position).getPhone();

//           所属人的名字
            holder.setText(R.id.care_name_tv,data.get(position).getCharge_name());


                // Picks one contact line: the mobile number if it is non-empty, else the phone
                // number, else a fixed placeholder text. For example, mobile "" and phone
                // "5550100" show " 5550100", with the leading space.
                if (mobile != null && !TextUtils.isEmpty(mobile) ){
                    holder.setText(R.id.email_tv,  " " + mobile);
                }else {
                    if (phone !=null &&!TextUtils.isEmpty(phone)) {
                        holder.setText(R.id.email_tv, " " + phone);
                    }else {
                        holder.setText(R.id.email_tv, " 无联系方式");
                    }
                }
            // Company customers hide the person marker and all others show it. Both branches set
            // the visibility because a recycled row may still carry the previous customer's state.
            if (data.get(position).isIs_company()){
                holder.setVisible(R.id.is_person_tv,false);
            }else {
                holder.setVisible(R.id.is_person_tv,true);
            }

        }
    }

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /**
     * Builds the avatar URL by appending the user id to the fixed headImgs path under BASE_URL;
     * for example, id 42 ends in headImgs/42. The login token goes in a "token" header.
     */
    private void setCustomIcon(ImageView customIconIv, int user_id) {
//        头像
        GlideUrl glideUrl = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/"+user_id, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return params;
            }
        });
        // Glide crops the image to a circle and shows user_icon both while loading and when the
        // request fails, so a failed load falls back to the default icon.
        Glide.with(context)
                .load(glideUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(customIconIv);
    }
}
