/*
 * Shows one salesperson's profile for the id passed in the "id" extra. init wires the top bar's
 * back arrow and three text views that open that person's notes, customers and projects, each with
 * the id and the "saleman" type. It then starts two loads: getDetail fills name, email, phone and
 * team from the customer loader, and setCustomIcon loads the head image through Glide. The two
 * loads run asynchronously and write to different views, so their order does not matter.
 */
package com.cybevex.crm.ui.activity.saler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.CustomerDetailBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.customer.CustomerWithParamsActivity;
import com.cybevex.crm.ui.activity.notes.PersonalNoteActivity;
import com.cybevex.crm.ui.activity.project.ProjectWithParamsActivity;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SalerDetailActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    WithMenuTopBar topBar;
    @BindView(R.id.icon_saler_imge_view)
    ImageView iconSalerImgeView;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.group_number_text_view)
    TextView groupNumberTextView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.user_note_tv)
    TextView userNoteTv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.user_customer_tv)
    TextView userCustomerTv;
    @BindView(R.id.user_project_tv)
    TextView userProjectTv;

    private CustomerLoader customerLoader;
    //人员id
    private int id;

    /**
     * The id goes into the "id" extra that init reads back.
     */
    public static void startAction(Context context, int id) {
        Intent intent = new Intent(context, SalerDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saler_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A start without the extra leaves the id at 0, and every request and launch then uses 0.
        id = getIntent().getIntExtra("id", 0);
        customerLoader = new CustomerLoader(this);
        // Only the left arrow acts; the other three callbacks do nothing.
        topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void leftContentClick() {

            }

            @Override
            public void rightContentClick() {

            }
        });
        topBar.isShowRight(false);
        userNoteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the field at click time, after init has set it.
                PersonalNoteActivity.startAction(SalerDetailActivity.this, id, "saleman");
            }
        });
        userCustomerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerWithParamsActivity.startAction(SalerDetailActivity.this, id, "saleman");
            }
        });

        userProjectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the notes and customer launches, this one also passes a true flag.
                ProjectWithParamsActivity.startAction(SalerDetailActivity.this, id, "saleman",true);
            }
        });
        getDetail();
        setCustomIcon(iconSalerImgeView, id);
    }

    @SuppressLint("CheckResult")
    private void getDetail() {
        // Fills four text views on success; nothing else in the activity depends on the result.
        customerLoader.getCustomerDetail(id).subscribe(new Consumer<BasicResponse<CustomerDetailBean>>() {
            @Override
            public void accept(BasicResponse<CustomerDetailBean> response) throws Exception {
                if (response.isOk()) {
                    CustomerDetailBean bean = response.getData();
                    userNameTv.setText(bean.getName());
                    emailTv.setText(bean.getEmail());
                    phoneTv.setText(bean.getPhone());
                    groupNumberTextView.setText(bean.getTeam_name());
                } else {
                    // On failure the views keep whatever the layout set, and only the server
                    // message is shown.
                    Toast.makeText(SalerDetailActivity.this, "信息获取失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error is both shown as a toast and logged with the throwable's
                // message.
                Toast.makeText(SalerDetailActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.d(throwable.getMessage());
            }
        });
    }

    /**
     * The id parameter holds the same value as the field, passed in from init.
     */
    private void setCustomIcon(ImageView imageView, int id) {
        // The image address is the base URL followed by the headImgs path and the id; for id 7 it
        // ends in "headImgs/7".
        GlideUrl url = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + id, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> param = new HashMap<>();
                param.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return param;
            }
        });
        // The loaded image is cropped to a circle; the user icon shows while loading and stays if
        // the load fails.
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(imageView);
    }
}
