/*
 * Shows a customer's detail as rows of icon, title and value, and lets the user toggle between a
 * short and a full list. transData builds thirteen rows, keeping the first three in dataLess and
 * all thirteen in dataMore. setData shows the full list, and showMore copies one of the two
 * snapshots into data. showMore has rows to show only after setData has run, since both snapshots
 * start empty. Tapping row 2 or 3 when it holds a real number opens the dialer.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.CustomerDetailBean;
import com.cybevex.crm.bean.CustomerItemBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class CustomerDetailAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The rows actually displayed; dataMore and dataLess are the two sources it is refilled from.
     */
    private ArrayList<CustomerItemBean> data;
    private ArrayList<CustomerItemBean> dataMore = new ArrayList<>();
    private ArrayList<CustomerItemBean> dataLess = new ArrayList<>();
    private Context context;
    /**
     * Records the last choice passed to showMore.
     */
    private boolean isMore = false;

    public CustomerDetailAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Always shows the full list, whatever showMore last set.
     */
    public void setData(CustomerDetailBean bean) {
        data.clear();
        data.addAll(transData(bean));
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown rows with one snapshot; for example, false after setData leaves three
     * rows.
     */
    public void showMore(boolean isMore) {
        this.isMore = isMore;
        data.clear();
        if (isMore) {
            data.addAll(dataMore);
        } else {
            data.addAll(dataLess);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_cus_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (data != null && !data.isEmpty() && data.get(position) != null) {
            final CustomerItemBean customerItemBean = data.get(position);
            holder.setImageResource(R.id.icon_img, customerItemBean.getIcon());
            holder.setText(R.id.title_tv, customerItemBean.getTitle());
            holder.setText(R.id.info_tv, customerItemBean.getInfo());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows 2 and 3 hold the landline and mobile numbers
                    if (position == 2 || position == 3) {
                        // A length above 1 skips the one-character "*" placeholder, so empty
                        // numbers are never dialed; in the short list row 3 does not exist, so
                        // only the landline can be tapped.
                        if (customerItemBean.getInfo().length() > 1) {
                            call(customerItemBean.getInfo());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (data == null || data.isEmpty()) ? 0 : data.size();
    }

    /**
     * Clears and refills both snapshots on each call, so they always match the latest bean.
     */
    private ArrayList transData(CustomerDetailBean bean) {
        ArrayList<CustomerItemBean> tData = new ArrayList<>();
        dataMore.clear();
        dataLess.clear();
        tData.add(new CustomerItemBean(R.mipmap.web, "网址", makeData(bean.getWebsite())));
        tData.add(new CustomerItemBean(R.mipmap.email, "邮箱", makeData(bean.getEmail())));
        tData.add(new CustomerItemBean(R.mipmap.tel, "固话", makeData(bean.getPhone())));
        // Copies the first three rows now; rows added later reach only tData and dataMore.
        dataLess.addAll(tData);
        tData.add(new CustomerItemBean(R.mipmap.phone, "手机号", makeData(bean.getMobile())));
        tData.add(new CustomerItemBean(R.mipmap.phone, "微信号", makeData(bean.getCrm_weixin())));
        tData.add(new CustomerItemBean(R.mipmap.phone, "QQ号", makeData(bean.getCrm_qq())));
        tData.add(new CustomerItemBean(R.mipmap.address, "地址", makeData(bean.getLocation())));
        tData.add(new CustomerItemBean(R.mipmap.province, "省份", makeData(bean.getProvince())));
        // The country is a fixed value, not read from the bean.
        tData.add(new CustomerItemBean(R.mipmap.country, "国家", "中国"));
        tData.add(new CustomerItemBean(R.mipmap.remarks, "生日", makeData(bean.getCrm_birthday())));
        // Type codes are first mapped to readable labels, and makeData then handles empty results.
        tData.add(new CustomerItemBean(R.mipmap.remarks, "公司类型", makeData(transType(bean.getPartner_type()))));
        tData.add(new CustomerItemBean(R.mipmap.remarks, "客户类型", makeData(transType(bean.getPartner_category()))));
        tData.add(new CustomerItemBean(R.mipmap.remarks, "内部备注", makeData(bean.getComment())));
        dataMore.addAll(tData);
        return tData;
    }

    /**
     * Null or empty becomes "*"; for example "" gives "*" and "abc" stays as it is.
     */
    private String makeData(String s) {
        return (s != null && s.length() > 0) ? s : "*";
    }

    /**
     * Any code not listed maps to "*", for example "partner_type13"; the string switch requires
     * type to be non-null.
     */
    private String transType(String type) {
        String result = "*";
        switch (type) {
            case "partner_type1":
                result = "消防一级施工单位";
                break;
            case "partner_type2":
                result = "消防二级施工单位";
                break;
            case "partner_type3":
                result = "个人挂靠";
                break;
            case "partner_type4":
                result = "总包公司";
                break;
            case "partner_type5":
                result = "配电箱厂商";
                break;
            case "partner_type6":
                result = "智能化公司";
                break;
            case "partner_type7":
                result = "消防器材公司";
                break;
            case "partner_type8":
                result = "地产公司";
                break;
            case "partner_type9":
                result = "招标代理造价公司";
                break;
            case "partner_type10":
                result = "政府事业单位";
                break;
            case "partner_type11":
                result = "企业";
                break;
            case "partner_type12":
                result = "其他";
                break;
            case "partner_category1":
                result = "核心客户";
                break;
            case "partner_category2":
                result = "一般客户";
                break;
            case "partner_classify3":
                result = "潜在客户";
                break;
            case "partner_category4":
                result = "其他联系人";
                break;
        }
        return result;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets the start succeed when the adapter's context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
