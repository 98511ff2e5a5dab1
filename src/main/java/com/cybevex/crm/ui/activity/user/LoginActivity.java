/*
 * Signs in with an account and password through LoginLoader.login. On an accepted reply it passes
 * the returned AuthenticatonBean to the LoginAndLogoutTool singleton, then finishes. init connects
 * three controls: the top bar's back arrow finishes the screen, the login button runs login, and
 * the forgot-password text opens ResetPasswordActivity. If either field is empty, no request is
 * sent. A refused reply or a thrown error leaves the screen open with the reason in a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.AuthenticatonBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Login with account and password. A successful login is stored in LoginAndLogoutTool and the
 * screen closes; the callers check isLogin() again when they resume.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills these fields in onCreate. They must stay non-private so that
     * LoginActivity_ViewBinding can assign them.
     */
    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.account_edt)
    EditText accountEdt;
    @BindView(R.id.password_edt)
    EditText passwordEdt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;

    /**
     * The loader is created in init, so login only works after onCreate.
     */
    private LoginLoader loginLoader;

    /**
     * No extras are needed. The screen starts with both fields empty.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This call must come before init, because init sets listeners on the bound views.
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
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        forgetPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen stays underneath the reset screen, so finishing the reset flow
                // returns the user here.
                ResetPasswordActivity.startAction(LoginActivity.this);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void login() {
        // Both fields are trimmed. Spaces alone count as empty, and any leading or trailing spaces
        // in the password never reach the server.
        String account = accountEdt.getText().toString().trim();
        String password = passwordEdt.getText().toString().trim();
        // One toast covers both the missing-account and missing-password cases, and no request is
        // made.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入账号/密码", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The server expects the account under the key "login", not "account".
        map.put("login", account);
        map.put("password", password);
        loginLoader.login(map).subscribe(new Consumer<BasicResponse<AuthenticatonBean>>() {
            @Override
            public void accept(BasicResponse<AuthenticatonBean> response) throws Exception {
                if (response.isOk()) {
                    // The login is stored before finish, so a screen that resumes below this one
                    // can already find it in LoginAndLogoutTool. CRMApplicationTest shows this
                    // stored login survives a later init.
                    LoginAndLogoutTool.getmInstance().setLoginInfo(response.getData());
                    finish();
                } else {
                    // The reason from getMsg is shown after a fixed prefix, and the fields keep
                    // their text for another try.
                    Toast.makeText(LoginActivity.this, "登录失败:" + response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network and parsing failures arrive here. They are logged and shown to the user,
                // and the screen stays open.
                Logger.d("网络异常:" + throwable.getMessage());
                Toast.makeText(LoginActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
