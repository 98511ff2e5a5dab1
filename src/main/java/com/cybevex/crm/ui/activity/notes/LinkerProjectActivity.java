/*
 * Lets the user pick one project from a paged, searchable server list and hands the pick back to
 * the calling activity. startAction opens it for a result, onCreate binds the views, and init
 * wires the adapter, the top bar, the refresh and load-more listeners and the search box, then
 * triggers a first refresh. A refresh always requests page 1, and a load more requests the page
 * after currentPage. getList's success callback alone updates currentPage, pageSize and
 * projectBeans, and both of its callbacks end the refresh and load-more animations.
 */
package com.cybevex.crm.ui.activity.notes;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ProjectBean;
import com.cybevex.crm.bean.ProjectListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.ui.adapter.SelectProjectForNoteAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class LinkerProjectActivity extends AppCompatActivity {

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
     * Keeps the chosen row: clearChecked resets it on page-1 results, and returnSelectId and
     * returnName read it on confirm.
     */
    private SelectProjectForNoteAdapter selectProjecterAdapter;
    private ProjectLoader projectLoader;

    /**
     * The search text, updated on every edit by afterTextChanged; empty means no keyword is sent.
     */
    private String projectName ="";
    /**
     * All loaded pages in order; a page-1 result clears it before adding, later pages append, and
     * the full list goes to the adapter after each response.
     */
    private ArrayList<ProjectBean> projectBeans = new ArrayList<>();
    /**
     * Both counters start at 1, so load more is refused until the first successful response
     * replaces them with the server's cur_page and psize.
     */
    private int currentPage = 1 ;
    /**
     * Copied from the response's psize; load more proceeds only while it is greater than
     * currentPage.
     */
    private int pageSize=1;

    /**
     * The caller gets RESULT_OK with "name" and "id" string extras in onActivityResult under this
     * requestCode; the left button finishes without setting a result, so the caller gets the
     * default cancelled result.
     */
    public static void startAction(Activity activity,int requestCode){
        activity.startActivityForResult(new Intent(activity,LinkerProjectActivity.class),requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linker_project);
        // Must come before init, which uses the bound fields; ButterKnife fills them through
        // LinkerProjectActivity_ViewBinding.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        projectLoader = new ProjectLoader(this);
        selectProjecterAdapter = new SelectProjectForNoteAdapter(this);
        couponListRecyclerView.setAdapter(selectProjecterAdapter);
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
                // Takes the adapter's current selection as the result sent back to the caller.
                String id=selectProjecterAdapter.returnSelectId();
                String name=selectProjecterAdapter.returnName();
                Intent intent=new Intent();
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Always requests page 1, so a refresh replaces the list; the search text, when
                // present, is the keyword.
                if(projectName.length()>0){
                    if (TextUtils.isEmpty(projectName)) {
                        Toast.makeText(LinkerProjectActivity.this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishRefresh();
                    } else {
                        getList(projectName, 1);
                    }
                } else {
                    getList("",1);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with cur_page 1 and psize 3 this asks for page 2; with cur_page 3
                // and psize 3 it shows the no-more-data toast and ends the load-more animation
                // itself, since no request is made.
                if(pageSize>currentPage) {
                    if(projectName.length()>0){
                        // Asks for the next page; currentPage moves only with the response's
                        // cur_page, so a failed request is asked for again.
                        getList(projectName, currentPage + 1);
                    }else {
                        getList("", currentPage + 1);
                    }
                }else {
                    Toast.makeText(LinkerProjectActivity.this,"没有更多的数据了!",Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        //activity创建完成之后自动调用一次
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
                // Each edit triggers autoRefresh, and so a page-1 request with the new text, on
                // every keystroke.
                projectName =editable.toString();
                smartRefreshLayout.autoRefresh();
            }
        });
    }
    /**
     * Requests one page of 20 projects matching keyword. A page of 1 replaces projectBeans and any
     * other page appends, so a new search must pass 1. The subscription result is discarded.
     */
    @SuppressLint("CheckResult")
    private void getList(String keyword, final int page) {
        projectLoader.getProjects(page, 20, keyword).subscribe(new Consumer<BasicResponse<ProjectListBean>>() {
            @Override
            public void accept(BasicResponse<ProjectListBean> projectBasicResponse) throws Exception {
                if(projectBasicResponse.isOk()){
                    // Taken from the server's reply, not from the requested page, so later
                    // load-more requests follow the server's count.
                    currentPage = projectBasicResponse.getData().getCur_page();
                    pageSize = projectBasicResponse.getData().getPsize();
                    // Uses the requested page, not cur_page, to choose between replacing and
                    // appending.
                    if(page==1){
                        //先清空数据
                        projectBeans.clear();
                        // Resets the selection together with the cleared rows.
                        selectProjecterAdapter.clearChecked();
                    }
                    projectBeans.addAll(projectBasicResponse.getData().getProjects());
                }else {
                    Logger.d("请求失败:" + projectBasicResponse.getMsg());
                }
                // Runs after a failed response too, re-showing the unchanged list.
                selectProjecterAdapter.setData(projectBeans);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error leaves the list and both counters untouched; only the animations
                // are stopped.
                Logger.d("网络异常:" + throwable.getMessage());
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }
}
