/*
 * Shows an update offer and, if it is accepted, downloads the apk and opens the system installer
 * for it. A caller starts with Builder.create(url), sets the message, version code and force flag,
 * then calls build(context). The alert's positive button calls download. download then drives a
 * progress dialog from the DownloadManager observer until onError or onComplete dismisses it. On
 * completion the saved file goes to the installer as a content URI, with read permission granted.
 */
package com.cybevex.crm.net.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.cybevex.crm.util.DownLoadObserver;
import com.cybevex.crm.util.DownloadInfo;
import com.cybevex.crm.util.DownloadManager;

import java.io.File;

/**
 * Offers a new version, downloads its apk into the app's files folder and hands it to the system
 * package installer.
 */
public class UpdateService {

    /**
     * Fields that are not set keep Java defaults: a null message, version code 0 and a dialog that
     * is not forced.
     */
    public static class Builder {
        private String url;
        private String content;
        private int versionCode;
        private boolean isForce;

        public static Builder create(String url) {
            Builder builder = new Builder();
            builder.url = url;
            return builder;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setIsForce(boolean isForce) {
            this.isForce = isForce;
            return this;
        }

        /**
         * A forced update offers no cancel and cannot be dismissed.
         */
        public void build(final Context context) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage(content)
                    .setCancelable(!isForce)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // download reads url and versionCode from this Builder when the button
                            // is clicked, so setters called after build still take effect.
                            download(context);
                        }
                    });
            if (!isForce) {
                dialog.setNegativeButton("取消", null);
            }
            dialog.show();
        }

        private void download(final Context context) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载新版本");
            // Back and outside taps cannot close the progress dialog; only onError or onComplete
            // dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The file is named from the version code, so versionCode 12 gives crm_12.apk in
            // getFilesDir(), and each download of the same version targets that same path.
            final File apk = new File(context.getFilesDir(), "crm_" + versionCode + ".apk");
            DownloadManager.getInstance().download(url, apk, new DownLoadObserver() {
                @Override
                public void onNext(DownloadInfo value) {
                    super.onNext(value);
                    // Max and progress are both taken from each DownloadInfo, so the bar shows
                    // progress against the total that this update reports.
                    progressDialog.setMax((int) value.getTotal());
                    progressDialog.setProgress((int) value.getProgress());
                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is dismissed before the superclass handler runs, so it closes
                    // whatever that handler does.
                    progressDialog.dismiss();
                    super.onError(e);
                }

                @Override
                public void onComplete() {
                    progressDialog.dismiss();
                    // The installer reads the apk through the FileProvider, whose paths cover the
                    // files folder.
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(context, "com.cybevex.crm.image_provider", apk),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
            });
        }
    }
}
