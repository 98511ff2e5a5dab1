/*
 * Shows a searchable, paged list of customers from which the user picks the ones to link as
 * competitors to the customer given by uid. A refresh or search reloads page 1. Load-more appends
 * the next page, using the cur_page and psize returned by the last response. Rows collect in
 * customerBeans, which the adapter displays and tracks selections on. The top bar's right button
 * sends the adapter's selected ids to createCompeter, and a successful reply closes the screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.CustomerBean;
import com.cybevex.crm.bean.CustomerListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.adapter.SelectCustomerAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCustomerCompeterActivity extends AppCompatActivity {

    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.add_item_img_btn)
    ImageButton addItemImgBtn;
    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    @BindView(R.id.search_customer_edit)
    EditText searchCustomerEdit;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private CustomerLoader customerLoader;
    /**
     * Customer id from the launching intent, 0 if it is absent. It is sent as ori_id and id and
     * compared against the selected ids.
     */
    private int uid;
    private  SelectCustomerAdapter customerListAdapter;
    /**
     * Latest search text, updated on every edit. It is read when a refresh or load-more runs, not
     * when the text changes.
     */
    private String customerName = "";
    /**
     * All rows loaded so far across pages. Page 1 replaces the contents, later pages append to
     * them, and the adapter is given this same list each time.
     */
    private ArrayList<CustomerBean> customerBeans = new ArrayList<>();
    /**
     * Paging state copied from each search response, currentPage from cur_page and pageSize from
     * psize. Because both start at 1, a load-more before any response reports that there is no
     * more data.
     */
    private int currentPage = 1;
    private int pageSize = 1;


    /**
     * Launches the screen. The uid extra becomes the customer that the chosen competitors are
     * linked to.
     */
    public static void startAction(Context context, String name, int uid) {
        Intent starter = new Intent(context, AddCustomerCompeterActivity.class);
        starter.putExtra("uid", uid);
        starter.putExtra("name", name);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_competer);
        // Binding must follow setContentView because the lookups search the window's views, and
        // init uses the bound fields right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        customerLoader = new CustomerLoader(this);
        uid = getIntent().getIntExtra("uid", 0);
        customerListAdapter = new SelectCustomerAdapter(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                // The progress bar is shown first. createRelationship hides it again on every
                // outcome, including the early refusal.
                Logger.d("选择的ID:" + customerListAdapter.returnSelectId());
                progressBar.setVisibility(View.VISIBLE);
                createRelationship();
            }
        });
        // Every refresh reloads page 1. The search text filters the request when there is any;
        // with empty text, no name parameter is sent.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (customerName.length() > 0) {
                    if (TextUtils.isEmpty(customerName)) {
                        Toast.makeText(AddCustomerCompeterActivity.this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishRefresh();
                    } else {
                        getList(customerName, 1);
                    }
                } else {
                    getList("", 1);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after currentPage, which moves only with the response's
                // cur_page, so a failed request leaves it for the next load-more.
                if (pageSize > currentPage) {
                    if (customerName.length() > 0) {
                        getList(customerName, currentPage + 1);
                    } else {
                        getList("", currentPage + 1);
                    }
                } else {
                    Toast.makeText(AddCustomerCompeterActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }

            }
        });
        // Starts the first load through the refresh listener, so the list fills without any action
        // by the user.
        smartRefreshLayout.autoRefresh();
        searchCustomerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only stores the text. The query runs when the search key is pressed or the list
                // is pulled to refresh.
                customerName = editable.toString();
            }
        });
        searchCustomerEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key refreshes page 1 with the stored text and hides the keyboard.
                // Returning true consumes the action; other actions return false so their default
                // handling still applies.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    smartRefreshLayout.autoRefresh();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm != null) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(),

                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Sends one request that links uid (ori_id) to the adapter's selected ids (dst_id) as
     * competitors. On success the screen closes. Code 23 gets its own message, other failures show
     * the server's message, and network errors show the exception message.
     */
    @SuppressLint("CheckResult")
    private void createRelationship() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("ori_id", uid);
        body.put("type", "competitor");
        String ids = customerListAdapter.returnSelectId();
        // Refuses the request before any network call when uid is one of the selected ids
        // ("7|12|"), compared as whole ids. The progress bar is hidden here because no response
        // will arrive to hide it.
        if (("|" + ids).contains("|" + uid + "|")) {
            Toast.makeText(this, "不能绑定自身为竞争者!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        body.put("dst_id", ids);
        customerLoader.createCompeter(uid, body).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> objectBasicResponse) throws Exception {
                if (objectBasicResponse.isOk()) {
                    Toast.makeText(AddCustomerCompeterActivity.this, "竞争者添加成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if (objectBasicResponse.getCode() == 23) {
                        Toast.makeText(AddCustomerCompeterActivity.this, "添加失败:已关联过客户，请勿重复关联。", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddCustomerCompeterActivity.this, "添加失败:" + objectBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddCustomerCompeterActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Requests one page of 20 customers of type competitor for uid. The name filter is added only
     * when name is non-empty. The same callbacks serve both refresh (page 1) and load-more (later
     * pages).
     */
    @SuppressLint("CheckResult")
    private void getList(String name, int page) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("page", page);
        params.put("per_page", 20);
        params.put("id", uid);
        params.put("type", "competitor");
        customerLoader.searchCustomer(params).subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void accept(BasicResponse<CustomerListBean> customerListBeanBasicResponse) throws Exception {
                // The paging state is taken from the response before isOk is checked. For example,
                // cur_page 1 and psize 3 let the next load-more ask for page 2.
                currentPage = customerListBeanBasicResponse.getData().getCur_page();
                pageSize = customerListBeanBasicResponse.getData().getPsize();
                if (customerListBeanBasicResponse.isOk()) {
                    // Page 1 clears the old rows and the adapter's checked items, so selections
                    // from an earlier search are dropped. Later pages keep both: after pages 1 and
                    // 2 of 20 rows each, the list holds 40.
                    if (page == 1) {
                        customerBeans.clear();
                        customerListAdapter.clearChecked();
                    }
                    customerBeans.addAll(customerListBeanBasicResponse.getData().getUsers());
                    if (customerBeans.size() == 0) {
                        infoNothingTv.setText("无数据!");
                        infoNothingTv.setVisibility(View.VISIBLE);
                    } else {
                        infoNothingTv.setVisibility(View.GONE);
                    }
                } else {
                    infoNothingTv.setText("搜索失败:" + customerListBeanBasicResponse.getMsg());
                    infoNothingTv.setVisibility(View.VISIBLE);
                    Logger.d("请求失败:" + customerListBeanBasicResponse.getMsg());
                }
                // Passes the whole accumulated list even after a failed response, so earlier rows
                // stay visible below the error text.
                customerListAdapter.setData(customerBeans);
                // Both animations are finished because this callback serves refresh and load-more
                // alike; the error path below does the same.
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

    /**
     * Reloads when nothing is loaded, for example after an empty or failed search. A non-empty
     * list is kept as it is when the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }

}
