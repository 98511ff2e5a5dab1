/*
 * Shows a paged list of notes in one of two modes chosen from the top bar menu: all notes inside a
 * start-to-end date range, or the notes of one sales team picked by tab. Pull to refresh asks for
 * page 1, and pull to load more asks for the next page. Both request methods write the response's
 * cur_page and psize back into shared fields, then pass the notes to setData, which either
 * replaces or extends the list the adapter shows. At start the team list is fetched first, and its
 * success triggers the first automatic refresh. Two date pickers, opened from the date tabs,
 * update the range strings and refresh once both dates are set and in order.
 */
package com.cybevex.crm.ui.activity.notes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.GroupBean;
import com.cybevex.crm.bean.GroupListBean;
import com.cybevex.crm.bean.NoteListBean;
import com.cybevex.crm.bean.NoteMsgBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.GroupLoader;
import com.cybevex.crm.net.loader.NoteLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.adapter.NoteAdapter;
import com.cybevex.crm.ui.view.WithMenuTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class NoteListActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    WithMenuTopBar topBar;
    @BindView(R.id.sale_tab_layout)
    TabLayout saleTabLayout;
    @BindView(R.id.time_tab_layout)
    TabLayout timeTabLayout;
    @BindView(R.id.coupon_list_recycler_view)
    RecyclerView couponListRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.info_nothing_tv)
    TextView infoNothingTv;
    /**
     * Start and end date tabs, created by hand in init; their tags 0 and 1 tell the tab listener
     * which picker to open, and their text shows the chosen date.
     */
    TabLayout.Tab startTime;
    TabLayout.Tab endTime;
    /**
     * Built once in init; each picker's own submit button hands the wheel's date to its
     * onTimeSelect callback.
     */
    private TimePickerView startTimePickView;
    private TimePickerView endTimePickView;
    private GroupLoader groupLoader;
    private NoteAdapter noteAdapter;
    private NoteLoader noteLoader;
    /**
     * Last date confirmed in each picker; null until that picker is confirmed once, and the order
     * check only runs when both are set.
     */
    private Date leftDate;
    private Date rightDate;
    /**
     * Range sent as s_time and e_time, formatted by getTime as yyyy-MM-dd; init sets both to
     * today's date.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * currentPage and pageSize are overwritten from every successful list response (cur_page,
     * psize). pageSize stays 0 until the first one, so load-more before then only shows the no-more
     * toast. currentGroup indexes groups and matches the tab position in saleTabLayout.
     */
    private int currentPage = 1, pageSize = 0, currentGroup = 0;
    /**
     * Chooses the request that onRefresh and onLoadMore make: true asks for all notes by date,
     * false for the notes of groups[currentGroup].
     */
    private boolean isAllNotes = true;
    /**
     * Filled from the group response in the same order as the tabs in saleTabLayout; stays empty
     * if that request fails.
     */
    private ArrayList<GroupBean> groups = new ArrayList<>();
    /**
     * Backing list handed to the adapter; setData clears it when the response reports page 1 and
     * appends otherwise.
     */
    private ArrayList<NoteMsgBean> noteMsgBeans = new ArrayList<>();

    /**
     * Starts this screen from any Context; no extras are passed, so all state comes from init.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, NoteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        // Binding must happen before init, which uses every bound view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Both range strings start as today's date so the date tabs have text and the first
        // all-notes request has a range.
        startDate = getTime(new Date());
        endDate = getTime(new Date());
        groupLoader = new GroupLoader(this);
        noteAdapter = new NoteAdapter(this);
        noteLoader = new NoteLoader(this);
        //手动添加开始、结束时间tab
        startTime = timeTabLayout.newTab();
        startTime.setText(startDate);
        startTime.setTag(0);
        endTime = timeTabLayout.newTab();
        endTime.setText(endDate);
        endTime.setTag(1);
        // The tab listener is registered only after these tabs are added, so the selection that
        // addTab makes does not open a picker.
        timeTabLayout.addTab(startTime);
        timeTabLayout.addTab(endTime);

        // The pickers must exist before any tab tap, because the tab listener calls show on them.
        initStartTimePicker();
        initEndTimePicker();

        couponListRecyclerView.setAdapter(noteAdapter);
        couponListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponListRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        topBar.isShowRight(false);//隐藏右按钮
        topBar.isShowMenu(true, "全部日志", "分组日志", "");//设置左右父标题
        // leftContentClick and rightContentClick switch modes; each flips which tab row is visible
        // and then refreshes.
        topBar.setTopbarClickListener(new WithMenuTopBar.TopbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void leftContentClick() {
                // The mode flag is set before autoRefresh because onRefresh reads it to choose the
                // request.
                isAllNotes = true;
                timeTabLayout.setVisibility(View.VISIBLE);
                saleTabLayout.setVisibility(View.INVISIBLE);
                smartRefreshLayout.autoRefresh();//自动刷新
            }

            @Override
            public void rightContentClick() {
                // Switching to group mode with no groups loaded still refreshes; onRefresh then
                // only ends the spinner.
                isAllNotes = false;
                timeTabLayout.setVisibility(View.INVISIBLE);
                saleTabLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void rightClick() {

            }
        });

        // Fetches the first 20 groups with an empty key, and only these become tabs. Its success
        // handler starts the first refresh, so if it fails no list loads until the user pulls.
        getGroup(1, 20, "");//请求团队信息

        timeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags were set as the integers 0 and 1 in init; any other tag matches no case and
                // opens nothing.
                int index = Integer.valueOf(tab.getTag().toString());
                switch (index) {
                    case 0:
                        startTimePickView.show();
                        break;
                    case 1:
                        endTimePickView.show();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A tab stays selected after its picker closes, so tapping it again arrives here
                // and must open the picker as well.
                int index = Integer.valueOf(tab.getTag().toString());
                switch (index) {
                    case 0:
                        startTimePickView.show();
                        break;
                    case 1:
                        endTimePickView.show();
                        break;
                }
            }
        });

        saleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the index into groups, which setTabItem
                // keeps in the same order.
                currentGroup = tab.getPosition();
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Starts hidden because isAllNotes starts true, so the date tabs are the row shown.
        saleTabLayout.setVisibility(View.INVISIBLE);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // psize is compared as a page count. For example, with cur_page 2 and psize 3,
                // page 3 is requested. At cur_page 3, or in group mode with no group loaded, the
                // toast shows instead.
                if (currentPage < pageSize && (isAllNotes || !groups.isEmpty())) {
                    if (isAllNotes) {
                        // currentPage moves only with the response's cur_page, so a failed
                        // request is asked for again.
                        getAllNotes(startDate, endDate, currentPage + 1, 20);
                    } else {
                        // Group mode pages with the same shared counters, which hold whatever the
                        // last response of either mode set.
                        refreshData(groups.get(currentGroup).getTeam_id(), LoginAndLogoutTool.getmInstance().getRoles(),
                                currentPage + 1, 20);
                    }
                } else {
                    Toast.makeText(NoteListActivity.this, "没有更多的数据了!", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so the load-more spinner has to be closed
                    // here.
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always asks for page 1; setData clears the list when the response
                // reports cur_page 1.
                if (isAllNotes) {
                    getAllNotes(startDate, endDate, 1, 20);
                } else if (groups.isEmpty()) {
                    // The group request failed or found no group, so there is no group to ask for.
                    smartRefreshLayout.finishRefresh();
                } else {
                    refreshData(groups.get(currentGroup).getTeam_id(), LoginAndLogoutTool.getmInstance().getRoles(), 1, 20);
                }
            }
        });
    }

    /**
     * 获取全部日志的网络请求
     * */
    @SuppressLint("CheckResult")
    private void getAllNotes(String start, String end, int page, int item) {
        // Parameters handed to NoteLoader; page counts from 1 and per_page is the number of notes
        // per page.
        HashMap<String, Object> map = new HashMap<>();
        map.put("s_time", start);
        map.put("e_time", end);
        map.put("page", page);
        map.put("per_page", item);
        noteLoader.getAllNotes(map)
                .subscribe(new Consumer<BasicResponse<NoteListBean>>() {
                    @Override
                    public void accept(BasicResponse<NoteListBean> basicResponse) throws Exception {
                        // The counters are replaced before setData runs because setData reads
                        // currentPage to decide between replacing and appending.
                        if (basicResponse.isOk()) {
                            currentPage = basicResponse.getData().getCur_page();
                            pageSize = basicResponse.getData().getPsize();
                            setData(basicResponse.getData().getMsgs());
                        } else {
                            Toast.makeText(NoteListActivity.this, "请求失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // This callback serves both refresh and load more, so both spinners are
                        // closed whatever the outcome.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error the counters and the list stay as they were.
                        Toast.makeText(NoteListActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 获取分组日志的网络请求
     * */
    @SuppressLint("CheckResult")
    private void refreshData(int groupId, String role, int page, int item) {
        // Asks for the notes of team groupId with the fixed values salegroup, all and comment;
        // paging and response handling match getAllNotes.
        noteLoader.getNoteList(groupId, "salegroup", "all", "comment", page, item)
                .subscribe(new Consumer<BasicResponse<NoteListBean>>() {
                    @Override
                    public void accept(BasicResponse<NoteListBean> basicResponse) throws Exception {
                        if (basicResponse.isOk()) {
                            currentPage = basicResponse.getData().getCur_page();
                            pageSize = basicResponse.getData().getPsize();
                            setData(basicResponse.getData().getMsgs());
                        } else {
                            Toast.makeText(NoteListActivity.this, "请求失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Both spinners are closed for the same reason as in getAllNotes.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(NoteListActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 将网络请求的数据设置
     * */
    private void setData(ArrayList<NoteMsgBean> data) {
        // Example: a refresh whose response has cur_page 1 and 5 notes replaces the list with
        // those 5; a load more that returns cur_page 2 with 5 more appends them, giving 10 rows.
        if (currentPage == 1) {
            noteMsgBeans.clear();
        }
        noteMsgBeans.addAll(data);
        // The same list object is passed on every call, so the adapter always sees the full
        // accumulated list.
        noteAdapter.setData(noteMsgBeans);
    }

    /**
     * 获取团队分组信息数据
     * */
    @SuppressLint("CheckResult")
    private void getGroup(int page, int item, String key) {
        // Called once, from init; the result fills groups and the team tabs.
        groupLoader.getGroup(page, item, key)
                .subscribe(new Consumer<BasicResponse<GroupListBean>>() {
                    @Override
                    public void accept(BasicResponse<GroupListBean> groupListBeanBasicResponse) throws Exception {
                        if (groupListBeanBasicResponse.isOk()) {
                            // Cleared before filling so that groups lines up one to one with the
                            // tabs added next.
                            groups.clear();
                            groups.addAll(groupListBeanBasicResponse.getData().getTeams());
                            setTabItem(groupListBeanBasicResponse.getData().getTeams());
                            // Starts the first list load; in the default all-notes mode this loads
                            // today's notes.
                            smartRefreshLayout.autoRefresh();
                        } else {
                            Toast.makeText(NoteListActivity.this, "请求销售团队失败:" + groupListBeanBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(NoteListActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adds one tab per group and labels tab i with group i's team_name, so tab position equals the
     * index in groups. That holds only while saleTabLayout starts with no tabs, since getTabAt(i)
     * counts from the first tab.
     */
    private void setTabItem(ArrayList<GroupBean> list) {
        for (int i = 0; i < list.size(); i++) {
            saleTabLayout.addTab(saleTabLayout.newTab());
            TabLayout.Tab tab = saleTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(list.get(i).getTeam_name());
            }
        }
    }

    private void initStartTimePicker() {//时间选择器初始化，自定义布局
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 here is February and month 2 below is March;
        // these bound the wheel's range.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        startTimePickView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                leftDate = date;
                startTime.setText(getTime(date));
                NoteListActivity.this.startDate = getTime(date);
                // The order check needs both dates, so picking only the start date refreshes
                // nothing.
                if (leftDate == null || rightDate == null) return;
                // Start equal to end passes; start later than end only shows the warning toast.
                if (TimeUtils.date2Millis(leftDate) <= TimeUtils.date2Millis(rightDate)) {
                    smartRefreshLayout.autoRefresh();
                } else {
                    Toast.makeText(NoteListActivity.this, "请设置正确的时间段", Toast.LENGTH_SHORT).show();
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Wires the custom layout's own buttons: submit passes the wheel's date to
                        // onTimeSelect through returnData and then closes, while cancel only
                        // closes and changes nothing.
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePickView.returnData();
                                startTimePickView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePickView.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(24)
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)// 设置行间距
                .setTextXOffset(0, 0, 0, 40, 0, -40)// 设置文字X轴偏移
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0XFF24AD9D)// 设置分割线的颜色
                .build();
    }

    /**
     * Same setup as initStartTimePicker, except the result goes to rightDate, endTime and endDate.
     */
    private void initEndTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        endTimePickView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                rightDate = date;
                endTime.setText(getTime(date));
                NoteListActivity.this.endDate = getTime(date);
                // The end picker refreshes only after a start date has also been picked.
                if (leftDate == null || rightDate == null) return;
                if (TimeUtils.date2Millis(leftDate) <= TimeUtils.date2Millis(rightDate)) {
                    smartRefreshLayout.autoRefresh();
                } else {
                    Toast.makeText(NoteListActivity.this, "请设置正确的时间段", Toast.LENGTH_SHORT).show();
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must run before dismiss so the chosen date reaches
                                // onTimeSelect.
                                endTimePickView.returnData();
                                endTimePickView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endTimePickView.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(24)
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)// 设置行间距
                .setTextXOffset(0, 0, 0, 40, 0, -40)// 设置文字X轴偏移
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0XFF24AD9D)// 设置分割线的颜色
                .build();
    }

    /**
     * Formats as yyyy-MM-dd in the default time zone, making a new formatter on each call; the log
     * line records the raw millis of the date.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
