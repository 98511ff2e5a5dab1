/*
 * Shows a list of project members in a RecyclerView, each row holding a round avatar fetched with
 * the login token, a name, an email line and a checkbox. setData replaces the rows, and
 * onBindViewHolder fills each row and records every checkbox change in checkStatus, keyed by
 * adapter position. returnSelectId later walks that map and joins the user ids of ticked rows.
 * Because ticks belong to positions rather than to beans, clearChecked must go along with any
 * setData that changes which member sits at a position.
 */
package com.cybevex.crm.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectRelationerBean;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.tools.LoginAndLogoutTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectProjecterAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<ProjectRelationerBean> data;
    /**
     * Tick state per row position. Only rows the user has toggled get an entry, and a missing key
     * is shown as unticked.
     */
    private Map<Integer, Boolean> checkStatus;

    @SuppressLint("UseSparseArrays")
    public SelectProjecterAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        checkStatus = new HashMap<>();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setData runs again.
     */
    public void setData(List<ProjectRelationerBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Drops every tick; called when a new search replaces the list, as ticks are kept by position.
     */
    public void clearChecked() {
        checkStatus.clear();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_select_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data != null && !data.isEmpty() && data.get(position) != null) {
            setCustomIcon((ImageView) holder.getView(R.id.customer_icon_iv), data.get(position).getUser_id());
            holder.setText(R.id.customer_name_tv, data.get(position).getName());
            String email = data.get(position).getEmail();
            if (email == null) {
                email = "";
            }
            // Two leading spaces indent the text. A null or empty email shows a fixed fallback
            // label instead.
            holder.setText(R.id.email_tv, email.length() > 0 ? "  " + email : "  无邮箱地址!");
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.select_customer_check_box);
            // The listener is removed before setChecked so that restoring a recycled view's state
            // does not fire the previous row's listener and write a tick into checkStatus.
            checkBox.setOnCheckedChangeListener(null);

            if (checkStatus.get(position) != null) {
                checkBox.setChecked(checkStatus.get(position));
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Stores the tick under the position captured when this row was bound.
                    checkStatus.put(position, isChecked);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    private void setCustomIcon(final ImageView imageView, int userId) {
        // For example, user id 42 gives BASE_URL + "crm/api/v1/headImgs/42". The token header is
        // read when Glide asks for headers, so the token current at request time is sent.
        GlideUrl url = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + userId, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return map;
            }
        });
        // The avatar is circle-cropped, and user_icon is shown both while loading and when the
        // load fails.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon).error(R.mipmap.user_icon).into(imageView);
    }

    /**
     * Ticks at positions 0 and 2 with user ids 5 and 9 give "5|9|", with a trailing separator. The
     * order follows the map's key iteration. Rows ticked and then unticked stay in the map as
     * false and are skipped, and nothing ticked gives "".
     */
    public String returnSelectId() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer key : checkStatus.keySet()) {
            if (checkStatus.get(key)) {
                stringBuilder.append(data.get(key).getUser_id() + "|");
            }
        }

        return stringBuilder.toString();
    }

}
