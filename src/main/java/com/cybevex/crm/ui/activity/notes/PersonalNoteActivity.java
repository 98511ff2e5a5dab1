/*
 * Shows a paged, pull-to-refresh list of notes for one id and role, which the caller supplies
 * through startAction. init reads both from the Intent extras and wires up the list, the refresh
 * layout and the back button. It then calls autoRefresh, so the first page arrives through
 * onRefresh. refreshData asks NoteLoader for a page and stores the server's cur_page and psize
 * before setData rebuilds or extends noteMsgBeans, toggles the empty-state text and hands the list
 * to NoteAdapter. currentPage and pageSize are shared between the listeners and the response
 * handler, and only a response changes them.
 */
package com.cybevex.crm.ui.activity.notes;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.NoteListBean;
import com.cybevex.crm.bean.NoteMsgBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.NoteLoader;
import com.cybevex.crm.ui.adapter.NoteAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PersonalNoteActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;

    private NoteAdapter noteAdapter;
    private NoteLoader noteLoader;
    private ArrayList<NoteMsgBean> noteMsgBeans = new ArrayList<>();
    /**
     * Taken from cur_page in each successful response; setData treats 1 as a fresh list.
     */
    private int currentPage = 1;
    /**
     * Holds the server's psize, used as the upper bound in onLoadMore; it is 0 before any
     * response, so load-more shows the no-more toast until the first page succeeds.
     */
    private int pageSize = 0;
    private int id;
    private String role;


    /**
     * The extras keys "role" and "id" must match those read in init; id is stored as an int, so it
     * is read back with getIntExtra.
     */
    public static void startAction(Context context, int id, String role) {
        Intent intent = new Intent(context, PersonalNoteActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_note);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A missing id extra falls back to -1, and a missing role extra gives null; both are still
        // sent with every request.
        id = getIntent().getIntExtra("id",-1);
        role = getIntent().getStringExtra("role");

        noteAdapter = new NoteAdapter(this);
        noteLoader = new NoteLoader(this);
        couponListRecyclerView.setAdapter(noteAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Only the left button is handled, and it closes the screen.
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        //刷新和加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (currentPage < pageSize) {
                    // Requests the next page, e.g. cur_page 1 and psize 3 requests page 2;
                    // currentPage moves only with the response.
                    refreshData(id,role, currentPage + 1, 20);
                } else {
                    Toast.makeText(PersonalNoteActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Always requests page 1 of 20; whether the list is replaced depends on the
                // cur_page in the response, which setData reads.
                refreshData(id,role, 1, 20);
            }
        });

        // Starts the first load through onRefresh.
        smartRefreshLayout.autoRefresh();
    }


    @SuppressLint("CheckResult")
    private void refreshData(int id,String role, int currentPage, int pageSize) {
        noteLoader.getNoteList(id,role,"all","comment",currentPage,pageSize)
                .subscribe(new Consumer<BasicResponse<NoteListBean>>() {
                    @Override
                    public void accept(BasicResponse<NoteListBean> response) throws Exception {
                        if (response.isOk()) {
                            // Set before setData, which reads currentPage to decide whether to
                            // clear the list.
                            PersonalNoteActivity.this.currentPage = response.getData().getCur_page();
                            PersonalNoteActivity.this.pageSize = response.getData().getPsize();
                            setData(response.getData().getMsgs());
                        } else {
                            Toast.makeText(PersonalNoteActivity.this, "请求失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both outcomes, so whichever indicator started the request
                        // stops.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Leaves the page fields and the list untouched, so the next load-more
                        // repeats the same page.
                        Toast.makeText(PersonalNoteActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Runs after currentPage holds the response's page. Page 1 clears the list and other pages
     * append; for example, page 2 with 20 items after 20 already shown gives 40.
     */
    private void setData(ArrayList<NoteMsgBean> noteMsgBeans) {
        if (currentPage == 1) {
            this.noteMsgBeans.clear();
        }
        this.noteMsgBeans.addAll(noteMsgBeans);
        // Checked after merging, so an empty later page keeps the text hidden while an empty first
        // page shows it.
        if (this.noteMsgBeans.size()==0){
            infoNothingTv.setVisibility(View.VISIBLE);
        }else {
            infoNothingTv.setVisibility(View.GONE);
        }
        noteAdapter.setData(this.noteMsgBeans);
    }
}
