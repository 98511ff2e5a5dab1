/*
 * Lets the user pick a customer company from a paged list and returns the choice to the caller as
 * an activity result. Pull-to-refresh and load-more on the SmartRefreshLayout go to one of two
 * getList overloads: the plain customer list when the search text is empty, a name search
 * otherwise. Both overloads share customerBeans, currentPage and pageSize, replace the list on
 * page 1 and append on later pages, then hand the whole list to the adapter. Editing the search
 * box stores the text and starts a new refresh, and a SELECT_COMPANY/SELECTED event from EventBus
 * picks an entry by its position in customerBeans.
 */
package com.cybevex.crm.ui.activity.project;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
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
import com.cybevex.crm.ui.activity.customer.AddCustomerActivity;
import com.cybevex.crm.ui.adapter.SelectCompanyAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.cybevex.crm.util.MessageAction;
import com.cybevex.crm.util.MessageEvent;
import com.cybevex.crm.util.MessageTarget;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCompanyActivity extends AppCompatActivity{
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
    @BindView(R.id.add_item_img_btn)
    ImageButton addItemImgBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    private SelectCompanyAdapter customerListAdapter;

    private CustomerLoader customerLoader;

    /**
     * Current search text; when empty, refreshes load the full list instead of searching. It is
     * overwritten on every edit of the search box.
     */
    private String customerName = "";

    /**
     * Rows of all loaded pages in server order. Event positions index into this list, which is why
     * it is passed to the adapter after every change.
     */
    private ArrayList<CustomerBean> customerBeans = new ArrayList<>();

    // 当前的页码
    private int currentPage = 1;
    // 总的页码
    private int pageSize = 1;


    /**
     * On a pick, the caller's onActivityResult gets this requestCode with RESULT_OK and the
     * company under the "name" and "id" extras.
     */
    public static void startAction(Activity activity,int requestCode){
        activity.startActivityForResult(new Intent(activity,SelectCompanyActivity.class),requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        // Views must be bound before init, which configures them and starts the first refresh.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so picks are received for the whole life of the
        // screen.
        EventBus.getDefault().register(this);
        init();
    }

    private void init(){
        customerLoader = new CustomerLoader(this);

        customerListAdapter = new SelectCompanyAdapter(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // Closes without calling setResult, so the caller sees RESULT_CANCELED.
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        //设置刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1: non-empty search text goes to the search
                // request, empty text to the full list.
                if(customerName.length()>0){
                    getList(customerName,1);
                }else{
                    getList(1);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // pageSize holds the server's psize, used here as the page count. With psize 3 and
                // currentPage 1 the next request asks for page 2; once cur_page reaches 3, further
                // load-more gestures only show the toast.
                if(pageSize > currentPage){
                    if(customerName.length()>0){
                        // currentPage moves only with the cur_page the server returns, so a
                        // failed request is asked for again.
                        getList(customerName,currentPage + 1);
                    }else {
                        getList(currentPage + 1);
                    }
                }else{
                    Toast.makeText(SelectCompanyActivity.this,"没有更多的数据了!",Toast.LENGTH_SHORT).show();
                    // No request runs on this path, so the gesture has to be ended here.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        //手动刷新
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
                // Every edit, clearing included, triggers a page-1 refresh. An empty box sets
                // customerName to "", so the full list replaces the search results.
                customerName = s.toString();
                smartRefreshLayout.autoRefresh();
            }
        });

        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new customer is not added here; on return, onResume reloads only if the list
                // is empty.
                AddCustomerActivity.startAction(SelectCompanyActivity.this);
            }
        });
    }


    @SuppressLint("CheckResult")
    private void getList(int page){
        // Requests 20 customers per page. currentPage and pageSize are copied from the response
        // before isOk is checked, so they follow the server even on a failed response.
        customerLoader.getCustomerList(page,20)
                .subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
                    @Override
                    public void accept(BasicResponse<CustomerListBean> customerListBeanBasicResponse) throws Exception {
                        currentPage = customerListBeanBasicResponse.getData().getCur_page();
                        pageSize = customerListBeanBasicResponse.getData().getPsize();
                        if(customerListBeanBasicResponse.isOk()){
                            if(page == 1){
                                //需要重启加载, 清空原有的数据
                                customerBeans.clear();
                                customerListAdapter.clearChecked();
                            }
                            customerBeans.addAll(customerListBeanBasicResponse.getData().getUsers());
                            // The full list hides what a search left in the empty-state text.
                            infoNothingTv.setVisibility(View.GONE);
                        }else{
                            Logger.d("请求失败:"+customerListBeanBasicResponse.getMsg());
                        }
                        customerListAdapter.setData(customerBeans);
                        // Both are ended because this method serves both the refresh gesture and
                        // the load-more gesture.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error leaves the list, currentPage and pageSize untouched and
                        // only stops the spinners.
                        Logger.d("网络异常:"+throwable.getMessage());
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getList(String customerName, final int page){
        HashMap<String,Object> params = new HashMap<>();
        // Empty text makes no request: a toast asks for input and only the refresh spinner is
        // ended.
        if(!TextUtils.isEmpty(customerName)){
            params.put("name",customerName);
            params.put("page",page);
            params.put("per_page",20);

            customerLoader.searchCustomer(params)
                    .subscribe(new Consumer<BasicResponse<CustomerListBean>>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void accept(BasicResponse<CustomerListBean> customerListBeanBasicResponse) throws Exception {
                            currentPage = customerListBeanBasicResponse.getData().getCur_page();
                            pageSize = customerListBeanBasicResponse.getData().getPsize();
                            if(customerListBeanBasicResponse.isOk()){
                                if(page == 1){
                                    //需要重启加载, 清空原有的数据
                                    customerBeans.clear();
                                    customerListAdapter.clearChecked();
                                }
                                customerBeans.addAll(customerListBeanBasicResponse.getData().getUsers());
                                // The check runs on the merged list, so a later page that adds
                                // nothing shows no message while earlier rows are listed.
                                if(customerBeans.size() == 0){
                                    infoNothingTv.setText("无数据!");
                                    infoNothingTv.setVisibility(View.VISIBLE);
                                }else{
                                    infoNothingTv.setVisibility(View.GONE);
                                }
                            }else{
                                // A failed search shows the server message but keeps the rows
                                // already loaded, which are still passed to the adapter below.
                                infoNothingTv.setText("搜索失败:"+customerListBeanBasicResponse.getMsg());
                                infoNothingTv.setVisibility(View.VISIBLE);
                                Logger.d("请求失败:"+customerListBeanBasicResponse.getMsg());
                            }
                            customerListAdapter.setData(customerBeans);
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.d("网络异常:"+throwable.getMessage());
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.finishRefresh();

                        }
                    });
        }else{
            Toast.makeText(SelectCompanyActivity.this,"请输入搜索内容！",Toast.LENGTH_SHORT).show();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // Handles only selection events aimed at this picker and ignores other targets or actions.
        // The position indexes customerBeans, the list the adapter was last given.
        if(event.getMessageTarget() == MessageTarget.SELECT_COMPANY){
            if(event.getAction() == MessageAction.SELECTED){
                Intent intent = new Intent();
                // Returns the company's name and its user_id as result extras before closing.
                intent.putExtra("name",customerBeans.get(event.getPosition()).getName());
                intent.putExtra("id",customerBeans.get(event.getPosition()).getUser_id());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when nothing is loaded, so a list that is already loaded is kept when the
        // screen comes back.
        if(customerBeans.size() == 0){
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep delivering to and holding a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
