/*
 * Shows the relationship records of one customer, picked by the uid passed through startAction, as
 * a paged list whose rows can be swiped away to delete them. onCreate binds the views with
 * ButterKnife before init, and init needs them bound because it wires the adapter, touch helper,
 * top bar, refresh listeners and add button onto them. Refresh and load-more both go through
 * getList, which fills the shared customerBeans list and hands it to the adapter.
 * deleteRelationship removes entries from that same list once a delete is confirmed. init starts
 * no request itself: the first page loads from onResume, which refreshes whenever customerBeans is
 * empty.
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

public class CustomerLinkerListActivity extends AppCompatActivity {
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
    private CustomerRelationAdapter adapter;
    private CustomerLoader customerLoader;
    private String name;
    /**
     * Customer id from the intent, 0 when the extra is absent; it goes with every list and delete
     * request and is passed on to the search and add screens.
     */
    private int uid;
    /**
     * Last page number reported by a successful list reply; load-more asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Compared against currentPage to decide whether more pages exist; with both starting at 1,
     * load-more makes no request until a reply has set them.
     */
    private int pageSize = 1;
    /**
     * The rows on screen; the adapter receives this same list through setData, and swipe positions
     * index into it.
     */
    private ArrayList<RelationBean> customerBeans = new ArrayList<>();

    /**
     * Puts the "name" and "uid" extras that init reads back under the same keys; renaming a key on
     * one side only leaves uid at 0 and name null.
     */
    public static void startAction(Context context, int uid, String name) {
        Intent intent = new Intent(context, CustomerLinkerListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_linker_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        name = getIntent().getStringExtra("name");
        uid = getIntent().getIntExtra("uid", 0);
        customerLoader = new CustomerLoader(this);
        adapter = new CustomerRelationAdapter(this);
        // onMove is left empty, so dragging changes nothing and only the swipe-delete path has an
        // effect.
        RecycleItemTouchHelper.ItemTouchHelperCallback callback = new RecycleItemTouchHelper.ItemTouchHelperCallback() {

            @Override
            public void onMove(int oldPosition, int newPosition) {
            }

            @Override
            public void onItemDelete(int position) {
                // The swipe moves the row out of sight; it leaves the adapter only when the server
                // confirms the delete, and a refused one redraws the swiped row.
                deleteRelationship(position);
            }
        };
        couponListRecyclerView.setAdapter(adapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The callback reaches the list only through this helper attached to the RecyclerView.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RecycleItemTouchHelper(callback));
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
                // Search runs for the same customer uid.
                SearchRelationshipActivity.startAction(CustomerLinkerListActivity.this, uid);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always asks for page 1; getList clears customerBeans only when that page
                // comes back successful, so a failed refresh keeps the old rows.
                getList(1,uid);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No request is made in the else branch, so the footer is closed there directly.
                // currentPage moves only with the reply, so a failed page is asked again.
                if (pageSize > currentPage) {
                    getList(currentPage + 1,uid);
                } else {
                    // Reached when the last reply reported cur_page equal to psize, e.g. both 3.
                    Toast.makeText(CustomerLinkerListActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with an empty first argument and this customer's uid; on
                // return onResume reloads only if the list is still empty.
                AddCustomerRelationActivity.startAction(CustomerLinkerListActivity.this, "",uid);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void deleteRelationship(int position) {
        // Hidden again in both the reply and the error consumer.
        progressBar.setVisibility(View.VISIBLE);
        // position indexes customerBeans, so that list must stay in the adapter's order. getId()
        // is parsed as an int and throws NumberFormatException when it is not numeric. The reply
        // finds the row again by its record: a delete answered meanwhile may have moved it, and a
        // refresh may have replaced the list (-1).
        final RelationBean bean = customerBeans.get(position);
        customerLoader.deleteRelation(uid,Integer.parseInt(bean.getId())).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> response) throws Exception {
                // The index is taken once, before branching, so the removal and the redraw both
                // use the row's current position.
                int at = customerBeans.indexOf(bean);
                if (response.isOk()){
                    if (at >= 0) {
                        // customerBeans and the adapter lose the same index, so the positions that
                        // later swipes report still match customerBeans.
                        customerBeans.remove(at);
                        adapter.remove(at);
                    }
                }else{
                    Toast.makeText(CustomerLinkerListActivity.this,"删除失败:"+response.getMsg(),Toast.LENGTH_SHORT).show();
                    adapter.notifyItemChanged(at);
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error leaves the row in customerBeans and redraws it, so the swiped
                // row comes back.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CustomerLinkerListActivity.this,"网络异常:"+throwable.getMessage(),Toast.LENGTH_SHORT).show();
                adapter.notifyItemChanged(customerBeans.indexOf(bean));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getList(int page,int uid) {
        // Requests 20 rows per page, with "relation" as the last argument.
        customerLoader.getRelationList(uid,page,20,"relation").subscribe(new Consumer<BasicResponse<RelationListBean>>() {
            @Override
            public void accept(BasicResponse<RelationListBean> response) throws Exception {
                // Paging state is taken from a successful response only. Refresh and load-more both
                // resync to the page the server reports.
                if (response.isOk()) {
                    // Example: a reply with cur_page 2 and psize 5 makes the next load-more ask
                    // for page 3; once cur_page reaches 5, load-more stops requesting.
                    currentPage = response.getData().getCur_page();
                    pageSize = response.getData().getPsize();
                    if (page == 1){
                        // A successful page-1 reply replaces the rows instead of appending to
                        // them.
                        customerBeans.clear();
                    }
                    // A null contacts list adds nothing, but the paging numbers above are still
                    // updated.
                    if (response.getData().getContacts() != null) {
                        customerBeans.addAll(response.getData().getContacts());
                    }
                } else {
                    Toast.makeText(CustomerLinkerListActivity.this,"请求失败:"+response.getMsg(),Toast.LENGTH_SHORT).show();
                    Logger.d("请求失败:"+response.getMsg());
                }
                // Runs on failure as well, handing the adapter the unchanged list.
                adapter.setData(customerBeans);
                // Both indicators are closed because this method cannot tell whether a refresh or
                // a load-more started it.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged; rows and paging numbers stay as they were.
                Logger.d("网络异常:"+throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customerBeans.size() == 0) {
            // autoRefresh triggers the refresh listener, so page 1 loads on the first resume and
            // again on any resume while no rows are held.
            smartRefreshLayout.autoRefresh();
        }
    }
}
