/*
 * Shows the app label and version name under a top bar whose left button closes the screen.
 */
package com.cybevex.crm.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;

/**
 * Information screen: the app's name and installed version.
 */
public class AboutUsActivity extends AppCompatActivity {
    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.app_info_tv)
    TextView appInfoTv;

    /**
     * Needs no extras, so any context can start it.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        // The left click ends the activity, returning to whichever screen started it.
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        // The text is the label, then " v.", then the version name: a label X with version name
        // 2.1 reads "X v.2.1".
        appInfoTv.setText(getApplicationInfo().loadLabel(getPackageManager()) + " v." + AppUtils.getAppVersionName());
    }
}
