/*
 * Shows a project's contacts as a paged, pull-to-refresh list fetched through
 * ProjectLoader.getContacter, 20 per page. init reads the project id and name from the Intent
 * extras "id" and "name", hands both to the adapter, and wires the top bar, the refresh and
 * load-more listeners and the add button. onResume starts an auto refresh while customerBeans is
 * empty, and that refresh loads page 1. Each getList reply stores cur_page and psize in
 * currentPage and pageSize, which the load-more listener compares to choose the next page.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectContacterBean;
import com.cybevex.crm.bean.ProjectContacterListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.adapter.ProjectContacterAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ProjectContacterActivity extends AppCompatActivity {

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

    private ProjectContacterAdapter adapter;

    /**
     * Both start at 1, so a load-more before any reply makes no request and only shows the no-more
     * toast.
     */
    private int currentPage = 1;
    private int pageSize = 1;

    /**
     * Project id from the "id" extra, 0 when absent; it is sent with every list request.
     */
    private int id = 0;
    private String customerName;

    /**
     * Contacts from every page loaded so far; a page-1 reply clears it first.
     */
    private ArrayList<ProjectContacterBean> customerBeans = new ArrayList<>();

    private ProjectLoader projectLoader;

    /**
     * projectId is stored under "id" and projectName under "name". These keys must match the ones
     * init reads.
     */
    public static void startAction(Context context, int projectId, String projectName) {
        Intent intent = new Intent(context, ProjectContacterActivity.class);
        intent.putExtra("name", projectName);
        intent.putExtra("id", projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_contacter);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        id = getIntent().getIntExtra("id", 0);
        customerName = getIntent().getStringExtra("name");

        projectLoader = new ProjectLoader(this);
        // The adapter gets the project id and name as well as the rows.
        adapter = new ProjectContacterAdapter(this, id, customerName);

        couponListRecyclerView.setAdapter(adapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        // The right top-bar action opens SearchProjectContacterActivity with the project id only.
        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                SearchProjectContacterActivity.startAction(ProjectContacterActivity.this, id);
            }
        });

        // Every refresh restarts at page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(1, id);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more only while the getPsize value exceeds the current page. For example,
                // cur_page 1 and psize 2 requests page 2. Otherwise the footer is finished here.
                // currentPage moves only with a reply, so a failed load-more asks for the same
                // page again.
                if (pageSize > currentPage) {
                    getList(currentPage + 1, id);
                } else {
                    Toast.makeText(ProjectContacterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加新的联系人
                AddProjectContacterActivity.startAction(ProjectContacterActivity.this, customerName, id);
            }
        });
    }

    /**
     * Fetches one page of up to 20 contacts and merges it into customerBeans. cur_page and psize
     * are copied before isOk is checked, so a refused reply still moves the paging fields. The
     * same method serves refresh and load-more, so it stops both indicators.
     */
    @SuppressLint("CheckResult")
    private void getList(final int page, int id) {
        projectLoader.getContacter(id, page, 20, "").subscribe(new Consumer<BasicResponse<ProjectContacterListBean>>() {
            @Override
            public void accept(BasicResponse<ProjectContacterListBean> response) throws Exception {
                currentPage = response.getData().getCur_page();
                pageSize = response.getData().getPsize();
                if (response.isOk()) {
                    // A page-1 reply drops rows from earlier pages, so a refresh after loading
                    // pages 1 and 2 does not show page 1 twice.
                    if (page == 1) {
                        customerBeans.clear();
                    }

                    // Unlike the competitor list, the contacts are appended with no null or empty
                    // check.
                    customerBeans.addAll(response.getData().getContacts());
                } else {
                    Logger.d("请求失败:" + response.getMsg());
                }
                // A refused reply also sets the adapter data, so the rows loaded earlier stay on
                // screen.
                adapter.setData(customerBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The list and the paging fields are left unchanged; only the indicators stop.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only while no contacts are loaded, so returning from the add or search screen
        // keeps the current rows.
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
