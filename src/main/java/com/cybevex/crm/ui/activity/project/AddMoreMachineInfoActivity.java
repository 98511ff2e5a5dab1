/*
 * Edits the per-device point counts and brands of a project, plus a yes/no "unify" choice, stored
 * in a parameter map the caller passes in. init reads the map and builds one row per devicesName
 * entry from the keys "pointsN" and "brandN", with N counting from 1. setParams writes the rows
 * back under the same keys, and it runs before every exit path so the map holds the latest row
 * values. Back, by button or key, returns the map to the caller with RESULT_OK. Save sends the map
 * as an edit of project id or as a new project, and finishes only when the server reports success.
 */
package com.cybevex.crm.ui.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.PointAndBrandBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.adapter.DeviceInfoAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class AddMoreMachineInfoActivity extends AppCompatActivity {
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.radioButton_yes)
    RadioButton radioButtonYes;
    @BindView(R.id.radioButton_no)
    RadioButton radioButtonNo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.info_recycler_view)
    RecyclerView infoRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

     /**
      * Row labels; row i is stored under points(i+1) and brand(i+1), so these six rows use points1
      * through points6.
      */
     private String[] devicesName = new String[]{"火灾自动报警及联动控制系统", "消防应急照明和疏散指示系统", "防火门监控器", "电气火灾监控系统", "消防设备电源监控系统", "可燃气体探测系统"};
    private DeviceInfoAdapter deviceInfoAdapter;

    private ArrayList<PointAndBrandBean> deviceInfoBeans;

    private HashMap<String, Object> params;
    private ProjectLoader projectLoader;

    /**
     * Chooses between editing and creating on save; id is read from the intent only in edit mode
     * and otherwise stays 0.
     */
    private boolean isEdit;
    private int id;

    /**
     * The result comes back to the caller's onActivityResult with requestCode: the edited map on
     * back, an Intent with no extras on a successful save.
     */
    public static void startAction(Activity context,HashMap<String, Object> params,int requestCode,boolean isEdit,int id) {
        Intent intent = new Intent(context, AddMoreMachineInfoActivity.class);
        intent.putExtra("param", params);
        intent.putExtra("is_edit",isEdit);
        intent.putExtra("id",id);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_more_machine_info);
        ButterKnife.bind(this);

        init();
    }


    private void init() {
        projectLoader = new ProjectLoader(this);
        // Null when the caller put no "param" extra; it is replaced by an empty map below.
        params = (HashMap<String, Object>) getIntent().getSerializableExtra("param");
        isEdit = getIntent().getBooleanExtra("is_edit",false);
        if (isEdit){
            id = getIntent().getIntExtra("id",0);
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // "unify" keeps the value the caller passed in, "False" when none came, and the radio
        // group shows it.
        if (params.get("unify") == null) {
            params.put("unify","False");
        }
        // This runs before the listener is attached, so the first check does not rewrite the map;
        // any value other than "True" shows No.
        radioGroup.check("True".equals(params.get("unify")) ? R.id.radioButton_yes : R.id.radioButton_no);

        titleTextView.setText("项目设备情况");
        deviceInfoAdapter = new DeviceInfoAdapter(this);

        deviceInfoBeans = new ArrayList<>();

        // Reads the map, so it must come after params has been filled and defaulted.
        setData();

        infoRecyclerView.setAdapter(deviceInfoAdapter);
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceInfoAdapter.setData(deviceInfoBeans);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving hands the edited values back without sending anything, so the caller can
                // keep them.
                setParams();
                Intent intent = new Intent();
                intent.putExtra("param", params);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the adapter's rows into params before either request, which both send the
                // map as it is.
                setParams();
                if (isEdit){
                    saveEditProject(id);
                }else {
                    sendData();
                }
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other id leaves "unify" unchanged.
                switch (i){
                    case R.id.radioButton_yes:
                        params.put("unify", "True");
                        break;
                    case R.id.radioButton_no:
                        params.put("unify", "False");
                        break;
                    default:
                        break;
                }

            }
        });

    }


    /**
     * Example: if row 0 has a null point and brand "X", the map gets points1 = "" and brand1 =
     * "X". Keys past the adapter's row count are left as they were.
     */
    private void setParams(){
        ArrayList<PointAndBrandBean> points = deviceInfoAdapter.returnData();
        String point;
        String brand;
        for (int i = 0; i < points.size(); i++) {
            point = points.get(i).getPoint();
            brand = points.get(i).getBrand();
            params.put("points"+(i+1),point==null?"":point);
            params.put("brand"+(i+1),brand==null?"":brand);
        }
    }


    /**
     * Both outcomes hide the progress bar. Only success finishes the screen, so after a failure
     * the user can change the rows and save again.
     */
    private void sendData() {

        projectLoader.creatProject(params).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> NewProjectBasicResponse) throws Exception {
                if (NewProjectBasicResponse.isOk()) {
                    Toast.makeText(AddMoreMachineInfoActivity.this, "项目创建成功！", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    Toast.makeText(AddMoreMachineInfoActivity.this, "新建项目失败:" + NewProjectBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    Logger.d("新建项目失败:" + NewProjectBasicResponse.getMsg());
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(AddMoreMachineInfoActivity.this, "项目异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.d("项目异常:" + throwable.getMessage());

                progressBar.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Values are turned into strings with String.valueOf. A missing key leaves that field unset,
     * and setParams later writes it as "".
     */
    private void setData() {
        for (int i = 0; i < devicesName.length; i++) {
            PointAndBrandBean machineInfoBean = new PointAndBrandBean();
            machineInfoBean.setName(devicesName[i]);
            Object point = params.get("points"+(i+1));
            if (point!=null){
                machineInfoBean.setPoint(String.valueOf(point));
            }

            Object brand = params.get("brand"+(i+1));
            if (brand!=null){
                machineInfoBean.setBrand(String.valueOf(brand));
            }

            deviceInfoBeans.add(machineInfoBean);
        }
    }

    /**
     * 上传项目信息
     */
    private void saveEditProject(int id) {
        // Same flow as sendData, but the map goes to editProject for the given id and the messages
        // say "edit".
        projectLoader.editProject(id,params).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> NewProjectBasicResponse) throws Exception {
                if (NewProjectBasicResponse.isOk()) {
                    Toast.makeText(AddMoreMachineInfoActivity.this, "编辑项目成功！", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();

                } else {
                    Toast.makeText(AddMoreMachineInfoActivity.this, "编辑项目失败:" + NewProjectBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    Logger.d("编辑项目失败:" + NewProjectBasicResponse.getMsg());
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(AddMoreMachineInfoActivity.this, "编辑项目异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.d("编辑项目异常:" + throwable.getMessage());

                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 监听系统返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes only the first press act, so holding the key does not finish
        // twice. It returns the map just as the back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //监听到系统的返回按钮后执行的操作
            setParams();
            Intent intent = new Intent();
            intent.putExtra("param", params);
            setResult(RESULT_OK, intent);
            finish();

            //返回真表示返回键被屏蔽掉
            return true;
        }

        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);

    }

}
