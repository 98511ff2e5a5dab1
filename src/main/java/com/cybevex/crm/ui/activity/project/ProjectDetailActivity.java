/*
 * Shows one project's details and its comment trail, for the integer id passed through
 * startAction. onCreate binds the views, and init wires up the adapters, loaders, dialogs and
 * click handlers. Every onResume then reloads both the project details through ProjectLoader and
 * the first twenty comment entries through CustomerLoader, so the screen shows fresh data after
 * returning from the edit or related-record screens. A successful detail reply also stores the
 * project name and the person-in-charge id, which the menu entries and the charge button pass on
 * to other screens. Text submitted in the input dialog is posted as a new comment and, on success,
 * the trail is reloaded.
 */
package com.cybevex.crm.ui.activity.project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.MsgIdBean;
import com.cybevex.crm.bean.ProjectDetailBean;
import com.cybevex.crm.bean.TraceListBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.net.loader.ProjectLoader;
import com.cybevex.crm.tools.MenuDialog;
import com.cybevex.crm.tools.SetInfoDialog;
import com.cybevex.crm.ui.activity.saler.SalerDetailActivity;
import com.cybevex.crm.ui.adapter.ProjectDetailAdapter;
import com.cybevex.crm.ui.adapter.TraceInfoAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ProjectDetailActivity extends AppCompatActivity {


    @BindView(R.id.back_btn)
    Button backBtn;
    @BindView(R.id.menu_img)
    ImageView menuImg;
    @BindView(R.id.edit_img)
    ImageView editImg;
    @BindView(R.id.user_info_recycler_view)
    RecyclerView userInfoRecyclerView;
    @BindView(R.id.add_customer_info_btn)
    Button addProjectInfoBtn;
    @BindView(R.id.notes_cus_recyler_view)
    RecyclerView notesCusRecylerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.title_text_view)
    TextView titleTextView;
    @BindView(R.id.more_info_iv)
    ImageView moreInfoIv;
    @BindView(R.id.care_name_btn)
    Button careNameBtn;
    /**
     * Project id from the launching intent. It is used by every request here and passed to the
     * edit, contact, linker and competitor screens.
     */
    private int id;
    /**
     * Whether the detail list shows its extra rows; moreInfoIv toggles it and its icon mirrors it.
     */
    private boolean isMore = false;
    /**
     * 文本输入框
     */
    private SetInfoDialog dialog;
    /**
     * 菜单对话框
     */
    private MenuDialog menuDialog;

    private ProjectDetailAdapter projectDetailAdapter;
    private TraceInfoAdapter traceInfoAdapter;
    private ProjectLoader projectLoader;
    private CustomerLoader customerLoader;
    /**
     * Copied from the latest successful detail reply and null until one arrives, so a menu entry
     * opened before then passes a null name.
     */
    private String projectName;
    private String charge_id;


    /**
     * The id travels under the key "id", which init reads back.
     */
    public static void startAction(Context context, int id) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        // Falls back to 0 when the caller set no extra, and every request then uses project 0.
        id = getIntent().getIntExtra("id", 0);
        projectDetailAdapter = new ProjectDetailAdapter(this);
        userInfoRecyclerView.setAdapter(projectDetailAdapter);
        userInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        userInfoRecyclerView.setNestedScrollingEnabled(false);

        traceInfoAdapter = new TraceInfoAdapter(this);
        notesCusRecylerView.setAdapter(traceInfoAdapter);
        notesCusRecylerView.setLayoutManager(new LinearLayoutManager(this));
        notesCusRecylerView.setNestedScrollingEnabled(false);
        notesCusRecylerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        projectLoader = new ProjectLoader(this);
        customerLoader = new CustomerLoader(this);
        titleTextView.setText("项目详情");

        careNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // charge_id must hold a decimal integer, because parseInt rejects anything else.
                // It is filled only by a successful getProjectInfo response; until then the button
                // only shows a toast.
                if (!TextUtils.isEmpty(charge_id)) {
                    SalerDetailActivity.startAction(ProjectDetailActivity.this, Integer.parseInt(charge_id));
                } else {
                    Toast.makeText(ProjectDetailActivity.this, "获取负责人失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        moreInfoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped and handed to the adapter to expand or collapse the detail
                // rows; the icon then offers the opposite action, so show_less appears while the
                // list is expanded.
                isMore = !isMore;
                projectDetailAdapter.showMore(isMore);
                if (isMore) {
                    moreInfoIv.setImageResource(R.mipmap.show_less);
                } else {
                    moreInfoIv.setImageResource(R.mipmap.show_more);
                }
            }
        });


        dialog = new SetInfoDialog(this, new SetInfoDialog.SetInfoCallback() {
            @Override
            public void sure(String content) {
                // The text is read from the dialog itself, and the callback argument is only
                // logged. An empty entry sends nothing and shows a prompt; otherwise the spinner
                // stays visible until the reply to sendTraceInfo hides it.
                String info = dialog.getContent();
                if (info.length() > 0) {
                    sendTraceInfo(info);
                    progressBar.setVisibility(View.VISIBLE);
                    Logger.d(content);
                } else {
                    Toast.makeText(ProjectDetailActivity.this, "请输入内容!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void cancle() {

            }
        });


        // Each menu choice opens a related-records screen for this project, with its id and the
        // name from the last detail reply.
        menuDialog = new MenuDialog(this, new MenuDialog.SelectCallback() {
            @Override
            public void connecter() {
                ProjectContacterActivity.startAction(ProjectDetailActivity.this, id, projectName);
            }

            @Override
            public void linker() {
                //关联项目
                ProjectLinkerActivity.startAction(ProjectDetailActivity.this, id, projectName);
            }

            @Override
            public void compete() {
                //竟争对手
                ProjectCompeterActivity.startAction(ProjectDetailActivity.this, id, projectName);
            }
        });
        menuDialog.changeLabels(false);


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectDetailActivity.this.finish();
            }
        });

        menuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuDialog.show();
                Logger.d("菜单");
            }
        });

        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing happens on another screen; onResume reloads the details when this one
                // comes back to the front.
                EditProjectActivity.startAction(ProjectDetailActivity.this, id);
            }
        });


        addProjectInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
    }

    /**
     * Shows the spinner until a reply or error arrives. On success it stores charge_id and
     * projectName for the button and menu handlers and hands the bean to the detail adapter. A
     * refused reply or a network error only shows a toast and logs the message, keeping any values
     * from an earlier load.
     */
    @SuppressLint("CheckResult")
    private void getProjectInfo() {
        progressBar.setVisibility(View.VISIBLE);
        projectLoader.getProjectDedail(id)
                .subscribe(new Consumer<BasicResponse<ProjectDetailBean>>() {
                    @Override
                    public void accept(BasicResponse<ProjectDetailBean> basicResponse) throws Exception {
                        if (basicResponse.isOk()) {
                            charge_id = basicResponse.getData().getCharge_id();
                            projectName=basicResponse.getData().getName();
                            projectDetailAdapter.setData(basicResponse.getData());
                        } else {
                            Toast.makeText(ProjectDetailActivity.this, "获取客户信息失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            Logger.d("获取客户信息失败!" + basicResponse.getMsg());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(ProjectDetailActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        Logger.d("异常:" + throwable.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches page 1 of this project's comments, twenty entries, and replaces the trail adapter's
     * list with them. Only page 1 is requested here, so entries past the first twenty are not
     * listed. A refused reply shows a toast, a network error is only logged, and either way the
     * shared spinner is hidden.
     */
    @SuppressLint("CheckResult")
    private void requestTraceInfo() {
        customerLoader.getTraceInfo(id, "project", "comment", 1,
                20)
                .subscribe(new Consumer<BasicResponse<TraceListBean>>() {
                    @Override
                    public void accept(BasicResponse<TraceListBean> basicResponse) throws Exception {
                        if (basicResponse.isOk()) {
                            traceInfoAdapter.setData(basicResponse.getData().getMsgs());
                        } else {
                            Toast.makeText(ProjectDetailActivity.this, "追踪信息获取失败!", Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        Logger.d("请求失败:" + throwable.getMessage());
                    }
                });
    }


    /**
     * Posts info as an HTML comment on this project. On success the trail is reloaded and the
     * dialog text is cleared, so the next entry starts empty. After a refused reply the text is
     * kept for another try; a network error is only logged.
     */
    @SuppressLint("CheckResult")
    private void sendTraceInfo(String info) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", "project");
        maps.put("id", id);
        maps.put("body", info);
        maps.put("content_subtype", "html");
        maps.put("message_type", "comment");
        customerLoader.addTraceInfo(maps)
                .subscribe(new Consumer<BasicResponse<MsgIdBean>>() {
                    @Override
                    public void accept(BasicResponse<MsgIdBean> basicResponse) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        if (basicResponse.isOk()) {
                            requestTraceInfo();
                            dialog.setContent("");
                            Logger.d("上传成功:" + basicResponse.getData().getMsg_id());
                        } else {
                            Toast.makeText(ProjectDetailActivity.this, "添加失败，请重试!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        Logger.d("请求失败:" + throwable.getMessage());
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, the first one included, and neither waits for the other.
        getProjectInfo();
        requestTraceInfo();
    }
}
