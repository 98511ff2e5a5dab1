/*
 * Shows a project's details as title and value rows, in a short view of three rows or a full view
 * of all rows. setData runs transData, which builds both stored lists from the bean and returns
 * the full one for display. showMore later swaps the shown rows between the two stored lists
 * without reading the bean again. Each row is a "title:value" string that onBindViewHolder splits
 * back apart. makeData turns a missing value into "*", and getState, tranYesOrNo and
 * transPointBrand turn coded values into display text.
 */
package com.cybevex.crm.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectDetailBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class ProjectDetailAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private ArrayList<String> data;
    /**
     * Holds the full list from the last transData call: 23 entries, from the project name through
     * the remark.
     */
    private ArrayList<String> dataMore = new ArrayList<>();
    /**
     * Holds only the first three entries: the name, the address and the building area.
     */
    private ArrayList<String> dataLess = new ArrayList<>();
    /**
     * Records the last flag given to showMore; setData neither reads nor resets it.
     */
    private boolean isMore = false;



    public ProjectDetailAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Always shows the full list, so after showMore(false) a new setData shows all 23 rows again.
     */
    public void setData(ProjectDetailBean data) {
        this.data.clear();
        this.data.addAll(transData(data));
        notifyDataSetChanged();
    }

    /**
     * Before the first setData both stored lists are empty, so this shows no rows.
     */
    public void showMore(boolean showMore){
        isMore = showMore;
        data.clear();
        if(showMore)
            data.addAll(dataMore);
        else data.addAll(dataLess);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.adapter_project_detail, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if(data==null||data.isEmpty()||data.get(i)==null)return;
        // each entry is "title:info"; in info ';' is shown as a line break
        String originData = data.get(i);
        // split at the first ':' only, so a value "a:b" keeps its ':'
        String[] texts = originData.split(":", 2);
        String title = texts[0];
        // Every entry from transData has a ':' right after its title, so the split always yields
        // two parts; a string without ':' would yield only one.
        String info = texts[1];
        viewHolder.setText(R.id.title_tv,title);
        // this turns "点数:12;品牌:X" from transPointBrand into two lines
        info = info.replace(";","\n");
        viewHolder.setText(R.id.info_tv,info);
    }

    @Override
    public int getItemCount() {
        if(data==null||data.isEmpty())return 0;
        else return data.size();
    }

    /**
     * Clears and refills both stored lists. dataLess copies ret after the third add, so it keeps
     * three entries while ret goes on to 23. ret itself is returned, and setData copies it into
     * data.
     */
    private ArrayList transData(ProjectDetailBean projectDetailBean){
        dataMore.clear();
        dataLess.clear();
        ArrayList<String> ret = new ArrayList();
        ret.add("项目名称:"+makeData(projectDetailBean.getName()));
        ret.add("项目地址:"+makeData(projectDetailBean.getLocation()));
        ret.add("建筑面积(万/平方米):"+makeData(projectDetailBean.getCovered_area()));
        dataLess.addAll(ret);
        // makeData runs before getState, so a missing state reaches the switch as "*" rather than
        // null, and a switch on a null String would throw.
        ret.add("项目工地进度:"+getState(makeData(projectDetailBean.getProject_state())));
        ret.add("建筑类型:"+makeData(projectDetailBean.getBuilding_type()));
        ret.add("跟进状态:"+makeData(projectDetailBean.getProject_stage()));
        ret.add("预计合同额(万元):"+makeData(projectDetailBean.getPlanned_revenue()));
        ret.add("项目总点数:"+makeData(projectDetailBean.getTotal_points()));
        ret.add("总包单位:"+makeData(projectDetailBean.getMain_unit()));
        ret.add("消防分包单位:"+makeData(projectDetailBean.getConstruction_unit()));
        ret.add("消防建设单位:"+makeData(projectDetailBean.getDesign_unit()));
        ret.add("配电箱分包:"+makeData(projectDetailBean.getManufacturer_unit()));
        ret.add("项目负责人:"+makeData(projectDetailBean.getCharge_name()));
        ret.add("项目完工时间:"+makeData(projectDetailBean.getFinish_date()));
        ret.add("预计设备进场时间:"+makeData(projectDetailBean.getMin_date()));
        // Only the exact strings "True" and "False" are mapped; any other value, lowercase
        // included, gives "*".
        ret.add("设备是否统一品牌:"+tranYesOrNo(makeData(projectDetailBean.getUnify())));
        ret.add("火灾自动报警及联动控制系统:"+transPointBrand(projectDetailBean.getPoints1(),projectDetailBean.getBrand1()));
        ret.add("消防应急照明和疏散指示系统:"+transPointBrand(projectDetailBean.getPoints2(),projectDetailBean.getBrand2()));
        ret.add("防火门监控器:"+transPointBrand(projectDetailBean.getPoints3(),projectDetailBean.getBrand3()));
        ret.add("电气火灾监控系统:"+transPointBrand(projectDetailBean.getPoints4(),projectDetailBean.getBrand4()));
        ret.add("消防设备电源监控系统:"+transPointBrand(projectDetailBean.getPoints5(),projectDetailBean.getBrand5()));
        ret.add("可燃气体探测系统:"+transPointBrand(projectDetailBean.getPoints6(),projectDetailBean.getBrand6()));
        ret.add("备注:"+makeData(projectDetailBean.getComment()));
        dataMore.addAll(ret);
        return ret;
    }

    /**
     * an unknown state gives an empty string, as does the "*" that makeData gives a missing one
     */
    private String getState(String state){
        String ret = "";
        switch (state){
            case "start":
                ret = "圈地";
                break;
            case "require":
                ret = "打地基";
                break;
            case "plan":
                ret = "未封顶";
                break;
            case "already":
                ret = "已封顶";
                break;
            case "upcoming":
                ret = "设备即将到场";
                break;
            case "win":
                ret = "签订合同";
                break;
        }
        return ret;
    }

    /**
     * e.g. points "12" and brand null give "点数:12;品牌:*"
     */
    private String transPointBrand(String points,String brand){
        return "点数:"+makeData(points)+";品牌:"+makeData(brand);
    }

    private String tranYesOrNo(String s){
        if(s.equals("True"))return "是";
        if(s.equals("False"))return "否";
        return "*";
    }

    /**
     * Only null and the empty string become "*"; any other text, including spaces, is returned
     * unchanged.
     */
    private String makeData(String s){
        if(s!=null&&s.length()>0){
            return s;
        }else return "*";
    }

    private void call(String number){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
