/*
 * Lists orders in two tabs, draft and sale, that share one adapter and one pull-to-refresh layout.
 * isSale records the shown tab and picks the list the adapter shows, the order type requested and
 * the flag passed to search. Pull-to-refresh asks refreshData for the first page, and load-more
 * asks it for the next page of 10 using the per-tab counters. Each successful reply updates the
 * counters and list of the tab that requested it. Selecting a tab or resuming the screen triggers
 * a refresh only while the shown tab's list is empty, and that is how the first load happens.
 */
package com.cybevex.crm.ui.activity.sale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.OrderBean;
import com.cybevex.crm.bean.OrderListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.SaleLoader;
import com.cybevex.crm.ui.adapter.OrderAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SaleManagerActivity extends AppCompatActivity {

    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.sale_tab_layout)
    TabLayout saleTabLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.top_bar)
    Topbar topBar;


    /**
     * Rows loaded for each tab; the adapter is handed one of these lists, and refreshData clears
     * and refills them in place.
     */
    private List<OrderBean> datasDraft;
    private List<OrderBean> datasSales;
    private OrderAdapter orderAdapter;
    private SaleLoader saleLoader;

    /**
     * Each tab has its own paging counters, draft at index 0 and sale at index 1. They are
     * overwritten from every successful response for that tab.
     */
    private int[] currentPage = {1, 1};
    /**
     * Starts at 0 for both tabs, so load-more before any successful reply compares 1 < 0, shows
     * the toast and requests nothing.
     */
    private int[] pageSize = {0, 0};
    /**
     * False means the draft tab at index 0, true the sale tab at index 1; only onTabSelected
     * changes it.
     */
    private boolean isSale = false;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SaleManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_manager);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        datasDraft = new ArrayList<>();
        datasSales = new ArrayList<>();
        saleLoader = new SaleLoader(this);
        // One adapter serves both tabs; only the list passed to setData changes when tabs switch
        // or data arrives.
        orderAdapter = new OrderAdapter(this);
        couponListRecyclerView.setAdapter(orderAdapter);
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
                // Passes the shown tab's flag, so the search screen is opened for the same kind of
                // order.
                SearchOrderActivity.startAction(SaleManagerActivity.this, isSale);
            }
        });

        // Switching tabs swaps the adapter to that tab's kept list at once; autoRefresh, which
        // runs the OnRefreshListener below, fires only when that list is empty, so a tab loaded
        // before is not fetched again.
        saleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        isSale = false;
                        orderAdapter.setData(datasDraft);
                        if (datasDraft.size() == 0) {
                            smartRefreshLayout.autoRefresh();
                        }
                        break;
                    case 1:
                        isSale = true;
                        orderAdapter.setData(datasSales);
                        if (datasSales.size() == 0) {
                            smartRefreshLayout.autoRefresh();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only while the shown tab's currentPage < pageSize. For
                // example, currentPage 2 and pageSize 3 requests page 3 with 10 rows; at 3 and 3
                // the toast appears instead.
                int tab = isSale ? 1 : 0;
                if (currentPage[tab] < pageSize[tab]) {
                    // currentPage moves only when a successful response sets it to the server's
                    // cur_page, so a failed request is asked for again.
                    refreshData(false, isSale ? "sale" : "draft", currentPage[tab] + 1, 10);
                } else {
                    Toast.makeText(SaleManagerActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The 0, 0 page arguments are ignored, because firstPage true makes refreshData
                // use the loader's one-argument getData.
                refreshData(true, isSale ? "sale" : "draft", 0, 0);
            }
        });

    }

    @SuppressLint("CheckResult")
    private void refreshData(final boolean firstPage, final String orderType, int page, int psize) {
        Observable<BasicResponse<OrderListBean>> observable;
        if (firstPage) {
            observable = saleLoader.getData(orderType);
        } else {
            observable = saleLoader.getData(orderType, page, psize);
        }
        observable.subscribe(new Consumer<BasicResponse<OrderListBean>>() {
            @Override
            public void accept(BasicResponse<OrderListBean> orderListBeanBasicResponse) throws Exception {
                if (orderListBeanBasicResponse.isOk()) {
                    // The reply belongs to the tab that asked for it, even if another tab is
                    // shown by now.
                    boolean sale = orderType.equals("sale");
                    currentPage[sale ? 1 : 0] = orderListBeanBasicResponse.getData().getCur_page();
                    pageSize[sale ? 1 : 0] = orderListBeanBasicResponse.getData().getPsize();
                    // A first page replaces that tab's list, while later pages are appended to it.
                    // The adapter always shows the list of the tab now selected.
                    if (firstPage) {
                        smartRefreshLayout.finishRefresh();
                        if (sale) {
                            datasSales.clear();
                            datasSales.addAll(orderListBeanBasicResponse.getData().getOrders());
                        } else {
                            datasDraft.clear();
                            datasDraft.addAll(orderListBeanBasicResponse.getData().getOrders());
                        }
                    } else {
                        // Load-more only appends; the counters were already set above, so the next
                        // load-more asks for cur_page + 1.
                        smartRefreshLayout.finishLoadMore();
                        if (sale) {
                            datasSales.addAll(orderListBeanBasicResponse.getData().getOrders());
                        } else {
                            datasDraft.addAll(orderListBeanBasicResponse.getData().getOrders());
                        }
                    }
                    orderAdapter.setData(isSale ? datasSales : datasDraft);

                } else {
                    // Both spinners are stopped because this branch serves refreshes and
                    // load-mores alike; counters and lists are left unchanged.
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    Logger.d("请求失败:" + orderListBeanBasicResponse.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A thrown error is only logged, with no toast, and leaves the counters unchanged,
                // so the same page is requested again next time.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start and on each return, an empty shown list is loaded through autoRefresh;
        // since isSale starts false, the draft tab loads first.
        if (isSale) {
            if (datasSales.size() == 0) {
                smartRefreshLayout.autoRefresh();
            }
        } else {
            if (datasDraft.size() == 0) {
                smartRefreshLayout.autoRefresh();
            }
        }

    }

}
