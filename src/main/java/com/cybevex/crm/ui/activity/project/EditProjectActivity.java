/*
 * Edits an existing project. The screen loads the project's detail by id, fills its fields, and
 * seeds a shared parameter map. The user then changes values through text fields, single-choice
 * dialogs, date pickers and a company picker screen before the map goes back to the server. Every
 * editor writes into the same params map, so the values initParams put there are overwritten key
 * by key as the user makes selections. The stage and building-type lists are requested in init
 * before the detail, and names from the detail can only be turned into ids once those lists have
 * arrived. Saving either posts params through ProjectLoader.editProject and closes on success, or
 * hands the map to a further screen whose returned map replaces params.
 */
package com.cybevex.crm.ui.activity.project;

import android.annotation.SuppressLint;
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
import com.cybevex.crm.bean.ProjectDetailBean;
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

public class EditProjectActivity extends AppCompatActivity {

    /**
     * The views are bound by ButterKnife.bind in onCreate, and init attaches listeners to them, so
     * they must not be touched before that call.
     */
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.input_project_name_edit)
    EditText inputProjectNameEdit;
    @BindView(R.id.input_address_edit_text)
    EditText inputAddressEditText;
    @BindView(R.id.input_space_edit)
    EditText inputSpaceEdit;
    @BindView(R.id.project_progress_tv)
    TextView projectProgressTv;
    @BindView(R.id.project_type_tv)
    TextView projectTypeTv;
    @BindView(R.id.project_state_tv)
    TextView projectStateTv;
    @BindView(R.id.input_order_money_edit)
    EditText inputOrderMoneyEdit;
    @BindView(R.id.input_project_percnet_edit)
    EditText inputProjectPercnetEdit;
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
    @BindView(R.id.project_finish_time_tv)
    TextView projectFinishTimeTv;
    @BindView(R.id.need_machine_time_tv)
    TextView needMachineTimeTv;
    @BindView(R.id.inner_note_edit_text)
    EditText innerNoteEditText;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.add_more_info_btn)
    Button addMoreInfoBtn;

    /**
     * Project id from the launching intent; it is used for the detail request, the edit request
     * and the more-info screen.
     */
    private int id;
    /**
     * Request body shared by every editor on this screen. Keys are the server field names such as
     * project_state, building_type and main_unit. Values are ids, strings or floats depending on
     * the field.
     */
    private HashMap<String,Object> params;
    private ProjectLoader projectLoader;
    /**
     * Fixed six-entry progress dialog built in init. It exists from the start, unlike the two
     * server-driven dialogs, which stay null until their list arrives.
     */
    private SingleSelectDialog statusDialog;
    /**
     * Stage list from the server. It builds projectStatusDialog and is also searched to turn a
     * stage name back into its id.
     */
    private ArrayList<ProjectStatusBean> statusBeans;
    private SingleSelectDialog buildTypeDialog;
    /**
     * Building-type list from the server, used the same way for buildTypeDialog and for the
     * building_type id.
     */
    private ArrayList<BuildTypesBean> typesBeans;
    private TimePickerView projectFinishTime;
    private TimePickerView needMachineTime;
    /**
     * Created only after getStages succeeds. A tap on the stage field before then starts a fetch
     * that opens it on arrival.
     */
    private SingleSelectDialog projectStatusDialog;

    // requset code
    public static int TOTAL_CODE = 100;
    /**
     * Each of these codes routes a result in onActivityResult to its own text view and params key.
     * MORE_CODE is used by the extra-info screen, which returns a whole map instead of a name and
     * id.
     */
    public static int TODO_CODE = 101;
    public static int BUILDE_CODE = 102;
    public static int PEIDIAN_CODE = 103;
    public static int MASTER_CODE = 104;
    public static int MORE_CODE = 105;

    /**
     * Opens this screen for the project with the given id, passed as the int extra "id" that init
     * reads back.
     */
    public static void startAction(Context context, int id){
        Intent intent = new Intent(context, EditProjectActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project);
        // Binding must come before init, since init sets listeners and text on the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Falls back to 0 when the caller passed no id.
        id = getIntent().getIntExtra("id", 0);
        params = new HashMap<>();
        projectLoader = new ProjectLoader(this);
        statusBeans = new ArrayList<>();
        typesBeans = new ArrayList<>();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EditProjectActivity.this, "保存项目信息", Toast.LENGTH_SHORT).show();
            }
        });

        addMoreInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProject(true);
            }
        });

        titleTextView.setText("编辑项目");

        // Display labels for the six progress values. sure() below maps each label to its server
        // code, and transString maps codes back, so these three places must stay in step.
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add("圈地");
        stringArrayList.add("打地基");
        stringArrayList.add("未封顶");
        stringArrayList.add("已封顶");
        stringArrayList.add("设备即将到场");
        stringArrayList.add("签订合同");
        statusDialog = new SingleSelectDialog(this, stringArrayList, new SingleSelectDialog.SelectCallback() {
            @Override
            public void sure(String value) {
                projectProgressTv.setText(value);
                // The label goes to the text view and the matching server code goes into params
                // under project_state. A value matching no case leaves the earlier code in params.
                switch (value){
                    case "圈地":
                        params.put("project_state", "start");
                        break;
                    case "打地基":
                        params.put("project_state", "require");
                        break;
                    case "未封顶":
                        params.put("project_state", "plan");
                        break;
                    case "已封顶":
                        params.put("project_state", "already");
                        break;
                    case "设备即将到场":
                        params.put("project_state", "upcoming");
                        break;
                    case "签订合同":
                        params.put("project_state", "win");
                        break;
                }
            }

            @Override
            public void cancle() {

            }
        });

        projectProgressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusDialog.show();
            }
        });

        projectTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog exists once getType has succeeded, either from the fetch in init or
                // from an earlier tap. Otherwise the list is fetched now and the dialog opens when
                // it arrives.
                if(buildTypeDialog != null){
                    buildTypeDialog.show();
                }else {
                    // 获取建筑类型信息
                    progressBar.setVisibility(View.VISIBLE);
                    getType(true);
                }
            }
        });

        projectStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the building-type field, using getStages and
                // projectStatusDialog.
                if(projectStatusDialog != null){
                    projectStatusDialog.show();
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    getStages(true);
                }
            }
        });

        // 时间选择器
        initFinishTimePicker();
        projectFinishTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // projectFinishTime is built by initFinishTimePicker just above, before this
                // listener can run.
                projectFinishTime.show();
            }
        });
        initJiQiTimePicker();
        needMachineTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needMachineTime.show();
            }
        });

        // Each company or person field opens SelectCompanyActivity with its own request code. The
        // chosen name and id come back through onActivityResult.
        projectTotalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(EditProjectActivity.this, TOTAL_CODE);
            }
        });

        projectTodoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(EditProjectActivity.this, TODO_CODE);
            }
        });

        projectJiansheTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(EditProjectActivity.this, BUILDE_CODE);
            }
        });

        projectPeidianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(EditProjectActivity.this, PEIDIAN_CODE);
            }
        });

        projectMasterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCompanyActivity.startAction(EditProjectActivity.this, MASTER_CODE);
            }
        });

        // Validates and sends the edits directly. The add-more-info button calls the same method
        // with true, which forwards the map instead.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProject(false);
            }
        });

        // The two list requests start before the detail request, but all three are asynchronous.
        // initParams can only map stage and type names to ids if their lists have already arrived.
        getStages(false);
        getType(false);
        getProjectInfo();
    }

    // 获取项目信息
    @SuppressLint("CheckResult")
    private void getProjectInfo(){
        progressBar.setVisibility(View.VISIBLE);
        // The subscription result is not kept, which the CheckResult suppression allows. Both
        // callbacks hide the progress bar shown just above.
        projectLoader.getProjectDedail(id).subscribe(new Consumer<BasicResponse<ProjectDetailBean>>() {
            @Override
            public void accept(BasicResponse<ProjectDetailBean> basicResponse) throws Exception {
                if(basicResponse.isOk()){
                    // On success, both the fields and params are filled from the returned bean. On
                    // failure the form stays empty.
                    initParams(basicResponse.getData());
                }else{
                    Toast.makeText(EditProjectActivity.this, "获取客户信息失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    Logger.d("获取客户信息失败!");
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(EditProjectActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.d("异常:" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills every field from the detail and seeds params with the server's values, so a save
     * without edits sends the project's current values back. Building type and stage arrive as
     * display names and are turned into ids by matching against the lists fetched in init.
     */
    private void initParams(ProjectDetailBean bean){
        inputProjectNameEdit.setText(bean.getName());
        inputAddressEditText.setText(bean.getLocation());
        // The numbers come as text; a missing one leaves its field empty, not "null".
        inputSpaceEdit.setText(bean.getCovered_area());
        // Progress arrives as a server code and is shown as its label, while params keeps the raw
        // code.
        projectProgressTv.setText(transString(bean.getProject_state()));
        projectTypeTv.setText(bean.getBuilding_type());
        projectStateTv.setText(bean.getProject_stage());
        inputOrderMoneyEdit.setText(bean.getPlanned_revenue());
        inputProjectPercnetEdit.setText(bean.getTotal_points());
        projectTotalTv.setText(bean.getMain_unit());
        projectTodoTv.setText(bean.getConstruction_unit());
        projectJiansheTv.setText(bean.getDesign_unit());
        projectPeidianTv.setText(bean.getManufacturer_unit());
        projectMasterTv.setText(bean.getCharge_name());
        projectFinishTimeTv.setText(bean.getFinish_date());
        needMachineTimeTv.setText(bean.getMin_date());
        innerNoteEditText.setText(bean.getComment());

        // The raw code is stored so that saving without reopening the progress dialog keeps the
        // current state.
        params.put("project_state", bean.getProject_state());
        // Linear match by name. If typesBeans is still empty because getType has not returned,
        // building_type is not put at all. If two types share a name, the last match wins.
        for(BuildTypesBean buildTypesBean : typesBeans){
            if(bean.getBuilding_type() != null && buildTypesBean.getName().equals(bean.getBuilding_type())){
                params.put("building_type", buildTypesBean.getId());
            }
        }
        for(ProjectStatusBean statusBean : statusBeans){
            // Same lookup for the stage, with the same dependence on statusBeans having been
            // filled first.
            if(bean.getProject_stage() != null && bean.getProject_stage().equals(statusBean.getName())){
                params.put("project_stage", statusBean.getId());
            }
        }
        // Company and person fields keep their ids in params while the text views show names.
        // onActivityResult later replaces the name and id together.
        params.put("main_unit", bean.getMain_unit_id());
        params.put("construction_unit", bean.getConstruction_unit_id());
        params.put("design_unit", bean.getDesign_unit_id());
        params.put("manufacturer_unit", bean.getManufacturer_unit_id());
        params.put("charge_id", bean.getCharge_id());
        // These unify, points and brand keys have no field on this screen. They are copied through
        // so the edit request and the more-info screen receive them.
        params.put("unify", bean.getUnify());
        params.put("points1", bean.getPoints1() );
        params.put("points2", bean.getPoints2() );
        params.put("points3", bean.getPoints3() );
        params.put("points4", bean.getPoints4() );
        params.put("points5", bean.getPoints5() );
        params.put("points6", bean.getPoints6() );

        params.put("brand1", bean.getBrand1() );
        params.put("brand2", bean.getBrand2() );
        params.put("brand3", bean.getBrand3() );
        params.put("brand4", bean.getBrand4() );
        params.put("brand5", bean.getBrand5() );
        params.put("brand6", bean.getBrand6() );

        // Stored even when null. saveProject overwrites it only when the note field is non-empty.
        params.put("comment", bean.getComment() );
    }

    /**
     * Turns the server code into the label shown, the reverse of the mapping in statusDialog's
     * sure(). An unknown or missing code gives an empty string. The labels must stay identical to
     * the six entries built in init().
     */
    private String transString(String project_state){
        String result = "";
        // A switch on a null String throws NullPointerException, so null becomes the empty string,
        // which matches no case and keeps the empty result.
        switch (project_state == null ? "" : project_state){
            case "start":
                result = "圈地";
                break;
            case "require":
                result = "打地基";
                break;
            case "plan":
                result = "未封顶";
                break;
            case "already":
                result = "已封顶";
                break;
            case "upcoming":
                result = "设备即将到场";
                break;
            case "win":
                result = "签订合同";
                break;
        }
        return result;
    }

    /**
     * Name and location are required and stop the save with a toast, as does a number field that
     * does not parse; the other fields are optional. Values go into the shared params map, so a
     * field left empty keeps whatever initParams or a picker already put there.
     */
    private void saveProject(boolean isMoreInfo){
        progressBar.setVisibility(View.VISIBLE);

        // Each required check hides the progress bar it just showed before returning, so a
        // rejected save leaves no spinner behind.
        String name = inputProjectNameEdit.getText().toString();
        if(!TextUtils.isEmpty(name)){
            params.put("name", name);
        }else{
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "请输入项目名", Toast.LENGTH_SHORT).show();
            return;
        }

        String location = inputAddressEditText.getText().toString();
        if(!TextUtils.isEmpty(location)){
            params.put("location", location);
        }else{
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "请输入项目地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // All three numbers are parsed inside one try. If one value is bad, values parsed before
        // it are already in params when the save stops.
        try {
            String cnovered_area = inputSpaceEdit.getText().toString();
            if(!TextUtils.isEmpty(cnovered_area)){
                // parseFloat accepts forms such as "12.5" or "1e3"; text that is not a number,
                // such as a lone ".", stops the save with a toast below.
                params.put("covered_area", Float.parseFloat(cnovered_area));
            }

            String planned_revenue = inputOrderMoneyEdit.getText().toString();
            if(!TextUtils.isEmpty(planned_revenue)){
                // An input of "250000" is stored as the float 250000.0. An empty field is skipped,
                // so the value from initParams stays.
                params.put("planned_revenue", Float.parseFloat(planned_revenue));
            }

            String total_points = inputProjectPercnetEdit.getText().toString();
            if(!TextUtils.isEmpty(total_points)){
                params.put("total_points", Float.parseFloat(total_points));
            }
        } catch (NumberFormatException e) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike name and location, an empty note is not an error; the earlier comment value then
        // stays in params.
        String comment = innerNoteEditText.getText().toString();
        if(!TextUtils.isEmpty(comment)){
            params.put("comment", comment);
        }

        // With isMoreInfo, the map is handed over with the id and MORE_CODE and nothing is sent
        // from here. The progress bar stays visible until onActivityResult receives a non-null
        // map.
        if(isMoreInfo){
            AddMoreMachineInfoActivity.startAction(this, params, MORE_CODE, true, id);
        }else {
            // The screen closes only when the edit response reports success. A server error or
            // exception leaves the form open with its values so the user can try again.
            projectLoader.editProject(id, params).subscribe(new Consumer<BasicResponse<Object>>() {
                @Override
                public void accept(BasicResponse<Object> basicResponse) throws Exception {
                    if(basicResponse.isOk()){
                        Toast.makeText(EditProjectActivity.this, "编辑项目成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(EditProjectActivity.this, "编辑项目失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        Logger.d("编辑项目失败:" + basicResponse.getMsg());
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Toast.makeText(EditProjectActivity.this, "编辑项目异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    Logger.d("编辑项目异常:" + throwable.getMessage());
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     *
     * @param isShowDialog true是有dialog，false没有弹窗
     */
    private void getStages(final boolean isShowDialog) {
        // Each successful response rebuilds statusBeans and creates a fresh projectStatusDialog,
        // replacing any earlier one. When isShowDialog is true, the new dialog opens at once.
        projectLoader.getStages().subscribe(new Consumer<BasicResponse<StatusListBean>>() {
            @Override
            public void accept(BasicResponse<StatusListBean> statusListBeanBasicResponse) throws Exception {
                if(statusListBeanBasicResponse.isOk()){
                    StatusListBean statusListBean = statusListBeanBasicResponse.getData();
                    // Clearing before addAll keeps a repeated fetch, for example a tap after a
                    // failed first load, from doubling the list.
                    statusBeans.clear();
                    statusBeans.addAll(statusListBean.getStages());
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    for(int i=0; i<statusBeans.size(); i++){
                        stringArrayList.add(statusBeans.get(i).getName());
                    }
                    projectStatusDialog = new SingleSelectDialog(EditProjectActivity.this, stringArrayList, new SingleSelectDialog.SelectCallback() {
                        @Override
                        public void sure(String value) {
                            projectStateTv.setText(value);
                            // Finds the id by name. With no match, project_stage keeps its
                            // previous value.
                            for(ProjectStatusBean projectStatusBean : statusBeans){
                                if(value.equals(projectStatusBean.getName())){
                                    params.put("project_stage", projectStatusBean.getId());
                                }
                            }
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                    if(isShowDialog){
                        projectStatusDialog.show();
                    }
                }else{
                    Toast.makeText(EditProjectActivity.this, "项目状态获取失败:" + statusListBeanBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and a server error, so the spinner shown by the click
                // handler goes away either way.
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(EditProjectActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.e("异常:" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    // 获取建筑类型
    private void getType(final boolean isShowDialog) {
        // Same flow as getStages, for building types: refill the list, build the dialog, and
        // optionally show it at once.
        projectLoader.getBuildTypes().subscribe(new Consumer<BasicResponse<TypeListBean>>() {
            @Override
            public void accept(BasicResponse<TypeListBean> typeListBeanBasicResponse) throws Exception {
                if(typeListBeanBasicResponse.isOk()){
                    TypeListBean typeListBean = typeListBeanBasicResponse.getData();
                    typesBeans.clear();
                    typesBeans.addAll(typeListBean.getBuildTypes());
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    for(int i=0; i<typesBeans.size(); i++){
                        stringArrayList.add(typesBeans.get(i).getName());
                    }
                    buildTypeDialog = new SingleSelectDialog(EditProjectActivity.this, stringArrayList, new SingleSelectDialog.SelectCallback() {
                        @Override
                        public void sure(String value) {
                            projectTypeTv.setText(value);
                            for(BuildTypesBean typesBean : typesBeans){
                                if(value.equals(typesBean.getName())){
                                    // The request carries the type's id; the name is only for
                                    // display.
                                    params.put("building_type", typesBean.getId());
                                }
                            }
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                    if(isShowDialog){
                        buildTypeDialog.show();
                    }
                }else{
                    Toast.makeText(EditProjectActivity.this, "建筑类型获取失败:" + typeListBeanBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(EditProjectActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.e("异常:" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // 项目结束时间
    private void initFinishTimePicker() {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        // Both pickers use the same range. Calendar months count from 0, as the comment above
        // notes, so the second argument is one less than the calendar month.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        projectFinishTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                projectFinishTimeTv.setText(getTime(date));
                params.put("finish_date", getTime(date));
            }
        })
                .setContentTextSize(24)//滚轮文字大小
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel views. returnData
                        // makes the picker call onTimeSelect with the wheels' date; cancel only
                        // dismisses, so params and the text view stay unchanged.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    // 需要机器时间
    private void initJiQiTimePicker() {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        needMachineTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                needMachineTimeTv.setText(getTime(date));
                params.put("min_date", getTime(date));
            }
        })
                .setContentTextSize(24)//滚轮文字大小
                .setDate(selectedDate)// 默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm passes the wheels' date to onTimeSelect above before
                                // closing.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, in the
     * default time zone. A new SimpleDateFormat per call avoids sharing that class, which is not
     * thread-safe.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled pick, changes nothing.
        if(resultCode == RESULT_OK){
            if(requestCode == TOTAL_CODE){
                // The picker returns a display name and an id; the id defaults to 0 if that extra
                // is missing.
                projectTotalTv.setText(data.getStringExtra("name"));
                params.put("main_unit", data.getIntExtra("id", 0));
            }else if(requestCode == TODO_CODE){
                projectTodoTv.setText(data.getStringExtra("name"));
                params.put("construction_unit", data.getIntExtra("id", 0));
            }else if(requestCode == BUILDE_CODE){
                projectJiansheTv.setText(data.getStringExtra("name"));
                params.put("design_unit", data.getIntExtra("id", 0));
            }else if(requestCode == PEIDIAN_CODE){
                projectPeidianTv.setText(data.getStringExtra("name"));
                params.put("manufacturer_unit", data.getIntExtra("id", 0));
            }else if(requestCode == MASTER_CODE){
                projectMasterTv.setText(data.getStringExtra("name"));
                params.put("charge_id", data.getIntExtra("id", 0));
            }else if(requestCode == MORE_CODE){
                // The more-info screen returns the whole request map. A null map closes this
                // screen. Otherwise the returned map replaces params wholesale, so any key it
                // lacks is gone before the next save.
                HashMap<String,Object> moreParams = (HashMap<String,Object>) data.getSerializableExtra("param");
                if(moreParams == null){
                    finish();
                }else{
                    progressBar.setVisibility(View.GONE);
                    params.clear();
                    params.putAll(moreParams);
                }
            }
        }
    }
}
