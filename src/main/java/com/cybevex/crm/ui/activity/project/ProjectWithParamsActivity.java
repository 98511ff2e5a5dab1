/*
 * Lists projects for one id passed in the Intent, through one of two queries: getGroupProjects
 * with the passed role and id, or getProjectsWithParam with the id sent as user_id. startAction
 * packs id, role and fromSaler. init reads them back, shows a title-only top bar, wires the list
 * and the refresh and load-more listeners, and starts the first refresh. Both loaders copy the
 * response's paging into currentPage and pageSize, replace the rows on page 1 or append otherwise,
 * show or hide the empty-state text and close the indicators. onResume reloads when the list is
 * empty.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectBean;
import com.cybevex.crm.bean.ProjectListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.adapter.ProjectListAdapter;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectWithParamsActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    WithMenuTopBar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;

    /**
     * Taken from the Intent, with -1 when absent. It is sent as user_id, or as the id argument of
     * getGroupProjects, depending on fromSaler.
     */
    private int id;
    /**
     * Passed unchanged to getGroupProjects. It is null when the extra was not supplied.
     */
    private String role;
    /**
     * Chooses the loader for refresh and load-more, and picks the top bar title.
     */
    private boolean fromSaler = false;

    private ProjectLoader projectLoader;
    private ProjectListAdapter projectListAdapter;
    /**
     * The cur_page value from the last response. With cur_page 1 and psize 4, load-more asks for
     * page 2.
     */
    private int currentPage = 1;
    /**
     * The psize value from the last response. Load-more fetches only while this is above
     * currentPage.
     */
    private int pageSize = 1;

    private ArrayList<ProjectBean> projectBeans;
    /**
     * The three extras are the only inputs init reads, and their keys must match the ones read
     * there.
     */
    public static void startAction(Context context,int id,String role,boolean fromSaler) {
        Intent intent = new Intent(context, ProjectWithParamsActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("role",role);
        intent.putExtra("fromSaler",fromSaler);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_with_params);
        ButterKnife.bind(this);
        init();
    }

    private void init(){


        // The -1 default is what getListFromCustomer checks to skip the request.
        id = getIntent().getIntExtra("id",-1);
        role = getIntent().getStringExtra("role");
        fromSaler = getIntent().getBooleanExtra("fromSaler",false);

        // The title depends on fromSaler. The menu and right button are hidden, and only the left
        // click does anything.
        topBar.isShowMenu(false,"","",fromSaler?"负责项目":"相关项目");
        topBar.isShowRight(false);
        topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void leftContentClick() {

            }

            @Override
            public void rightContentClick() {

            }
        });
        // The loader, adapter and list are created before the listeners, since the refresh
        // triggered at the end uses all three.
        projectLoader = new ProjectLoader(this);
        projectListAdapter = new ProjectListAdapter(this);
        projectBeans = new ArrayList<>();
        couponListRecyclerView.setAdapter(projectListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Both paths are called with page 1, so a refresh always replaces the rows.
                if (fromSaler){
                    getListFromSaler(1);
                }else{
                    getListFromCustomer(1);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is requested only while psize exceeds cur_page. Otherwise the
                // toast shows and the footer is closed. currentPage moves only with the cur_page
                // of a response, so a failed request is asked for again.
                if (pageSize > currentPage){
                    if (fromSaler){
                        getListFromSaler(currentPage + 1);
                    }else {
                        getListFromCustomer(currentPage + 1);
                    }
                }else {
                    Toast.makeText(ProjectWithParamsActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // The first load, run after the listeners exist, so it goes through onRefresh.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 获取与客户相关的项目列表
     */
    @SuppressLint("CheckResult")
    private void getListFromCustomer(final int page){
        // With no id, a toast is shown and no request is made, so the list and paging fields stay
        // as they were.
        if (id == -1){
            Toast.makeText(this, "项目信息获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String ,Object> map = new HashMap<>();
        // page also decides whether the response replaces the list or is appended to it.
        map.put("user_id",id);
        map.put("page",page);
        // The map carries only user_id and page. Unlike getListFromSaler, no page size is sent.
        projectLoader.getProjectsWithParam(map).subscribe(new Consumer<BasicResponse<ProjectListBean>>() {
            @Override
            public void accept(BasicResponse<ProjectListBean> listBean) throws Exception {
                // The paging fields are read from the data before isOk is checked.
                currentPage = listBean.getData().getCur_page();
                pageSize = listBean.getData().getPsize();
                if (listBean.isOk()) {
                    // Page 1 clears the old rows first. Later pages are added to the end.
                    if (page == 1) {
                        projectBeans.clear();
                    }
                    projectBeans.addAll(listBean.getData().getProjects());
                } else {
                    Logger.d("请求失败:" + listBean.getMsg());
                }
                // Checked after every response, including a non-ok one, so the empty-state text
                // appears whenever no rows have been gathered.
                if (projectBeans.size() == 0){
                    infoNothingTv.setVisibility(View.VISIBLE);
                }else {
                    infoNothingTv.setVisibility(View.GONE);
                }
                projectListAdapter.setData(projectBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the rows, the paging and the empty-state text stay as they were. Only
                // the indicators stop.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 获取销售员负责项目列表
     */
    @SuppressLint("CheckResult")
    private void getListFromSaler(final int page){
        // Sends the role and id from the Intent, with page and a count of 20, to the same group
        // query ProjectManagerActivity uses with the logged-in role and team id.
        projectLoader.getGroupProjects(role,id,page,20,"")
                .subscribe(new Consumer<BasicResponse<ProjectListBean>>() {
                    @Override
                    public void accept(BasicResponse<ProjectListBean> listBean) throws Exception {
                        currentPage = listBean.getData().getCur_page();
                        pageSize = listBean.getData().getPsize();
                        if (listBean.isOk()) {
                            if (page == 1) {
                                projectBeans.clear();
                            }
                            projectBeans.addAll(listBean.getData().getProjects());
                        } else {
                            Logger.d("请求失败:" + listBean.getMsg());
                        }
                        projectListAdapter.setData(projectBeans);
                        // Runs after the adapter update, and reflects the total row count, not
                        // just this page.
                        if (projectBeans.size() == 0){
                            infoNothingTv.setVisibility(View.VISIBLE);
                        }else {
                            infoNothingTv.setVisibility(View.GONE);
                        }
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

        // An empty list triggers a reload on every resume. With an id of -1 the customer path
        // shows its toast again each time.
        if (projectBeans.size() == 0){
            smartRefreshLayout.autoRefresh();
        }
    }
}
