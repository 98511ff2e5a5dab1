/*
 * Lets the user edit one contact of a customer, chosen by the uid and id passed through
 * startAction, and save it back. init wires the buttons and the title picker, then resetInfo fills
 * the form from getConnecterDetail and, without waiting for that reply, getConnecterTitle loads
 * the title list and builds the picker dialog. saveInfo checks the form, turns the shown title
 * name back into its id with getTitleCode, and sends the map through editConnecter, closing the
 * screen on success. The titles list feeds both the dialog and getTitleCode, so a save before it
 * has loaded sends no title.
 */
package com.cybevex.crm.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ConnecterDetailBean;
import com.cybevex.crm.bean.ConnecterTitleListBean;
import com.cybevex.crm.bean.TitlesBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.SingleSelectDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class EditCConnecterActivity extends AppCompatActivity {
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.cw_img)
    ImageView cwImg;
    @BindView(R.id.xing_ming_tv)
    TextView xingMingTv;
    @BindView(R.id.base_info_tv)
    TextView baseInfoTv;
    @BindView(R.id.input_name_edt)
    EditText inputNameEdt;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.input_tel_edt)
    EditText inputTelEdt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.input_phone_edt)
    EditText inputPhoneEdt;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.input_email_edt)
    EditText inputEmailEdt;
    @BindView(R.id.cheng_wei_tv)
    TextView chengWeiTv;
    @BindView(R.id.select_cw_tv)
    TextView selectCwTv;
    @BindView(R.id.gang_wei_tv)
    TextView gangWeiTv;
    @BindView(R.id.input_gw_edt)
    EditText inputGwEdt;
    @BindView(R.id.bei_zhu_tv)
    TextView beiZhuTv;
    @BindView(R.id.input_beizhu_tv)
    EditText inputBeizhuTv;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.customer_name_tv)
    TextView customerNameTv;
    @BindView(R.id.connect_type_info_tv)
    TextView connectTypeInfoTv;
    @BindView(R.id.link_cus_tv)
    TextView linkCusTv;
    @BindView(R.id.connect_type_tv)
    TextView connectTypeTv;


    /**
     * Together with id, identifies the contact for both the detail request and the edit request;
     * read in init with 0 as the default.
     */
    private int uid;
    private int id;
    private CustomerLoader customerLoader;
    /**
     * Null until getConnecterTitle succeeds, and replaced on each successful load.
     */
    private ArrayList<TitlesBean> titles;
    /**
     * Customer name from the intent, shown in the header; saveInfo declares a local of the same
     * name for the typed contact name.
     */
    private String name;
    /**
     * Null until the titles have loaded, which is why the picker click checks it.
     */
    private SingleSelectDialog singleSelectDialog;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.view7)
    View view7;
    @BindView(R.id.view8)
    View view8;
    @BindView(R.id.view9)
    View view9;
    @BindView(R.id.view10)
    View view10;

    /**
     * Stores name, uid and id under the keys init reads back.
     */
    public static void startAction(Context context, int uid, int id, String name) {
        Intent intent = new Intent(context, EditCConnecterActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cconnecter);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTextView.setText("编辑联系人");
        uid = getIntent().getIntExtra("uid", 0);
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        customerLoader = new CustomerLoader(this);
        // The header shows the name passed in, not a value from the contact detail.
        customerNameTv.setText(name);
        connectTypeInfoTv.setText("客户联系人");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditCConnecterActivity.this.finish();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInfo();
            }
        });
        selectCwTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog exists only once the titles have been loaded
                if (singleSelectDialog != null) {
                    singleSelectDialog.show();
                }
            }
        });
        resetInfo();
    }

    private void resetInfo() {
        // The progress bar covers only the detail request; the title request started below does
        // not touch it.
        progressBar.setVisibility(View.VISIBLE);
        customerLoader.getConnecterDetail(uid, id)
                .subscribe(new Consumer<BasicResponse<ConnecterDetailBean>>() {
                    @Override
                    public void accept(BasicResponse<ConnecterDetailBean> connecterDetailBeanBasicResponse) throws Exception {
                        if (connecterDetailBeanBasicResponse.isOk()) {
                            inputNameEdt.setText(connecterDetailBeanBasicResponse.getData().getName());
                            inputTelEdt.setText(connecterDetailBeanBasicResponse.getData().getPhone());
                            inputPhoneEdt.setText(connecterDetailBeanBasicResponse.getData().getMobile());
                            inputEmailEdt.setText(connecterDetailBeanBasicResponse.getData().getEmail());
                            // The picker text starts as the title text from the detail; saveInfo
                            // maps this text to an id, so it only counts if the same name is in
                            // the loaded titles.
                            selectCwTv.setText(connecterDetailBeanBasicResponse.getData().getTitle());
                            inputGwEdt.setText(connecterDetailBeanBasicResponse.getData().getFunction());
                            inputBeizhuTv.setText(connecterDetailBeanBasicResponse.getData().getComment());
                        } else {
                            Toast.makeText(EditCConnecterActivity.this, "获取联系人信息失败:" + connecterDetailBeanBasicResponse.getMsg()
                                    , Toast.LENGTH_SHORT).show();
                        }
                        // Hidden after both the ok and the not-ok branch, so the form stays usable
                        // either way.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(EditCConnecterActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // Both requests are now in flight and their replies may arrive in either order.
        getConnecterTitle();
    }

    private void saveInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Trimmed before the check, so a name of only spaces is rejected like an empty one.
        String name = inputNameEdt.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, "请输入联系人姓名!", Toast.LENGTH_SHORT).show();
            return;
        }

        String tel = inputTelEdt.getText().toString().trim();
        String phone = inputPhoneEdt.getText().toString().trim();
        // At least one number is required: tel empty and phone empty is rejected, while either one
        // filled passes.
        if (tel.length() == 0 && phone.length() == 0) {
            Toast.makeText(this, "手机号/电话号 至少输入一个!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Email, function and comment are optional and are sent as empty strings when blank.
        String email = inputEmailEdt.getText().toString().trim();
        String title = selectCwTv.getText().toString().trim();
        String function = inputGwEdt.getText().toString().trim();
        String comment = inputBeizhuTv.getText().toString().trim();

        map.put("name", name);
        // The "title" key is left out when no loaded title has this name, for example when the
        // title list has not loaded yet.
        if (getTitleCode(title) != -1) {
            map.put("title", getTitleCode(title));
        }

        map.put("function", function);
        map.put("email", email);
        // The tel box goes under "phone" and the phone box under "mobile", as in the add form.
        map.put("phone", tel);
        map.put("mobile", phone);
        map.put("comment", comment);
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown for the save and hidden in all three outcomes; only an ok
        // reply closes the screen.
        customerLoader.editConnecter(uid, id, map).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> objectBasicResponse) throws Exception {
                if (objectBasicResponse.isOk()) {
                    Logger.d("success");
                    Toast.makeText(EditCConnecterActivity.this, "联系人编辑成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditCConnecterActivity.this, "请求失败:" + objectBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    Logger.d("fail");
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(EditCConnecterActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.d("网络异常:" + throwable.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    private void getConnecterTitle() {
        customerLoader.getTitle().subscribe(new Consumer<BasicResponse<ConnecterTitleListBean>>() {
            @Override
            public void accept(BasicResponse<ConnecterTitleListBean> connecterTitleListBeanBasicResponse) throws Exception {
                if (connecterTitleListBeanBasicResponse.isOk()) {
                    Logger.d("获取头衔成功");
                    // The titles are kept as an ArrayList so getTitleCode can look names up in
                    // them later.
                    titles = (ArrayList<TitlesBean>) connecterTitleListBeanBasicResponse.getData().getTitles();
                    ArrayList<String> titleNames = new ArrayList<>();
                    // The names keep the order of titles, so a picked name can be found again in
                    // titles.
                    for (int i = 0; i < titles.size(); i++) {
                        titleNames.add(titles.get(i).getName());
                    }
                    // A new dialog is built on each successful load; its sure callback writes the
                    // picked name into selectCwTv, the text saveInfo converts back to an id.
                    singleSelectDialog = new SingleSelectDialog(EditCConnecterActivity.this, titleNames, new SingleSelectDialog.SelectCallback() {
                        @Override
                        public void sure(String select) {
                            selectCwTv.setText(select);
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                } else {
                    Toast.makeText(EditCConnecterActivity.this, "获取头衔失败:" + connecterTitleListBeanBasicResponse.getMsg()
                            , Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed title load is only logged; the dialog stays null, so tapping the picker
                // does nothing.
                Logger.d(throwable.getMessage());
            }
        });
    }


    // Returns the id of the title with the given name, or -1 if there is none
    private int getTitleCode(String name) {
        int id = -1;
        if (titles == null) {
            return id;
        }
        // The loop has no break, so with duplicate names the last match wins: titles A:3 and A:7
        // give 7 for "A".
        for (int i = 0; i < titles.size(); i++) {
            if (name.equals(titles.get(i).getName())) {
                id = titles.get(i).getId();
            }
        }
        return id;
    }
}
