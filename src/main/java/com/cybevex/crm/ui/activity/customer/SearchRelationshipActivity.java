/*
 * Searches the contacts related to one record by keyword and shows them as a paged,
 * pull-to-refresh list. The record id arrives as an intent extra from startAction. The search
 * button and the pull gesture both end in getList(1), and load-more calls getList with the next
 * page. currentPage and pageSize hold the paging state between calls, and every response
 * overwrites them. customerBeans gathers rows across pages and is handed whole to the adapter.
 * Each path through getList, including the empty-keyword and error paths, closes both the refresh
 * and load-more indicators.
 */
package com.cybevex.crm.ui.activity.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.cybevex.crm.bean.RelationBean;
import com.cybevex.crm.bean.RelationListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.activity.BaseActivity;
import com.cybevex.crm.ui.adapter.CustomerRelationAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * @desc 搜索关联客户的页面
 */

public class SearchRelationshipActivity extends BaseActivity {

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
    private CustomerLoader customerLoader;
    private CustomerRelationAdapter adapter;
    /**
     * Rows shown by the adapter; cleared when page 1 comes back OK, otherwise each OK page is
     * appended.
     */
    private ArrayList<RelationBean> customerBeans = new ArrayList<>();
    /**
     * Page number reported by the last response, not the page that was requested.
     */
    private int currentPage = 1;
    /**
     * Total page count (psize) from the last response; because it starts equal to currentPage,
     * load-more before any search goes straight to the no-more toast.
     */
    private int pageSize = 1;
    /**
     * Record id from the intent, or -1 when the extra is absent; passed as the first argument of
     * every search.
     */
    private int id;

    /**
     * The id is stored under the "id" extra that init reads back.
     */
    public static void startAction(Context context, int id) {
        Intent intent = new Intent(context, SearchRelationshipActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_relationship);
        ButterKnife.bind(this);
        init();

    }

    private void init() {

        id = getIntent().getIntExtra("id",-1);
        customerLoader = new CustomerLoader(this);
        adapter = new CustomerRelationAdapter(SearchRelationshipActivity.this);
        couponListRecyclerView.setAdapter(adapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(SearchRelationshipActivity.this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(SearchRelationshipActivity.this, DividerItemDecoration.VERTICAL));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh shows the header and fires the OnRefreshListener below, so a search
                // started here begins at page 1.
                smartRefreshLayout.autoRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getList(1);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // Example: after a response with cur_page 2 and psize 5, load-more requests page
                // 3. Once cur_page reaches psize, it only shows the "no more" toast. currentPage
                // moves only with the response, so a failed or unsent request leaves the page.
                if (pageSize > currentPage) {
                    getList(currentPage + 1);
                } else {
                    Toast.makeText(SearchRelationshipActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Lint warning silenced because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void getList(int curpage) {

        // Trimmed, so whitespace-only input counts as empty; both indicators are finished because
        // either a refresh or a load-more may have called in.
        String keyWord = searchEditText.getText().toString().trim();
        if (keyWord.length() == 0) {
            Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return;
        }

        // Asks for page curpage with 20 rows per page; the result reaches one of the two consumers
        // below.
        customerLoader.searchRelationer(id, curpage, 20, "relation", keyWord)
                .subscribe(new Consumer<BasicResponse<RelationListBean>>() {
                    @Override
                    public void accept(BasicResponse<RelationListBean> basicResponse) throws Exception {
                        // Paging state is copied before isOk is checked, so a response flagged as
                        // failed still moves currentPage and pageSize.
                        currentPage = basicResponse.getData().getCur_page();
                        pageSize = basicResponse.getData().getPsize();
                        if (basicResponse.isOk()) {
                            // Page 1 means a new search, so earlier rows are dropped and later
                            // pages append; page 1 with 20 rows then page 2 with 5 rows leaves 25
                            // rows.
                            if (curpage == 1) {
                                customerBeans.clear();
                            }

                            if (basicResponse.getData().getContacts() != null)
                                customerBeans.addAll(basicResponse.getData().getContacts());
                        } else {
                            Logger.d("请求失败:" + basicResponse.getMsg());
                        }

                        // The whole list is handed over again even after a failed response,
                        // redrawing the rows already held.
                        adapter.setData(customerBeans);

                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error leaves the list and the paging state as they were.
                        Logger.d("网络异常:" + throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }
}
