/*
 * Shows one customer's record. It reads the id from the launching intent, fills a detail list and
 * a trace list from CustomerLoader requests, and loads a round avatar through Glide with a token
 * header. init wires the adapters, dialogs and click handlers once from onCreate. onResume then
 * refetches the avatar, details and traces each time the page returns, including after the edit or
 * list screens opened from here close. Sending text from the SetInfoDialog posts a new trace and,
 * on success, refetches the trace list; the detail and trace-list subscriptions are gathered in
 * one CompositeDisposable that is disposed at destroy.
 */
package com.cybevex.crm.ui.activity.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.cybevex.crm.bean.MsgIdBean;
import com.cybevex.crm.bean.TraceListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.tools.MenuDialog;
import com.cybevex.crm.tools.SetInfoDialog;
import com.cybevex.crm.ui.activity.project.ProjectWithParamsActivity;
import com.cybevex.crm.ui.activity.saler.SalerDetailActivity;
import com.cybevex.crm.ui.adapter.CustomerDetailAdapter;
import com.cybevex.crm.ui.adapter.TraceInfoAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户详情页面
 */

public class CustomerDetailActivity extends AppCompatActivity {

    /**
     * 用户id
     */
    private int id;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.menu_img)
    ImageView menuImg;
    @BindView(R.id.edit_img)
    ImageView editImg;
    @BindView(R.id.user_icon_img)
    ImageView userIconImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.company_icon_img)
    ImageView companyIconImg;
    @BindView(R.id.user_info_recycler_view)
    RecyclerView userInfoRecyclerView;
    @BindView(R.id.add_customer_info_btn)
    Button addCustomerInfoBtn;
    @BindView(R.id.notes_cus_recyler_view)
    RecyclerView notesCusRecylerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.more_info_iv)
    ImageView moreInfoIv;
    @BindView(R.id.with_project_btn)
    Button withProjectBtn;
    @BindView(R.id.care_name_btn)
    Button careNameBtn;

    /**
     * 是否显示更多
     */
    private boolean isMore = false;

    private CustomerDetailAdapter detailAdapter;
    private TraceInfoAdapter traceInfoAdapter;

    /**
     * Text-entry dialog for a new trace; its sure callback reads the text back through this field
     * rather than from its msg argument.
     */
    private SetInfoDialog dialog;
    private MenuDialog menuDialog;
    private CustomerLoader customerLoader;

    /**
     * -1 marks that no owner id is known yet; it stays -1 while the detail reply's charge id is
     * empty or the request has not succeeded.
     */
    private int chargeId = -1;

    /**
     * The detail and trace list requests, disposed at destroy so their replies no longer reach
     * this page.
     */
    private final CompositeDisposable requests = new CompositeDisposable();


    /**
     * 跳转到详情页
     *
     * @param id  用户id
     */
    public static void startAction(Context ctx, int id) {
        Intent intent = new Intent(ctx, CustomerDetailActivity.class);
        // The key "user_id" must match the one init reads; if the extra is missing, the id reads
        // as 0.
        intent.putExtra("user_id", id);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        // init runs after bind because it dereferences the bound views right away.
        init();
    }

    private void init() {
        // This id feeds every request, the avatar URL and each screen opened from this page.
        id = getIntent().getIntExtra("user_id", 0);
        detailAdapter = new CustomerDetailAdapter(this);
        userInfoRecyclerView.setAdapter(detailAdapter);
        userInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both lists have nested scrolling turned off, so their scroll gestures are not sent as
        // nested scrolls to an enclosing scrolling parent.
        userInfoRecyclerView.setNestedScrollingEnabled(false);

        traceInfoAdapter = new TraceInfoAdapter(this);
        notesCusRecylerView.setAdapter(traceInfoAdapter);
        notesCusRecylerView.setLayoutManager(new LinearLayoutManager(this));
        notesCusRecylerView.setNestedScrollingEnabled(false);
        notesCusRecylerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        withProjectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectWithParamsActivity.startAction(CustomerDetailActivity.this, id, "saleman", false);
            }
        });

        careNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the owner page only once a detail reply has supplied a charge id; before
                // that the tap shows a toast instead.
                if (chargeId != -1) {
                    SalerDetailActivity.startAction(CustomerDetailActivity.this, chargeId);
                } else {
                    Toast.makeText(CustomerDetailActivity.this, "获取负责人失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreInfoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, tells the adapter, and swaps the icon to show the next action.
                // From the start, the first tap sets isMore true and shows show_less; a second tap
                // restores show_more.
                isMore = !isMore;
                detailAdapter.showMore(isMore);
                if (isMore) {
                    moreInfoIv.setImageResource(R.mipmap.show_less);
                } else {
                    moreInfoIv.setImageResource(R.mipmap.show_more);
                }
            }
        });

        dialog = new SetInfoDialog(this, new SetInfoDialog.SetInfoCallback() {
            @Override
            public void sure(String msg) {
                // Empty text shows a toast and sends nothing. Otherwise the request starts and the
                // progress bar appears; it is hidden again in the reply handlers.
                String content = dialog.getContent();
                if (content.length() > 0) {
                    sendTraceInfo(content);
                    progressBar.setVisibility(View.VISIBLE);
                    Logger.d(msg);
                } else {
                    Toast.makeText(CustomerDetailActivity.this, "请输入内容!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancle() {

            }
        });

        menuDialog = new MenuDialog(this, new MenuDialog.SelectCallback() {
            @Override
            public void connecter() {
                // The name passed on is the current text of userNameTv, which is filled only after
                // a successful detail reply.
                CustomerConecterListActivity.startAction(CustomerDetailActivity.this, id, userNameTv.getText().toString().trim());
            }

            @Override
            public void linker() {
                CustomerLinkerListActivity.startAction(CustomerDetailActivity.this, id, userNameTv.getText().toString().trim());
            }

            @Override
            public void compete() {
                CustomerCompeterListActivity.startAction(CustomerDetailActivity.this, id, userNameTv.getText().toString().trim());
            }
        });
        menuDialog.changeLabels(true);
        customerLoader = new CustomerLoader(this);

        //返回
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //菜单
        menuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.show();
                Logger.d("菜单");
            }
        });

        //编辑客户信息
        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCustomerActivity.startAction(CustomerDetailActivity.this, id);
            }
        });

        //添加追踪信息
        addCustomerInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
    }


    @SuppressLint("CheckResult")
    private void requestTraceInfo() {
        // The arguments 1 and 20 are fixed, so each call repeats the same request and passes the
        // resulting messages to the adapter.
        requests.add(customerLoader.getTraceInfo(id, "user", "comment", 1, 20)
                .subscribe(new Consumer<BasicResponse<TraceListBean>>() {
                    @Override
                    public void accept(BasicResponse<TraceListBean> tranceListBeanBasicResponse) throws Exception {
                        if (tranceListBeanBasicResponse.isOk()) {
                            traceInfoAdapter.setData(tranceListBeanBasicResponse.getData().getMsgs());
                        } else {
                            Toast.makeText(CustomerDetailActivity.this, "追踪信息获取失败!", Toast.LENGTH_SHORT).show();
                        }
                        // The bar is hidden on both an ok and a not-ok reply. A thrown error hides
                        // it and only logs, with no toast.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        Logger.d("请求失败:" + throwable.getMessage());
                    }
                }));
    }

    /***
     * 发送追踪信息
     */
    @SuppressLint("CheckResult")
    private void sendTraceInfo(String content) {
        // Builds the post body: the customer id, the typed text as body, and fixed type and
        // subtype values.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "user");
        params.put("id", id);
        params.put("body", content);
        params.put("content_subtype", "html");
        params.put("message_type", "comment");
        customerLoader.addTraceInfo(params).subscribe(new Consumer<BasicResponse<MsgIdBean>>() {
            @Override
            public void accept(BasicResponse<MsgIdBean> msgIdBeanBasicResponse) throws Exception {
                progressBar.setVisibility(View.GONE);
                if (msgIdBeanBasicResponse.isOk()) {
                    //重新请求追踪信息
                    requestTraceInfo();
                    dialog.setContent("");
                    Logger.d("上传成功:" + msgIdBeanBasicResponse.getData().getMsg_id());
                } else {
                    Toast.makeText(CustomerDetailActivity.this, "添加失败，请重试!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                Logger.d("请求失败:" + throwable.getMessage());
            }
        });
    }


    /***
     * 获取用户详细信息
     */
    @SuppressLint("CheckResult")
    private void getCustomerData() {
        // Trace and detail requests share this one progress bar, so whichever of their replies
        // arrives first hides it.
        progressBar.setVisibility(View.VISIBLE);
        requests.add(customerLoader.getCustomerDetail(id).subscribe(new Consumer<BasicResponse<CustomerDetailBean>>() {
            @Override
            public void accept(BasicResponse<CustomerDetailBean> customerDetailBeanBasicResponse) throws Exception {
                if (customerDetailBeanBasicResponse.isOk()) {
                    String chargeIdStr = customerDetailBeanBasicResponse.getData().getCharge_id();
                    // A null or empty charge id leaves chargeId unchanged; a value such as "42"
                    // sets it to 42.
                    if (!TextUtils.isEmpty(chargeIdStr)) {
                        chargeId = Integer.parseInt(chargeIdStr);
                    }
                    userNameTv.setText(customerDetailBeanBasicResponse.getData().getName());

                    // Only the exact string "t" shows the company icon; any other value, null
                    // included, hides it.
                    if ("t".equals(customerDetailBeanBasicResponse.getData().isIs_company())) {
                        companyIconImg.setVisibility(View.VISIBLE);
                    } else {
                        companyIconImg.setVisibility(View.GONE);
                    }
                    // The adapter gets the whole detail bean; the name and company flag above are
                    // taken from the same bean.
                    detailAdapter.setData(customerDetailBeanBasicResponse.getData());
                } else {
                    Toast.makeText(CustomerDetailActivity.this, "获取客户信息失败:" + customerDetailBeanBasicResponse.getMsg(),
                            Toast.LENGTH_SHORT).show();
                    Logger.d("获取客户信息失败：" + customerDetailBeanBasicResponse.getMsg());
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CustomerDetailActivity.this, "数据请求出现异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.d("出现异常:" + throwable.getMessage());
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Disposal comes before super so that detail and trace replies arriving later no longer
        // touch this page's views.
        requests.dispose();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar, details and traces all reload on every resume, not just the first.
        loadImag();
        getCustomerData();
        requestTraceInfo();
    }

    /***
     * 加载用户头像
     */
    @SuppressLint("CheckResult")
    private void loadImag() {
        // The URL ends with the customer id; for id 7 the path ends in headImgs/7. The token is
        // read inside getHeaders, so whatever token LoginAndLogoutTool holds when Glide requests
        // the headers is the one sent.
        GlideUrl url = new GlideUrl(URLConstant.BASE_URL + "crm/api/v1/headImgs/" + id, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> header = new HashMap<>();
                header.put("token", LoginAndLogoutTool.getmInstance().getToken());
                return header;
            }
        });

        // CircleCrop rounds the image. The same user_icon is shown while loading and when the load
        // fails.
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.user_icon)
                .error(R.mipmap.user_icon)
                .into(userIconImg);

    }
}
