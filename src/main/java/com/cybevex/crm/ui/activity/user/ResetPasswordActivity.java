/*
 * Runs the reset-password screen. The user enters a phone number and taps the code label, which
 * calls sendMessage. That request stores the server's unix value and starts a countdown that locks
 * the label. The submit button then calls verifyCode, which sends phone, code and unix together;
 * on success it opens ChangePasswordActivity with the phone number. Each request shows the
 * progress bar and hides it in both its success and error callbacks.
 */
package com.cybevex.crm.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ValideCodeBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.LoginLoader;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Takes no extras, so the phone and code fields always start empty.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.input_phone_edt)
    EditText inputPhoneEdt;
    @BindView(R.id.get_valide_code_tv)
    TextView getValideCodeTv;
    @BindView(R.id.input_valid_code_eidt)
    EditText inputValidCodeEidt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.progress_circular)
    ProgressBar progressCircular;

    /**
     * One instance, created in init, serves every send; start is called on each send and cancel is
     * called in onDestroy.
     */
    private TimeCount timeCount;
    private LoginLoader loginLoader;
    /**
     * Holds the unix value from the latest successful sendMessage response and is passed back to
     * the server in verifyCode; it stays null until a send succeeds.
     */
    private String unix;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        loginLoader=new LoginLoader(this);
        // Counts down 60 * 1000 = 60000 ms, calling onTick about every 1000 ms, so the label
        // counts down through roughly 60 seconds.
        timeCount=new TimeCount(60*1000,1*1000);
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                ResetPasswordActivity.this.finish();
            }
        });
        getValideCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep ticking into this closed screen's views.
        timeCount.cancel();
    }

    /**
     *验证验证码
     */
    @SuppressLint("CheckResult")
    private void verifyCode() {
        HashMap<String, String> map=new HashMap<>();
        String phone = inputPhoneEdt.getText().toString().trim();
        String code = inputValidCodeEidt.getText().toString().trim();
        // Both trimmed fields must be non-empty; otherwise no request is made and only a toast
        // appears.
        if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)){
            progressCircular.setVisibility(View.VISIBLE);
            map.put("phone",phone);
            map.put("code",code);
            // Pairs the code with the unix value from the send step, so a code is checked against
            // the latest successful send.
            map.put("unix",unix);
            loginLoader.verifyCode(map).subscribe(new Consumer<BasicResponse<Object>>() {
                @Override
                public void accept(BasicResponse<Object> response) throws Exception {
                    if(response.isOk()){
                        // This screen is not finished, so going back from the next screen returns
                        // here.
                        ChangePasswordActivity.startAction(ResetPasswordActivity.this, phone);
                    }else{
                        Logger.d("请求失败:"+response.getMsg());
                        Toast.makeText(ResetPasswordActivity.this,"请求失败:"+response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both branches, so the spinner is hidden whatever the server
                    // answered.
                    progressCircular.setVisibility(View.GONE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Toast.makeText(ResetPasswordActivity.this,"网络异常:"+throwable.getMessage(),Toast.LENGTH_SHORT).show();
                    Logger.d("网络异常:"+throwable.getMessage());
                    progressCircular.setVisibility(View.GONE);

                }
            });
        }else{
            Toast.makeText(this,"请输入手机号/验证码",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送验证码
     */
    @SuppressLint("CheckResult")
    private void sendMessage() {
        HashMap<String,String> map=new HashMap<>();
        String phone=inputPhoneEdt.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts before the request is made, so the label stays locked even if the
        // send fails.
        timeCount.start();
        map.put("phone",phone);
        progressCircular.setVisibility(View.VISIBLE);
        loginLoader.sendMessage(map).subscribe(new Consumer<BasicResponse<ValideCodeBean>>() {
            @Override
            public void accept(BasicResponse<ValideCodeBean> response) throws Exception {
                if(response.isOk()){
                   // Only a successful response replaces unix; a failed send keeps the previous
                   // value.
                   unix = response.getData().getUnix();
                }
                Logger.d(response.getMsg());
                progressCircular.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d(throwable.getMessage());
                progressCircular.setVisibility(View.GONE);
            }
        });
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长  countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the label so no second send can start until onFinish makes it
            // clickable again.
            getValideCodeTv.setTextColor(Color.parseColor("#818181"));
            getValideCodeTv.setClickable(false);
            // Integer division drops the fraction, so 45300 ms remaining shows as 45 seconds.
            getValideCodeTv.setText("(" + millisUntilFinished / 1000 + "s)重新发送");
        }

        @Override
        public void onFinish() {
            getValideCodeTv.setText("获取验证码");
            getValideCodeTv.setClickable(true);
            getValideCodeTv.setTextColor(Color.parseColor("#008ad8"));
        }
    }
}
