/*
 * Shows customer rows with a round avatar, name, email and a checkbox, so several entries can be
 * ticked. Ticks live in checkStatus keyed by adapter position, not by customer, so clearChecked
 * must run before a fresh list replaces the old one. Each tick change is stored in checkStatus and
 * also posted on the default EventBus as a SELECT_COMPANY / SELECTED event that carries the
 * position. returnSelectId later turns the ticked positions into a string of user ids.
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
import com.cybevex.crm.bean.CustomerBean;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.util.MessageAction;
import com.cybevex.crm.util.MessageEvent;
import com.cybevex.crm.util.MessageTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SelectCompanyAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private ArrayList<CustomerBean> data;
    /**
     * Maps position to tick state, and a missing key means unticked. Unticking stores false rather
     * than removing the key, so the map holds both true and false entries.
     */
    private Map<Integer, Boolean> checkStatus;


    @SuppressLint("UseSparseArrays")
    public SelectCompanyAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        checkStatus = new HashMap<>();
    }

    /**
     * checkStatus is kept as is (load more appends); a new list from page 1 calls clearChecked
     * first.
     */
    public void setData(List<CustomerBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops every tick; called when a new list replaces the old one, as ticks are kept by position.
     */
    public void clearChecked() {
        checkStatus.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_select_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (data != null && data.isEmpty() != true && data.get(position) != null) {
            ImageView icon_iv = (ImageView) holder.getView(R.id.customer_icon_iv);
            int user_id = data.get(position).getUser_id();
            setCustomIcon(icon_iv, user_id);
            holder.setText(R.id.customer_name_tv, data.get(position).getName());
            String email = data.get(position).getEmail();
            // A null email is treated like an empty one, so the fallback text is shown instead of
            // length() throwing.
            if (email == null) {
                email = "";
            }
            holder.setText(R.id.email_tv, email.length() > 0 ? "  " + email : "  无邮箱地址!");
            CheckBox check_box = (CheckBox) holder.getView(R.id.select_customer_check_box);
            // Detach the old listener first. Otherwise setChecked on a recycled box would fire the
            // listener bound to its previous position, overwriting that position's state and
            // posting an extra event.
            check_box.setOnCheckedChangeListener(null);
            if (checkStatus.get(position) != null) {
                check_box.setChecked(checkStatus.get(position));
            } else {
                check_box.setChecked(false);
            }
            check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkStatus.put(position, isChecked);
                    // The event carries only the position, not isChecked, and it is posted for
                    // both ticking and unticking. A subscriber that needs the new state has to
                    // look it up elsewhere.
                    MessageEvent event = new MessageEvent();
                    event.setMessageTarget(MessageTarget.SELECT_COMPANY);
                    event.setAction(MessageAction.SELECTED);
                    event.setPosition(position);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null && data.isEmpty() != true ? data.size() : 0;
    }

    private void setCustomIcon(ImageView imageView, int user_id) {
        // The avatar URL is the base URL plus "crm/api/v1/headImgs/" and the user id. The token
        // header is read from the login tool inside getHeaders, so it reflects the login state
        // whenever Glide asks for headers.
        GlideUrl url = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + user_id, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return map;
            }
        });

        // Circle-cropped, with the default user icon shown both while loading and when the load
        // fails.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(imageView);
    }

    /**
     * Every ticked position must still index data. Ids come in the map's key order, not row order,
     * and each is followed by a bar: ticks on rows for users 12 and 30 give a string like
     * "12|30|". With no ticks the result is an empty string.
     */
    public String returnSelectId() {
        StringBuilder builder = new StringBuilder();
        Set<Integer> set = checkStatus.keySet();
        for (Integer position : set) {
            if (checkStatus.get(position) == true) {
                builder.append(data.get(position).getUser_id() + "|");
            }
        }
        return builder.toString();
    }

}
