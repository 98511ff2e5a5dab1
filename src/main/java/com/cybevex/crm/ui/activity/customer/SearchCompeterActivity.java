/*
 * Searches one customer's related "competitor" records by keyword and lists them with
 * pull-to-refresh and paged load-more. startAction passes the customer id as the "id" extra, and
 * init reads it back. The search button calls autoRefresh, whose listener loads page 1. Load-more
 * asks for currentPage + 1 while the server's page count is larger. getList sends the trimmed
 * keyword with a page size of 20, replaces the list for page 1 and appends for later pages, then
 * hands the accumulated list to the adapter. It stops both refresh and load-more indicators on the
 * empty-key, response and error paths.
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
import com.cybevex.crm.ui.adapter.CustomerRelationAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SearchCompeterActivity extends AppCompatActivity {

    /**
     * The id becomes the first argument of searchRelationer. No other extra is read.
     */
    public static void startAction(Context context, int id) {
        Intent intent = new Intent(context, SearchCompeterActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the "id" extra. It defaults to -1 when absent, and that value is sent unchanged to
     * the loader.
     */
    private int id;
    private CustomerLoader customerLoader;
    private CustomerRelationAdapter adapter;
    /**
     * Single accumulating list. The same instance is passed to the adapter after every response.
     */
    private ArrayList<RelationBean> customerBeans = new ArrayList<>();
    /**
     * currentPage and pageSize take on cur_page and psize from each response. Starting at 1 and 1
     * makes load-more before any search show the no-more toast.
     */
    private int currentPage = 1;
    private int pageSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_competer);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        id = getIntent().getIntExtra("id", -1);
        customerLoader = new CustomerLoader(this);
        adapter = new CustomerRelationAdapter(this);
        couponListRecyclerView.setAdapter(adapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCompeterActivity.this.finish();
            }
        });
        // Goes through autoRefresh so the refresh header animates and the onRefresh listener loads
        // page 1. First-page loads therefore enter through one path.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Example: after a response with cur_page 2 and psize 3, 3 > 2, so page 3 is
                // requested. Once cur_page is 3, the toast is shown instead.
                if (pageSize > currentPage) {
                    // currentPage moves only with the response's cur_page, so a failed or unsent
                    // request leaves the page for the next load-more.
                    getList(currentPage + 1);
                } else {
                    // No request is sent on this branch, so finishLoadMore must be called here to
                    // end the loading indicator.
                    Toast.makeText(SearchCompeterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getList(int page) {
        // The keyword is read on every call, so load-more uses whatever the field holds at that
        // moment. Trimming makes whitespace-only input count as empty.
        String key = searchEditText.getText().toString().trim();
        if (key.length() == 0) {
            Toast.makeText(SearchCompeterActivity.this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            // getList is reached from both refresh and load-more, so both indicators are stopped.
            // Whichever one is spinning ends.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return;
        }
        customerLoader.searchRelationer(id, page, 20, "competitor", key)
                .subscribe(new Consumer<BasicResponse<RelationListBean>>() {
            @Override
            public void accept(BasicResponse<RelationListBean> relationListBeanBasicResponse) throws Exception {
                // Paging state is read before isOk is checked, so a failed response still updates
                // it. If data is absent this call throws, and RxJava routes that exception to the
                // error consumer, which stops the indicators.
                currentPage = relationListBeanBasicResponse.getData().getCur_page();
                pageSize = relationListBeanBasicResponse.getData().getPsize();
                if (relationListBeanBasicResponse.isOk()) {
                    // Page 1 replaces the results, as on a new search or pull-to-refresh. Higher
                    // pages append after the existing entries.
                    if (page == 1) {
                        customerBeans.clear();
                    }
                    if (relationListBeanBasicResponse.getData().getContacts() != null) {
                        customerBeans.addAll(relationListBeanBasicResponse.getData().getContacts());
                    }
                } else {
                    Logger.d("请求失败:" + relationListBeanBasicResponse.getMsg());
                }
                // Runs after a failed isOk as well, redrawing the unchanged list.
                adapter.setData(customerBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error leaves the list and paging state unchanged, so the next
                // load-more retries the same page.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }
}
