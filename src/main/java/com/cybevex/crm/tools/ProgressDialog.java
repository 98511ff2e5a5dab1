/*
 * Downloads a sales-contract PDF for one contact and then offers to share it. Callers call setUrl
 * with the contact id before showing the dialog. The confirm button starts the download through
 * DownloadManager, and progress events update the bar. On completion the confirm/cancel group is
 * swapped for a share button, which hands the saved file to the system share sheet through a
 * FileProvider.
 */
package com.cybevex.crm.tools;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cybevex.crm.CRMApplication;
import com.cybevex.crm.R;
import com.cybevex.crm.net.common.URLConstant;
import com.cybevex.crm.util.DownLoadObserver;
import com.cybevex.crm.util.DownloadInfo;
import com.cybevex.crm.util.DownloadManager;
import com.orhanobut.logger.Logger;

import gdut.bsx.share2.Share2;

import java.io.File;

public class ProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private Button cancelBtn;
    private Button sureBtn;
    private Group group;
    private Button shareBtn;
    private String compactCode;
    private String contactId;
    private ProgressBar progressBarCircle;
    private Activity context;
    /**
     * setUrl puts the contact id after this base, giving ".../salecontractdraft_template/42" for
     * id "42".
     */
    private String url = URLConstant.BASE_URL + "report/pdf/sale.report_direct_salecontractdraft_template/";

    public ProgressDialog(@NonNull Activity context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setCustomDialog();
    }

    private void setCustomDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_download_progress, null);
        progressBar = view.findViewById(R.id.progress_bar);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        sureBtn = view.findViewById(R.id.submit_btn);
        group = view.findViewById(R.id.cancle_sure_group);
        shareBtn = view.findViewById(R.id.share_btn);
        progressBarCircle = view.findViewById(R.id.progress_bar_circle);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner covers the wait before the first progress event; onNext hides it
                // again.
                progressBarCircle.setVisibility(View.VISIBLE);
                // url must already hold the contact id from setUrl, or the request goes to the
                // bare template path.
                startDownload(url, compactCode);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share target is <filesDir>/<contactId>.pdf, for example .../files/42.pdf for
                // contact "42".
                String filePath = CRMApplication.getmInstance().getFilesDir().getAbsolutePath();
                String fileName = contactId + ".pdf";
                filePath = filePath + "/" + fileName;
                sendFile(filePath);
            }
        });
        super.setContentView(view);
    }

    private void startDownload(String url, String compactCode) {
        Logger.d(url);
        DownloadManager.getInstance().download(url, new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo value) {
                super.onNext(value);
                progressBarCircle.setVisibility(View.INVISIBLE);
                // Total and progress are narrowed to int because ProgressBar takes int bounds.
                progressBar.setMax((int) value.getTotal());
                progressBar.setProgress((int) value.getProgress());
            }

            @Override
            public void onComplete() {
                // downloadInfo is a field inherited from DownLoadObserver; the share button
                // appears only when it is set.
                if(downloadInfo!=null) {
                    group.setVisibility(View.GONE);
                    shareBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(context, downloadInfo.getFileName() + " 文件下载完成!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendFile(String filePath){
        // The dialog is dismissed before the chooser opens so it is not left behind the share
        // sheet.
        dismiss();
        // The file is exposed through the "com.cybevex.crm.image_provider" authority, so its
        // directory must be covered by that provider's configured paths.
        Uri fileUri = FileProvider.getUriForFile(context,"com.cybevex.crm.image_provider",new File(filePath));
        Share2.Builder builder = new Share2.Builder(context);
        builder.setContentType("*/*").setShareFileUri(fileUri).build().shareBySystem();
    }

    public void setUrl(String contactId, String compactCode) {
        // Replaces the id after the last '/', so a second call on the same dialog keeps one id.
        url = url.substring(0, url.lastIndexOf('/') + 1) + contactId;
        this.contactId = contactId;
        this.compactCode = compactCode;
    }

    public interface ConfirmCallback {
        void sure();

        void cancle();

        void share();
    }
}
