/*
 * Searches customers by keyword and shows them in a paged, pull-to-refresh list, choosing the
 * server query by the logged-in user's role. On each refresh or load-more the role is read from
 * LoginAndLogoutTool: "saleman" goes through getList, which searches by keyword alone, and any
 * other role goes through searchGroup, which also sends the role and team id. Both paths share
 * customerBeans, currentPage and pageSize and update them the same way: page 1 replaces the list,
 * later pages append, and the reply's cur_page and psize decide whether more pages are fetched.
 * infoNothingTv reports an empty result or a not-ok reply.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 客户搜索
 */
public class SearchCustomerActivity extends AppCompatActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;

    /**
     * Customers gathered for the current search; this same list object is passed to the adapter
     * after each reply.
     */
    private ArrayList<CustomerBean> customerBeans = new ArrayList<>();
    private CustomerLoader customerLoader;
    private CustomerListAdapter customerListAdapter;
    private int currentPage = 1;//当前页
    /**
     * Equal to currentPage at start, so a load-more before any search only shows the toast.
     */
    private int pageSize = 1;//总页数

    /**
     * Takes no extras; nothing is loaded until a search runs.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SearchCustomerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_customer);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        customerListAdapter = new CustomerListAdapter(this);
        customerLoader = new CustomerLoader(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires the refresh listener below, so a tap and a pull-down run the same page-1
                // search.
                smartRefreshLayout.autoRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Hidden before every new search, so a message from the previous one does not stay
                // up while this one loads; a request that fails with an error leaves it hidden.
                infoNothingTv.setVisibility(View.GONE);
                // The role is read on each gesture rather than once, so the query used follows
                // whatever role the login holder reports at that moment.
                if ("saleman".equals(LoginAndLogoutTool.getmInstance().getRoles())) {
                    getList(searchEditText.getText().toString().trim(), 1);
                } else {
                    searchGroup(searchEditText.getText().toString().trim(), 1);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same paging rule as refresh. The next page is asked for, and only the response
                // moves currentPage (to cur_page), so a failed load-more asks for it again.
                if (pageSize > currentPage) {
                    // For example, a last reply with cur_page 1 and psize 4 means page 2 is
                    // requested here, through the same role branch as refresh.
                    if ("saleman".equals(LoginAndLogoutTool.getmInstance().getRoles())) {
                        getList(searchEditText.getText().toString().trim(), currentPage + 1);
                    } else {
                        searchGroup(searchEditText.getText().toString().trim(), currentPage + 1);
                    }
                } else {
                    Toast.makeText(SearchCustomerActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Searches through the group query using the role and team id. Unlike getList, it does not
     * check the keyword, so an empty string is sent as it is.
     */
    @SuppressLint("CheckResult")
    private void searchGroup(String keyword, final int page) {
        customerLoader
                .getCustomerGroupList(LoginAndLogoutTool.getmInstance().getRoles()
                        , LoginAndLogoutTool.getmInstance().getTeam_id(), page, 20, keyword)
                .subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void accept(BasicResponse<CustomerListBean> result) throws Exception {
                        // The paging values are set before isOk is checked, so they follow every
                        // reply that arrives, ok or not.
                        currentPage = result.getData().getCur_page();
                        pageSize = result.getData().getPsize();
                        if (result.isOk()) {
                            if (page == 1) {
                                customerBeans.clear();
                            }
                            customerBeans.addAll(result.getData().getUsers());
                            // Checks the whole accumulated list, so the empty message shows only
                            // when no page has given any customer, for example when page 1
                            // returned none.
                            if (customerBeans.size() == 0) {
                                infoNothingTv.setText("无数据!");
                                infoNothingTv.setVisibility(View.VISIBLE);
                            } else {
                                infoNothingTv.setVisibility(View.GONE);
                            }
                        } else {
                            // A not-ok reply keeps the list loaded so far and shows the server
                            // message in its place.
                            infoNothingTv.setText("搜索失败:" + result.getMsg());
                            infoNothingTv.setVisibility(View.VISIBLE);
                            Logger.d("请求失败:" + result.getMsg());
                        }
                        customerListAdapter.setData(customerBeans);
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request changes neither the list nor the paging values, and
                        // leaves infoNothingTv as it was.
                        Logger.d("网络异常:" + throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getList(String keyword, final int page) {
        // TextUtils.isEmpty is true for null or for length 0; the caller trims, so a keyword of
        // only spaces also lands in the else branch.
        if (!TextUtils.isEmpty(keyword)) {
            // Keyword-only customer search at 20 per page; the reply handling below matches
            // searchGroup step for step.
            customerLoader.searchCustomer(page, 20, keyword)
                    .subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void accept(BasicResponse<CustomerListBean> result) throws Exception {
                            currentPage = result.getData().getCur_page();
                            pageSize = result.getData().getPsize();
                            if (result.isOk()) {
                                if (page == 1) {
                                    customerBeans.clear();
                                }
                                customerBeans.addAll(result.getData().getUsers());
                                if (customerBeans.size() == 0) {
                                    infoNothingTv.setText("无数据!");
                                    infoNothingTv.setVisibility(View.VISIBLE);
                                } else {
                                    infoNothingTv.setVisibility(View.GONE);
                                }
                            } else {
                                infoNothingTv.setText("搜索失败:" + result.getMsg());
                                infoNothingTv.setVisibility(View.VISIBLE);
                                Logger.d("请求失败:" + result.getMsg());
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
        } else {
            // Either gesture may have got here, so both indicators are finished.
            Toast.makeText(this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }

    }

}
