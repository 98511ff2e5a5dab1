/*
 * Shows report notes, one row per NoteMsgBean, with the author's avatar, a title built from the
 * author's name, the time and the message text. Tapping a row hands the whole bean to
 * NoteDetailActivity. Avatars load the same way as in the customer list: a Glide request for the
 * author id's headImgs URL that carries the login token as a header.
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
import com.cybevex.crm.bean.NoteMsgBean;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.notes.NoteDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private ArrayList<NoteMsgBean> data;

    public NoteAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<NoteMsgBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.adapter_note, parent, false);
        return new ViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (data != null && !data.isEmpty()) {
            if (data.get(position) == null) return;
            // Final so that the click listener opens the note bound here rather than reading the
            // list when tapped.
            final NoteMsgBean noteMsgBean = data.get(position);
            ImageView imageView = (ImageView) holder.getView(R.id.customer_icon_iv);
            setCustomIcon(imageView, noteMsgBean.getAuthor_id());
            // The title is the author name followed by a fixed suffix. A null name prints as
            // "null", because string concatenation converts it.
            holder.setText(R.id.customer_name_tv, noteMsgBean.getName() + "的日报");
            holder.setText(R.id.time_tv, noteMsgBean.getTime());
            holder.setText(R.id.content_tv, noteMsgBean.getMsg());

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoteDetailActivity.startAction(context,noteMsgBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    /**
     * Requests crm/api/v1/headImgs/<id> under BASE_URL; for example, author 7 gives headImgs/7.
     * The token is read inside getHeaders, so it comes from LoginAndLogoutTool when Glide builds
     * the request, not when the row binds.
     */
    private void setCustomIcon(ImageView customIconIv, int user_id) {
//        头像
        GlideUrl glideUrl = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + user_id, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return params;
            }
        });
        // Crops to a circle and uses user_icon as both placeholder and error image, so a slow or
        // failed load shows the default icon.
        Glide.with(context)
                .load(glideUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(customIconIv);
    }

}
