/*
 * Lets the user search a paged list of candidates and link the checked ones to a project as
 * competitors. onCreate binds the views and calls init(), which wires the top bar,
 * pull-to-refresh, load-more and the search box, then starts a refresh. Every refresh or load-more
 * goes through getList(), whose response either replaces or extends customerBeans and hands that
 * list to the adapter. The project id arrives in the "uid" extra set by startAction(), and both
 * getList() and createRelationship() send it through ProjectLoader. Confirming on the top bar
 * posts the adapter's selected ids, and a successful reply closes the activity.
 */
package com.cybevex.crm.ui.activity.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectAddRelationerListBean;
import com.cybevex.crm.bean.ProjectRelationerBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.activity.BaseActivity;
import com.cybevex.crm.ui.adapter.SelectProjecterAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索客户，用以添加项目竞争对手
 */
public class AddProjectCompeterActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.search_customer_edit)
    EditText searchCustomerEdit;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.add_item_img_btn)
    ImageButton addItemImgBtn;

    /**
     * Created in init(); every request this activity makes goes through it.
     */
    private ProjectLoader projectLoader;

    /**
     * Shows customerBeans and keeps track of which rows are checked; the checked state is reset
     * whenever page 1 is reloaded.
     */
    private SelectProjecterAdapter customerListAdapter;

    /**
     * Project id read from the "uid" extra; it is 0 if the extra is missing.
     */
    private int uid;

    /**
     * Latest text in the search box; an empty value means the list is requested without a name
     * filter.
     */
    private String customerName = "";

    /**
     * Rows gathered across pages. After every response that reaches getList()'s first consumer,
     * the adapter is handed this same list.
     */
    private ArrayList<ProjectRelationerBean> customerBeans = new ArrayList<>();

    /**
     * Both are overwritten from every successful list response. Load-more asks for another
     * page only while pageSize is greater than currentPage. For example, after a response with
     * cur_page 2 and psize 5, the next load-more asks for page 3. With the starting value of 1,
     * load-more before any response shows the no-more-data toast.
     */
    private int currentPage = 1;
    private int pageSize = 1;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * projectId travels as the "uid" extra, which is the key init() reads back.
     */
    public static void startAction(Context context, String customerName, int projectId) {
        Intent intent = new Intent(context, AddProjectCompeterActivity.class);
        intent.putExtra("uid", projectId);
        intent.putExtra("name", customerName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_competer);
        // Binding must follow setContentView so the views exist, and it must come before init(),
        // which uses them at once.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        //获取代理对象
        projectLoader = new ProjectLoader(this);

        uid = getIntent().getIntExtra("uid", 0);

        //配置客户列表
        customerListAdapter = new SelectProjecterAdapter(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //设置返回事件
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        //设置确定事件
        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                Logger.d("选择的ID:" + customerListAdapter.returnSelectId());

                // The bar stays visible until one of createRelationship()'s two consumers hides
                // it.
                progressBar.setVisibility(View.VISIBLE);
                createRelationship();


            }
        });
        //设置刷新事件
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, with the current search text or with an empty
                // name that getList() leaves out of the request.
                if (customerName.length() > 0) {
                    if (TextUtils.isEmpty(customerName)) {
                        Toast.makeText(AddProjectCompeterActivity.this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishRefresh();
                        return;
                    }
                    getList(customerName, 1);
                } else {

                    getList("", 1);
                }
            }
        });
        //设置加载事件
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageSize > currentPage) {
                    // Load-more keeps the same name filter as the refresh that produced the
                    // current rows, because customerName only changes through the search box.
                    if (customerName.length() > 0) {
                        // This requests the page after the current one. Only the response sets
                        // currentPage, to the page the server reports, so a failed load-more asks
                        // for the same page again.
                        getList(customerName, currentPage + 1);
                    } else {
                        getList("", currentPage + 1);
                    }
                } else {
                    Toast.makeText(AddProjectCompeterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // Even when no page is requested, the layout must be told loading has
                    // finished, otherwise it stays in its loading state.
                    smartRefreshLayout.finishLoadMore();
                }

            }
        });
        //显式调用刷新事件
        smartRefreshLayout.autoRefresh();

        //设置输入框事件
        searchCustomerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke replaces the search text and starts a refresh. The page-1
                // response then drops the old rows and the checked state.
                customerName = s.toString();
                smartRefreshLayout.autoRefresh();
            }
        });

        //设置加号按钮
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @SuppressLint("CheckResult")
    private void createRelationship() {

        HashMap<String, Object> map = new HashMap<>();
        // The project id is sent twice, once as the first loader argument and once as pro_id in
        // the body; dst_ids carries the adapter's selected ids.
        map.put("pro_id", uid);
        map.put("type", "competitor");
        map.put("dst_ids", customerListAdapter.returnSelectId());
        // An ok reply shows a toast and closes the screen; a reply that is not ok shows a toast
        // and leaves the selection in place so the user can try again.
        projectLoader.createRelationShip(uid, map).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> booleanBasicResponse) throws Exception {
                if (booleanBasicResponse.isOk()) {
                    Toast.makeText(AddProjectCompeterActivity.this, "竞争者添加成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Code 23 gets its own message saying the link already exists; any other
                    // failure code shows the server's message.
                    if (booleanBasicResponse.getCode() == 23) {
                        Toast.makeText(AddProjectCompeterActivity.this, "添加失败:已关联项目，请勿重复关联。", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddProjectCompeterActivity.this, "添加失败:" + booleanBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
                // Hidden after either kind of reply, so the screen is usable again after a failed
                // link.
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from the call end here; they also hide the progress bar, and the screen
                // stays open.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddProjectCompeterActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on return only while the list is empty, so loaded rows and checked items
        // survive leaving the screen and coming back.
        if (customerBeans.size() == 0) {

            smartRefreshLayout.autoRefresh();
        }

    }

    @SuppressLint("CheckResult")
    private void getList(String name, int page) {
        HashMap<String, Object> request = new HashMap<>();
        // A null or empty name is left out of the request entirely, so the server is asked for the
        // unfiltered list.
        if (!TextUtils.isEmpty(name)) {
            request.put("name", name);

        }
        request.put("page", page);
        // The number of rows per page is fixed at 20. Whether load-more continues depends on the
        // cur_page and psize values in the reply, not on this number.
        request.put("per_page", 20);
        request.put("pid", uid);
        request.put("type", "competitor");
        projectLoader.getReadyRelation(request).subscribe(new Consumer<BasicResponse<ProjectAddRelationerListBean>>() {
            @Override
            public void accept(BasicResponse<ProjectAddRelationerListBean> projecterListBeanBasicResponse) throws Exception {
                if (projecterListBeanBasicResponse.isOk()) {
                    Logger.d("请求数据成功");
                    currentPage = projecterListBeanBasicResponse.getData().getCur_page();
                    pageSize = projecterListBeanBasicResponse.getData().getPsize();
                    // Page 1 means a refresh, so old rows and checks are dropped before adding;
                    // later pages append. For example, a refresh returning 20 rows followed by
                    // page 2 returning 20 more leaves 40 rows.
                    if (page == 1) {
                        customerBeans.clear();
                        customerListAdapter.clearChecked();
                    }
                    customerBeans.addAll(projecterListBeanBasicResponse.getData().getItems());
                    // The empty message is based on the whole gathered list, so an empty later
                    // page keeps the earlier rows and keeps the message hidden.
                    if (customerBeans.size() == 0) {
                        infoNothingTv.setText("无数据!");
                        infoNothingTv.setVisibility(View.VISIBLE);
                    } else {
                        infoNothingTv.setVisibility(View.GONE);
                    }
                } else {
                    // A failed reply shows the error text but leaves customerBeans and the page
                    // counters unchanged.
                    infoNothingTv.setText("搜索失败:" + projecterListBeanBasicResponse.getMsg());
                    infoNothingTv.setVisibility(View.VISIBLE);
                    Logger.d("请求失败:" + projecterListBeanBasicResponse.getMsg());
                }
                //刷新ui
                customerListAdapter.setData(customerBeans);
                // Both finish calls are made because getList() does not know whether a refresh or
                // a load-more started the request.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d("网络异常:" + throwable.getMessage());
                // On error the list, the adapter and the page counters are left untouched; only
                // the refresh and load-more states are ended.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

}
