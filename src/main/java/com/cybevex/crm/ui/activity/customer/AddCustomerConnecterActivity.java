/*
 * Screen that creates a new contact for a customer chosen elsewhere. startAction passes the
 * customer's id and name as intent extras, and init reads them, wires the back, save and
 * title-picker clicks, and starts loading the list of contact titles. That load fills titles and
 * builds singleSelectDialog, whose choice is written into selectCwTv as text. On save,
 * createConnecterRequest validates the form, maps that text back to a title id through
 * getTitleCode and sends the fields through customerLoader. The progress bar is shown on save and
 * hidden again on each validation failure and in both result callbacks, and the screen closes only
 * after the server reports success.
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
import com.cybevex.crm.bean.ConnecterTitleListBean;
import com.cybevex.crm.bean.TitlesBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.SingleSelectDialog;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 为所选客户新建联系人
 */
public class AddCustomerConnecterActivity extends AppCompatActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.link_cus_tv)
    TextView linkCusTv;
    @BindView(R.id.customer_name_tv)
    TextView customerNameTv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.connect_type_tv)
    TextView connectTypeTv;
    @BindView(R.id.connect_type_info_tv)
    TextView connectTypeInfoTv;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.base_info_tv)
    TextView baseInfoTv;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.xing_ming_tv)
    TextView xingMingTv;
    @BindView(R.id.input_name_edt)
    EditText inputNameEdt;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.tel_tv)
    TextView telTv;
    @BindView(R.id.input_tel_edt)
    EditText inputTelEdt;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.input_phone_edt)
    EditText inputPhoneEdt;
    @BindView(R.id.view7)
    View view7;
    @BindView(R.id.view8)
    View view8;
    @BindView(R.id.cheng_wei_tv)
    TextView chengWeiTv;
    @BindView(R.id.cw_img)
    ImageView cwImg;
    @BindView(R.id.select_cw_tv)
    TextView selectCwTv;
    @BindView(R.id.view9)
    View view9;
    @BindView(R.id.gang_wei_tv)
    TextView gangWeiTv;
    @BindView(R.id.input_gw_edt)
    EditText inputGwEdt;
    @BindView(R.id.view10)
    View view10;
    @BindView(R.id.bei_zhu_tv)
    TextView beiZhuTv;
    @BindView(R.id.input_beizhu_tv)
    EditText inputBeizhuTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.input_email_edt)
    EditText inputEmailEdt;

    /**
     * Created in init before any request is made; both getConnecterTitle and
     * createConnecterRequest depend on it.
     */
    private CustomerLoader customerLoader;   //网络请求
    /**
     * Read from the "uid" extra, defaulting to 0 when the extra is absent, and passed as the
     * customer id of the create request.
     */
    private int uid;                         //所选客户id
    private String customerName;             //所选客户名称
    /**
     * Stays null until the title list loads successfully, so taps on selectCwTv do nothing before
     * then or after a failed load.
     */
    private SingleSelectDialog singleSelectDialog;
    /**
     * Kept in the same order as the names shown in the dialog; getTitleCode searches it by name to
     * recover the id, and null means the list has not loaded.
     */
    private ArrayList<TitlesBean> titles;


    /**
     * The keys "uid" and "name" must match the ones init reads back, or the screen starts with uid
     * 0 and no customer name.
     */
    public static void startAction(Context context, String name, int uid) {
        Intent intent = new Intent(context, AddCustomerConnecterActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before init, because
        // init immediately writes to and attaches listeners on the bound views.
        setContentView(R.layout.activity_add_customer_connecter);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        customerLoader = new CustomerLoader(this);
        uid = getIntent().getIntExtra("uid", 0);
        customerName = getIntent().getStringExtra("name");
        customerNameTv.setText(customerName);
        connectTypeInfoTv.setText("客户联系人");
        inputNameEdt.requestFocus();
        linkCusTv.setFocusable(true);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCustomerConnecterActivity.this.finish();
            }
        });
        titleTextView.setText("新建联系人");
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation runs, so createConnecterRequest must hide it again on
                // every path, including its early returns.
                progressBar.setVisibility(View.VISIBLE);
                createConnecterRequest();
            }
        });
        selectCwTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleSelectDialog != null) {
                    singleSelectDialog.show();
                }
            }
        });
        // Runs last, after the listeners are attached; the result arrives later, and until then
        // the title picker has no dialog to show.
        getConnecterTitle();
    }

    /**
     * 创建联系人
     * 通过接口
     */
    private void createConnecterRequest() {
        HashMap<String, Object> params = new HashMap<>();
        //检测姓名
        String name = inputNameEdt.getText().toString().trim();
        // A blank or whitespace-only name stops here, before anything is sent.
        if (name.length() == 0) {
            Toast.makeText(this, "请输入联系人姓名!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        //检测手机号和电话号
        String tel = inputTelEdt.getText().toString().trim();
        String phone = inputPhoneEdt.getText().toString().trim();
        // Only one of the two numbers is needed; for example, an empty inputTelEdt with
        // inputPhoneEdt filled in passes this check.
        if (tel.length() == 0 && phone.length() == 0) {
            Toast.makeText(this, "手机号/电话号 至少输入一个!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        //email
        String email = inputEmailEdt.getText().toString().trim();
        //职位
        String titleName = selectCwTv.getText().toString().trim();

        //岗位
        String function = inputGwEdt.getText().toString().trim();
        //备注
        String comment = inputBeizhuTv.getText().toString().trim();

        params.put("name", name);
        // A title is sent only when the selected text matches a loaded title name; if nothing was
        // picked or the list never loaded, getTitleCode returns -1 and the key is left out.
        if (getTitleCode(titleName) != -1) {
            params.put("title", getTitleCode(titleName));
        }
        // The optional fields are always sent, as empty strings when nothing was typed.
        params.put("function", function);
        params.put("email", email);
        // The value of inputTelEdt is sent under "phone" and the value of inputPhoneEdt under
        // "mobile".
        params.put("phone", tel);
        params.put("mobile", phone);
        params.put("comment", comment);


        Logger.d("联系人创建数据:" + new Gson().toJson(params));
        customerLoader.createConnecter(uid, params)
                .subscribe(new Consumer<BasicResponse<Object>>() {
                               @Override
                               public void accept(BasicResponse<Object> response) throws Exception {
                                   // On success the screen closes; on a server-side failure it
                                   // stays open with the form intact so the user can save again.
                                   if (response.isOk()) {
                                       Logger.d("success");
                                       Toast.makeText(AddCustomerConnecterActivity.this, "联系人成功添加!", Toast.LENGTH_SHORT).show();
                                       AddCustomerConnecterActivity.this.finish();
                                   } else {
                                       Toast.makeText(AddCustomerConnecterActivity.this, "请求失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                                       Logger.d("fail");
                                   }
                                   progressBar.setVisibility(View.GONE);
                               }
                           }
                        , new Consumer<Throwable>() {
                            // Request errors keep the screen open, show the message and only hide
                            // the progress bar.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(AddCustomerConnecterActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        });

    }

    /**
     * 获取联系人头衔列表
     */
    private void getConnecterTitle() {
        customerLoader.getTitle()
                .subscribe(new Consumer<BasicResponse<ConnecterTitleListBean>>() {
                               @Override
                               public void accept(BasicResponse<ConnecterTitleListBean> response) throws Exception {
                                   if (response.isOk()) {
                                       Logger.d("获取头衔成功");
                                       // Keeps the full title objects for the later id lookup,
                                       // while names carries only the display text in the same
                                       // order.
                                       titles = (ArrayList) response.getData().getTitles();
                                       ArrayList<String> names = new ArrayList<String>();
                                       for (int i = 0; i < titles.size(); i++) {
                                           names.add(titles.get(i).getName());
                                       }
                                       // The dialog stores the choice only as the text of
                                       // selectCwTv; the matching id is resolved from that text
                                       // when saving.
                                       singleSelectDialog = new SingleSelectDialog(AddCustomerConnecterActivity.this, names, new SingleSelectDialog.SelectCallback() {
                                           @Override
                                           public void sure(String text) {
                                               selectCwTv.setText(text);
                                           }

                                           @Override
                                           public void cancle() {
                                           }
                                       });
                                   } else {
                                       // When the server rejects the request the dialog is not
                                       // built, so the title picker stays inactive on this screen.
                                       Toast.makeText(AddCustomerConnecterActivity.this, "获取头衔失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();

                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are only logged, with no message to the user, which
                                // leaves singleSelectDialog null.
                                Logger.d(throwable.getMessage());
                            }
                        });
    }

    /**
     * Linear scan by exact name. The loop does not stop at the first hit, so with duplicate names
     * the last id wins: entries (3, "A") and (7, "A") give 7 for "A". Returns -1 when the list is
     * null or no name matches.
     */
    private int getTitleCode(String titleName) {
        int titleCode = -1;
        // 头衔列表未加载成功时没有可用的编码
        if (titles == null) {
            return titleCode;
        }
        for (int i = 0; i < titles.size(); i++) {
            if (titleName.equals(titles.get(i).getName())) {
                titleCode = titles.get(i).getId();
            }
        }
        return titleCode;
    }

}
