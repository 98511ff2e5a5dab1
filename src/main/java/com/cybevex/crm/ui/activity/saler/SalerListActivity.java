/*
 * Shows a searchable, paged list of team members for one group id passed in the launching intent.
 * init wires the top bar, the search box and a SmartRefreshLayout. Its refresh asks getMembers for
 * page 1, and its load-more asks for the next page. On success, getMembers stores the server's
 * current page and page count in fields that the load-more check reads. It replaces the list on
 * page 1 and appends on later pages. The search text is kept in name and is only sent when a
 * refresh or load runs, so typing alone fetches nothing.
 */
package com.cybevex.crm.ui.activity.saler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.SalerBean;
import com.cybevex.crm.bean.SalerListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.GroupLoader;
import com.cybevex.crm.ui.adapter.MembersAdapter;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class SalerListActivity extends AppCompatActivity {

  @BindView(R.id.top_bar)
  WithMenuTopBar topBar;
  @BindView(R.id.coupon_list_recycler_view)
  RecyclerView couponListRecyclerView;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.info_nothing_tv)
  TextView infoNothingTv;
  @BindView(R.id.search_member_edit)
  EditText searchMemberEdit;

  /**
   * Group id read from the intent; it is -1 when the extra is missing, and that value is still
   * sent to the loader.
   */
  private int id;
  private GroupLoader groupLoader;
  private MembersAdapter membersAdapter;
  private ArrayList<SalerBean> members = new ArrayList<>();
  /**
   * Last page reported by the server; starts at 1 and changes only on a successful response.
   */
  private int currentPage = 1;
  /**
   * Page count from the server; 0 until the first response, so a load-more before then does not
   * fetch, because 1 < 0 is false.
   */
  private int pageSize = 0;

  /**
   * Current search text, kept in step with the edit box by the TextWatcher; it starts empty, so
   * the first load is unfiltered.
   */
  private String name = "";

  /**
   * Starts this screen with the group id under the "id" extra that init reads back.
   */
  public static void startAction(Context context, int id) {
    Intent intent = new Intent();
    intent.setClass(context, SalerListActivity.class);
    intent.putExtra("id", id);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saler_list);
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    id = getIntent().getIntExtra("id", -1);
    groupLoader = new GroupLoader(this);
    membersAdapter = new MembersAdapter(this);
    couponListRecyclerView.setAdapter(membersAdapter);
    couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
      @Override
      public void leftClick() {
        finish();
      }

      @Override
      public void rightClick() {

      }

      @Override
      public void leftContentClick() {

      }

      @Override
      public void rightContentClick() {

      }
    });
    topBar.isShowMenu(false, "", "", "团队成员");
    topBar.isShowRight(false);
    searchMemberEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        name = s.toString();
      }
    });

    searchMemberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // Search triggers a refresh, which calls getMembers for page 1 with the latest name, so
          // a new search restarts the list from the top.
          smartRefreshLayout.autoRefresh();
          //隐藏键盘
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
          }
          // Returning true marks the search action as handled; any other action is left to default
          // handling.
          return true;
        }
        return false;
      }
    });

    smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page is fetched only while currentPage is below pageSize; currentPage moves
        // only with the response, so a failed request is asked for again. Otherwise the footer
        // is stopped at once so its spinner does not hang.
        if (currentPage < pageSize) {
          getMembers(id, currentPage + 1, 20, name);
        } else {
          Toast.makeText(SalerListActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
          smartRefreshLayout.finishLoadMore();
        }
      }
    });
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh and load-more both request 20 rows per page.
        getMembers(id, 1, 20, name);
      }
    });

    // Shows the refresh header and fires onRefresh, which makes the first request.
    smartRefreshLayout.autoRefresh();
  }

  @SuppressLint("CheckResult")
  private void getMembers(int id, int currentPage, int perPage, String name) {
    // A null name becomes "", so the loader always gets a string.
    if (TextUtils.isEmpty(name)) {
      name = "";
    }
    groupLoader.getMembers(id, currentPage, perPage, name)
        .subscribe(new Consumer<BasicResponse<SalerListBean>>() {
          @Override
          public void accept(BasicResponse<SalerListBean> response) throws Exception {
            if (response.isOk()) {
              // The page comes from the response, not the argument, so the counter follows the
              // server and does not move on failure.
              SalerListActivity.this.currentPage = response.getData().getCur_page();
              pageSize = response.getData().getPsize();
              // Page 1 means a refresh or new search, so old rows are dropped first. Example: with
              // psize 3, pages 1, 2 and 3 are appended, then load-more stops because 3 < 3 is
              // false.
              if (SalerListActivity.this.currentPage == 1) {
                members.clear();
              }
              members.addAll(response.getData().getMembers());
              membersAdapter.setData(members);
              // The empty-state text depends on the whole list, not just this page.
              if (members.size() == 0) {
                infoNothingTv.setVisibility(View.VISIBLE);
              } else {
                infoNothingTv.setVisibility(View.GONE);
              }
            } else {
              Toast.makeText(SalerListActivity.this, "请求团队成员失败:" + response.getMsg(),
                  Toast.LENGTH_SHORT).show();
            }
            // Both finish calls run whichever gesture started the request, so no spinner is left
            // running; a non-ok response leaves the list and counters unchanged.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // The failure path stops both spinners too, so a later pull or load-more can start
            // again.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            Toast.makeText(SalerListActivity.this, "网络异常:" + throwable.getMessage(),
                Toast.LENGTH_SHORT).show();
          }
        });
  }
}
