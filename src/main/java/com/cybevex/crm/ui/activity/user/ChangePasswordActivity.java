/*
 * Sends a new password, together with the phone number carried in the starting Intent, to
 * LoginLoader.resetPassword. startAction is the entry point because it stores that number under
 * the same "phone" key that changePassword reads back. onCreate binds the views with ButterKnife
 * before init wires up the back arrow and the submit button. If the reply passes isOk, the screen
 * shows a toast and closes. A refused reply or a thrown error leaves the screen open, showing the
 * server's message or the exception's message, so the user can submit again.
 */
package com.cybevex.crm.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Sets a new password for the phone that ResetPasswordActivity has just verified by SMS.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills these fields in onCreate, so they are null until then. They cannot be
     * private, because ChangePasswordActivity_ViewBinding assigns them directly from the same
     * package.
     */
    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.new_password_edt)
    EditText newPasswordEdt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * The loader is created in init, so changePassword only works after onCreate has run.
     */
    private LoginLoader loginLoader;

    /**
     * The phone number travels as an Intent extra under the key "phone". changePassword reads it
     * back under that same key when it builds the request map.
     */
    public static void startAction(Context context, String phone) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // This call must come before init, because init sets listeners on the views that this call
        // binds.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        loginLoader = new LoginLoader(this);
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void changePassword() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected with a
        // toast before any request goes out.
        String password = newPasswordEdt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The map keys "phone" and "password" are the field names LoginLoader.resetPassword sends
        // to the server.
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("password", password);
        // The first Consumer handles every reply that arrives, whether accepted or refused.
        // Failures such as a broken connection go to the second Consumer instead.
        loginLoader.resetPassword(map).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> response) throws Exception {
                // isOk alone decides what happens next. On success the screen finishes and control
                // returns to the screen below it. Otherwise the screen stays open and the server's
                // reason from getMsg is shown in the toast.
                if (response.isOk()) {
                    Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ChangePasswordActivity.this, "修改失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The exception message is both logged and shown to the user. The typed password
                // stays in the field, so a retry only needs another tap.
                Logger.d("网络异常:" + throwable.getMessage());
                Toast.makeText(ChangePasswordActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
