/*
 * Lists the relations of one project, named by the uid and name extras, in pages of twenty with
 * pull-to-refresh and load-more, and lets the user delete a relation by swiping its row. getList
 * fills customerBeans and passes it to the adapter after each reply. deleteRelationship removes an
 * entry from both the list and the adapter only after the server accepts the deletion. The top
 * bar's right action opens a search screen and the add button opens a form for a new relation.
 * onResume refreshes automatically only while the list is empty, so a list that already has rows
 * keeps them until the user pulls to refresh.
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

public class ProjectLinkerActivity extends AppCompatActivity {


    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.add_item_img_btn)
    Button addItemImgBtn;
    private ProjectRelationAdapter adapter;
    private ProjectLoader projectLoader;
    /**
     * Rows shown by the adapter, in the same order. A page-1 reply clears the list and later pages
     * append to it, and swipe positions index into it.
     */
    private ArrayList<ProjectRelationBean> customerBeans = new ArrayList<>();
    /**
     * Both pageSize and currentPage start at 1, so load-more does nothing until a reply has
     * reported a larger page count.
     */
    private int currentPage = 1;
    private int pageSize = 1;
    private int uid;
    private String name;

    public static void startAction(Context context, int uid, String name) {
        Intent intent = new Intent(context, ProjectLinkerActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_linker);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        name = getIntent().getStringExtra("name");
        // uid falls back to 0 when the extra is missing, and name is null then.
        uid = getIntent().getIntExtra("uid", 0);
        projectLoader = new ProjectLoader(this);
        adapter = new ProjectRelationAdapter(this);


        // The swipe callback reports the row's adapter position; onMove only shows a toast and
        // changes no data.
        ItemTouchHelper.Callback callback = new RecycleItemTouchHelper(new RecycleItemTouchHelper.ItemTouchHelperCallback() {
            @Override
            public void onItemDelete(final int position) {
                // The row leaves the adapter only when the server confirms the deletion; a refused
                // one redraws the swiped row.
                deleteRelationship(position);
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {
                Toast.makeText(ProjectLinkerActivity.this, "移动", Toast.LENGTH_SHORT).show();
            }

        });


        couponListRecyclerView.setAdapter(adapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(couponListRecyclerView);

        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                ProjectLinkerActivity.this.finish();
            }
        });


        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                SearchProjectLinkerActivity.startAction(ProjectLinkerActivity.this, uid);
            }
        });


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always asks for page 1, and that reply clears the list before
                // adding its items.
                getList(1, uid);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page only while the reported page count exceeds the current
                // page. Otherwise the load-more indicator is stopped immediately. currentPage moves
                // only with a reply, so a failed load-more asks for the same page again.
                if (pageSize > currentPage) {
                    getList(currentPage + 1, uid);
                } else {
                    Toast.makeText(ProjectLinkerActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddProjectLinkerActivity.startAction(ProjectLinkerActivity.this, name, uid);
            }
        });
    }


    /**
     * Deletes the relation swiped at position. The reply finds that relation's row again, as
     * another delete may have moved it meanwhile.
     */
    @SuppressLint("CheckResult")
    private void deleteRelationship(final int position) {
        progressBar.setVisibility(View.VISIBLE);
        final ProjectRelationBean relation = customerBeans.get(position);
        //删除关联关系
        projectLoader.deleteRelation(uid, relation.getRid())
                .subscribe(new Consumer<BasicResponse<Object>>() {
                    @Override
                    public void accept(BasicResponse<Object> basicResponse) throws Exception {
                        int row = customerBeans.indexOf(relation);
                        if (basicResponse.isOk()) {
                            // A refresh since the swipe has already dropped the row.
                            if (row >= 0) {
                                customerBeans.remove(row);
                                adapter.remove(row);
                            }
                        } else {
                            adapter.notifyItemChanged(row);
                            Toast.makeText(ProjectLinkerActivity.this, "删除失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        adapter.notifyItemChanged(customerBeans.indexOf(relation));
                        Toast.makeText(ProjectLinkerActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void getList(final int page, int uid) {
        // Requests one page of up to twenty relations for uid. After every reply, accepted or
        // refused, the adapter receives the list and both refresh indicators stop. After a network
        // error only the indicators stop, and the rows shown stay as they were.
        projectLoader.getProjectRelationList(uid, "relation", page, 20, "").subscribe(new Consumer<BasicResponse<ProjectRelationList>>() {
            @Override
            public void accept(BasicResponse<ProjectRelationList> basicResponse) throws Exception {
                if (basicResponse.isOk()) {
                    // currentPage and pageSize are taken from every successful response's cur_page
                    // and psize.
                    currentPage = basicResponse.getData().getCur_page();
                    pageSize = basicResponse.getData().getPsize();
                    // For example, a refresh whose reply has cur_page 1 and psize 3 clears the old
                    // rows and adds up to 20. Two load-mores then append pages 2 and 3, after
                    // which load-more only shows the no-more toast.
                    if (page == 1) {
                        customerBeans.clear();
                    }
                    // A null item list adds nothing; after a page-1 clear this leaves the list
                    // empty.
                    if (basicResponse.getData().getItems() != null) {
                        customerBeans.addAll(basicResponse.getData().getItems());
                    }
                } else {
                    Logger.d("请求失败:" + basicResponse.getMsg());
                }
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


    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh starts the refresh animation and runs the onRefresh listener, so the first
        // resume loads page 1.
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
