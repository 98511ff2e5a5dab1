/*
 * Screen for creating a project: it gathers the form into one shared parameter map and submits it
 * through the project loader. Text fields are copied into the map only when saving. The progress
 * and stage dialogs, the building-type dialog, the two date pickers and the company screens
 * started for a result write their keys into the map as soon as a choice is made. Stage and
 * building-type lists are fetched on start and turned into selection dialogs; a tap before they
 * arrive fetches again and opens the dialog on reply. Saving validates first, then either posts
 * the map or hands it to a follow-up screen whose result replaces it.
 */
package com.cybevex.crm.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.BuildTypesBean;
import com.cybevex.crm.bean.ProjectStatusBean;
import com.cybevex.crm.bean.StatusListBean;
import com.cybevex.crm.bean.TypeListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.tools.SingleSelectDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddProjectActivity extends AppCompatActivity {

    @BindView(R.id.input_project_name_edit)
    EditText inputProjectNameEdit;
    @BindView(R.id.project_state_tv)
    TextView projectStateTv;
    @BindView(R.id.project_type_tv)
    TextView projectTypeTv;
    @BindView(R.id.input_address_edit_text)
    EditText inputAddressEditText;
    @BindView(R.id.input_space_edit)
    EditText inputSpaceEdit;
    @BindView(R.id.input_order_money_edit)
    EditText inputOrderMoneyEdit;
    @BindView(R.id.project_finish_time_tv)
    TextView projectFinishTimeTv;
    @BindView(R.id.need_machine_time_tv)
    TextView needMachineTimeTv;
    @BindView(R.id.project_total_tv)
    TextView projectTotalTv;
    @BindView(R.id.project_todo_tv)
    TextView projectTodoTv;
    @BindView(R.id.project_jianshe_tv)
    TextView projectJiansheTv;
    @BindView(R.id.project_peidian_tv)
    TextView projectPeidianTv;
    @BindView(R.id.project_master_tv)
    TextView projectMasterTv;
    @BindView(R.id.project_progress_tv)
    TextView projectProgressTv;
    @BindView(R.id.input_project_percnet_edit)
    EditText inputProjectPercnetEdit;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.add_more_info_btn)
    Button addMoreInfoBtn;
    @BindView(R.id.inner_note_edit_text)
    EditText innerNoteEditText;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_btn)
    Button backBtn;

    /**
     * Built once in init from a fixed label list, so it is never null after init; the two dialogs
     * below stay null until their server list arrives.
     */
    private SingleSelectDialog statusDialog;

    /**
     * Null means the list has not loaded yet; the click handlers test for null to decide between
     * showing the dialog and fetching.
     */
    private SingleSelectDialog projectStatusDialog;
    private SingleSelectDialog buildTypeDialog;

    private ProjectLoader projectLoader;

    /**
     * Set to true only at the end of saveProject, after every check passes; each caller resets it
     * after acting, so the next click must pass validation again.
     */
    private boolean isSave = false;

    /**
     * Keys stay in the map until a later choice overwrites them or a follow-up screen's result
     * replaces the whole contents.
     */
    private HashMap<String, Object> params;//创建项目的提交参数
    private TimePickerView projectFinishTime;
    private TimePickerView needMachineTime;

    /**
     * Request codes for screens started for a result; onActivityResult compares against them to
     * pick which key the returned id fills.
     */
    public static int TOTAL_CODE = 100;
    public static int TODO_CODE = 101;
    public static int BUILDE_CODE = 102;
    public static int PEIDIAN_CODE = 103;
    public static int MASTER_CODE = 104;
    public static int MORE_CODE = 105;

    /**
     * Keep the fetched entries so that a name chosen in a dialog can be mapped back to its id.
     */
    private ArrayList<ProjectStatusBean> statusBeans;
    private ArrayList<BuildTypesBean> typesBeans;

    /**
     * Starts this screen as a plain activity with no extras and no request code.
     */
    public static void startAction(Context context){
        Intent intent = new Intent(context,AddProjectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        // Binding must happen before init, which reads every bound view; without it the fields
        // would still be null.
        ButterKnife.bind(this);

        init();
    }

    private void init(){
        // Created first because the listeners and fetch callbacks set up below write into these
        // collections.
        params = new HashMap<>();
        projectLoader = new ProjectLoader(this);
        statusBeans = new ArrayList<>();
        typesBeans = new ArrayList<>();
        // 返回按钮
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 保存按钮
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(AddProjectActivity.this, "保存项目信息", Toast.LENGTH_SHORT).show();
            }
        });

        titleTextView.setText("新建项目");
        // Labels for the local progress dialog, shown in this order; each must match a case in the
        // switch below character for character.
        ArrayList<String> items = new ArrayList<>();
        items.add("圈地");
        items.add("打地基");
        items.add("未封顶");
        items.add("已封顶");
        items.add("设备即将到场");
        items.add("签订合同");

        // Runs the same validation as save, but instead of posting it passes the collected map to
        // the follow-up screen under MORE_CODE, whose result is read in onActivityResult.
        addMoreInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProject();
                if(isSave){
                    AddMoreMachineInfoActivity.startAction(AddProjectActivity.this,params,MORE_CODE,false,0);
                    isSave = false;
                }
            }
        });

        statusDialog = new SingleSelectDialog(this, items, new SingleSelectDialog.SelectCallback() {
            @Override
            public void sure(String result) {
                projectProgressTv.setText(result);
                // Maps the chosen label to its state code, e.g. the fifth label stores "upcoming".
                // A label with no case still updates the text view but leaves project_state as it
                // was.
                switch (result){
                    case "圈地":
                        params.put("project_state","start");
                        break;
                    case "打地基":
                        params.put("project_state","require");
                        break;
                    case "未封顶":
                        params.put("project_state","plan");
                        break;
                    case "已封顶":
                        params.put("project_state","already");
                        break;
                    case "设备即将到场":
                        params.put("project_state","upcoming");
                        break;
                    case "签订合同":
                        params.put("project_state","win");
                        break;

                }
            }

            @Override
            public void cancle() {
            }
        });

        // The local dialog needs no network, so it is shown directly.
        projectProgressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusDialog.show();
            }
        });

        // If the type list has not arrived, shows the progress bar and fetches again with true so
        // the dialog opens once the reply is in.
        projectTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(buildTypeDialog != null){
                    buildTypeDialog.show();
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    getType(true);
                }
            }
        });

        // Same lazy pattern as the type dialog: show if ready, otherwise fetch and open the dialog
        // when the reply arrives.
        projectStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(projectStatusDialog != null){
                    projectStatusDialog.show();
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    getStages(true);
                }
            }
        });


        //时间选择器
        initFinishTimePicker();

        // 预计完成时间
        projectFinishTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built by initFinishTimePicker just above, so it exists before any
                // click can reach this line.
                projectFinishTime.show();
            }
        });
        // 需要机器日期
        initJiQiTimePicker();
        needMachineTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built by initJiQiTimePicker just above, before this listener is attached.
                needMachineTime.show();
            }
        });

        // 选择总承包单位
        projectTotalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen company comes back in onActivityResult under TOTAL_CODE as a name and
                // an int id.
                SelectCompanyActivity.startAction(AddProjectActivity.this,TOTAL_CODE);
            }
        });
        // 选择代工单位
        projectTodoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(AddProjectActivity.this,TODO_CODE);
            }
        });

        // 选择建设单位
        projectJiansheTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(AddProjectActivity.this,BUILDE_CODE);
            }
        });

        // 选择配电单位
        projectPeidianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(AddProjectActivity.this,PEIDIAN_CODE);
            }
        });

        // 选择项目负责人
        projectMasterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 点击保存按钮
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts only when validation succeeded; sendData shows the progress bar itself.
                saveProject();
                if(isSave){
                    sendData();
                    isSave = false;
                }
            }
        });

        // Preloads both lists without opening a dialog and without showing the progress bar, so a
        // later tap can usually show the dialog at once.
        getStages(false);
        getType(false);
    }

    /**
     * Checks the name and location in that order and stops at the first empty one, or at a number
     * field that does not parse. It shows a toast, hides the progress bar and returns with isSave
     * unchanged. Optional fields are added only when they are non-empty.
     */
    private void saveProject(){
        String title = inputProjectNameEdit.getText().toString();
        if(TextUtils.isEmpty(title)){
            Toast.makeText(this, "请输入项目名", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }

        // Stored before the address check, so a save that stops at the address still leaves the
        // name in the map.
        params.put("name",title);

        String address = inputAddressEditText.getText().toString();
        if(TextUtils.isEmpty(address)){
            Toast.makeText(this, "请输入项目地址", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }

        params.put("location",address);

        // Area, planned revenue and points are sent as floats, not as the raw text. Text that is
        // no number, such as a lone ".", stops the save with a toast like a missing field.
        try {
            String space = inputSpaceEdit.getText().toString();
            if(!TextUtils.isEmpty(space)){
                params.put("covered_area",Float.parseFloat(space));
            }

            String orderMoney = inputOrderMoneyEdit.getText().toString();
            if(!TextUtils.isEmpty(orderMoney)){
                params.put("planned_revenue" ,Float.parseFloat(orderMoney));
            }

            String percnet = inputProjectPercnetEdit.getText().toString();
            if(!TextUtils.isEmpty(percnet)){
                params.put("total_points",Float.parseFloat(percnet));
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }

        String comment = innerNoteEditText.getText().toString();
        if(!TextUtils.isEmpty(comment)){
            params.put("comment",comment);
        }

        // Reached only when every required field was present and every number parsed.
        isSave = true;
    }

    /**
     * Posts the whole map. On an ok reply it toasts and closes the screen; otherwise it toasts the
     * server message and stays. The bar is hidden on both the reply path and the error path.
     */
    private void sendData(){
        progressBar.setVisibility(View.VISIBLE);
        projectLoader.creatProject(params)
                .subscribe(new Consumer<BasicResponse<Object>>() {
                    @Override
                    public void accept(BasicResponse<Object> response) throws Exception {
                        if(response.isOk()){
                            Toast.makeText(AddProjectActivity.this, "项目创建成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(AddProjectActivity.this, "新建项目失败:"+response.getMsg(), Toast.LENGTH_SHORT).show();
                            Logger.d("新建项目失败:"+response.getMsg());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(AddProjectActivity.this, "项目异常:"+throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        Logger.d("项目异常:"+throwable.getMessage());
                    progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the stage list and rebuilds the stage dialog from it; isShowDia opens the dialog on
     * arrival, which the click handler uses and the preload in init does not.
     */
    private void getStages(final boolean isShowDia){
        projectLoader.getStages()
                .subscribe(new Consumer<BasicResponse<StatusListBean>>() {
                    @Override
                    public void accept(BasicResponse<StatusListBean> response) throws Exception {
                        if(response.isOk()){
                            // Cleared first so that a second fetch replaces the list instead of
                            // appending to it.
                            statusBeans.clear();
                            statusBeans.addAll(response.getData().getStages());
                            final ArrayList<String> items = new ArrayList<>();
                            for (int i = 0;i<statusBeans.size();i++){
                                items.add(statusBeans.get(i).getName());
                            }
                            // A new dialog is built on each successful fetch and replaces any
                            // earlier one.
                            projectStatusDialog = new SingleSelectDialog(AddProjectActivity.this, items, new SingleSelectDialog.SelectCallback() {
                                @Override
                                public void sure(String result) {
                                    projectStateTv.setText(result);
                                    // The loop does not stop at the first match, so if two stages
                                    // share a name the last one's id is stored; a name with no
                                    // match leaves project_stage unchanged.
                                    for(ProjectStatusBean statusBean:statusBeans){
                                        if(result.equals(statusBean.getName())){
                                            params.put("project_stage",statusBean.getId());
                                        }
                                    }
                                }

                                @Override
                                public void cancle() {
                                }
                            });
                            if(isShowDia){
                                projectStatusDialog.show();
                            }
                        }else{
                            Toast.makeText(AddProjectActivity.this, "项目状态获取失败:"+response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Hidden on both the ok and the failure reply, covering the bar the click
                        // handler showed.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(AddProjectActivity.this, "网络异常:"+throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        Logger.e("异常:"+throwable.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches building types and builds the type dialog from them; isShowDia has the same meaning
     * as in getStages.
     */
    private void getType(final boolean isShowDia){
        projectLoader.getBuildTypes()
                .subscribe(new Consumer<BasicResponse<TypeListBean>>() {
                    @Override
                    public void accept(BasicResponse<TypeListBean> response) throws Exception {
                        if(response.isOk()){
                            typesBeans.addAll(response.getData().getBuildTypes());
                            final ArrayList<String> items = new ArrayList<>();
                            for (int i = 0;i<typesBeans.size();i++){
                                items.add(typesBeans.get(i).getName());
                            }
                            buildTypeDialog = new SingleSelectDialog(AddProjectActivity.this, items, new SingleSelectDialog.SelectCallback() {
                                @Override
                                public void sure(String result) {
                                    projectTypeTv.setText(result);
                                    // Matches the chosen name against the fetched entries and
                                    // stores that entry's id under building_type; with no match
                                    // the key keeps its earlier value.
                                    for(BuildTypesBean typesBean:typesBeans){
                                        if(result.equals(typesBean.getName())){
                                            params.put("building_type",typesBean.getId());
                                        }
                                    }
                                }

                                @Override
                                public void cancle() {
                                }
                            });
                            if(isShowDia){
                                buildTypeDialog.show();
                            }
                        }else{
                            Toast.makeText(AddProjectActivity.this, "建筑类型获取失败:"+response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Hidden whatever the reply was, covering the bar the click handler may
                        // have shown.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(AddProjectActivity.this, "网络异常:"+throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        Logger.e("异常:"+throwable.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds the finish-date picker. It opens on the current time, inside a fixed range, and shows
     * only the year, month and day wheels. A confirmed choice is shown in the text view and stored
     * as finish_date.
     */
    private void initFinishTimePicker(){
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 is the second month; hour and
        // minute keep the current time.
        startDate.set(2014,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027,2,28);
        projectFinishTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The same formatted string is shown and sent, so the map holds a date string
                // rather than a Date.
                projectFinishTimeTv.setText(getTime(date));
                params.put("finish_date",getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // These ids come from the custom picker layout. Confirm calls returnData,
                        // which delivers the wheel position to onTimeSelect, and then dismisses;
                        // cancel dismisses without writing anything.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                projectFinishTime.returnData();
                                projectFinishTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                projectFinishTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(24)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Same setup as the finish-date picker, but a confirmed choice fills the machine date text
     * view and is stored as min_date.
     */
    private void initJiQiTimePicker(){
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(2014,1,23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027,2,28);
        needMachineTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                needMachineTimeTv.setText(getTime(date));
                params.put("min_date",getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must run before dismiss so that the chosen date
                                // reaches onTimeSelect and is written to the map.
                                needMachineTime.returnData();
                                needMachineTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                needMachineTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(24)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Formats with a new SimpleDateFormat on each call, using the device's default time zone, as a
     * four-digit year followed by a two-digit month and a two-digit day, joined by hyphens; the
     * raw millis are logged first.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Only RESULT_OK results are handled, so backing out of a picker changes nothing. Each company
     * code sets its label and stores the returned id under its own key. getIntExtra falls back to
     * 0 when no id extra is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            if(requestCode == TOTAL_CODE){
                projectTotalTv.setText(data.getStringExtra("name"));
                params.put("main_unit",data.getIntExtra("id",0));

            }else if(requestCode == TODO_CODE){
                projectTodoTv.setText(data.getStringExtra("name"));
                params.put("construction_unit",data.getIntExtra("id",0));

            }else if(requestCode == BUILDE_CODE){
                projectJiansheTv.setText(data.getStringExtra("name"));
                params.put("design_unit",data.getIntExtra("id",0));

            }else if(requestCode == PEIDIAN_CODE){
                projectPeidianTv.setText(data.getStringExtra("name"));
                params.put("manufacturer_unit",data.getIntExtra("id",0));

            }else if(requestCode == MASTER_CODE){
                projectMasterTv.setText(data.getStringExtra("name"));
                params.put("charge_id",data.getIntExtra("id",0));

            }else if(requestCode == MORE_CODE){
                // The follow-up screen returns its map under "param". With no map, this screen
                // closes; otherwise the map's contents replace those of params, while params stays
                // the same object.
                HashMap<String, Object> paramHashMap = (HashMap<String, Object>) data.getSerializableExtra("param");
                if(paramHashMap == null){
                    finish();
                }else{
                    params.clear();
                    params.putAll(paramHashMap);
                }
            }
        }
    }
}
