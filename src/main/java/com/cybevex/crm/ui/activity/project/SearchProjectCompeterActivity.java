/*
 * Searches, by keyword, the relations of one project and shows them in a paged pull-to-refresh
 * list. The project id comes from the launching Intent. The search button starts the refresh
 * layout, whose refresh listener loads page 1 and whose load-more listener asks for the next page.
 * Both go through getList, which reads the keyword, calls the loader with relationType(), sets the
 * paging state from the reply and merges the items into competerBeans for the adapter.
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SearchProjectCompeterActivity extends AppCompatActivity {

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

    /**
     * The project id read from the "id" extra. It is -1 if the extra is missing, and that value is
     * still sent with every request.
     */
    private int id;
    private ProjectLoader projectLoader;
    /**
     * Created at declaration and shared by all pages. It is cleared only when page 1 comes back
     * successfully.
     */
    private ArrayList<ProjectRelationBean> competerBeans = new ArrayList<>();
    private ProjectRelationAdapter adapter;

    /**
     * Set from the reply's cur_page and used as the base for the next load-more.
     */
    private int currentPage = 1;
    /**
     * Set from the reply's psize. Its starting value equals currentPage, so load-more before any
     * reply only shows the no-more toast.
     */
    private int pageSize = 1;

    /**
     * Stores projectId under "id", the same key init reads.
     */
    public static void startAction(Context context, int projectId) {
        Intent intent = new Intent(context, SearchProjectCompeterActivity.class);
        intent.putExtra("id", projectId);
        context.startActivity(intent);
    }

    /**
     * The relation type searched: "competitor" here, "relation" in SearchProjectLinkerActivity.
     */
    protected String relationType() {
        return "competitor";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project_competer);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // Read before any listener is wired, so every request uses the same project id.
        id = getIntent().getIntExtra("id", -1);
        projectLoader = new ProjectLoader(this);
        adapter = new ProjectRelationAdapter(this);
        couponListRecyclerView.setAdapter(adapter);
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
                // Runs the search through the refresh listener, so each new keyword starts again
                // at page 1.
                smartRefreshLayout.autoRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(1);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only while pageSize exceeds currentPage; only the
                // response moves currentPage, to the server's cur_page, so a failed load-more asks
                // for the same page again.
                if (pageSize > currentPage) {
                    // The next page is always currentPage + 1, based on the server's cur_page, not
                    // on how many pages were requested.
                    getList(currentPage + 1);
                } else {
                    Toast.makeText(SearchProjectCompeterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * The keyword is read again on every call, so load-more uses whatever is in the field at that
     * moment. For example, editing the text and then scrolling fetches page 2 of the new keyword.
     */
    @SuppressLint("CheckResult")
    private void getList(final int page) {
        String keyword = searchEditText.getText().toString().trim();
        // On an empty keyword both animations are ended, so this early return stops the spinner
        // for either gesture.
        if (keyword.length() == 0) {
            Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            return;
        }

        // relationType() selects the relation type; 20 items per page.
        projectLoader.getProjectRelationList(id, relationType(), page, 20,keyword)
                .subscribe(new Consumer<BasicResponse<ProjectRelationList>>() {
                    @Override
                    public void accept(BasicResponse<ProjectRelationList> response) throws Exception {
                        // Paging values are copied before the isOk check, so an error reply moves
                        // them too.
                        currentPage = response.getData().getCur_page();
                        pageSize = response.getData().getPsize();

                        if (response.isOk()) {
                            if (page == 1) competerBeans.clear();
                            // Missing items add nothing. A successful page 1 with null items still
                            // leaves an empty list, and this screen never shows infoNothingTv.
                            if(response.getData().getItems() != null){
                                competerBeans.addAll(response.getData().getItems());
                            }
                        } else {
                            Logger.d("请求失败:" + response.getMsg());
                        }
                        // The list goes back to the adapter after both success and error replies.
                        // After an error reply the previous results stay visible.
                        adapter.setData(competerBeans);
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error changes neither the list nor the paging state, so a
                        // retry asks for the same page.
                        Logger.d("网络异常:" + throwable.getMessage());

                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }
}
