/*
 * Shows the installed app's version name and, when the check row is tapped, asks the server for
 * the latest version. It then either starts an update through UpdateService or reports the result
 * in a toast. onCreate must bind the views with ButterKnife before init runs, because init wires
 * listeners onto those bound fields. Each check goes through VersionLoader, and the resulting
 * subscription is held in a field so onDestroy can dispose of it.
 */
package com.cybevex.crm.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.cybevex.crm.R;
import com.cybevex.crm.bean.VersioBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.net.common.UpdateService;
import com.cybevex.crm.net.loader.VersionLoader;
import com.cybevex.crm.ui.view.Topbar;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VersionInfoActivity extends AppCompatActivity {
    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.version_code_tv)
    TextView versionCodeTv;
    @BindView(R.id.check_new_version_rl)
    PercentRelativeLayout checkNewVersionRl;

    /**
     * Created in init and reused for every check, so getVersion must not run before init.
     */
    private VersionLoader versionLoader;
    /**
     * Null until the first tap; each tap replaces it with the newest subscription, which is the
     * one onDestroy disposes.
     */
    private Disposable disposable;

    /**
     * Starts this screen from any Context; no extras are passed, and onCreate reads none.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, VersionInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // Must come before init, which uses topBar, versionCodeTv and checkNewVersionRl; without
        // it those fields stay null and init throws.
        ButterKnife.bind(this);

        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        versionLoader = new VersionLoader(this);
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        checkNewVersionRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVersion();
            }
        });
        versionCodeTv.setText("当前版本 v." + AppUtils.getAppVersionName());
    }

    /**
     * The Disposable from subscribe is kept so that onDestroy can drop a reply still to come.
     */
    private void getVersion() {
        disposable = versionLoader
                .getVersion()
                .subscribe(new Consumer<BasicResponse<VersioBean>>() {
                    @Override
                    public void accept(BasicResponse<VersioBean> response) throws Exception {
                        if (response.isOk()) {
                            VersioBean bean = response.getData();
                            // Compares integer version codes: a server code of 12 against an
                            // installed 11 builds an update, while equal codes of 11 fall to the
                            // up-to-date toast.
                            if (bean.getCode() > AppUtils.getAppVersionCode()) {
                                // The download URL appends the server's res_id to the versions
                                // path under BASE_URL, and the bean's flag decides whether the
                                // update is forced.
                                UpdateService
                                        .Builder
                                        .create(URLConstant.BASE_URL + "crm/api/v1/versions/" + bean.getRes_id())
                                        .setContent("又更新了新内容!")
                                        .setVersionCode(bean.getCode())
                                        .setIsForce(bean.isFlag())
                                        .build(VersionInfoActivity.this);
                            } else {
                                Toast.makeText(VersionInfoActivity.this, "当前为最新版本！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached when a reply arrives but isOk is false; a transport failure
                            // goes to the error consumer instead.
                            Toast.makeText(VersionInfoActivity.this, "服务器查询失败!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the stream lands here and its message is shown; a null
                        // message is printed as "null" by string concatenation.
                        Toast.makeText(VersionInfoActivity.this, "网络故障:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the screen closing before any check was tapped.
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
