/*
 * Shows the details of one contact of a customer and lets the user open the edit screen. The
 * customer id, contact id and a name arrive in the intent, and init builds the adapter and top-bar
 * handlers. Every onResume fetches the detail again, so returning from the edit screen shows the
 * saved values. A successful response sets the title to the contact's name and hands the whole
 * detail object to the adapter.
 */
package com.cybevex.crm.ui.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.ConnecterDetailBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.ui.adapter.CustomerConnecterAdapter;
import com.cybevex.crm.ui.view.Topbar;

import io.reactivex.functions.Consumer;

public class ConnecterDetailActivity extends AppCompatActivity {

    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.detail_recycler_view)
    RecyclerView detailRecyclerView;

    private CustomerConnecterAdapter customerConnecterAdapter;
    /**
     * Customer id and contact id from the intent, both defaulting to 0; they are used together
     * both to fetch and to edit the contact.
     */
    private int uid;
    private int id;
    /**
     * Name from the intent, given to the adapter and passed on to the edit screen; the title comes
     * from the fetched detail instead.
     */
    private String name;
    private CustomerLoader customerLoader;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    public static void startAction(Context context, int uid, int id, String name) {
        Intent intent = new Intent(context, ConnecterDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecter_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        uid = getIntent().getIntExtra("uid", 0);
        id = getIntent().getIntExtra("id", 0);
        name = getIntent().getStringExtra("name");
        customerLoader = new CustomerLoader(this);
        // The adapter gets the intent name and a fixed section label; its rows are filled only
        // when setData runs after a fetch.
        customerConnecterAdapter = new CustomerConnecterAdapter(this, name, "客户联系人");
        detailRecyclerView.setAdapter(customerConnecterAdapter);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                // Opens the edit screen with the same ids and name; the changes appear when
                // onResume fetches again.
                EditCConnecterActivity.startAction(ConnecterDetailActivity.this, uid, id, name);
            }
        });
    }

    /**
     * Loads the contact with one request and hides the progress bar on success, server failure and
     * network error alike. The subscription result is not kept.
     */
    private void getConnecterDetail() {
        progressBar.setVisibility(View.VISIBLE);
        customerLoader.getConnecterDetail(uid, id).subscribe(new Consumer<BasicResponse<ConnecterDetailBean>>() {
            @Override
            public void accept(BasicResponse<ConnecterDetailBean> basicResponse) throws Exception {
                if (basicResponse.isOk()) {
                    topBar.setTitle(basicResponse.getData().getName());
                    customerConnecterAdapter.setData(basicResponse.getData());

                } else {
                    // On failure the previous title and rows stay, and the server's msg is shown.
                    Toast.makeText(ConnecterDetailActivity.this, "获取联系人信息失败:" + basicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ConnecterDetailActivity.this, "网络异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init means the first load and every return to the screen go
        // through the same request.
        getConnecterDetail();
    }
}
