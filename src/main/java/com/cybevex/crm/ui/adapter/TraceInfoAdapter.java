/*
 * Shows a feed of follow-up entries, each row holding a round avatar, the message text, the author
 * name and a time. setData replaces the whole list and redraws. onBindViewHolder reads one
 * TraceBean per row and strips paragraph tags from the message before showing it. Avatars are
 * loaded from the headImgs endpoint, with the login token sent as a request header.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.TraceBean;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.tools.LoginAndLogoutTool;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 客戶跟进动态适配器
 */
public class TraceInfoAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;

    public TraceInfoAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }


    /**
     * The adapter's own list, created in the constructor and filled only through setData.
     */
    private ArrayList<TraceBean> data;

    /**
     * Copies the given items and redraws every row.
     */
    public void setData(ArrayList<TraceBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_trace_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data != null && !data.isEmpty() && data.get(position) != null) {
            TraceBean bean = data.get(position);
            // The avatar is looked up by the bean's getId value.
            setCustomIcon((ImageView) holder.getView(R.id.user_icon_img), bean.getId());
            // Only the literal "<p>" and "</p>" are removed, so a tag such as "<p class=x>" or any
            // other HTML stays in the shown text.
            holder.setText(R.id.trace_info_tv, bean.getMsg().replace("<p>", "").replace("</p>", ""));
            holder.setText(R.id.user_name_tv, bean.getName());
            holder.setText(R.id.time_tv, bean.getTime());
        }
    }

    @Override
    public int getItemCount() {
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    private void setCustomIcon(final ImageView imageView, int userId) {
        // For example, id 7 gives BASE_URL + "crm/api/v1/headImgs/7". The token is read each time
        // Glide builds the request headers.
        GlideUrl url = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + userId, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return map;
            }
        });
        // The avatar is circle-cropped, and user_icon appears during loading and on failure.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon).into(imageView);
    }
}
