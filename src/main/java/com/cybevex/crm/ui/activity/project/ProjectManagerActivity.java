/*
 * Shows a paged, pull-to-refresh list of the logged-in user's projects and switches between the
 * user's own list and the group list. onCreate binds the views, then init wires the adapter, the
 * top bar, and the refresh and load-more listeners before it starts the first refresh. A refresh
 * loads page 1 through getList or getGroupList, chosen by isPersonal. Load-more asks for
 * currentPage + 1 while pageSize is above currentPage. Both loaders copy the response's paging
 * into currentPage and pageSize, replace projectBeans on page 1 or append otherwise, push the list
 * to the adapter and close both indicators. onResume reloads an empty list and sets the top bar
 * menu by role.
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
import com.cybevex.crm.bean.ProjectBean;
import com.cybevex.crm.bean.ProjectListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.adapter.ProjectListAdapter;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ProjectManagerActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    WithMenuTopBar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.add_item_img_btn)
    Button addItemImgBtn;

    /**
     * Created in init. Its getProjects and getGroupProjects calls return the streams subscribed to
     * below.
     */
    private ProjectLoader projectLoader;
    private ProjectListAdapter projectListAdapter;
    /**
     * The cur_page value from the last response. It starts at 1, so before any response arrives,
     * load-more needs pageSize above 1.
     */
    private int currentPage = 1;
    /**
     * The psize value from the last response, used only as the bound that currentPage must stay
     * under. With cur_page 2 and psize 5, load-more asks for page 3; with cur_page 5 and psize 5
     * it shows the no-more-data toast.
     */
    private int pageSize = 1;
    /**
     * Chooses the loader that refresh and load-more call: true goes to getList, false to
     * getGroupList.
     */
    private boolean isPersonal = false;
    /**
     * Accumulated rows handed to the adapter. Its size also decides in onResume whether to reload.
     */
    private ArrayList<ProjectBean> projectBeans;
    /**
     * Read once in init and sent to getGroupProjects. onResume reads the role again from the login
     * tool instead of using this field.
     */
    private String roles; // 当前登录角色
    /**
     * Starts the screen with no extras. Everything it shows comes from the login tool and the
     * loader.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, ProjectManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_manager);
        // Binding must come before init, which uses every bound view.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        roles = LoginAndLogoutTool.getmInstance().getRoles();
        // equals is called on the literal, so a null role leaves isPersonal false.
        if ("saleman".equals(roles)){
            isPersonal = true;  // 如果当前用户角色是销售的话,默认显示个人负责项目
        }
        projectLoader = new ProjectLoader(this);
        projectListAdapter = new ProjectListAdapter(this);
        projectBeans = new ArrayList<>();
        couponListRecyclerView.setAdapter(projectListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Left closes the screen and right opens the search screen. The two menu items set
        // isPersonal and then call autoRefresh, which runs the refresh listener below for page 1.
        topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                SearchProjectActivity.startAction(ProjectManagerActivity.this);
            }

            @Override
            public void leftContentClick() {
                // autoRefresh reaches onRefresh, which reads isPersonal, so the flag has to be set
                // before the call.
                isPersonal = false;
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void rightContentClick() {
                isPersonal = true;
                smartRefreshLayout.autoRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (isPersonal){ // 只显示个人
                    getList(1);
                }else {// 显示小组项目信息
                    getGroupList(1);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Both values come from the last response. With cur_page 2 and psize 3 this
                // fetches page 3; once cur_page reaches 3 the else branch runs.
                if (pageSize > currentPage){

                    if (isPersonal){
                        // Asks for the next page; currentPage moves only with the server's
                        // cur_page in the response, so a failed request is asked for again.
                        getList(currentPage + 1);
                    }else{
                        getGroupList(currentPage + 1);
                    }

                }else {
                    Toast.makeText(ProjectManagerActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // No request is made here, so the footer must be closed directly or it stays
                    // open.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // Runs after both listeners are registered, so the first load goes through onRefresh with
        // the isPersonal chosen above.
        smartRefreshLayout.autoRefresh();
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddProjectActivity.startAction(ProjectManagerActivity.this);
            }
        });
    }

    /**
     * 获取小组的项目列表
     */
    @SuppressLint("CheckResult")
    private void getGroupList(final int page){
        // Asks for the given page, 20 per page, using the role read in init and the team id from
        // the login tool.
        projectLoader.getGroupProjects(roles,LoginAndLogoutTool.getmInstance().getTeam_id(),page,20, "")
                .subscribe(new Consumer<BasicResponse<ProjectListBean>>() {
                    @Override
                    public void accept(BasicResponse<ProjectListBean> listBean) throws Exception {
                        // The paging fields are taken from the data before isOk is checked, so a
                        // non-ok response that carries data still moves them.
                        currentPage = listBean.getData().getCur_page();
                        pageSize = listBean.getData().getPsize();
                        if (listBean.isOk()) {
                            // Page 1 replaces the rows so a refresh does not duplicate them. Any
                            // later page is appended.
                            if (page == 1) {
                                projectBeans.clear();
                            }
                            projectBeans.addAll(listBean.getData().getProjects());
                        } else {
                            Logger.d("请求失败:" + listBean.getMsg());
                        }
                        // Runs on ok and non-ok responses alike, so the adapter always gets the
                        // current projectBeans.
                        projectListAdapter.setData(projectBeans);
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path leaves currentPage, pageSize and the rows unchanged and
                        // only stops the indicators, so pulling again retries the same page.
                        Logger.d("网络异常:" + throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 获取用户的项目列表
     */
    @SuppressLint("CheckResult")
    private void getList(final int page){
        // Same handling as getGroupList, but the request carries only the page and the count of
        // 20, with no role or team id.
        projectLoader.getProjects(page,20, "")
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
        // Reloads only when nothing has been loaded, so a filled list is kept when the user
        // returns from another screen.
        if (projectBeans.size() == 0){
            smartRefreshLayout.autoRefresh();
        }

        // A saleman gets a title and no menu. A salegroup or salemanager gets the two-item menu,
        // but only while isPersonal is false, so after the personal item has been chosen the bar
        // is not reset here.
        if (LoginAndLogoutTool.getmInstance().getRoles().equals("saleman")){
            topBar.isShowMenu(false,"","","我的项目");
        }else if (LoginAndLogoutTool.getmInstance().getRoles().equals("salegroup")){
            if (!isPersonal){
                topBar.isShowMenu(true,"小组项目","我的项目","");
            }
        }else if (LoginAndLogoutTool.getmInstance().getRoles().equals("salemanager")){
            if (!isPersonal){
                topBar.isShowMenu(true,"全部项目","我的项目","");
            }
        }

    }
}
