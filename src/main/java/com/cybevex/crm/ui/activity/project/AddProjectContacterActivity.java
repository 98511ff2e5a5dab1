/*
 * Lets the user pick contacts from a paged server list and link the selected one to a project
 * whose id comes in the launch intent. Pull-to-refresh and the keyboard's search key both load
 * page 1, filtered by the typed name when one is set. Load-more appends later pages to the shared
 * customerBeans list that feeds the adapter. The page fields written by each successful response
 * decide whether load-more asks for more. The top bar's right button sends the adapter's selection
 * to the server and closes the screen on success.
 */
package com.cybevex.crm.ui.activity.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectContacterBean;
import com.cybevex.crm.bean.ProjectContacterListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.adapter.SelectProjectContacterAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class AddProjectContacterActivity extends AppCompatActivity {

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
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Holds the search box text as typed, and is read only when a refresh starts, so typing alone
     * loads nothing; an empty value means the unfiltered list.
     */
    private String customerName = "";
    /**
     * The one list the adapter shows: page 1 responses replace its contents, later pages append to
     * it, and onResume reloads when it is empty.
     */
    private ArrayList<ProjectContacterBean> customerBeans = new ArrayList<>();
    private SelectProjectContacterAdapter customerListAdapter;
    /**
     * Paging state. Both values are overwritten from each successful list response. Load-more
     * asks for another page only while pageSize is greater than currentPage, so with the starting
     * values 1 and 1 nothing more is requested until a response arrives.
     */
    private int currentPage = 1;
    private int pageSize = 1;
    private ProjectLoader projectLoader;
    /**
     * Project id from the launch intent, 0 when the extra is absent; it is sent with every list
     * request and as pro_id when linking.
     */
    private int id;

    /**
     * Starts this screen; init reads the id extra back under the same key.
     */
    public static void startAction(Context context, String name, int id) {
        Intent intent = new Intent(context, AddProjectContacterActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_contacter);
        // Binding must come before init, which uses the bound views at once.
        ButterKnife.bind(this);
        Logger.d(getComponentName());
        init();
    }

    private void init() {
        projectLoader = new ProjectLoader(this);
        id = getIntent().getIntExtra("id", 0);
        customerListAdapter = new SelectProjectContacterAdapter(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                Logger.d("选择的ID:" + customerListAdapter.returnSelectId());
                // The progress bar is shown before the request, and createRelationship hides it
                // again on every outcome, including an empty selection.
                progressBar.setVisibility(View.VISIBLE);
                createRelationship();
            }
        });
        topBar.setTitle("添加联系人");
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always reloads from page 1, and a non-empty search text sends it to the
                // filtered request, so clearing the box and refreshing brings back the full list.
                if (customerName.length() > 0)
                    getList(customerName, 1);
                else
                    getList(1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is asked for, and only the response sets currentPage, to the page
                // the server reports, so a failed load-more asks for the same page again. For
                // example, cur_page 2 with psize 5 allows three more loads.
                if (pageSize > currentPage) {
                    if (customerName.length() > 0)
                        getList(customerName, currentPage + 1);
                    else
                        getList(currentPage + 1);
                } else {
                    Toast.makeText(AddProjectContacterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // No request is made on this branch, so the load-more indicator has to be
                    // ended here.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // Fires onRefresh, which performs the first load.
        smartRefreshLayout.autoRefresh();
        searchCustomerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                customerName = s.toString();
            }
        });
        searchCustomerEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search, by running the same refresh path that
                // reads customerName; returning false for other actions leaves them to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 刷新列表后隐藏键盘
                    smartRefreshLayout.autoRefresh();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                    return true;
                }
                return false;
            }
        });
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @SuppressLint("CheckResult")
    private void createRelationship() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pro_id", id);
        String selectId = customerListAdapter.returnSelectId();
        // An empty id string means nothing is checked, so the request is skipped and the progress
        // bar is hidden here, since no callback will run to do it.
        if (selectId.length() == 0) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "请选择联系人!", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("partner_id", selectId);
        // Success shows a toast and closes the screen, code 23 gets its own message about a
        // duplicate link, and any other failure shows the server's message; the progress bar is
        // hidden after every response and on a network error.
        projectLoader.addContacter(id, map).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> objectBasicResponse) throws Exception {
                if (objectBasicResponse.isOk()) {
                    Toast.makeText(AddProjectContacterActivity.this, "联系人添加成功!", Toast.LENGTH_SHORT).show();
                    AddProjectContacterActivity.this.finish();
                } else if (objectBasicResponse.getCode() == 23) {
                    Toast.makeText(AddProjectContacterActivity.this, "添加失败:已关联过客户，请勿重复关联。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddProjectContacterActivity.this, "添加失败:" + objectBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddProjectContacterActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @SuppressLint("CheckResult")
    private void getList(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("per_page", 20);
        map.put("name", "");
        projectLoader.getPrepareContacter(map).subscribe(new Consumer<BasicResponse<ProjectContacterListBean>>() {
            @Override
            public void accept(BasicResponse<ProjectContacterListBean> basicResponse) throws Exception {
                if (basicResponse.isOk()) {
                    // Paging fields are taken from successful responses only; a failed one may
                    // carry no data.
                    currentPage = basicResponse.getData().getCur_page();
                    pageSize = basicResponse.getData().getPsize();
                    if (page == 1) {
                        customerBeans.clear();
                        customerListAdapter.clearChecked();
                    }
                    customerBeans.addAll(basicResponse.getData().getContacts());
                } else {
                    Logger.d("请求失败:" + basicResponse.getMsg());
                }
                // The adapter and the empty hint are updated even after a failed response, which
                // leaves the list as it was.
                customerListAdapter.setData(customerBeans);
                if (customerBeans.size() == 0)
                    infoNothingTv.setVisibility(View.VISIBLE);
                else
                    infoNothingTv.setVisibility(View.GONE);
                // Both indicators are ended because this method serves refresh and load-more alike
                // and does not know which one started it.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error changes neither the list nor the paging state; it only ends the
                // indicators.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getList(String name, int page) {
        // An empty name stops here and ends only the refresh indicator.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
            smartRefreshLayout.finishRefresh();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("per_page", 20);
        map.put("name", name);
        projectLoader.getPrepareContacter(map).subscribe(new Consumer<BasicResponse<ProjectContacterListBean>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void accept(BasicResponse<ProjectContacterListBean> basicResponse) throws Exception {
                if (basicResponse.isOk()) {
                    currentPage = basicResponse.getData().getCur_page();
                    pageSize = basicResponse.getData().getPsize();
                    if (page == 1) {
                        customerBeans.clear();
                        customerListAdapter.clearChecked();
                    }
                    customerBeans.addAll(basicResponse.getData().getContacts());
                    if (customerBeans.size() == 0) {
                        infoNothingTv.setText("无数据!");
                        infoNothingTv.setVisibility(View.VISIBLE);
                    } else {
                        infoNothingTv.setVisibility(View.GONE);
                    }
                } else {
                    infoNothingTv.setText("搜索失败:" + basicResponse.getMsg());
                    infoNothingTv.setVisibility(View.VISIBLE);
                    Logger.d("请求失败:" + basicResponse.getMsg());
                }
                customerListAdapter.setData(customerBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen with an empty list, for example after a failed first load,
        // starts a fresh load.
        if (customerBeans.size() == 0)
            smartRefreshLayout.autoRefresh();
    }
}
