/*
 * Shows a searchable, paged list of customers to pick from, then links the picked ones to the
 * customer whose id arrives in the intent as "uid". A pull-to-refresh or the keyboard search
 * action reloads page 1 with the text typed so far. Load-more appends the next page while the
 * server-reported page count allows, and each response rebuilds the shared list that the adapter
 * shows. The top bar's right button sends the adapter's selected ids as one relation request and
 * closes the screen on success. ButterKnife must bind the views in onCreate before init wires any
 * listener.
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

public class AddCustomerRelationActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;


    @BindView(R.id.search_customer_edit)
    EditText searchCustomerEdit;


    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    /**
     * Id of the customer the relations are added to, read from the intent with 0 when absent. It
     * is sent as "id" in list queries, and as "ori_id" and the path id when creating the relation.
     */
    private int uid;
    /**
     * Text last typed into the search box; the watcher updates it on every change, but it only
     * reaches the server on the next refresh.
     */
    private String customerName = "";
    /**
     * Results accumulated across pages: cleared when page 1 arrives, appended for later pages,
     * then handed whole to the adapter.
     */
    private ArrayList<CustomerBean> customerBeans = new ArrayList<>();
    private SelectCustomerAdapter customerListAdapter;
    private CustomerLoader customerLoader;
    @BindView(R.id.add_item_img_btn)
    ImageButton addItemImgBtn;
    /**
     * Page number of the last list response, as reported by the server in cur_page.
     */
    private int currentPage = 1;
    /**
     * Total page count from the server's psize. Starting at 1 means a load-more before the first
     * response finds no next page (1 > 1 is false) and just shows the no-more toast.
     */
    private int pageSize = 1;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Starts this screen; the target customer's id travels as the "uid" extra that init reads.
     */
    public static void startAction(Context context, String name, int uid) {
        Intent intent = new Intent(context, AddCustomerRelationActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_relation);
        // Binding must come before init, which dereferences every bound view.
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
                Logger.d("选择的ID:" + customerListAdapter.returnSelectId());
                // The progress bar is shown here and hidden by createRelationship on each of its
                // exits, including the self-relation early return.
                progressBar.setVisibility(View.VISIBLE);
                createRelationship();
            }
        });
        // Every refresh asks for page 1, so the list resets; an empty customerName makes getList
        // leave out the name filter.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (customerName.length() > 0) {
                    getList(customerName, 1);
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
                    Toast.makeText(AddCustomerRelationActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // The first load runs through the refresh listener, so the spinner and the page-1 reset
        // follow the same path as a manual pull.
        smartRefreshLayout.autoRefresh();
        searchCustomerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; no request is made until search is pressed or the list is
                // pulled.
                customerName = s.toString();
            }
        });
        searchCustomerEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key starts a refresh with the stored text and hides the keyboard.
                // Returning true consumes the action, while other actions fall back to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    smartRefreshLayout.autoRefresh();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != imm) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-customer screen; on return, onResume reloads only if the list is
                // still empty.
                AddCustomerActivity.startAction(AddCustomerRelationActivity.this);
            }
        });
    }

    /**
     * Sends one request linking uid to every id in the adapter's selection string, using the same
     * "relation" type as the list query. The subscription result is not kept, hence the suppressed
     * lint.
     */
    @SuppressLint("CheckResult")
    private void createRelationship() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ori_id", uid);
        params.put("type", "relation");
        String selectid = customerListAdapter.returnSelectId();
        // Stops the request before it is sent when uid is one of the selected ids ("7|12|"),
        // compared as whole ids.
        if (("|" + selectid).contains("|" + uid + "|")) {
            Toast.makeText(AddCustomerRelationActivity.this, "不能绑定自身为关系网!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        // The whole pipe-joined selection string goes as one dst_id value.
        params.put("dst_id", selectid);
        customerLoader.createCompeter(uid, params).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> basicResponse) throws Exception {
                if (basicResponse.isOk()) {
                    Toast.makeText(AddCustomerRelationActivity.this, "关系网添加成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (basicResponse.getCode()==23) {
                    Toast.makeText(AddCustomerRelationActivity.this, "添加失败:" + "已关联过客户，请勿重复关联。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddCustomerRelationActivity.this, "添加失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a network error only the progress bar is hidden and the message shown; the
                // selection is untouched, so the button can be pressed again.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddCustomerRelationActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one page of 20 customers for the relation picker, scoped to uid and filtered by name
     * when one is given. Example: page 3 appends up to 20 rows to the list built by pages 1 and 2,
     * and currentPage becomes the server's cur_page, 3.
     */
    @SuppressLint("CheckResult")
    private void getList(String name, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("page", page);
        params.put("per_page", 20);
        params.put("id", uid);
        params.put("type", "relation");
        customerLoader.searchCustomer(params).subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void accept(BasicResponse<CustomerListBean> listBeanBasicResponse) throws Exception {
                // Paging state is taken from the response before isOk is checked, so a response
                // that is not ok still updates currentPage and pageSize.
                currentPage = listBeanBasicResponse.getData().getCur_page();
                pageSize = listBeanBasicResponse.getData().getPsize();
                if (listBeanBasicResponse.isOk()) {
                    // A fresh first page drops the old rows and the adapter's checked state, so
                    // selections never point at rows no longer shown.
                    if (page == 1) {
                        customerBeans.clear();
                        customerListAdapter.clearChecked();
                    }
                    customerBeans.addAll(listBeanBasicResponse.getData().getUsers());
                    // The empty notice reflects the whole accumulated list, not just this page.
                    if (customerBeans.size() == 0) {
                        infoNothingTv.setText("无数据!");
                        infoNothingTv.setVisibility(View.VISIBLE);
                    } else {
                        infoNothingTv.setVisibility(View.GONE);
                    }
                } else {
                    infoNothingTv.setText("搜索失败:" + listBeanBasicResponse.getMsg());
                    infoNothingTv.setVisibility(View.VISIBLE);
                    Logger.d("请求失败:" + listBeanBasicResponse.getMsg());
                }
                // Runs after both ok and failed responses so the adapter always mirrors
                // customerBeans. Both finish calls run because this method serves refresh and
                // load-more alike.
                customerListAdapter.setData(customerBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a network error the list, paging state and notice stay unchanged; only the
                // refresh and load-more spinners stop.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when coming back with nothing listed, such as after adding a customer from an
        // empty search; a non-empty list is kept as is.
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
