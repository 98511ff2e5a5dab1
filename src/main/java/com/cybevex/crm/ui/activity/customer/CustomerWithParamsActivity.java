/*
 * Shows a paged, pull-to-refresh list of customers for the id and role handed over by startAction.
 * onCreate binds the views and calls init, which reads those extras, wires the top bar, the list
 * and the refresh layout, then starts a refresh. Both refresh and load-more end in
 * getListFromSaler, whose reply updates currentPage and pageSize, replaces or extends
 * customerBeans and pushes the whole list to the adapter. customerBeans is the one list read by
 * the adapter update, the empty-state text and onResume.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.CustomerBean;
import com.cybevex.crm.bean.CustomerListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.adapter.CustomerListAdapter;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CustomerWithParamsActivity extends AppCompatActivity {


    @BindView(R.id.top_bar)
    WithMenuTopBar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;


    /**
     * Owner id read from the intent in init; -1 when the extra is missing.
     */
    private int id;
    private String role;
    private ArrayList<CustomerBean> customerBeans = new ArrayList<>();
    private CustomerListAdapter customerListAdapter;
    private CustomerLoader customerLoader;

    /**
     * Last page number the server reported; starts at 1 and is only changed by a reply in
     * getListFromSaler.
     */
    private int currentPage = 1;

    /**
     * Starts equal to currentPage, so a load-more before any reply shows the no-more toast instead
     * of asking for page 2.
     */
    private int pageSize = 1;

    /**
     * Puts the extras under the keys "id" and "role", the same keys init reads back, so starting
     * the screen through here keeps them in step.
     */
    public static void startAction(Context context, int id, String role) {
        Intent intent = new Intent(context, CustomerWithParamsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_with_params);
        // Must run before init, because init uses the @BindView fields that this call fills in.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        id = getIntent().getIntExtra("id", -1);
        role = getIntent().getStringExtra("role");
        // The top bar shows only its title with the right side hidden; of its four click callbacks
        // only the left one acts, closing the screen.
        topBar.isShowMenu(false, "", "", "负责客户");
        topBar.isShowRight(false);
        topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void leftContentClick() {

            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightContentClick() {

            }
        });
        // The adapter starts empty and receives rows only through setData in getListFromSaler.
        customerListAdapter = new CustomerListAdapter(this);
        customerLoader = new CustomerLoader(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Pull-to-refresh always restarts from page 1, which makes getListFromSaler clear the list
        // before adding.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListFromSaler(1);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // psize is treated as the page count: with cur_page 2 and psize 3, the next page
                // requested is 3. Once they are equal, only the toast is shown. currentPage moves
                // only with a reply, so a failed load-more asks for the same page again.
                if (pageSize > currentPage) {
                    getListFromSaler(currentPage + 1);
                } else {
                    Toast.makeText(CustomerWithParamsActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // autoRefresh fires the refresh listener above, so the first page loads through the same
        // path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult lint suppression.
     */
    @SuppressLint("CheckResult")
    private void getListFromSaler(final int page) {
        // Always asks for 20 rows per page, for the role and id taken from the intent.
        customerLoader.getCustomerGroupList(role, id, page, 20, "")
                .subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
                    @Override
                    public void accept(BasicResponse<CustomerListBean> basicResponse) throws Exception {
                        // Paging state is taken from every reply before the isOk branch, so it
                        // moves even when the request is reported as not ok.
                        currentPage = basicResponse.getData().getCur_page();
                        pageSize = basicResponse.getData().getPsize();
                        if (basicResponse.isOk()) {
                            // The first page replaces the list, later pages append to it
                            if (page == 1) {
                                customerBeans.clear();
                            }
                            customerBeans.addAll(basicResponse.getData().getUsers());
                            // The empty-state text depends on the combined list, so it appears
                            // only when the first page brings no users and nothing was kept.
                            if (customerBeans.size() == 0) {
                                infoNothingTv.setVisibility(View.VISIBLE);
                            } else {
                                infoNothingTv.setVisibility(View.GONE);
                            }
                        } else {
                            Logger.d("请求失败:" + basicResponse.getMsg());
                        }
                        // The adapter gets the full list on both branches; after a not-ok reply it
                        // simply shows the rows already held.
                        customerListAdapter.setData(customerBeans);
                        // Either a refresh or a load-more may have started this request, so both
                        // indicators are stopped.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error leaves customerBeans and the paging state as they were.
                        Logger.d("网络异常:" + throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for page 1 again when the screen comes back with nothing listed, for example after
        // an earlier empty or failed load.
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
