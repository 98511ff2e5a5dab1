/*
 * Opens a screen with a top bar and a pull-to-refresh layout whose gestures load nothing.
 * startAction launches it from a Context. onCreate sets the layout, binds the annotated view
 * fields and then calls init. init makes the top bar's left button close the screen, and both
 * gesture listeners end their animation at once and log a message.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CompactListActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;


    public static void startAction(Context context) {
        Intent intent = new Intent(context, CompactListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compact_list);

        // Binding must follow setContentView, because the views are looked up in the content just
        // set; init relies on the bound fields being non-null.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Finishing straight away stops the header's refresh state, since no load is
                // started that would end it later.
                smartRefreshLayout.finishRefresh();
                Logger.d("下拉刷新");
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore();
                Logger.d("上拉加载");
            }
        });
    }


}
