/*
 * Searches sale orders or drafts by keyword and shows them in a list that pages on pull-up. The
 * search button and the keyboard's search action both start the refresh layout's auto refresh. Its
 * refresh listener hides the keyboard and calls sendSearch for page 1, while pulling up calls
 * refreshData for the next page with the keyword of the list being shown. refreshData copies each
 * successful response's cur_page and psize into currentPage and pageSize, which the load-more
 * listener compares to decide whether another page exists. The isSale extra, read once in init,
 * picks "sale" or "draft" for every request.
 */
package com.cybevex.crm.ui.activity.sale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.OrderBean;
import com.cybevex.crm.bean.OrderListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.SaleLoader;
import com.cybevex.crm.ui.adapter.SearchAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends AppCompatActivity {

    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.result_rv)
    RecyclerView resultRv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.parent_view)
    ConstraintLayout parentView;

    /**
     * Built in init; refreshData subscribes to its searchOrder call.
     */
    private SaleLoader saleLoader;
    //销售单列表
    private List<OrderBean> datasSales;
    //查找项目的适配器
    private SearchAdapter searchAdapter;
    /**
     * Only a successful response sets this, to its cur_page; load-more asks for one page past it.
     */
    private int currentPage = 1;
    /**
     * Holds the response's psize, the page number that load-more stops at. It stays 0 until the
     * first success, so pulling up before any result only shows the no-more toast.
     */
    private int pageSize = 0;
    // The keyword the shown list was found with; load-more goes on with it.
    private String keyword = "";
    //true: 查找销售单 false: 查找草稿
    private boolean isSale = false;

    /**
     * The flag travels in the "isSale" extra that init reads back.
     */
    public static void startAction(Context context, boolean isSale) {
        Intent intent = new Intent(context, SearchOrderActivity.class);
        intent.putExtra("isSale", isSale);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        // Binding has to come before init, because init sets listeners and the adapter on the
        // bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A start without the extra searches drafts.
        isSale = getIntent().getBooleanExtra("isSale",false);
        saleLoader = new SaleLoader(this);
        // This one list is cleared, appended to and handed to the adapter again after each
        // response.
        datasSales = new ArrayList<>();
        searchAdapter = new SearchAdapter(this);
        resultRv.setAdapter(searchAdapter);
        resultRv.setLayoutManager(new LinearLayoutManager(this));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Other editor actions are ignored; returning false leaves the event unconsumed.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Going through autoRefresh, rather than calling sendSearch directly, runs the
                    // refresh listener, so keyboard hiding and the refresh header apply to both
                    // the button and the keyboard action.
                    smartRefreshLayout.autoRefresh();
                }
                return false;
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartRefreshLayout.autoRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a response with cur_page 2 and psize 5, page 3 is asked for; at
                // cur_page 5 the toast shows instead.
                if (currentPage < pageSize) {
                    // The next page is asked for, and only a successful response moves currentPage
                    // to its cur_page. The keyword is the one the shown list was searched with,
                    // not the box's text, which may have been edited since.
                    refreshData(false, keyword, isSale ? "sale" : "draft", currentPage + 1);
                } else {
                    Toast.makeText(SearchOrderActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so the load-more state must be ended here
                    // or the footer stays busy.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
                }
                sendSearch();
            }
        });
    }

    /**
     * 请求搜索
     */
    private void sendSearch() {
        // An empty box ends the refresh without a request, keeping the shown list and its keyword.
        if (searchEditText.getText().toString().length() > 0) {
            refreshData(true, searchEditText.getText().toString().trim(), isSale ? "sale" : "draft", 1);
        } else {
            smartRefreshLayout.finishRefresh();
            Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for one page of 20 orders of the given type. isRefresh picks whether the page replaces
     * the list or is appended to it, and which of the two layout states is finished.
     */
    @SuppressLint("CheckResult")
    private void refreshData(final boolean isRefresh, final String key, final String type, final int page) {
        saleLoader.searchOrder(type, page, 20, key)
                .subscribe(new Consumer<BasicResponse<OrderListBean>>() {
                    @Override
                    public void accept(BasicResponse<OrderListBean> response) throws Exception {
                        if (response.isOk()) {
                            // Set before the branch, so it happens for both a refresh and a
                            // load-more.
                            currentPage = response.getData().getCur_page();
                            pageSize = response.getData().getPsize();
                            if (isRefresh) {
                                //刷新数据的情况下
                                smartRefreshLayout.finishRefresh();
                                datasSales.clear();
                                datasSales.addAll(response.getData().getOrders());
                                searchAdapter.setData(datasSales);
                                // The keyword is kept only when a refresh succeeds, so after a
                                // failed new search, load-more goes on with the keyword of the
                                // list still shown.
                                keyword = key;
                            } else {
                                //加载更多数据情况
                                smartRefreshLayout.finishLoadMore();
                                datasSales.addAll(response.getData().getOrders());
                                searchAdapter.setData(datasSales);
                            }

                            // Checked after both branches, so an empty first page shows the
                            // no-data text.
                            if (datasSales.size() == 0) {
                                noDataTv.setVisibility(View.VISIBLE);
                            } else {
                                noDataTv.setVisibility(View.GONE);
                            }
                        } else {
                            // This branch does not look at isRefresh, so both states are ended.
                            // currentPage is left as it was, and the next pull asks for the same
                            // page again.
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                            Logger.d("请求失败:" + response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error is only logged and ends both states; the list and the
                        // paging fields stay as they were.
                        Logger.d("网络异常:" + throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }
}
