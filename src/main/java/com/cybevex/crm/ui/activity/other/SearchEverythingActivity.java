/*
 * Searches by the text the user types and shows the matches in a paged list with pull-to-refresh
 * and load-more. The search button calls autoRefresh, whose refresh listener asks for page 1.
 * Load-more asks for the next page only while the page count from the last reply is above the
 * current page. getList builds the request from the key and the logged-in user's role. Its reply
 * updates currentPage and pageSize, replaces or extends the adapter's list, and closes both
 * refresh indicators. An empty key stops before any request is sent.
 */
package com.cybevex.crm.ui.activity.other;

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
import com.cybevex.crm.bean.CustomerBean;
import com.cybevex.crm.bean.SearchEverythingBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.HomeLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.adapter.SearchEverythingAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchEverythingActivity extends AppCompatActivity {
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
    private SearchEverythingAdapter searchEverythingAdapter;
    private ArrayList<CustomerBean> customerBeans = new ArrayList<>();
    private HomeLoader homeLoader;
    //保存当前页面的页数
    private int currentPage = 1;
    //最多页数
    private int pageSize = 1;

    /**
     * Opens the search screen from any Context; no extras are passed, so each search starts from
     * an empty field.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, SearchEverythingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_everything);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        searchEverythingAdapter = new SearchEverythingAdapter(this);
        homeLoader = new HomeLoader(this);

        couponListRecyclerView.setAdapter(searchEverythingAdapter);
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
                // Shows the refresh header and fires the refresh listener below, so a button
                // search and a pull-down both take the same page-1 path.
                smartRefreshLayout.autoRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Hides the last empty or error message before the new request; the reply shows it
                // again if needed.
                infoNothingTv.setVisibility(View.GONE);
                getList(searchEditText.getText().toString().trim(), 1);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: a reply with psize 3 and cur_page 2 leads to a request for page 3; once
                // cur_page is 3 the toast shows instead.
                if (pageSize > currentPage) {
                    // currentPage moves only with a successful reply, so a failed load-more asks
                    // for the same page again.
                    getList(searchEditText.getText().toString().trim(), currentPage + 1);
                } else {
                    Toast.makeText(SearchEverythingActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // Without this call the footer would stay in its loading state, because no
                    // request will close it.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * The parameter currentPage shadows the field, so the field changes only from the server
     * reply. Each request asks for 20 items per page.
     */
    @SuppressLint("CheckResult")
    private void getList(String key, int currentPage) {
        HashMap<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(key)) {
            params.put("name", key);
            params.put("page", currentPage);
            params.put("per_page", 20);
            params.put("role", LoginAndLogoutTool.getmInstance().getRoles());

            // A saleman sends the user id and a salegroup sends the team id; any other role sends
            // no id at all.
            if (LoginAndLogoutTool.getmInstance().getRoles().equals("saleman")) {
                params.put("id", LoginAndLogoutTool.getmInstance().getUser_id());
            } else if (LoginAndLogoutTool.getmInstance().getRoles().equals("salegroup")) {
                params.put("id", LoginAndLogoutTool.getmInstance().getTeam_id());
            }

            homeLoader.searchEverything(params)
                    .subscribe(new Consumer<BasicResponse<SearchEverythingBean>>() {
                        @Override
                        public void accept(BasicResponse<SearchEverythingBean> listBasicResponse) throws Exception {
                            if (listBasicResponse.isOk()) {
                                // The page index and the page count are taken from the server, not
                                // from the page that was asked for.
                                SearchEverythingActivity.this.currentPage = listBasicResponse.getData().getCur_page();
                                pageSize = listBasicResponse.getData().getPsize();
                                // An empty page shows the message whether it came from a refresh
                                // or from load-more.
                                if (listBasicResponse.getData().getItems().size() == 0) {
                                    infoNothingTv.setText("无数据!");
                                    infoNothingTv.setVisibility(View.VISIBLE);
                                } else {
                                    infoNothingTv.setVisibility(View.GONE);
                                }
                            } else {
                                infoNothingTv.setText("搜索失败:" + listBasicResponse.getMsg());
                                infoNothingTv.setVisibility(View.VISIBLE);
                                Logger.d("请求失败:" + listBasicResponse.getMsg());
                            }

                            // The adapter gets the response items in both the success and the
                            // failure branch: page 1 replaces the list, a later page is appended.
                            if (currentPage > 1) {
                                searchEverythingAdapter.addData(listBasicResponse.getData().getItems());
                            } else {
                                searchEverythingAdapter.setData(listBasicResponse.getData().getItems());
                            }

                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error the list and both page counters keep their old
                            // values; only the indicators are closed.
                            Logger.d("网络异常:" + throwable.getMessage());

                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();

                        }
                    });
        } else {
            // The callers trim the key first, so a key made only of spaces also ends up here.
            Toast.makeText(SearchEverythingActivity.this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
            smartRefreshLayout.finishRefresh();
        }
    }


}
