/*
 * Shows the sales teams in a list that pages on pull-up. init wires the top bar's back arrow and
 * two listeners: refresh asks for page 1, and load-more asks for currentPage + 1 while that is
 * below pageSize. It then starts an auto refresh for the first load. getGroup copies cur_page and
 * psize from each successful response into those two fields. It clears the list when the returned
 * page is 1 and appends the teams otherwise. Every request asks for 20 per page with an empty
 * keyword.
 */
package com.cybevex.crm.ui.activity.saler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.GroupBean;
import com.cybevex.crm.bean.GroupListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.GroupLoader;
import com.cybevex.crm.ui.adapter.GroupAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class GroupListActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;

    private GroupLoader groupLoader;
    private GroupAdapter groupAdapter;

    /**
     * Created with the activity, reused for every response and passed to the adapter after each
     * change.
     */
    private ArrayList<GroupBean> groups = new ArrayList<>();
    /**
     * Set only from a successful response's cur_page.
     */
    private int currentPage = 1;
    /**
     * Holds the response's psize, read as the last page number. It is 0 before the first success,
     * so load-more shows the no-more toast until then.
     */
    private int pageSize = 0;

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, GroupListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        groupLoader = new GroupLoader(this);
        groupAdapter = new GroupAdapter(this);
        couponListRecyclerView.setAdapter(groupAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with cur_page 1 and psize 3, page 2 is requested; with cur_page 3 and
                // psize 3 the toast shows.
                if (currentPage < pageSize) {
                    // currentPage moves only with the response, so a failed request is asked for
                    // again.
                    getGroup(currentPage + 1, 20, "");
                } else {
                    Toast.makeText(GroupListActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // No request runs on this path, so the footer must be stopped here.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, and getGroup's cur_page check turns that
                // into a cleared list.
                getGroup(1, 20, "");
            }
        });
        // Called after both listeners are set, because the first load only happens through the
        // refresh listener.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 获取销售团队
     */
    @SuppressLint("CheckResult")
    private void getGroup(int page, int pageSize, String keyword) {
        groupLoader.getGroup(page, pageSize, keyword).subscribe(new Consumer<BasicResponse<GroupListBean>>() {
            @Override
            public void accept(BasicResponse<GroupListBean> response) throws Exception {
                if (response.isOk()) {
                    currentPage = response.getData().getCur_page();
                    GroupListActivity.this.pageSize = response.getData().getPsize();
                    // Whether to clear is taken from the returned page, not from which gesture
                    // made the request.
                    if (currentPage ==1) {
                        groups.clear();
                    }
                    groups.addAll(response.getData().getTeams());
                    if (groups.size() == 0) {
                        infoNothingTv.setVisibility(View.VISIBLE);
                    } else {
                        infoNothingTv.setVisibility(View.GONE);
                    }
                    groupAdapter.setData(groups);
                } else {
                    // A failed response only shows the server message; groups and the paging
                    // fields stay as they were.
                    Toast.makeText(GroupListActivity.this, "请求销售团队失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both states are ended on every response, since the handler does not know whether
                // a refresh or a load-more started it.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                Toast.makeText(GroupListActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
