/*
 * Shows an app-update prompt filled from an UpdateData. The update button asks for storage
 * permissions, checks the install-unknown-apps permission, downloads fileUrl to park.apk in the
 * app's files directory on an OkHttp call, and then offers to open the package installer.
 * showUpdate must run after initView, because it uses progressBar and viewHelper, and it sets
 * updateData, which the close, back and cancel handlers read. downloadAllowed and downloadFailed
 * are written by UI handlers and read on the download callback thread. When isForce is not "0",
 * the close text and the cancel choice end the app instead of only closing the prompt.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.FileProvider;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.brivolix.zhazhabao.R;
import com.brivolix.zhazhabao.bean.UpdateData;

import app.listener.ClickCallback;
import app.ui.BaseDialog;
import app.util2.AppUtils;
import app.common.base.helper.AppManager;
import app.util3.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateDialog extends BaseDialog implements ClickCallback {

    /**
     * Cleared by the close icon. The download loop checks it before writing each chunk and stops
     * with a failure report once it is false; showUpdate resets it to true before each display.
     */
    public boolean downloadAllowed = true;

    public ProgressBar progressBar;
    public UpdateData updateData;

    /**
     * Set to true only after a download completes, and while it is true the update button does
     * nothing. The failure path and the permission-denied path set it back to false.
     */
    public boolean downloadFailed = false;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void OnClickListener(View view) {
        switch (view.getId()) {
            // The close icon only counts as a user choice for optional updates, because showUpdate
            // hides it when isForce is "1".
            case R.id.close_img:
                this.downloadAllowed = false;
                dismiss();
                break;
            case R.id.colose_tv:
                // Only the exact string "0" lets the dialog simply close; any other value, e.g.
                // "1", exits the app through AppManager. This throws if showUpdate has not yet set
                // updateData.
                if (updateData.isForce.equals("0")) {
                    dismiss();
                } else {
                    AppManager.getInstance().exitApp();
                }
                break;
            case R.id.update_tv:
                if (downloadFailed) {
                    return;
                }
                // Storage permissions are requested at runtime first. On grant the chain continues
                // in checkInstallPermission, which may or may not start the download.
                PermissionRequest request = AndPermission.with(getContext())
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                request.onGranted(permissions -> checkInstallPermission());
                request.onDenied(permissions -> {
                    ToastUtil.showToast("请给予相关权限，否则无法正常使用更新功能");
                    downloadFailed = false;
                });
                request.start();
                break;
        }
    }

    @Override
    public void initView() {
        // Stretches the window to full width and centres it, then registers the three clickable
        // ids and looks up the progress bar that later methods use without null checks.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        viewHelper.setOnClickListeners(this, R.id.colose_tv, R.id.update_tv, R.id.close_img);
        progressBar = (ProgressBar) viewHelper.findView(R.id.progress_bar);
    }

    public void onDownloadFailed() {
        // May be called from the OkHttp callback thread, so all view changes are posted to the UI
        // thread. It hides the progress bar and shows both buttons again so the user can retry.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("下载失败，请重新下载");
                downloadFailed = false;
                progressBar.setVisibility(View.GONE);
                viewHelper.setVisible(R.id.colose_tv, true);
                viewHelper.setVisible(R.id.update_tv, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back only closes an optional update ("0"); for any other isForce value it is swallowed
        // so a forced prompt stays on screen.
        if (updateData.isForce.equals("0")) {
            super.onBackPressed();
        }
    }

    /**
     * enqueue runs onFailure and onResponse on OkHttp's own background thread, not the UI thread,
     * so every view change below goes through runOnUiThread.
     */
    public void startDownload() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                OkHttpClient httpClient = new OkHttpClient();
                Request request = new Request.Builder().get().url(updateData.fileUrl).build();
                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("devlog---下载失败" + e.toString());
                        onDownloadFailed();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream in = null;
                        FileOutputStream out = null;
                        try {
                            // For a non-2xx status the body is released and a failure is reported
                            // before any file is created.
                            if (!response.isSuccessful()) {
                                response.close();
                                onDownloadFailed();
                                return;
                            }
                            in = response.body().byteStream();
                            // contentLength is -1 when the server sends no length. In that case
                            // the bar switches to indeterminate mode instead of getting a maximum.
                            long total = response.body().contentLength();
                            if (total > 0) {
                                progressBar.setMax((int) total);
                            } else {
                                activity.runOnUiThread(() -> progressBar.setIndeterminate(true));
                            }
                            if (in != null) {
                                // The file name is fixed, so each download overwrites the previous
                                // park.apk, and showInstallDialog opens this exact path.
                                File file = new File(AppUtils.getFilesDirPath(getContext()), "park.apk");
                                out = new FileOutputStream(file);
                                byte[] buf = new byte[1024];
                                int fileSizeDownloaded = 0;
                                int bytesRead;
                                // Reads at most 1024 bytes per pass. For example, a 3,500-byte
                                // body read in full buffers arrives as 1024, 1024, 1024 and 428
                                // bytes, and the posted totals are 1024, 2048, 3072 and 3500.
                                while ((bytesRead = in.read(buf)) != -1) {
                                    // Checked before each write, so a tap on the close icon stops
                                    // the copy within one chunk and leaves a partial file behind.
                                    if (!downloadAllowed) {
                                        onDownloadFailed();
                                        return;
                                    }
                                    out.write(buf, 0, bytesRead);
                                    fileSizeDownloaded = fileSizeDownloaded + bytesRead;
                                    updateProgress(fileSizeDownloaded);
                                }
                            }
                            out.flush();
                            if (out != null) {
                                out.close();
                            }
                            // Reached only when the read loop ends normally, not when the loop was
                            // aborted or an exception was thrown.
                            showInstallDialog();
                            System.out.println("devlog---下载成功");
                            downloadFailed = true;
                        } catch (Exception e) {
                            onDownloadFailed();
                            System.out.println("devlog---下载失败" + e.toString());
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException io) {
                                }
                            }
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException io) {
                                }
                            }
                        }
                    }
                });

            }
        }.start();
    }

    public void updateProgress(int progress) {
        // The first call switches the dialog into its downloading state: it hides both buttons,
        // shows the bar and the in-progress text, and blocks dismissal by outside touch. Later
        // calls only move the bar.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    viewHelper.setVisible(R.id.colose_tv, false);
                    viewHelper.setVisible(R.id.update_tv, false);
                    progressBar.setVisibility(View.VISIBLE);
                    viewHelper.setText(R.id.info_tv, "下载更新中...");
                    setCanceledOnTouchOutside(false);
                }
                progressBar.setProgress(progress);
            }
        });
    }

    public void showInstallDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.mipmap.zzb_icon);
                builder.setTitle("下载完成");
                builder.setMessage("是否安装");
                // Not cancelable, so the user must pick one of the two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("确定", (dialog, id) -> {
                    // 跳转到安装界面

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    // On API 24 and above, a content URI from FileProvider plus a read grant is
                    // used for the installer. The authority string must match the provider
                    // configured for the app. Older versions pass a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity,
                                "com.brivolix.zhazhabao.fileprovider",
                                new File(AppUtils.getFilesDirPath(getContext()), "park.apk"));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(new File(AppUtils.getFilesDirPath(getContext()), "park.apk"));
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                    dialog.dismiss();
                    dismiss();
                });
                builder.setNegativeButton("取消", (dialog, id) -> {
                    // For an optional update, cancel closes both dialogs; otherwise it kills the
                    // app's process.
                    if (updateData.isForce.equals("0")) {
                        dialog.dismiss();
                        dismiss();
                    } else {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    public final void checkInstallPermission() {

        // On Android 8.0 and above, installing needs the install-unknown-apps permission. If it is
        // not granted yet, only the settings screen opens and no download starts, so the user must
        // tap update again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                startDownload();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else {
            startDownload();
        }

    }

    public void showUpdate(UpdateData updateData) {

        // Resets the dialog to its idle state (progress hidden, both buttons visible) each time it
        // is shown.
        progressBar.setVisibility(View.GONE);
        viewHelper.setVisible(R.id.colose_tv, true);
        viewHelper.setVisible(R.id.update_tv, true);

        this.updateData = updateData;
        String content = updateData.content;
        // A '#' in the content becomes a line break, so "Fix A#Fix B" is shown on two lines.
        content = content.replace("#", "\n");
        viewHelper.setText(R.id.info_tv, content);

        // Only "1" hides the close icon and outside-touch dismissal here, while the close-text,
        // back and cancel handlers test for "0".
        if (updateData.isForce.equals("1")) {
            setCanceledOnTouchOutside(false);
            viewHelper.setVisible(R.id.close_img, false);
        } else {
            setCanceledOnTouchOutside(true);
            viewHelper.setVisible(R.id.close_img, true);
        }

        downloadAllowed = true;
        show();
    }
}
