/*
 * Lists customers in pages, either the user's own customers through getList or a group-wide list
 * through getGroupList, with isPersonal choosing which. The role read in init sets isPersonal for
 * "saleman", and the top bar's two menu entries flip it and restart the refresh, whose listener
 * picks the loader call. Both loaders write the shared currentPage, pageSize and customerBeans and
 * hand the list to one adapter, so the two views share a single set of paging state. onResume
 * reloads when the list is empty and sets the top bar menu by role.
 */
package com.cybevex.crm.ui.activity.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.CustomerBean;
import com.cybevex.crm.bean.CustomerListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.adapter.CustomerListAdapter;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CustomerManagerActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    WithMenuTopBar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.add_item_img_btn)
    Button addItemImgBtn;
    private int currentPage = 1;
    /**
     * Compared against currentPage; load-more requests a page only while this is larger.
     */
    private int pageSize = 1;
    private CustomerListAdapter customerListAdapter;
    private ArrayList<CustomerBean> customerBeans = new ArrayList<>();
    private CustomerLoader customerLoader;
    /**
     * Read once in init and sent with every group request; onResume reads the role from
     * LoginAndLogoutTool again instead of using this field.
     */
    private String roles;
    /**
     * true selects getList and false selects getGroupList, for both refresh and load-more.
     */
    private boolean isPersonal = false;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, CustomerManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        roles = LoginAndLogoutTool.getmInstance().getRoles();
        // Comparing from the literal keeps a null role from throwing; every other role starts on
        // the group list.
        if ("saleman".equals(roles)) {
            isPersonal = true;
        }
        customerListAdapter = new CustomerListAdapter(this);
        customerLoader = new CustomerLoader(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        topBar.isShowRight(true);
        topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                SearchCustomerActivity.startAction(CustomerManagerActivity.this);
            }

            @Override
            public void leftContentClick() {
                // autoRefresh restarts from page 1, and a successful page-1 reply clears the rows
                // left from the other list.
                isPersonal = false;
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void rightContentClick() {
                isPersonal = true;
                smartRefreshLayout.autoRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always starts from page 1 of whichever list isPersonal selects.
                if (isPersonal) {
                    getList(1);//获取自己客户
                } else {//获取非自己客户
                    getGroupList(1);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (pageSize > currentPage) {
                    if (isPersonal) {
                        // Only the response moves currentPage, to the page the server reports, so a
                        // failed load-more asks for the same page again.
                        getList(currentPage + 1);//获取自己客户
                    } else {//获取非自己客户
                        getGroupList(currentPage + 1);
                    }
                } else {
                    // No request is made in this branch, so the footer is closed here.
                    Toast.makeText(CustomerManagerActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // Starts the first load as init ends; onResume calls autoRefresh again if no rows have
        // arrived by then.
        smartRefreshLayout.autoRefresh();
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCustomerActivity.startAction(CustomerManagerActivity.this);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getGroupList(int page) {
        // Sends the role read in init, the team id, page size 20 and an empty last argument.
        customerLoader.getCustomerGroupList(roles, LoginAndLogoutTool.getmInstance().getTeam_id(), page, 20, "").subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
            @Override
            public void accept(BasicResponse<CustomerListBean> response) throws Exception {
                // The paging numbers are read before the isOk check, while the rows change only on
                // success.
                currentPage = response.getData().getCur_page();
                pageSize = response.getData().getPsize();
                if (response.isOk()) {
                    // A page-1 reply replaces the rows and later pages append; e.g. a refresh
                    // after three pages drops their 60 rows first.
                    if (page == 1){
                        customerBeans.clear();
                    }
                    customerBeans.addAll(response.getData().getUsers());
                } else {
                    Logger.d("请求失败:" + response.getMsg());
                }
                // The adapter gets the same list object whether or not the reply succeeded.
                customerListAdapter.setData(customerBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network errors only log and close the indicators; rows and paging numbers stay
                // as they were.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getList(int page) {

        // Requests only the page and a page size of 20, with no role or team.
        customerLoader.getCustomerList(page, 20).subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
            @Override
            public void accept(BasicResponse<CustomerListBean> response) throws Exception {
                currentPage = response.getData().getCur_page();
                pageSize = response.getData().getPsize();
                if (response.isOk()) {
                    if (page == 1){
                        customerBeans.clear();
                    }
                    customerBeans.addAll(response.getData().getUsers());
                } else {
                    Logger.d("请求失败:" + response.getMsg());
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
        // Reloads on any resume while the list is empty, e.g. after returning from
        // AddCustomerActivity to an empty screen.
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
        // The role is read again on each resume. "saleman" gets isShowMenu(false, ...) with a
        // single title. "salegroup" and "salemanager" get the two-entry menu, but only while
        // isPersonal is false. Any other role leaves the top bar as it is.
        if (LoginAndLogoutTool.getmInstance().getRoles().equals("saleman")) {
            topBar.isShowMenu(false, "", "", "我的客户");
        } else if (LoginAndLogoutTool.getmInstance().getRoles().equals("salegroup")) {
            if (!isPersonal) {
                topBar.isShowMenu(true, "小组客户", "我的客户", "");
            }
        } else if (LoginAndLogoutTool.getmInstance().getRoles().equals("salemanager")) {
            if (!isPersonal) {
                topBar.isShowMenu(true, "全部客户", "我的客户", "");
            }
        }
    }
}
