/*
 * Builds a package record from one typed outer code and a list of scanned inner codes, and sends
 * it to the server through PackageLoader. Each tap on the add area opens a barcode scan.
 * onActivityResult prefixes the scanned text with "P", and inputCode adds it unless it matches the
 * outer code or is already listed. sendData prefixes the typed text with "C", joins the inner
 * codes with "|" and posts both. The activity listens on EventBus from onCreate to onDestroy, and
 * PACKAGE delete events remove entries by position. The check button instead opens
 * CompactInfoActivity with the typed text.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybevex.crm.R;
import com.cybevex.crm.net.common.BasicResponse;
import com.cybevex.crm.net.loader.PackageLoader;
import com.cybevex.crm.ui.activity.sale.CompactInfoActivity;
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

public class CompactActivity extends AppCompatActivity {
    @BindView(R.id.top_bar)
    Topbar topBar;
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
    @BindView(R.id.progress_circular)
    ProgressBar progressCircular;
    @BindView(R.id.check_compact_btn)
    Button checkCompactBtn;
    @BindView(R.id.input_compact_code_edit)
    EditText inputCompactCodeEdit;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    /**
     * Shares the innerCodes list instance that inputCode and onMessageEvent change, so row
     * positions match list indexes.
     */
    private InnerProductAdapter innerProductAdapter;
    private ArrayList<String> innerCodes = new ArrayList<>();
    private PackageLoader packageLoader;
    /**
     * Set to false before each scan; a scan result is added as an inner code only while it is
     * false.
     */
    private boolean isOutPackage;
    /**
     * Outer code as last built by sendData, with its "C" prefix; while it is null, inputCode skips
     * the outer-code check.
     */
    private String outCode;

    public static void startAction(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CompactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compact);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onMessageEvent receives events only between the
        // two.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        packageLoader = new PackageLoader(this);
        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView instead
        // of on its own.
        innerCodeRv.setNestedScrollingEnabled(false);
        innerProductAdapter=new InnerProductAdapter(this);
        innerCodeRv.setAdapter(innerProductAdapter);
        innerCodeRv.setLayoutManager(new LinearLayoutManager(this));
        innerProductAdapter.setData(innerCodes);
        addInnerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOutPackage = false;
                // Opens ScanActivity through the ZXing integrator; the result comes back in
                // onActivityResult.
                new IntentIntegrator(CompactActivity.this)
                        .setCaptureActivity(ScanActivity.class)
                        .initiateScan();
            }
        });

        checkCompactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String compactSn = inputCompactCodeEdit.getText().toString().trim();
                // Empty or whitespace-only input shows a prompt instead of opening the detail
                // screen.
                if (compactSn.length() > 0) {
                    CompactInfoActivity.startAction(CompactActivity.this, compactSn);
                } else {
                    Toast.makeText(CompactActivity.this, "请输入合同编号!", Toast.LENGTH_SHORT).show();
                }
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
        String inputCode = inputCompactCodeEdit.getText().toString().trim();
        // outCode is set before the empty check, so a rejected attempt still stores "C" alone;
        // example: input 123 gives C123.
        outCode = "C" + inputCode;
        if (inputCode.length() == 0) {
            Toast.makeText(CompactActivity.this, "请添加外包装编码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one inner code is required; each check returns before the progress bar is
        // shown.
        if (innerCodes.size() == 0) {
            Toast.makeText(CompactActivity.this, "请添加内部编码!", Toast.LENGTH_SHORT).show();
            return;
        }
        progressCircular.setVisibility(View.VISIBLE);
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", outCode);
        StringBuilder stringBuilder = new StringBuilder();
        // Joins codes with "|" between them and none at the end; example: [P1, P2, P3] becomes
        // P1|P2|P3.
        for (int i = 0; i < innerCodes.size(); i++) {
            if (i == innerCodes.size() - 1) {
                stringBuilder.append(innerCodes.get(i));
            } else {
                stringBuilder.append(innerCodes.get(i)).append("|");
            }
        }
        params.put("child_ids", stringBuilder.toString());
        // The progress bar is hidden in both callbacks; the screen closes only on an ok response,
        // and a failure keeps the input for another try.
        packageLoader.toPackage(params).subscribe(new Consumer<BasicResponse<Object>>() {
            @Override
            public void accept(BasicResponse<Object> objectBasicResponse) throws Exception {
                progressCircular.setVisibility(View.INVISIBLE);
                if (objectBasicResponse.isOk()) {
                    Toast.makeText(CompactActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CompactActivity.this, "添加失败:" + objectBasicResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressCircular.setVisibility(View.INVISIBLE);
                Toast.makeText(CompactActivity.this, "异常:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void inputCode(String code) {
        // The outer-code comparison runs only after sendData has set outCode and only for a
        // non-empty code.
        if (outCode != null && !TextUtils.isEmpty(code)) {
            if (outCode.equals(code)) {
                Toast.makeText(this, "该编码已被添加在外部编码，请删除后再添加为内部编码!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An exact duplicate is rejected, so each code appears at most once in innerCodes.
        if (innerCodes.size() > 0) {
            for (int i = 0; i < innerCodes.size(); i++) {
                if (innerCodes.get(i).equals(code)) {
                    Toast.makeText(this, "该编码已存在，请勿重复添加!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Appending and then passing the list to the adapter keeps row positions equal to list
        // indexes, which the delete handling relies on.
        innerCodes.add(code);
        innerProductAdapter.setData(innerCodes);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from a ZXing scan, so those
        // are ignored here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled, and the user is told the result is
            // empty.
            if (result.getContents() == null) {
                Log.d(getClass().getName(), "Cancelled");
                Toast.makeText(this, "扫描结果为空", Toast.LENGTH_LONG).show();
            } else {
                Log.d(getClass().getName(), "Scanned: " + result.getContents());
                if (!isOutPackage) {
                    // Scanned text gets a "P" prefix; example: scanning 987 adds P987.
                    inputCode("P" + result.getContents());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only PACKAGE DELETE events change the list. The position must match the row order of
        // innerCodes.
        if (messageEvent.getMessageTarget() == MessageTarget.PACKAGE) {
            if (messageEvent.getAction() == MessageAction.DELETE) {
                innerCodes.remove(messageEvent.getPosition());
                innerProductAdapter.setData(innerCodes);
            }
        }
    }
}
