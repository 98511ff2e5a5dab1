/*
 * Shows a paged list of contact records for one customer id and name from the launching intent,
 * with pull-to-refresh and load-more. onCreate binds the views and runs init, which wires the
 * listeners; onResume starts autoRefresh whenever the list is empty, and the refresh runs getList
 * for page 1. Each reply sets currentPage and pageSize, which load-more compares, and refills
 * customerBeans, which is then handed to the adapter. The uid and name go to the adapter and to
 * the search and add screens.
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
import com.cybevex.crm.bean.ConnecterBean;
import com.cybevex.crm.bean.ConnecterListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.adapter.CustomerConecterListAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CustomerConecterListActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.add_item_img_btn)
    Button addItemImgBtn;
    private CustomerConecterListAdapter adapter;
    private CustomerLoader customerLoader;
    /**
     * Loaded rows in display order, passed whole to the adapter after every list reply.
     */
    private ArrayList<ConnecterBean> customerBeans = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Holds the reply's psize, used as the last page number; the starting values 1 and 1 refuse
     * load-more until a reply arrives.
     */
    private int pageSize = 1;
    /**
     * Customer id from the intent, 0 when the extra is absent.
     */
    private int uid;
    private String customerName;

    /**
     * The keys "name" and "uid" must match the ones init reads.
     */
    public static void startAction(Context context, int uid, String customerName) {
        Intent intent = new Intent(context, CustomerConecterListActivity.class);
        intent.putExtra("name", customerName);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_conecter_list);
        // Binding must come before init, which uses the bound views at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        uid = getIntent().getIntExtra("uid", 0);
        customerName = getIntent().getStringExtra("name");
        customerLoader = new CustomerLoader(this);
        // uid and customerName are read first because the adapter is built with them.
        adapter = new CustomerConecterListAdapter(this, uid, customerName);

        couponListRecyclerView.setAdapter(adapter);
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
                SearchConnecterActivity.startAction(CustomerConecterListActivity.this, uid, customerName);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getList clear the list, so a refresh replaces the rows.
                getList(1, uid);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: cur_page 1 and psize 3 allow page 2 next. Equal values show the no-more
                // toast. currentPage moves only with the reply, so a failed page is asked again.
                if (pageSize > currentPage) {
                    getList(currentPage + 1, uid);
                } else {
                    Toast.makeText(CustomerConecterListActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // No request is made here, so the load-more animation is ended directly.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCustomerConnecterActivity.startAction(CustomerConecterListActivity.this, customerName, uid);
            }
        });
    }

    /**
     * Requests 20 contacts for the given page; a successful reply clears the list on page 1 and
     * appends otherwise. Reply and error paths both finish refresh and load-more so neither
     * spinner stays on.
     */
    @SuppressLint("CheckResult")
    private void getList(final int page, int uid) {
        customerLoader.getConnecterList(uid, page, 20)
                .subscribe(new Consumer<BasicResponse<ConnecterListBean>>() {
                    @Override
                    public void accept(BasicResponse<ConnecterListBean> response) throws Exception {
                        // Example: cur_page 2 with psize 2 makes the next load-more show the
                        // no-more toast.
                        currentPage = response.getData().getCur_page();
                        pageSize = response.getData().getPsize();
                        if (response.isOk()) {
                            if (page == 1) {
                                customerBeans.clear();
                            }
                            // A reply without a contact list (no contacts) adds nothing.
                            if (response.getData().getContacts() != null) {
                                customerBeans.addAll(response.getData().getContacts());
                            }
                        } else {
                            Logger.d("请求失败:" + response.getMsg());
                        }
                        // Also runs after a refused reply, leaving the shown rows unchanged.
                        adapter.setData(customerBeans);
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

    /**
     * Loads only while the list is empty, so returning from the add or search screen keeps the
     * loaded rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
