/*
 * Builds a package record from one scanned outer code and a list of scanned inner codes, then
 * sends it through PackageLoader. Tapping either add area sets isOutPackage and starts a barcode
 * scan. onActivityResult reads that flag to route the prefixed result to setOutCode or inputCode,
 * which reject codes already used in the other role or already listed. innerCodes is handed to the
 * adapter again after each change, including removals requested by EventBus DELETE events.
 * sendData checks both parts, joins the inner codes and closes the screen on success.
 */
package com.cybevex.crm.ui.activity.unuse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.PackageLoader;
import com.cybevex.crm.ui.adapter.InnerProductAdapter;
import com.cybevex.crm.ui.view.Topbar;
import com.cybevex.crm.util.MessageAction;
import com.cybevex.crm.util.MessageEvent;
import com.cybevex.crm.util.MessageTarget;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackActivity extends AppCompatActivity {


    @BindView(R.id.top_bar)
    Topbar topBar;
    @BindView(R.id.package_code_tv)
    TextView packageCodeTv;
    @BindView(R.id.add_out_package_img)
    ImageView addOutPackageImg;
    @BindView(R.id.add_out_package_rl)
    PercentRelativeLayout addOutPackageRl;
    @BindView(R.id.inner_code_rv)
    RecyclerView innerCodeRv;
    @BindView(R.id.inner_code_tv)
    TextView innerCodeTv;
    @BindView(R.id.add_inner_img)
    ImageView addInnerImg;
    @BindView(R.id.add_inner_rl)
    PercentRelativeLayout addInnerRl;
    @BindView(R.id.pack_btn)
    Button packBtn;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progress_circular)
    ProgressBar progressCircular;


    /**
     * Created in init with this activity; used only by sendData.
     */
    private PackageLoader packageLoader;

    /**
     * Ordered inner codes, each carrying the "P" prefix; inputCode keeps them free of duplicates,
     * and their order is the order sent in child_ids.
     */
    private ArrayList<String> innerCodes = new ArrayList<>();
    private InnerProductAdapter innerProductAdapter;
    /**
     * Stays null until setOutCode accepts a code; a later outer scan replaces it, and sendData
     * refuses to send while it is null or empty.
     */
    private String outCode;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set just before each scan starts and read when its result arrives; it defaults to false, so
     * a result goes to inputCode unless the outer area was tapped.
     */
    private boolean isOutPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack);

        // Registered here and unregistered in onDestroy; between the two, DELETE events from the
        // list can remove inner codes.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        init();
    }

    private void init() {

        packageLoader = new PackageLoader(this);

        // Turned off so the list scrolls as part of the enclosing NestedScrollView instead of
        // scrolling on its own.
        innerCodeRv.setNestedScrollingEnabled(false);
        innerProductAdapter = new InnerProductAdapter(this);
        innerCodeRv.setAdapter(innerProductAdapter);
        innerCodeRv.setLayoutManager(new LinearLayoutManager(this));
        // setData is called again after every change to innerCodes, so the rows follow the list.
        innerProductAdapter.setData(innerCodes);

        addOutPackageRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOutPackage = true;
                // The flag must be set before the scan starts, because the result is routed by its
                // value when it comes back.
                new IntentIntegrator(PackActivity.this).setCaptureActivity(ScanActivity.class).initiateScan();
            }
        });
        addInnerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOutPackage = false;
                new IntentIntegrator(PackActivity.this).setCaptureActivity(ScanActivity.class).initiateScan();
            }
        });

        packBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();

            }
        });

        topBar.setOnTopbarLeftClickListener(new Topbar.TopbarLeftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

    }

    @SuppressLint("CheckResult")
    private void sendData() {
        // Both checks run before the progress bar appears, so an incomplete package never reaches
        // the network call.
        if (outCode == null || outCode.length() == 0) {
            Toast.makeText(this, "请添加外包装编码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (innerCodes.size() == 0) {
            Toast.makeText(this, "请添加内部编码!", Toast.LENGTH_SHORT).show();
            return;
        }
        progressCircular.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", outCode);
        // Inner codes are sent joined by "|"
        StringBuilder builders = new StringBuilder();
        // The last code gets no separator: for [P1, P2, P3] the loop appends "P1|", "P2|" and then
        // "P3", giving "P1|P2|P3".
        for (int i = 0; i < innerCodes.size(); i++) {
            if (i == innerCodes.size() - 1) {
                builders.append(innerCodes.get(i));
            } else {
                builders.append(innerCodes.get(i)).append("|");
            }
        }
        map.put("child_ids", builders.toString());
        // Both callbacks hide the progress bar. Only an OK response closes the screen; a non-OK
        // response or an error leaves the scanned codes in place so the user can retry.
        packageLoader.toPackage(map)
                .subscribe(new Consumer<BasicResponse<Object>>() {
                    @Override
                    public void accept(BasicResponse<Object> objectBasicResponse) throws Exception {
                        progressCircular.setVisibility(View.INVISIBLE);
                        if (objectBasicResponse.isOk()) {
                            Toast.makeText(PackActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(PackActivity.this, "添加失败:" + objectBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressCircular.setVisibility(View.INVISIBLE);
                        Toast.makeText(PackActivity.this, "未知错误:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setOutCode(String outCode) {
        // A code already in the inner list cannot also be the outer code; on a match the method
        // returns before outCode or the label change.
        if (innerCodes.size() > 0) {
            for (int i = 0; i < innerCodes.size(); i++) {
                if (innerCodes.get(i).equals(outCode)) {
                    Toast.makeText(this, "该编码已被添加在内部编码，请删除后再添加为外部编码!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        this.outCode = outCode;
        // The add icon is hidden once an outer code exists, but the tap area stays active, so
        // another scan replaces the code and the label.
        addOutPackageImg.setVisibility(View.INVISIBLE);
        packageCodeTv.setText("包装编码:" + outCode);
    }

    private void inputCode(String item) {
        // The outer check applies only once an outer code exists and the item is non-empty; the
        // duplicate check below runs for every item.
        if (outCode != null && !TextUtils.isEmpty(item)) {
            if (outCode.equals(item)) {
                Toast.makeText(this, "该编码已被添加在外部编码，请删除后再添加为内部编码!", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (innerCodes.size() > 0) {
            for (int i = 0; i < innerCodes.size(); i++) {
                if (innerCodes.get(i).equals(item)) {
                    Toast.makeText(this, "该编码已存在，请勿重复添加!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Only reached when the code matches neither the outer code nor any listed inner code.
        innerCodes.add(item);
        innerProductAdapter.setData(innerCodes);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner, so
        // those fall through untouched; null contents inside a result mean the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                Log.d(getClass().getName(), "Cancelled");
                Toast.makeText(this, "扫描结果为空", Toast.LENGTH_LONG).show();
            } else {
                Log.d(getClass().getName(), "Scanned: " + result.getContents());
                // Outer package codes are prefixed with "W", inner codes with "P"
                if (isOutPackage) {
                    setOutCode("W" + result.getContents());
                } else {
                    inputCode("P" + result.getContents());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in onCreate, so the bus no longer holds or delivers to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes innerCodes and the adapter. Only DELETE actions
     * aimed at PACKAGE are handled, and the entry at the event's position is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessageTarget() == MessageTarget.PACKAGE) {
            if (messageEvent.getAction() == MessageAction.DELETE) {
                // The position is taken as an index into innerCodes, so it has to match the row
                // order the adapter was last given.
                innerCodes.remove(messageEvent.getPosition());

                innerProductAdapter.setData(innerCodes);
            }
        }
    }

}
