/*
 * Shows one note's details. startAction puts a NoteMsgBean into the launching Intent under "note",
 * and onCreate binds the views before init reads that bean back. init titles the top bar with the
 * bean's name and requests the full record by the bean's id through NoteLoader. A good reply fills
 * the time and message views and turns the subject button into a link to a customer or project
 * detail screen, chosen by the record's type. The progress bar is shown before the request and
 * hidden on the success, not-ok and error paths.
 */
package com.cybevex.crm.ui.activity.notes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.NoteMsgBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.NoteLoader;
import com.cybevex.crm.ui.activity.customer.CustomerDetailActivity;
import com.cybevex.crm.ui.activity.project.ProjectDetailActivity;
import com.cybevex.crm.ui.view.Topbar;

import io.reactivex.functions.Consumer;

public class NoteDetailActivity extends AppCompatActivity {
    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.discription)
    TextView discription;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.kehu_tv)
    TextView kehuTv;
    @BindView(R.id.customer_binde_btn)
    Button customerBindeBtn;
    @BindView(R.id.project_tv)
    TextView projectTv;
    @BindView(R.id.project_binde_btn)
    Button projectBindeBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private NoteLoader noteLoader;
    // intent获取到的
    private NoteMsgBean noteMsgBean;

    /**
     * Builds the Intent for this screen; init reads the bean back with getSerializableExtra, so
     * the same "note" key must be used on both sides.
     */
    public static void startAction(Context context, NoteMsgBean noteMsgBean) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra("note", noteMsgBean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        // Binding must come after setContentView so the views exist, and before init, which uses
        // topBar and progressBar.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        noteLoader = new NoteLoader(this);

        // Precondition: the activity must be launched with the "note" extra, as startAction does;
        // a missing extra leaves noteMsgBean null and the getName call below fails.
        noteMsgBean = (NoteMsgBean) this.getIntent().getSerializableExtra("note");
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                NoteDetailActivity.this.finish();
            }
        });
        topBar.setTitle(noteMsgBean.getName()+"的日报");

        // Only the id is taken from the passed bean; every value shown in the body comes from the
        // reply to this request.
        getData(String.valueOf(noteMsgBean.getId()));
    }





    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void getData(String noteId){
        progressBar.setVisibility(View.VISIBLE);
        noteLoader.getNoteDetail(noteId)
                .subscribe(new Consumer<BasicResponse<NoteMsgBean>>() {
                    @Override
                    public void accept(BasicResponse<NoteMsgBean> response) throws Exception {
                        if (response.isOk()) {
                            // tempBean is final so the click listener below can capture it; the
                            // button then opens the record from the latest good reply.
                            final NoteMsgBean tempBean = response.getData();
                            timeTv.setText(tempBean.getTime());
                            contentTv.setText(tempBean.getMsg());
                            customerBindeBtn.setText(tempBean.getSubject_name());
                            // A type other than "user" or "project" makes the click do nothing,
                            // and a null type would fail in equals.
                            customerBindeBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(tempBean.getType().equals("user")){// 客户
                                        CustomerDetailActivity.startAction(NoteDetailActivity.this,tempBean.getRes_id());
                                    }else if(tempBean.getType().equals("project")){// 项目
                                        ProjectDetailActivity.startAction(NoteDetailActivity.this,tempBean.getRes_id());
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(NoteDetailActivity.this, "未获取到信息详情，请重试!", Toast.LENGTH_SHORT).show();
                        }
                        // Runs for both ok and not-ok replies; the error consumer below hides the
                        // bar separately, so it is cleared on every outcome.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(NoteDetailActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
