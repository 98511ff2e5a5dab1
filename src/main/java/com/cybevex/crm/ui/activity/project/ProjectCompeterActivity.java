/*
 * Shows a project's "competitor" relations as a paged, pull-to-refresh list and deletes a relation
 * on the server when its row is swiped away. init reads the project id and name from the launching
 * Intent, then wires the list, the swipe helper, the top bar, the refresh and load-more listeners
 * and the add button. onResume starts an auto refresh while customerBeans is empty, and that
 * refresh calls getList for page 1. Each getList reply stores cur_page and psize in currentPage
 * and pageSize, which the load-more listener compares to choose the next page. customerBeans holds
 * every loaded row; getList fills it and deleteRelationship removes from it.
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
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectRelationBean;
import com.cybevex.crm.bean.ProjectRelationList;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.activity.BaseActivity;
import com.cybevex.crm.ui.adapter.ProjectRelationAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.cybevex.crm.util.RecycleItemTouchHelper;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ProjectCompeterActivity extends BaseActivity {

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


    private ProjectRelationAdapter adapter;

    /**
     * Page number from the last reply's cur_page. With both fields at their start value of 1, a
     * load-more before any reply makes no request and only shows the no-more toast.
     */
    private int currentPage = 1;
    /**
     * Holds the psize value from the last reply; the load-more listener requests another page only
     * while it is greater than currentPage.
     */
    private int pageSize = 1;

    /**
     * The project id passed to startAction under "uid"; it stays 0 if the Intent lacks that extra.
     */
    private int uid = 0;
    private String name;

    /**
     * Rows from every page loaded so far, in server order; a page-1 reply clears it before adding,
     * later pages append.
     */
    private ArrayList<ProjectRelationBean> customerBeans = new ArrayList<>();

    private ProjectLoader projectLoader;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * The extra keys must match the ones init reads. projectId is stored under "uid".
     */
    public static void startAction(Context context, int projectId, String name) {
        Intent intent = new Intent(context, ProjectCompeterActivity.class);
        intent.putExtra("uid", projectId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_competer);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        name = getIntent().getStringExtra("name");
        uid = getIntent().getIntExtra("uid", 0);

        projectLoader = new ProjectLoader(this);
        adapter = new ProjectRelationAdapter(this);

        // Swipe callbacks for the list: a delete goes to the server first, while a move only shows
        // a short toast and reorders nothing.
        RecycleItemTouchHelper.ItemTouchHelperCallback onItemTouchCallbackListener = new RecycleItemTouchHelper.ItemTouchHelperCallback() {
            @Override
            public void onItemDelete(final int position) {
                // The row leaves the adapter only when the server confirms the deletion; a refused
                // one redraws the swiped row.
                deleteRelationship(position);
            }

            @Override
            public void onMove(int srcPosition, int targetPosition) {
                Toast.makeText(ProjectCompeterActivity.this, "移动", Toast.LENGTH_SHORT).show();
            }
        };


        couponListRecyclerView.setAdapter(adapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The listener is wrapped in RecycleItemTouchHelper, and the ItemTouchHelper built from
        // that callback only reacts to gestures once it is attached to the list.
        ItemTouchHelper.Callback callback = new RecycleItemTouchHelper(onItemTouchCallbackListener);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(couponListRecyclerView);
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        // The right top-bar action opens SearchProjectCompeterActivity with just the project id.
        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                SearchProjectCompeterActivity.startAction(ProjectCompeterActivity.this, uid);
            }
        });

        // A pull-down refresh always asks for page 1, so getList replaces the list instead of
        // appending to it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(1, uid);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more only while the getPsize value exceeds the current page. For example,
                // cur_page 2 and psize 3 requests page 3. Otherwise the footer is finished here so
                // it stops spinning. currentPage moves only with a reply, so a failed load-more
                // asks for the same page again.
                if (pageSize > currentPage) {
                    getList(currentPage + 1, uid);
                } else {
                    Toast.makeText(ProjectCompeterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        // The add screen gets both the project name and the project id.
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加新的竞争对手
                AddProjectCompeterActivity.startAction(ProjectCompeterActivity.this, name, uid);
            }
        });

    }

    /**
     * Deletes the relation swiped at position. The reply finds that relation's row again, as
     * another delete may have moved it meanwhile.
     */
    @SuppressLint("CheckResult")
    private void deleteRelationship(final int position) {
        // Both reply callbacks hide the bar again, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);

        // Relies on the swiped adapter position being the same index in customerBeans, since the
        // adapter rows are set from that list.
        final ProjectRelationBean relation = customerBeans.get(position);
        // The server call needs the project id and the relation's rid.
        projectLoader.deleteRelation(uid, relation.getRid()).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> response) throws Exception {
                int row = customerBeans.indexOf(relation);
                if (response.isOk()) {
                    // A refresh since the swipe has already dropped the row.
                    if (row >= 0) {
                        customerBeans.remove(row);
                        // The adapter drops the same row, so the rows match customerBeans after
                        // the removal.
                        adapter.remove(row);
                    }
                } else {
                    adapter.notifyItemChanged(row);
                    Toast.makeText(ProjectCompeterActivity.this, "删除失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The bar is hidden on success and on refusal alike.
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                // A network failure also rebinds the swiped row, so it is drawn back in place, and
                // then shows the error message.
                adapter.notifyItemChanged(customerBeans.indexOf(relation));
                Toast.makeText(ProjectCompeterActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches one page of up to 20 "competitor" relations for the project and merges it into
     * customerBeans. cur_page and psize are copied before isOk is checked, so they change even on
     * a refused reply. Both refresh and load-more call this method, so every reply stops both
     * indicators.
     */
    @SuppressLint("CheckResult")
    private void getList(final int page, int uid) {
        projectLoader.getProjectRelationList(uid, "competitor", page, 20, "").subscribe(new Consumer<BasicResponse<ProjectRelationList>>() {
            @Override
            public void accept(BasicResponse<ProjectRelationList> response) throws Exception {
                currentPage = response.getData().getCur_page();
                pageSize = response.getData().getPsize();
                if (response.isOk()) {
                    // Page 1 replaces the list. For example, after three pages have loaded 45
                    // rows, a refresh clears them and leaves the 20 rows of the new first page.
                    if (page == 1) {
                        customerBeans.clear();
                    }
                    // A null or empty items list adds nothing and keeps the rows already loaded.
                    if (response.getData().getItems() != null && response.getData().getItems().size() > 0) {
                        customerBeans.addAll(response.getData().getItems());
                    }
                } else {
                    Logger.d("请求失败:" + response.getMsg());
                }
                // The adapter is handed the full list on a refused reply too, so it keeps showing
                // the rows loaded earlier.
                adapter.setData(customerBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // customerBeans and the paging fields are left as they were; only the indicators
                // are stopped.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when the list is empty, so coming back from the add or search screen keeps
        // the rows already loaded. A project with no competitors stays empty after its reply, so
        // it refreshes again on every resume.
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
