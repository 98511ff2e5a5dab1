/*
 * Shows a searchable, paged list of candidate contacts for one project and links the ones the user
 * checks to that project. The project id arrives as the "uid" extra. init wires the list,
 * pull-to-refresh, load-more and search box, and each refresh or load-more calls getList, which
 * merges the returned page into customerBeans and hands it to the adapter. The top bar's right
 * button sends the adapter's selected ids through createRelationship, which closes the screen on
 * success. customerName is only updated by the text watcher and read when a refresh or load-more
 * fires, so typing alone never starts a search.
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
import com.cybevex.crm.bean.ProjectAddRelationerListBean;
import com.cybevex.crm.bean.ProjectRelationerBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.adapter.SelectProjecterAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  描述: 新建项目添加联系人
 */
public class AddProjectLinkerActivity extends AppCompatActivity{
    /**
     * The view fields stay null until ButterKnife.bind runs in onCreate, and init reads them right
     * after that.
     */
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


    /**
     * Created in init, and every request on this screen goes through it, so it must exist before
     * the first refresh fires.
     */
    private ProjectLoader projectLoader;

    /**
     * Latest search box text, kept by the text watcher; when it is empty the list request is sent
     * with no name key at all.
     */
    private String customerName = "";
    // 选择客户变量
    private SelectProjecterAdapter customerListAdapter;
    /**
     * Rows from every page loaded so far; only a successful page-1 response clears it, and after
     * each response the whole list is passed to the adapter.
     */
    private ArrayList<ProjectRelationerBean> customerBeans = new ArrayList<>();

    // 该项目ID
    private int uid;


    /**
     * Page of the last successful response, copied from its cur_page; starting at 1 makes the
     * first load-more ask for page 2.
     */
    private int currentPage = 1;
    /**
     * Copied from the response's psize; load-more proceeds only while it is greater than
     * currentPage, so with both starting at 1, load-more is refused until a response arrives.
     */
    private int pageSize = 1;

    /**
     * Callers must pass the project id, because init falls back to 0 when the "uid" extra is
     * missing.
     */
    public static void startAction(Context context, String customerName, int uid){
        Intent intent = new Intent(context, AddProjectLinkerActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", customerName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_linker);

        // Must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);

        init();
    }

    private void init(){
        projectLoader = new ProjectLoader(this);

        // A missing extra gives 0, which is then sent as pro_id and pid in every request.
        uid = getIntent().getIntExtra("uid", 0);

        // 准备搜索客户内容
        customerListAdapter = new SelectProjecterAdapter(this);
        couponListRecyclerView.setAdapter(customerListAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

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
                // The progress bar is hidden again only inside createRelationship's callbacks,
                // which do so on success, server error and network failure alike.
                progressBar.setVisibility(View.VISIBLE);
                createRelationship();
            }
        });

        // 初始化刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Every refresh reloads from page 1, filtered by the current search text when
                // there is any.
                if (customerName.length()>0){
                    if (TextUtils.isEmpty(customerName)){
                        Toast.makeText(AddProjectLinkerActivity.this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishRefresh();
                    }else {
                        getList(customerName,1);
                    }
                }else {
                    getList("",1);
                }
            }
        });

        // 初始化加载更多功能
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page is asked for; currentPage moves only when the response's cur_page
                // overwrites it, so a failed load-more asks for the same page again.
                if (pageSize>currentPage){
                    if (customerName.length()>0){
                        getList(customerName,currentPage + 1);
                    }else {
                        getList("",currentPage + 1);
                    }
                }else {
                    // Reached once currentPage is no longer below psize; finishLoadMore still has
                    // to be called to end the loading state the gesture started.
                    Toast.makeText(AddProjectLinkerActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // 自动刷新
        smartRefreshLayout.autoRefresh();
        // Only records the text; the search itself runs when the keyboard's search action or a
        // pull-to-refresh triggers onRefresh.
        searchCustomerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                customerName = s.toString();
            }
        });

        searchCustomerEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // autoRefresh routes through onRefresh, which reloads page 1 with
                    // customerName.
                    smartRefreshLayout.autoRefresh();
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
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
     * Sends the checked ids as dst_ids with type "relation" for project uid. On success it shows a
     * toast and finishes the screen; code 23 gets its own fixed message, while other server
     * failures show the server's msg and leave the screen open for another try.
     */
    @SuppressLint("CheckResult")
    private void createRelationship(){
        // 创建关联网
        HashMap<String,Object> map = new HashMap<>();
        map.put("pro_id", uid);
        map.put("type", "relation");
        map.put("dst_ids", customerListAdapter.returnSelectId());

        projectLoader.createRelationShip(uid, map)
                .subscribe(new Consumer<BasicResponse<Object>>() {
                    @Override
                    public void accept(BasicResponse<Object> response) throws Exception {
                        if (response.isOk()){
                            Toast.makeText(AddProjectLinkerActivity.this, "关系网添加成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            if (response.getCode() == 23){
                                Toast.makeText(AddProjectLinkerActivity.this, "添加失败:已关联项目，请勿重复关联。", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(AddProjectLinkerActivity.this, "添加失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AddProjectLinkerActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Requests one page of 20 candidates for project uid, adding the name filter only for a
     * non-empty name. For example, a response with cur_page 2 and psize 3 lets the next load-more
     * ask for page 3, while psize 2 makes load-more stop with a toast.
     */
    @SuppressLint("CheckResult")
    private void getList(String name,int page){
        HashMap<String,Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        map.put("page", page);
        map.put("per_page", 20);
        map.put("pid", uid);
        map.put("type", "relation");

        projectLoader.getReadyRelation(map).subscribe(new Consumer<BasicResponse<ProjectAddRelationerListBean>>() {
            @Override
            public void accept(BasicResponse<ProjectAddRelationerListBean> response) throws Exception {
                if (response.isOk()){
                    Logger.d("请求数据成功");
                    // Paging state comes from the server's reply, not from the page argument.
                    currentPage = response.getData().getCur_page();
                    pageSize = response.getData().getPsize();
                    // Clearing only after a successful page-1 reply keeps the old rows on screen
                    // when a refresh fails.
                    if (page == 1){
                        customerBeans.clear();
                        // Checked state is reset together with the rows, so a fresh page-1 load
                        // starts with nothing selected.
                        customerListAdapter.clearChecked();
                    }
                    customerBeans.addAll(response.getData().getItems());
                    // The empty-state text appears only when no rows exist across all loaded
                    // pages, not when a later page comes back empty.
                    if (customerBeans.size() == 0){
                        infoNothingTv.setText("无数据!");
                        infoNothingTv.setVisibility(View.VISIBLE);
                    }else {
                        infoNothingTv.setVisibility(View.GONE);
                    }
                }else {
                    // A failed reply keeps the rows already loaded and shows the server message in
                    // infoNothingTv.
                    infoNothingTv.setText("搜索失败:"+ response.getMsg());
                    infoNothingTv.setVisibility(View.VISIBLE);
                    Logger.d("请求失败:" + response.getMsg());
                }
                // Called in both branches so the adapter is refreshed with the current
                // customerBeans after every reply.
                customerListAdapter.setData(customerBeans);
                // Both finish calls run on every outcome because getList serves refresh and
                // load-more alike and does not know which one started it.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error only logs; rows, paging state and the empty-state text are left
                // as they were.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while nothing has been loaded, such as after an empty or failed first load;
        // a filled list is kept across pauses.
        if (customerBeans.size() == 0) {
            smartRefreshLayout.autoRefresh();
        }
    }
}
