/*
 * Shows one compact's details and its product rows, loaded by the compactCode that startAction
 * puts in the Intent. onCreate binds the views and calls init, which builds both lists, wires the
 * top bar and starts getData. A successful reply fills the header text, both adapters and
 * contactId, then reveals the scroll view. A server error or a thrown error only hides the
 * progress bar and shows a toast. The right top-bar button hands contactId and compactCode to the
 * progress dialog, so it relies on getData having succeeded first, and each onResume checks the
 * login state and offers to log in or leave.
 */
package com.cybevex.crm.ui.activity.sale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.bean.CompactBean;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.PackageLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.tools.ProgressDialog;
import com.cybevex.crm.ui.activity.user.LoginActivity;
import com.cybevex.crm.ui.adapter.CompactInfoAdapter;
import com.cybevex.crm.ui.adapter.ProductListAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

public class CompactInfoActivity extends AppCompatActivity {

    /**
     * Read from the "compactCode" extra in init and sent both to getCompactInfo and to the
     * progress dialog.
     */
    private String compactCode;

    @BindView(R.id.order_info_recycler_view)
    RecyclerView orderInfoRecyclerView;
    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.product_list_recycler_view)
    RecyclerView productListRecyclerView;
    @BindView(R.id.progress_circular)
    ProgressBar progressCircular;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;

    private PackageLoader packageLoader;
    private CompactInfoAdapter compactInfoAdapter;
    private ProductListAdapter productListAdapter;
    private ProgressDialog progressDialog;
    /**
     * Stays null until a successful getCompactInfo reply sets it; the right top-bar button passes
     * whatever it holds at that moment.
     */
    private String contactId;


    /**
     * The extra key here must match the one init reads, "compactCode", or init gets null.
     */
    public static void startAction(Context context, String compactCode) {
        Intent intent = new Intent(context, CompactInfoActivity.class);
        intent.putExtra("compactCode", compactCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compact_info);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        compactCode = getIntent().getStringExtra("compactCode");
        packageLoader = new PackageLoader(this);

        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls them together.
        orderInfoRecyclerView.setNestedScrollingEnabled(false);
        compactInfoAdapter = new CompactInfoAdapter(this);
        orderInfoRecyclerView.setAdapter(compactInfoAdapter);
        orderInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        productListAdapter = new ProductListAdapter(this);
        productListRecyclerView.setNestedScrollingEnabled(false);
        productListRecyclerView.setAdapter(productListAdapter);
        productListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Created once here and reused for every right-button press, each time given the current
        // contactId and compactCode.
        progressDialog = new ProgressDialog(this);

        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        topBar.setOnTopbarRightClickListener(new Topbar.TopbarRightClickListener() {
            @Override
            public void rightClick() {
                progressDialog.setUrl(contactId,compactCode);
                progressDialog.show();
            }
        });
        // Called last, so that the loader, adapters and views its callbacks touch are all set up
        // before a reply can arrive.
        getData();
    }

    @SuppressLint("CheckResult")
    private void getData() {
        packageLoader.getCompactInfo(compactCode)
                .subscribe(new Consumer<BasicResponse<CompactBean>>() {
                    @Override
                    public void accept(BasicResponse<CompactBean> compactBeanBasicResponse) throws Exception {
                        // The spinner is hidden on every outcome, but the content view is made
                        // visible only on success, so after a failed request the screen shows just
                        // the toast.
                        progressCircular.setVisibility(View.GONE);
                        if (compactBeanBasicResponse.isOk()) {
                            contactId = compactBeanBasicResponse.getData().getContactId();
                            orderNumberTv.setText(compactBeanBasicResponse.getData().getContactName());
                            compactInfoAdapter.setData(compactBeanBasicResponse.getData());
                            productListAdapter.setData(compactBeanBasicResponse.getData().getOrders());
                            nestedScrollView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(CompactInfoActivity.this, compactBeanBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressCircular.setVisibility(View.GONE);
                        Logger.e("错误提示:" + throwable.getMessage());
                        Toast.makeText(CompactInfoActivity.this, "错误提示:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so returning from LoginActivity still
        // logged out shows the prompt again.
        if (!LoginAndLogoutTool.getmInstance().isLogin()) {
            showDialog();
        }
    }

    /**
     * Builds a prompt asking whether to go to login: confirm calls LoginActivity.start, while
     * cancel finishes this activity.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("未登录,前往登录?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginActivity.start(CompactInfoActivity.this);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

}
