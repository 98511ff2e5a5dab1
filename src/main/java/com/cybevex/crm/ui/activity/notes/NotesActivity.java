/*
 * Shows a paged, pull-to-refresh list of notes for either the signed-in user's team or the user
 * alone, chosen from the top bar menu. init reads the team id and roles from LoginAndLogoutTool,
 * wires up the list and the refresh layout, then calls autoRefresh, which reaches refreshData
 * through the refresh listener. refreshData asks NoteLoader for a page and, on success, stores the
 * server's page fields before handing the messages to setData. setData rebuilds or extends
 * noteMsgBeans and passes it to NoteAdapter. The listeners share id and role, so a menu choice
 * changes what every later refresh and load-more fetches.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.NoteListBean;
import com.cybevex.crm.bean.NoteMsgBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.NoteLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.adapter.NoteAdapter;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class NotesActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    WithMenuTopBar topBar;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;

    private NoteAdapter noteAdapter;
    private NoteLoader noteLoader;
    /**
     * The one list the adapter is given on every update; a first page replaces its contents and
     * later pages append to it.
     */
    private ArrayList<NoteMsgBean> noteMsgBeans = new ArrayList<>();
    /**
     * Set from the server's cur_page after each successful response, so the server decides which
     * page the list is on.
     */
    private int currentPage = 1;
    /**
     * Holds the server's psize and is used as the page limit in onLoadMore. It stays 0 until the
     * first successful response, so any load-more before then shows the no-more toast.
     */
    private int pageSize = 0;
    /**
     * Either the team id or the user id, paired with role; both are passed unchanged to every
     * request, and the menu handlers always set them together.
     */
    private int id;
    private String role;


    /**
     * Starts the screen with no extras; init takes the id and role from LoginAndLogoutTool, not
     * from the Intent.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, NotesActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        // Views must be bound before init, which dereferences topBar, couponListRecyclerView and
        // smartRefreshLayout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The first load uses the stored roles string as role, whereas the menu items replace it
        // with fixed role values.
        id = LoginAndLogoutTool.getmInstance().getTeam_id();
        role = LoginAndLogoutTool.getmInstance().getRoles();

        noteAdapter = new NoteAdapter(this);
        noteLoader = new NoteLoader(this);
        couponListRecyclerView.setAdapter(noteAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));



        // Hides the right action, and rightClick does nothing; the menu's two choices are handled
        // by leftContentClick and rightContentClick.
        topBar.isShowRight(false);
        topBar.isShowMenu(true,"小组日志","我的日志","");
        topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
            @Override
            public void leftClick() {
              finish();
            }

            @Override
            public void leftContentClick() {
                // Switches to team notes. autoRefresh then runs onRefresh, which requests page 1
                // with the new id and role, and setData clears the old list when the response
                // reports page 1.
                id = LoginAndLogoutTool.getmInstance().getTeam_id();
                role = "salegroup";
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void rightContentClick() {
                // Same as leftContentClick but keyed on the user id with a different role.
                id = LoginAndLogoutTool.getmInstance().getUser_id();
                role = "saleman";
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void rightClick() {

            }
        });

        //刷新和加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the next page, e.g. cur_page 2 and psize 5 requests page 3. currentPage
                // moves only with the response, so a failed request is asked for again.
                if (currentPage < pageSize) {
                    refreshData(id,role, currentPage + 1, 20);
                } else {
                    Toast.makeText(NotesActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Always asks for page 1 with 20 items; the list is replaced only if the
                // response's cur_page is 1, since setData checks the field and not this argument.
                refreshData(id,role, 1, 20);
            }
        });

        // Triggers the first load through onRefresh, so there is no separate initial request.
        smartRefreshLayout.autoRefresh();
    }


    @SuppressLint("CheckResult")
    private void refreshData(int id,String role, int currentPage, int pageSize) {
        // The two string arguments are fixed; only id, role and the page change between calls.
        noteLoader.getNoteList(id,role,"all","comment",currentPage,pageSize)
                .subscribe(new Consumer<BasicResponse<NoteListBean>>() {
                    @Override
                    public void accept(BasicResponse<NoteListBean> response) throws Exception {
                        if (response.isOk()) {
                            // currentPage must be set before setData, which reads it to decide
                            // whether to clear.
                            NotesActivity.this.currentPage = response.getData().getCur_page();
                            NotesActivity.this.pageSize = response.getData().getPsize();
                            setData(response.getData().getMsgs());
                        } else {
                            Toast.makeText(NotesActivity.this, "请求失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Both finish calls run whichever gesture started the request, so the
                        // refresh or load-more indicator stops after success and failure alike.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error leaves currentPage, pageSize and the list unchanged, so
                        // the next load-more asks for the same page.
                        Toast.makeText(NotesActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Works on the currentPage field, already set from the response. Page 1 clears noteMsgBeans,
     * as after a refresh, while any other page appends; for example, page 3 adds its items after
     * pages 1 and 2. An empty input leaves the list as it was, or empty after a page-1 clear.
     */
    private void setData(ArrayList<NoteMsgBean> noteMsgBeans) {
        if (currentPage == 1) {
            this.noteMsgBeans.clear();
        }
        this.noteMsgBeans.addAll(noteMsgBeans);
        // The adapter receives the same list object every time.
        noteAdapter.setData(this.noteMsgBeans);
    }
}
