/*
 * Searches projects by keyword and shows the results in a paged pull-to-refresh list. The search
 * button only starts the refresh layout. Its refresh listener loads page 1 and its load-more
 * listener asks for the next page. Each listener picks by the logged-in role between getList
 * (keyword search, role "saleman") and getGroupList (team search). Both loaders set currentPage
 * and pageSize from the server reply, fill the shared projectBeans list, pass it to the adapter
 * and end both refresh animations. The views must be bound in onCreate before init wires the
 * listeners.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SearchProjectActivity extends AppCompatActivity {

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

    private ProjectListAdapter projectListAdapter;
    private ProjectLoader projectLoader;
    /**
     * Accumulated results across pages: cleared when page 1 arrives and added to by each later
     * page; it is the list handed to the adapter.
     */
    private ArrayList<ProjectBean> projectBeans;

    /**
     * Page number from the last reply. It starts at 1, so load-more before any reply compares 1
     * with pageSize.
     */
    private int currentPage = 1;
    /**
     * The server's psize, compared with currentPage to decide whether a next page exists. Starting
     * at 1, equal to currentPage, makes load-more show the no-more toast until a reply arrives.
     */
    private int pageSize = 1;

    /**
     * Opens the search screen from any Context with no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, SearchProjectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project);
        // Binding has to come before init, because init calls methods on the bound views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        projectLoader = new ProjectLoader(this);
        projectListAdapter = new ProjectListAdapter(this);
        projectBeans = new ArrayList<>();
        // Each page of 20 items from either loader ends up in this one adapter.
        couponListRecyclerView.setAdapter(projectListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh fires the OnRefreshListener below, so pressing search runs the same
                // page-1 load as a pull-down.
                smartRefreshLayout.autoRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The empty-state text is hidden before each new search. Only getList can show it
                // again.
                infoNothingTv.setVisibility(View.GONE);
                // Putting the literal first means a null role simply takes the group-search path.
                if ("saleman".equals(LoginAndLogoutTool.getmInstance().getRoles())) {
                    getList(searchEditText.getText().toString().trim(), 1);
                } else {
                    getGroupList(1, searchEditText.getText().toString().trim());
                }

            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads another page only while pageSize exceeds currentPage, e.g. cur_page 2 and
                // psize 3 request page 3. Only the server's cur_page moves currentPage, so a failed
                // load-more asks for the same page again.
                if (pageSize > currentPage) {
                    if ("saleman".equals(LoginAndLogoutTool.getmInstance().getRoles())) {
                        getList(searchEditText.getText().toString().trim(), currentPage + 1);
                    } else {
                        getGroupList(currentPage + 1, searchEditText.getText().toString().trim());
                    }
                } else {
                    // finishLoadMore is still needed here, or the load-more spinner would stay
                    // visible.
                    Toast.makeText(SearchProjectActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Team search: sends the current role and team id with the page, a fixed 20 items per page and
     * the keyword. Unlike getList it does not reject an empty keyword and never changes
     * infoNothingTv.
     */
    @SuppressLint("CheckResult")
    private void getGroupList(final int page, String keyword) {
        projectLoader.getGroupProjects(LoginAndLogoutTool.getmInstance().getRoles(), LoginAndLogoutTool.getmInstance().getTeam_id(), page, 20, keyword)
                .subscribe(new Consumer<BasicResponse<ProjectListBean>>() {
                    @Override
                    public void accept(BasicResponse<ProjectListBean> response) throws Exception {
                        // The paging state is read before isOk is checked, so an error reply also
                        // moves currentPage and pageSize.
                        currentPage = response.getData().getCur_page();
                        pageSize = response.getData().getPsize();
                        if (response.isOk()) {
                            // Page 1 replaces the list and later pages add to it. For example, a
                            // refresh followed by one load-more leaves the page-1 projects
                            // followed by the page-2 projects.
                            if (page == 1) projectBeans.clear();
                            projectBeans.addAll(response.getData().getProjects());
                        } else {
                            Logger.d("请求失败:" + response.getMsg());
                        }
                        // The adapter gets the list after both success and error replies, so an
                        // error reply leaves the earlier results on screen.
                        projectListAdapter.setData(projectBeans);
                        // Both finish calls run because this method serves both the refresh
                        // gesture and the load-more gesture.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error only stops the animations. The list and the paging state
                        // stay as they were.
                        Logger.d("网络异常:" + throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Keyword search used for the "saleman" role. A keyword that is empty after trimming shows a
     * toast and ends the refresh without sending a request.
     */
    @SuppressLint("CheckResult")
    private void getList(String keyword, final int page) {
        if (!TextUtils.isEmpty(keyword)) {
            projectLoader.getProjects(page, 20,keyword)
                    .subscribe(new Consumer<BasicResponse<ProjectListBean>>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void accept(BasicResponse<ProjectListBean> response) throws Exception {
                            currentPage = response.getData().getCur_page();
                            pageSize = response.getData().getPsize();

                            if (response.isOk()) {
                                if (page == 1) projectBeans.clear();
                                projectBeans.addAll(response.getData().getProjects());
                                // The empty-state text uses the accumulated list, so it appears
                                // only when nothing has been loaded at all, for example when page
                                // 1 returns zero projects.
                                if (projectBeans.size() == 0) {
                                    infoNothingTv.setText("无数据!");
                                    infoNothingTv.setVisibility(View.VISIBLE);
                                } else {
                                    infoNothingTv.setVisibility(View.GONE);
                                }
                            } else {
                                // An error reply puts the server's message in the empty-state
                                // view, while the older results stay in the adapter.
                                infoNothingTv.setText("搜索失败:" + response.getMsg());
                                infoNothingTv.setVisibility(View.VISIBLE);
                                Logger.d("请求失败:" + response.getMsg());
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
        } else {
            Toast.makeText(this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
            // Only the refresh animation is ended on this path.
            smartRefreshLayout.finishRefresh();
        }

    }
}
