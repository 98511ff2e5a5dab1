/*
 * Searches one customer's contacts by keyword and shows them in a paged, pull-to-refresh list. The
 * search button and a pull-down both end in a refresh that loads page 1 and replaces the list,
 * while a pull-up asks for the next page and appends it. currentPage and pageSize are taken from
 * each server reply, and together they decide whether a load-more sends a request or only shows a
 * toast. The contacts gathered so far live in customerBeans, which is handed whole to the adapter
 * after every reply that arrives.
 */
package com.cybevex.crm.ui.activity.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ConnecterBean;
import com.cybevex.crm.bean.ConnecterListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.activity.BaseActivity;
import com.cybevex.crm.ui.adapter.CustomerConecterListAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 联系人搜索
 */
public class SearchConnecterActivity extends BaseActivity {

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
     * Customer id read from the launching intent, 0 when the extra is absent; it is sent with
     * every search and also given to the adapter.
     */
    private int uid;
    private String customerName;
    /**
     * All contacts loaded for the current search, page 1 first; it is cleared only when a page-1
     * reply comes back ok.
     */
    private ArrayList<ConnecterBean> customerBeans = new ArrayList<>();
    private CustomerLoader customerLoader;
    private CustomerConecterListAdapter adapter;
    private int currentPage = 1;//当前页
    /**
     * Starts equal to currentPage, so a load-more before any search fails the pageSize >
     * currentPage test and only shows the toast.
     */
    private int pageSize = 1;//总页数

    /**
     * Stores the id and name under the keys "uid" and "name", which init reads back.
     */
    public static void startAction(Context context, int uid, String name) {
        Intent intent = new Intent(context, SearchConnecterActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_connecter);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        uid = getIntent().getIntExtra("uid", 0);
        customerName = getIntent().getStringExtra("name");
        customerLoader = new CustomerLoader(this);
        adapter = new CustomerConecterListAdapter(this, uid, customerName);
        couponListRecyclerView.setAdapter(adapter);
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
                // autoRefresh shows the pull-down indicator and fires the refresh listener below,
                // so a tap runs the same path as a pull: getList(1).
                smartRefreshLayout.autoRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a reply with cur_page 2 and psize 3, a pull-up requests page 3;
                // once page 3 replies with cur_page 3, this test fails and only the toast shows.
                if (pageSize > currentPage) {
                    // currentPage moves only with the response's cur_page, so a failed or unsent
                    // request leaves the page for the next load-more.
                    getList(currentPage + 1);
                } else {
                    Toast.makeText(SearchConnecterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * 搜索联系人
     *
     * @param page 页数
     */
    @SuppressLint("CheckResult")
    private void getList(int page) {
        // The keyword is read anew on each call, so a load-more searches whatever the box holds
        // now, not necessarily the text that page 1 used.
        String keyword = searchEditText.getText().toString().trim();
        // A blank or whitespace-only keyword sends no request. Both indicators are stopped, as
        // either a refresh or a load-more may have called.
        if (keyword.length() == 0) {
            Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return;
        }
        // Each request asks for a fixed page size of 20.
        customerLoader.searchConnecter(uid, page,20,keyword)
                .subscribe(new Consumer<BasicResponse<ConnecterListBean>>() {
                    @Override
                    public void accept(BasicResponse<ConnecterListBean> result) throws Exception {
                        // The paging values are taken from the reply before isOk is checked, so a
                        // not-ok reply still moves currentPage and pageSize.
                        currentPage = result.getData().getCur_page();
                      pageSize = result.getData().getPsize();
                        if (result.isOk()) {
                            // Page 1 replaces the list; every later page appends to it.
                            if (page == 1) {
                                customerBeans.clear();
                            }
                            // A reply without a contact list (nothing found) adds nothing.
                            if (result.getData().getContacts() != null) {
                                customerBeans.addAll(result.getData().getContacts());
                            }
                        } else {
                            Logger.d("请求失败:" + result.getMsg());
                        }
                        // Runs for ok and not-ok replies alike; after a not-ok reply the adapter
                        // gets the unchanged list.
                        adapter.setData(customerBeans);
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the list and both paging values as they were,
                        // and only stops the indicators.
                        Logger.d("网络异常:" + throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }
}
