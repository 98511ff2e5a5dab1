/*
 * Shows a paged list of "competitor" relation records for one customer id taken from the launching
 * intent, with pull-to-refresh, load-more and swipe-to-delete. onCreate binds the views and runs
 * init, which wires all listeners but loads nothing; onResume starts autoRefresh whenever the list
 * is empty, and the refresh runs getList for page 1. getList and deleteRelationship share
 * customerBeans with the adapter: each reply changes the list first, then hands the list or the
 * removal to the adapter. currentPage and pageSize are set only from server replies and decide
 * whether load-more asks for another page.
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
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.RelationBean;
import com.cybevex.crm.bean.RelationListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.adapter.CustomerRelationAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.cybevex.crm.util.RecycleItemTouchHelper;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 竞争对手列表
 */
public class CustomerCompeterListActivity extends AppCompatActivity {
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
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Receives the whole customerBeans list after every list reply; deletions are mirrored into it
     * by the same index.
     */
    private CustomerRelationAdapter adapter;
    private CustomerLoader customerLoader;
    /**
     * Loaded rows in display order; swipe positions index straight into it, so it must stay
     * aligned with the adapter.
     */
    private ArrayList<RelationBean> customerBeans = new ArrayList<>();
    /**
     * Page number from the last reply; with the starting values 1 and 1, a load-more before any
     * reply shows the no-more toast.
     */
    private int currentPage = 1;
    /**
     * Taken from the reply's psize and compared with currentPage as the last page number, apart
     * from the 20 rows asked for per request.
     */
    private int pageSize = 1;
    /**
     * Customer id from the intent, 0 when the extra is absent; sent with every list and delete
     * request and passed to the search and add screens.
     */
    private int uid;
    private String name;

    /**
     * The extra keys "uid" and "name" must match the ones init reads.
     */
    public static void startAction(Context context, int uid,String name) {
        Intent intent = new Intent(context, CustomerCompeterListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_competer_list);
        // Binding must come before init, which uses the bound views at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Reads both extras first, since the listeners below pass uid and name on.
        name = getIntent().getStringExtra("name");
        uid = getIntent().getIntExtra("uid", 0);
        customerLoader = new CustomerLoader(this);
        adapter = new CustomerRelationAdapter(this);

        // Swipes reported through RecycleItemTouchHelper arrive here with the adapter position of
        // the row.
        RecycleItemTouchHelper.ItemTouchHelperCallback callback = new RecycleItemTouchHelper.ItemTouchHelperCallback() {
            @Override
            public void onItemDelete(int position) {
                // The swipe moves the row out of sight; it leaves the adapter only when the server
                // confirms the delete, and a refused one redraws the swiped row.
                deleteRelationship(position);
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {
                Toast.makeText(CustomerCompeterListActivity.this, "移动", Toast.LENGTH_SHORT).show();
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RecycleItemTouchHelper(callback));

        couponListRecyclerView.setAdapter(adapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        itemTouchHelper.attachToRecyclerView(couponListRecyclerView);

        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                SearchCompeterActivity.startAction(CustomerCompeterListActivity.this,uid);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getList clear customerBeans before adding, so a refresh replaces
                // rows instead of appending.
                getList(1, uid);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (pageSize > currentPage) {
                    // currentPage moves only with the reply's cur_page, so a failed request leaves
                    // the page for the next load-more.
                    getList(currentPage + 1, uid);
                } else {
                    Toast.makeText(CustomerCompeterListActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so the load-more animation has to be ended
                    // here.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starter takes name before uid, the reverse of this screen's own
                // startAction.
                AddCustomerCompeterActivity.startAction(CustomerCompeterListActivity.this,name,uid);
            }
        });


    }

    @SuppressLint("CheckResult")
    private void deleteRelationship(final int position) {
        //删除网络调用
        progressBar.setVisibility(View.VISIBLE);
        // Integer.parseInt throws NumberFormatException for a non-numeric id, before any request
        // is sent.
        final RelationBean bean = customerBeans.get(position);
        customerLoader.deleteRelation(uid, Integer.parseInt(bean.getId()))
                .subscribe(new Consumer<BasicResponse<Object>>() {
                    @Override
                    public void accept(BasicResponse<Object> response) throws Exception {
                        // Finds the row again by its record: a delete answered meanwhile may have
                        // moved it, and a refresh may have replaced the list (-1).
                        int at = customerBeans.indexOf(bean);
                        if (response.isOk()) {
                            if (at >= 0) {
                                // The same index is removed from the list and the adapter so they
                                // stay aligned.
                                customerBeans.remove(at);
                                adapter.remove(at);
                            }
                        } else {
                            Toast.makeText(CustomerCompeterListActivity.this, "删除失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                            adapter.notifyItemChanged(at);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error keeps the record and only redraws the swiped row.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(CustomerCompeterListActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        adapter.notifyItemChanged(customerBeans.indexOf(bean));
                    }
                });

    }

    /**
     * Requests 20 "competitor" rows for the given page; a successful reply clears the list on page
     * 1 and appends otherwise, then the whole list goes to the adapter. Both the reply and the
     * error path finish refresh and load-more, so neither spinner is left running.
     */
    @SuppressLint("CheckResult")
    private void getList(final int page, int uid) {
        customerLoader.getRelationList(uid, page, 20, "competitor")
                .subscribe(new Consumer<BasicResponse<RelationListBean>>() {
                    @Override
                    public void accept(BasicResponse<RelationListBean> response) throws Exception {
                        // Example: cur_page 2 and psize 5 let the next load-more ask for page 3;
                        // cur_page 5 with psize 5 shows the no-more toast.
                        currentPage = response.getData().getCur_page();
                        pageSize = response.getData().getPsize();
                        if (response.isOk()) {
                            if (page == 1) {
                                customerBeans.clear();
                            }
                            if (response.getData().getContacts() != null) {
                                customerBeans.addAll(response.getData().getContacts());
                            }

                        } else {
                            Logger.d("请求失败:" + response.getMsg());
                        }
                        // Also runs after a refused reply, so the adapter shows the list
                        // unchanged.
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
     * Loads only while nothing is shown, so coming back from the add or search screen keeps the
     * rows; an empty result refreshes again on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
