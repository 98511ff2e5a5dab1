/*
 * Lets the user write a note, attach it to chosen customers and/or projects, and post it to the
 * server. Two picker activities are started with CUSTOMER_CODE and PROJECT_CODE, and
 * onActivityResult stores the comma-terminated id lists they return in customerId and projectId.
 * createNote checks the body and those lists and builds a request map. It then counts the picked
 * ids and calls sendSingleNote for exactly one target or sendMutilNote for several. Both senders
 * show the progress circle during the call and close the screen on an OK response.
 */
package com.cybevex.crm.ui.activity.notes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.MessageBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.NoteLoader;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CreateNoteActivity extends AppCompatActivity {


    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.input_content_edt)
    EditText inputContentEdt;
    @BindView(R.id.add_customer_ll)
    LinearLayout addCustomerLl;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.add_project_ll)
    LinearLayout addProjectLl;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.add_customer_to_note_tv)
    TextView addCustomerToNoteTv;
    @BindView(R.id.add_project_tv)
    TextView addProjectTv;
    @BindView(R.id.progress_circular)
    ProgressBar progressCircular;
    /**
     * Comma-terminated ids from the customer picker, such as "12,34,"; empty until a pick returns.
     */
    private String customerId = "";
    private String projectId = "";
    /**
     * Request codes matched in onActivityResult; if the two were equal the customer branch would
     * take every result.
     */
    public static int CUSTOMER_CODE = 100;
    public static int PROJECT_CODE = 101;
    private NoteLoader noteLoader;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, CreateNoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        ButterKnife.bind(this);

        init();
    }


    private void init() {

        noteLoader = new NoteLoader(this);

        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        addCustomerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkerCustomerActivity.startAction(CreateNoteActivity.this, CUSTOMER_CODE);
            }
        });

        addProjectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkerProjectActivity.startAction(CreateNoteActivity.this, PROJECT_CODE);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNote();
            }
        });

    }

    private void createNote() {

        String body = inputContentEdt.getText().toString().trim();
        // Empty or whitespace-only text stops here, before the ids are checked.
        if (TextUtils.isEmpty(body)) {
            Toast.makeText(CreateNoteActivity.this, "请输入日志内容", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> request = new HashMap<>();
        // Keys shared by the single and multiple requests; the chosen branch adds the target ids.
        request.put("content_subtype", "html");
        request.put("message_type", "comment");
        request.put("body", body);

        if (customerId.length() <= 0 && projectId.length() <= 0) {
            Toast.makeText(this, "请选择关联客户或项目!", Toast.LENGTH_SHORT).show();
        } else {
            // Counts come from splitting on commas, and String.split drops the trailing empty
            // piece: "12,34," gives 2 and "12," gives 1. A non-empty id with no comma counts 0,
            // and when both counts are 0 no request is sent.
            int customerCount = 0;
            if (customerId.contains(",")) {
                customerCount = customerId.split(",").length;
            }
            int projectCount = 0;
            if (projectId.contains(",")) {
                projectCount = projectId.split(",").length;
            }

            // Exactly one target: its trailing comma is cut off, so "12," becomes id "12" with
            // type user.
            if (customerCount + projectCount == 1) {
                if (customerCount == 1) {
                    request.put("id", customerId.substring(0, customerId.length() - 1));
                    request.put("type", "user");

                } else {
                    request.put("id", projectId.substring(0, projectId.length() - 1));
                    request.put("type", "project");
                }
                sendSingleNote(request);

            } else if (customerCount + projectCount > 1) {

                // Several targets, including one customer plus one project (1+1=2); commas become
                // pipes with the trailing one kept, so "12,34," is sent as "12|34|".
                if (customerCount > 0) {
                    request.put("user_ids", customerId.replace(",", "|"));
                }
                if (projectCount > 0) {
                    request.put("pro_ids", projectId.replace(",", "|"));
                }
                sendMutilNote(request);
            }
        }
    }


    @SuppressLint("CheckResult")
    private void sendMutilNote(HashMap<String, Object> request) {

        // Hidden again in both the response and the error consumer.
        progressCircular.setVisibility(View.VISIBLE);
        noteLoader.createMutilNote(request).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> basicResponse) throws Exception {

                progressCircular.setVisibility(View.GONE);
                if (basicResponse.isOk()) {
                    Toast.makeText(CreateNoteActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
                    // Only an OK response closes the screen; on failure the text and picks remain
                    // for another try.
                    finish();

                } else {
                    Toast.makeText(CreateNoteActivity.this, "添加失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressCircular.setVisibility(View.GONE);
                Toast.makeText(CreateNoteActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as sendMutilNote, but the request carries one id and type and the response is read
     * as a MessageBean.
     */
    @SuppressLint("CheckResult")
    private void sendSingleNote(HashMap<String, Object> request) {


        progressCircular.setVisibility(View.VISIBLE);
        noteLoader.creatSingleNote(request).subscribe(new Consumer<BasicResponse<MessageBean>>() {
            @Override
            public void accept(BasicResponse<MessageBean> basicResponse) throws Exception {
                progressCircular.setVisibility(View.GONE);
                if (basicResponse.isOk()) {
                    Toast.makeText(CreateNoteActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CreateNoteActivity.this, "添加失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                progressCircular.setVisibility(View.GONE);
                Toast.makeText(CreateNoteActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the previous picks unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == CUSTOMER_CODE) {
                String name = data.getStringExtra("name");
                // Each OK pick replaces the stored ids rather than adding to them.
                customerId = data.getStringExtra("id");
                // Drops the trailing comma of the name; nothing ticked gives an empty name.
                addCustomerToNoteTv.setText(name.isEmpty() ? name : name.substring(0, name.length() - 1));
                Logger.d("客户ID:" + customerId);

            } else if (requestCode == PROJECT_CODE) {

                String name = data.getStringExtra("name");
                projectId = data.getStringExtra("id");
                addProjectTv.setText(name.isEmpty() ? name : name.substring(0, name.length() - 1));
                Logger.d("项目ID:" + projectId);
            }
        }
    }
}
